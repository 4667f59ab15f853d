/*
 * Builds a printable cheque from a possibly null document, a return flag and device info; the
 * result may be null.
 */
package by.synoza.pks.mobile.cashbox;

import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public interface PrintDocumentConverter {

    @Nullable
    ChequeDocument convertToPrintCheque(@Nullable ChequeDocument document, boolean isReturn, CashboxInfo info);
}
