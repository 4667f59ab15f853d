/*
 * Builds the device executor asynchronously; CashboxAdapter.findDevice installs it only when the
 * result carries no error.
 */
package by.synoza.pks.mobile.cashbox;

import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

public interface CashboxFactory {

    Single<Result<CashBoxExecutor, State>> initCashboxExecutor();

}
