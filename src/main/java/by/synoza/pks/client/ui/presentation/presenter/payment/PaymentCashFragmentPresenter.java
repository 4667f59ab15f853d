/*
 * Drives the cash payment screen. setTotalValue fixes the amount due, and calculateChange turns
 * the typed deposit into change and decides whether the payment is accepted. totalButtonPressed
 * checks the register's cash balance, then executeSale formats a SaleUI and runs the sale on an io
 * thread, with results delivered on the main thread. checkValidData and getXreport hand work to
 * CashBoxUtils with callbacks, and results come back through onValidDataChecked and
 * onXReportReceived. bind must supply the UserPreferenceHelper before any sale is formatted, and
 * the SaleOperation getters need setSaleOperation first.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.annotation.SuppressLint;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentCashFragmentView;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PaymentCashFragmentPresenter extends MvpPresenter<PaymentCashFragmentView> {

    private UserPreferenceHelper preferenceHelper;
    /**
     * Stays null until setSaleOperation runs. Among the getters that read it, only getChangeValue
     * checks for null first.
     */
    private SaleOperation saleOperationIntent;

    /**
     * Null until setTotalValue. calculateChange and getTotalValueText both need it set.
     */
    private BigDecimal totalValue;
    private BigDecimal changeValue = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
    /**
     * The last accepted input from calculateChange, which executeSale and checkValidData pass as
     * the deposit to formatCashSale.
     */
    private BigDecimal depositSumValue = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
    private AvXReport avXReport;

    /**
     * Set only by calculateChange. totalButtonPressed starts the sale only while this is true.
     */
    private boolean isPaymentAccepted = false;
    private BigDecimal percentChequeDiscount = ScaleFormatter.scaleMoney(BigDecimal.ZERO);

    /**
     * On true the view starts the operation. On false the progress bar is hidden and the
     * no-fiscal-data error is shown.
     */
    private void handleValidData(boolean validData) {
        if (validData) {
            getViewState().startOperation();
        } else {
            getViewState().stateProgressBar(false);
            getViewState().showMessageError(OperationError.NO_FISCAL_DATA_FOR_TOKEN.getMessage());
        }
    }

    /**
     * Reads the currency from preferences, unlike checkValidData, which uses a fixed "BYN". Errors
     * from the sale stream hide the progress bar and are shown as a message.
     */
    @SuppressLint("CheckResult")
    private void executeSale(ArrayList<SaleItem> itemList, SettingsDAO settingsDAO) {
        getViewState().stateProgressBar(true);
        PreferenceManager prefs = new PreferenceManager(
                ClientApplication.Companion.getApplication().getApplicationContext());
        // Needs bind to have run, because the cashier name comes from preferenceHelper's selected
        // user.
        SaleUI sale = SaleFormatter.getInstance(this.preferenceHelper.getSelectedUser().getName(), prefs.getCurrencyName(), itemList, percentChequeDiscount)
                .formatCashSale(depositSumValue);

        by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation.newInstance().execute(sale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getViewState().stateProgressBar(false);
                    // Wrong date/time gets its own view call. Any state other than SUCCESS is
                    // turned into text by ErrorMessageHelper.
                    if (result.fiscalState.equals(State.BAD_DATE_TIME)) {
                        getViewState().showErrorTime();
                    } else {
                        if (result.fiscalState == State.SUCCESS) {
                            // On success the returned document is serialized to a string and
                            // passed to the total-payment screen as its copy-cheque argument.
                            getViewState().startTotalPayment(getArgsForCopyCheque((SaleUI) result.document));
                        } else {
                            getViewState().showMessageError(ErrorMessageHelper.getMessageFromState(result.fiscalState));
                        }
                    }
                }, throwable -> {
                    getViewState().stateProgressBar(false);
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of failing.
                    getViewState().showMessageError(String.valueOf(throwable.getMessage()));
                });
    }

    public void bind(UserPreferenceHelper prefsDao) {
        this.preferenceHelper = prefsDao;
    }

    private String getArgsForCopyCheque(SaleUI data) {
        Serializer serializer = new Serializer();
        // Serializes with the runtime class of the document, not a fixed declared type.
        return serializer.serialize(data, data.getClass());
    }

    private void storeXReport(AvXReport xReport) {
        avXReport = xReport;
    }

    /**
     * Example: with a total of 12.50, typing "20" calls setWithChange, accepts the payment and
     * shows 7.50. Typing "10" shows 0.00, marks the payment not accepted and leaves changeValue at
     * its previous value. Empty text returns before anything changes, while other non-numeric text
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public void calculateChange(String txtInputNumber) {
        if (txtInputNumber.isEmpty()) {
            return;
        }
        // compareTo ignores scale, so "12.5" counts as equal to 12.50 and does not call
        // setWithChange.
        if ((new BigDecimal(txtInputNumber)).compareTo(totalValue) != 0) {
            getViewState().setWithChange();
        }
        depositSumValue = new BigDecimal(txtInputNumber);

        if (depositSumValue.compareTo(totalValue) < 0) {
            isPaymentAccepted = false;
            getViewState().setChange(ScaleFormatter.scaleMoney(BigDecimal.ZERO).toString());
        } else {
            isPaymentAccepted = true;
            changeValue = depositSumValue.subtract(totalValue);
            getViewState().setChange(changeValue.toString());
        }
    }

    public void checkValidData(ArrayList<SaleItem> saleItemList) {
        // The sale is built only so CashBoxUtils can validate it. The answer is meant to arrive
        // through onValidDataChecked, which hands the boolean to handleValidData.
        SaleUI sale = SaleFormatter.getInstance(preferenceHelper.getSelectedUser().getName(), "BYN", saleItemList, percentChequeDiscount)
                .formatCashSale(depositSumValue);

        CashBoxUtils.INSTANCE.validData(sale, new PaymentCashBoolCallback(this));
    }

    public AvXReport getAvXReport() {
        return avXReport;
    }

    /**
     * Change is cash minus total, rounded half-up to two places, or 0.00 when the operation type
     * string is empty. Example: cash 20 and total 12.345 give 7.655, which rounds to 7.66.
     */
    public BigDecimal getChange() {
        BigDecimal change = BigDecimal.ZERO;

        if (!saleOperationIntent.getTypeMoneyOperation().isEmpty()) {
            change = (saleOperationIntent.getCash().subtract(saleOperationIntent.getTotalSum()));
        }
        return change.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Refreshes the cached changeValue from the sale operation when one is present and its type is
     * non-empty. Otherwise it returns whatever calculateChange last stored. The result is not
     * rounded.
     */
    public BigDecimal getChangeValue() {
        if (saleOperationIntent != null) {
            if (!saleOperationIntent.getTypeMoneyOperation().isEmpty()) {
                changeValue = (saleOperationIntent.getCash().subtract(saleOperationIntent.getTotalSum()));
            }
        }

        return changeValue;
    }

    public String getDiscount() {
        return saleOperationIntent.getChequeDiscount()
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * A null or empty intent list gives an empty list. Each intent's discount lands in the item's
     * chequeDiscount, and a codeNumber that is not a valid long throws NumberFormatException.
     */
    public ArrayList<SaleItem> getListItemsSale() {
        ArrayList<SaleItem> itemList = new ArrayList<>();
        List<SaleItemIntent> listIntent = saleOperationIntent.getItemList();
        if (listIntent != null && !listIntent.isEmpty()) {
            for (int i = 0; i < listIntent.size(); i++) {
                SaleItem item = new SaleItem();
                SaleItemIntent intent = listIntent.get(i);
                item.setAmount(intent.getAmount());
                item.setPrice(intent.getPrice());
                item.setPriceNoTax(intent.getPriceNoTax());
                item.setChequeDiscount(intent.getDiscount());
                item.setProductType(intent.getTypeCode());
                item.setProductId(Long.parseLong(intent.getCodeNumber()));
                item.setNameTitle(intent.getNameTitle());
                itemList.add(item);

            }
        }
        return itemList;
    }

    public SaleOperation getSaleOperationIntent() {
        return saleOperationIntent;
    }

    /**
     * True when cash and total match after rounding to cents. Example: cash 12.504 and total 12.50
     * differ by 0.004, which rounds to 0.00, so the result is true.
     */
    public boolean getStateCheckBox() {
        BigDecimal value = saleOperationIntent.getCash().subtract(saleOperationIntent.getTotalSum())
                .setScale(2, RoundingMode.HALF_UP);
        return value.compareTo(BigDecimal.ZERO) == 0;
    }

    public String getTotalValueText() {
        return totalValue.toString();
    }

    @SuppressLint("CheckResult")
    public void getXreport() {
        CashBoxUtils.INSTANCE.getXReportUi(new PaymentCashXReportCallback(this));
    }

    public void setPercentChequeDiscount(BigDecimal percentChequeDiscount) {
        this.percentChequeDiscount = percentChequeDiscount;
    }

    public void setSaleOperation() {
        this.saleOperationIntent = IntentUseCase.INSTANCE.getSaleOperation();
    }

    public void setTotalValue(String totalValue) {
        // Text that is not a number throws NumberFormatException, and totalValue keeps its old
        // value.
        this.totalValue = new BigDecimal(totalValue);
    }

    /**
     * The sale proceeds only when the deposit covers the total (calculateChange) and the balance in
     * the preference currency covers the change. If no balance matches, cashBalance stays 0 and any
     * positive change is rejected. A null balance result does nothing at all.
     */
    public void totalButtonPressed(ArrayList<SaleItem> itemList, SettingsDAO settingsDAO, String depositSum, String change) {
        PreferenceManager prefs = new PreferenceManager(
                ClientApplication.Companion.getApplication().getApplicationContext());
        // The change text must parse as a number, otherwise NumberFormatException is thrown before
        // the balance is read.
        BigDecimal changeSum = new BigDecimal(change);
        BigDecimal cashBalance = BigDecimal.ZERO;
        // The balance query runs directly on the calling thread, unlike the sale itself.
        Result<List<CashBalance>, State> listResult = ClientApplication.Companion.getApplication()
                .getCashboxAdapter().cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses());
        if (listResult.getOperationValue() != null) {
            for (int i = 0; i < listResult.getOperationValue().size(); i++) {
                // When several balances share the currency, the last matching one in the list
                // wins.
                if (listResult.getOperationValue().get(i).getCurrency().equals(prefs.getCurrencyName())) {
                    cashBalance = listResult.getOperationValue().get(i).getBalance();
                }
            }

            // The balance check comes before the acceptance check, so an uncovered change shows
            // the no-argument message even when the deposit was short.
            if (cashBalance.compareTo(changeSum) >= 0) {
                if (isPaymentAccepted) {
                    // The view receives the register balance as a float.
                    getViewState().setTotalSummKasa(cashBalance.floatValue());
                    executeSale(itemList, settingsDAO);
                } else {
                    getViewState().showMessageError(OperationError.NOT_AMOUNT_TO_PAY.getMessage());
                }
            } else {
                getViewState().showMessage();
            }
        }
    }

    /**
     * Entry point for the valid-data result, forwarded unchanged to handleValidData.
     */
    public void onValidDataChecked(boolean validData) {
        handleValidData(validData);
    }

    /**
     * Entry point for the X-report result. It replaces any report stored earlier.
     */
    public void onXReportReceived(AvXReport report) {
        storeXReport(report);
    }
}
