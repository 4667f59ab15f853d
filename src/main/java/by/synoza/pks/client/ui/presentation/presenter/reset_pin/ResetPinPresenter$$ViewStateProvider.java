/*
 * Moxy uses this provider to create the ResetPinView$$State through which ResetPinPresenter sends
 * its view commands.
 */
package by.synoza.pks.client.ui.presentation.presenter.reset_pin;

import by.synoza.pks.client.ui.presentation.view.reset_pin.ResetPinView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each ResetPinPresenter a fresh ResetPinView$$State.
 */
public class ResetPinPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The concrete class is returned as the generic MvpViewState type the base class declares.
        return new ResetPinView$$State();
    }
}
