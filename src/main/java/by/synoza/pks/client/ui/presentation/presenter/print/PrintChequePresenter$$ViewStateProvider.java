/*
 * Supplies Moxy with the view state for the cheque-print presenter by returning a new
 * PrintChequeView$$State on each call.
 */
package by.synoza.pks.client.ui.presentation.presenter.print;

import by.synoza.pks.client.ui.presentation.view.print.PrintChequeView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintChequePresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return  new PrintChequeView$$State();
  }
}
