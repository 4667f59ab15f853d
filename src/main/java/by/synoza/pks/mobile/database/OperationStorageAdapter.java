/*
 * Offers the same operations as OperationStorage, typed on ChequeDocument and without a
 * registration id parameter, plus lookups of the last document overall and by type.
 */
package by.synoza.pks.mobile.database;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

import java.util.List;

public interface OperationStorageAdapter {
    ChequeDocument getLastDocument();

    List<ChequeDocument> getLastDocument(DocumentType type);

    List<ChequeDocument> getDocuments(int limit, int offset);

    List<ChequeDocument> getLastDocuments(int limit, int offset);

    ChequeDocument searchDocumentById(String documentId);

    List<ChequeDocument> searchDocumentByNumber(long docNumber);

    Long setDocument(ChequeDocument doc);

    List<Long> setAllDocument(List<ChequeDocument> docs);
}
