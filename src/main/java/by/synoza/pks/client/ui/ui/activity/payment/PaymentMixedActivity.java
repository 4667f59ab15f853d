/*
 * Mixed payment screen that hosts a PaymentMixedFragment. onCreate reads operation_type from the
 * launching intent and places the fragment in the payment container only on a fresh start.
 * onNewIntent handles a later intent delivered to this same instance and forwards a successful
 * card result to that fragment.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMixedFragment;

@Layout(id = R.layout.activity_payment_mixed_cash)
@SuppressLint("NonConstantResourceId")
public class PaymentMixedActivity extends SettingsDAOActivity {

    public static final String TAG = "PaymentCashActivity";

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentMixedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // Defaults to -1 when the extra is absent. It is read even on recreation, where it then
        // goes unused.
        int operationType = getIntent().getIntExtra("operation_type", -1);

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        PaymentMixedFragment paymentMixedFragment = PaymentMixedFragment.newInstance(operationType);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.payment, paymentMixedFragment, "PaymentMixedFragment");
        // The fragment is not added to the back stack, so pressing Back closes this activity.
        fragmentTransaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int operationType = intent.getIntExtra("operation_type", -1);
        // Only operation_type 106 together with payment_result true reaches the fragment. Any
        // other intent, including one with the extra missing (-1), is ignored.
        if (operationType == 106) {
            boolean paymentResult = intent.getBooleanExtra("payment_result", false);
            if (paymentResult) {
                // Assumes the mixed payment fragment is the first fragment registered with the
                // support fragment manager.
                PaymentMixedFragment paymentMixedFragment = (PaymentMixedFragment) getSupportFragmentManager().getFragments().get(0);
                // setIntent makes later getIntent calls return this intent instead of the launch
                // one.
                setIntent(intent);
                paymentMixedFragment.successPaymentCard("");
            }
        }
    }
}
