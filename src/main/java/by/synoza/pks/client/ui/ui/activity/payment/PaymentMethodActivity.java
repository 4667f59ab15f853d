/*
 * Payment method screen. getIntent builds a plain explicit intent with no extras, and onCreate
 * runs the inherited setup followed by initLayout. Moxy fills the presenter field through the
 * matching presenters binder. The class also declares intent extra keys that none of its own code
 * reads.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentMethodPresenter;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentMethodView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.activity_payment_method)
public class PaymentMethodActivity extends SettingsDAOActivity implements PaymentMethodView {

    /**
     * Keys for intent extras. Nothing in this class reads them, and getIntent adds none of them.
     */
    public static final String UUID_CHECK = "UUID_CHECK";
    public static final String EXTRA_TOTAL_COUNT = "total_count";
    public static final String EXTRA_TOTAL_SUM = "total_sum";
    public static final String EXTRA_CHANGE = "change";
    public static final String EXTRA_ITEM_LIST = "item_list";
    public static final String EXTRA_CHEQUE_DISCOUNT = "cheque_discount";
    public static final String TAG = "PaymentMethodActivity";

    /**
     * Package-private so that the binder in this package can assign it directly.
     */
    @InjectPresenter
    PaymentMethodPresenter mPaymentMethodPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentMethodActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }
}
