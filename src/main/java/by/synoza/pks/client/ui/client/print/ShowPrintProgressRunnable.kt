/*
 * A Runnable that shows a progress dialog with a fixed message on the given BaseActivity.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.ui.activity.BaseActivity

internal class ShowPrintProgressRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        activity.showProgressDialogMessage("Идет печать")
    }
}
