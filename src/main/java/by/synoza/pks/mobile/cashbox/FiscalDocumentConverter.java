/*
 * Prepares a cheque for registration; CashboxAdapter picks one converter per document type.
 */
package by.synoza.pks.mobile.cashbox;

import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public interface FiscalDocumentConverter {
    @Nullable
    ChequeDocument convert(ChequeDocument document);
}
