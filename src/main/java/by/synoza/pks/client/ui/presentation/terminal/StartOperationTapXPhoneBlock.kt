/*
 * Requests a token and uid for the amount and reference, waits three seconds, then on the main
 * thread launches the installed external app with those values as extras. The caller's type
 * doubles as the request code so the result can be matched later. Failures are reported through
 * TerminalSmartController.callBack.
 */
package by.synoza.pks.client.ui.presentation.terminal

import androidx.fragment.app.FragmentActivity

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun startOperationTapXPhoneBlock(
    typeRequest: String,
    sum: BigDecimal,
    rrn: String,
    activity: FragmentActivity,
    type: Int
) {
    TerminalSmartController.getTokenForTapXPhone(typeRequest, sum, rrn).let {
        // The fixed 3000 ms wait runs after every token call, including failed ones.
        delay(3000L)
        withContext(Dispatchers.Main) {
            if (it.first) {
                val token = it.second.first
                val uid = it.second.second

                // Reports an error if the package is not installed, since the launch intent comes back null.
                val intent = activity.packageManager?.getLaunchIntentForPackage("by.iba.tapxphone")
                    ?: run {
                        TerminalSmartController.callBack?.back(Pair(false, "Нужно установить приложение \"TapXPhone\""))
                        // This leaves only the main-thread block, and the function then ends.
                        return@withContext
                    }
                // Clearing the flags removes the new-task flag that launch intents normally carry,
                // which would otherwise stop the result from returning to this activity.
                intent.flags = 0
                intent.putExtra("token", token)
                intent.putExtra("locale", "RU")
                intent.putExtra("uid", uid)
                intent.putExtra("hide", true)
                activity.startActivityForResult(intent, type)
            } else {
                TerminalSmartController.callBack?.back(Pair(false, it.second.first))
            }
        }
    }
}
