/*
 * Gives Moxy the view-state object for AccessPresenter, an AccessView$$State that records and
 * replays commands sent to AccessView.
 */
package by.synoza.pks.client.ui.presentation.presenter.access;

import by.synoza.pks.client.ui.presentation.view.access.AccessView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AccessPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AccessView$$State();
    }
}
