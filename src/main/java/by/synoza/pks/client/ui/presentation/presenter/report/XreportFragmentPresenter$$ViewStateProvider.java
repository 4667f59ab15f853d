package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.presentation.view.report.XreportFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a fresh XreportFragmentView$$State, so view state is never shared between presenters.
 */
public class XreportFragmentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    // It must implement XreportFragmentView, because MvpPresenter hands the state out as the
    // presenter's view.
    return new XreportFragmentView$$State();
  }
}
