/*
 * Shift and cheque operations, handed out by CashboxAdapter.authCashbox after a successful PIN
 * check; each returns a Single that CashboxAdapter runs on its single worker thread.
 */
package by.synoza.pks.mobile.cashbox;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface FiscalRepository {

    /**
     * Emits each cheque from a successful registerDocument or closeShift, and completes when the
     * connection is closed.
     */
    Flowable<ChequeDocument> getFiscalChequeFlow();

    Single<Result<Long, State>> nextChequeNumber();

    Single<Result<ChequeDocument, State>> getXReport();

    Single<Result<Boolean, State>>  isShiftOpened();

    Single<Result<Long, State>> openShift(List<CurrencyCourse> currencyCourse);

    Single<Result<ChequeDocument, State>> closeShift();

    Single<Result<List<CashBalance>, State>> getCashBalance(List<CurrencyCourse> courses);

    Single<Result<ChequeDocument, State>> registerDocument(ChequeDocument document);
}
