/*
 * Runnable that calls hideProgressDialogMessage on the held activity each time it runs.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.ui.activity.BaseActivity

/**
 * runnable hiding progress dialog message.
 */
internal class HideProgressDialogMessageTask(
    private val activity: BaseActivity
) : Runnable {

    override fun run() {
        activity.hideProgressDialogMessage()
    }
}
