/*
 * Holds an error message and an optional State for an error dialog, with two one-shot
 * CompletableSubjects that callers turn into Singles emitting this presenter when the dialog is
 * closed or shown. It also withdraws cash from the cashbox. getWithdraw reads cash balances, keeps
 * the positive ones, and executeWithdraw builds a WithdrawUI for the first of them. execute then
 * registers the document, prints and stores it on success, and schedules hiding of the
 * CloseShiftActivity progress. The outcome reaches the callback as a Pair of a success flag and a
 * message.
 */
package by.synoza.pks.client.ui.presentation.presenter.errors;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import timber.log.Timber;

public class ErrorPresenter {

    private String message;
    private State state;
    /**
     * Completed by onCloseDialog; subscribers of getCloseDialogSingle receive this presenter once
     * it completes.
     */
    private CompletableSubject closeDialog;
    private CompletableSubject completeShowError;
    private PreferenceManager preferenceManager;
    /**
     * Positive balances gathered by getWithdraw; executeWithdraw withdraws only the first entry.
     */
    private List<CashBalance> listCount = new ArrayList<>();
    /**
     * Set by executeWithdraw and later cast to CloseShiftActivity in finishExecute, so it must be
     * that activity.
     */
    FragmentActivity activity;
    private CallBackPairResult callBackPairResult;

    public ErrorPresenter(String message) {
        setMessageInitFlow(message);
    }

    public ErrorPresenter(State state, String message) {
        this.state = state;
        setMessageInitFlow(message);
    }

    /**
     * Both constructors route here, so each instance gets its own subjects; they are never
     * recreated, and once completed they stay completed.
     */
    private void setMessageInitFlow(String message) {
        this.message = message;
        this.closeDialog = CompletableSubject.create();
        this.completeShowError = CompletableSubject.create();
    }

    public Single getCloseDialogSingle() {
        // toSingle emits the supplied value when the subject completes, here this presenter, so
        // subscribers can read message and state. A subscriber that arrives after completion
        // receives it immediately.
        return closeDialog.toSingle(this::getCloseDialogPresenter);
    }

    public ErrorPresenter getCloseDialogPresenter() {
        return this;
    }


    public Single getShowDialogSingle() {
        return completeShowError.toSingle(this::getShowDialogPresenter);
    }

