/*
 * Supplies Moxy with the view state for AddUserPresenter: each getViewState call returns a new
 * AddUserView$$State object.
 */
package by.synoza.pks.client.ui.presentation.presenter.user;

import by.synoza.pks.client.ui.presentation.view.user.AddUserView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AddUserPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddUserView$$State();
    }
}
