/*
 * Supplies Moxy with a new DepositView$$State, the view state object through which
 * DepositPresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.deposit;

import by.synoza.pks.client.ui.presentation.view.deposit.DepositView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DepositPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new DepositView$$State();
  }
}
