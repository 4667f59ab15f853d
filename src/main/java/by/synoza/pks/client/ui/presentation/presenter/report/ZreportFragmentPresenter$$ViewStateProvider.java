/*
 * Supplies Moxy with the view state for the Z-report fragment presenter by returning a new
 * ZreportFragmentView$$State on each call.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.presentation.view.report.ZreportFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ZreportFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return  new ZreportFragmentView$$State();
  }
}
