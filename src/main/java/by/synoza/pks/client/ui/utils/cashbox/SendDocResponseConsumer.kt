/*
 * Turns an empty-body server reply into a Boolean for a waiting coroutine. Only status 200 gives
 * true; every other status, including other 2xx codes, gives false.
 */
package by.synoza.pks.client.ui.utils.cashbox

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Response

class SendDocResponseConsumer(private val continuation: Continuation<Boolean>) : Consumer<Response<Void>> {
    override fun accept(response: Response<Void>) {
        when (response.code()) {
            200 -> {
                continuation.resume(true)
            }
            else -> {
                continuation.resume(false)
            }
        }
    }
}
