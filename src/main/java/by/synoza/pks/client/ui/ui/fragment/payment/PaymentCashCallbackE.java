/*
 * Turns a String result into a call on the owning PaymentCashFragment: back hands the result,
 * unchanged, to updateChange. The parcel methods that CallBackResult requires both delegate to
 * ParcelableHelper and pass this instance.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentCashCallbackE implements CallBackResult {
    /**
     * Public and final, so the fragment is fixed for this callback's whole lifetime.
     */
    public final PaymentCashFragment cashFragment;
    public PaymentCashCallbackE(PaymentCashFragment cashFragment) {
        this.cashFragment = cashFragment;
    }

    @Override
    public final void back(String result) {
        cashFragment.updateChange(result);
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
