/*
 * Tells the Moxy framework how to supply PaymentCertificateFragment's presenter.
 * getPresenterFields returns a one-element list. Its MPresenterBinder creates a new
 * PaymentCertificatePresenter on request. It writes whichever presenter Moxy passes back into the
 * fragment's mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCertificatePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

// Injector for PaymentCertificateFragment
public class PaymentCertificateFragment$$PresentersBinder extends PresenterBinder<PaymentCertificateFragment> {

    @Override
    public List<PresenterField<? super PaymentCertificateFragment>> getPresenterFields() {
        List<PresenterField<? super PaymentCertificateFragment>> presenters = new ArrayList<>(1);

        presenters.add(new MPresenterBinder());
        return presenters;
    }

    /**
     * MvpPresenter injector for PaymentCertificateFragment
     */
    public class MPresenterBinder extends PresenterField<PaymentCertificateFragment> {
        public MPresenterBinder() {
            // Registers the presenter under the tag "mPresenter" with no presenter id, for the
            // class PaymentCertificatePresenter.
            super("mPresenter", null, PaymentCertificatePresenter.class);
        }

        @Override
        public void bind(PaymentCertificateFragment target, MvpPresenter presenter) {
            // Moxy may pass a retained presenter here rather than the one just provided, so the
            // field is always set from this argument.
            target.mPresenter = (PaymentCertificatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentCertificateFragment target) {
            return new PaymentCertificatePresenter();
        }
    }

}
