package by.synoza.pks.client.ui.presentation.presenter.shift;

import by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Generated code. Provides the view state for the presenter.
 */
public class CloseShiftPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    // A new state per call; view commands queued by one presenter never replay to another's view.
    return new CloseShiftView$$State();
  }
}
