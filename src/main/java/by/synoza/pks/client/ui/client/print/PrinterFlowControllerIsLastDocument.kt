/*
 * Looks up the newest stored document for this device's cashbox and reports whether it can be
 * used, as (ok, (document, message)). Success gives the last entry of the device's list with an
 * empty message. Otherwise the document is null and the message gives the reason: no documents,
 * shift not open, or an exception's text.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.cashbox.CashboxInfo
import by.synoza.pks.storage.model.catalog.db.document.Document

internal suspend fun lastDocumentPair(): Pair<Boolean, Pair<Document?, String>> {
    // The two !! calls sit outside the try, so a missing application or cashbox info throws to the
    // caller instead of becoming an error pair.
    val application = ClientApplication.application!!

    val cashboxInfo: CashboxInfo = application.cashboxInfo!!
    val deviceID = cashboxInfo.deviceID

    return try {
        val documents = BaseRoomUseCase.getSkoDocuments(
            deviceID
        )

        if (CashBoxUtils.isOpenShiftCashBox()) {
            if (documents != null) {
                val listDocuments = documents.listDocuments
                Pair(true, Pair(listDocuments.last(), ""))
            } else {
                Pair(false, Pair(null, "Документ отсутствует для этого токена"))//document is absent for this token
            }
        } else {
            Pair(false, Pair(null, ClientApplication.application!!.getString(R.string.control_tape_error)))
        }
    } catch (e: Exception) {
        Pair(false, Pair(null, CashBoxUtils.errorTextForToken(e)))
    }
}
