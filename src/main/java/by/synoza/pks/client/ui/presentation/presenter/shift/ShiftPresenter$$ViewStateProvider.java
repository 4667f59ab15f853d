package by.synoza.pks.client.ui.presentation.presenter.shift;

import by.synoza.pks.client.ui.presentation.view.shift.ShiftView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Generated code. Provides the view state for the presenter.
 */
public class ShiftPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    // Gives Moxy the view state that replays commands to the attached view.
    return new ShiftView$$State();
  }
}
