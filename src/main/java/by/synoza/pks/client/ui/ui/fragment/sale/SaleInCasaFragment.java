/*
 * Shows the cash balance of the cash box. setView asks the application's cash box executor for
 * balances, passing the course list from OpenShiftOperation. It writes the first balance and its
 * currency into sumBYN. Both the back view and the system back press pop the fragment back stack.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.utils.Result;

import java.util.List;

@Layout(id = R.layout.fragment_sale_in_casa)
@SuppressLint("NonConstantResourceId")
public class SaleInCasaFragment extends SettingsDAOFragment {
    public static final String TAG = "SaleInCasaFragment";

    /**
     * Receives the formatted balance text; it stays unchanged when no balance is returned.
     */
    @BindView(R.id.sum_in_cassa_byn) TextView sumBYN;

    public static SaleInCasaFragment newInstance () {
        return new SaleInCasaFragment();
    }

    @OnClick(R.id.back)
    protected void back () {
        // Pops the top back stack entry, which returns to the previous screen.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.click)
    protected void constraint1 () {

    }

    /**
     * The system back press takes the same path as the back view.
     */
    @Override
    public void backPress() {
        back();
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void setView() {
        super.setView();
        final Result balance = ClientApplication.Companion.getApplication().getCashboxAdapter().cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses());
        // The result value is treated as a raw List of CashBalance. A null value or an empty list
        // leaves the text as it was.
        if (balance.getOperationValue() != null && !((List) balance.getOperationValue()).isEmpty()) {
            // Only the first entry is shown. A balance of 12.5 with currency BYN gives the text
            // "12.5 BYN".
            sumBYN.setText(String.valueOf(((CashBalance) ((List) balance.getOperationValue()).get(0)).getBalance()) + " " + ((CashBalance) ((List) balance.getOperationValue()).get(0)).getCurrency());
        }

    }
}
