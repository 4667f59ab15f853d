/*
 * Activity that injects MoneyBackPresenter and places MoneyBackFragment in its fragment container
 * on first creation.
 */
package by.synoza.pks.client.ui.ui.activity.moneyback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackPresenter;
import by.synoza.pks.client.ui.presentation.view.moneyback.MoneyBackView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment;

import moxy.presenter.InjectPresenter;

/**
 * Hosts the money back (return of a sale) screen, opened from the cash operations; its result goes
 * back to them.
 */
@Layout(id = R.layout.activity_money_back)
public class MoneyBackActivity extends SettingsDAOActivity implements MoneyBackView {

    @InjectPresenter
    MoneyBackPresenter mPresenter;

    /**
     * Explicit intent with no extras; the screen needs nothing from its caller to start.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, MoneyBackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout runs before the fragment transaction so R.id.fragment_container exists in the
        // content.
        initLayout();
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, MoneyBackFragment.newInstance())
                    .commit();
        }
    }
}
