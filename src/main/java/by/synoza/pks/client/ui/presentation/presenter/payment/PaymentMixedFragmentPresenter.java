/*
 * Runs the mixed-payment screen, where a sale is paid by cashless, cash and certificate parts. The
 * sale request comes from IntentUseCase in initDataIntent, and the getters format its sums for
 * display. totalButtonPressed checks cashbox limits and that the parts cover the amount due, then
 * directs the view to a card dialog or straight to success. checkValidData builds a SaleUI and
 * gets its answer back through PaymentMixedBoolCallback into onDataValidated. The sale and
 * money-back operations are Rx streams observed on the main thread, and their results are routed
 * by fiscal state into view commands.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.client.operaitons.moneyback.MoneyBackOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentMixedView;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import timber.log.Timber;

@InjectViewState
public class PaymentMixedFragmentPresenter extends MvpPresenter<PaymentMixedView> {
    /**
     * Set only by initDataIntent; getCount, getTotalSum, getCash, getCashless, getCertificate and
     * getListItemsSale dereference it, so they need initDataIntent to have returned true first.
     */
    public SaleOperation saleOperationIntent;
    BigDecimal enteredAmount;
    /**
     * Assigned only by setTotalValue; calculateChange compares against it, so setTotalValue has to
     * run before any change calculation.
     */
    private BigDecimal totalValue;
    private AvXReport avXReport;
    /**
     * Updated only when the entered amount reaches the total; when the amount falls short the view
     * is shown zero, but this field keeps its earlier value, which getChangeValue then returns.
     */
    private BigDecimal changeValue = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
    private UserPreferenceHelper preferenceHelper;
    private CashboxInfo cashboxInfo;

    /**
     * Returns false after asking IntentUseCase to close the app with the INVALID_CASHBOX_REST code
     * and message under the localized error title; the boxed result is never null.
     */
    public Boolean initDataIntent(Activity activity) {
        saleOperationIntent = IntentUseCase.INSTANCE.getSaleOperation();

        if (saleOperationIntent == null) {
            String errorTitle = activity.getString(R.string.error_title);
            OperationError invalidCashboxRest = OperationError.INVALID_CASHBOX_REST;
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(activity,
                    invalidCashboxRest.getCode(), errorTitle, invalidCashboxRest.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Must run before getSaleUI, checkValidData or saleFromCashlessMethod, because getSaleUI reads
     * the selected user's name from this helper.
     */
    public void bind(UserPreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
    }

    /**
     * Расчет суммы сдачи
     */
    public void calculateChange(String sum) {
        // Empty text leaves enteredAmount and the displayed change untouched; non-numeric text
        // makes the BigDecimal constructor throw NumberFormatException.
        if (sum.isEmpty()) {
            return;
        }

        enteredAmount = new BigDecimal(sum);

        // Example: total 100.00 and entered 120.50 give change 20.50; entered 80 shows the scaled
        // zero instead of a negative change.
        if (enteredAmount.compareTo(totalValue) < 0) {
            getViewState().setChange(ScaleFormatter.scaleMoney(BigDecimal.ZERO).toString());
        } else {
            changeValue = enteredAmount.subtract(totalValue);
            getViewState().setChange(changeValue.toString());
        }
    }

    /**
     * Формирование объекта для отправки чека продажи
     */
    public SaleUI getSaleUI(ArrayList<SaleItem> saleItems, BigDecimal chequeDiscount, String cashless, String cash, String certificate, String bankReceipt) {
        final PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
        final SaleFormatter formatter;
        // With an empty data intent the caller's saleItems are used; otherwise the items are
        // rebuilt from saleOperationIntent by getListItemsSale, and the saleItems argument is
        // ignored.
        if (IntentUseCase.INSTANCE.getDataIntent().isEmpty())
            formatter = SaleFormatter.getInstance(this.preferenceHelper.getSelectedUser().getName(),
                    preferenceManager.getCurrencyName(),
                    saleItems, chequeDiscount);
        else
            formatter = SaleFormatter.getInstance(this.preferenceHelper.getSelectedUser().getName(),
                    preferenceManager.getCurrencyName(), getListItemsSale(), chequeDiscount);

        // Only the three payment strings go into formatting; the last RRN from preferences and the
        // bank receipt are set on the result afterwards.
        SaleUI saleUI = formatter.formatMixedPayment(cashless, cash, certificate);

        saleUI.setRRN(preferenceManager.getRRNLAST());
        saleUI.setBankReceipt(bankReceipt);

        return saleUI;
    }

    /**
     * Проверка данных чека перед проведением оплаты
     */
    public void checkValidData(String cashless, String cash, String certificate, ArrayList<SaleItem> saleItems, BigDecimal chequeDiscount) {
        // Validation formats the receipt with an empty bank receipt; the answer comes back through
        // PaymentMixedBoolCallback.back, which calls onDataValidated.
        SaleUI saleUI = getSaleUI(saleItems, chequeDiscount, cashless, cash, certificate, "");
        CashBoxUtils.INSTANCE.validData(saleUI, new PaymentMixedBoolCallback(this));
    }

    /**
     * Запрос X-отчета
     */
    @SuppressLint("CheckResult")
    public void getXreport() {
        // The report is stored via PaymentMixedXReportCallback, onXReportReceived and setXReport;
        // getAvXReport returns null until that callback has run.
        CashBoxUtils.INSTANCE.getXReportUi(new PaymentMixedXReportCallback(this));
    }

    /**
     * Обработка результата проверки данных на фронте
     */
    public void onDataValidated(boolean isValidData) {
        showValidDataResult(isValidData);
    }

    /**
     * Обработка отправки чека на проброс
     */
    @SuppressLint("CheckResult")
    public void saleFromCashlessMethod(String cashless, String cash, String certificate, ArrayList<SaleItem> listItemsSale, BigDecimal chequeDiscount, Bundle arguments, SettingsDAO dao, String bankReceipt) {
            by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation.newInstance().execute(getSaleUI(listItemsSale,
                    chequeDiscount,
                    cashless,
                    cash,
                    certificate,
                    bankReceipt))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(operationResult -> handleSaleResult(arguments, operationResult),
						 e -> handleSaleError(e));
    }

    public String getCount() {
        // Counts the items in the sale request; it needs a non-null item list, unlike
        // getListItemsSale, which tolerates null.
        return String.valueOf(saleOperationIntent.getItemList().size());
    }

    public String getTotalSum() {
        // Rounds half-up to two places for display, so 12.345 becomes 12.35 and 12.344 becomes
        // 12.34; getCash, getCashless and getCertificate do the same.
        return saleOperationIntent.getTotalSum().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public BigDecimal getChangeValue() {
        return changeValue;
    }

    public String getCash() {
        return saleOperationIntent.getCash().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getCashless() {
        return saleOperationIntent.getCashless().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getCertificate() {
        return saleOperationIntent.getCertificate().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public void setTotalValue(String sum) {
        // Parses the displayed total; non-numeric text throws NumberFormatException and leaves the
        // previous total in place.
        totalValue = new BigDecimal(sum);
    }



    /**
     * Решение возможности оплаты смешанным способом
     */
    public void totalButtonPressed(String change,
                                   String cashNeedEnter,
                                   String cashless,
                                   String cash,
                                   String certificate,
                                   SettingsDAO dao) {
        final PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
        // The change text is parsed as a double only for the cashbox balance check below; the
        // amount arithmetic further down uses BigDecimal.
        double balancePrice = Double.parseDouble(change);
        cashboxInfo = ClientApplication.Companion.getApplication().getCashboxAdapter().getCashboxInfo().getOperationValue();
        // First gate: if the cash part would exceed the cashbox limit for the current course list,
        // the view shows the limit message and nothing else runs.
        if (ClientApplication.Companion.getApplication().getCashboxAdapter().cashBoxExecutor.isBalanceNotMax(
                OpenShiftOperation.getListCourses(), cash)) {
            // Second gate: a failed cashbox balance check for the parsed change shows the generic
            // message instead of continuing.
            if (CashBoxUtils.INSTANCE.isCheckBalanceCashBox(balancePrice)) {
                final BigDecimal sum = new BigDecimal(cashNeedEnter);
                final BigDecimal cashlessPay = new BigDecimal(cashless);
                final BigDecimal cashPay = new BigDecimal(cash);
                final BigDecimal certificatePay = new BigDecimal(certificate);
                // Remaining due equals the amount to pay minus the three entered parts, taken from
                // the cashless, cash and certificate arguments in that order. Example:
                // 100 − 60 − 30 − 10 = 0, so payment may proceed.
                final BigDecimal result = sum.subtract(cashlessPay).subtract(cashPay).subtract(certificatePay);
                // Any positive remainder blocks payment; zero or a negative remainder
                // (overpayment) lets it proceed.
                if (result.floatValue() > 0) {
                    getViewState().showMessageToast("Итого к оплате превышает сумму внесенных оплат");
                } else {
                    // The cashless string is passed as the entered sum, so the shown change is
                    // cashless minus the total set by setTotalValue.
                    calculateChange(cashless);
                    // The comparison is on the exact text "0.00", so "0" or "0.0" still opens the
                    // payment-method dialog; only that exact string goes straight to
                    // successPaymentCard with an empty argument.
                    if (!cashless.equals("0.00"))
                        getViewState().setDialogPaymentMethodFragment();
                    else {
                        getViewState().successPaymentCard("");
                    }
                }
            } else {
                getViewState().showMessage();
            }
        } else {
            getViewState().showMessageLimit();
        }
    }

    /**
     * Формирование аргументов при отправке чека на принтер
     */
    private String getArgsForCopyCheque(MoneyBackUI moneyBackUI) {
        // Serializes the document with its runtime class, producing the string used as copy-cheque
        // arguments; the SaleUI overload below works the same way.
        return new Serializer().serialize(moneyBackUI, moneyBackUI.getClass());
    }

    private String getArgsForCopyCheque(SaleUI saleUI) {
        return new Serializer().serialize(saleUI, saleUI.getClass());
    }

    private ArrayList<SaleItem> getListItemsSale() {
        List<SaleItemIntent> items = saleOperationIntent.getItemList();
        final ArrayList<SaleItem> sales = new ArrayList<>();

        // A null or empty item list yields an empty list rather than an exception.
        if (items == null || items.isEmpty())
            return sales;

        for (int i = 0; i < items.size(); i++) {
            SaleItem saleItem = new SaleItem();
            SaleItemIntent itemIntent = items.get(i);

            saleItem.setAmount(itemIntent.getAmount());
            saleItem.setPrice(itemIntent.getPrice());
            saleItem.setPriceNoTax(itemIntent.getPriceNoTax());
            // The intent item's discount is copied into the sale item's cheque-discount field.
            saleItem.setChequeDiscount(itemIntent.getDiscount());
            saleItem.setProductType(itemIntent.getTypeCode());
            // The code number must parse as a long; otherwise NumberFormatException aborts
            // building the whole list.
            saleItem.setProductId(Long.parseLong(itemIntent.getCodeNumber()));
            saleItem.setNameTitle(itemIntent.getNameTitle());

            sales.add(saleItem);
        }
        return sales;
    }

    /**
     * Обработка результата печати чека возврата
     */
    @SuppressLint("CheckResult")
    public void printChequeMoneyBack(Activity activity, SettingsDAO dao, UserPreferenceHelper preferenceHelper, String sumCash, String sumEntered) {
            // The operation is subscribed on the io scheduler and its result is observed on the
            // main thread, where it goes to handleMoneyBackResult, or to handleMoneyBackError on
            // failure.
            MoneyBackOperation.getInstance().execute(getMoneyBackUi(activity, sumCash, sumEntered, preferenceHelper))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(operationResult -> handleMoneyBackResult(operationResult),
							e -> handleMoneyBackError(e));
    }

    /**
     * Обработка состояния проверки данных
     */
    private void showValidDataResult(boolean isValidData) {
        // True starts the operation and leaves progress visible; false hides progress and shows
        // the NO_FISCAL_DATA_FOR_TOKEN message.
        if (isValidData)
            getViewState().startOperation();
        else {
            getViewState().hideProgress();
            getViewState().showMessageToast(OperationError.NO_FISCAL_DATA_FOR_TOKEN.getMessage());
        }
    }

    /**
     * Формирование данных для отправки на принтер
     */
    public MoneyBackUI getMoneyBackUi(Activity activity, String sumBalance, String sumEntered, UserPreferenceHelper helper) {
        final PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
        // Items and cheque discount come from the activity's intent extras "item_list" and
        // "cheque_discount"; a missing discount becomes zero.
        ArrayList<SaleItem> saleItems = activity.getIntent().getParcelableArrayListExtra("item_list");
        final String chequeDiscount = activity.getIntent().getStringExtra("cheque_discount");
        final String description = activity.getIntent().getStringExtra("total_sum");
        // sumBalance and sumEntered are parsed as BigDecimal and passed with zero as the third
        // amount; either string being non-numeric throws before formatting.
        return MoneyBackFormatter.getInstance(helper.getSelectedUser().getName(),
                preferenceManager.getCurrencyName(),
                saleItems, chequeDiscount == null ? BigDecimal.ZERO : new BigDecimal(chequeDiscount))
                .formatMoneyBack(new BigDecimal(sumBalance), new BigDecimal(sumEntered), BigDecimal.ZERO);
    }

    public void onXReportReceived(AvXReport avXReport) {
        // Called by PaymentMixedXReportCallback; the stored report is what getAvXReport returns
        // afterwards.
        setXReport(avXReport);
    }

    public AvXReport getAvXReport() {
        return avXReport;
    }

    private void setXReport(AvXReport avXReport) {
        this.avXReport = avXReport;
    }

    private void handleMoneyBackResult(OperationResult result) throws Exception {
		// BAD_DATE_TIME is checked first, then SUCCESS; every other state is passed to
		// showErrorFiscalToast, and progress is hidden after any of the three branches.
		if (result.fiscalState.equals(State.BAD_DATE_TIME)) {
			getViewState().showErrorTime();
		} else if (result.fiscalState == State.SUCCESS) {
			// The cast assumes the money-back operation returns a MoneyBackUI document; the
			// serialized string is computed but not passed on, and the view only gets
			// startMoneyBack.
			final MoneyBackUI moneyBackUI = (MoneyBackUI) result.document;
			getArgsForCopyCheque(moneyBackUI);
			getViewState().startMoneyBack();
		} else {
			getViewState().showErrorFiscalToast(result.fiscalState);
		}
		getViewState().hideProgress();
    }

    private void handleMoneyBackError(Throwable error) throws Exception {
        // A failed money-back stream is logged through Timber and only progress is hidden; no
        // error message reaches the view.
        Timber.e(error);
        getViewState().hideProgress();
    }

    private void handleSaleResult(Bundle arguments, OperationResult result) throws Exception {
		if (result.fiscalState.equals(State.BAD_DATE_TIME)) {
			getViewState().showErrorTime();
		} else if (result.fiscalState == State.SUCCESS) {
			// On success the returned document is cast to SaleUI, serialized, and handed with the
			// caller's arguments bundle to startTotalPayment.
			final SaleUI saleUI = (SaleUI) result.document;
			final String argsForCopyCheque = getArgsForCopyCheque(saleUI);
			getViewState().startTotalPayment(argsForCopyCheque, arguments);
		} else {
			getViewState().showErrorFiscalToast(result.fiscalState);
		}
		getViewState().hideProgress();
    }

    private void handleSaleError(Throwable error) throws Exception {
			// On a failed sale stream the total button state is set back to true before progress
			// is hidden; the error itself is not logged.
			getViewState().setStateTotalButton(true);
        getViewState().hideProgress();
    }
}
