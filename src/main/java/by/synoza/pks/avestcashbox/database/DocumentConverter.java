/*
 * Rebuilds a ChequeDocument from a stored Document by deserializing its body with the Serializer.
 */
package by.synoza.pks.avestcashbox.database;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.avestcashbox.utils.DocumentTypeUtils;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.database.Document;

class DocumentConverter {
    private Serializer serializer;

    public DocumentConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    public ChequeDocument convert(Document document) {
        // The stored document type picks the class to deserialize into; the cheque is then taken
        // from the result's operation value and cast to ChequeDocument.
        return (ChequeDocument) this.serializer.deserialize(document.getBody(), DocumentTypeUtils.getDocumentClass(document.getDocumentType())).getOperationValue();
    }
}
