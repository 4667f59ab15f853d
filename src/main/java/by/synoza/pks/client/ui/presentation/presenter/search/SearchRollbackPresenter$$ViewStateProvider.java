/*
 * Gives Moxy a new SearchRollbackView$$State each time it asks for the view state of
 * SearchRollbackPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchRollbackView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SearchRollbackPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new SearchRollbackView$$State();
    }
}
