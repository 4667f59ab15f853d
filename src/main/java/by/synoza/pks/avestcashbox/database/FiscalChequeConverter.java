/*
 * Turns a ChequeDocument into a storable Document: the cheque is serialized to a string body, and
 * its id, number, country and type are copied onto a Document created with regCashboxId.
 */
package by.synoza.pks.avestcashbox.database;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.avestcashbox.utils.DocumentTypeUtils;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.database.Document;

class FiscalChequeConverter {
    /**
     * Stays -1 until setRegCashboxId runs; every Document this converter produces is created with
     * this id.
     */
    private int regCashboxId = -1;
    private Serializer serializer;

    public FiscalChequeConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    public Document convert(ChequeDocument chequeDocument) {
        // The serialization class comes from the cheque's own document type, the same lookup
        // DocumentConverter uses to read it back.
        String body = this.serializer.serialize(chequeDocument, DocumentTypeUtils.getDocumentClass(chequeDocument.getDocumentType()));

        return (new Document(this.regCashboxId))
                .setDocumentId(chequeDocument.getDocumentId())
                .setDocumentNumber(chequeDocument.getDocumentNumber())
                .setBody(body)
                .setCountry(chequeDocument.getCountry())
                .setType(chequeDocument.getDocumentType());
    }

    public FiscalChequeConverter setRegCashboxId(int cashboxRegId) {
        this.regCashboxId = cashboxRegId;
        return this;
    }
}
