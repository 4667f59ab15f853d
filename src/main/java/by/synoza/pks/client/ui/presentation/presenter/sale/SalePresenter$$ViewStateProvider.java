/*
 * Moxy calls this to create the SaleView$$State that queues and replays SalePresenter's commands.
 */
package by.synoza.pks.client.ui.presentation.presenter.sale;

import by.synoza.pks.client.ui.presentation.view.sale.SaleView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each SalePresenter a fresh SaleView$$State.
 */
public class SalePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new state object is built on each call; the provider keeps nothing.
        return new SaleView$$State();
    }
}
