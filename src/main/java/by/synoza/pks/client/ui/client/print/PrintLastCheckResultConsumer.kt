package by.synoza.pks.client.ui.client.print

import io.reactivex.functions.Consumer
import kotlin.coroutines.resume

/**
 * subscriber for printing client receipt.
 */
internal class PrintLastCheckResultConsumer(
    private val coroutine: PrintLastCheckCoroutine
) : Consumer<Int> {

    override fun accept(print_result: Int?) {
        // Only 0 means success. Null or any other status resumes with a failed pair carrying the
        // print error text.
        if (print_result != null && print_result == 0) {
            coroutine.itSuspend.resume(Pair(true, ""))
        } else {
            coroutine.itSuspend.resume(Pair(false, "Ошибка печати"))
        }
    }
}
