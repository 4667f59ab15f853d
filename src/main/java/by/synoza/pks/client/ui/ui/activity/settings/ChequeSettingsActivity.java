/*
 * Edits four market settings for the receipt, each through an EditText and a Switch. onCreate
 * hands this activity to ChequeSettingsPresenter. initializeViews takes, for each setting, the
 * object that getCheckedFieldPresenter returns and binds it to that setting's two views.
 */
package by.synoza.pks.client.ui.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings;
import by.synoza.pks.client.ui.presentation.presenter.settings.ChequeSettingsPresenter;
import by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView;
import by.synoza.pks.client.ui.ui.activity.SettingsManageActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

/**
 * The receipt header: market name, address, phone and advertising text, each with a switch whether it
 * is printed.
 */
@Layout(id = R.layout.activity_cheque_settings)
public class ChequeSettingsActivity extends SettingsManageActivity implements ChequeSettingsView {

    @InjectPresenter
    ChequeSettingsPresenter mPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ChequeSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        // The activity is passed as itself, which is also a SettingsManagerHolder giving the
        // application's settings manager.
        mPresenter.bind(this);
    }

    @Override
    public void initializeViews() {
        // Each setting's ids follow one naming pattern: MARKET_NAME uses market_name for the text
        // and market_name_switch for the switch.
        bindField(MarketSettings.MARKET_NAME, R.id.market_name, R.id.market_name_switch);
        bindField(MarketSettings.ADDRESS_MARKET, R.id.address_market, R.id.address_market_switch);
        bindField(MarketSettings.PHONE_MARKET, R.id.phone_market, R.id.phone_market_switch);
        bindField(MarketSettings.ADVERTISING_TEXT, R.id.advertising_text, R.id.advertising_text_switch);
    }

    private void bindField(MarketSettings setting, int textId, int switchId) {
        // Each id must refer to a view of the cast type in activity_cheque_settings, or the cast
        // throws.
        mPresenter.getCheckedFieldPresenter(setting).bind((EditText) findViewById(textId), (Switch) findViewById(switchId));
    }
}
