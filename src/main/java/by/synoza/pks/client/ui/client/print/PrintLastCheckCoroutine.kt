/*
 * Extension builders pair this PrinterFlowController with a continuation awaiting a (Boolean,
 * Any?) result in a fresh PrintLastCheckCoroutine. They hand it either to the bitmap mapper,
 * together with the SaleUI, or to the result consumer, and each call makes its own holder.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.client.documents.SaleUI
import kotlin.coroutines.Continuation

/**
 * What one reprint of the last receipt carries through the print pipeline: the controller that
 * prints and the caller waiting for the result.
 */
internal class PrintLastCheckCoroutine(
    val controller: PrinterFlowController,
    val continuation: Continuation<Pair<Boolean, Any?>>
)

internal fun PrinterFlowController.printLastCheckMapper(
    ui: SaleUI,
    continuation: Continuation<Pair<Boolean, Any?>>
) = PrintLastCheckBitmapMapper(ui, PrintLastCheckCoroutine(this, continuation))

internal fun PrinterFlowController.printLastCheckSubscriber(
    continuation: Continuation<Pair<Boolean, Any?>>
) = PrintLastCheckResultConsumer(PrintLastCheckCoroutine(this, continuation))
