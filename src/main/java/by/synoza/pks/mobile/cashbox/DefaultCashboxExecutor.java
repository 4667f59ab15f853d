/*
 * Stands in for a device: CashboxAdapter uses it from construction until findDevice succeeds, and
 * again after close. Most operations that return a Result give ResultHelper.pluggedCashboxError(),
 * the two balance checks return false, and the void operations do nothing. As a result, adapter
 * calls end in an error result instead of reaching hardware.
 */
package by.synoza.pks.mobile.cashbox;

import android.content.Context;

import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;

import io.reactivex.Single;

import java.util.List;

public class DefaultCashboxExecutor implements CashBoxExecutor {

    @Override
    public void correct() {

    }

    @Override
    public Result<CashboxInfo, State> findDevice() {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<Boolean, State> authCashbox(String pinCode) {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<Boolean, State> authPuk(String pinCode) {
        return null;
    }

    @Override
    public void getSOS() {

    }

    @Override
    public Result<Boolean, State> changePin(String newPin) {
        return null;
    }

    @Override
    public Result<ChequeDocument, State> getXReport() {
        return ResultHelper.pluggedCashboxError();
    }

    /**
     * CashboxAdapter.getCashboxInfo returns this unchanged, so callers get the error result until
     * a device is found.
     */
    @Override
    @Nullable
    public Result<CashboxInfo, State> getCashboxInfo() {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<Boolean, State> logOut() {
        return null;
    }

    @Override
    public Result<Integer, State> getAmountFiscalDocuments() {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<List<ChequeDocument>, State> getFiscalDocumentList(int page, String type) {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public void clearListSession() {

    }

    /**
     * CashboxAdapter.getLastChequeDocument turns this error into a failed Single.
     */
    @Override
    public Result<Long, State> getNextChequeNumber() {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<Boolean, State> isShiftOpened() {
        return ResultHelper.pluggedCashboxError();
    }

    /**
     * Because this is an error, CashboxAdapter neither emits a cheque nor raises its count.
     */
    @Override
    public Result<ChequeDocument, State> registerDocument(ChequeDocument document) {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<Long, State> openShift(List<CurrencyCourse> currencyCourse) {
        return ResultHelper.pluggedCashboxError();
    }

    /**
     * Likewise, this error means closeShift emits no cheque.
     */
    @Override
    public Result<ChequeDocument, State> closeShift() {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Result<List<CashBalance>, State> getCashBalance(List<CurrencyCourse> courses) {
        return ResultHelper.pluggedCashboxError();
    }

    /**
     * Reached when CashboxAdapter.close runs with no connected device, so close then reports an
     * error.
     */
    @Override
    public Result<Boolean, State> close() {
        return ResultHelper.pluggedCashboxError();
    }

    /**
     * Without a device, both balance checks answer false.
     */
    @Override
    public boolean isCheckBalanceKassa(double summa, List<CurrencyCourse> currencyCourse, String currency) {
        return false;
    }

    @Override
    public boolean isBalanceNotMax(List<CurrencyCourse> currencyCourse, String currency) {
        return false;
    }

    /**
     * The error stops CashboxAdapter.submitDocument from lowering its document count.
     */
    @Override
    public Result<Boolean, State> submitTicket(Context context) {
        return ResultHelper.pluggedCashboxError();
    }

    @Override
    public Single<Integer> getCountDocument() {
        return null;
    }

    @Override
    public void sendDoc(Context context) {

    }
}
