package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentCashFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Supplies Moxy with a fresh view-state object for PaymentCashFragmentView.
 */
public class PaymentCashFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PaymentCashFragmentView$$State();
  }
}
