/*
 * A Runnable that shows the given BaseActivity's default progress dialog, with no custom message.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.ui.activity.BaseActivity

internal class ShowProgressRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        activity.showProgressDialog()
    }
}
