/*
 * Gives Moxy a new SearchDepositWithdrawView$$State each time it asks for the view state of
 * DepositWithdrawPresenter; that object records the commands the presenter sends to its view.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.presentation.view.search.SearchDepositWithdrawView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DepositWithdrawPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new SearchDepositWithdrawView$$State();
    }
}
