/*
 * Supplies Moxy with the view state for PasswordPresenter. Each call returns a new
 * PasswordView$$State.
 */
package by.synoza.pks.client.ui.presentation.presenter.password;

import by.synoza.pks.client.ui.presentation.view.password.PasswordView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PasswordPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PasswordView$$State();
  }
}
