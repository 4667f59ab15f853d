/*
 * Gives Moxy the view-state object for CalculatorPopupPresenter, a Preview$$State, which records
 * and replays commands sent to the Preview view.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import by.synoza.pks.client.ui.ui.utils.callback.Preview$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CalculatorPopupPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new Preview$$State();
    }
}
