/*
 * Callable that saves one deposit through the given executor and returns that same deposit object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object and callers must cast back to AvDeposit.
 */
public final class DepositTask implements Callable {
    public final AvCashboxExecutor executor;
    public final AvDeposit deposit;

    public DepositTask(AvCashboxExecutor avCashboxExecutor, AvDeposit avDeposit) {
        executor = avCashboxExecutor;
        deposit = avDeposit;
    }

    @Override
    public final Object call() {
        executor.saveDeposit(deposit);
        return deposit;
    }
}
