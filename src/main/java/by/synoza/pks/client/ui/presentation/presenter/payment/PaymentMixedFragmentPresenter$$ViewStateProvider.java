/*
 * Supplies the view state for PaymentMixedFragmentPresenter: every getViewState call builds a new
 * PaymentMixedView$$State, through which the presenter's view commands pass.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentMixedView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentMixedFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

    public PaymentMixedFragmentPresenter$$ViewStateProvider() {

    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentMixedView$$State();
    }
}
