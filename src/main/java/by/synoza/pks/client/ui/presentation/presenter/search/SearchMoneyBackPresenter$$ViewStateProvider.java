/*
 * Gives Moxy a new SearchMoneyBackView$$State each time it asks for the view state of
 * SearchMoneyBackPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchMoneyBackView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SearchMoneyBackPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new SearchMoneyBackView$$State();
    }
}
