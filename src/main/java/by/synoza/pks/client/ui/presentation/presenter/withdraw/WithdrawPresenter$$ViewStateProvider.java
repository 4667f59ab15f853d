/*
 * Supplies Moxy with the view state for WithdrawPresenter: each getViewState call returns a new
 * WithdrawView$$State object.
 */
package by.synoza.pks.client.ui.presentation.presenter.withdraw;

import by.synoza.pks.client.ui.presentation.view.withdraw.WithdrawView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class WithdrawPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WithdrawView$$State();
    }
}
