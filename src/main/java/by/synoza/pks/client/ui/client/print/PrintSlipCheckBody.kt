package by.synoza.pks.client.ui.client.print

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until printing finishes and returns the printer's own success flag.
 */
internal suspend fun PrinterFlowController.printSlipCheckBody(response : String) : Boolean = suspendCoroutine{ continuation ->
    // Printing runs in a coroutine; the outer continuation is resumed with the print result
    GlobalScope.launch {
        showProgressPrint()
        // Requires a configured printer; the assertion throws when none is set.
        val resultPrint = printer!!.printSlipCheck(response)
        hideProgressPrint()

        continuation.resume(resultPrint)
    }
}
