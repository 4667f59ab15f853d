/*
 * Runnable that clears FLAG_NOT_TOUCHABLE from the held activity's window, so the window receives
 * touch events again.
 */
package by.synoza.pks.client.ui.client.print

import android.view.WindowManager
import by.synoza.pks.client.ui.ui.activity.BaseActivity

/**
 * runnable clearing window flags.
 */
internal class NotBlockUiTask(
    private val activity: BaseActivity
) : Runnable {

    override fun run() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
