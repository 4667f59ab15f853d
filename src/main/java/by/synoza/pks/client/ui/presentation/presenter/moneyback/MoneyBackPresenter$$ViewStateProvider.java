/*
 * Supplies Moxy with the view state for MoneyBackPresenter. Each call returns a new
 * MoneyBackView$$State.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback;

import by.synoza.pks.client.ui.presentation.view.moneyback.MoneyBackView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MoneyBackPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MoneyBackView$$State();
  }
}
