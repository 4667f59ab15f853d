/*
 * Relays a validation flag arriving through CallBackBool.back to
 * PaymentCertificatePresenter.onValidationResult, on the presenter captured at construction. Both
 * Parcelable methods delegate to CallBackParcelHelper with this instance, so the class itself
 * writes no fields to the parcel.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;

public final class PaymentCertificateBoolCallback implements CallBackBool {
    public final PaymentCertificatePresenter presenter;

    @Override
    public final void back(boolean isValid) {
        this.presenter.onValidationResult(isValid);
    }

    public PaymentCertificateBoolCallback(PaymentCertificatePresenter presenter) {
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
