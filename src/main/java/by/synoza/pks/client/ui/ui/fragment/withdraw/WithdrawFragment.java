/*
 * Withdraw screen where the cashier types an amount on an on-screen keypad, adds it to a running
 * total and sends the total to a confirmation dialog. Digit and dot keys go through onClick into
 * setTextField, which edits the string in text and mirrors it into sum. btnPlus moves that entry
 * into totalSumText, and btnL turns the total into a two-decimal string for ConfirmDialogFragment.
 * When IntentUseCase reports intent data, setView fills the total from the presenter and opens
 * confirmation at once, or closes the app with an error if the amount is too small.
 */
package by.synoza.pks.client.ui.ui.fragment.withdraw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.withdraw.WithdrawPresenter;
import by.synoza.pks.client.ui.presentation.view.withdraw.WithdrawView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleInCasaFragment;
import by.synoza.pks.client.ui.ui.popup.ConfirmDialogFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Flowable;

import java.math.BigDecimal;

import moxy.presenter.InjectPresenter;

/**
 * Экран Выплаты (снятие наличных)
 */
public class WithdrawFragment extends SettingsDAOFragment  implements WithdrawView, View.OnClickListener {

    public static final String TAG = "WithdrawFragment";
    public static final String TYPE_CLOSE_SHIFT = "TYPE_CLOSE_SHIFT";

    /**
     * False once a dot is in the entry, so a second dot is ignored; every path that clears or
     * deletes the dot sets it back to true.
     */
    private boolean dotEnable = true;
    /**
     * Current keypad entry as typed, for example "12.5"; "0" means nothing has been entered yet.
     */
    private String text;

