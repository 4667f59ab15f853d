/*
 * Callback that passes a string result to the DialogPaymentMethodConfirmFragment it wraps by
 * calling handlePrinterStatus; describeContents and writeToParcel delegate to ParcelableHelper.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentMethodConfirmResult implements CallBackResult {

    /**
     * The fragment that receives every result; it is set once in the constructor and is final.
     */
    public final DialogPaymentMethodConfirmFragment paymentFragment;

    public PaymentMethodConfirmResult(DialogPaymentMethodConfirmFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    @Override
    public final void back(String value) {
        paymentFragment.handlePrinterStatus(value);
    }

    @Override
    public int describeContents() {
       return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
