/*
 * Supplies Moxy with a new CredentialsView$$State, the view state object through which
 * CredentialsPresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.credential;

import by.synoza.pks.client.ui.presentation.view.credential.CredentialsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CredentialsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new CredentialsView$$State();
  }
}
