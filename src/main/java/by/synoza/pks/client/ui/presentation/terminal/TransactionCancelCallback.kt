/*
 * Reports a cancellation as a failed pair with a fixed message when the listener is invoked.
 */
package by.synoza.pks.client.ui.presentation.terminal

import by.synoza.pks.client.ui.ui.fragment.settings.adapter.VoidCallback
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult

class TransactionCancelCallback(
    private val result: CallBackPairResult
) : VoidCallback {
    override fun invoke() {
        result.back(Pair(false, "Отменено"))
    }
}
