package by.synoza.pks.client.ui.presentation.presenter.settings;

import by.synoza.pks.client.ui.presentation.view.settings.SoftPosView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a fresh SoftPosView$$State, so view state is never shared between presenters.
 */
public class SoftPosPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    // It must implement SoftPosView, because MvpPresenter hands the state out as the presenter's
    // view.
    return new SoftPosView$$State();
  }
}
