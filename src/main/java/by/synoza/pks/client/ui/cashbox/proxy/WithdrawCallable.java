/*
 * Callable that saves a withdraw document through the executor and returns that same document. If
 * it is wrapped in a CashBoxOperationProxy, an exception from saveWithdraw becomes an error
 * result.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;

import java.util.concurrent.Callable;

public final class WithdrawCallable implements Callable {
    public final AvCashboxExecutorProxy executor;

    public final AvWithdraw withdraw;

    public WithdrawCallable(AvCashboxExecutorProxy executor, AvWithdraw withdraw) {
        this.executor = executor;
        this.withdraw = withdraw;
    }

    @Override
    public final Object call() {
        AvCashboxExecutorProxy executor = this.executor;
        AvWithdraw withdraw = this.withdraw;
        executor.saveWithdraw(withdraw);
        // Returns the input object itself, not a value produced by the save.
        return withdraw;
    }
}
