/*
 * Accepts each String and returns without touching it, so no emitted value has any side effect.
 */
package by.synoza.pks.client.ui.presentation.intent

import io.reactivex.functions.Consumer

internal object BackForOtherAppSuccessConsumer : Consumer<String> {
    override fun accept(value: String) {
        // Результат не используется
    }
}
