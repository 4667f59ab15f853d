/*
 * Callable that saves one withdrawal through the given executor and returns that same withdraw
 * object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object and callers must cast back to AvWithdraw.
 */
public final class WithdrawTask implements Callable {
    public final AvCashboxExecutor executor;
    public final AvWithdraw withdraw;

    public WithdrawTask(AvCashboxExecutor avCashboxExecutor, AvWithdraw avWithdraw) {
        executor = avCashboxExecutor;
        withdraw = avWithdraw;
    }

    @Override
    public final Object call() {
        executor.saveWithdraw(withdraw);
        return withdraw;
    }
}
