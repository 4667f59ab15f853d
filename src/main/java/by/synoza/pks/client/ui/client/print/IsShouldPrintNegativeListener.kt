package by.synoza.pks.client.ui.client.print

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * listener executing when negative button of dialog confirms printing is pressed.
 */
internal class IsShouldPrintNegativeListener(
    private val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {

    /**
     * Cancels the dialog before resuming, so the coroutine gets false only once per click.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.cancel()
    continuation.resume(false)
}
}
