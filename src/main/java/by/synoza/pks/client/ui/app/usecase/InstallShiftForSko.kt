/*
 * Starts a shift record for the cash box. It caches the cash box info, reads the control-tape and
 * extended-report flags, and clears open-shift documents. It then saves a fresh record with the
 * shift number and an empty document list.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments

internal suspend fun installShiftForSko(numberShift: Long) {
    if (cashBoxInfo == null) {
        cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
    }
    val documents = documentDao.getSkoDocuments(cashBoxInfo!!.deviceID)
    // The cash box config takes precedence over the stored document flags
    val isControlTapeEnabled = cashBoxConfig?.isControlTapeEnabled ?: documents?.isControlTapeEnabled
    val isExReportsEnabled = cashBoxConfig?.isExReportsEnabled ?: documents?.isExReportsEnabled
    // The flags are read before this call, so they are already captured.
    deleteDocumentsForOpenShift()


    // If neither the config nor the stored record gives a flag, it is saved as false.
    documentDao.setDocument(SkoDocuments(
            cashBoxInfo!!.deviceID,
            isExReportsEnabled ?: false,
            isControlTapeEnabled ?: false,
            numberShift,
            true,
            arrayListOf<Document>()))
}
