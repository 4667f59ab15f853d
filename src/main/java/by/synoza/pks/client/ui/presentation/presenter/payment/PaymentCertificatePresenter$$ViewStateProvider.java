/*
 * Gives Moxy the view state for the certificate payment presenter: each call to getViewState
 * returns a new PaymentCertificateView$$State object.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentCertificateView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentCertificatePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentCertificateView$$State();
    }
}
