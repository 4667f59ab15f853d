package by.synoza.pks.client.ui.presentation.presenter.administrative;

import by.synoza.pks.client.ui.presentation.view.administrative.AdministrativeOperationsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a fresh AdministrativeOperationsView$$State, so view state is never shared between presenters.
 */
public class AdministrativeOperationsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    // It must implement AdministrativeOperationsView, because MvpPresenter hands the state out as
    // the presenter's view.
    return new AdministrativeOperationsView$$State();
  }
}
