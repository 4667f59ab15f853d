/*
 * Moxy presenter binder for PaymentTotalActivity. getPresenterFields returns one descriptor, whose
 * providePresenter builds a PaymentTotalPresenter and whose bind writes the presenter Moxy passes
 * in to the activity's mPaymentTotalPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentTotalPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentTotalActivity$$PresentersBinder extends PresenterBinder<PaymentTotalActivity> {

    @Override
    public List<PresenterField<? super PaymentTotalActivity>> getPresenterFields() {
        List<PresenterField<? super PaymentTotalActivity>> presenters = new ArrayList<>(1);
        presenters.add(new MPaymentTotalPresenterBinder());
        return presenters;
    }

    public class MPaymentTotalPresenterBinder extends PresenterField<PaymentTotalActivity> {
        public MPaymentTotalPresenterBinder() {
            // The string matches the injected field's name, and the class must agree with the cast
            // in bind.
            super("mPaymentTotalPresenter", null, PaymentTotalPresenter.class);
        }

        @Override
        public void bind(PaymentTotalActivity target, MvpPresenter presenter) {
            // The direct cast and assignment require the field to stay a PaymentTotalPresenter
            // that is visible from this package.
            target.mPaymentTotalPresenter = (PaymentTotalPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentTotalActivity delegate) {
            return new PaymentTotalPresenter();
        }
    }
}
