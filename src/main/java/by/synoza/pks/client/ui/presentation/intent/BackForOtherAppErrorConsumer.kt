/*
 * Logs each Throwable it receives at error level through Timber, without rethrowing it.
 */
package by.synoza.pks.client.ui.presentation.intent

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object BackForOtherAppErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
