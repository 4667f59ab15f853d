/*
 * On the Main dispatcher, if a printer exists and is not printing, waits two seconds and then
 * calls errorPrint with the stored check bitmap and 8.
 */
package by.synoza.pks.client.ui.client.print

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun reportBluetoothErrorIfIdle(controller: PrinterFlowController) =
    withContext(Dispatchers.Main) {
        val printer = controller.printer ?: return@withContext
        if (!printer.isPrinting()) {
            delay(2_000)
            printer.errorPrint(StorageImageUtils.getCheckBitmap(controller.context), 8)
        }
    }
