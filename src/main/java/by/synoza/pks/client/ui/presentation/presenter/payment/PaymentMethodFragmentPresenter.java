/*
 * Drives the payment method screen and money-back cheques. initDataIntent loads the sale request
 * into saleOperationIntent, and the string getters and getListItemsSale read that field without a
 * null check. cashButtonPressed either sends the view to cash payment or, for payment type 5,
 * compares the cashbox balance in the preference currency against the intent's total_sum and calls
 * printChequeMoneyBack when the balance covers it. printChequeMoneyBack builds a MoneyBackUI
 * through getMoneyBackUi from the activity's intent extras, runs MoneyBackOperation on an IO
 * thread and reports each outcome to the view on the main thread.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.moneyback.MoneyBackOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentMethodFragmentView;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import timber.log.Timber;

/**
 * {@link PaymentMethodFragmentPresenter} <- содержит логику формирования объектов Документов
 * и получения результата выполнения операции (Документа).
 */

@InjectViewState
public class PaymentMethodFragmentPresenter extends MvpPresenter<PaymentMethodFragmentView> {

    /**
     * Null until initDataIntent succeeds; getCashless, getDiscount, getTotalSum and
     * getListItemsSale throw if called earlier.
     */
    public SaleOperation saleOperationIntent;

    /**
     * Serializes the money-back document through Serializer, keyed by its runtime class.
     */
    private String getArgsForCopyCheque(MoneyBackUI moneyBackUI){
        Serializer serialize = new Serializer();
        return serialize.serialize(moneyBackUI, moneyBackUI.getClass());
    }

