/*
 * Callable that saves a sale document through the executor and returns that same document. If it
 * is wrapped in a CashBoxOperationProxy, an exception from saveSale becomes an error result.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;

import java.util.concurrent.Callable;

public final class SaleCallable implements Callable {
    public final AvCashboxExecutorProxy executor;

    public final AvSale sale;

    public SaleCallable(AvCashboxExecutorProxy executor, AvSale sale) {
        this.executor = executor;
        this.sale = sale;
    }

    @Override
    public final Object call() {
        AvCashboxExecutorProxy executor = this.executor;
        AvSale sale = this.sale;
        executor.saveSale(sale);
        // Returns the input object itself, not a value produced by the save.
        return sale;
    }
}
