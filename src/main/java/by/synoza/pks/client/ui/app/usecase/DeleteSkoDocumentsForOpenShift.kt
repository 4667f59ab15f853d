/*
 * Deletes each stored SKO document whose id_sko equals the cash box device ID, then resumes the
 * continuation with true at the first match or false if none matched.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal suspend fun deleteSkoDocumentsForOpenShift(itCorutine: CancellableContinuation<Boolean>) {
    // Fills the shared cashBoxInfo from the application adapter only while it is unset.
    if (BaseRoomUseCase.cashBoxInfo == null) {
        BaseRoomUseCase.cashBoxInfo =
            ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
    }

    val sko_guid = if (BaseRoomUseCase.cashBoxInfo != null) BaseRoomUseCase.cashBoxInfo!!.deviceID else ""

    BaseRoomUseCase.documentDao.getAllSkoDocuments().forEach {
        if (sko_guid == it.id_sko) {
            BaseRoomUseCase.documentDao.delete(it)

            // the continuation may only be resumed once, even if several documents match
            if (itCorutine.isActive) {
                itCorutine.resume(true)
            }
        }
    }

    // After a true resume isActive is false, so false goes out only when nothing matched.
    if (itCorutine.isActive) {
        itCorutine.resume(false)
    }
}
