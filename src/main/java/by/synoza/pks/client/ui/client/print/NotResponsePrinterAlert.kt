/*
 * Wraps a two-button printer alert with a fixed title, message and button labels in a Runnable
 * tied to one activity.
 */
package by.synoza.pks.client.ui.client.print

import android.app.Activity

import by.synoza.pks.client.ui.ui.popup.AlertUtils

internal class NotResponsePrinterAlert(private val activity: Activity) : Runnable {
    override fun run() {
        // Both button listeners are empty here.
        AlertUtils.showAlertTwoButtonNoCustom(activity,"Принтер не отвечает","- проверьте наличие ленты \n- попробуйте выполнить повторную инициализацию или перезагрузите кассу",
            "ок", "отмена", { _, _ ->  }
            ,{ _, _ ->  })
    }
}
