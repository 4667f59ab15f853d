/*
 * Routes each CalculatorViewCatalog call through a Moxy command queue so that calls made while no
 * view is attached are not lost. Every override wraps its arguments in a matching inner
 * ViewCommand and registers it with viewCommands.beforeApply. It then forwards the call to each
 * attached view and finally calls afterApply. Every command uses OneExecutionStateStrategy, so a
 * command issued with no view attached stays queued and is replayed once to the next view that
 * attaches.
 */
package by.synoza.pks.client.ui.presentation.view

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so a presenter calls it exactly as it would call a view.
 */
open class `CalculatorViewCatalog$$State` : MvpViewState<CalculatorViewCatalog>(), CalculatorViewCatalog {

    override fun back() {
        val command = BackCommand()
        // Registering before the view check is what keeps the command queued when hasNotView()
        // returns early below; OneExecutionStateStrategy appends it to the queue.
        viewCommands.beforeApply(command)

        // With no attached view the method returns without afterApply, so the command stays in
        // viewCommands for replay on the next attach.
        if (hasNotView()) {
            return
        }

        // Attached views get the call directly, not through BackCommand.apply; the command object
        // matters only for replay.
        views.forEach { v -> v.back() }

        // afterApply lets the strategy drop the command now that the views have seen it, so a
        // later attach does not replay it.
        viewCommands.afterApply(command)
    }

    override fun clearOperation() {
        val command = ClearOperationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.clearOperation() }

        viewCommands.afterApply(command)
    }

    override fun printTotalCount(text: String) {
        // The text is captured in the command, so a replay passes the same value that was given at
        // call time.
        val command = PrintTotalCountCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.printTotalCount(text) }

        viewCommands.afterApply(command)
    }

    override fun printOperationText(text: String) {
        val command = PrintOperationTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.printOperationText(text) }

        viewCommands.afterApply(command)
    }

    override fun printTotalSum(args: String) {
        val command = PrintTotalSumCommand(args)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.printTotalSum(args) }

        viewCommands.afterApply(command)
    }

    override fun resetAllFields() {
        val command = ResetAllFieldsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.resetAllFields() }

        viewCommands.afterApply(command)
    }

    override fun resetSumFields() {
        val command = ResetSumFieldsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { v -> v.resetSumFields() }

        viewCommands.afterApply(command)
    }

    override fun visibleDiscount(state: Boolean) {
        val command = VisibleDiscountCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.visibleDiscount(state) }

        viewCommands.afterApply(command)
    }

    override fun setMessage(text: String) {
        val command = SetMessageCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.setMessage(text) }

        viewCommands.afterApply(command)
    }

    override fun setSaleItem(item: SaleItem?, code: String) {
        // item may be null; the null is stored and replayed as is, together with code.
        val command = SetSaleItemCommand(item, code)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.setSaleItem(item, code) }

        viewCommands.afterApply(command)
    }

    override fun setData(name: String, quantityInStock: String, totalSum: String, operationText: String, price: String, type: Int, code: Long, disc: String) {
        // All eight arguments are copied into the command in the order the interface declares
        // them, so reordering parameters means changing both places.
        val command = SetDataCommand(name, quantityInStock, totalSum, operationText, price, type, code, disc)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { v -> v.setData(name, quantityInStock, totalSum, operationText, price, type, code, disc) }

        viewCommands.afterApply(command)
    }

    /**
     * apply runs when Moxy replays a queued command to a view that attaches later; the string is
     * the command's tag, here equal to the method name.
     */
    inner class ClearOperationCommand internal constructor() : ViewCommand<CalculatorViewCatalog>("clearOperation", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.clearOperation()
        }
    }

    inner class BackCommand internal constructor() : ViewCommand<CalculatorViewCatalog>("back", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.back()
        }
    }

    inner class PrintTotalCountCommand internal constructor(val text: String) : ViewCommand<CalculatorViewCatalog>("printTotalCount", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.printTotalCount(text)
        }
    }

    inner class PrintOperationTextCommand internal constructor(val text: String) : ViewCommand<CalculatorViewCatalog>("printOperationText", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.printOperationText(text)
        }
    }

    inner class PrintTotalSumCommand internal constructor(val args: String) : ViewCommand<CalculatorViewCatalog>("printTotalSum", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.printTotalSum(args)
        }
    }

    inner class ResetAllFieldsCommand internal constructor() : ViewCommand<CalculatorViewCatalog>("resetAllFields", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.resetAllFields()
        }
    }

    inner class ResetSumFieldsCommand internal constructor() : ViewCommand<CalculatorViewCatalog>("resetSumFields", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.resetSumFields()
        }
    }

    /**
     * If visibleDiscount(true) and then visibleDiscount(false) are called while detached, both
     * commands are queued and replayed in call order, so the view ends with false.
     */
    inner class VisibleDiscountCommand internal constructor(val state: Boolean) : ViewCommand<CalculatorViewCatalog>("visibleDiscount", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.visibleDiscount(state)
        }
    }

    inner class SetMessageCommand internal constructor(val text: String) : ViewCommand<CalculatorViewCatalog>("setMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.setMessage(text)
        }
    }

    inner class SetSaleItemCommand internal constructor(val item: SaleItem?, val code: String) : ViewCommand<CalculatorViewCatalog>("setSaleItem", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.setSaleItem(item, code)
        }
    }

    /**
     * Holds the eight setData values as read-only fields; apply passes them back in declaration
     * order, with type and code keeping their Int and Long types through the queue.
     */
    inner class SetDataCommand internal constructor(val name: String, val quantityInStock: String, val totalSum: String, val operationText: String, val price: String, val type: Int, val code: Long, val disc: String) : ViewCommand<CalculatorViewCatalog>("setData", OneExecutionStateStrategy::class.java) {
        override fun apply(v: CalculatorViewCatalog) {
            v.setData(name, quantityInStock, totalSum, operationText, price, type, code, disc)
        }
    }
}
