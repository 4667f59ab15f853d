/*
 * Holds one process-wide FiscalOperationStorage and hands out its adapter.
 */
package by.synoza.pks.client.ui.client.database;

import by.synoza.pks.mobile.database.OperationStorageAdapter;

public class HistoryOperationLocator {
    /**
     * Volatile, so the unlocked reads see a value written by another thread.
     */
    private static volatile FiscalOperationStorage storage = null;
    private static Object lock = new Object();

    public static OperationStorageAdapter getStorage() {
        // Returns null until setStorage has run; the adapter is fetched anew on each call.
        return storage == null ? null : storage.getHistoryController();
    }

    public static void setStorage(FiscalOperationStorage _storage) {
        // Only the first non-null storage is kept; later calls change nothing, and passing null
        // leaves the slot empty.
        if (HistoryOperationLocator.storage == null) {
            synchronized (lock) {
                if (HistoryOperationLocator.storage == null) {
                    HistoryOperationLocator.storage = _storage;
                }
            }
        }
    }
}
