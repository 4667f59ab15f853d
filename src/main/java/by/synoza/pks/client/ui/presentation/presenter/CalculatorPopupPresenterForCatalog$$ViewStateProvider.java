/*
 * Gives Moxy a new CalculatorViewCatalog$$State on each getViewState call, as the view state for
 * CalculatorPopupPresenterForCatalog.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import by.synoza.pks.client.ui.presentation.view.CalculatorViewCatalog$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Generated code. Provides the view state for the presenter.
 */
public class CalculatorPopupPresenterForCatalog$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new CalculatorViewCatalog$$State();
  }
}
