/*
 * Supplies Moxy with the view state for the Z-report presenter by returning a new
 * ZreportView$$State on each call.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.presentation.view.report.ZreportView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ZreportPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return  new ZreportView$$State();
  }
}
