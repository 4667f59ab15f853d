package by.synoza.pks.client.ui.client.print

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * listener executing when positive button of dialog confirms printing is pressed.
 */
internal class IsShouldPrintPositiveListener(
    private val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {

    /**
     * Resumes with true. A second resume on the same continuation throws, so the dialog must not
     * call this again.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.cancel()
    continuation.resume(true)
}
}
