/*
 * Handles the server's reply to a time sync request and resumes the waiting coroutine with
 * (synced, message). A 200 reply goes to CashBoxUtils.syncTimeTokenFinish, and the outcome depends
 * on whether the token accepts it. Any other status reports failure with the message from the JSON
 * error body, or a fixed text when there is none. As with cheque replies, error code 5 raises
 * CashBoxUtils.certRequired.
 */
package by.synoza.pks.client.ui.utils.cashbox

import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.synoza.pks.getCode
import by.synoza.pks.getJsonMessage
import by.synoza.pks.getMessage
import by.synoza.pks.storage.model.timesync.Tbs
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Response

class SyncTimeTokenResponseConsumer(
        private val token: FiscalSoftwareToken,
        private val continuation: Continuation<Pair<Boolean, String?>>) : Consumer<Response<Tbs>> {
    /**
     * Result is (synced, message); a 200 reply resumes with true only if the token accepts the
     * timestamp.
     */
    override fun accept(response: Response<Tbs>) {
        when (response.code()) {
            200 -> {
                val body = response.body()!!
                if (CashBoxUtils.syncTimeTokenFinish(token, body)) {
                    continuation.resume(Pair(true, "Время на устройстве успешно синхронизировано с фискальным сервером"))
                } else {
                    continuation.resume(Pair(false, "Время на устройстве не синхронизировано с фискальным сервером"))
                }
            }
            else -> {
                val body = response.errorBody()
                val errorJson = if (body != null) body.getJsonMessage() else null

                val errorStatusCode = if (errorJson != null) errorJson.getCode() else null
                if (errorStatusCode != null && errorStatusCode == 5) {
                    CashBoxUtils.certRequired = true
                }

                val errorMessage = if (errorJson != null) errorJson.getMessage() else null
                // An empty message counts as missing, so a body without a usable message still
                // gives the fixed text.
                if (errorMessage == null || errorMessage.isEmpty()) {
                    continuation.resume(Pair(false, "произошла ошибка"))
                } else {
                    continuation.resume(Pair(false, errorMessage))
                }
            }
        }
    }
}
