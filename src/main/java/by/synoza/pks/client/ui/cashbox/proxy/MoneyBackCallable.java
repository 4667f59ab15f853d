/*
 * Callable that saves a money back document through the executor and returns that same document.
 * If it is wrapped in a CashBoxOperationProxy, an exception from saveMoneyBack becomes an error
 * result.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;

import java.util.concurrent.Callable;

public final class MoneyBackCallable implements Callable {
    public final AvCashboxExecutorProxy executor;

    public final AvMoneyBack moneyBack;

    public MoneyBackCallable(AvCashboxExecutorProxy executor, AvMoneyBack moneyBack) {
        this.executor = executor;
        this.moneyBack = moneyBack;
    }

    @Override
    public final Object call() {
        AvCashboxExecutorProxy executor = this.executor;
        AvMoneyBack moneyBack = this.moneyBack;
        executor.saveMoneyBack(moneyBack);
        // Returns the input object itself, not a value produced by the save.
        return moneyBack;
    }
}
