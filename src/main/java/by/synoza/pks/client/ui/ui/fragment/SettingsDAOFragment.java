/*
 * Answers each SettingsDAO query by passing it to the settings object of the running Application,
 * so a presenter given this screen sees the same settings as the rest of the app. Nothing is
 * cached, and every call looks the application up again.
 */
package by.synoza.pks.client.ui.ui.fragment;

import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder;
import by.synoza.pks.client.ui.client.prefs.settings.WorkMode;

/**
 * Screen that reads the application's settings; it is passed on as the SettingsDAO of its presenters.
 */
public abstract class SettingsDAOFragment extends BaseFragment implements SettingsDAO {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so these
     * getters work only while the screen is attached. The cast fails unless the Application
     * implements SettingsManagerHolder.
     */
    private SettingsDAO getSettingsDAO() {
        return ((SettingsManagerHolder) requireActivity().getApplication()).getSettings();
    }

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
