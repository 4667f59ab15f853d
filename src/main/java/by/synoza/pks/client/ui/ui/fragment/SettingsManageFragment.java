package by.synoza.pks.client.ui.ui.fragment;

import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder;

/**
 * Screen that hands on the application's settings manager, so its screens can change settings.
 */
public abstract class SettingsManageFragment extends BaseFragment implements SettingsManagerHolder {

    @Override
    public SettingsManager getSettings() {
        // Needs an attached fragment and an application that is a SettingsManagerHolder; otherwise
        // this throws.
        return ((SettingsManagerHolder) requireActivity().getApplication()).getSettings();
    }
}
