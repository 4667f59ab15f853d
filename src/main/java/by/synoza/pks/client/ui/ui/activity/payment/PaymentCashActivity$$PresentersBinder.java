/*
 * Moxy presenter binder for PaymentCashActivity. getPresenterFields gives Moxy one field
 * descriptor. Its providePresenter creates a PaymentCashPresenter, and its bind stores the
 * presenter Moxy supplies into the activity's mPaymentCashPresenter field.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCashPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentCashActivity$$PresentersBinder extends PresenterBinder<PaymentCashActivity> {

    @Override
    public List<PresenterField<? super PaymentCashActivity>> getPresenterFields() {
        List<PresenterField<? super PaymentCashActivity>> presenters = new ArrayList<>(1);
        presenters.add(new MPaymentCashPresenterBinder());
        return presenters;
    }

    public class MPaymentCashPresenterBinder extends PresenterField<PaymentCashActivity> {
        public MPaymentCashPresenterBinder() {
            // The string matches the injected field's name, and the class must agree with the cast
            // in bind.
            super("mPaymentCashPresenter", null, PaymentCashPresenter.class);
        }

        @Override
        public void bind(PaymentCashActivity target, MvpPresenter presenter) {
            // The direct cast and assignment require the field to stay a PaymentCashPresenter that
            // is visible from this package.
            target.mPaymentCashPresenter = (PaymentCashPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentCashActivity delegate) {
            return new PaymentCashPresenter();
        }
    }
}
