/*
 * Payment total screen that carries a sale cheque. It reads the cheque from its launching intent,
 * exposes it through SaleChequeStorage, and sets RESULT_NEW_PAYMENT when destroyed. Unlike the
 * other payment screens, it has no @Layout annotation and inflates activity_payment_total with
 * setContentView. Moxy fills mPaymentTotalPresenter through its presenters binder.
 */
package by.synoza.pks.client.ui.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentTotalPresenter;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentTotalView;
import by.synoza.pks.client.ui.ui.activity.SaleChequeStorage;
import by.synoza.pks.client.ui.ui.activity.SaleUiActivity;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;

import moxy.presenter.InjectPresenter;

public class PaymentTotalActivity extends SaleUiActivity implements PaymentTotalView, SaleChequeStorage {

    public static final String TAG = "PaymentTotalActivity";

    @InjectPresenter
    PaymentTotalPresenter mPaymentTotalPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentTotalActivity.class);
    }

    @Override
    public SaleUI getSaleCheque() {
        return saleCheque;
    }

    @Override
    public String getSaleChequeAsString() {
        return saleChequeString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the cheque fields are set before the layout is inflated
        // and anything created during inflation can query them.
        readSaleChequeFromIntent();

        setContentView(R.layout.activity_payment_total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(SaleFragment.RESULT_NEW_PAYMENT, new Intent());
    }

    /**
     * Puts the cheque text under cheque_copy, the same key PrintChequeActivity uses. The
     * one-argument getIntent adds no cheque.
     */
    public static Intent getIntent(Context context, String saleChequeAsString) {
        Intent intent = new Intent(context, PaymentTotalActivity.class);
        intent.putExtra("cheque_copy", saleChequeAsString);
        return intent;
    }
}
