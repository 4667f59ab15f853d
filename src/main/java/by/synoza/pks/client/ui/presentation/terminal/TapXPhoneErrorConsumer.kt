/*
 * Error path for the TapXPhone token request: resumes the waiting coroutine with false, the
 * Throwable's localized message (or a fixed fallback when that is null) and an empty second
 * string.
 */
package by.synoza.pks.client.ui.presentation.terminal

import io.reactivex.functions.Consumer

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TapXPhoneErrorConsumer(
    private val continuation: Continuation<Pair<Boolean, Pair<String?, String?>>>
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        continuation.resume(
            Pair(
                false, Pair(
                    error.localizedMessage ?: "Неизвестная ошибка",
                    ""
                )
            )
        )
    }
}
