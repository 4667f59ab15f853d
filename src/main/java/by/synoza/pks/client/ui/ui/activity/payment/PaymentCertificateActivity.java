/*
 * Certificate payment screen with no presenter. getIntent builds an explicit intent, and onCreate
 * runs the inherited setup and then initLayout with the @Layout resource.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

@Layout(id = R.layout.activity_payment_certificate)
@SuppressLint("NonConstantResourceId")
public class PaymentCertificateActivity extends SettingsDAOActivity {

    public static final String TAG = "PaymentCashActivity";

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentCertificateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
    }
}
