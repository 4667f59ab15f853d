/*
 * Shows the bank-terminal service screen. It hides the rows the current terminal type does not
 * support and connects each remaining row to a TerminalFlowController operation. Each tap runs its
 * operation on a fragment-owned IO coroutine scope. It then switches to the main thread to show
 * the Pair result: a toast on success or an alert on failure. Running operations are cancelled
 * with the view.
 */
package by.synoza.pks.client.ui.ui.fragment.bank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pax.terminal.TerminalPaxUtils

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_bank_operation_settings)
class BankOperationFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = BankOperationFragment().apply {
            arguments = Bundle()
        }
        const val TAG = "BankOperationFragment"
    }

    /**
     * The SupervisorJob keeps a failure in one launched operation from cancelling the scope, so
     * the other rows still work afterwards. Dispatchers.IO keeps the terminal calls off the main
     * thread.
     */
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun backPress() {
        backPressLast()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so that requireView() inside setListener returns the newly created
        // view.
        setListener()
    }

    override fun onDestroyView() {
        // Only the children are cancelled, not the scope itself, so a view created later can still
        // launch work. If a job is cancelled while its terminal call runs, its
        // withContext(Dispatchers.Main) throws on entry and handleResult is never reached for that
        // job.
        viewScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * The first value is the success flag and the second is the message. A failure with an empty
     * or whitespace-only message shows the fixed fallback text instead.
     */
    fun handleResult(result: Pair<Boolean, String>) {
        if (result.first) {
            Toast.makeText(requireActivity(), R.string.snack_bank_operation_success, Toast.LENGTH_SHORT).show()
        } else {
            AlertUtils.showAlertNoCustom(requireActivity(), result.second.ifBlank { "Неизвестная ошибка" })
        }
    }

    private fun setListener() {
        // The catalog operation is hidden on DORVOVAN here and on PAX910 below; the two checks read
        // separate typeTerminal values, so either one alone is enough to hide it.
        if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.DORVOVAN) {
            requireView().findViewById<ConstraintLayout>(R.id.catalog_operation_bank).visibility = View.GONE
        }

        if (TerminalPaxUtils.typeTerminal == TerminalPaxUtils.TypeTerminal.PAX910) {
            requireView().findViewById<ConstraintLayout>(R.id.catalog_operation_bank).visibility = View.GONE
        }

        // Host test and shift close stay visible only on DRARIVIA terminals; every other terminal
        // type hides both.
        if (TerminalFlowController.typeTerminal != TerminalFlowController.TypeTerminal.DRARIVIA) {
            requireView().findViewById<ConstraintLayout>(R.id.test_bank_host).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.shift_checkout).visibility = View.GONE
        }

        // Every row follows the same pattern: launch on IO, call the controller, then hand the
        // Pair to handleResult on the main thread.
        requireView().findViewById<ConstraintLayout>(R.id.catalog_operation_bank).setOnClickListener {
            viewScope.launch {
                val result = TerminalFlowController.catalogTransaction()

                withContext(Dispatchers.Main) {
                    handleResult(result)
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.x_report).setOnClickListener {

            viewScope.launch {
                // requireActivity() is evaluated inside the IO coroutine, when the job runs, not
                // when the click happens.
                val result = TerminalFlowController.printXReport(requireActivity())

                withContext(Dispatchers.Main) {
                    handleResult(result)
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.test_bank_host).setOnClickListener {

            viewScope.launch {
                val result = TerminalFlowController.testHost()
                withContext(Dispatchers.Main) {
                    handleResult(result)
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.shift_checkout).setOnClickListener {

            viewScope.launch {
                val result = TerminalFlowController.closeShift(requireActivity())
                withContext(Dispatchers.Main) {
                    handleResult(result)
                }
            }
        }
    }
}
