/*
 * Runs a money-back document through one RxJava chain. The cashbox adapter registers the document,
 * and the registration outcome is copied into a result holder. Only on success is the document
 * rendered to a bitmap, stored, linked to a bank record when paid cashless, printed and sent. The
 * same holder passes through each step, and at the end it becomes an OperationResult carrying the
 * document and its fiscal state.
 */
package by.synoza.pks.client.ui.client.operaitons.moneyback;

import android.graphics.Bitmap;

import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BankOperationUseCase;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.terminal.TypeTerminal;

import io.reactivex.Single;

public class MoneyBackOperation {
    /**
     * Holder passed along the chain. fiscalState stays null until applyRegResult runs, and
     * moneyBackUI is changed in place, gaining timestamp, number and id on success.
     */
    class MoneybackOperationResult {
        private State fiscalState;
        private MoneyBackUI moneyBackUI;

        private MoneybackOperationResult() {}
    }

    private PrintConverter printConverter;
    private CashboxAdapter cashboxAdapter;

    public MoneyBackOperation(PrintConverter printConverter, CashboxAdapter cashboxAdapter) {
        this.printConverter = printConverter;
        this.cashboxAdapter = cashboxAdapter;
    }

    /**
     * Renders the document with the converter's flag set to false; the returned Single emits the
     * bitmap that applyPrintResult prints.
     */
    private Single<Bitmap> getBitmap(ChequeDocument avAdvancePayDocument) {
        return printConverter.getConverterDocument(avAdvancePayDocument, false);
    }

    /**
     * Builds a new operation on every call, with a fresh PrintConverter and the application's
     * cashbox adapter.
     */
    public static MoneyBackOperation getInstance() {
        return new MoneyBackOperation(new PrintConverter(), ClientApplication.Companion.getApplication().getCashboxAdapter());
    }

    /**
     * Reached only through MoneyBackPrintDocumentFunction after a SUCCESS state. It relies on the
     * documentId and timestamp that applyRegResult wrote into moneyBackUI.
     */
    static MoneybackOperationResult applyPrintResult(MoneybackOperationResult moneybackOperationResult, Bitmap bitmap) throws Exception {
        PreferenceManager pManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
        // For example, a cashless amount of 0 skips the bank record, and 12.50 on a terminal whose
        // stored type is not the EXTERNAL name adds one.
        if (moneybackOperationResult.moneyBackUI.getCashless().floatValue() > 0f && (!pManager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()))) {
            BankOperationUseCase.INSTANCE.addBankDoc(moneybackOperationResult.moneyBackUI.getDocumentId(), moneybackOperationResult.moneyBackUI.getTimestamp());
        }
        // Stored before printing, so the document is saved even if printCheck throws.
        BaseRoomUseCase.INSTANCE.setDocument(moneybackOperationResult.moneyBackUI);
        ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, moneybackOperationResult.moneyBackUI,
                4, false, false, null);
        SendUseCase.sendDocuments();
        return moneybackOperationResult;
    }

    /**
     * A SUCCESS Result must carry an AvMoneyBack, or the cast fails and the Single ends in error.
     * On any other state, moneyBackUI keeps its values and only fiscalState changes.
     */
    static MoneybackOperationResult applyRegResult(MoneybackOperationResult avMoneyBackOperationResult, Result result) throws Exception {
        avMoneyBackOperationResult.fiscalState = result.getState();
        if (avMoneyBackOperationResult.fiscalState == State.SUCCESS) {
            AvMoneyBack avAdvancePayDocument = (AvMoneyBack) result.getOperationValue();
            avMoneyBackOperationResult.moneyBackUI.setTimestamp(avAdvancePayDocument.getTimestamp());
            avMoneyBackOperationResult.moneyBackUI.setDocumentNumber(avAdvancePayDocument.getDocumentNumber());
            avMoneyBackOperationResult.moneyBackUI.setDocumentId(avAdvancePayDocument.getDocumentId());
        }
        return avMoneyBackOperationResult;
    }

    private Single<MoneybackOperationResult> printDocument(MoneybackOperationResult result) {
        Single<MoneybackOperationResult> resultSingle;
        // On failure, no bitmap is made and the holder passes through unchanged, so the caller
        // still gets the failed state.
        if (result.fiscalState == State.SUCCESS) {
            resultSingle = getBitmap(result.moneyBackUI).map(new MoneyBackPrintDocumentFunction(result));
        } else {
            resultSingle = Single.just(result);
        }
        return resultSingle;
    }

    private Single<MoneybackOperationResult> regDocument(MoneybackOperationResult result) {
        return cashboxAdapter.registerDocument(result.moneyBackUI).map(new MoneyBackRegDocumentFunction(result));
    }

    /**
     * Each call creates its own holder, so separate executions share no state. An exception in any
     * step ends the Single with an error instead of an OperationResult.
     */
    public Single<OperationResult> execute(MoneyBackUI moneyBackUI) {
        MoneybackOperationResult initialResult = new MoneybackOperationResult();
        initialResult.moneyBackUI = moneyBackUI;

        return Single.just(initialResult)
                .flatMap(this::regDocument)
                .flatMap(this::printDocument)
                .map(result -> new OperationResult(result.moneyBackUI, result.fiscalState));
    }
}
