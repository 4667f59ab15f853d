/*
 * Blocks touch input on the activity's window when run, by setting FLAG_NOT_TOUCHABLE.
 */
package by.synoza.pks.client.ui.client.print

import android.view.WindowManager

import by.synoza.pks.client.ui.ui.activity.BaseActivity

internal class BlockUiRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        // Passing the flag as its own mask changes only that bit and keeps the other window flags.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }
}
