/*
 * Maps a UI deposit onto a printable deposit cheque. It copies the cashier, currency, total and
 * fiscal identifiers and marks whether the print is a copy.
 */
package by.synoza.pks.client.ui.client.converters.deposit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.DepositPrintCheque;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class PrintDepositConverter implements PrintDocumentConverter {

    @Override
    @Nullable
    public ChequeDocument convertToPrintCheque(@NonNull ChequeDocument cheque, boolean copy, CashboxInfo cashboxInfo) {
        // Any input other than DepositUI fails with ClassCastException, and cashboxInfo is not
        // read.
        DepositUI deposit = (DepositUI) cheque;

        DepositPrintCheque printCheque = new DepositPrintCheque(deposit.getCashier(), deposit.getCurrency(),
                deposit.getTotalSum());

        printCheque.setDocumentId(deposit.getDocumentId());
        printCheque.setDocumentNumber(deposit.getDocumentNumber());
        printCheque.setTimestamp(deposit.getTimestamp());
        // The copy flag comes straight from the caller, so the same deposit can be printed again
        // as a duplicate.
        printCheque.setCopy(copy);

        return printCheque;
    }
}
