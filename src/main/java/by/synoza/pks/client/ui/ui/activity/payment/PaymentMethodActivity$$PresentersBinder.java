/*
 * Moxy presenter binder for PaymentMethodActivity. Its single field descriptor creates a
 * PaymentMethodPresenter in providePresenter, and bind casts whatever presenter Moxy supplies into
 * the activity's mPaymentMethodPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMethodPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentMethodActivity$$PresentersBinder extends PresenterBinder<PaymentMethodActivity> {

    @Override
    public List<PresenterField<? super PaymentMethodActivity>> getPresenterFields() {
        List<PresenterField<? super PaymentMethodActivity>> presenters = new ArrayList<>(1);
        presenters.add(new MPaymentMethodPresenterBinder());
        return presenters;
    }

    public class MPaymentMethodPresenterBinder extends PresenterField<PaymentMethodActivity> {
        public MPaymentMethodPresenterBinder() {
            // The string matches the injected field's name, and the class must agree with the cast
            // in bind.
            super("mPaymentMethodPresenter", null, PaymentMethodPresenter.class);
        }

        @Override
        public void bind(PaymentMethodActivity target, MvpPresenter presenter) {
            target.mPaymentMethodPresenter = (PaymentMethodPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentMethodActivity delegate) {
            // The activity is not passed in, so the new presenter starts without any
            // screen-specific state.
            return new PaymentMethodPresenter();
        }
    }
}
