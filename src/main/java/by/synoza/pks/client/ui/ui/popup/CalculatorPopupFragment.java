/*
 * Shows a numeric-pad popup that edits one amount, with the TYPE argument choosing its titles,
 * input limit, starting text and validation. A newInstance overload packs the arguments into a
 * Bundle. setView reads TYPE and the starting value, sets the titles and zeroString, wires every
 * key to one CalculatorListenerPopup and fills the fields. The presenter then drives the screen
 * through the Preview methods: printSum filters each proposed input through convertValue and
 * refreshes the total line. printTotalCount checks the entered amount for the current type, then
 * back closes the fragment and reports the cleaned value to the CallBackResult.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.CalculatorListenerPopup;
import by.synoza.pks.client.ui.presentation.presenter.CalculatorPopupPresenter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.utils.callback.Preview;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import moxy.presenter.InjectPresenter;

import static by.synoza.pks.client.ui.utils.ScaleFormatter.getValueFromPercent;
import static by.synoza.pks.client.ui.utils.ScaleFormatter.scaleMoney;

@Layout(id = R.layout.fragment_popup_calculator)
@SuppressLint("NonConstantResourceId")
public class CalculatorPopupFragment extends BaseFragment implements Preview {

    public static final String TAG = "CalculatorPopupFragment";

    /**
     * Values of the TYPE argument, which backBackground, setView, printTotalCount, getDiscount and
     * convertValue branch on. A type that setView does not list gets no title and leaves
     * zeroString null.
     */
    public static final String DISCOUNT = "DISCOUNT";
    public static final String CHANGE = "CHANGE";
    public static final String CERTIFICATE = "CERTIFICATE";
    public static final String USD_CURRENCY = "USD_CURRENCY";
    public static final String EUR_CURRENCY = "EUR_CURRENCY";
    public static final String RUB_CURRENCY = "RUB_CURRENCY";
    public static final String MIXED_CARD = "MIXED_CARD";
    public static final String MIXED_CASH = "MIXED_CASH";
    public static final String MIXED_CERTIFICATE = "MIXED_CERTIFICATE";
    public static final String MIXED_CARD_MONEYBACK = "MIXED_CARD_MONEYBACK";
    public static final String MIXED_CASH_MONEYBACK = "MIXED_CASH_MONEYBACK";

    /**
     * Bundle keys. PARAMETR carries the starting amount, which printTotalCount also subtracts when
     * it checks the entered sum.
     */
    public static final String SALE_ITEM = "SALE_ITEM";
    public static final String CALLBACK = "CALLBACK";
    public static final String PARAMETR = "parametr";
    private static final String TYPE = "TYPE";
    private static final String TOTAL = "TOTAL";

    /**
     * Matches a dot followed only by zeros at the end of the text. For example, "12.00" becomes
     * "12" and "12." becomes "12", while "12.50" is left unchanged.
     */
    private static final String REPLACE_ZERO_PATTERN = "\\.[0]*$";

    @BindView(R.id.sum_text)
    TextView sumText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.total_text)
    TextView totalText;
    @BindView(R.id.view_type)
    TextView viewType;

    @InjectPresenter
    CalculatorPopupPresenter mPopupPresenter;

    /**
     * Read from CALLBACK only in initializeField, so backBackground and back depend on setView
     * having run first.
     */
    private CallBackResult callBackResult;
    /**
     * Text shown for an empty or zero amount. It is set in setView and stays null for a type that
     * setView does not list.
     */
    private String zeroString;
    private String type;
    /**
     * Holds the current accepted amount as text. convertValue compares each new input against it
     * and falls back to it when the input is rejected.
     */
    private String discount;
    private BigDecimal totalResult;
    /**
     * Starting amount, parsed in initializeField, which CHANGE subtracts from the entered sum. It
     * stays null when the starting text is empty.
     */
    private BigDecimal startDiscount;
    /**
     * Loaded lazily from the SALE_ITEM argument by calculateTotal.
     */
    private ArrayList<SaleItem> saleItem;

    /**
     * Overload that carries the sale lines, which calculateTotal needs when the type is DISCOUNT.
     * The CallBackResult travels in the Bundle as a Parcelable.
     */
    public static CalculatorPopupFragment newInstance(ArrayList<SaleItem> saleItem, String total, String discount, String type, CallBackResult callBackResult) {
        CalculatorPopupFragment calculatorPopupFragment = new CalculatorPopupFragment();
        Bundle args = new Bundle();
        args.putString(PARAMETR, discount);
        args.putString(TYPE, type);
        args.putString(TOTAL, total);
        args.putParcelable(CALLBACK, callBackResult);
        args.putParcelableArrayList(SALE_ITEM, saleItem);
        calculatorPopupFragment.setArguments(args);
        return calculatorPopupFragment;
    }

    public static CalculatorPopupFragment newInstance(String total, String discount, String type, CallBackResult callBackResult) {
        CalculatorPopupFragment calculatorPopupFragment = new CalculatorPopupFragment();
        Bundle args = new Bundle();
        args.putString(PARAMETR, discount);
        args.putString(TYPE, type);
        args.putString(TOTAL, total);
        args.putParcelable(CALLBACK, callBackResult);
        calculatorPopupFragment.setArguments(args);
        return calculatorPopupFragment;
    }

    /**
     * Uses total as both PARAMETR and TOTAL, so printTotalCount's sumNumber becomes the entered
     * sum minus total. For example, a total of 50.00 and an entry of 60 give 10, which blocks
     * MIXED_CARD.
     */
    public static CalculatorPopupFragment newInstance(String total, String type, CallBackResult callBackResult) {
        CalculatorPopupFragment calculatorPopupFragment = new CalculatorPopupFragment();
        Bundle args = new Bundle();
        args.putString(PARAMETR, total);
        args.putString(TYPE, type);
        args.putString(TOTAL, total);
        args.putParcelable(CALLBACK, callBackResult);
        calculatorPopupFragment.setArguments(args);
        return calculatorPopupFragment;
    }

    /**
     * Adds the CERTIFICATE argument, which initializeField places in the sum field for
     * MIXED_CERTIFICATE.
     */
    public static CalculatorPopupFragment newInstance(String total, String discount, String certificate, String type, CallBackResult callBackResult) {
        CalculatorPopupFragment calculatorPopupFragment = new CalculatorPopupFragment();
        Bundle args = new Bundle();
        args.putString(PARAMETR, discount);
        args.putString(CERTIFICATE, certificate);
        args.putString(TYPE, type);
        args.putString(TOTAL, total);
        args.putParcelable(CALLBACK, callBackResult);
        calculatorPopupFragment.setArguments(args);
        return calculatorPopupFragment;
    }

    @OnClick(R.id.back_background)
    void backBackground() {
        // DISCOUNT, CHANGE and any unlisted type report an empty string before closing. Currency,
        // certificate and mixed types close without calling back.
        switch (type) {
            case DISCOUNT:
            case CHANGE:
                callBackResult.back("");
                getParentFragmentManager().popBackStack();
                break;
            case USD_CURRENCY:
            case EUR_CURRENCY:
            case RUB_CURRENCY:
            case MIXED_CERTIFICATE:
            case MIXED_CARD:
            case MIXED_CASH:
            case MIXED_CARD_MONEYBACK:
            case MIXED_CASH_MONEYBACK:
            case CERTIFICATE:
                getParentFragmentManager().popBackStack();
                break;
            default:
                callBackResult.back("");
                getParentFragmentManager().popBackStack();
                break;
        }

    }

    /**
     * Empty handler. Setting a click listener makes this view clickable, so taps on it are
     * consumed here rather than passed to views beneath it.
     */
    @OnClick(R.id.linearLayout)
    void linearLayout() {
    }

    /**
     * Strips a zero-only fraction from the shown sum, so "0.00" gives "0" and "25.00" gives "25".
     * A result that ends up empty becomes "0".
     */
    private String getTotalDiscount() {
        String clearSum = sumText.getText().toString().replaceAll(REPLACE_ZERO_PATTERN, "");
        if (clearSum.length() == 0) {
            return "0";
        }
        return clearSum;
    }

    /**
     * Reads the sum text before popping the fragment, then reports it. backBackground calls back
     * in the opposite order, reporting first and popping second.
     */
    private void back() {
        String discount = getTotalDiscount();
        getParentFragmentManager().popBackStack();
        callBackResult.back(discount);
    }

    @Override
    protected void setView() {
        // Must run first, because it sets type, which the switch below and convertValue both read.
        setDiscountFromArg();

        String totalText = "";
        String title = "";

        switch (type) {
            case DISCOUNT:
                title = getString(R.string.cheque_discount);
                totalText = getString(R.string.calculator);
                // Each known type sets zeroString to "0.00".
                zeroString = "0.00";
                break;
            case CERTIFICATE:
                zeroString = "0.00";
                // These types hide the total line and its label. For them, getDiscount returns an
                // empty string in any case.
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_sertificate);
                viewType.setText(getString(R.string.byn));
                break;
            case CHANGE:
                title = getString(R.string.deposited);
                totalText = getString(R.string.change) + " = ";
                viewType.setText(getString(R.string.byn));
                zeroString = "0.00";
                break;
            case MIXED_CERTIFICATE:
                zeroString = "0.00";
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_sertificate);
                viewType.setText(getString(R.string.byn));
                break;
            case MIXED_CASH:
                zeroString = "0.00";
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_cash);
                viewType.setText(getString(R.string.byn));
                break;
            case MIXED_CARD:
                zeroString = "0.00";
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_card);
                viewType.setText(getString(R.string.byn));
                break;
            case MIXED_CARD_MONEYBACK:
                zeroString = "0.00";
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_card_money_back);
                viewType.setText(getString(R.string.byn));
                break;
            case MIXED_CASH_MONEYBACK:
                zeroString = "0.00";
                total.setVisibility(View.INVISIBLE);
                this.totalText.setVisibility(View.INVISIBLE);
                title = getString(R.string.mixed_title_popup_cash_money_back);
                viewType.setText(getString(R.string.byn));
                break;
            // Currency types set only zeroString, so their title and total label stay as empty
            // strings.
            case USD_CURRENCY:
            case EUR_CURRENCY:
            case RUB_CURRENCY:
                zeroString = "0.00";
                break;

        }

        this.title.setText(title);
        this.totalText.setText(totalText);

        // One listener serves every key (digits, dot, delete, clear all and confirm) and forwards
        // to the presenter. The wiring is skipped when getMyView returns null.
        CalculatorListenerPopup calculatorListener = new CalculatorListenerPopup(mPopupPresenter);
        if (getMyView() != null) {
            getMyView().findViewById(R.id.button_0).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_1).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_2).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_3).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_4).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_5).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_6).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_7).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_8).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_9).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.button_dot).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.delete).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.deleteAll).setOnClickListener(calculatorListener);
            getMyView().findViewById(R.id.go_payment).setOnClickListener(calculatorListener);
        }

        // Runs last, because convertValue inside it needs the type and zeroString set above.
        initializeField();
    }

    /**
     * value is the proposed input text. convertValue turns it into the accepted text, which then
     * becomes discount, fills the sum field and feeds getDiscount for the total line.
     */
    @Override
    public void printSum(String value) {

        String converted = convertValue(value);
        if (!type.equals(DISCOUNT)) {
            discount = value;
        }

        discount = converted;
        sumText.setText(discount);

        String discountValue = discount;
        // Empty accepted text is displayed as it is, but is passed to getDiscount as "0", because
        // BigDecimal cannot parse an empty string.
        if (discountValue == null || discountValue.length() == 0) {
            discountValue = BigDecimal.ZERO.toString();
        }

        total.setText(getDiscount(discountValue));

    }

    @Override
    public void printTotalCount(String string) {

        // All three values are parsed before the switch, so every type needs TOTAL and the shown
        // sum to be decimal text. PARAMETR defaults to "0" when absent.
        BigDecimal sumCertificate = new BigDecimal(getArguments().getString(PARAMETR, "0"));
        BigDecimal itogoToPay = new BigDecimal(getArguments().getString(TOTAL));
        BigDecimal totalSumResult = new BigDecimal(sumText.getText().toString());
        // sumNumber is the entered sum minus PARAMETR, so an entry of 30 with PARAMETR 25 gives 5.
        // actualCheck is the entered sum minus (TOTAL minus PARAMETR), so TOTAL 100, PARAMETR 40
        // and an entry of 70 give 10.
        BigDecimal sumNumber = totalSumResult.subtract(sumCertificate);
        BigDecimal actualCheck = totalSumResult.subtract(itogoToPay.subtract(sumCertificate));

        switch (type) {
            case CHANGE:
                back();
                break;
            case RUB_CURRENCY:
                back();
                break;
            case EUR_CURRENCY:
                back();
                break;
            case USD_CURRENCY:
                back();
                break;
            case DISCOUNT:
                back();
                break;
            // A positive sumNumber keeps the popup open with a long toast and no callback. Zero or
            // a negative value goes on to back.
            case CERTIFICATE:
                if (sumNumber.floatValue() > 0) {
                    Toast.makeText(getActivity(),
                            "Сумма по сертификату превышает сумму к оплате по чеку. Введите сумму по сертификату равную сумме к оплате по чеку",
                            Toast.LENGTH_LONG).show();
                } else {
                    back();
                }
                break;
            case MIXED_CASH:
                back();
                break;
            case MIXED_CARD:
                if (sumNumber.floatValue() > 0) {
                    Toast.makeText(getActivity(), "Сумма безнала не может быть больше чем итого к оплате", Toast.LENGTH_LONG).show();
                } else {
                    back();
                }
                break;
            case MIXED_CARD_MONEYBACK:
                if (sumNumber.floatValue() > 0) {
                    Toast.makeText(getActivity(), "Сумма безнала не может быть больше чем cумма к возврату", Toast.LENGTH_LONG).show();
                } else {
                    back();
                }
                break;
            case MIXED_CASH_MONEYBACK:
                if (sumNumber.floatValue() > 0) {
                    Toast.makeText(getActivity(), "Сумма наличных не может быть больше чем cумма к возврату", Toast.LENGTH_LONG).show();
                } else {
                    back();
                }
                break;
            // Uses actualCheck instead: the entry may not exceed TOTAL minus PARAMETR. In the
            // example above, 10 > 0 blocks it.
            case MIXED_CERTIFICATE:
                if (actualCheck.floatValue() > 0) {
                    Toast.makeText(getActivity(),
                            "Сумма по сертификату не может быть больше чем итого к оплате минус безнал",
                            Toast.LENGTH_LONG).show();
                } else {
                    back();
                }
                break;
            default:
                back();
                break;
        }
    }

    /**
     * Preview callbacks that this popup leaves empty.
     */
    @Override
    public void printTotalSum(String total) {
    }

    @Override
    public void startPaymentMethodScreen() {
    }

    @Override
    public void startProvisionalChequeScreen() {
    }

    @Override
    public void startTotalPayment(String text) {
    }

    /**
     * Makes the hardware back key behave like a tap on the background.
     */
    @Override
    public void backPress() {
        backBackground();
    }

    @Override
    public void showOversizeSumDialog(String text) {
    }

    @Override
    public void printOperationExpandText(String operationExpandText) {
    }

    /**
     * Clears the fields to "0" rather than zeroString. resetSumFields below uses zeroString
     * instead.
     */
    @Override
    public void clearOperation() {
        total.setText("0");
        sumText.setText("0");
    }

    @Override
    public void setTotalSumText(String total) {
        this.total.setText(total);
    }

    @Override
    public void resetAllFields() {
    }

    @Override
    public void resetSumFields() {
        sumText.setText(zeroString);
    }

    public CalculatorPopupPresenter getSalePresenter() {
        return mPopupPresenter;
    }

    public String calculateTotal() {
        BigDecimal sumDiscountItemsFromArgs = BigDecimal.ZERO;

        if (saleItem == null) {
            // requireNonNull fails fast when the fragment has no arguments. A missing SALE_ITEM
            // list leaves saleItem null.
            saleItem = Objects.requireNonNull(getArguments()).getParcelableArrayList(SALE_ITEM);
        }

        for (SaleItem item : saleItem) {
            BigDecimal percentDiscount = item.getPercentDiscount();
            // Uses compareTo rather than equals, so both 0 and 0.00 count as no discount.
            if (percentDiscount.compareTo(BigDecimal.ZERO) == 0) {
                sumDiscountItemsFromArgs = sumDiscountItemsFromArgs.add(scaleMoney(item.getPrice().multiply(item.getAmount())));
            }
        }
        BigDecimal sumDiscountFromArgs = scaleMoney(new BigDecimal(discount));
        BigDecimal sumDiscountResult = getValueFromPercent(sumDiscountItemsFromArgs, sumDiscountFromArgs, BigDecimal.ONE);

        BigDecimal totalFromArgs = new BigDecimal(getArguments().getString(TOTAL, ""));

        return scaleMoney(scaleMoney(totalFromArgs.subtract(sumDiscountResult))).toString();
    }

    /**
     * Builds the total-line text: DISCOUNT shows calculateTotal, CHANGE shows the entered amount
     * minus startDiscount, and any other type gets an empty string. The incoming text is parsed
     * first, so it must be decimal even when it goes unused.
     */
    private String getDiscount(String discount) {

        BigDecimal discountInt = new BigDecimal(discount);
        discount = "";

        switch (type) {

            case DISCOUNT:
                discount = calculateTotal();
                break;
            case CHANGE:
                // The pattern keeps at most two fraction digits and drops trailing zeros, so 50
                // minus 37.50 gives "12.5". The default locale may print a comma, which the
                // replace below turns into a dot.
                DecimalFormat df = new DecimalFormat("#.##");
                discount = df.format(discountInt.subtract(startDiscount));
                break;
        }

        return discount.replace(',', '.');
    }

    /**
     * Accepts or rejects a proposed input against the previous accepted text in discount and
     * against a limit. The limit is ScaleFormatter.HUNDRED for DISCOUNT and MAX_SUM_VALUE for
     * every other type. An empty input passes through unchanged.
     */
    private String convertValue(String value) {
        String result = value;
        BigDecimal limitValue = ScaleFormatter.MAX_SUM_VALUE;

        switch (type) {
            case DISCOUNT:
                limitValue = ScaleFormatter.HUNDRED;
                break;
        }

        if (value.length() > 0) {

            // An input that is only the DOT name gets the ZERO name put in front of it.
            if (value.equals(InputEvent.DOT.getName())) {
                value = InputEvent.ZERO.getName() + value;
            }

            // When the previous text is "0", the first character is dropped unless the input is
            // ZERO followed by DOT, so "05" becomes "5". An input reduced to nothing becomes
            // zeroString.
            if (discount.equals(BigDecimal.ZERO.toString()) && !value.equals(InputEvent.ZERO.getName() + InputEvent.DOT.getName())) {
                value = value.substring(1);
            }

            if (value.equals("")) {
                value = zeroString;
            }

            BigDecimal inputValue = new BigDecimal(value);
            // compareTo yields -1, 0 or 1. Above the limit, the presenter drops the last keystroke
            // and is reset to the previous text, which is kept. At the limit, the limit's own text
            // is used; below it, the input is kept. In both of those cases, an input with more
            // than two decimals, such as "12.345", keeps the previous text instead.
            switch (inputValue.compareTo(limitValue)) {
                case 1:
                    mPopupPresenter.deleteLastCharOne();
                    mPopupPresenter.setSumText(discount);
                    result = discount;
                    break;
                case 0:
                    result = limitValue.toString();
                    if (inputValue.scale() > 2) {
                        result = discount;
                    }
                    break;
                default:
                    if (inputValue.scale() > 2) {
                        result = discount;
                    } else {
                        result = value;
                    }

            }
        }

        // The text "0.0" is normalised to zeroString.
        if (result.equals("0.0")) {
            result = zeroString;
        }
        return result;
    }

    /**
     * Returns the text without its last character. An empty string makes deleteCharAt throw
     * StringIndexOutOfBoundsException.
     */
    public static String removeLastChar(String signs) {
        StringBuilder builder = new StringBuilder(signs);
        builder.deleteCharAt(signs.length() - 1);
        return String.valueOf(builder);
    }

    /**
     * Reads the starting amount (default "0") and the type (default ""). A starting amount of "0"
     * becomes empty, so initializeField leaves startDiscount unset.
     */
    private void setDiscountFromArg() {
        discount = getArguments().getString(PARAMETR, "0");
        type = getArguments().getString(TYPE, "");
        if (discount.equals("0")) {
            discount = "";
        }
    }

    /**
     * TOTAL must be decimal text. CALLBACK and CERTIFICATE are read here, and discount passes
     * through convertValue so the starting value obeys the same limits as typed input.
     */
    private void initializeField() {
        BigDecimal totalFromArgs = new BigDecimal(getArguments().getString(TOTAL, ""));
        String certificateSum = getArguments().getString(CERTIFICATE, "");
        totalResult = totalFromArgs;
        callBackResult = getArguments().getParcelable(CALLBACK);

        discount = convertValue(discount);
        if (discount.equals("0.0")) {
            discount = zeroString;
        } else if (!discount.equals("")) {
            startDiscount = new BigDecimal(discount);
        }
        // Mixed types prefill the sum field: MIXED_CERTIFICATE with the CERTIFICATE argument
        // (empty when absent), the others with TOTAL. All other types start at zeroString and show
        // TOTAL as "#.##", so 12.50 becomes "12.5" and 12.00 becomes "12".
        switch (type) {
            case MIXED_CERTIFICATE:
                sumText.setText(certificateSum);
                break;
            case MIXED_CASH:
                sumText.setText(totalResult.toString());
                break;
            case MIXED_CARD:
                sumText.setText(totalResult.toString());
                break;
            case MIXED_CASH_MONEYBACK:
                sumText.setText(totalResult.toString());
                break;
            case MIXED_CARD_MONEYBACK:
                sumText.setText(totalResult.toString());
                break;
            default:
                sumText.setText(zeroString);
                DecimalFormat df = new DecimalFormat("#.##");
                String itogo = df.format(totalFromArgs).replace(',', '.');
                total.setText(itogo);
                break;
        }
    }
}
