/*
 * Use case that hands a cheque document to the fiscal repository's registerDocument and returns
 * that call's Single unchanged. It adds no logic of its own, so success and failure arrive as the
 * Result with its State.
 */
package by.synoza.pks.mobile.usecases;

import by.synoza.pks.mobile.cashbox.FiscalRepository;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

public class FiscalizeAndStore {

    private FiscalRepository repository;

    public FiscalizeAndStore(FiscalRepository repository) {
        this.repository = repository;
    }

    public Single<Result<ChequeDocument, State>> sendAndSave(ChequeDocument document) {
        return repository.registerDocument(document);
    }
}
