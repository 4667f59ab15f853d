/*
 * Supplies the view state for PaymentTotalPresenter: each getViewState call returns a new
 * PaymentTotalView$$State, through which the presenter's view commands pass.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentTotalPresenter$$ViewStateProvider extends ViewStateProvider {

    public PaymentTotalPresenter$$ViewStateProvider() {

    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentTotalView$$State();
    }
}
