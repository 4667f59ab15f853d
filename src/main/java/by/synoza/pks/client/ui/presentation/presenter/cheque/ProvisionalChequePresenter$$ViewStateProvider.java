/*
 * Supplies Moxy with a new ProvisionalChequeView$$State, the view state object through which
 * ProvisionalChequePresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque;

import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProvisionalChequePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new ProvisionalChequeView$$State();
  }
}
