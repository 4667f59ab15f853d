/*
 * Forwards the request to open cheque settings to the view state, which opens that screen.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings;

import by.synoza.pks.client.ui.presentation.view.settings.SettingsView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class SettingsPresenter extends MvpPresenter<SettingsView> {

    public void openChequeSettings(){
        this.getViewState().openChequeSettingsScreen();
    }
}
