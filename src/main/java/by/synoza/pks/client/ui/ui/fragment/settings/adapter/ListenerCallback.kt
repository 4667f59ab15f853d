package by.synoza.pks.client.ui.ui.fragment.settings.adapter

import by.synoza.pks.storage.model.bank.BankSoftPos

/**
 * Receives the SoftPOS bank picked from the list.
 */
fun interface ListenerCallback {
    /**
     * Called on each row tap with the very object the adapter holds, so e-mail edits typed in the
     * row are already in it.
     */
    fun invoke(bank: BankSoftPos)
}
