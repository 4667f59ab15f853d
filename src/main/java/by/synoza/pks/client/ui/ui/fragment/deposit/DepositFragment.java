/*
 * Lets a cashier key in amounts on an on-screen keypad, add them to a running total and submit
 * that total as a deposit. Digit and point presses go through onClick to setTextField, which edits
 * the entry string text and mirrors it in sum. btnPlus folds the entry into totalSumText, and btnL
 * sends a positive total to a confirmation dialog. setView must run before any key or button
 * handler, because it seeds text and creates preferenceManager. When intent data is present,
 * setView can take the amount from the presenter and submit it at once, and back finishes the
 * open-shift flow instead of navigating.
 */
package by.synoza.pks.client.ui.ui.fragment.deposit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.intent.IntentValidation;
import by.synoza.pks.client.ui.presentation.presenter.deposit.DepositPresenter;
import by.synoza.pks.client.ui.presentation.view.deposit.DepositView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleInCasaFragment;
import by.synoza.pks.client.ui.ui.popup.ConfirmDialogFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.util.Date;

import moxy.presenter.InjectPresenter;

/**
 * <p> Depositing money into the checkout
 */

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_deposit)
public class DepositFragment extends SettingsDAOFragment implements DepositView, View.OnClickListener {

    public static final String TAG = "DepositFragment";
    /**
     * Argument key for the shift-close flag; newInstance writes it and btnL reads it back for the
     * confirmation dialog.
     */
    public static final String TYPE_CLOSE_SHIFT = "TYPE_CLOSE_SHIFT";

    /**
     * Receives CLOSE_ERROR_DIALOG each time an error dialog opened by showErrorDialog is closed.
     */
    private PublishSubject<DepositPresenter.EventAction> actionFlow = PublishSubject.create();

    @InjectPresenter
    DepositPresenter mDepositPresenter;

    /**
     * Shows the entry being typed; the key and button handlers keep it equal to text.
     */
    @BindView(R.id.operation_expand_text)
    TextView sum;
    @BindView(R.id.text_view)
    TextView textView;
    /**
     * Running total; btnL and btnPlus parse it with new BigDecimal, so it must always hold a plain
     * number such as 0 or 12.50.
     */
    @BindView(R.id.total_sum_text)
    TextView totalSumText;

    /**
     * True while the entry has no decimal point; cleared when a point is typed and set again when
     * the point is erased or the entry is reset.
     */
    private boolean dotEnable = true;
    /**
     * Entry string built by setTextField, which needs it non-null; setView seeds it to "0".
     */
    private String text;

    private PreferenceManager preferenceManager;

    private UserPreferenceHelper userHelper;

