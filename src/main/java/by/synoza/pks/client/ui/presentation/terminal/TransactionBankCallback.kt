/*
 * Turns a bank picked from a list into the start of a soft-POS operation, using the amount, email
 * and operation type captured at construction.
 */
package by.synoza.pks.client.ui.presentation.terminal

import androidx.fragment.app.FragmentActivity

import by.synoza.pks.client.ui.presentation.terminal.softpos.OperationType
import by.synoza.pks.client.ui.ui.fragment.settings.adapter.ListenerCallback
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.bank.BankSoftPos

import java.math.BigDecimal

class TransactionBankCallback(
    private val result: CallBackPairResult,
    private val pref: PreferenceManager,
    private val activity: FragmentActivity,
    private val sum: BigDecimal,
    private val email: String,
    private val operationType: OperationType
) : ListenerCallback {
    /**
     * Here result is used only when the bank has no package name. A non-empty package name goes
     * straight to startOperationSoftPos.
     */
    override fun invoke(bank: BankSoftPos) {
        if (bank.packageName.isEmpty()) {
            result.back(Pair(false, "packageName для этого банка отсутсвует"))
        } else {
            TerminalSmartController.startOperationSoftPos(pref, activity, sum, email, operationType, bank)
        }
    }
}
