/*
 * Consumer for the RRN transaction lookup that resumes a suspended coroutine with (ok, (text,
 * transaction)). A 200 with a body yields true, an empty text and the body. Otherwise it yields
 * false, a null transaction and an error text built the same way as on the Ikassa token path: the
 * HTTP code, then the status message, else the error body's JSON message, else a fixed line.
 */
package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.getJsonMessage
import by.synoza.pks.getMessage
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTransaction

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import retrofit2.Response

internal class RrnTransactionConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String, ResponseTransaction?>>>
) : Consumer<Response<ResponseTransaction>> {

    override fun accept(resp: Response<ResponseTransaction>) {
        if (resp.code() == HttpURLConnection.HTTP_OK) {
            // A 200 with a null body resumes with false and a "description missing" error text.
            resp.body()?.let {
                continuation.resume(Pair(true, Pair("", it)))
            } ?: continuation.resume(
                Pair(false, Pair("Ошибка транзакции.\n" + "Код ошибки: ${resp.code()}." + "\n" + "Описание ошибки отсутствует.", null))
            )
        } else {
            var isOk = false

            // Формирование детальной ошибки
            var msg = "Ошибка транзакции.\n" + "Код ошибки: ${resp.code()}."

            // The separator depends on the source: " \n " comes before the status message, and
            // "\n" comes before the body message or the fallback. For example, 404 with an empty
            // message and no error-body message ends with "Код ошибки: 404.\nОписание ошибки
            // отсутствует.".
            msg += if (resp.message().isNotEmpty()) {
                " \n " + resp.message()
            } else {
                val err = resp.errorBody()?.getJsonMessage()?.getMessage()
                if (err.isNullOrEmpty()) {
                    "\n" + "Описание ошибки отсутствует."
                } else {
                    "\n" + err
                }
            }

            continuation.resume(Pair(isOk, Pair(msg, null)))
        }
    }
}
