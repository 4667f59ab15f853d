/*
 * Dialog button handler that opens the store page for a package. It first tries a market: URI and,
 * if no activity handles that, falls back to the Play web URL. A failure goes to
 * TerminalSmartController.callBack only when the second launch also throws. The dialog is
 * cancelled after the attempts, whichever path was taken.
 */
package by.synoza.pks.client.ui.presentation.terminal

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.R

import kotlin.Pair
import kotlin.jvm.internal.Ref

class CheckInstallAppMarketListener(
    private val activity: FragmentActivity,
    private val packageId: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, id: Int) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${packageId.element}")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // This catch takes any Exception, not only ActivityNotFoundException.
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${packageId.element}")
                    )
                )
            } catch (anfe: Exception) {
                TerminalSmartController.callBack?.back(
                    Pair(
                        false,
                        "${activity.getString(R.string.error_transaction_play_market)}"
                    )
                )
            }
        }

        dialog!!.cancel()
    }
}
