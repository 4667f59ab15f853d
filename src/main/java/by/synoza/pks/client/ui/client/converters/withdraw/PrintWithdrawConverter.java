/*
 * Builds the printable withdrawal cheque from a WithdrawUI. Cashier, currency and total go to the
 * WithdrawPrintCheque constructor, and then the ID, number, timestamp and copy flag are set. Any
 * other ChequeDocument fails the cast with ClassCastException.
 */
package by.synoza.pks.client.ui.client.converters.withdraw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.WithdrawPrintCheque;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class PrintWithdrawConverter implements PrintDocumentConverter {

  @Nullable
  @Override
  public ChequeDocument convertToPrintCheque(@NonNull ChequeDocument chequeDocument, boolean isCopy, CashboxInfo cashboxInfo) {
    WithdrawUI withdrawUI = (WithdrawUI) chequeDocument;

    WithdrawPrintCheque printCheque = new WithdrawPrintCheque(
        withdrawUI.getCashier(),
        withdrawUI.getCurrency(),
        withdrawUI.getTotalSum()
    );
    printCheque.setDocumentId(withdrawUI.getDocumentId());
    printCheque.setDocumentNumber(withdrawUI.getDocumentNumber());
    printCheque.setTimestamp(withdrawUI.getTimestamp());
    // The caller's isCopy flag is passed through unchanged; this converter never decides it on its
    // own.
    printCheque.setCopy(isCopy);
    return printCheque;
  }

}
