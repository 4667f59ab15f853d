/*
 * Tells Moxy how to supply PaymentTotalFragment with its presenter. getPresenterFields returns a
 * list holding one field descriptor. That descriptor names the fragment's
 * mPaymentTotalFragmentPresenter field and creates a fresh PaymentTotalFragmentPresenter on
 * request. Moxy then passes the presenter back to bind, which stores it in the fragment field.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentTotalFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentTotalFragment$$PresentersBinder extends PresenterBinder<PaymentTotalFragment> {
    @Override
    public List<PresenterField<? super PaymentTotalFragment>> getPresenterFields() {
        // The list capacity of 1 matches the single injected presenter.
        List<PresenterField<? super PaymentTotalFragment>> presenterFields = new ArrayList(1);
        presenterFields.add(new PaymentTotalFragment$$PresentersBinder.MPaymentTotalFragmentPresenterBinder());
        return presenterFields;
    }

    public class MPaymentTotalFragmentPresenterBinder extends PresenterField<PaymentTotalFragment> {
        public MPaymentTotalFragmentPresenterBinder() {
            // The string must equal the fragment's field name, and the class must match the
            // field's type, because bind casts to it.
            super("mPaymentTotalFragmentPresenter", null, PaymentTotalFragmentPresenter.class);
        }

        @Override
        public void bind(PaymentTotalFragment target, MvpPresenter presenter) {
            // The cast fails if Moxy supplies a presenter of any other type.
            target.mPaymentTotalFragmentPresenter = (PaymentTotalFragmentPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentTotalFragment target) {
            // A new presenter is built on each call; the target is ignored.
            return new PaymentTotalFragmentPresenter();
        }
    }
}
