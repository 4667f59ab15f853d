/*
 * Consumer for the TapXPhone token response that resumes a suspended coroutine with (ok, (text,
 * text)). Only HTTP 200 with a body whose status is 0 succeeds, returning the token and uuid. A
 * non-zero status, a missing body or any other HTTP code yields false with an error text and an
 * empty second string.
 */
package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.storage.model.ResponseTransactionTapXPhone

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import retrofit2.Response

internal class TapXPhoneTokenConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String?, String?>>>
) : Consumer<Response<ResponseTransactionTapXPhone>> {

    override fun accept(resp: Response<ResponseTransactionTapXPhone>) {
        if (resp.code() == HttpURLConnection.HTTP_OK) {
            // A 200 with a null body resumes the continuation with a failure.
            resp.body()?.let {
                if (it.status == 0) {
                    continuation.resume(Pair(true, Pair(it.token, it.uuid)))
                } else {
                    // Listed statuses map to fixed texts and all others to a generic prefix. In
                    // both cases the numeric status is appended directly, so 102 gives "Транзакция
                    // не найдена102" and 7 gives "Ошибка транзакции: 7".
                    val msg = when (it.status) {
                        101 -> "Неверный логин клиента или пароль"
                        102 -> "Транзакция не найдена"
                        103 -> "Токен не существует"
                        151 -> "Неизвестный uid"
                        152 -> "В запросе прислан пустой uid"
                        100 -> "Общая ошибка сервиса"
                        else -> {
                            "Ошибка транзакции: "
                        }
                    }

                    continuation.resume(Pair(false, Pair(msg + it.status, "")))
                }
            } ?: continuation.resume(Pair(false, Pair("Ошибка транзакции. ${resp.code()}", "")))
        } else {
            // Only code 402 reports the HTTP status message; any other code reports the number
            // itself, for example 500 gives "Ошибка транзакции. 500".
            var msg = if (resp.code() == 402) {
                "Ошибка транзакции. ${resp.message()}"
            } else {
                "Ошибка транзакции. ${resp.code()}"
            }

            continuation.resume(Pair(false, Pair(msg, "")))
        }
    }
}