    public ErrorPresenter getShowDialogPresenter() {
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void onCloseDialog() {
        closeDialog.onComplete();
    }

    public void onShowDialog() {
        // The hasComplete guard lets the dialog report being shown repeatedly while the subject
        // completes only once.
        if (!completeShowError.hasComplete())
            completeShowError.onComplete();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @SuppressLint("CheckResult")
    public void getWithdraw(FragmentActivity activityCatalog, CallBackPairResult callBackPairResult) {
        this.callBackPairResult = callBackPairResult;
        // Balances are fetched synchronously; when the result has no value nothing further happens
        // and the callback is never called.
        Result<List<CashBalance>, State> cashBalanceResult = ClientApplication.Companion.getApplication().getCashboxAdapter().cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses());
        if(cashBalanceResult.getOperationValue() != null){
            listCount.clear();
            for (int i = 0; i < cashBalanceResult.getOperationValue().size(); i++) {
                // Only balances above zero are kept, compared as float; for example balances 0,
                // 12.5 and -3 leave just 12.5.
                if (cashBalanceResult.getOperationValue().get(i).getBalance().floatValue() > 0) {
                    listCount.add(cashBalanceResult.getOperationValue().get(i));
                }
            }
            // If no balance is positive, listCount is empty and listCount.get(0) in
            // executeWithdraw throws IndexOutOfBoundsException.
            executeWithdraw(activityCatalog);
        }
    }

    @SuppressLint("CheckResult")
    private void executeWithdraw(FragmentActivity activityCatalog) {

        activity=activityCatalog;
        // Withdraws the whole balance of the first positive currency only, in the name of the
        // currently selected user.
        execute(new WithdrawUI(new UserPreferenceHelper(activity).getSelectedUser().getName(), listCount.get(0).getCurrency(), listCount.get(0).getBalance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-success fiscal state reaches the callback as (false, state message),
                    // success as (true, empty string), and a thrown error as (false, its message),
                    // where String.valueOf turns a null message into "null".
                    if (result.fiscalState != State.SUCCESS) {
                        callBackPairResult.back(new Pair(false, result.fiscalState.getMessage()));
                    } else callBackPairResult.back(new Pair(true, ""));
                }, error -> {
                    Timber.e(error);
                    callBackPairResult.back(new Pair(false, String.valueOf(error.getMessage())));
                });
    }

    public Single<OperationResult> execute(WithdrawUI document) {
        WithdrawOperationResult result = new WithdrawOperationResult();
        result.withdrawUI = WithdrawUI.copy(document);
        // Registration must come before printing, because printDocument decides by the fiscalState
        // that regDocument sets.
        return Single.just(result).flatMap(this::regDocument)
                .flatMap(this::printDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(withdrawResult -> {
                    // map runs for every result, so the two-second timer that calls finishExecute
                    // starts whether or not registration succeeded; its subscription is not kept
                    // and cannot be cancelled.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).map(tick -> finishExecute())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                    return new OperationResult(withdrawResult.withdrawUI, withdrawResult.fiscalState);
                });
    }

    /**
     * Returns 0 only so it can serve as the timer's map function; the cast throws
     * ClassCastException when activity is not a CloseShiftActivity.
     */
    private long finishExecute() {
        Timber.d("======Успешно изъяли======");
        Timber.d("Изъяли все - закрываем смену");
        ((CloseShiftActivity) activity).hideProgress();
        return 0;
    }

    /**
     * On success, copies the timestamp, the separate time and date strings, the document number
     * and the id from the registered AvWithdraw onto the withdraw document; other states pass it
     * through unchanged.
     */
    private Single<WithdrawOperationResult> regDocument(WithdrawOperationResult document) {
        CashboxAdapter cashboxAdapter = CashboxLocator.getCashbox();
        return Objects.requireNonNull(cashboxAdapter).registerDocument(document.withdrawUI)
                .map(result -> {
                    document.fiscalState = result.getState();
                    if (document.fiscalState == State.SUCCESS) {
                        // The cast relies on the cashbox returning an AvWithdraw for a registered
                        // withdraw document.
                        AvWithdraw operationValue = (AvWithdraw) result.getOperationValue();
                        String timestamp = operationValue.getTimestamp();
                        Date date = DateFormatter.fromString(timestamp);
                        document.withdrawUI.setTimestamp(timestamp);
                        document.withdrawUI.setTimeWithoutDate(DateFormatter.timeFormatDate(date));
                        document.withdrawUI.setDateWithoutTime(DateFormatter.withoutTimeFormatDate(date));
                        document.withdrawUI.setDocumentNumber(operationValue.getDocumentNumber());
                        document.withdrawUI.setDocumentId(operationValue.getDocumentId());
                    }
                    return document;
                });
    }

    private Single<WithdrawOperationResult> printDocument(WithdrawOperationResult document) {
        // Only successful registrations are rendered and printed; failures pass straight through
        // so the caller can report their state.
        if (document.fiscalState == State.SUCCESS) {
            return printDocument(document.withdrawUI).subscribeOn(Schedulers.io())
                    .map((image) -> {
                        // After the bitmap is rendered, the steps run in order: store the
                        // document, set the printErrorPrinter flag, print the image, then trigger
                        // sending of documents.
                        BaseRoomUseCase.INSTANCE.setDocument(document.withdrawUI);
                        ClientApplication.Companion.getApplication().printErrorPrinter = true;
                        ClientApplication.Companion.getApplication().getPrinterController().printCheck(image, document.withdrawUI, 4, false, false, null);
                        SendUseCase.sendDocuments();
                        return document;
                    }).map(o -> document);
        } else {
            return Single.just(document);
        }
    }

    /**
     * Renders a ChequeDocument to a bitmap via PrintConverter; the withdraw path passes its
     * WithdrawUI here, so WithdrawUI is a ChequeDocument.
     */
    private Single<Bitmap> printDocument(ChequeDocument document) {
        PrintConverter printConverter = new PrintConverter();
        return printConverter.getConverterDocument(document, false);
    }

    /**
     * Mutable holder carried through the registration and print steps; fiscalState stays null
     * until regDocument sets it.
     */
    class WithdrawOperationResult {
        public WithdrawUI withdrawUI;
        public State fiscalState;
    }

}
