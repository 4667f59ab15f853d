/*
 * Supplies Moxy with the view state for the PIN-creation presenter by returning a new
 * PinCreateView$$State on each call.
 */
package by.synoza.pks.client.ui.presentation.presenter.pin;

import by.synoza.pks.client.ui.presentation.view.pin.PinCreateView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PinCreatePresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return  new PinCreateView$$State();
  }
}
