/*
 * Supplies Moxy with a new CurrencyView$$State, the view state object through which
 * CurrencyPresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.currency;

import by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CurrencyPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new CurrencyView$$State();
  }
}
