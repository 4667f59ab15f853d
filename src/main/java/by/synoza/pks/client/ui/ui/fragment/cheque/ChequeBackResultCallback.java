/*
 * Carries a dialog's string result back to the cheque screen that created the callback. Whatever
 * string back receives, null included, reaches the fragment unchanged.
 */
package by.synoza.pks.client.ui.ui.fragment.cheque;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

/**
 * Sends a dialog result to ProvisionalChequeFragment.applyChequeDiscount; parceling goes through
 * ParcelableHelper.
 */
public final class ChequeBackResultCallback implements CallBackResult {
    /**
     * This is a plain reference, so back acts on this exact fragment instance, whatever state it
     * is in when the result arrives.
     */
    public final ProvisionalChequeFragment chequeFragment;
    public ChequeBackResultCallback(ProvisionalChequeFragment chequeFragment) {
        this.chequeFragment = chequeFragment;
    }

    @Override
    public final void back(String result) {
        chequeFragment.applyChequeDiscount(result);
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }
}
