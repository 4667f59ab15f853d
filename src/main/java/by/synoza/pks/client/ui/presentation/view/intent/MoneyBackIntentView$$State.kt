/*
 * Records each call made on MoneyBackIntentView and passes it on to the attached views. A method
 * first builds a command holding its arguments and hands it to viewCommands. If no view is
 * attached, it stops there, so the command is kept and applied once a view attaches. Otherwise it
 * invokes the method on every attached view and marks the command applied. With
 * OneExecutionStateStrategy on all commands, each call is delivered to a view once and then
 * discarded.
 */
package by.synoza.pks.client.ui.presentation.view.intent

import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.mobile.exceptions.State
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for the real view in the presenter; views comes from MvpViewState and holds the views
 * attached at the moment of the call.
 */
class `MoneyBackIntentView$$State` : MvpViewState<MoneyBackIntentView>(), MoneyBackIntentView {

    override fun startCashPayment() {
        val startCashPaymentCommand = StartCashPaymentCommand()
        // Must run before the view check, otherwise a call made while the screen is detached would
        // be lost instead of queued.
        viewCommands.beforeApply(startCashPaymentCommand)

        // Returning here leaves the command unconfirmed, which is what keeps it for the next
        // attached view.
        if (hasNotView()) {
            return
        }

        // With several views attached, each one starts the cash payment; with none, this loop is
        // never reached.
        for (view in views) {
            view.startCashPayment()
        }

        // Marks the command executed so it is not replayed to a view that attaches later.
        viewCommands.afterApply(startCashPaymentCommand)
    }

    /**
     * The string tag matches the view method name, and the strategy class controls how long the
     * queued command survives.
     */
    inner class StartCashPaymentCommand : ViewCommand<MoneyBackIntentView>("startCashPayment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            // Used when a queued command is replayed; a null view throws NullPointerException
            // through the !! operator.
            view!!.startCashPayment()
        }
    }

    override fun setDialogPaymentMethodConfirmFragment() {
        val setDialogPaymentMethodConfirmFragmentCommand = SetDialogPaymentMethodConfirmFragmentCommand()
        viewCommands.beforeApply(setDialogPaymentMethodConfirmFragmentCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDialogPaymentMethodConfirmFragment()
        }

        viewCommands.afterApply(setDialogPaymentMethodConfirmFragmentCommand)
    }

    inner class SetDialogPaymentMethodConfirmFragmentCommand : ViewCommand<MoneyBackIntentView>("setDialogPaymentMethodConfirmFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.setDialogPaymentMethodConfirmFragment()
        }
    }

    override fun startMoneyBack(moneyBackUI: MoneyBackUI) {
        val startMoneyBackCommand = StartMoneyBackCommand(moneyBackUI)
        viewCommands.beforeApply(startMoneyBackCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.startMoneyBack(moneyBackUI)
        }

        viewCommands.afterApply(startMoneyBackCommand)
    }

    /**
     * Keeps the MoneyBackUI reference until the command is applied, so any changes made to that
     * object in between are seen at replay.
     */
    inner class StartMoneyBackCommand(val moneyBackUI: MoneyBackUI) : ViewCommand<MoneyBackIntentView>("startMoneyBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.startMoneyBack(moneyBackUI)
        }
    }

    override fun showErrorFiscalToast(state: State) {
        val showErrorFiscalToastCommand = ShowErrorFiscalToastCommand(state)
        viewCommands.beforeApply(showErrorFiscalToastCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorFiscalToast(state)
        }

        viewCommands.afterApply(showErrorFiscalToastCommand)
    }

    /**
     * The State value is stored unchanged and handed to showErrorFiscalToast at replay.
     */
    inner class ShowErrorFiscalToastCommand(val state: State) : ViewCommand<MoneyBackIntentView>("showErrorFiscalToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.showErrorFiscalToast(state)
        }
    }

    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)
        viewCommands.beforeApply(showMessageCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(showMessageCommand)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<MoneyBackIntentView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.showMessage(message)
        }
    }

    override fun showErrorTime() {
        val showErrorTimeCommand = ShowErrorTimeCommand()
        viewCommands.beforeApply(showErrorTimeCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorTime()
        }

        viewCommands.afterApply(showErrorTimeCommand)
    }

    inner class ShowErrorTimeCommand : ViewCommand<MoneyBackIntentView>("showErrorTime", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.showErrorTime()
        }
    }

    /**
     * showProgress and hideProgress are separate commands; if both are called while no view is
     * attached, both are queued and replayed in call order, so the view ends with progress hidden.
     */
    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        viewCommands.beforeApply(showProgressCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(showProgressCommand)
    }

    inner class ShowProgressCommand : ViewCommand<MoneyBackIntentView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.showProgress()
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        viewCommands.beforeApply(hideProgressCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(hideProgressCommand)
    }

    /**
     * Like every command here, it carries no data of its own when the view method takes no
     * arguments.
     */
    inner class HideProgressCommand : ViewCommand<MoneyBackIntentView>("hideProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoneyBackIntentView?) {
            view!!.hideProgress()
        }
    }
}
