/*
 * Tells the Moxy presenter framework how to create the presenter of PaymentCashFragment and inject
 * it. getPresenterFields returns one field descriptor. Moxy uses its providePresenter to build a
 * new PaymentCashFragmentPresenter and its bind to assign that instance to the fragment's
 * mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCashFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentCashFragment$$PresentersBinder extends PresenterBinder<PaymentCashFragment> {
    @Override
    public List<PresenterField<? super PaymentCashFragment>> getPresenterFields() {
        List<PresenterField<? super PaymentCashFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<PaymentCashFragment> {
        public MPresenterBinder() {
            // The field name mPresenter, a null tag and the presenter class identify this field to
            // Moxy.
            super("mPresenter", null, PaymentCashFragmentPresenter.class);
        }

        @Override
        public void bind(PaymentCashFragment marketFragment, MvpPresenter presenter) {
            marketFragment.mPresenter = (PaymentCashFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentCashFragment marketFragment) {
            return new PaymentCashFragmentPresenter();
        }
    }
}
