/*
 * Supplies Moxy with a new ConfirmDepositDialogView$$State, the view state object for
 * ConfirmDepositDialogView.
 */
package by.synoza.pks.client.ui.presentation.presenter.deposit;

import by.synoza.pks.client.ui.presentation.view.deposit.ConfirmDepositDialogView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfirmDepositDialogPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new ConfirmDepositDialogView$$State();
  }
}
