/*
 * Adapts a SaleFragment to the CallBackResult interface: back passes the received string straight
 * to the fragment's openCloseShift, and the two parcel methods hand this object to
 * ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class SaleBackCallback implements CallBackResult {
    /**
     * The fragment that receives every back call; it is fixed at construction.
     */
    public final SaleFragment fragment;

    public SaleBackCallback(SaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void back(String value) {
        fragment.openCloseShift(value);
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
