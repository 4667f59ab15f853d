/*
 * Callable that saves a deposit document through the executor and returns that same document. If
 * it is wrapped in a CashBoxOperationProxy, an exception from saveDeposit becomes an error result.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;

import java.util.concurrent.Callable;

public final class DepositCallable implements Callable {
    public final AvCashboxExecutorProxy executor;

    public final AvDeposit deposit;

    public DepositCallable(AvCashboxExecutorProxy executor, AvDeposit deposit) {
        this.executor = executor;
        this.deposit = deposit;
    }

    @Override
    public final Object call() {
        AvCashboxExecutorProxy executor = this.executor;
        AvDeposit deposit = this.deposit;
        executor.saveDeposit(deposit);
        // Returns the input object itself, not a value produced by the save.
        return deposit;
    }
}
