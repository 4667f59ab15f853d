/*
 * Registers a deposit with the cashbox and reports the outcome. execute sends the DepositUI to
 * CashboxAdapter. If the call succeeds, it copies the timestamp, number and id from the returned
 * AvDeposit into that same DepositUI. Only when the fiscal state is SUCCESS does it render a
 * bitmap, save the document, print it and start sending documents. Every path ends in an
 * OperationResult with the document and its state.
 */
package by.synoza.pks.client.ui.client.operaitons.deposit;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

import java.util.Date;

public class DepositOperation {

    /**
     * A mutable carrier passed along the chain. Each step fills it in and hands it to the next.
     */
    class DepositOperationResult {
        public DepositUI depositUI;
        public State fiscalState;

        private DepositOperationResult() {}
    }

    private CashboxAdapter cashboxAdapter;

    public DepositOperation(@NonNull CashboxAdapter cashboxAdapter) {
        this.cashboxAdapter = cashboxAdapter;
    }

    private Single<Bitmap> getBitmap(ChequeDocument document) {
        PrintConverter printerUseCase = new PrintConverter();
        // A new PrintConverter is made for each call.
        return printerUseCase.getConverterDocument(document, false);
    }

    private Single<Result<ChequeDocument, State>> regDocument(ChequeDocument doc) {
        return cashboxAdapter.registerDocument(doc);
    }

    /**
     * Nothing runs until the returned Single is subscribed. The caller's DepositUI is changed in
     * place, so it holds the registered number and times afterwards.
     */
    public Single<OperationResult> execute(@NonNull DepositUI depositUI) {
        DepositOperationResult operationResult = new DepositOperationResult();
        operationResult.depositUI = depositUI;

        return Single.just(operationResult)
                .flatMap(depositResult -> regDocument(depositResult.depositUI).map(result -> {
                            // The state is recorded even when registration fails, so the later
                            // steps and the final OperationResult can report it.
                            depositResult.fiscalState = result.getState();

                            if (!result.isError()) {
                                // The registered value is cast to AvDeposit. A different type from
                                // the adapter would fail here with a ClassCastException.
                                AvDeposit avDeposit = (AvDeposit) result.getOperationValue();
                                String timestamp = avDeposit.getTimestamp();
                                // The timestamp string is parsed once, and both the time part and
                                // the date part are formatted from that one Date.
                                Date date = DateFormatter.fromString(timestamp);

                                depositResult.depositUI.setTimestamp(timestamp);
                                depositResult.depositUI.setTimeWithoutDate(DateFormatter.timeFormatDate(date));
                                depositResult.depositUI.setDateWithoutTime(DateFormatter.withoutTimeFormatDate(date));
                                depositResult.depositUI.setDocumentNumber(avDeposit.getDocumentNumber());
                                depositResult.depositUI.setDocumentId(avDeposit.getDocumentId());
                            }

                            return depositResult;
                        })
                )
                .flatMap(depositResult -> depositResult.fiscalState == State.SUCCESS ? getBitmap(depositResult.depositUI).map(bitmap -> {
                            // The document is saved before it is printed, and sending is started
                            // after printing is requested.
                            BaseRoomUseCase.INSTANCE.setDocument(depositResult.depositUI);
                            ClientApplication.Companion.getApplication().getPrinterController().printCheck(bitmap, depositResult.depositUI, 2, false, false, null);
                            SendUseCase.sendDocuments();
                            return depositResult;
                        }
                ) : Single.just(depositResult)
                ).map(depositResult -> new OperationResult(depositResult.depositUI, depositResult.fiscalState));
    }

}
