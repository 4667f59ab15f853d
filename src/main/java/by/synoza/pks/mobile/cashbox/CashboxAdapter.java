/*
 * Bridges the app to a cashbox device by holding the current CashBoxExecutor, which starts as
 * DefaultCashboxExecutor. findDevice swaps in the executor built by CashboxFactory, and close
 * resets it to the default. Most device calls go through executeOnBackground, so they run one at a
 * time on a single worker thread and deliver on the io scheduler. Successful cheque registrations
 * and shift closings are pushed to a cheque stream and raise a document counter. Successful
 * submissions lower that counter.
 */
package by.synoza.pks.mobile.cashbox;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.FiscalConverterFactory;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CashboxAdapter implements CashboxConnection, FiscalRepository, DocumentRepository {

    /**
     * True only between a successful findDevice and close, unless a caller changes it through
     * setOpenConnection.
     */
    private boolean openConnection;

    /**
     * Target of every device call, read when each background task actually runs, so queued tasks
     * see whichever executor is current at that moment.
     */
    public CashBoxExecutor cashBoxExecutor;

    private CashboxFactory factory;

    /**
     * Seeded with the initial count of 0, it replays the latest count to each new subscriber.
     */
    private BehaviorSubject<Integer> countDocumentsFlow;

    /**
     * Carries no history: subscribers see only cheques emitted after they subscribe, and close
     * completes it and replaces it with a fresh subject.
     */
    private PublishSubject<ChequeDocument> chequeDocumentFlow;

    /**
     * A single thread, so device operations never overlap and run in subscription order.
     */
    private ExecutorService threadExecutor = Executors.newSingleThreadExecutor();

    private FiscalConverterFactory converterFactory;
    /**
     * Raised by onNewDocument and lowered by a successful submitDocument; both change it only
     * while it is not negative.
     */
    private int countFiscalDocument;
    private Context context;

    public CashboxAdapter(CashboxFactory factory, FiscalConverterFactory converterFactory, Context context) {
        this.context = context;
        this.factory = factory;
        this.converterFactory = converterFactory;
        this.cashBoxExecutor = new DefaultCashboxExecutor();
        this.countDocumentsFlow = BehaviorSubject.create();
        this.countDocumentsFlow.onNext(this.countFiscalDocument);
        this.chequeDocumentFlow = PublishSubject.create();
    }

    private void decrementCountDocument() {
        if (this.countFiscalDocument >= 0)
            this.countFiscalDocument -= 1;
        sendCountDocument();
    }

    private void throwExceptionOnCashboxError(Result result) throws CashboxException {
        if (result.isError())
            throw new CashboxException(result.getState());
    }

    private void emitDocument(ChequeDocument document) {
        this.chequeDocumentFlow.onNext(document);
    }

    /**
     * subscribeOn puts the callable on the single worker thread; observeOn then moves any map or
     * doOnSuccess steps added by callers onto the io scheduler.
     */
    private <T> Single<Result<T, State>> executeOnBackground(Callable<Result<T, State>> callable) {
        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.from(this.threadExecutor))
                .observeOn(Schedulers.io());
    }

    private void incrementCountDocument() {
        if (this.countFiscalDocument >= 0)
            this.countFiscalDocument += 1;
        sendCountDocument();
    }

    private void onNewDocument(ChequeDocument document) {
        emitDocument(document);
        incrementCountDocument();
    }

    private void sendCountDocument() {
        this.countDocumentsFlow.onNext(this.countFiscalDocument);
    }

    public void correct() {
        cashBoxExecutor.correct();
    }

    /**
     * Completing the old cheque subject ends every Flowable obtained from getFiscalChequeFlow, so
     * listeners must fetch the stream again after reconnecting; the count returns to 0 and is
     * published.
     */
    private void setDefaultState() {
        this.openConnection = false;
        this.cashBoxExecutor = new DefaultCashboxExecutor();
        this.chequeDocumentFlow.onComplete();
        this.chequeDocumentFlow = PublishSubject.create();
        this.countFiscalDocument = BigDecimal.ZERO.intValue();
        this.countDocumentsFlow.onNext(countFiscalDocument);
    }

    /**
     * Does not use the worker thread. An error result is rethrown as CashboxException so that
     * onErrorReturn turns it back into an error result, skipping the executor swap and the map
     * step; on success the new executor is installed before its device info is read.
     */
    @Override
    public Single<Result<CashboxInfo, State>> findDevice() {

        return factory.initCashboxExecutor()
                .doOnSuccess(result -> {
                    if (result.isError())
                        throw new CashboxException(result.getState());
                    this.cashBoxExecutor = result.getOperationValue();
                    this.openConnection = true;
                })
                .map(result -> result.getOperationValue().getCashboxInfo())
                .onErrorReturn(error -> ResultHelper.createErrorResult(((CashboxException) error).getState()));
    }

    @Override
    public Single<Result<FiscalRepository, State>> authCashbox(String pinCode) {
        return executeOnBackground(() -> cashBoxExecutor.authCashbox(pinCode))
                .map(result -> {
                    // A successful PIN check returns this adapter as the FiscalRepository; a
                    // failed one returns null together with the device state.
                    FiscalRepository repository = !result.isError() ? this : null;
                    return ResultHelper.createResult(result.isError(), result.getState(), repository);
                });
    }

    @Override
    public Single<Result<Boolean, State>> authPUK(String pinCode) {
        return executeOnBackground(()-> cashBoxExecutor.authPuk(pinCode));
    }

    @Override
    public Single<Result<Boolean, State>> changePin(String newPin) {
        return executeOnBackground(()-> cashBoxExecutor.changePin(newPin));
    }

    @Override
    @Nullable
    public synchronized Result<CashboxInfo, State> getCashboxInfo() {
        return cashBoxExecutor.getCashboxInfo();
    }

    @Override
    public Single<Result<ChequeDocument, State>> getXReport() {
        return executeOnBackground(() -> cashBoxExecutor.getXReport());
    }

    /**
     * Blocks the caller until the worker thread has finished every earlier queued task and then
     * this one.
     */
    @Override
    public Result<Boolean, State> close() {
        return executeOnBackground(() -> {
            // the current executor is closed after the adapter has been reset
            CashBoxExecutor executor = cashBoxExecutor;
            setDefaultState();
            return executor.close();
        }).blockingGet();
    }

    public void clearListSession() {
        cashBoxExecutor.clearListSession();
    }


    @Override
    public Single<Result<Boolean, State>> logOut() {
        return executeOnBackground(()->cashBoxExecutor.logOut());
    }

    /**
     * Example: a next cheque number of 51 gives a last number of 50, and 50 % 25 is 0, so the
     * result is true with 21 counted documents and false with 20.
     */
    @SuppressLint("CheckResult")
    public Single<Boolean> checkIntegerNoSendDoc() {
        // true when the last cheque number is a multiple of 25 and more than 20 documents are counted
        return Single.zip(getLastChequeDocument(), getDocumentList(),
                (l, integer) -> l % 25 == 0 && integer > 20);
    }

    public Single<Integer> getDocumentList() {
        return cashBoxExecutor.getCountDocument();
    }

    /**
     * A device error becomes a CashboxException, so the Single fails instead of emitting;
     * otherwise a next number of 126 yields 125.
     */
    public Single<Long> getLastChequeDocument() {
        return nextChequeNumber().map(result -> {
            throwExceptionOnCashboxError(result);
            return result.getOperationValue() - 1;
        });
    }


    @Override
    public Flowable<ChequeDocument> getFiscalChequeFlow() {
        return this.chequeDocumentFlow.toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Single<Result<Long, State>> nextChequeNumber() {
        return executeOnBackground(() -> cashBoxExecutor.getNextChequeNumber());
    }

    @Override
    public Single<Result<Long, State>> openShift(List<CurrencyCourse> currencyCourse) {
        return executeOnBackground(() -> cashBoxExecutor.openShift(currencyCourse));
    }

    @Override
    public Single<Result<ChequeDocument, State>> closeShift() {
        return executeOnBackground(() -> cashBoxExecutor.closeShift()).doOnSuccess(result -> {
            if (!result.isError())
                onNewDocument(result.getOperationValue());
        });
    }

    @Override
    public Single<Result<List<CashBalance>, State>> getCashBalance(List<CurrencyCourse> courses) {
        return executeOnBackground(() -> cashBoxExecutor.getCashBalance(courses));
    }

    /**
     * Headroom is the fixed ceiling minus each running sum, and the check must fit within the
     * smaller one. With totalSum 100 and prepaymentSum 40, the limit is the ceiling minus 100, and
     * a check equal to that limit still passes.
     */
    public boolean checkMoneyLimits(BigDecimal check, BigDecimal totalSum, BigDecimal prepaymentSum) {
        BigDecimal maximumLimit = new BigDecimal(5.4975581388799E11);
        BigDecimal totalHeadroom = maximumLimit.subtract(totalSum);
        BigDecimal prepaymentHeadroom = maximumLimit.subtract(prepaymentSum);
        BigDecimal min = prepaymentHeadroom.min(totalHeadroom);
        return check.compareTo(min) <= 0;
    }

    @Override
    public Single<Result<Boolean, State>> isShiftOpened() {
        return executeOnBackground(() -> cashBoxExecutor.isShiftOpened());
    }

    /**
     * Conversion and registration both run inside the background task. Only a successful
     * registration is emitted and counted, and it uses the document the device returns.
     */
    @Override
    public Single<Result<ChequeDocument, State>> registerDocument(ChequeDocument document) {
        return executeOnBackground(() ->
                cashBoxExecutor.registerDocument(converterFactory
                        .getConverter(document.getDocumentType())
                        .convert(document)))
                .doOnSuccess(result -> {
                    if (!result.isError())
                        onNewDocument(result.getOperationValue());
                });
    }

    /**
     * Uses the context given to the constructor; only a successful submission lowers the document
     * count.
     */
    @Override
    public Single<Result<Boolean, State>> submitDocument() {
        return executeOnBackground(() -> this.cashBoxExecutor.submitTicket(this.context))
                .doOnSuccess(result -> {
                    if (!result.isError())
                        decrementCountDocument();
                });
    }
    @Override
    public Single<Result<List<ChequeDocument>, State>> getDocumentList(int page, String type) {
        return executeOnBackground(() -> cashBoxExecutor.getFiscalDocumentList(page, type));
    }

    @Override
    public void sendDoc(Context context) {

    }

    public boolean isOpenConnection() {
        return openConnection;
    }

    public void setOpenConnection(boolean openConnection) {
        this.openConnection = openConnection;
    }
}
