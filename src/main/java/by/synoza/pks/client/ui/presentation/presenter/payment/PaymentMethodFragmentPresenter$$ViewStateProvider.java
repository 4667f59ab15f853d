/*
 * Gives Moxy the view state for the payment method fragment presenter: each getViewState call
 * returns a new PaymentMethodFragmentView$$State object.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentMethodFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentMethodFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentMethodFragmentView$$State();
    }
}
