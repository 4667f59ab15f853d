/*
 * Handles payment of a sale by certificate. initDataIntent loads the sale request from
 * IntentUseCase into saleOperationIntent, and the getters and the item conversion read that field
 * without a null check, so initDataIntent must run and return true first. bind must also run
 * before checkValid or saleCertificateMethod, because both read the selected user from
 * preferenceHelper. checkValid formats the items and certificate into a SaleUI document and hands
 * it to CashBoxUtils with a callback that holds this presenter, and onValidationResult turns the
 * outcome into a start signal or an error. saleCertificateMethod formats the document again,
 * executes the sale and hands the serialized result document to the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.payment;

import android.annotation.SuppressLint;
import android.app.Activity;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.view.payment.PaymentCertificateView;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PaymentCertificatePresenter extends MvpPresenter<PaymentCertificateView> {

    /**
     * Turns the completed sale document into a string through Serializer, keyed by its runtime
     * class; saleCertificateMethod passes this string to the view as the copy-cheque arguments.
     */
    private String getArgsForCopyCheque(SaleUI saleDocument) {

            Serializer serialize = new Serializer();
            return serialize.serialize(saleDocument, saleDocument.getClass());
    }

    /**
     * A passed validation only asks the view to start the operation and leaves the progress bar
     * running; a failed one hides the bar and shows the NO_FISCAL_DATA_FOR_TOKEN message.
     */
    private void handleValidation(boolean status) {
            if (status) {
                    getViewState().startOperation();
            } else {
                    getViewState().stateProgressBar(false);
                    getViewState().showMessageErrorText(OperationError.NO_FISCAL_DATA_FOR_TOKEN.getMessage());
            }
    }


    /**
     * Set only through bind; checkValid and saleCertificateMethod dereference it, so calling
     * either before bind throws a NullPointerException.
     */
    private UserPreferenceHelper preferenceHelper;
    /**
     * Null until initDataIntent finds a sale request; it is public, so other code can read or
     * replace it.
     */
    public SaleOperation saleOperationIntent;

    public void bind(UserPreferenceHelper preferenceHelper) {
            this.preferenceHelper = preferenceHelper;
    }

    public String getTotalSumIntent() {

        // Rounds half up to two places before converting to text, so a total of 12.345 becomes
        // "12.35" and 12.3 becomes "12.30".
        return (saleOperationIntent.getTotalSum()).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }

    public BigDecimal getDiscount() {

        // Uses the same two-place half-up rounding as the total, but returns the discount as a
        // BigDecimal so it can be passed on as a number.
        return (saleOperationIntent.getChequeDiscount()).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    public String getCountSaleIntent() {

        // Counts item lines, not quantities: three lines with amount 2 each give "3". A null item
        // list throws here, while getListItemsSale treats it as empty.
        return String.valueOf(saleOperationIntent.getItemList().size());
    }

    /**
     * Reads the same total as getTotalSumIntent, so the certificate sum offered equals the sale
     * total.
     */
    public String getCertificateSum() {
            return saleOperationIntent.getTotalSum().setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }

    public void setTotalValue(String totalValue) {

    }


    /**
     * When no sale request is present, it calls closeAppAndReturnErrorResult with the
     * INVALID_CASHBOX_REST code and message and returns false, so callers must stop on false.
     */
    public Boolean initDataIntent(Activity context) {
            saleOperationIntent = IntentUseCase.INSTANCE.getSaleOperation();
            if (saleOperationIntent != null) {
                    return true;
            } else {
                    IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(context,
                        OperationError.INVALID_CASHBOX_REST.getCode(),
                        context.getString(R.string.error_title),
                        OperationError.INVALID_CASHBOX_REST.getMessage());}
                    return false;
    }


    /**
     * Builds a new list on every call, so changes to the returned SaleItem objects do not carry
     * over to later calls.
     */
    public ArrayList<SaleItem> getListItem() {
            return getListItemsSale();
    }


    /**
     * Shows the progress bar, formats the items, discount and certificate into a SaleUI with the
     * selected user's name and the PreferenceManager currency, and executes the sale. The result
     * state is checked in order: BAD_DATE_TIME shows the time error, SUCCESS serializes the
     * returned document for startTotalPayment, and any other state is shown as a fiscal toast.
     */
    @SuppressLint("CheckResult")
    public void saleCertificateMethod(String certificate, ArrayList<SaleItem> saleItems, BigDecimal discount) {
            getViewState().stateProgressBar(true);
            PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());

            SaleUI saleDocument =
                    SaleFormatter.getInstance(
                            preferenceHelper.getSelectedUser().getName(),
                            preferenceManager.getCurrencyName(),
                            saleItems,
                            discount)
                            .formatCertificate(certificate);

            by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation saleOperation =
                    by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation.newInstance();
            // No subscribeOn is set here; a failed operation stops the progress bar and is
            // reported to the view.
            saleOperation.execute(saleDocument)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                            if(result.fiscalState.equals(State.BAD_DATE_TIME)){
                                    getViewState().showErrorTime();
                            }else if(result.fiscalState == State.SUCCESS) {

                                    // The operation returns the document it completed, and it is
                                    // cast back to SaleUI, the type that was submitted.
                                    SaleUI resultSaleDocument = (SaleUI) result.document;

                                    String argsForCopyCheque = getArgsForCopyCheque(resultSaleDocument);
                                    getViewState().startTotalPayment(argsForCopyCheque);
                            }
                            else {
                            getViewState().showErrorFiscalToast(result.fiscalState);
                            }
                    }, error -> {
                            getViewState().stateProgressBar(false);
                            getViewState().showMessageErrorText(error.getMessage() != null ? error.getMessage() : error.toString());
                    });

    }


    /**
     * Copies each request line into a SaleItem field by field, mapping discount to chequeDiscount
     * and typeCode to productType; a null or empty list yields an empty list.
     */
    private ArrayList<SaleItem> getListItemsSale() {
            List<SaleItemIntent> itemList = saleOperationIntent.getItemList();
            ArrayList<SaleItem> saleItemList = new ArrayList<>();
            if (itemList != null && !itemList.isEmpty()) {
                    for (int i = 0; i < itemList.size(); i++) {
                            SaleItem saleItem = new SaleItem();

                        SaleItemIntent saleItemIntent = itemList.get(i);

                        saleItem.setAmount(saleItemIntent.getAmount());
                        saleItem.setPrice(saleItemIntent.getPrice());
                        saleItem.setPriceNoTax(saleItemIntent.getPriceNoTax());
                        saleItem.setChequeDiscount(saleItemIntent.getDiscount());
                        saleItem.setProductType(saleItemIntent.getTypeCode());

                        // The code number must be a decimal string: "00123" becomes product id
                        // 123, while letters or an empty value throw NumberFormatException and
                        // abort the whole conversion.
                        saleItem.setProductId(Long.parseLong(saleItemIntent.getCodeNumber()));
                        saleItem.setNameTitle(saleItemIntent.getNameTitle());
                        saleItemList.add(saleItem);
                }
        }
            return saleItemList;
    }

    // Called back by the validation callback with the validation outcome
    public void onValidationResult(boolean status) {
            handleValidation(status);
    }

    /**
     * Builds the same kind of document as saleCertificateMethod, but with the currency fixed to
     * "BYN" instead of the PreferenceManager value and without showing progress; the outcome
     * arrives later through the callback.
     */
    public void checkValid(String certificate, ArrayList<SaleItem> arrayListItems, BigDecimal discount) {

            SaleUI saleDocument =
                    SaleFormatter.getInstance(
                            preferenceHelper.getSelectedUser().getName(),
                            "BYN",
                            arrayListItems,
                            discount)
                            .formatCertificate(certificate);
            PaymentCertificateBoolCallback callback = new PaymentCertificateBoolCallback(this);

            CashBoxUtils.INSTANCE.validData(saleDocument, callback);

    }

    /**
     * Both strings must parse as decimals, or new BigDecimal throws. A certificate sum of 10.00
     * against 15.00 gives compareTo -1 and calls successCertificate, equal sums also pass, and
     * 20.00 against 15.00 shows the toast.
     */
    public void totalButtonPressed(String certificateSumString, String ostatokString){

            BigDecimal certificateSum = (new BigDecimal(certificateSumString));
            BigDecimal ostatok = (new BigDecimal(ostatokString));

            if (certificateSum.compareTo(ostatok)<=0) {
                    getViewState().successCertificate();
            }else
                    getViewState().showMessageToast("Сумма по сертификату меньше суммы к оплате по чеку. "
                            + "Воспользуйтесь функцией смешанной оплаты");
    }
}
