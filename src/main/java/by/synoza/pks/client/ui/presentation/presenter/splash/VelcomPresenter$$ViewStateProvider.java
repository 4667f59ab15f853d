package by.synoza.pks.client.ui.presentation.presenter.splash;

import by.synoza.pks.client.ui.presentation.view.splash.VelcomView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Generated code. Provides the view state for the presenter.
 */
public class VelcomPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    // Gives Moxy the view state that replays commands to the attached view.
    return new VelcomView$$State();
  }
}
