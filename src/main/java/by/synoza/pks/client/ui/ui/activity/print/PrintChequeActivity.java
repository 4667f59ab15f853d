/*
 * Cheque printing screen. getIntent stores the cheque text under cheque_copy, and onCreate reads
 * the cheque back from the intent before initLayout. The two SaleChequeStorage getters hand out
 * the inherited cheque object and its text. Moxy fills mPrintChequePresenter through the matching
 * presenters binder.
 */
package by.synoza.pks.client.ui.ui.activity.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.presenter.print.PrintChequePresenter;
import by.synoza.pks.client.ui.presentation.view.print.PrintChequeView;
import by.synoza.pks.client.ui.ui.activity.SaleChequeStorage;
import by.synoza.pks.client.ui.ui.activity.SaleUiActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.activity_print_cheque)
public class PrintChequeActivity extends SaleUiActivity implements PrintChequeView, SaleChequeStorage {

    public static final String TAG = "PrintChequeActivity";

    @InjectPresenter
    PrintChequePresenter mPrintChequePresenter;

    public static Intent getIntent(Context context, String chequeCopy) {
        Intent intent = new Intent(context, PrintChequeActivity.class);
        intent.putExtra("cheque_copy", chequeCopy);
        return intent;
    }

    @Override
    public SaleUI getSaleCheque() {
        // Returns the inherited field directly, so every caller shares the activity's cheque
        // object.
        return saleCheque;
    }

    @Override
    public String getSaleChequeAsString() {
        return saleChequeString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the cheque before initLayout means the cheque fields are already set when the
        // layout is built.
        readSaleChequeFromIntent();
        initLayout();
    }
}
