/*
 * Callable that saves a rollback document through the executor and returns that same document. If
 * it is wrapped in a CashBoxOperationProxy, an exception from saveRollback becomes an error
 * result.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;

import java.util.concurrent.Callable;

public final class RollbackCallable implements Callable {
    public final AvCashboxExecutorProxy executor;

    public final AvRollback rollback;

    public RollbackCallable(AvCashboxExecutorProxy executor, AvRollback rollback) {
        this.executor = executor;
        this.rollback = rollback;
    }

    @Override
    public final Object call() {
        AvCashboxExecutorProxy executor = this.executor;
        AvRollback rollback = this.rollback;
        executor.saveRollback(rollback);
        // Returns the input object itself, not a value produced by the save.
        return rollback;
    }
}
