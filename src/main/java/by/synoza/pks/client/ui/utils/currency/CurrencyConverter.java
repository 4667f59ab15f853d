/*
 * Keeps the SettingsDAO passed to its constructor in a private field and has no other members.
 */
package by.synoza.pks.client.ui.utils.currency;

import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;

public class CurrencyConverter {

    private SettingsDAO settingsDAO;

    public CurrencyConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

}
