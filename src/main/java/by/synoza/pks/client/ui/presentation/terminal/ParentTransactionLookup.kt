package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.client.ui.presentation.terminal.softpos.OperationType
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ParentTransaction
import by.synoza.pks.storage.model.PreferenceManager

import kotlin.Pair

// Looks up the parent transaction descriptor (terminal, operation day,
// transaction number) for the given RRN.
//
// Returns null when the lookup fails (the error is delivered to the activity
// through TerminalSmartController.callBack).
internal suspend fun lookupParentTransaction(
    typeOperation: OperationType,
    packageName: String,
    rrn: String,
    pref: PreferenceManager,
): ParentTransaction? {
    // The pair's first element is success; the second holds the error text and the descriptor.
    val result = TerminalSmartController.getTransactionDescriptionForRrn(packageName, rrn)
    if (!result.first) {
        TerminalSmartController.callBack?.back(Pair(false, result.second.first))
        return null
    }

    // On success the descriptor is expected to be present; a null here throws.
    val descriptor = result.second.second!!
    // Terminal id comes from preferences, not from the looked-up transaction.
    return ParentTransaction(
        pref.getTerminalId(),
        descriptor.operationDay.toString(),
        descriptor.transactionNumber.toString()
    )
}