    @InjectPresenter
    WithdrawPresenter mWithdrawPresenter;

    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.operation_expand_text)
    TextView sum;
    @BindView(R.id.text_item_price)
    TextView totalSumText;
    private View view;

    /**
     * The flag is read back in btnL and passed to ConfirmDialogFragment.
     */
    public static WithdrawFragment newInstance(Boolean typeCloseShift){
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        Bundle args = new Bundle();
        args.putBoolean(TYPE_CLOSE_SHIFT, typeCloseShift);
        withdrawFragment.setArguments(args);
        return withdrawFragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void setView(){
        super.setView();
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());

        // Runs after ButterKnife.bind in onCreateView, so the bound TextViews are already set when
        // the texts below are written.
        mWithdrawPresenter.bind();
        text = "0";
        textView.setText(getString(R.string.withdraw_currency, preferenceManager.getCurrencyName()));

        MainActivity mainActivity = ((MainActivity) getActivity());

        // Amounts below 0.01 end the operation with OPERATION AMOUNT_MIN; 0.01 or more skips
        // manual entry and goes straight to the confirmation step.
        if (IntentUseCase.checkIntentData()) {
            totalSumText.setText(mWithdrawPresenter.getAmount().toString());
            if (IntentUseCase.INSTANCE.getOperationTransaction().getAmount().compareTo(new BigDecimal("0.01")) >= 0){
                btnL();
            } else {
                OperationError error = OperationError.AMOUNT_MIN;
                String errorTitle = getActivity().getResources().getString(R.string.error_title);
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), error.getCode(), errorTitle, error.getMessage());
            }
        }
    }

    @OnClick(R.id.close_btn)
    void back() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void backPress(){
        this.back();
    }

    @OnClick(R.id.btn_layout)
    void btnL() {
        // Returns when ValidUtils.isDoubleClickButton rejects the stored click time; otherwise the
        // time is refreshed so the next tap is measured from this one.
        if (!ValidUtils.isDoubleClickButton(mLastClickTime))return;
        mLastClickTime = SystemClock.elapsedRealtime();
        if (ValidUtils.isAutoTimeSettings(requireActivity()))return;

        if (!totalSumText.getText().equals("0")) {
            Boolean isCloseShift = getArguments().getBoolean(TYPE_CLOSE_SHIFT);
            // Two decimals, rounding half up, so a total of "12.5" is sent as "12.50".
            String amountThousandSeparator = new BigDecimal(totalSumText.getText().toString())
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString();

            ScreensController.addFragmentInFrameBackNull(this,
                    ConfirmDialogFragment.newInstance(amountThousandSeparator, "WITHDRAW", isCloseShift));
        }
    }

    private String removeLastChar(String text) {
        return text.substring(0, text.length() - 1);
    }

    @OnClick(R.id.btn_percent)
    void btnPercent() {
        // Acts as backspace: "12." loses its dot and re-enables the dot key, giving "12"; deleting
        // the only character of "7" leaves "0".
        if (text == null || text.isEmpty()) return;
        if (text.substring(text.length() - 1).equals(".")) {
            dotEnable = true;
        }
        text = removeLastChar(text);
        if (text.isEmpty()) {
            text = "0";
        }
        sum.setText(text);
    }

    @OnClick(R.id.btn_plus)
    @SuppressLint("SetTextI18n")
    protected void btnPlus() {
        // Entries with no value to add are ignored, so the total is unchanged.
        if (text == null || text.isEmpty() || text.equals("0.00") || text.equals("0.") || text.equals(".0")) return;
        BigDecimal currentValue = new BigDecimal(text);
        BigDecimal currentTotalValue = new BigDecimal(totalSumText.getText().toString());
        BigDecimal maxTotalValue = new BigDecimal("99999999999.99");
        // The entry is added only while entry plus total stays at most 99999999999.99; otherwise a
        // toast is shown and both values stay as they were.
        if (maxTotalValue.compareTo(currentValue.add(currentTotalValue)) >= 0) {
            if (currentValue.floatValue() > 0) {
                //код для проверки корректности введенной суммы
                String amountText = text;
                // Pads the entry to two decimals before adding: "5" splits into ["5"] and becomes
                // "5.00"; "5." also splits into ["5"], which differs from the text, so it becomes
                // "5.00"; "5.3" becomes "5.30".
                String[] partsPower = amountText.split("\\.");
                if (partsPower.length == 1) {
                    if (partsPower[0].equals(text)) {
                        //Если число целое, то добавим копейки
                        amountText = text + ".00";
                    } else {
                        //Точку поставил, но копейки не вводил
                        amountText = text + "00";
                    }
                }
                //Сумма с точкой, но копейки вводил только одну цифру
                if (partsPower.length == 2 && partsPower[1].length() == 1) {
                    amountText = text + "0";
                }

                BigDecimal totalSum = new BigDecimal(amountText);
                // The new total is the padded entry plus the old total, for example 5.30 + 10.00 =
                // 15.30; the entry is then reset to "0".
                BigDecimal maxValue = totalSum.add(new BigDecimal(totalSumText.getText().toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
                totalSumText.setText(maxValue.toString());
                sum.setText("0");
                dotEnable = true;
                text = "0";
            }
        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oversize_total_max_value), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_clear_full)
    void clearFull() {
        // Clears only the current entry; resetButton also clears the total.
        sum.setText("0");
        dotEnable = true;
        text = "0";
    }

    @OnClick(R.id.money)
    protected void money() {
        if (!ValidUtils.isDoubleClickButton(mLastClickTime)) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        ScreensController.replaceFragmentBackNull(this, SaleInCasaFragment.newInstance());
    }

    @OnClick(R.id.btn_reset)
    void resetButton() {
        totalSumText.setText("0");
        sum.setText("0");
        dotEnable = true;
        text = "0";
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        final String btNum;
        // Maps each keypad button to the character it appends. An id not listed here yields an
        // empty string.
        switch (view.getId()) {
            case R.id.btn_0:
                btNum = "0";
                break;
            case R.id.btn_1:
                btNum = "1";
                break;
            case R.id.btn_2:
                btNum = "2";
                break;
            case R.id.btn_3:
                btNum = "3";
                break;
            case R.id.btn_4:
                btNum = "4";
                break;
            case R.id.btn_5:
                btNum = "5";
                break;
            case R.id.btn_6:
                btNum = "6";
                break;
            case R.id.btn_7:
                btNum = "7";
                break;
            case R.id.btn_8:
                btNum = "8";
                break;
            case R.id.btn_9:
                btNum = "9";
                break;
            case R.id.btn_dot:
                btNum = ".";
                break;
            default:
                btNum = "";
        }
        setTextField(btNum);
    }

    @SuppressLint("SetTextI18n")
    private void setTextField(String btNumText) {
        //Нельзя нажать дважды "0" и после убрать
        if (text.equals("0") && btNumText.equals("0")) return;
        if (!btNumText.equals(".")) {
            // The first digit replaces the placeholder zero, so "0" then "7" gives "7", not "07".
            if (text.equals("0")) {
                text = btNumText;
            } else {
                text = text + btNumText;
            }
        } else {
            //Если был введен уже разделитель - не добавлять
            if (dotEnable) {
                // A dot typed first gives "0.", so the entry still parses as a number.
                if (text.equals("0")) {
                    text = "0" + ".";
                } else {
                    text = text + btNumText;
                }
                dotEnable = false;
            }
        }

        //Максимальная длина с разделителем - 15, без разделителя - 12
        if (text.contains(".")) {
            BigDecimal amount = new BigDecimal(text);
            if (text.length() == 15 || amount.scale() > 2) {
                text = removeLastChar(text);
            }
        } else {
            if (text.length() == 12 && !btNumText.equals(".")) {
                text = removeLastChar(text);
            }
        }
        sum.setText(text);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setSumFlow(Flowable<String> sumText) {
        // An empty string from the flow is shown as "0" so the field is never blank.
        sumText.map(res -> {
            if (res.length() <= 0) {
                return "0";
            }
            return res;
        }).subscribe(res -> sum.setText(res));
    }

    @Override
    public void setKeyBtnClickListeners() {
        // Reads the cached view field, so it works only after onCreateView has inflated the
        // layout; before that the field is null and this throws.
        view.findViewById(R.id.btn_0).setOnClickListener(this);
        view.findViewById(R.id.btn_1).setOnClickListener(this);
        view.findViewById(R.id.btn_2).setOnClickListener(this);
        view.findViewById(R.id.btn_3).setOnClickListener(this);
        view.findViewById(R.id.btn_4).setOnClickListener(this);
        view.findViewById(R.id.btn_5).setOnClickListener(this);
        view.findViewById(R.id.btn_6).setOnClickListener(this);
        view.findViewById(R.id.btn_7).setOnClickListener(this);
        view.findViewById(R.id.btn_8).setOnClickListener(this);
        view.findViewById(R.id.btn_9).setOnClickListener(this);
        view.findViewById(R.id.btn_dot).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once and then reused. When the view is recreated,
        // the entry and total are kept and setView does not run again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_withdraw, container, false);
            ButterKnife.bind(this, view);
            setView();
        }
        return view;
    }
}
