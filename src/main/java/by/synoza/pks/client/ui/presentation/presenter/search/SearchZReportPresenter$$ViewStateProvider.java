/*
 * Supplies Moxy with a fresh SearchZReportView$$State as the view state for
 * SearchZReportPresenter. The presenter's getViewState() calls then record and forward commands
 * through it.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchZReportView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

// Generated code. Do not modify!
public class SearchZReportPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new SearchZReportView$$State();
  }
}
