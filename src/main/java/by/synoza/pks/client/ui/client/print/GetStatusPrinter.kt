/*
 * Checks the printer state and reports the result through a callback. Success goes back on the
 * Main dispatcher. On failure it tries one reconnect through the current BaseActivity and checks
 * the state again. Failures go to the controller's errorPrintState with checkStateFiscal, and
 * hideProgress runs on every exit path.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.utils.PrinterUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getStatusPrinter(
    controller: PrinterFlowController,
    callBackResult: CallBackResult,
    checkStateFiscal: Boolean,
) {
    val stateFiscal = controller.isStatePrinter()
    if (stateFiscal.first) {
        controller.hideProgress()
        withContext(Dispatchers.Main) {
            callBackResult.back(PrinterFlowController.ResponePrinter.SUCCESS.name)
        }
        controller.hideProgress()
    } else {
        // The activity is needed both to reconnect and to report errors. Without one, the flow
        // ends without calling the callback.
        val activity = ClientApplication.application?.contextBaseActivity as? BaseActivity
        if (activity == null) {
            controller.hideProgress()
            return
        }
        // The error is reported only after the reconnect attempt, so the callback gets a single
        // result in one call.
        val statusConnect = PrinterUtils.setConnectPrinterIfCanIt(activity)
        if (!statusConnect) {
            controller.errorPrintState(activity, checkStateFiscal, callBackResult)
            controller.hideProgress()
            return
        }
        // The state is read again because the first result was taken before the reconnect.
        val status = controller.isStatePrinter()
        if (status.first) {
            // This callback runs on Main, like the first success path.
            withContext(Dispatchers.Main) {
                callBackResult.back(PrinterFlowController.ResponePrinter.SUCCESS.name)
            }
        } else {
            controller.errorPrintState(activity, checkStateFiscal, callBackResult)
        }
        controller.hideProgress()
    }
}
