/*
 * Picks which not-responding alert to show for the flow's current printer. A printer other than
 * PrinterBlack or PrinterPortable goes to the flow's own message. Those two types, or no printer,
 * get an alert whose button leads to openScanAct.
 */
package by.synoza.pks.client.ui.client.print

import android.app.Activity

import by.synoza.pks.client.ui.ui.popup.AlertUtils

internal class PrinterErrorAlert(private val flow : PrinterFlowController, private val activity: Activity) : Runnable {
    override fun run() {
        if(flow.printer != null && flow.printer !is PrinterBlack && flow.printer !is PrinterPortable)
            flow.showMessageNotResponsePrinter(activity)
        else
            AlertUtils.showAlertTwoButtonNoCustom(activity,"Принтер не отвечает","- проверьте наличие ленты \n- попробуйте выполнить повторную инициализацию или перезагрузите кассу",
                "подключить принтер", "Отмена", { _, _ ->  },
                { dialog, _ ->
                    dialog.cancel()
                    // The second listener cancels the dialog before handing this activity to the
                    // flow's openScanAct.
                    flow.openScanAct(activity)
                })
    }
}
