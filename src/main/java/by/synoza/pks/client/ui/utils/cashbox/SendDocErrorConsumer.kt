/*
 * For a coroutine waiting on a Boolean send result, any failure resumes it with false; the error
 * itself is ignored.
 */
package by.synoza.pks.client.ui.utils.cashbox

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendDocErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        continuation.resume(false)
    }
}
