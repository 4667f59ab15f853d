/*
 * Runs the cash-payment step of a sale: it shows the total, takes the cash received, computes
 * change, and hands the sale to its presenter once a chain of checks passes. The pay button runs
 * totalBtn, which asks the presenter to validate the items. startOperation checks the battery and
 * asks the printer controller for its status. onPrinterStatus passes a success status on to
 * validateAndPay, and executeSale then gives items, cash and change to the presenter. Two modes
 * run through most methods: with intent data from IntentUseCase the sale comes from a
 * SaleOperation and errors close the app with an error result; otherwise data comes from activity
 * extras and errors show as alerts, toasts or dialogs.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.Constants;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.payment.PaymentCashFragmentPresenter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentCashFragmentView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragment;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

@Layout(id = R.layout.fragment_payment_cash)
@SuppressLint("NonConstantResourceId")
public class PaymentCashFragment extends SettingsDAOFragment implements PaymentCashFragmentView {

    public static final String TAG = "PaymentCashFragment";
    /**
     * Created and assigned by PaymentCashFragment$$PresentersBinder, which writes this field
     * directly.
     */
    @InjectPresenter
    PaymentCashFragmentPresenter mPresenter;
    @BindView(R.id.view_state)
    View viewState;
    @BindView(R.id.change_text)
    TextView changeText;
    /**
     * Made visible by updateCashFieldChange when the entered cash is below the total;
     * validateAndPay reads this visibility as its not-enough-cash check.
     */
    @BindView(by.synoza.pks.bel.pos.R.id.text_error)
    TextView textError;
    @BindView(R.id.cashBox)
    TextView cashField;
    @BindView(R.id.totalCountText)
    TextView totalCount;
    @BindView(R.id.currencyLabel)
    TextView currency;
    @BindView(R.id.totalSumText)
    TextView totalSum;
    @BindView(R.id.totalBtn)
    Button totalBtn;
    @BindView(R.id.no_change_box)
    Switch noChangeBox;
    /**
     * Total as a two-decimal string; it is the amount pre-filled when no change is wanted and the
     * total passed to the calculator popup.
     */
    private String sum;
    private float sumKasa;
    /**
     * Change last stored by setChange; executeSale passes it to totalButtonPressed.
     */
    private String change;
    /**
     * Total as first loaded in setView; updateCashFieldChange restores sum from it and subtracts
     * it from the entered cash.
     */
    private String sumFinal;

    /**
     * Installed only in the non-intent branch of setView; when the switch becomes checked it
     * copies the presenter's total text into the cash field, and unchecking does nothing here.
     */
    private CompoundButton.OnCheckedChangeListener noChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                cashField.setText(mPresenter.getTotalValueText());
            }
        }
    };

    /**
     * Returning true consumes every touch, so the Switch never toggles itself; when the finger
     * lifts, checkSelectedSwitch flips it by hand and applies the matching field state.
     */
    @OnTouch(R.id.no_change_box)
    public boolean switchStatus(Switch newSwitch, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            checkSelectedSwitch();
        }
        return true;
    }

    private void checkSelectedSwitch() {
        // Turning off: the cash field reopens for input and the pay button stays hidden until
        // updateCashFieldChange sees enough cash.
        if (noChangeBox.isChecked()) {
            noChangeBox.setChecked(false);
            disableStateDiscount();
        } else {
            // Turning on means cash equals the total, so the field is locked in gray, change is
            // 0.00 and paying is allowed at once; setChecked(true) also fires noChangeListener
            // where it is installed.
            noChangeBox.setChecked(true);
            cashField.setText(sum);
            cashField.setTextColor(getResources().getColor(R.color.gray));
            viewState.setBackgroundColor(getResources().getColor(R.color.gray));
            cashField.setEnabled(false);
            changeText.setText("0.00");
            totalBtn.setVisibility(View.VISIBLE);
            textError.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to manual cash entry with an editable field at 0.00 and the pay button hidden;
     * setView also uses it as the starting state outside intent mode.
     */
    private void disableStateDiscount() {
        cashField.setTextColor(getResources().getColor(R.color.header_color));
        viewState.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        cashField.setEnabled(true);
        cashField.setText("0.00");
        totalBtn.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the fragment is detached. The sale goes ahead only when
     * ValidUtils.isAutoTimeSettings returns false; otherwise the pay button is re-enabled.
     */
    private void executeSale() {
        if (getActivity() != null) {
            if (!ValidUtils.isAutoTimeSettings(getActivity())) {
                // calculateChange runs on the current cash text first; the change argument below
                // is whatever setChange last stored.
                mPresenter.calculateChange(cashField.getText().toString());
                // Outside intent mode the items come from the host activity's item_list extra; in
                // intent mode they come from the presenter.
                if (!IntentUseCase.INSTANCE.checkIntentData()) {
                    final ArrayList<SaleItem> mList = getActivity().getIntent().getParcelableArrayListExtra("item_list");
                    mPresenter.totalButtonPressed(mList, this, cashField.getText().toString(), change);
                } else {
                    ArrayList<SaleItem> mList = mPresenter.getListItemsSale();
                    mPresenter.totalButtonPressed(mList, this, cashField.getText().toString(), change);
                }
            } else setStateTotalButton(true);
        }
    }

    /**
     * The arguments bundle stays empty; all inputs come from the host activity's intent or from
     * the presenter.
     */
    public static PaymentCashFragment newInstance() {
        PaymentCashFragment fragment = new PaymentCashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.back)
    void back() {
        // Outside intent mode the whole host activity finishes. In intent mode with a
        // money-operation type, the app closes with the CANCEL_USER result. Without one, this
        // fragment pops off the back stack and hides the progress of the PaymentMethodFragment
        // found by tag, if any.
        if (!IntentUseCase.INSTANCE.checkIntentData()) {
            getActivity().finish();
        } else {
            if (!mPresenter.getSaleOperationIntent().getTypeMoneyOperation().isEmpty()) {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.CANCEL_USER.getCode(),
                        getActivity().getResources().getString(R.string.error_title), OperationError.CANCEL_USER.getMessage());
            } else {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                    PaymentMethodFragment fragment = (PaymentMethodFragment) getFragmentManager().findFragmentByTag(PaymentMethodFragment.Companion.getTAG());
                    if (fragment != null) {
                        fragment.hideProgress();
                    }
                }
            }
        }
    }

    @Override
    public void backPress() {
        // System back takes the same path as the on-screen back button.
        back();
    }

    @OnClick(R.id.cashBox)
    @SuppressLint("SetTextI18n")
    void cashField() {
        // Shares the click debounce of totalBtn through mLastClickTime. The pay button is hidden
        // while the calculator popup opens at 0.00 with sum as the total, in CHANGE mode, and with
        // a PaymentCashCallbackE bound to this fragment.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            totalBtn.setVisibility(View.GONE);
            getChildFragmentManager();
            ScreensController.addFragmentInFrameBackNull(this,
                    CalculatorPopupFragment.newInstance("0.00", sum, "CHANGE", new PaymentCashCallbackE(this)));
        }
    }

    /**
     * Final gate before the sale, checked in order. First the cash must cover the total, shown by
     * textError being hidden. Then the cash must pass the cashbox balance ceiling. Finally, if the
     * X-report has currency reports, the total must pass the money limit check against the first
     * report's withdraw and cash-sale sums. Any failure re-enables the pay button and reports the
     * error, as an alert outside intent mode or as an error result that closes the app in intent
     * mode.
     */
    void validateAndPay() {
        CashboxAdapter adapter = ClientApplication.Companion.getApplication().getCashboxAdapter();
        checkBackPressClickable = false;
        if (textError.getVisibility() != View.VISIBLE) {
            if (adapter.cashBoxExecutor.isBalanceNotMax(OpenShiftOperation.getListCourses(), cashField.getText().toString())) {
                // With no currency reports the limit check is skipped and the sale goes straight
                // on.
                if (mPresenter.getAvXReport().getCurrencyReports() != null &&
                        mPresenter.getAvXReport().getCurrencyReports().length > 0) {
                    if (adapter.checkMoneyLimits(new BigDecimal(sum),
                            mPresenter.getAvXReport().getCurrencyReports()[0].getWithdrawSum(),
                            mPresenter.getAvXReport().getCurrencyReports()[0].getSaleCashSum())) {
                        executeSale();
                    } else {
                        setStateTotalButton(true);
                        if (!IntentUseCase.INSTANCE.checkIntentData()) {
                            AlertUtils.showAlertNoCustom(getActivity(),
                                    getActivity().getString(R.string.error_popup_x_report));
                        } else {
                            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.COUNTER.getCode(),
                                    getActivity().getResources().getString(R.string.error_title), OperationError.COUNTER.getMessage());
                        }
                    }
                } else {
                    executeSale();
                }
            } else {
                setStateTotalButton(true);
                if (!IntentUseCase.INSTANCE.checkIntentData()) {
                    AlertUtils.showAlertNoCustom(getActivity(),
                            getActivity().getString(R.string.error_popup_comporate) + "549755813887.99 BYN");
                } else {
                    IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.LIMIT_SUM_CASHBOX.getCode(),
                            getActivity().getResources().getString(R.string.error_title), OperationError.LIMIT_SUM_CASHBOX.getMessage());
                }
            }
        } else {
            setStateTotalButton(true);
            if (!IntentUseCase.INSTANCE.checkIntentData()) {
                AlertUtils.showAlertNoCustom(getActivity(), "Недостаточно денег для оплаты");
            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.NOT_AMOUNT_TO_PAY.getCode(),
                        getActivity().getResources().getString(R.string.error_title), OperationError.NOT_AMOUNT_TO_PAY.getMessage());
            }
        }
    }

    /**
     * Example: value 20.00 with sumFinal 15.50 gives change 4.50 and shows the pay button. Value
     * 10.00 gives -5.50, so change shows 0.00, the field turns red and textError appears, which
     * later blocks validateAndPay. An empty value only resets the field to 0.00. Any other value
     * must parse as a decimal, or BigDecimal throws.
     */
    private void updateCashFieldChange(String value) {
        cashField.setText(value);
        // sum is reset to the original total on every update.
        sum = sumFinal;
        if (!value.equals("")) {
            BigDecimal total = (new BigDecimal(value)).subtract(new BigDecimal(sumFinal)).setScale(2, BigDecimal.ROUND_HALF_UP);
            changeText.setText(total.toString());
            if (total.floatValue() < 0.00F) {
                changeText.setText("0.00");
                cashField.setTextColor(getResources().getColor(R.color.red_error));
                viewState.setBackgroundColor(getResources().getColor(R.color.red_error));
                textError.setVisibility(View.VISIBLE);
            } else {
                totalBtn.setVisibility(View.VISIBLE);
                textError.setVisibility(View.GONE);
                viewState.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                cashField.setTextColor(getResources().getColor(R.color.header_color));
            }
        } else {
            cashField.setText("0.00");
        }
    }

    private void openDateSettingsOnOk(String okOrCancel) {
        // Only the exact answer OK opens the system date settings; any other answer does nothing.
        if (okOrCancel.equals("OK")) {
            getActivity().startActivity(new Intent("android.settings.DATE_SETTINGS"));
        }
    }

    private void handlePrinterStatus(String status) {
        // Only the SUCCESS printer response goes on to validateAndPay; every other status
        // re-enables the pay button.
        if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            validateAndPay();
        } else {
            setStateTotalButton(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one startTotalPayment uses; a RESULT_NEW_PAYMENT from the total
        // screen is passed up unchanged and the host activity closes.
        if (requestCode == 1) {
            if (resultCode == SaleFragment.RESULT_NEW_PAYMENT) {
                getActivity().setResult(SaleFragment.RESULT_NEW_PAYMENT, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void openMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("operation_type", Constants.LOGOUT_FROM_CASHBOX);
        requireActivity().startActivity(intent);
    }

    @Override
    public void setChange(String value) {
        // The change is always stored for executeSale, but the label is updated only when there is
        // no sale operation from an intent.
        change = value;
        if (mPresenter.getSaleOperationIntent() == null) {
            String total = getString(R.string.format_xx_byn,
                    value, new PreferenceManager(getActivity()).getCurrencyName());
            changeText.setText(total);
        }
    }

    @Override
    public void setEnabledBtn(boolean isEnabled) {
        setStateTotalButton(isEnabled);
    }

    /**
     * Enabling the button hides the progress indicator and disabling it shows it, so the two
     * always move together.
     */
    void setStateTotalButton(boolean enabled) {
        totalBtn.setEnabled(enabled);
        totalBtn.setClickable(enabled);
        stateProgressBar(!enabled);
    }

    @Override
    public void setTotalSummKasa(float sum) {
        sumKasa = sum;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void setView() {
        PreferenceManager mPreferenceManager = new PreferenceManager(getActivity());

        // Requests the X-report that validateAndPay's limit check reads, and binds the presenter
        // to user preferences before any totals are set.
        mPresenter.getXreport();
        mPresenter.bind(new UserPreferenceHelper(getContext()));
        changeText.setText(getString(R.string.format_xx_byn, ScaleFormatter.scaleMoney(BigDecimal.ZERO).toString(),
                mPreferenceManager.getCurrencyName()));
        currency.setText(mPreferenceManager.getCurrencyName());

        // Intent mode: totals come from the presenter's SaleOperation, rounded half-up to two
        // decimals (12.345 becomes 12.35), and sum and sumFinal start equal.
        if (IntentUseCase.INSTANCE.checkIntentData()) {
            mPresenter.setSaleOperation();
            SaleOperation op = mPresenter.getSaleOperationIntent();
            sum = op.getTotalSum().setScale(2, RoundingMode.HALF_UP).toString();
            changeText.setText(mPresenter.getChange().toString());
            totalSum.setText(getString(R.string.format_xx_byn, sum,
                    mPreferenceManager.getCurrencyName()));
            totalCount.setText(String.valueOf(op.getItemList().size()));
            sumFinal = sum;
            mPresenter.setTotalValue(sum);
            // A non-empty money-operation type means the caller supplied the cash amount and the
            // no-change choice, so both controls are filled in and locked.
            if (!op.getTypeMoneyOperation().isEmpty()) {
                cashField.setEnabled(false);
                cashField.setClickable(false);
                cashField.setText(op.getCash().setScale(2, RoundingMode.HALF_UP).toString());
                noChangeBox.setChecked(mPresenter.getStateCheckBox());
                noChangeBox.setEnabled(false);
                noChangeBox.setClickable(false);
            } else {
                // Otherwise the cash field starts at the exact total.
                cashField.setText(op.getTotalSum().setScale(2, RoundingMode.HALF_UP).toString());
            }
        } else {
            // Non-intent mode: the total, the item count and an optional cheque_discount come from
            // the host activity's extras; without the discount extra, the discount is zero scaled
            // by ScaleFormatter.
            noChangeBox.setOnCheckedChangeListener(noChangeListener);
            sum = getActivity().getIntent().getStringExtra("total_sum");
            sumFinal = getActivity().getIntent().getStringExtra("total_sum");
            mPresenter.setTotalValue(sum);
            String count = getActivity().getIntent().getStringExtra("total_count");

            totalSum.setText(getString(R.string.format_xx_byn, sum,
                    mPreferenceManager.getCurrencyName()));
            totalCount.setText(count);
            BigDecimal discount = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
            String chequeDiscount = getActivity().getIntent().getStringExtra("cheque_discount");
            if (chequeDiscount != null) {
                discount = new BigDecimal(chequeDiscount);
            }
            mPresenter.setPercentChequeDiscount(ScaleFormatter.scaleMoney(discount));
            disableStateDiscount();
        }
        // In intent mode without user participation the payment starts at once, as if the pay
        // button were pressed.
        if (IntentUseCase.INSTANCE.checkIntentData() && !IntentUseCase.INSTANCE.isUserParticipation()) {
            totalBtn();
        }
    }

    @Override
    public void setWithChange() {
        noChangeBox.setChecked(false);
    }

    @Override
    public void showErrorFiscalToast(State state) {
        // Skipped when detached; the toast appends the state code to the fiscal error text.
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.error_fiscal_cheque) + state.getStateCode(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showErrorTime() {
        // Outside intent mode an error dialog tagged TIME opens with a PaymentCashCallbackF; in
        // intent mode the same time error text is returned as the TIME error result.
        setStateTotalButton(true);
        if (!IntentUseCase.INSTANCE.checkIntentData()) {
            ScreensController.showFragment(this, ErrorDialogFragment.newInstance(getActivity().getResources().getString(R.string.error_time_),
                    new PaymentCashCallbackF(this), "TIME"));
        } else {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.TIME.getCode(),
                    getActivity().getResources().getString(R.string.error_title), getActivity().getResources().getString(R.string.error_time_));
        }
    }

    @Override
    public void showMessage() {
        // Reports the invalid cashbox rest state, as a dialog with no callback or as an UNKNOWN
        // error result.
        setStateTotalButton(true);
        if (!IntentUseCase.INSTANCE.checkIntentData()) {
            ScreensController.showFragment(this, ErrorDialogFragment.newInstance(
                    ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST),
                    null, ""));
        } else {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
                    getActivity().getResources().getString(R.string.error_title),
                    ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST));
        }
    }

    @Override
    public void showMessageError(String errorMessage) {
        // Paying is re-enabled before the error is reported in either mode.
        setEnabledBtn(true);
        if (IntentUseCase.INSTANCE.checkIntentData()) {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(),
                    getActivity().getResources().getString(R.string.error_title), errorMessage);
        } else {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void startOperation() {
        // If CashBoxUtils.checkBatteryStatus fails, the printer is not queried and the pay button
        // is re-enabled.
        if (CashBoxUtils.checkBatteryStatus(requireActivity())) {
            ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(),
                    new PaymentCashCallbackG(this), true);
        } else setStateTotalButton(true);
    }

    @Override
    public void startTotalPayment(String bottomText) {
        // All extras of the host activity's intent are copied first, then change, total_sum and
        // total_count are overwritten. In intent mode total_sum is the unrounded SaleOperation
        // total; otherwise it is sum. The result returns to onActivityResult under request code 1.
        Intent intent = getActivity().getIntent();
        Intent totalIntent = PaymentTotalActivity.getIntent(getActivity(), bottomText);
        totalIntent.putExtras(intent);
        totalIntent.putExtra("change", changeText.getText().toString());
        if (mPresenter.getSaleOperationIntent() != null) {
            totalIntent.putExtra("total_sum", mPresenter.getSaleOperationIntent().getTotalSum().toString());
        } else {
            totalIntent.putExtra("total_sum", sum);
        }
        totalIntent.putExtra("total_count", totalCount.getText());
        startActivityForResult(totalIntent, 1);
    }

    @Override
    public void stateProgressBar(boolean show) {
        setProgressState(show);
    }

    @OnClick(R.id.totalBtn)
    void totalBtn() {
        // Debounced through mLastClickTime; the button is disabled and progress shown before
        // validation, and the failure paths above re-enable it.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            setStateTotalButton(false);
            ArrayList<SaleItem> mList;
            if (!IntentUseCase.INSTANCE.checkIntentData()) {
                mList = getActivity().getIntent().getParcelableArrayListExtra("item_list");
            } else {
                mList = mPresenter.getListItemsSale();
            }
            mPresenter.checkValidData(mList);
        }
    }

    /**
     * updateChange, onTimeSettingsResult and onPrinterStatus only forward, to the cash and change
     * recalculation, the date-settings opener and the printer-status check.
     */
    public void updateChange(String sum) {
        updateCashFieldChange(sum);
    }

    public void onTimeSettingsResult(String okOrCancel) {
        openDateSettingsOnOk(okOrCancel);
    }

    public void onPrinterStatus(String status) {
        handlePrinterStatus(status);
    }
}
