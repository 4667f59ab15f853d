/*
 * Moxy uses this provider to create the MainView$$State through which MainPresenter sends all of
 * its MainView commands.
 */
package by.synoza.pks.client.ui.presentation.presenter.main;

import by.synoza.pks.client.ui.presentation.view.main.MainView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each MainPresenter a fresh MainView$$State.
 */
public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Declared as the generic MvpViewState type, as the superclass requires.
        return new MainView$$State();
    }
}
