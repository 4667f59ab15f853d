/*
 * Registers a withdrawal document with the cashbox and, if the cashbox reports State.SUCCESS,
 * prints it, all as one RxJava Single. execute copies the WithdrawUI and passes one
 * WithdrawOperationResult through regDocument and then printDocument. The three mapper classes
 * call the static helpers below, which mutate and return that same object. Registration must come
 * first because printing depends on fiscalState, and the document is rendered only after its
 * timestamp and number have been filled in.
 */
package by.synoza.pks.client.ui.client.operaitons.withdraw;

import android.graphics.Bitmap;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Objects;

public class WithdrawOperation {

    private PrintConverter printConverter;

    /**
     * Mutable state shared by every stage of one execute call; fiscalState stays null until the
     * registration mapper sets it, and the private constructor keeps creation inside
     * WithdrawOperation.
     */
    class WithdrawOperationResult {
        public WithdrawUI withdrawUI;
        public State fiscalState;

        private WithdrawOperationResult() {
        }
    }

    public WithdrawOperation(PrintConverter printConverter) {
        this.printConverter = printConverter;
    }

    public static WithdrawOperation newInscance() {
        return new WithdrawOperation(new PrintConverter());
    }

    /**
     * If CashboxLocator has no cashbox, requireNonNull throws inside flatMap, so the Single fails
     * with NullPointerException.
     */
    private Single<WithdrawOperationResult> regDocument(WithdrawOperationResult payResult) {
        return Objects.requireNonNull(CashboxLocator.getCashbox())
                .registerDocument(payResult.withdrawUI)
                .map(new RegisterResultMapper(payResult));
    }

    private Single<WithdrawOperationResult> printDocument(WithdrawOperationResult payResult) {
        // Any state other than SUCCESS skips rendering and printing and passes the result on
        // unchanged.
        if (payResult.fiscalState == State.SUCCESS) {
            // The converter is subscribed on the io scheduler. PrintCheckMapper returns payResult
            // itself, and KeepResultMapper then emits that same object again.
            return printDocument(payResult.withdrawUI)
                    .subscribeOn(Schedulers.io())
                    .map(new PrintCheckMapper(payResult))
                    .map(new KeepResultMapper(payResult));
        } else {
            return Single.just(payResult);
        }

    }

    /**
     * Nothing runs until the returned Single is subscribed, and each subscription registers and
     * prints again on the same operationResult.
     */
    public Single<OperationResult> execute(WithdrawUI withdrawReceiptUI) {
        WithdrawOperationResult operationResult = new WithdrawOperationResult();
        operationResult.withdrawUI = WithdrawUI.copy(withdrawReceiptUI);
        return Single.just(operationResult)
                .flatMap(this::regDocument)
                .flatMap(this::printDocument)
                .map((result) -> new OperationResult(result.withdrawUI, result.fiscalState));

    }


    private Single<Bitmap> printDocument(ChequeDocument doc) {
        return printConverter.getConverterDocument(doc, false);
    }

    /**
     * Runs three steps in order: it stores the document in BaseRoomUseCase, prints the rendered
     * image, then sends documents. An exception from any step fails the Single.
     */
    static WithdrawOperationResult printCheckAndSend(WithdrawOperationResult result, Bitmap image) throws Exception {
        BaseRoomUseCase.INSTANCE.setDocument(result.withdrawUI);
        ClientApplication.Companion
                .getApplication()
                .getPrinterController().
                printCheck(image, result.withdrawUI, 4, false, false, null);
        SendUseCase.sendDocuments();
        return result;

    }


    /**
     * On SUCCESS the operation value must be an AvWithdraw. Its timestamp string is stored as is
     * and also parsed once into a Date, which yields the separate time and date strings. Other
     * states leave withdrawUI untouched.
     */
    static WithdrawOperationResult applyRegisterResult(WithdrawOperationResult operationResult, Result registrationResult) throws Exception {
        operationResult.fiscalState = registrationResult.getState();
        if (operationResult.fiscalState == State.SUCCESS) {
            AvWithdraw value = (AvWithdraw) registrationResult.getOperationValue();
            String timestamp = value.getTimestamp();
            Date date = DateFormatter.fromString(timestamp);
            operationResult.withdrawUI.setTimestamp(timestamp);
            operationResult.withdrawUI.setTimeWithoutDate(DateFormatter.timeFormatDate(date));
            operationResult.withdrawUI.setDateWithoutTime(DateFormatter.withoutTimeFormatDate(date));
            operationResult.withdrawUI.setDocumentNumber(value.getDocumentNumber());
            operationResult.withdrawUI.setDocumentId(value.getDocumentId());
        }
        return operationResult;
    }


    static WithdrawOperationResult keepResult(WithdrawOperationResult result, WithdrawOperationResult previousResult) throws Exception {
        return result;
    }
}
