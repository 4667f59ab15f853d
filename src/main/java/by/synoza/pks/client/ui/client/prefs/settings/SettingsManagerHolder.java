/*
 * Supplies a SettingsManager; SettingsManagerFactory implements it over SharedPreferences.
 */
package by.synoza.pks.client.ui.client.prefs.settings;

public interface SettingsManagerHolder {

    SettingsManager getSettings();

}
