/*
 * Callable that saves one sale through the given executor and returns that same sale object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call yields Object; callers cast it back to AvSale.
 */
public final class SaleTask implements Callable {
    public final AvCashboxExecutor executor;
    public final AvSale sale;

    public SaleTask(AvCashboxExecutor avCashboxExecutor, AvSale avSale) {
        executor = avCashboxExecutor;
        sale = avSale;
    }

    @Override
    public final Object call() {
        executor.saveSale(sale);
        return sale;
    }
}
