/*
 * Presenter for the rollback search view with no behaviour of its own; Moxy injects its view
 * state.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchRollbackView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class SearchRollbackPresenter extends MvpPresenter<SearchRollbackView>{
}
