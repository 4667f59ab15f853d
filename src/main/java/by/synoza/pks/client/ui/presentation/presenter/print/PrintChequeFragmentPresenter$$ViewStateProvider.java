/*
 * Supplies Moxy with the view state for the cheque-print fragment presenter by returning a new
 * PrintChequeFragmentView$$State on each call.
 */
package by.synoza.pks.client.ui.presentation.presenter.print;

import by.synoza.pks.client.ui.presentation.view.print.PrintChequeFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintChequeFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return  new PrintChequeFragmentView$$State();
  }
}
