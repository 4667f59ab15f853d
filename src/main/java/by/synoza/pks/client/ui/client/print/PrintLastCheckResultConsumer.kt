/*
 * RxJava consumer that turns a print status into the coroutine's result: status 0 resumes with
 * true and an empty message, while anything else, null included, resumes with false and a
 * print-error text.
 */
package by.synoza.pks.client.ui.client.print

import io.reactivex.functions.Consumer
import kotlin.coroutines.resume

/**
 * subscriber for printing client receipt.
 */
internal class PrintLastCheckResultConsumer(
    private val coroutine: PrintLastCheckCoroutine
) : Consumer<Int> {

    override fun accept(printResult: Int?) {
        if (printResult != null && printResult == 0) {
            coroutine.continuation.resume(Pair(true, ""))
        } else {
            coroutine.continuation.resume(Pair(false, "Ошибка печати"))
        }
    }
}
