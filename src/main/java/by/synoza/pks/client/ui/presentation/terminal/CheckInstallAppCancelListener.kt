/*
 * Dialog button handler that closes the dialog and reports a failure to the shared
 * TerminalSmartController.callBack, passing false with the localized transaction error text;
 * nothing is reported when callBack is null.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.R

import kotlin.Pair

class CheckInstallAppCancelListener(private val activity: FragmentActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
        TerminalSmartController.callBack?.back(
            Pair(
                false,
                "${activity.getString(R.string.error_transaction)}"
            )
        )
    }
}
