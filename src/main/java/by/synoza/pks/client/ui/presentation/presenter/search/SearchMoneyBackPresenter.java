/*
 * Presenter for the money-back search view with no behaviour of its own; Moxy injects its view
 * state.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchMoneyBackView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class SearchMoneyBackPresenter extends MvpPresenter<SearchMoneyBackView> {
}
