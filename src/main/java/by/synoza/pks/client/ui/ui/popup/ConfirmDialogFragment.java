/*
 * Confirmation screen for a cash deposit or withdrawal. setView reads the operation type and
 * amount from the arguments, shows the amount and the projected cashbox balance, and requests an X
 * report that arrives in onXReportLoaded. Pressing OK, or the automatic call from onXReportLoaded
 * when the intent flow needs no user participation, passes a double-click guard and a battery
 * check and then asks the printer for its status. A SUCCESS reply in onPrinterStatusResult routes
 * to deposit or withDraw. Each runs a fiscal operation on the io scheduler, observes on the main
 * thread, and ends in showDialogPopup or in an error path that either shows a dialog or returns an
 * error result to the calling intent.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.operaitons.deposit.DepositOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.operaitons.withdraw.WithdrawOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import timber.log.Timber;

@Layout(id = R.layout.fragment_dialog_confirmation)
@SuppressLint("NonConstantResourceId")
public class ConfirmDialogFragment extends SettingsDAOFragment {
    public static final String TAG = "ConfirmDialogFragment";

    /**
     * Values for the TYPE argument. confirmDepositEvent, showDialogPopup and setView switch on
     * them, so any other value makes those switches fall through with no action or an empty title.
     */
    public static final String DEPOSIT = "DEPOSIT";
    public static final String WITHDRAW = "WITHDRAW";
    /**
     * Bundle keys written by newInstance and read back in setView.
     */
    public static final String TYPE = "TYPE";
    public static final String SUM_TEXT = "SUM_TEXT";

    /**
     * Set from the arguments in setView. It must be set before confirmDepositEvent or
     * showDialogPopup run, because a switch on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Assigned in bind. executeDeposit takes the cashier name from its selected user.
     */
    private UserPreferenceHelper userHelper;

    @BindView(R.id.sum)
    TextView sumText;
    @BindView(R.id.sum_сashbox)
    TextView sumCashboxText;
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.ok)
    Button ok;
    /**
     * Reassigned in bind, executeDeposit, withDraw and getSumCashBox. openShiftSuccess and setView
     * read it, so bind must have run first.
     */
    private PreferenceManager preferenceManager;

    private SumFormatter sumFormatter;

    /**
     * Argument key for the boolean that makes showDialogPopup go to CloseShiftActivity instead of
     * MainActivity.
     */
    public static final String STATUS_TYPE_CLOSE_SHIFT = "STATUS_TYPE_CLOSE_SHIFT";
    /**
     * Raw sum string from the arguments. It is parsed with new BigDecimal in several places, and a
     * non-numeric value throws NumberFormatException; in setView that exception is caught and only
     * logged.
     */
    String amount;


    @SuppressLint("CheckResult")
    private void confirmDepositEvent() {
        // An unknown type does nothing here. checkBackPressClickable then stays false, because
        // onPrinterStatusResult cleared it before calling this method.
        switch (type) {
            case DEPOSIT:
                deposit();
                break;
            case WITHDRAW:
                withDraw();
                break;
        }

    }

    @SuppressLint("CheckResult")
    private void deposit() {
        // The deposit runs only when isAutoTimeSettings returns false; otherwise the click has no
        // effect.
        if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
            ClientApplication application = ClientApplication.Companion.getApplication();
            CashboxAdapter cashboxAdapter = application.getCashboxAdapter();
            // First limit check: the amount against the balance ceiling for the configured course
            // list. On failure the user sees an alert and the caller receives a COUNTER error.
            if (cashboxAdapter.cashBoxExecutor.isBalanceNotMax(OpenShiftOperation.getListCourses(), amount)) {
                // xReport is filled asynchronously by onXReportLoaded. If it has not arrived yet,
                // the click is ignored. With an empty currency report list, the limit check is
                // skipped and the deposit proceeds.
                if (xReport == null) {
                    BaseFragment.checkBackPressClickable = true;
                    return;
                }
                if (xReport.getCurrencyReports().length>0) {
                    // Only the first currency report is used. Its withdraw and deposit sums are
                    // checked against the new amount before anything is printed.
                    if (cashboxAdapter.checkMoneyLimits(new BigDecimal(amount), xReport.getCurrencyReports()[0].getWithdrawSum(),xReport.getCurrencyReports()[0].getDepositSum())) {
                        executeDeposit();
                    } else {
                        // The error result is returned to the calling intent first, and then the
                        // same X report message is shown as an alert.
                        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.COUNTER.getCode(), getActivity().getResources().getString(R.string.error_title), getActivity().getString(R.string.error_popup_x_report));
                        AlertUtils.showAlertNoCustom(getActivity(), getActivity().getString(R.string.error_popup_x_report));
                    }
                } else { executeDeposit();}
            } else {
                // The alert text is the error string followed by a fixed limit literal. The intent
                // result reuses the X report message.
                AlertUtils.showAlertNoCustom(getActivity(),getActivity().getString(R.string.error_popup_comporate)+"549755813887.99 BYN");
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.COUNTER.getCode(), getActivity().getResources().getString(R.string.error_title), getActivity().getString(R.string.error_popup_x_report));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void executeDeposit() {
        // Progress is turned off on the success, fiscal-failure and stream-error paths.
        // BAD_DATE_TIME leaves it on, and onErrorTimeDialogClosed clears it later.
        setProgressState(true);
        ClientApplication appl = ClientApplication.Companion.getApplication();
        Context applicationContext = appl.getApplicationContext();

        preferenceManager = new PreferenceManager(applicationContext);
        String cashierName = userHelper.getSelectedUser().getName();
        // The currency name comes from a PreferenceManager built on the application context, not
        // the activity.
        String currencyName = preferenceManager.getCurrencyName();
        BigDecimal sum = new BigDecimal(amount);
        DepositUI deposit = new DepositUI(cashierName, currencyName, sum);
        // The operation runs on the adapter from CashboxLocator, while the limit checks in deposit
        // used the adapter held by ClientApplication.
        CashboxAdapter cashboxAdapter = CashboxLocator.getCashbox();
        new DepositOperation(cashboxAdapter).execute(deposit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                            // A date/time failure is checked before the general non-SUCCESS case,
                            // so it gets its own TIME handling instead of the UNKNOWN error.
                            if (value.fiscalState.equals(State.BAD_DATE_TIME)) {
                                showErrorTime();
                                return;
                            } else if (value.fiscalState != State.SUCCESS) {
                                // The caller receives an error result twice on this path: first
                                // through showMessageNoFiscal with the helper's message, then
                                // directly with the state's own message.
                                showMessageNoFiscal(value.fiscalState);
                                setProgressState(false);
                                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), value.fiscalState.getMessage());
                            } else
                                showDialogPopup(((DepositUI) value.document).getTotalSum(), ((DepositUI) value.document).getCurrency(), ((DepositUI) value.document).getDocumentNumber(), ((DepositUI) value.document).getTimeWithoutDate(), ((DepositUI) value.document).getDateWithoutTime(), ((DepositUI) value.document).getDocumentId());

                        }, error -> {
                            // Exceptions from the operation stream, such as a failed cashbox call,
                            // land here rather than in the value branch.
                            onOperationError(error);
                        }
                );
    }





    /**
     * Common stream-error handler for deposit and withdrawal. It logs the error, clears progress
     * and re-enables back press. Without intent data it shows the message in-app; with intent data
     * it returns an UNKNOWN error to the caller. A null exception message falls back to the
     * error_title string.
     */
    private void onOperationError(Throwable error) {
        Timber.e(error);
        setProgressState(false);
        BaseFragment.checkBackPressClickable = true;
        String message = error.getMessage() != null ? error.getMessage() : getString(R.string.error_title);
        if (!IntentUseCase.checkIntentData())
            showBaseError(message);
        else
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), message);
    }

    /**
     * Creates the formatter with 9 on first use and returns the same instance afterwards.
     */
    private SumFormatter getSumFormatter() {
        if (sumFormatter == null)
            sumFormatter = new SumFormatter(9);

        return sumFormatter;
    }

    /**
     * Builds the fragment from its arguments. isFromCloseShift chooses whether success returns to
     * CloseShiftActivity or to MainActivity.
     */
    public static Fragment newInstance(String sum, String typeOperation, Boolean isFromCloseShift) {
        Fragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, typeOperation);
        args.putString(SUM_TEXT, sum);
        // The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
        args.putBoolean(STATUS_TYPE_CLOSE_SHIFT, isFromCloseShift);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Final success step for both operations. It picks a toast title by type and then chooses
     * where to go. Started from an intent with isShowDeposit, it reports the opened shift. Started
     * from an intent without it, it returns the document date, time, number and id to the caller.
     * Otherwise it starts CloseShiftActivity with WITHDRAW=true or MainActivity with
     * operation_type 105, depending on STATUS_TYPE_CLOSE_SHIFT.
     */
    @SuppressLint("CheckResult")
    private void showDialogPopup(BigDecimal sum, String currency, long documentNumber,String time, String date,String typeDocument ) {
        setProgressState(false);
        String typeTitlePopup = "";

        switch (type) {
            case DEPOSIT:
                typeTitlePopup = getString(R.string.text_type_discount);
                break;
            case WITHDRAW:
                typeTitlePopup = getString(R.string.text_type_withdraw);
                break;
        }


        setProgressState(false);
        String finalTypeTitlePopup = typeTitlePopup;
        // The toast is skipped when the fragment is no longer attached to an activity.
        if (getActivity()!=null)
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), finalTypeTitlePopup, Toast.LENGTH_SHORT).show());

        Intent intent;
        if (getArguments().getBoolean(STATUS_TYPE_CLOSE_SHIFT)) {
            intent = new Intent(getActivity(), CloseShiftActivity.class);
            intent.putExtra("WITHDRAW", true);
        } else {
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("operation_type", 105);
        }
        // The intent flow takes precedence, and the prepared activity intent is then never
        // started.
        if (IntentUseCase.checkIntentData()) {
            if (IntentUseCase.isShowDeposit()) {
                openShiftSuccess();
            } else {
                IntentUseCase.INSTANCE.successOperation(getActivity(), typeTitlePopup, date, time, String.valueOf(documentNumber), typeDocument, "");
            }
        } else if (getActivity() != null)
            getActivity().startActivity(intent);

    }

    /**
     * Without intent data, shows an ErrorDialogFragment tagged "TIME" with a
     * ConfirmDialogMessageResult wrapping this fragment. With intent data, returns a TIME error to
     * the caller. Nothing happens when the fragment is detached.
     */
    private void showErrorTime() {
        if (getActivity() != null) {
            if (!IntentUseCase.checkIntentData()) {
                ScreensController.showFragment(this,
                        ErrorDialogFragment.newInstance(requireActivity().getResources().getString(R.string.error_time_),
                                new ConfirmDialogMessageResult(this), "TIME"));
            } else
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.TIME.getCode(), getActivity().getResources().getString(R.string.error_title), getActivity().getResources().getString(R.string.error_time_));
        }
    }

    private void showMessageNoFiscal(State state) {
        // Returns an UNKNOWN error whose text ErrorMessageHelper derives from the fiscal state.
        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), ErrorMessageHelper.getMessageFromState(state));
    }

    @SuppressLint("CheckResult")
    private void withDraw() {

        // Like deposit, the withdrawal runs only when isAutoTimeSettings returns false.
        if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
            BigDecimal sum = new BigDecimal(amount);
            // The balance check receives the amount as a double. If the check fails, no operation
            // starts and an INVALID_CASHBOX_REST dialog with no callback is shown instead.
            if (CashBoxUtils.INSTANCE.isCheckBalanceCashBox(sum.doubleValue())) {
                setProgressState(true);
                preferenceManager = new PreferenceManager(getActivity());
                // The cashier name comes from a fresh UserPreferenceHelper, not the helper stored
                // by bind.
                String cashierName = new UserPreferenceHelper(getContext()).getSelectedUser().getName();
                String currencyName = preferenceManager.getCurrencyName();
                WithdrawUI withdraw = new WithdrawUI(cashierName, currencyName, sum);
                WithdrawOperation.newInscance().execute(withdraw)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                                    if (value.fiscalState.equals(State.BAD_DATE_TIME)) {
                                        // On both failure branches the ok button is re-enabled
                                        // before the error is shown or returned.
                                        ok.setEnabled(true);
                                        showErrorTime();
                                        return;
                                    } else if (value.fiscalState != State.SUCCESS) {
                                        setProgressState(false);
                                        ok.setEnabled(true);
                                        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), ErrorMessageHelper.getMessageFromState(value.fiscalState));

                                    } else
                                        showDialogPopup(((WithdrawUI) value.document).getTotalSum(), ((WithdrawUI) value.document).getCurrency(), ((WithdrawUI) value.document).getDocumentNumber(), ((WithdrawUI) value.document).getTimeWithoutDate(), ((WithdrawUI) value.document).getDateWithoutTime(), ((WithdrawUI) value.document).getDocumentId());
                                }, error -> {
                                    onOperationError(error);
                                }
                        );
            } else {
                ScreensController.showFragment(this,
                        ErrorDialogFragment.newInstance(ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST), null, ""));
            }
        }
    }

    @OnClick(R.id.cancel)
    void back() {
        // Cancel without intent data just pops the back stack. With intent data, an open-shift
        // flow still reports success, and any other flow returns a CANCEL_USER error.
        if (!IntentUseCase.checkIntentData()) {
            getParentFragmentManager().popBackStack();
        } else {
            if (IntentUseCase.isShowDeposit()) {
                openShiftSuccess();
            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.CANCEL_USER.getCode(), getActivity().getResources().getString(R.string.error_title), getActivity().getResources().getString(R.string.cancel_user_error));
            }
        }
    }

    @OnClick(R.id.backB)
    void backB() {
        // The back arrow behaves the same as cancel.
        back();
    }

    @Override
    public void backPress() {
        super.backPress();
        // The base back handling runs first, and then the same cancel logic applies.
        backB();
    }

    /**
     * Called from setView before anything reads userHelper or preferenceManager. It also creates
     * the formatter.
     */
    public void bind(SettingsDAO settings, UserPreferenceHelper userHelper) {
        this.userHelper = userHelper;
        preferenceManager = new PreferenceManager(getActivity());
        sumFormatter = getSumFormatter();

    }

    void openShiftSuccess() {
        Date date = new Date();
        // Reports success using the current time and date strings and the open-shift number stored
        // in preferences. preferenceManager must already be non-null.
        IntentUseCase.INSTANCE.successOperation(requireActivity(), "Смена открыта", DateFormatter.timeFormatDate(date), DateFormatter.withoutTimeFormatDate(date), String.valueOf(preferenceManager.getOpenShiftNumber()), "", "");

    }

    /**
     * An empty handler. Having a click listener makes the view clickable, so taps on this area do
     * not reach views beneath it.
     */
    @OnClick(R.id.all_view)
    void allView() {

    }

    /**
     * Returns the cashbox balance. On any exception it reports the token error, either in-app or
     * to the caller, and returns ZERO. For amount "10" after a failure, setView then shows 10.00
     * for a deposit or -10.00 for a withdrawal.
     */
    public BigDecimal getSumCashBox() {
        if (getActivity() != null)
            preferenceManager = new PreferenceManager(getActivity());
        BigDecimal cashBalance;
        try {
            cashBalance = CashBoxUtils.INSTANCE.getCashBalance();
        } catch (Exception e) {
            if (!IntentUseCase.checkIntentData()) {
                String messageError = CashBoxUtils.errorTextForToken(e);
                showBaseError(messageError);

            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title), CashBoxUtils.errorTextForToken(e));
            }
            return BigDecimal.ZERO;
        }
        return cashBalance;
    }

    @OnClick(R.id.ok)
    void ok() {

        // mLastClickTime is reset only when the guard lets the click through. A blocked click, or
        // a failing battery check, never reaches the printer status request.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (CashBoxUtils.checkBatteryStatus(requireActivity()))
                ClientApplication.Companion.getApplication().getPrinterController().getStatusPrinter(getActivity(), new ConfirmDialogPinResult(this), true);
        }

    }

    /**
     * Null until onXReportLoaded runs. deposit ignores clicks while it is null.
     */
    AvXReport xReport;

    @SuppressLint({"SetTextI18n", "CheckResult", "LogNotTimber"})
    @Override
    protected void setView() {
        super.setView();
        // Any exception in this block, such as a bad amount or an unknown type, is only logged.
        // The X report request is then skipped, so xReport stays null.
        try {
            bind(this, new UserPreferenceHelper(getContext()));
            Bundle args = getArguments();

            type = args.getString(TYPE);
            amount = args.getString(SUM_TEXT);
            BigDecimal sum = new BigDecimal(amount);
            String sumCashbox;
            switch (type) {
                case DEPOSIT:
                    // Projected balance after the operation. For balance 250 and amount "100.5", a
                    // deposit gives "350.5" and a withdrawal gives "149.5".
                    sumCashbox = String.valueOf(getSumCashBox().add(sum));
                    typeTitle.setText(getString(R.string.text_type_discount_one));
                    break;
                case WITHDRAW:
                    typeTitle.setText(getString(R.string.text_type_discount_two));
                    sumCashbox = String.valueOf(getSumCashBox().subtract(sum));
                    break;
                default:
                    // With an unknown type, the empty string makes new BigDecimal below throw, and
                    // the catch block ends setView.
                    sumCashbox = "";
                    typeTitle.setText("");
                    break;
            }
            sumText.setText(amount + " " + preferenceManager.getCurrencyName());
            BigDecimal sumBigDecimal = new BigDecimal(sumCashbox);

            // Rounds the projection to two places with HALF_UP, so 12.345 is shown as 12.35.
            BigDecimal scaledSum = sumBigDecimal.setScale(2, RoundingMode.HALF_UP);
            sumCashboxText.setText(scaledSum + " " + preferenceManager.getCurrencyName());

            // Requested last, after the view is filled. The result is delivered through a
            // ConfirmDialogReportResult wrapping this fragment.
            CashBoxUtils.INSTANCE.getXReportUi(new ConfirmDialogReportResult(this));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void onXReportLoaded(AvXReport result) {
        xReport = result;
        // In an intent flow with no user participation, the report's arrival presses OK
        // automatically. That call still goes through the double-click, battery and printer
        // checks.
        if (IntentUseCase.checkIntentData())
            if (!IntentUseCase.isUserParticipation())
                ok();
    }


    public void onPrinterStatusResult(String message) {
        // Only the SUCCESS name starts the operation, and any other reply is ignored. Back press
        // is blocked before dispatch and is re-enabled in onOperationError.
        if (message.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            BaseFragment.checkBackPressClickable = false;
            confirmDepositEvent();
        }
    }


    public void onErrorTimeDialogClosed(String result) {
        // "OK" opens the system date settings. Progress is cleared whatever the result.
        if (result.equals("OK"))
            getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        setProgressState(false);
    }

}
