/*
 * Parcelable callback delivering one SkoDocuments, using MyParceble's default methods.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments;

public interface CallBackDoc extends MyParceble {
    void back(SkoDocuments reverseDoc);

}
