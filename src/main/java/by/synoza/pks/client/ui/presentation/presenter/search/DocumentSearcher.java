/*
 * Runs cheque lookups against an OperationStorageAdapter, either by QR uid or by cheque number,
 * and wraps each lookup in an RxJava Single that yields a list. No work happens until the Single
 * is subscribed, and since no scheduler is given, the lookup then runs on the subscribing thread.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.client.converters.Utils;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.database.OperationStorageAdapter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class DocumentSearcher {

    private List<ChequeDocument> cache;
    private OperationStorageAdapter operationAdapter;

    public DocumentSearcher(OperationStorageAdapter operationAdapter) {
        this.operationAdapter = operationAdapter;
    }

    /**
     * Turns the single-result id search into a list of zero or one element, so both kinds of
     * search return the same shape.
     */
    private List<ChequeDocument> searchById(String id) {
        ChequeDocument document = operationAdapter.searchDocumentById(id);
        List<ChequeDocument> documents = new ArrayList<>();
        if (document != null) {
            documents.add(document);
        }
        return documents;
    }

    private List<ChequeDocument> searchByNumber(int number) {
        return operationAdapter.searchDocumentByNumber(number);
    }

    /**
     * The uid is first reduced to a document id by Utils.getDocumentIdFromUID, and only then is
     * the storage queried.
     */
    public Single<List<ChequeDocument>> search(String qrUid) {
        return Single.just(qrUid)
                .map(Utils::getDocumentIdFromUID)
                .map(this::searchById);
    }

    public Single<List<ChequeDocument>> search(int number){
        return Single.just(number)
                .map(this::searchByNumber);
    }
}
