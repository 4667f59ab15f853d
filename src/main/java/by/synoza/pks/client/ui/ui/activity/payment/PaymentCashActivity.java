/*
 * Cash payment screen. getIntent builds an explicit intent for it, and onCreate runs the inherited
 * SettingsDAOActivity setup before initLayout, which pairs with the @Layout annotation. The
 * presenter is not created here: Moxy fills mPaymentCashPresenter through the matching presenters
 * binder.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCashPresenter;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentCashView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.activity_payment_cash)
public class PaymentCashActivity extends SettingsDAOActivity implements PaymentCashView {

    public static final String TAG = "PaymentCashActivity";

    /**
     * Package-private so that the binder in the same package can assign it directly.
     */
    @InjectPresenter
    PaymentCashPresenter mPaymentCashPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentCashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }
}
