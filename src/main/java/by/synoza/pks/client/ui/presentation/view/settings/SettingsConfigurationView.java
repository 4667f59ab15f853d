/*
 * Declares the boolean-driven calls for the settings-configuration screen: progress, mode and
 * update state.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.MvpView;

public interface SettingsConfigurationView extends MvpView {

    void showProgress(boolean show);

    void setState(boolean isCardReaderMode);

    void setStateUpdate(boolean isUpdate);
}
