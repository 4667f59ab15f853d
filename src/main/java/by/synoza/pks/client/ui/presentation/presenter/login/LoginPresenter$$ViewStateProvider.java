/*
 * Moxy asks this provider for the object that stands between LoginPresenter and LoginView, which
 * queues the view commands and replays them to the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.login;

import by.synoza.pks.client.ui.presentation.view.login.LoginView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each LoginPresenter a fresh LoginView$$State.
 */
public class LoginPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The concrete LoginView$$State goes back as the generic MvpViewState type that
        // ViewStateProvider declares.
        return new LoginView$$State();
    }
}
