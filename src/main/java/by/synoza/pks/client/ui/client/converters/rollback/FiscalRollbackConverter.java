/*
 * Maps a RollbackUI into the AvRollback fiscal document. The cashier, currency and rolled-back
 * cheque are copied over. The total goes across as text, and the cash, cashless and other parts
 * are passed unchanged.
 */
package by.synoza.pks.client.ui.client.converters.rollback;

import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class FiscalRollbackConverter implements FiscalDocumentConverter {
    @Nullable
    @Override
    public ChequeDocument convert(ChequeDocument rollbackUI) {
        RollbackUI rollback = (RollbackUI)rollbackUI;
        // The total is passed through toString, so a null total throws NullPointerException before
        // the fiscal document exists.
        AvRollback fiscalRollback = new AvRollback(rollback.getCashier(), rollback.getCurrency(),
                rollback.getTotalSum().toString());
        fiscalRollback.setRollbackingCheque(rollback.getRollbackingCheque());
        fiscalRollback.setCashSum(rollback.getTotalCashSum());
        fiscalRollback.setCashlessSum(rollback.getTotalCashlessSum());
        fiscalRollback.setOtherSum(rollback.getTotalOtherSum());
        return fiscalRollback;
    }
}
