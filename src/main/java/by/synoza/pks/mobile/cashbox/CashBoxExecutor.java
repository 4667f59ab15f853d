/*
 * Declares the synchronous cashbox operations, most returning a Result paired with a State.
 * CashboxAdapter keeps one implementation at a time, calls most of these methods on its single
 * worker thread and wraps their results in a Single. DefaultCashboxExecutor serves as the
 * implementation whenever no device is connected.
 */
package by.synoza.pks.mobile.cashbox;

import android.content.Context;

import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

import java.util.List;

public interface CashBoxExecutor {

    void correct();

    Single<Integer> getCountDocument();

    Result<CashboxInfo, State> findDevice();

    Result<Boolean, State> authCashbox(String pinCode);

    Result<Boolean, State> authPuk(String pinCode);

    void getSOS();

    Result<Boolean, State> changePin(String newPin);

    Result<ChequeDocument, State> getXReport();

    @Nullable
    Result<CashboxInfo, State> getCashboxInfo();

    Result<Boolean, State> logOut();

    Result<Integer, State> getAmountFiscalDocuments();

    Result<List<ChequeDocument>, State> getFiscalDocumentList(int page, String type);

    void clearListSession();

    Result<Long, State> getNextChequeNumber();

    Result<Boolean, State> isShiftOpened();

    /**
     * CashboxAdapter passes in a document already converted for its type, and it counts only
     * successful results.
     */
    Result<ChequeDocument, State> registerDocument(ChequeDocument document);

    Result<Long, State> openShift(List<CurrencyCourse> currencyCourse);

    Result<ChequeDocument, State> closeShift();

    Result<List<CashBalance>, State> getCashBalance(List<CurrencyCourse> courses);

    Result<Boolean, State> close();

    boolean isCheckBalanceKassa(double summa, List<CurrencyCourse> currencyCourse, String currency);
    boolean isBalanceNotMax(List<CurrencyCourse> currencyCourse, String currency);

    /**
     * A successful result makes CashboxAdapter lower its document count.
     */
    Result<Boolean, State> submitTicket(Context context);

    void sendDoc(Context context);
}
