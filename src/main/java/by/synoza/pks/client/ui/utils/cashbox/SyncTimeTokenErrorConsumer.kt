/*
 * Turns a failed time sync request into (false, message) for the waiting coroutine; the message
 * may be null.
 */
package by.synoza.pks.client.ui.utils.cashbox

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncTimeTokenErrorConsumer(private val continuation: Continuation<Pair<Boolean, String?>>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        continuation.resume(Pair(false, error.localizedMessage))
    }
}
