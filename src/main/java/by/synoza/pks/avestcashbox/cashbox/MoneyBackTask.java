/*
 * Callable that saves one money-back document through the given executor and returns that same
 * object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object and callers must cast back to AvMoneyBack.
 */
public final class MoneyBackTask implements Callable {
    public final AvCashboxExecutor executor;
    public final AvMoneyBack moneyBack;

    public MoneyBackTask(AvCashboxExecutor avCashboxExecutor, AvMoneyBack avMoneyBack) {
        executor = avCashboxExecutor;
        moneyBack = avMoneyBack;
    }

    @Override
    public final Object call() {
        executor.saveMoneyBack(moneyBack);
        return moneyBack;
    }
}
