/*
 * Looks up the FiscalDocumentConverter to use for a given DocumentType.
 */
package by.synoza.pks.mobile.cashbox.documents;

import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;

public interface FiscalConverterFactory {
   FiscalDocumentConverter getConverter(DocumentType documentType);
}
