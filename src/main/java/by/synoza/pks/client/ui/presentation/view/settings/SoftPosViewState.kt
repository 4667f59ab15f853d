/*
 * Moxy view state for SoftPosView. Each call becomes a command that is queued, sent to every
 * attached view and then marked applied. A message, bank list or progress state issued while no
 * view is attached is delivered once on the next attach.
 */
package by.synoza.pks.client.ui.presentation.view.settings

import by.synoza.pks.storage.model.bank.BankSoftPos
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SoftPosView$$State` : MvpViewState<SoftPosView>(), SoftPosView {

    override fun showMessage(text: String) {
        val command = ShowMessageCommand(text)

        viewCommands.beforeApply(command)

        // Returning before afterApply keeps the command queued for a view that attaches later.
        if (hasNotView()) return

        for (view in views) {
            view.showMessage(text)
        }

        viewCommands.afterApply(command)
    }


    override fun setListBank(list: List<BankSoftPos>) {
        val command = SetListBankCommand(list)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setListBank(list)
        }

        viewCommands.afterApply(command)
    }

    override fun setStateProgress(state: Boolean) {
        val command = SetStateProgressCommand(state)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setStateProgress(state)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Each inner command replays one view method with the arguments captured when it was issued;
     * the name string labels it in the queue.
     */
    inner class ShowMessageCommand(
        val text: String
    ) : ViewCommand<SoftPosView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SoftPosView) {
            view.showMessage(text)
        }

    }

    inner class SetStateProgressCommand(
        val state : Boolean
    ) : ViewCommand<SoftPosView>("setStateProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SoftPosView) {
            view.setStateProgress(state)
        }

    }


    inner class SetListBankCommand(
        val list : List<BankSoftPos>
    ) : ViewCommand<SoftPosView>("setListBank", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SoftPosView) {
            view.setListBank(list)
        }

    }


}
