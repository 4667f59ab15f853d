/*
 * Success-path consumer for the Ikassa token request that resumes a suspended coroutine with (ok,
 * (text, "")). A 200 with a body yields true and the body's token. Every other outcome yields
 * false and a Russian error text built from the HTTP code plus the status message, else the error
 * body's JSON message, else a fixed "description missing" line.
 */
package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTokenIkassaPay
import by.synoza.pks.getJsonMessage
import by.synoza.pks.getMessage

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import retrofit2.Response

internal class IkassaPayTokenConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String?, String?>>>
) : Consumer<Response<ResponseTokenIkassaPay>> {

    override fun accept(resp: Response<ResponseTokenIkassaPay>) {
        if (resp.code() == HttpURLConnection.HTTP_OK) {
            // A 200 with a null body resumes the continuation with an error.
            val body = resp.body()
            if (body != null) {
                continuation.resume(Pair(true, Pair(body.token, "")))
            } else {
                continuation.resume(Pair(false, Pair("Ошибка транзакции.\n" + "Код ошибки: ${resp.code()}." + "\n" + "Описание ошибки отсутствует.", "")))
            }
        } else {
            var isOk = false

            // Формирование детальной ошибки
            var msg = "Ошибка транзакции.\n" + "Код ошибки: ${resp.code()}."

            // The HTTP status message wins over the error body, which is parsed only when the
            // message is empty. For example, 500 with message "Internal Server Error" gives
            // "Ошибка транзакции.\nКод ошибки: 500. \n Internal Server Error".
            if (resp.message().isNotEmpty()) {
                msg += " \n " + resp.message()
            } else {
                val err = resp.errorBody()?.getJsonMessage()?.getMessage()
                if (err.isNullOrEmpty()) {
                    msg += "\n" + "Описание ошибки отсутствует."
                } else {
                    msg += "\n" + err
                }
            }

            continuation.resume(Pair(isOk, Pair(msg, "")))
        }
    }
}
