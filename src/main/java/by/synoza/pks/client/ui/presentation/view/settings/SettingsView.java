/*
 * Declares the one navigation call a settings screen handles: opening cheque settings.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.MvpView;

public interface SettingsView extends MvpView {

    void openChequeSettingsScreen();
}
