/*
 * Creates a new DBOperationStorage on each call; all of them share the DBHelper singleton.
 */
package by.synoza.pks.mobile.database;

import android.content.Context;

public class OperationStorageFactory {
    public static OperationStorage getOperationStorage(Context context) {
        return new DBOperationStorage(context);
    }
}
