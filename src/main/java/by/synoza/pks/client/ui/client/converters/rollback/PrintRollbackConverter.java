/*
 * Builds a RollbackPrintCheque from a RollbackUI. The cashier, currency, total, rolled-back
 * cheque, pay method and recipient flag go into the constructor. Id, timestamp, number and the
 * cash, cashless and other sums are set afterwards. On every terminal type except DRARIVIA, the
 * last stored RRN from PreferenceManager is added as the bank document number.
 */
package by.synoza.pks.client.ui.client.converters.rollback;

import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.RollbackPrintCheque;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.storage.model.PreferenceManager;

public class PrintRollbackConverter implements PrintDocumentConverter {
    @Nullable
    @Override
    public ChequeDocument convertToPrintCheque(@Nullable ChequeDocument printCheque, boolean forRecipient, CashboxInfo cashboxInfo) {
        // A new PreferenceManager is built on every call from the application instance; it is read
        // only in the non-DRARIVIA branch below.
        PreferenceManager prefManager = new PreferenceManager(ClientApplication.Companion.getApplication());
        // The argument is annotated nullable, but a null cheque would fail at the first getter
        // call right after this cast.
        RollbackUI rollback = (RollbackUI)printCheque;
        RollbackPrintCheque rollbackPrintCheque = new RollbackPrintCheque(rollback.getCashier(), rollback.getCurrency(),
                rollback.getTotalSum(), rollback.getRollbackingCheque(), rollback.getPayMethod(), forRecipient);
        rollbackPrintCheque.setDocumentId(rollback.getDocumentId());
        rollbackPrintCheque.setTimestamp(rollback.getTimestamp());
        rollbackPrintCheque.setDocumentNumber(rollback.getDocumentNumber());
        // Order is cash, cashless, other, the same order the fiscal converter uses for its
        // setters.
        rollbackPrintCheque.setSumInfo(rollback.getTotalCashSum(), rollback.getTotalCashlessSum(), rollback.getTotalOtherSum());
        // On DRARIVIA terminals no bank document number is set; on every other terminal the last
        // stored RRN is printed, so it must belong to this operation.
        if (TerminalFlowController.getTypeTerminal() != TerminalFlowController.TypeTerminal.DRARIVIA){
            rollbackPrintCheque.setBankDocumentNumber(prefManager.getRRNLAST());
        }
        return rollbackPrintCheque;
    }
}
