/*
 * Declares the single initializeViews call a cheque-settings screen must handle.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.MvpView;

public interface ChequeSettingsView extends MvpView {

    void initializeViews();
}
