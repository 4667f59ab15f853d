package by.synoza.pks.client.ui.ui.activity.cheque;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequePresenter;
import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.cheque.ProvisionalChequeFragment;

import moxy.presenter.InjectPresenter;

/**
 * Hosts the provisional cheque (the items of the sale before payment); the items come in the intent's
 * "item_list", and its result goes back to the sale screen.
 */
@Layout(id = R.layout.activity_provisional_cheque)
public class ProvisionalChequeActivity extends SettingsDAOActivity implements ProvisionalChequeView {

    @InjectPresenter
    ProvisionalChequePresenter mPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ProvisionalChequeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the transaction, since the fragment goes into
        // R.id.fragment_container.
        initLayout();
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ProvisionalChequeFragment.newInstance())
                    .commit();
        }
    }
}
