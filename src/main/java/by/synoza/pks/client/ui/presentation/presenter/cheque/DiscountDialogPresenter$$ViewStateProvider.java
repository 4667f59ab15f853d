/*
 * Supplies Moxy with a new DiscountDialogView$$State, the view state object through which
 * DiscountDialogPresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque;

import by.synoza.pks.client.ui.presentation.view.cheque.DiscountDialogView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DiscountDialogPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new DiscountDialogView$$State();
  }
}
