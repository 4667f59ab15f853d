/*
 * Returns the document list stored for the current cash box's device, or an empty list if none is
 * stored.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.storage.model.catalog.db.document.Document

internal suspend fun getSaveDocuments(): List<Document> {
    // Throws if the application or its cash box info is null.
    val res = ClientApplication.application!!.cashboxInfo!!.let {
        documentDao.getSkoDocuments(it.deviceID)?.listDocuments
    }
    return  res ?: arrayListOf()
}
