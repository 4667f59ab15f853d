/*
 * Turns a failed cheque request into the retryable shape (true, (false, message)) that
 * sendNextCheque returns; the message may be null.
 */
package by.synoza.pks.client.ui.utils.cashbox

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendDocumentErrorConsumer(private val continuation: Continuation<Pair<Boolean, Pair<Boolean, String?>>>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        continuation.resume(Pair(true, Pair(false, error.localizedMessage)))
    }
}
