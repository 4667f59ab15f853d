/*
 * Runnable that calls the held activity's hideProgressDialogMessage when run, the same call
 * HideProgressDialogMessageTask makes.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.ui.activity.BaseActivity

/**
 * runnable hiding progress printing dialog message.
 */
internal class HideProgressPrintMessageTask(
    private val activity: BaseActivity
) : Runnable {

    override fun run() {
        activity.hideProgressDialogMessage()
    }
}
