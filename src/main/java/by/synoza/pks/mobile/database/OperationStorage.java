/*
 * Contract for storing and fetching documents scoped by registration device id, paged with limit
 * and offset; OperationStorageFactory returns the DBOperationStorage implementation.
 */
package by.synoza.pks.mobile.database;

import by.synoza.pks.mobile.cashbox.documents.DocumentType;

import java.util.List;

public interface OperationStorage {

    List<Document> getDocuments(long regId, int limit, int offset, boolean lastToFront);

    List<Document> getDocumentsByType(long regId, DocumentType type, int limit, int offset, boolean lastToFront);

    Document searchDocument(long regId, String documentId);

    List<Long> setAllDocument(List<Document> documents);

    Long setDocument(Document document);

    List<Document> searchDocument(long regId, long docNumber);
}
