/*
 * Converts one cheque document into another cheque document.
 */
package by.synoza.pks.mobile.cashbox;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public interface UIDocumentConverter {
    ChequeDocument convert(ChequeDocument document);
}
