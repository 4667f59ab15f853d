package by.synoza.pks.client.ui.ui.activity;

import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder;
import by.synoza.pks.client.ui.client.prefs.settings.WorkMode;

/**
 * Activity that reads the application's settings; it is passed on as the SettingsDAO of its presenters.
 */
public abstract class SettingsDAOActivity extends BaseActivity implements SettingsDAO {

    /**
     * Sets the layout of the Layout annotation and binds its views.
     */
    protected void initViews() {
        initLayout();
    }

    private SettingsDAO getSettingsDAO() {
        // Casts the Application on every call; if the application class does not implement
        // SettingsManagerHolder this throws ClassCastException.
        return ((SettingsManagerHolder) getApplication()).getSettings();
    }

    /**
     * Every getter below delegates to the application's settings, so values are read on each call
     * and never held in the activity.
     */
    @Override
    public WorkMode getWorkMode() {
        return getSettingsDAO().getWorkMode();
    }

    @Override
    public boolean isAutoWithdraw() {
        return getSettingsDAO().isAutoWithdraw();
    }

    @Override
    public String getMarketSetting(MarketSettings setting) {
        return getSettingsDAO().getMarketSetting(setting);
    }

    @Override
    public boolean isDisplayedMarketSetting(MarketSettings setting) {
        return getSettingsDAO().isDisplayedMarketSetting(setting);
    }

    @Override
    public boolean isSyncCourse() {
        return getSettingsDAO().isSyncCourse();
    }
}
