/*
 * Connects the total screen's error dialog to its fragment: back passes the dialog's String result
 * to onErrorPopupResult. Both parcel methods delegate to ParcelableHelper, passing this instance.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentTotalCallback implements CallBackResult {
    /**
     * Fixed target; PaymentTotalFragment.errorPopup passes itself here.
     */
    public final PaymentTotalFragment totalFragment;
    public PaymentTotalCallback(PaymentTotalFragment totalFragment) {
        this.totalFragment = totalFragment;
    }

    @Override
    public final void back(String result) {
        totalFragment.onErrorPopupResult(result);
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
