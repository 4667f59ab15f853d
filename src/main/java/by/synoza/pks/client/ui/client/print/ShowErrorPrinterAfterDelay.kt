/*
 * Waits secondTimer seconds, then shows a two-button printer error alert on the Main dispatcher
 * with the text held in textError. One handler only closes the dialog and hides progress. The
 * other also launches an IO coroutine that marks a status check in progress and reads the printer
 * state. If the printer is ready, it reprints the stored check bitmap. Otherwise it hands off to
 * showErrorPrinter again.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.ui.popup.AlertUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

internal suspend fun showErrorPrinterAfterDelay(
    controller: PrinterFlowController,
    textError: Ref.ObjectRef<String>,
) {
    // secondTimer is in seconds; for example, 5 gives a 5000 ms wait.
    delay(controller.secondTimer * 1000L)
    withContext(Dispatchers.Main) {
        AlertUtils.showAlertTwoButtonNoCustom(
            ClientApplication.application!!.contextBaseActivity,
            textError.element,
            "Ошибка принтера",
            "Повторить",
            "Отложить",
            { dialog, _ ->
                dialog.cancel()
                controller.hideProgress()
            },
            { dialog, _ ->
                dialog.cancel()
                controller.hideProgress()
                CoroutineScope(Dispatchers.IO).launch {
                    controller.isStateProgressStatusPrinter = true
                    val stateFiscal = controller.isStatePrinter()
                    if (stateFiscal.first) {
                        controller.lastPrintCheckStatus = true
                        StorageImageUtils.getCheckBitmap(controller.context)?.let {
                            controller.printCheck(it, null, controller.secondTimer, false, true, null)
                        }
                    } else {
                        controller.showErrorPrinter(ClientApplication.application!!.contextBaseActivity!!)
                    }
                }
            }
        )
    }
}
