/*
 * Moxy calls this to build the PukView$$State that records and replays PukPresenter's commands to
 * PukView.
 */
package by.synoza.pks.client.ui.presentation.presenter.puk;

import by.synoza.pks.client.ui.presentation.view.puk.PukView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each PukPresenter a fresh PukView$$State.
 */
public class PukPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The concrete class is returned under the generic MvpViewState type.
        return new PukView$$State();
    }
}
