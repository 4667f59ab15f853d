/*
 * Moxy obtains the ReportsFragmentView$$State from here; it becomes the command queue between
 * ReportsFragmentPresenter and its view.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.presentation.view.report.ReportsFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each ReportsFragmentPresenter a fresh ReportsFragmentView$$State.
 */
public class ReportsFragmentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new instance is built on each call, under the generic MvpViewState return type.
        return new ReportsFragmentView$$State();
    }
}