    /**
     * Does nothing when ValidUtils.isAutoTimeSettings returns true. Payment type 5 is the type for
     * which selectTitle shows the money_back title; any other type only calls startCashPayment.
     * For type 5 the total_sum extra must be present and numeric, or new BigDecimal throws.
     */
    public void cashButtonPressed(Activity activity, int paymentType, SettingsDAO settingsDAO, UserPreferenceHelper preferenceHelper, int moneyBackType) {

        if (!ValidUtils.isAutoTimeSettings(activity)) {
            if (paymentType == 5) {
                String totalSumExtra = activity.getIntent().getStringExtra("total_sum");

                PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());

                BigDecimal totalSum = new BigDecimal(totalSumExtra);
                // Reads balances synchronously on the calling thread from the cashbox executor,
                // passing the course list from OpenShiftOperation.
                Result<List<CashBalance>, State> result = ClientApplication.Companion.getApplication().getCashboxAdapter().cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses());

                BigDecimal balance = BigDecimal.ZERO;

                // With no balance list, nothing is shown and no cheque is printed.
                if (result.getOperationValue() != null) {
                    for (int i = 0; i < result.getOperationValue().size(); i++) {


                        // Picks the balance whose currency matches the preference currency. With
                        // several matches the last one wins, and with none the balance stays zero.
                        // Example: a balance of 50.00 against a total of 30.00 gives compareTo 1
                        // and printing starts, while a total of 60.00 shows the message instead.
                        if (result.getOperationValue().get(i).getCurrency().equals(preferenceManager.getCurrencyName())) {
                            balance = result.getOperationValue().get(i).getBalance();
                        }
                    }
                    if (balance.compareTo(totalSum) >= 0) {
                        getViewState().showProgress();
                        // Passes an empty string as bankReceipt, which getMoneyBackUi stores on
                        // the document.
                        printChequeMoneyBack(activity, settingsDAO, preferenceHelper, moneyBackType, "");
                    } else {
                        getViewState().showMessage();
                    }
                }
            } else getViewState().startCashPayment();
        }
    }


    /**
     * Only type 5 sets a title; for other types the view keeps its current title.
     */
    public void selectTitle(int paymentType) {
        if(paymentType == 5) getViewState().setTitle(R.string.money_back);
    }



    ///получить данные из Интента для формирования PaymentMethod
    public Boolean initDataIntent(Activity context) {
        saleOperationIntent = IntentUseCase.INSTANCE.getSaleOperation();
        if (saleOperationIntent != null) {
            return true;
        } else{
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(context,
                    OperationError.INVALID_CASHBOX_REST.getCode(),
                    context.getString(R.string.error_title),
                    OperationError.INVALID_CASHBOX_REST.getMessage());
        }
        return false;
    }

    public String getCashless(){
        // These getters round half up to two places, so 4.005 becomes "4.01" and 7 becomes "7.00".
        return saleOperationIntent.getCashless().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getDiscount(){
        return saleOperationIntent.getChequeDiscount().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getTotalSum(){
        return saleOperationIntent.getTotalSum().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Uses the same line-by-line copy as the certificate presenter: a null or empty list gives an
     * empty result, and a non-numeric code number throws NumberFormatException from
     * Long.parseLong.
     */
    public ArrayList<SaleItem> getListItemsSale(){
        List<SaleItemIntent> itemList = saleOperationIntent.getItemList();
        ArrayList<SaleItem> saleItemList = new ArrayList<>();
        if ((itemList != null) && (!itemList.isEmpty())) {

            for (int i = 0; i< itemList.size(); i++) {
                SaleItem saleItem = new SaleItem();
                SaleItemIntent saleItemIntent = itemList.get(i);

                saleItem.setAmount(saleItemIntent.getAmount());
                saleItem.setPrice(saleItemIntent.getPrice());
                saleItem.setPriceNoTax(saleItemIntent.getPriceNoTax());
                saleItem.setChequeDiscount(saleItemIntent.getDiscount());
                saleItem.setProductType(saleItemIntent.getTypeCode());

                saleItem.setProductId(Long.parseLong(saleItemIntent.getCodeNumber()));
                saleItem.setNameTitle(saleItemIntent.getNameTitle());
                saleItemList.add(saleItem);
            }
        }
        return saleItemList;
    }

    /**
     * Reads its inputs from the activity intent, not from saleOperationIntent: items from
     * item_list, the discount from cheque_discount and the total from total_sum, with a missing
     * discount or total taken as zero. The document uses the selected user's name and the
     * preference currency.
     */
    public MoneyBackUI getMoneyBackUi(Activity activity, int moneyBackType, UserPreferenceHelper preferenceHelper, @Nullable String bankReceipt){


    PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());

    ArrayList<SaleItem> arrayListItems = activity.getIntent().getParcelableArrayListExtra("item_list");

    BigDecimal discount;
    String chequeDiscount = activity.getIntent().getStringExtra("cheque_discount");// Получаем значение
        if (chequeDiscount!=null) discount = new BigDecimal(chequeDiscount);
        else discount = BigDecimal.ZERO;

    BigDecimal total_sum;
    String total = activity.getIntent().getStringExtra("total_sum");

        if (total!=null) total_sum = new BigDecimal(total);
        else total_sum = BigDecimal.ZERO;

        MoneyBackUI moneyBackUI;

        // Type 1 places the total in the first formatMoneyBack amount and any other type places it
        // in the second; the third is always zero. A total of 25.00 gives (25.00, 0, 0) with type
        // 1 and (0, 25.00, 0) with type 2.
        if (moneyBackType == 1) {

            moneyBackUI = MoneyBackFormatter.getInstance(
                    preferenceHelper.getSelectedUser().getName(),
                    preferenceManager.getCurrencyName(),
                    arrayListItems,
                    discount).formatMoneyBack(total_sum, BigDecimal.ZERO, BigDecimal.ZERO);

        } else

        { moneyBackUI = MoneyBackFormatter.getInstance(
                preferenceHelper.getSelectedUser().getName(),
                preferenceManager.getCurrencyName(),
                arrayListItems,
                discount).formatMoneyBack(BigDecimal.ZERO, total_sum, BigDecimal.ZERO);}




        // The receipt is stored as given, so it may be null or the empty string passed by
        // cashButtonPressed.
        moneyBackUI.setBankReceipt(bankReceipt);




        return moneyBackUI;
    }










    /**
     * getMoneyBackUi builds the document on the calling thread before execute runs, because the
     * argument is evaluated first; only the operation moves to Schedulers.io, and results come
     * back on the main thread. BAD_DATE_TIME and other failed states hide the progress indicator
     * after notifying the view, while SUCCESS calls startMoneyBack without hiding it.
     */
    @SuppressLint("CheckResult")
    public void printChequeMoneyBack(Activity activity, SettingsDAO settingsDAO, UserPreferenceHelper preferenceHelper, int moneyBackType, @Nullable String bankReceipt) {

        MoneyBackOperation moneyBack = MoneyBackOperation.getInstance();
        moneyBack.execute(getMoneyBackUi(activity, moneyBackType, preferenceHelper, bankReceipt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //onSucess
                        printStatus -> {
                            if(printStatus.fiscalState.equals(State.BAD_DATE_TIME)){
                                getViewState().showErrorTime();
                                getViewState().hideProgress();
                            }else if(printStatus.fiscalState == State.SUCCESS) {

                                // The returned document is cast back to MoneyBackUI, the type that
                                // was submitted.
                                MoneyBackUI moneyBackUI = (MoneyBackUI) printStatus.document;

                                String argsForCopyCheque = getArgsForCopyCheque(moneyBackUI);
                                getViewState().startMoneyBack();
                            }
                            else {
                                getViewState().showErrorFiscalToast(printStatus.fiscalState);
                                getViewState().hideProgress();
                            }
                        },
                        //onError
                        throwable -> {
                            getViewState().hideProgress();
                            // The toast shows the error_title string followed by ": " and the
                            // exception message, or the title alone when the message is null; the
                            // message is also logged through Timber.
                            Toast.makeText(activity.getApplicationContext(), throwable.getMessage() != null ? activity.getString(R.string.error_title) + ": " + throwable.getMessage() : activity.getString(R.string.error_title), Toast.LENGTH_LONG).show();

                            Timber.d("===========%s", throwable.getMessage());
                        }
                );
    }
}
