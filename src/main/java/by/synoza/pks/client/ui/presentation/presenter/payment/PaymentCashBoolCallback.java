/*
 * Forwards a boolean result arriving through CallBackBool.back to
 * PaymentCashFragmentPresenter.onValidDataChecked, on the presenter fixed at construction.
 * describeContents and writeToParcel pass this instance to CallBackParcelHelper rather than
 * writing any fields themselves.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class PaymentCashBoolCallback implements CallBackBool {
    public final PaymentCashFragmentPresenter presenter;

    @Override
    public final void back(boolean result) {
        this.presenter.onValidDataChecked(result);
    }

    public PaymentCashBoolCallback(PaymentCashFragmentPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public int describeContents() {
        return CallBackParcelHelper.describeParceble(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CallBackParcelHelper.writeParceble(this, dest, flags);
    }
}
