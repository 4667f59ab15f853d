/*
 * Builds a ready AvOperationStorageAdapter for one cashbox: each call creates a new adapter, wired
 * to the storage from OperationStorageFactory and to two converters that share one Serializer.
 */
package by.synoza.pks.avestcashbox.database;

import android.content.Context;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.database.OperationStorage;
import by.synoza.pks.mobile.database.OperationStorageAdapter;
import by.synoza.pks.mobile.database.OperationStorageFactory;

public class OperationStorageAdapterFactory {
    private static OperationStorage getOperationStorage(Context context) {
        return OperationStorageFactory.getOperationStorage(context);
    }

    public static OperationStorageAdapter getOperationStorageAdapter(CashboxInfo cashboxInfo, Context context) {
        // The device id string is parsed as an int and given to both the adapter and the write
        // converter, so reads and writes target the same cashbox; a non-numeric id throws
        // NumberFormatException.
        int deviceId = Integer.valueOf(cashboxInfo.getDeviceID());
        Serializer serializer = new Serializer();
        return (new AvOperationStorageAdapter(getOperationStorage(context))).setCashboxRegId(deviceId).setDocumentConverter(new DocumentConverter(serializer)).setFiscalChequeConverter((new FiscalChequeConverter(serializer)).setRegCashboxId(deviceId));
    }
}
