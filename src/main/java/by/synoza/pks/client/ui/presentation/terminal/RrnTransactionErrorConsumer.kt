/*
 * Error path for the RRN lookup: resumes the waiting coroutine with false, a null transaction and
 * the Throwable's localized message. When that message is null it substitutes a fixed Russian
 * text, because the text slot here is non-null.
 */
package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTransaction

import io.reactivex.functions.Consumer

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RrnTransactionErrorConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String, ResponseTransaction?>>>
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        continuation.resume(
            Pair(
                false,
                Pair(error.localizedMessage ?: "Неизвестная ошибка", null)
            )
        )
    }
}
