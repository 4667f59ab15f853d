package by.synoza.pks.client.ui.presentation.presenter.error;

import by.synoza.pks.client.ui.presentation.view.error.ErrorDialogView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a fresh ErrorDialogView$$State, so view state is never shared between presenters.
 */
public class ErrorDialogPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new ErrorDialogView$$State();
  }
}
