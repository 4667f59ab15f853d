/*
 * Hands the callback the SKO documents for the application's cash box device ID; it throws if the
 * application or its cashboxInfo is null.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.ui.utils.callback.CallBackDoc

internal suspend fun getAllSkoDocuments(doc: CallBackDoc) {
    doc.back(
        BaseRoomUseCase.getSkoDocuments(
            ClientApplication.application!!.cashboxInfo!!.deviceID
        )
    )
}
