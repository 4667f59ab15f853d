/*
 * Opens the app-private SharedPreferences file shared_app_settings from the stored Context and
 * wraps it in a new SettingsManager on every getSettings call. All these managers read and write
 * the same file.
 */
package by.synoza.pks.client.ui.client.prefs.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManagerFactory implements SettingsManagerHolder {

    private Context context;

    private static final String SHARED_PREFERENCE_KEY = "shared_app_settings";


    public SettingsManagerFactory(Context context) {
        this.context = context;
    }

    @Override
    public SettingsManager getSettings() {
        SharedPreferences preferences = this.context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return new SettingsManager(preferences);
    }
}
