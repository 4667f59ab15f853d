/*
 * Looks up the stored document group for the current cash box device ID. When that group and
 * cashBoxConfig both exist, it copies the control tape and extended report flags into the group
 * and saves it.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication

internal suspend fun setStateForSko() {
    if (cashBoxInfo == null) {
        cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
    }

    val numberSko = if (cashBoxInfo != null) cashBoxInfo!!.deviceID else ""
    val infoTokenSko = documentDao.getSkoDocuments(numberSko)

    infoTokenSko?.let {
        cashBoxConfig?.let { cashBoxConf ->
            it.controlTapeEnabled = cashBoxConf.isControlTapeEnabled
            it.exReportsEnabled = cashBoxConf.isExReportsEnabled
        }
        documentDao.update(it)
    }
}
