/*
 * Implements SettingsDAO over one SharedPreferences instance, using keys from SettingNames and
 * MarketSettings. When a key is absent, the getters fall back to manual work mode, false for the
 * flags and an empty string for market texts. Setters write through apply, so the in-memory value
 * changes at once while saving to disk happens asynchronously.
 */
package by.synoza.pks.client.ui.client.prefs.settings;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Хранилище параметров локальных настроек приложения.
 *
 */
public class SettingsManager implements SettingsDAO {

    private SharedPreferences preferences;
    private Gson gson;

    /**
     * Package-private, so instances are created within this package, as SettingsManagerFactory
     * does.
     */
    SettingsManager(SharedPreferences preferences) {
        this.preferences = preferences;
        this.gson = new Gson();
    }


    @Override
    public WorkMode getWorkMode() {
        // The stored int goes through WorkMode.byCode: an absent key gives code 1 and MANUAL_MODE,
        // a stored 2 gives CATALOG_MODE, and any other stored code gives null.
        return WorkMode.byCode(this.preferences.getInt(SettingNames.WORK_MODE.getKey(), WorkMode.MANUAL_MODE.getCode()));
    }

    @Override
    public boolean isAutoWithdraw() {
        return this.preferences.getBoolean(SettingNames.AUTO_WITHDRAW.getKey(), false);
    }


    @Override
    public String getMarketSetting(MarketSettings setting) {
        return this.preferences.getString(setting.getKey(), "");
    }

    @Override
    public boolean isDisplayedMarketSetting(MarketSettings setting) {
        // Reads the flag under the enable_ prefixed key, not the text key.
        return this.preferences.getBoolean(setting.getEnableKey(), false);
    }

    @Override
    public boolean isSyncCourse() {
        return this.preferences.getBoolean(SettingNames.SYNC_CURRENCY.getKey(), false);
    }

    public void setAutoWithdraw(boolean status) {
        this.preferences.edit().putBoolean(SettingNames.AUTO_WITHDRAW.getKey(), status).apply();
    }

    public void setDisplayMarketSettings(MarketSettings item, boolean isDisplayed) {
        this.preferences.edit().putBoolean(item.getEnableKey(), isDisplayed).apply();
    }

    public void setMarketSetting(MarketSettings item, String value) {
        this.preferences.edit().putString(item.getKey(), value).apply();
    }


    public void setWorkMode(WorkMode mode) {
        this.preferences.edit().putInt(SettingNames.WORK_MODE.getKey(), mode.getCode()).apply();
    }


}
