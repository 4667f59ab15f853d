/*
 * Moxy takes the PaymentTotalFragmentView$$State from here, and it becomes the command queue
 * between PaymentTotalFragmentPresenter and its view.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Generated code. Provides the view state for the presenter.
 */
public class PaymentTotalFragmentPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    // A new state object is built on each call; nothing is cached in the provider.
    return new PaymentTotalFragmentView$$State();
  }
}
