/*
 * Error path for the Ikassa token request: turns a Throwable into a failed result with its
 * localized message, which may be null, and an empty second string, then resumes the waiting
 * coroutine.
 */
package by.synoza.pks.client.ui.presentation.terminal

import io.reactivex.functions.Consumer

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IkassaPayErrorConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String?, String?>>>
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        continuation.resume(Pair(false, Pair(error.localizedMessage, "")))
    }
}
