/*
 * Runs the shift-closing screen. setViewValue fills the totals list from an X-report. The close
 * button must pass a double-click guard, an HTTP-server user check and a time-settings check
 * before the printer controller is asked for its status. A SUCCESS status starts
 * mPresenter.closeShift, and outcomes arrive through the CloseShiftView methods such as
 * successClose, errorClose, errorState and showErrorTime. When IntentUseCase.checkIntentData() is
 * true, a cancel, errorClose and showErrorTime end with an error result through IntentUseCase
 * instead of a dialog or toast. The stored avXReport links setViewValue to successClose, so the
 * report must be shown before a successful close is reported.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.ResultTransaction;
import by.synoza.pks.client.ui.client.print.PrinterFlowController;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.presenter.shift.CloseShiftPresenter;
import by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.SettingsManageFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.adapter.AdapterRecycler;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.convertor.ConvertUtils;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.storage.model.PreferenceManager;

import java.math.BigDecimal;
import java.util.Date;

import kotlin.Pair;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_close_shift)
public class CloseShiftFragment extends SettingsManageFragment implements CloseShiftView {

    /**
     * Injected through the presenter binder, which creates a new CloseShiftPresenter;
     * onViewCreated and setView then hand it the activity, settings and user helper it works with.
     */
    @InjectPresenter
    CloseShiftPresenter mPresenter;

    @BindView(R.id.textTotalSumma) TextView totalSumText;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.textTotalCount) TextView totalCountText;
    @BindView(R.id.button_close_shift) Button buttonCloseShift;
    @BindView(R.id.back_btn) ImageView backBtn;
    @BindView(R.id.incomeBalance) TextView incomeBalance;

    /**
     * Both helpers are created in setView and read by closeShift, so setView must have run before
     * the close button is handled.
     */
    PreferenceManager preferenceManager;
    UserPreferenceHelper userPreferenceHelper;

    /**
     * Holds the last report passed to setViewValue. successClose builds the closing result from
     * it, and it stays null until setViewValue runs.
     */
    private AvXReport avXReport;

    public CloseShiftFragment() {
    }

    /**
     * putBoolean takes a primitive, so a null isWithdraw throws NullPointerException on unboxing;
     * the flag is stored under the WITHDRAW argument key.
     */
    public static Fragment newInstance(Boolean isWithdraw) {
        CloseShiftFragment closeShiftFragment = new CloseShiftFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("WITHDRAW", isWithdraw);
        closeShiftFragment.setArguments(bundle);
        return closeShiftFragment;
    }

    private void showErrorDialog(String message) {
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance(message, null, "CLOSE_SHIFT"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        mPresenter.activity = requireActivity();
    }

    @OnClick(R.id.back_btn)
    void backBtn(){
        getActivity().finish();
    }

    @Override
    public void backPress() {
        // With intent data, the activity is finished and a CANCEL_USER error result is returned
        // with the cancel message; otherwise a back press behaves like the back button.
        if (IntentUseCase.checkIntentData()){
            getActivity().finish();
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(requireActivity(),
                    OperationError.CANCEL_USER.getCode(),
                    getActivity().getResources().getString(R.string.error_title),
                    getActivity().getResources().getString(R.string.cancel_user_error));

        } else {
            backBtn();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void setView() {
        super.setView();
        // Set here and cleared again in handlePrinterStatus once the close has been started.
        checkBackPressClickable = true;
        userPreferenceHelper = new UserPreferenceHelper(requireActivity());
        // The presenter is bound with the settings and the user helper before preferenceManager is
        // created; closeShift later reads both helpers.
        mPresenter.bind(getSettings(), userPreferenceHelper);
        preferenceManager = new PreferenceManager(requireActivity());

        getArguments().getBoolean("WITHDRAW");
        if (IntentUseCase.checkIntentData()){
            // In intent mode the back button is hidden, but INVISIBLE keeps its layout space;
            // backPress still handles the system back key.
            backBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setCloseShiftState(){
        // The null check covers a detached fragment; a host that is not a MainActivity would throw
        // ClassCastException at the cast.
        if (((MainActivity) getActivity()) != null)
            ((MainActivity) getActivity()).setBaseMenuCloseShift();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.button_close_shift)
    void closeShift() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            // The click time is recorded only when the guard lets the click through.
            mLastClickTime = SystemClock.elapsedRealtime();
            // In HTTP server mode only the administrator may close the shift from the app itself
            if (preferenceManager.isHttpServerState()
                    && !userPreferenceHelper.getSelectedUser().getName().equals("Администратор")
                    && !IntentUseCase.checkIntentData()){

                // Reached only in HTTP server mode, without intent data, when the selected user's
                // name is not exactly the administrator name; the shift is then not closed.
                Toast.makeText(requireActivity(), "Закройте смену из вашей учётной системы либо обратитесь к Администратору",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The printer is queried only when isAutoTimeSettings returns false; when it
                // returns true, this click does nothing more.
                if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                    // The status comes back through a callback object that holds this fragment;
                    // onPrinterStatusReceived is the method that acts on the status string.
                    ClientApplication.Companion.getApplication().getPrinterController()
                            .getStatusPrinter(getActivity(), new CloseShiftStringCallback(this), true);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCashIn(String cashIn) {
        // In intent mode with no user participation, the close starts by itself once the turnover
        // is shown, going through the same guards as a button click.
        incomeBalance.setText("Накопленный оборот: " + cashIn);

        if (IntentUseCase.checkIntentData()) {
            if (!IntentUseCase.isUserParticipation()) {
                closeShift();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setViewValue(AvXReport value) {
        this.avXReport = value;
        BigDecimal totalSum;
        // The currency label is fixed, and only the first currency report's sale total is shown,
        // even when the array holds several reports.
        String currency = "BYN";

        CurrencyReport[] currencyReports = value.getCurrencyReports();
        AdapterRecycler adapter = new AdapterRecycler(currencyReports);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // An empty report array shows 0.00. Otherwise, for example, a total of 12.345 rounds
        // HALF_UP to 12.35 and is shown as 12.35 BYN.
        if (currencyReports.length != 0) {
            totalSum = currencyReports[0].getSaleTotalSum();
        } else {
            totalSum = BigDecimal.ZERO;
        }

        BigDecimal bigDecimal = totalSum.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalSumText.setText(bigDecimal.toString() + " " + currency);
        totalCountText.setText(String.valueOf(value.getSaleCount()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void successClose(String uuid) {
        // One Date feeds both the time string and the date string, so they describe the same
        // moment.
        Date dateNow = new Date();

        // Builds the result from the report stored by setViewValue, then attaches the uuid
        // received for the close before the result is serialized for the popup.
        ResultTransaction resultTransaction = CashBoxUtils.INSTANCE.getResultXReportShiftTransaction(avXReport,
                "Смена закрыта");

        resultTransaction.setUid(uuid);

        String operation = ConvertUtils.convertObjToString(resultTransaction);

        DialogPopupFragment dialogPopupFragment = (DialogPopupFragment) DialogPopupFragment.Companion.newInstance(operation,
                0L,
                DateFormatter.timeFormatDate(dateNow),
                DateFormatter.withoutTimeFormatDate(dateNow),
                "SHIFT_CLOSE");

        ScreensController.replaceFragmentNoBack(this, dialogPopupFragment);
    }

    @Override
    public void withdrawCash(CallBackBool callBackBool) {
        // Shows the negative-shift-balance error. The dialog's result callback holds this fragment
        // and callBackBool, the same pair that onWithdrawResult takes.
        State state = State.NEGATIVE_SHIFT_BALANCE;

        if (getActivity() != null) {
            by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment.newResultInstance(
                    new ErrorPresenter(
                            state,
                            ErrorMessageHelper.getMessageFromState(state)),
                    new CloseShiftPairCallback(this, callBackBool)).show(getActivity().getSupportFragmentManager(),
                    "ErrorDialogFragment");
        }
    }

    static void handleErrorString(String message) {
    }

    public void onPrinterStatusReceived(String string) {
        handlePrinterStatus(string);
    }

    private void handlePrinterStatus(String string) {
        // Only the name of the SUCCESS constant continues the close; any other status string is
        // ignored here.
        if (string.equals(PrinterFlowController.ResponePrinter.SUCCESS.name())) {
            // Clears the flag that setView set and shows progress, then starts the close in the
            // presenter, so both are in place when the close begins.
            checkBackPressClickable = false;
            showProgress();
            mPresenter.closeShift();
        }
    }

    private void handleErrorState(State state, String operationReport) {
        // Only a plugged-cashbox or auth-access error logs the user out; other confirmed states
        // leave the screen as it is.
        if (state == State.PLUGGED_CASHBOX_ERROR
                || state == State.AUTH_ACCESS_ERROR) {
            ((BaseActivity) requireActivity()).openMainLogOut();
        }
    }

    public void onErrorStateConfirmed(State state, String operationReport) {
        handleErrorState(state, operationReport);
    }

    private void handleErrorTimeConfirmed(String string) {
        // Only the exact answer OK opens the system date and time settings.
        if (string.equals("OK"))
            getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    public void onErrorTimeConfirmed(String string) {
        handleErrorTimeConfirmed(string);
    }

    private void handleWithdrawResult(CallBackBool callBackBool, Pair<Boolean, String> fix) {
        // The boolean goes to the caller's callback first; a toast follows only when the message
        // is non-empty.
        callBackBool.back(fix.getFirst());
        if (!fix.getSecond().isEmpty())
                Toast.makeText(getActivity(), fix.getSecond(), Toast.LENGTH_SHORT).show();

    }

    public void onWithdrawResult(CallBackBool callBackBool, Pair<Boolean, String> fix) {
        handleWithdrawResult(callBackBool, fix);
    }

    @Override
    public void errorClose(String messageError) {
        if (getActivity() != null) {
            // In intent mode, the app closes with the UNKNOWN error code and this message;
            // otherwise the message is only shown as a toast.
            if (IntentUseCase.checkIntentData()){
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(requireActivity(),
                        OperationError.UNKNOWN.getCode(),
                        getActivity().getResources().getString(R.string.error_title),
                        messageError);
            } else if (getActivity() != null){
                Toast.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public void showErrorTime() {
        if (getActivity() != null) {
            // Without intent data the error dialog is shown in the app; with it the app closes and
            // returns a TIME error.
            if (!IntentUseCase.checkIntentData()){
                // The dialog is tagged TIME, and its callback holds this fragment;
                // onErrorTimeConfirmed opens the date settings when the answer is OK.
                ScreensController.showFragment(this, ErrorDialogFragment
                        .newInstance(getActivity().getResources().getString(R.string.error_time_shift),
                                new CloseShiftBackCallback(this),
                                "TIME"));

            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(requireActivity(),
                        OperationError.TIME.getCode(),
                        getActivity().getResources().getString(R.string.error_title),
                        getActivity().getResources().getString(R.string.error_time_));
            }
        }
    }

    @Override
    public void errorString(String operationReport) {
        // Uses the dialog class from the errors package, not the one from the error package
        // imported above, with a single shared callback instance.
        if (getActivity() != null) {
            by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment.newInstance(operationReport,
                    ErrorStringCallback.INSTANCE).show(getActivity().getSupportFragmentManager(), "ErrorDialogFragment");
        }
    }

    @Override
    public void errorState(State state) {
        // The callback is given this fragment and the state, the two things onErrorStateConfirmed
        // needs to decide on a logout.
        if (getActivity() != null) {
            by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment.newInstance(
                    new ErrorPresenter(state, ErrorMessageHelper.getMessageFromState(state)),
                    new CloseShiftStateErrorCallback(this, state)).show(getActivity().getSupportFragmentManager(), "ErrorDialogFragment");
        }
    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }
}
