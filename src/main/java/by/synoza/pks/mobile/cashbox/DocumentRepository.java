/*
 * Covers the document-list, submission and logout operations, which CashboxAdapter runs on its
 * worker thread; a successful submitDocument lowers the adapter's document count.
 */
package by.synoza.pks.mobile.cashbox;

import android.content.Context;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

import java.util.List;

public interface DocumentRepository {

    Single<Result<Boolean, State>> logOut();

    void sendDoc(Context context);

    Single<Result<Boolean, State>> submitDocument();

    Single<Result<List<ChequeDocument>, State>> getDocumentList(int offset, String type);

}
