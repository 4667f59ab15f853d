/*
 * Callable that saves one rollback through the given executor and returns that same rollback
 * object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object and callers must cast back to AvRollback.
 */
public final class RollbackTask implements Callable {
    public final AvCashboxExecutor executor;
    public final AvRollback rollback;

    public RollbackTask(AvCashboxExecutor avCashboxExecutor, AvRollback avRollback) {
        executor = avCashboxExecutor;
        rollback = avRollback;
    }

    @Override
    public final Object call() {
        executor.saveRollback(rollback);
        return rollback;
    }
}
