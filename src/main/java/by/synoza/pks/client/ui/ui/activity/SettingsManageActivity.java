package by.synoza.pks.client.ui.ui.activity;

import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder;

/**
 * Activity that hands on the application's settings manager, so its screens can change settings.
 */
public abstract class SettingsManageActivity extends BaseActivity implements SettingsManagerHolder {

    @Override
    public SettingsManager getSettings() {
        // Same cast as in SettingsDAOActivity: throws ClassCastException unless the Application
        // implements SettingsManagerHolder.
        return ((SettingsManagerHolder) getApplication()).getSettings();
    }
}
