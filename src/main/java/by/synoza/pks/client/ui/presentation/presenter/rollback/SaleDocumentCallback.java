/*
 * Adapts the CallBackDoc callback from the document lookup to RollbackPresenter, forwarding the
 * loaded SkoDocuments, possibly null, to onSaleDocumentsFound. The Parcelable methods delegate to
 * CallBackParcelHelper.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

import android.os.Parcel;

import by.synoza.pks.client.ui.ui.utils.callback.CallBackDoc;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper;
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments;

public final class SaleDocumentCallback implements CallBackDoc {
    public final RollbackPresenter presenter;

    public SaleDocumentCallback(RollbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void back(SkoDocuments documents) {
        // The documents are passed unchecked; onSaleDocumentsFound handles null and empty lists.
        presenter.onSaleDocumentsFound(documents);
    }

    @Override
    public int describeContents() {
        return CallBackParcelHelper.describeParceble(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CallBackParcelHelper.writeParceble(this, dest, flags);
    }
}
