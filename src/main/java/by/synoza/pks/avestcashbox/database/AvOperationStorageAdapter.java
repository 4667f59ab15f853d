/*
 * Exposes a Document-based OperationStorage as a ChequeDocument-based OperationStorageAdapter for
 * one cashbox. Every read passes cashboxRegId to the storage and turns the returned Documents back
 * into cheques through DocumentConverter. Every write turns cheques into Documents through
 * FiscalChequeConverter and hands them over without an id, so the converter's own id decides which
 * cashbox they belong to. The fluent setters must all run before any query or write, as
 * OperationStorageAdapterFactory does.
 */
package by.synoza.pks.avestcashbox.database;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.database.Document;
import by.synoza.pks.mobile.database.OperationStorage;
import by.synoza.pks.mobile.database.OperationStorageAdapter;

import java.util.ArrayList;
import java.util.List;

class AvOperationStorageAdapter implements OperationStorageAdapter {
    /**
     * Stays -1 until setCashboxRegId runs, so queries made before that ask the storage for id -1.
     */
    private long cashboxRegId = -1;
    private OperationStorage operationStorage;
    /**
     * Used only on the read path and null until setDocumentConverter runs, so a read before that
     * throws NullPointerException.
     */
    private DocumentConverter documentConverter;
    /**
     * Used only on the write path (setDocument, setAllDocument) and set through
     * setFiscalChequeConverter.
     */
    private FiscalChequeConverter fiscalChequeConverter;

    AvOperationStorageAdapter(OperationStorage operationStorage) {
        this.operationStorage = operationStorage;
    }

    private Document convertCheque(ChequeDocument fiscalCheque) {
        return fiscalChequeConverter.convert(fiscalCheque);
    }

    /**
     * Converts in list order, so the storage receives the Documents in the same order as the
     * caller's cheques.
     */
    private List<Document> convertChequeList(List<ChequeDocument> list) {
        List<Document> documentList = new ArrayList<>(list.size());

        for (ChequeDocument cheque : list) {
            documentList.add(convertCheque(cheque));
        }

        return documentList;
    }

    private ChequeDocument convertDocument(Document document) {
        return documentConverter.convert(document);
    }

    private List<ChequeDocument> convertDocumentList(List<Document> documentList) {
        List<ChequeDocument> chequeDocumentList = new ArrayList<>(documentList.size());

        for (Document document : documentList) {
            chequeDocumentList.add(convertDocument(document));
        }

        return chequeDocumentList;
    }

    public long getCashboxRegId() {
        return this.cashboxRegId;
    }

    @Override
    public List<ChequeDocument> getDocuments(int limit, int offset) {
        return this.convertDocumentList(this.operationStorage.getDocuments(this.getCashboxRegId(), limit, offset, false));
    }

    @Override
    public List<ChequeDocument> getLastDocument(DocumentType documentType) {
        // Asks the storage for one document of the given type (limit 1, offset 0) with the final
        // flag true, the same flag getLastDocuments passes; the answer is still returned as a
        // list.
        return this.convertDocumentList(this.operationStorage.getDocumentsByType(this.getCashboxRegId(), documentType, 1, 0, true));
    }

    @Override
    public List<ChequeDocument> getLastDocuments(int limit, int offset) {
        return this.convertDocumentList(this.operationStorage.getDocuments(this.getCashboxRegId(), limit, offset, true));
    }

    @Override
    public ChequeDocument searchDocumentById(String id) {
        // Storage gives null when the search finds nothing, and that null is returned as it is.
        Document document = this.operationStorage.searchDocument(this.getCashboxRegId(), id);
        return document == null ? null : this.convertDocument(document);
    }

    @Override
    public List<ChequeDocument> searchDocumentByNumber(long number) {
        // The storage answers a number search with a list, which is converted element by element.
        return this.convertDocumentList(this.operationStorage.searchDocument(this.getCashboxRegId(), number));
    }

    @Override
    public List<Long> setAllDocument(List<ChequeDocument> documentList) {
        return this.operationStorage.setAllDocument(this.convertChequeList(documentList));
    }

    /**
     * Takes an int and widens it into the long field, then returns this so the calls can be
     * chained.
     */
    public AvOperationStorageAdapter setCashboxRegId(int cashboxRegId) {
        this.cashboxRegId = cashboxRegId;
        return this;
    }

    @Override
    public Long setDocument(ChequeDocument document) {
        return this.operationStorage.setDocument(this.convertCheque(document));
    }

    public AvOperationStorageAdapter setDocumentConverter(DocumentConverter documentConverter) {
        this.documentConverter = documentConverter;
        return this;
    }

    public AvOperationStorageAdapter setFiscalChequeConverter(FiscalChequeConverter fiscalChequeConverter) {
        this.fiscalChequeConverter = fiscalChequeConverter;
        return this;
    }

    @Override
    public ChequeDocument getLastDocument() {
        List<ChequeDocument> lastDocuments = this.getLastDocuments(1, 0);
        // Returns null when the one-item page comes back empty, otherwise the first element.
        return lastDocuments.size() > 0 ? lastDocuments.get(0) : null;
    }
}
