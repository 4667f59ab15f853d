/*
 * Carries the outcome of CashBoxUtils.validData back to PaymentMixedFragmentPresenter: back passes
 * the flag to onDataValidated. There, true starts the operation and false hides progress and shows
 * a toast. Parcel methods delegate to CallBackParcelHelper with this instance.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class PaymentMixedBoolCallback implements CallBackBool {
    public final PaymentMixedFragmentPresenter presenter;

    @Override
    public final void back(boolean isValidData) {
        this.presenter.onDataValidated(isValidData);
    }

    public PaymentMixedBoolCallback(PaymentMixedFragmentPresenter presenter) {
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
