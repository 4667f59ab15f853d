/*
 * Connects the cheque settings screen to a SettingsManager. bind takes the manager from a holder
 * and asks the view to build its fields. Each field then gets a CheckedFieldPresenter whose values
 * come from that manager and whose changes are written back to it.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings;

import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder;
import by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class ChequeSettingsPresenter extends MvpPresenter<ChequeSettingsView> {


    private SettingsManager manager;

    public void bind(SettingsManagerHolder holder) {
        this.manager = holder.getSettings();
        getViewState().initializeViews();
    }

    /**
     * Call bind first, because manager is unset before it. Every text change and switch toggle
     * from the returned presenter is saved to the manager at once for this setting.
     */
    public CheckedFieldPresenter getCheckedFieldPresenter(MarketSettings setting) {
        CheckedFieldPresenter presenter = new CheckedFieldPresenter(
                manager.getMarketSetting(setting),
                manager.isDisplayedMarketSetting(setting)
        );
        presenter.getTextChangeFlow().subscribe(attr -> manager.setMarketSetting(setting, attr));
        presenter.getCheckedChangeFlow().subscribe(value -> manager.setDisplayMarketSettings(setting, value));
        return presenter;
    }
}
