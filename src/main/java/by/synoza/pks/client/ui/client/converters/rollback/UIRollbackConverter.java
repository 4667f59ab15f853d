/*
 * Turns a fiscal AvRollback back into a RollbackUI. It first creates the UI document around the
 * rolled-back cheque. Chained setters then fill in the fiscal identity, the cashier and currency,
 * and the total with its cash, cashless and other parts.
 */
package by.synoza.pks.client.ui.client.converters.rollback;

import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class UIRollbackConverter implements UIDocumentConverter {
    @Override
    public ChequeDocument convert(ChequeDocument chequeDocument) {
        AvRollback fiscalDocument = (AvRollback)chequeDocument;
        RollbackUI rollbackUI = new RollbackUI(fiscalDocument.getRollbackingCheque());
        // Argument order here is number, then id, then timestamp, which differs from the
        // id-then-number order used by the print converters. Swapping them would silently exchange
        // the two values.
        rollbackUI.setFiscalInfo(fiscalDocument.getDocumentNumber(), fiscalDocument.getDocumentId(),
                fiscalDocument.getTimestamp())
                .setCommonInfo(fiscalDocument.getCashierId(), fiscalDocument.getCurrency())
                .setSumInfo(fiscalDocument.getTotalSum(), fiscalDocument.getCashSum(),
                        fiscalDocument.getCashlessSum(), fiscalDocument.getOtherSum());
        return rollbackUI;
    }
}
