/*
 * Runnable that calls hideProgressDialog on the held activity each time it runs.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.ui.activity.BaseActivity

/**
 * runnable executing hide progress dialog.
 */
internal class HideProgressDialogTask(
    private val activity: BaseActivity
) : Runnable {

    override fun run() {
        activity.hideProgressDialog()
    }
}
