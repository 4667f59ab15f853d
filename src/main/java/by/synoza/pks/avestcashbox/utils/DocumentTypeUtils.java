/*
 * Maps each cash-box document type to the class that represents it, building the table once on
 * first use and sharing it across threads.
 */
package by.synoza.pks.avestcashbox.utils;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.AvZReport;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

import java.util.HashMap;
import java.util.Map;

public class DocumentTypeUtils {

    /**
     * The field is volatile so that a thread which sees a non-null reference also sees the fully
     * filled map, which is assigned only after every entry has been added.
     */
    private static volatile Map<DocumentType, Class> typeClassMap;

    public static Class getDocumentClass(DocumentType documentType) {
        if (typeClassMap == null) {
            initialize();
        }
        Class result = typeClassMap.get(documentType);
        if (result == null) {
            // A type without an entry resolves to Object.class instead of null.
            result = Object.class;
        }
        return result;
    }

    private static synchronized void initialize() {
        // Checked again under the lock so that concurrent first callers build the map only once.
        if (typeClassMap != null) return;

        Map<DocumentType, Class> result = new HashMap<>();

        result.put(DocumentType.SALE, AvSale.class);
        result.put(DocumentType.DEPOSIT, AvDeposit.class);
        result.put(DocumentType.WITHDRAW, AvWithdraw.class);
        result.put(DocumentType.ROLLBACK, AvRollback.class);
        result.put(DocumentType.MONEY_BACK, AvMoneyBack.class);
        result.put(DocumentType.Z_REPORT, AvZReport.class);
        result.put(DocumentType.X_REPORT, AvXReport.class);

        typeClassMap = result;
    }

}
