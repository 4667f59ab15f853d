/*
 * Runs a rollback document through cashbox registration and printing in one RxJava chain. execute
 * puts a new result holder in the operationResult field. regDocument then registers the document
 * and, through RollbackRegDocumentFunction and handleRegResult, writes the fiscal state and fiscal
 * info into that holder. printDocument renders the document and, only on success, stores it, adds
 * a bank record for cashless sums, prints it and starts sending. The chain ends with an
 * OperationResult built from the holder's document and state.
 */
package by.synoza.pks.client.ui.client.operaitons.rollback;

import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BankOperationUseCase;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.terminal.TypeTerminal;

import io.reactivex.Single;

import timber.log.Timber;

public class RollbackOperation {
    /**
     * document is replaced by whatever setFiscalInfo returns, or by null on an error Result.
     */
    class RollbackOperationResult {
        public State fiscalState;
        public RollbackUI document;

        private RollbackOperationResult() {}
    }

    private PrintConverter printConverter;
    private CashboxAdapter cashboxAdapter;

    /**
     * Holds the holder from the most recent execute call; printDocument reads its state from here
     * rather than from its argument.
     */
    private RollbackOperationResult operationResult;

    public static RollbackOperation newInstance(PrintConverter printConverter, CashboxAdapter cashboxAdapter) {
        return new RollbackOperation(printConverter, cashboxAdapter);
    }

    public RollbackOperation(PrintConverter printConverter, CashboxAdapter cashboxAdapter) {
        this.printConverter = printConverter;
        this.cashboxAdapter = cashboxAdapter;
    }

    /**
     * Copies the number, id and timestamp from the cashbox result into the UI document.
     */
    private RollbackUI addFiscalInfo(RollbackUI avRollbackDocument, AvRollback avRollback) {
        return avRollbackDocument.setFiscalInfo(avRollback.getDocumentNumber(), avRollback.getDocumentId(), avRollback.getTimestamp());
    }

    /**
     * The state is always copied. The document is replaced only on SUCCESS, so other states leave
     * it as passed in.
     */
    private RollbackOperationResult applyRegResult(RollbackOperationResult result,
                                                       Result avReturnDocument) throws Exception {
        result.fiscalState = avReturnDocument.getState();
        if (result.fiscalState == State.SUCCESS) {
            result.fiscalState = avReturnDocument.getState();
            if (result.fiscalState == State.SUCCESS) {
                Timber.d("=== Успешная фискализация regDocument RollbackOperationResult ===");
                result.fiscalState = avReturnDocument.getState();
                // For example, SUCCESS with isError false gives the document its fiscal info,
                // while isError true sets document to null, and that null goes on to
                // printDocument.
                result.document = avReturnDocument.isError() ? null :
                        addFiscalInfo(result.document, (AvRollback) avReturnDocument.getOperationValue());
            } else {
                try {
                Timber.d("===Ошибка фискализации RollbackOperationResult.getStateCode = %s", result.fiscalState.getStateCode());
                    Timber.d("===Ошибка фискализации RollbackOperationResult.getMessage = %s", result.fiscalState.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * A bitmap is rendered for every outcome, but storing, bank linking, printing and sending
     * happen only on SUCCESS. Both maps emit the shared holder, not anything derived from the
     * bitmap.
     */
    private Single<RollbackOperationResult> printDocument(RollbackUI rollbackUI) {
        return Single.just(rollbackUI)
                .flatMap(avPrintDocument -> printConverter.getConverterDocument(avPrintDocument, false))
                .map(bitmap -> {
                    // The state was written into this field during regDocument of the same chain.
                    if (operationResult.fiscalState.equals(State.SUCCESS)) {
                        BaseRoomUseCase.INSTANCE.setDocument(rollbackUI);
                        PreferenceManager pManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());
                        // As in the money-back flow, a cashless total above 0 on a terminal type
                        // other than EXTERNAL adds a bank record.
                        if (rollbackUI.getTotalCashlessSum().floatValue() > 0f && (!pManager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()))) {
                            BankOperationUseCase.INSTANCE.addBankDoc(rollbackUI.getDocumentId(), rollbackUI.getTimestamp());
                        }
                        ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, rollbackUI, 4, false, false, null);
                        SendUseCase.sendDocuments();
                    }
                    return operationResult;
                }).map(result -> operationResult);
    }

    /**
     * Public so that RollbackRegDocumentFunction, whose apply declares no checked exceptions, can
     * call applyRegResult. Any throwable is rethrown unchanged, so RxJava receives the original
     * exception.
     */
    public RollbackOperationResult handleRegResult(RollbackOperationResult result, Result avReturnDocument) {
        try {
            return applyRegResult(result, avReturnDocument);
        } catch (Throwable e) {
            // sneakyThrow always throws; the throw keyword here only satisfies the compiler's need
            // for a return.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never fails and the original throwable leaves as it
        // is.
        throw (T) thrown;
    }

    private Single<RollbackOperationResult> regDocument(RollbackOperationResult result) {
        // Passes this operation so the function can route the Result through handleRegResult.
        return cashboxAdapter.registerDocument(result.document).map(new RollbackRegDocumentFunction(this, result));
    }

    public Single<OperationResult> execute(RollbackUI rollbackUI) {
        RollbackOperationResult result = new RollbackOperationResult();
        // Assigned before the chain is subscribed, because printDocument reads the state from this
        // field.
        operationResult = result;
        result.document = rollbackUI;
        return Single.just(result)
                .flatMap(this::regDocument)
                .flatMap(rollbackOperationResult -> printDocument(rollbackOperationResult.document))
                .map(rollbackOperationResult -> new OperationResult(rollbackOperationResult.document, rollbackOperationResult.fiscalState));
    }
}
