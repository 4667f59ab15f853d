/*
 * Handles the server's reply to a sent cheque and resumes the coroutine waiting in sendNextCheque
 * with (isError, (sent, message)). A 200 reply hands the ticket to the token, which must accept it
 * for the send to count. Any other status is a retryable error whose message comes from the JSON
 * error body when one is present. Error code 5 in that body raises CashBoxUtils.certRequired, so
 * the flag goes into the next cheque request.
 */
package by.synoza.pks.client.ui.utils.cashbox

import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.synoza.pks.client.ui.utils.acceptTicketResponse
import by.synoza.pks.getCode
import by.synoza.pks.getJsonMessage
import by.synoza.pks.getMessage
import by.synoza.pks.storage.model.timesync.Tbs
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Response
import timber.log.Timber

class SendDocumentResponseConsumer(
        private val continuation: Continuation<Pair<Boolean, Pair<Boolean, String?>>>,
        private val token: FiscalSoftwareToken) : Consumer<Response<Tbs>> {

    override fun accept(response: Response<Tbs>) {
        when (response.code()) {
            200 -> {
                val body = response.body()!!
                // A refused ticket is not flagged as an error, so sendDocuments stops the chain
                // instead of retrying.
                if (token.acceptTicketResponse(body)) {
                    continuation.resume(Pair(true, Pair(true, "")))
                } else {
                    val serverMessage = "Квитанция сервера не принята устройством, отправка документов на сервер прекращена\""
                    Timber.d(serverMessage)
                    continuation.resume(Pair(false, Pair(false, serverMessage)))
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
                // An empty message counts as missing, and the fixed status text is used instead.
                if (errorMessage == null || errorMessage.isEmpty()) {
                    continuation.resume(Pair(true, Pair(false, "response.code()!=200")))
                } else {
                    continuation.resume(Pair(true, Pair(false, errorMessage)))
                }
            }
        }
    }

}
