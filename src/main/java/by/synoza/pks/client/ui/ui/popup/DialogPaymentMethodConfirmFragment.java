/*
 * Shows a confirmation screen for a payment method choice and reports the outcome through a
 * CallBackResult taken from the fragment arguments. The factories pack the callback, a type code
 * and, optionally, an amount and currency; setView reads them back and chooses the title from the
 * type. Cancel and back send CANCEL and pop the fragment. ok asks the application's printer
 * controller for its status, and a SUCCESS status passed to handlePrinterStatus sends OK.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;

import java.math.BigDecimal;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.dialog_payment_method_confirm_fragment)
public class DialogPaymentMethodConfirmFragment extends BaseFragment {

    public static String OK = "OK";
    public static String CANCEL = "CANCEL";
    public static final String TYPE = "TYPE";

    public static final String CURRENCY = "CURRENCY";

    /**
     * The key string differs from the constant's name, but both factories and setView use the
     * constant, so they stay in step.
     */
    public static final String AMOUNT = "AMOUNT_MIN";

    @BindView(R.id.type_title)
    TextView typeTitle;
    /**
     * Null until setView reads it from the arguments; cancel and the printer result both rely on
     * setView having run first.
     */
    private CallBackResult callBackResult;

    public static DialogPaymentMethodConfirmFragment newInstance(
            CallBackResult callBackResult, Integer type) {
        DialogPaymentMethodConfirmFragment dialogPaymentMethodFragment = new DialogPaymentMethodConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CALLBACK", callBackResult);
        bundle.putInt(TYPE, type);
        dialogPaymentMethodFragment.setArguments(bundle);
        return dialogPaymentMethodFragment;
    }

    @Override
    public void backPress() {
        cancel();
    }

    @OnClick(
            {
                    R.id.cancel,
                    R.id.back
            }
    )
    void cancel() {
        // ValidUtils.isDoubleClickButton judges this press from mLastClickTime. Only an accepted
        // press refreshes the timestamp, sends CANCEL and pops the back stack.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            callBackResult.back(CANCEL);
            getParentFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.ok)
    void ok() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // The status request is made only when isAutoTimeSettings returns false; otherwise an
            // accepted press just refreshes mLastClickTime.
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(
                        requireActivity(),
                        new PaymentMethodConfirmResult(this),
                        true
                );
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so each return to the fragment under these intent conditions
        // presses ok again, still subject to the double-click check.
        if (IntentUseCase.checkIntentData() && !IntentUseCase.isUserParticipation()) {
            ok();
        }
    }

    @Override
    protected void setView() {
        super.setView();
        callBackResult = getArguments().getParcelable("CALLBACK");
        // getInt returns 0 when the key is absent, so neither branch below matches and the
        // layout's own title stays.
        Integer type = getArguments().getInt(TYPE);
        if (type == 5) {
            typeTitle.setText("Использовать для безналичного возврата");
        }
        // Amount and currency are read only here, so the ROLLBACK type needs the four-argument
        // newInstance. The BigDecimal is joined into the HTML by string concatenation and shown in
        // colour.
        if (type == DialogPaymentMethodFragment.ROLLBACK) {
            Spanned spanned = Html.fromHtml("Подтвердите успешное завершение " +
                    "аннулирования во внешнем терминале. <br/><br/>" +
                    "Сумма безналичными = <font color='#d43201'>" +
                    (BigDecimal) getArguments().getSerializable(AMOUNT) +
                    " " + getArguments().getString(CURRENCY) + "</font>");
            typeTitle.setText(spanned);
        }
    }

    @OnClick(R.id.allView)
    void allView() {

    }

    private void onPrinterStatusResult(String status) {
        // status must be non-null; any value other than the SUCCESS name sends nothing.
        if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            callBackResult.back(OK);
        }
    }

    public void handlePrinterStatus(String status) {
        onPrinterStatusResult(status);
    }

    public static DialogPaymentMethodConfirmFragment newInstance(
            CallBackResult callBackResult,
            Integer type,
            BigDecimal amountMin,
            String currency
    ) {
        DialogPaymentMethodConfirmFragment dialogPaymentMethodFragment = new DialogPaymentMethodConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CALLBACK", callBackResult);
        bundle.putInt(TYPE, type);
        bundle.putSerializable(AMOUNT, amountMin);
        bundle.putString(CURRENCY, currency);
        dialogPaymentMethodFragment.setArguments(bundle);
        return dialogPaymentMethodFragment;
    }
}