    /**
     * Drops the final character; the string must be non-empty or substring throws.
     */
    private String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }

    @SuppressLint("SetTextI18n")
    private void setTextField(String ch) {
        // A leading zero is not repeated, so pressing 0 on "0" changes nothing.
        if (text.equals("0") && ch.equals("0"))
            return;

        // A digit replaces a lone "0" rather than appending, so 0 then 5 gives "5", not "05".
        if (!ch.equals(".")) {
            if (text.equals("0")) {
                text = ch;
            } else {
                text = text + ch;
            }
        } else if (dotEnable) {
            // A point typed on "0" gives "0."; once dotEnable is false, further points add
            // nothing.
            if (text.equals("0")) {
                text = "0.";
            } else {
                text = text + ch;
            }
            dotEnable = false;
        }

        // Length rules are applied after the edit by trimming the newest character. With a point,
        // at most two decimals are kept (12.345 becomes 12.34) and the entry stays under 15
        // characters. Without a point, it stays under 12 digits, so 11 digits is the longest whole
        // entry.
        if (text.contains(".")) {
            BigDecimal bigDecimal = new BigDecimal(text);
            if (text.length() == 15
                    || bigDecimal.scale() > 2) {
                text = removeLastChar(text);
            }
        } else if (text.length() == 12 && !ch.equals(".")){
            text = removeLastChar(text);
        }
        sum.setText(text);
    }

    /**
     * Shows an ErrorDialogFragment with the given message and returns the dialog's close-event
     * stream, which showErrorDialog subscribes to.
     */
    private Flowable<ErrorDialogFragment.Event> showDialog(String message) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(message,
                null, "");
        dialog.show(ft, "");
        return dialog.getOnCloseDialog();
    }

    /**
     * Stores isShiftClose under TYPE_CLOSE_SHIFT; btnL reads the flag from getArguments, so the
     * fragment should be built here.
     */
    public static DepositFragment newInstance(Boolean isShiftClose) {
        DepositFragment depositFragment = new DepositFragment();
        Bundle args = new Bundle();
        args.putBoolean(TYPE_CLOSE_SHIFT, isShiftClose);
        depositFragment.setArguments(args);
        return depositFragment;
    }

    /**
     * intentionally does nothing
     */
    @OnClick(R.id.all)
    void allView() {
    }

    /**
     * return back
     */
    @OnClick(R.id.back)
    void back() {
        // In the intent flow with isShowDeposit set, leaving this screen completes the shift
        // opening and returns a result instead of navigating.
        if(IntentUseCase.checkIntentData() && IntentUseCase.isShowDeposit()){
            finishOpenShift();
        } else {
            // With nothing on the back stack there is no screen to pop to, so the sale screen
            // replaces this one.
            if (getParentFragmentManager().getBackStackEntryCount() != 0) {
                getParentFragmentManager().popBackStack();
            } else {
                ScreensController.replaceFragmentNoBackWithTAG(this, SaleFragment.newInstance(), "SaleFragment");
                backPressReplace();
            }
        }
    }

    @Override
    public void backPress() {
        back();
    }

    @OnClick(R.id.btn_layout)
    void btnL() {
        // Runs only when ValidUtils.isDoubleClickButton accepts the previous click time, then
        // records this press in mLastClickTime for the next check.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // Continues only when ValidUtils.isAutoTimeSettings returns false for the activity.
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                // A positive total goes to ConfirmDialogFragment as a two-decimal string, together
                // with operation type DEPOSIT and the shift-close flag. Rounding is half-up: 12.5
                // becomes 12.50 and 3.456 becomes 3.46.
                if (new BigDecimal(totalSumText.getText().toString()).compareTo(BigDecimal.ZERO) > 0) {
                    ScreensController.addFragmentInFrameBackNull(DepositFragment.this,
                            ConfirmDialogFragment.newInstance(
                                    new BigDecimal(totalSumText.getText().toString())
                                            .setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                    "DEPOSIT",
                                    getArguments().getBoolean(TYPE_CLOSE_SHIFT)
                            ));
                } else {
                    // A total of zero ends the intent flow with the AMOUNT_MIN error; outside the
                    // intent flow nothing happens.
                    if(IntentUseCase.checkIntentData()){
                        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(
                                getActivity(),
                                OperationError.AMOUNT_MIN.getCode(), getActivity().getResources().getString(R.string.error_title),
                                OperationError.AMOUNT_MIN.getMessage());
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_percent)
    void btnPercent() {
        // Acts as a backspace on the entry.
        if (text != null && !text.isEmpty()) {
            // Erasing the point allows a new one to be typed.
            if (text.substring(text.length() - 1).equals(".")) {
                dotEnable = true;
            }
            text = removeLastChar(text);
            // Erasing the only character leaves "0", so this handler never leaves text empty.
            if (text.isEmpty())
                text = "0";

            sum.setText(text);
        }
    }

    /**
     * Adds the entered value to the total sum
     */
    @OnClick(R.id.btn_plus)
    @SuppressLint("SetTextI18n")
    protected void btnPlus() {
        if (text != null && !text.isEmpty()) {
            // Entries that are only a zero with a point, such as "0." or "0.00", are ignored.
            if (!text.equals("0.00") && !text.equals("0.") && !text.equals(".0")) {
                BigDecimal bigDecimalSum = new BigDecimal(text);
                BigDecimal bigDecimalTotal = new BigDecimal(totalSumText.getText().toString());
                // The new total may not exceed 99999999999.99; otherwise a toast is shown and both
                // fields stay unchanged.
                if (new BigDecimal("99999999999.99").compareTo(bigDecimalSum.add(bigDecimalTotal)) >= 0) {
                    // A zero entry such as "0" or "0.0" adds nothing and the entry is kept as it
                    // is.
                    if (bigDecimalSum.floatValue() > 0) {
                        String sumText = text;
                        // Pads the entry to two decimals before adding. "12" splits to one part
                        // equal to text and becomes "12.00". "12." splits to just "12", because
                        // split drops the trailing empty part, so it becomes "12.00". "12.5" has a
                        // one-digit fraction and becomes "12.50".
                        String[] subtotal = sumText.split("\\.");
                        if (subtotal.length == 1) {
                            if (subtotal[0].equals(text))
                                sumText = text + ".00";
                            else
                                sumText = text + "00";
                        }
                        if (subtotal.length == 2 && subtotal[1].length() == 1) {
                            sumText = text + "0";
                        }
                        // Example: a total of 10.00 plus an entry of 12.50 gives 22.50; the entry
                        // is then reset to "0" with the point enabled again.
                        BigDecimal bigDecimal = new BigDecimal(sumText)
                                .add(new BigDecimal(totalSumText.getText().toString()))
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        totalSumText.setText(bigDecimal.toString());
                        sum.setText("0");
                        dotEnable = true;
                        text = "0";
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oversize_total_max_value),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * clean the top window for entering
     */
    @OnClick(R.id.clear_full)
    void clearFull() {
        // Clears only the entry; the running total is kept, unlike resetButton.
        sum.setText("0");
        dotEnable = true;
        text = "0";
    }

    void finishOpenShift(){
        // Uses preferenceManager, so setView must have run. The success result carries a fixed
        // message, the current time and date formatted separately, the open shift number and two
        // empty fields.
        backPressReplace();
        Date currentDate = new Date();
        IntentUseCase.INSTANCE.successOperation(
                requireActivity(),
                "Смена открыта",
                DateFormatter.timeFormatDate(currentDate),
                DateFormatter.withoutTimeFormatDate(currentDate),
                String.valueOf(preferenceManager.getOpenShiftNumber()),
                "",
                "");
    }

    /**
     * opens SaleInCasaFragment
     */
    @OnClick(R.id.money)
    protected void money() {
        // Replaces this screen with SaleInCasaFragment, guarded by the same click-time check as
        // btnL.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            ScreensController.replaceFragmentBackNull(this, SaleInCasaFragment.newInstance());
        }
    }

    /**
     * resets the total sum and the entered value
     */
    @OnClick(R.id.reset_button)
    void resetButton() {
        totalSumText.setText("0");
        sum.setText("0");
        dotEnable = true;
        text = "0";
    }

    @SuppressLint("CheckResult")
    @Override
    public void openAdministrationFragment() {
        // Runs the back-stack pop on the Android main thread whatever thread calls this; any error
        // is swallowed by the empty handler.
        Single.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(depositFragment -> getActivity().getSupportFragmentManager().popBackStack(), throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void openSaleFragment() {
        Single.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(depositFragment -> {
                    // Removes this fragment and marks the sale item in the navigation; the cast
                    // requires the host activity to be MainActivity.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(DepositFragment.this)
                            .commit();
                    ((MainActivity) depositFragment.getActivity()).checkItem(R.id.nav_sale);
                }, throwable -> {
                });
    }

    /**
     * handles the buttons 0 1 2 3 4 5 6 7 8 9 and the decimal point
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        String operation = "";
        // An id outside the listed buttons leaves operation empty, and the empty string is still
        // passed to setTextField.
        switch (view.getId()) {
            case R.id.operation_button_0:
                operation = "0";
                break;
            case R.id.operation_button_1:
                operation = "1";
                break;
            case R.id.operation_button_2:
                operation = "2";
                break;
            case R.id.operation_button_3:
                operation = "3";
                break;
            case R.id.operation_button_4:
                operation = "4";
                break;
            case R.id.operation_button_5:
                operation = "5";
                break;
            case R.id.operation_button_6:
                operation = "6";
                break;
            case R.id.operation_button_7:
                operation = "7";
                break;
            case R.id.operation_button_8:
                operation = "8";
                break;
            case R.id.operation_button_9:
                operation = "9";
                break;
            case R.id.operation_button_division:
                operation = ".";
                break;
        }
        setTextField(operation);
    }

    /**
     * set onClick() for buttons 0 1 2 3 4 5 6 7 8 9 and the decimal point
     */
    @Override
    public void setKeyBtnClickListeners() {
        // getView must be non-null, so this can only run after the fragment's view is created.
        getView().findViewById(R.id.operation_button_0).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_1).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_2).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_3).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_4).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_5).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_6).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_7).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_8).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_9).setOnClickListener(this);
        getView().findViewById(R.id.operation_button_division).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setView() {
        // Created first because the currency label below and finishOpenShift both read it.
        preferenceManager = new PreferenceManager(getActivity());
        // Seeds the entry before super.setView and before any handler can run.
        text = "0";
        super.setView();
        // The presenter is set up here before its amount is read below.
        mDepositPresenter.bind();
        textView.setText(getString(R.string.deposit_currency, preferenceManager.getCurrencyName()));

        // Intent flow without the deposit screen: the total is taken from the presenter. If the
        // transaction amount reaches the minimum in IntentValidation, btnL is called at once to
        // submit it; below the minimum the app closes with the AMOUNT_MIN error.
        if (IntentUseCase.checkIntentData() && !IntentUseCase.isShowDeposit()) {
            totalSumText.setText(mDepositPresenter.getAmount().toString());
            if (IntentUseCase.INSTANCE
                    .getOperationTransaction()
                    .getAmount()
                    .compareTo(IntentValidation.INSTANCE.getMinValue()) >= 0) {
                btnL();
            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(
                        getActivity(),
                        OperationError.AMOUNT_MIN.getCode(), getActivity().getResources().getString(R.string.error_title),
                        OperationError.AMOUNT_MIN.getMessage());
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setSumFlow(Flowable<String> sumFlow) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorDialog(int fnError) {
        // The error code is appended to the message text. Closing the dialog pushes
        // CLOSE_ERROR_DIALOG into actionFlow, and stream errors are ignored.
        showDialog(getContext().getString(R.string.error_deposit_message)
                + fnError).subscribe(event -> {
            actionFlow.onNext(DepositPresenter.EventAction.CLOSE_ERROR_DIALOG);
        }, throwable -> {

        });
    }
}
