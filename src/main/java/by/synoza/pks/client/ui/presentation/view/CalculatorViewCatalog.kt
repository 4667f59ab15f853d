/*
 * Declares the contract a presenter drives on the catalog calculator screen. It covers going back,
 * clearing and resetting fields, printing totals and operation text, toggling discount visibility,
 * showing a message and filling in item data.
 */
package by.synoza.pks.client.ui.presentation.view

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Applied at interface level, this strategy makes every method a command that runs once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface CalculatorViewCatalog : MvpView {
    fun back()
    fun clearOperation()
    fun printTotalCount(text: String)
    fun printOperationText(text: String)
    fun printTotalSum(args: String)
    fun resetAllFields()
    fun resetSumFields()
    fun visibleDiscount(state: Boolean)
    fun setMessage(text: String)
    fun setSaleItem(item: SaleItem?, code: String)
    fun setData(
        name: String,
        quantityInStock: String,
        totalSum: String,
        operationText: String,
        price: String,
        type: Int,
        code: Long,
        disc: String,
    )
}
