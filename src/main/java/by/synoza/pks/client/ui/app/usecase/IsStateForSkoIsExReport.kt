/*
 * Reports whether extended reports are enabled for the cash box's stored record, or false if there
 * is no record.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication

internal suspend fun isStateForSkoIsExReport(): Boolean {
    if (cashBoxInfo == null) {
        cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
    }
    // Without cash box info, the lookup uses an empty device ID.
    val deviceID = cashBoxInfo?.deviceID ?: ""
    val skoDocument = documentDao.getSkoDocuments(deviceID) ?: return false
    return  skoDocument.isExReportsEnabled
}
