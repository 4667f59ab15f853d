/*
 * Forwards a String result to the owning PaymentCashFragment: back passes it straight to
 * onTimeSettingsResult. Both parcel methods of CallBackResult are delegated to ParcelableHelper
 * with this instance as the object.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.os.Parcel;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.mobile.utils.ParcelableHelper;

public final class PaymentCashCallbackF implements CallBackResult {
    /**
     * Set once in the constructor; back uses it with no null check.
     */
    public final PaymentCashFragment cashFragment;
    public PaymentCashCallbackF(PaymentCashFragment cashFragment) {
        this.cashFragment = cashFragment;
    }

    @Override
    public final void back(String result) {
        cashFragment.onTimeSettingsResult(result);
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
