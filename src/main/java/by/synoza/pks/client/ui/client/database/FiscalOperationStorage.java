/*
 * Source of the OperationStorageAdapter that HistoryOperationLocator hands out.
 */
package by.synoza.pks.client.ui.client.database;

import by.synoza.pks.mobile.database.OperationStorageAdapter;

public interface FiscalOperationStorage {
    OperationStorageAdapter getHistoryController();
}
