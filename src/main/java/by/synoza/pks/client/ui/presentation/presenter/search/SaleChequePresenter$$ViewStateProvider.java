/*
 * Gives Moxy a new SerachSaleChequeView$$State each time it asks for the view state of
 * SaleChequePresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SerachSaleChequeView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SaleChequePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new SerachSaleChequeView$$State();
    }
}
