/*
 * Lists the connection steps CashboxAdapter implements: findDevice installs the device executor,
 * the PIN, PUK and info calls then use it, and close resets it.
 */
package by.synoza.pks.mobile.cashbox;

import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

public interface CashboxConnection {

    Single<Result<CashboxInfo, State>> findDevice();

    Single<Result<FiscalRepository, State>> authCashbox(String pinCode);

    Single<Result<Boolean, State>> authPUK(String pukCode);

    Single<Result<Boolean, State>> changePin(String newPin);

    Result<CashboxInfo, State> getCashboxInfo();

    Result<Boolean, State> close();

}
