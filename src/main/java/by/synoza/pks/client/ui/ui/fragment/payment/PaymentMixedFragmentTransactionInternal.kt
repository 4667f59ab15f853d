/*
 * Runs a terminal transaction for the amount typed into card_edit and reports the outcome on the
 * fragment. On the main thread it first shows the progress bar. It then calls
 * TerminalFlowController.startTransaction in the caller's context and switches back to main to
 * show either success or failure. A failure shows an alert, or it closes the app with an error
 * result when IntentUseCase.checkIntentData returns true.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun transactionInternal(
    fragment: PaymentMixedFragment,
    typeTransaction: TerminalFlowController.OperationType,
    rrn: String
) {
    withContext(Dispatchers.Main) {
        fragment.view!!.findViewById<LinearLayout>(R.id.progress_bar)!!.visibility = View.VISIBLE
    }
    val result = TerminalFlowController.startTransaction(fragment.requireActivity(), typeTransaction, fragment.view!!.findViewById<TextView>(R.id.card_edit)!!.text.toString().toDouble(), rrn, "")
    withContext(Dispatchers.Main) {
        // If the fragment is no longer attached, activity is null and no outcome is shown.
        fragment.activity?.let { activity ->
            if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.AZUR) {
                // For AZUR terminals, an activity that has lost window focus is sent its own
                // launch intent again through startActivity.
                if (!activity.hasWindowFocus()) {
                    activity.startActivity(fragment.requireActivity().intent)
                }
            }
            if (result.first) {
                // type 5 is a money-back operation
                if (fragment.type == 5) {
                    fragment.setSuccessFragmentMoneyBack()
                } else {
                    fragment.setSuccessFragment(result.second)
                }
            } else {
                fragment.setStateTotalButton(true)
                // The progress bar is hidden only on failure, because the success paths replace
                // the screen.
                fragment.hideProgress()
                    val appVerifyRRN = IntentUseCase.checkIntentData()
                    if (!appVerifyRRN) {
                        AlertUtils.showAlertOneCustomWithMessageTwo(
                            activity,
                            fragment.getString(R.string.error_transaction),
                            fragment.getString(R.string.ok),
                            result.second,
                            DialogInterface.OnClickListener { _, _ ->
                            })
                    } else {
                        IntentUseCase.closeAppAndReturnErrorResult(
                            fragment.requireActivity(),
                            OperationError.UNKNOWN.code,
                            fragment.getString(R.string.error_title),
                            result.second
                        )
                    }
            }

        }
    }
}
