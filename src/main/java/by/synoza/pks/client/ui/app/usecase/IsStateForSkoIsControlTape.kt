/*
 * Reports whether control tape is enabled for the cash box's stored record, or false if there is
 * no record.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication

internal suspend fun isStateForSkoIsControlTape(): Boolean {
    if (cashBoxInfo == null) {
        cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
    }
    // Without cash box info, the lookup uses an empty device ID.
    val deviceID = cashBoxInfo?.deviceID ?: ""
    val skoDocument = documentDao.getSkoDocuments(deviceID)
    return  skoDocument?.isControlTapeEnabled ?: false
}
