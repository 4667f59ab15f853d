/*
 * Gives Moxy a new RollbackView$$State for RollbackPresenter on each call, so view commands from
 * the presenter pass through that state object.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

import by.synoza.pks.client.ui.presentation.view.rollback.RollbackView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RollbackPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RollbackView$$State();
    }
}
