/*
 * Gives out one cashbox adapter for the whole process. An adapter can be set once, and until that
 * happens each lookup asks the application object for its adapter.
 */
package by.synoza.pks.client.ui.client.cashbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;

public class CashboxLocator {

    /**
     * It is volatile so that a value written inside the lock is seen by threads reading it without
     * the lock.
     */
    private static volatile CashboxAdapter cashboxAdapter = null;

    private static Object lock = new Object();

    @Nullable
    public static CashboxAdapter getCashbox() {
        if (cashboxAdapter == null) {
            return ClientApplication.Companion.getApplication().getCashboxAdapter();
        } else {
            return cashboxAdapter;
        }
    }

    /**
     * The first non-null adapter set here wins, and later calls change nothing. The second null
     * check inside the lock stops two racing callers from both writing.
     */
    public static void setCashboxAdapter(@NonNull CashboxAdapter cashboxAdapter) {
        if (CashboxLocator.cashboxAdapter == null) {
            synchronized (lock) {
                if (CashboxLocator.cashboxAdapter == null) {
                    CashboxLocator.cashboxAdapter = cashboxAdapter;
                }
            }
        }
    }
}
