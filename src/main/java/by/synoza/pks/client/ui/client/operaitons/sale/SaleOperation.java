/*
 * Runs a sale as an RxJava chain: the sale is registered with the cashbox adapter, then, only if
 * fiscalization succeeded, it is rendered to a bitmap, printed, stored and sent. One
 * SaleOperationResult instance flows through the steps; RegisterSaleStep, PrintSaleStep and
 * FinishSaleStep capture it, and the static helpers mutate its state and document in place. The
 * chain ends as an OperationResult holding the sale document and the fiscal state, so a
 * registration state other than SUCCESS still completes the Single, carrying that state.
 */
package by.synoza.pks.client.ui.client.operaitons.sale;

import android.graphics.Bitmap;

import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BankOperationUseCase;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.terminal.TypeTerminal;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

import timber.log.Timber;

public class SaleOperation {
    private PreferenceManager preferenceManager;
    private PrintConverter printConverter;
    private CashboxAdapter cashboxAdapter;

    /**
     * A mutable carrier shared by every step of one execute call. fiscalState is null until
     * applyRegistration reads it from the cashbox result.
     */
    class SaleOperationResult {
        private State fiscalState;
        private SaleUI saleUI;

        private SaleOperationResult() {}
    }

    public SaleOperation(PrintConverter printConverter, CashboxAdapter cashboxAdapter) {
        this.printConverter = printConverter;
        this.cashboxAdapter = cashboxAdapter;
    }

    public static SaleOperation newInstance() {
        return new SaleOperation(
                new PrintConverter(),
                CashboxLocator.getCashbox()
        );
    }


    public Single<OperationResult> execute(SaleUI saleUI) {

        SaleOperationResult value = new SaleOperationResult();
        // The steps below mutate the object returned by SaleUI.copy, not the caller's argument.
        value.saleUI = SaleUI.copy(saleUI);

        return Single.just(value)
            .flatMap(result -> regDocument(result))
            .flatMap(result -> printDocument(result))
            .map(result -> new OperationResult(result.saleUI, result.fiscalState));
    }

    private Single<SaleOperationResult> regDocument(SaleOperationResult result) {
        return cashboxAdapter.registerDocument(result.saleUI).map(new RegisterSaleStep(result));
    }

    static SaleOperationResult applyRegistration(final SaleOperationResult result, Result registrationResult) throws Exception {

        result.fiscalState = registrationResult.getState();

        // The operation value is cast to AvSale only on SUCCESS, so any other state leaves the
        // sale's timestamp, number and id untouched and the last UIID preference unchanged.
        if (result.fiscalState == State.SUCCESS) {
            AvSale avSale = (AvSale) registrationResult.getOperationValue();

            result.saleUI.setTimestamp(avSale.getTimestamp());
            result.saleUI.setDocumentNumber(avSale.getDocumentNumber());
            result.saleUI.setDocumentId(avSale.getDocumentId());

            PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
            preferenceManager.setUIIDLast(avSale.getDocumentId());
        }

        // если была оплата картой
        if (result.saleUI.getCashless().compareTo(BigDecimal.ZERO) != 0) {
            // compareTo ignores scale, so a cashless amount of 0.00 counts as zero and skips the
            // terminal call.
            Timber.d("Передаем ответ в терминал по окончанию фискализации");

            // передаем в терминал окончание транзкации
            if (result.fiscalState == State.SUCCESS) {
                // The terminal is told to finish for any nonzero cashless amount, whether or not
                // the sale succeeded. The two calls differ only in the last argument: 0 after
                // SUCCESS and 1 otherwise.
                TerminalFlowController.finishTransaction(0, 0, null, 0);
            } else {
                TerminalFlowController.finishTransaction(0, 0, null, 1);
            }
        }

        return result;
    }


    private Single<SaleOperationResult> printDocument(SaleOperationResult saleOperationResult) {
        // Printing is gated on SUCCESS. Any other state skips the bitmap, printing, storage and
        // sending, and the result is passed on unchanged.
        if (saleOperationResult.fiscalState == State.SUCCESS) {
            // The SaleUI goes to the ChequeDocument overload. The conversion is subscribed on the
            // io scheduler, and both map steps emit the same shared result object.
            return printDocument(saleOperationResult.saleUI)
                    .subscribeOn(Schedulers.io())
                    .map(new PrintSaleStep(saleOperationResult))
                    .map(new FinishSaleStep(saleOperationResult));
        }

        return Single.just(saleOperationResult);
    }

    private Single<Bitmap> printDocument(ChequeDocument chequeDocument) {
        return printConverter.getConverterDocument(chequeDocument,false);
    }

    static SaleOperationResult printAndSend(SaleOperationResult saleOperationResult, Bitmap bitmap) throws Exception {

        PreferenceManager preferenceManager  = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());

        // если была оплата картой и не по внешнему терминалу
        if (saleOperationResult.saleUI.getCashless().floatValue() > 0.0f && (!preferenceManager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()))) {
            saleOperationResult.saleUI.setRRN(preferenceManager.getRRNLAST());

            // register the bank document
            BankOperationUseCase.INSTANCE.addBankDoc(saleOperationResult.saleUI.getDocumentId(), saleOperationResult.saleUI.getTimestamp());
        }

        // add document to local DB
        BaseRoomUseCase.INSTANCE.setDocument(saleOperationResult.saleUI);
        // The RRN is set before setDocument receives the sale; then the receipt is printed and
        // documents are sent. An exception from any of these calls is delivered as an error of the
        // Single by the map operator.
        ClientApplication.Companion.getApplication()
            .getPrinterController()
            .printCheck(bitmap, saleOperationResult.saleUI, 4, false, false, null);

        // send documents
        SendUseCase.sendDocuments();

        return saleOperationResult;
    }

    /**
     * Ignores nextResult and returns the first argument; in this chain both are the same object.
     */
    static SaleOperationResult keepResult(SaleOperationResult result, SaleOperationResult nextResult) throws Exception {
        return result;
    }
}
