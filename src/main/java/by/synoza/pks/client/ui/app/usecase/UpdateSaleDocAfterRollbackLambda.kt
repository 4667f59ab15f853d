/*
 * Marks the saved sale documents whose number matches the rolled-back document, puts that list
 * into the record of the current cash register, and rewrites the whole document table. Documents
 * with a null number are never marked.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.storage.model.catalog.db.document.Document

internal suspend fun updateSaleDocAfterRollbackLambda(rollbackDocument: Document): Boolean {
    val documents = BaseRoomUseCase.getSaveDocuments()
    for (document in documents) {
        val numberDocument = document.numberDocument
        if (numberDocument != null) {
            if (numberDocument == rollbackDocument.numberDocument) {
                document.stateRollback = true
            }
        }
    }
    val allSkoDocuments = BaseRoomUseCase.documentDao.allSkoDocuments
    // The result of map is discarded because apply changes each record in place. The !! throws if
    // the cashbox info could not be loaded.
    allSkoDocuments.map {
        it.apply {
            // The cashbox info is loaded lazily and cached for later calls
            if (BaseRoomUseCase.cashBoxInfo == null) {
                val application = ClientApplication.application
                BaseRoomUseCase.cashBoxInfo = application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            if (id_sko == BaseRoomUseCase.cashBoxInfo!!.deviceID) listDocuments = documents.toMutableList()
        }
    }
    BaseRoomUseCase.documentDao.deleteAll()
    BaseRoomUseCase.documentDao.setAllDocuments(allSkoDocuments)
    return true
}
