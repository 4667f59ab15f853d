/*
 * Computes the totals for a provisional cheque screen from a shared list of sale items and pushes
 * each result to the Moxy view state. calculateSubtotal is the entry point. It sums the gross and
 * discounted line values, then runs the cheque discount, total discount and final total steps in
 * that order, each reading fields written by the step before. setChequeDiscount reruns only the
 * last three steps, while deleteItem reruns them all. itemList must be assigned before any
 * calculation, because every step dereferences it with !!.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque

import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeFragmentView
import by.synoza.pks.client.ui.ui.utils.callback.TaxRateRange
import by.synoza.pks.client.ui.utils.ScaleFormatter
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

import kotlin.jvm.JvmField

@InjectViewState
class ProvisionalChequeFragmentPresenter : MvpPresenter<ProvisionalChequeFragmentView>() {
    /**
     * This list is shared and mutable: deleteItem and getItemsWithoutChequeDiscount change it in
     * place, so whoever assigned it sees those changes.
     */
    @JvmField
    var itemList: ArrayList<SaleItem>? = null

    private var totalSum = ""
    private var totalCount = ""
    /**
     * The cheque-wide discount percent is kept as text and parsed with BigDecimal(...) in
     * calculateChequeDiscount, so a non-numeric value throws NumberFormatException there.
     */
    private var chequeDiscount = "0"
    var checkWitchDiscount = BigDecimal.ZERO
    private var totalSumResult = BigDecimal.ZERO


    private var allTotal = BigDecimal.ZERO
    private var sumNoPersonalDiscountForItem = BigDecimal.ZERO
    private var chequeDiscountValue = BigDecimal.ZERO

    private var totalSumDiscount = BigDecimal.ZERO
    private var intermediateTotal = BigDecimal.ZERO
    private var totalChequeDiscount = BigDecimal.ZERO

    private fun getValueWithDiscount(item: SaleItem): BigDecimal {
        return SumFormatter.calculateTotalSum(item)
    }

    fun calculateChequeDiscount() {
        var priceOfGoodsWithDiscounts = BigDecimal.ZERO
        var chequeDiscountPercent = BigDecimal.ZERO
        sumNoPersonalDiscountForItem = BigDecimal.ZERO
        totalSumDiscount = BigDecimal.ZERO

        for (item in itemList!!) {

            chequeDiscountPercent = ScaleFormatter.scaleMoney(BigDecimal(chequeDiscount))

            // Lines with their own percent discount are kept out of the base for the cheque
            // percent, so the cheque discount applies only to lines without a personal discount.
            if (item.percentDiscount.compareTo(BigDecimal.ZERO) != 0) {
                priceOfGoodsWithDiscounts = priceOfGoodsWithDiscounts.add(getValueWithDiscount(item))
            } else {
                sumNoPersonalDiscountForItem = sumNoPersonalDiscountForItem.add(SumFormatter.calculateTotalSum(item))
            }
        }
        val valueFromPercent = ScaleFormatter.getValueFromPercent(sumNoPersonalDiscountForItem, chequeDiscountPercent, BigDecimal.ONE)
        totalSumDiscount = ScaleFormatter.scaleMoney(priceOfGoodsWithDiscounts.add(valueFromPercent))
        // Stored for calculateTotalDiscount, which therefore has to run after this method.
        chequeDiscountValue = ScaleFormatter.scaleMoney(valueFromPercent)
        viewState.setChequeDiscountValue(ScaleFormatter.scaleMoney(valueFromPercent).toString())
    }


    // промежуточный итог
    fun calculateSubtotal() {
        var value = BigDecimal.ZERO
        allTotal = BigDecimal.ZERO
        for (item in itemList!!) {
            // allTotal is the gross amount, price times quantity before any discount; the final
            // total subtracts discounts from this figure rather than from the discounted subtotal.
            allTotal = allTotal.add(ScaleFormatter.scaleMoney(item.price.multiply(item.amount)))
            value = value.add(getValueWithDiscount(item))
        }
        totalSum = ScaleFormatter.scaleMoney(value).toString()

        // Counts lines, not units: three items of any quantity give "3".
        totalCount = itemList!!.size.toString()
        intermediateTotal = ScaleFormatter.scaleMoney(BigDecimal(totalSum))
        viewState.setSubtotalText(totalSum)

        // The order matters, because calculateTotalDiscount reads chequeDiscountValue and
        // calculateTotal reads totalChequeDiscount.
        calculateChequeDiscount()
        calculateTotalDiscount()
        calculateTotal()
    }

    // итого
    fun calculateTotal() {
        // For example, allTotal 20.00 and totalChequeDiscount 3.00 give 17.00, using whatever
        // those fields held after the last subtotal and discount runs.
        totalSumResult = ScaleFormatter.scaleMoney(allTotal.subtract(totalChequeDiscount))
        viewState.setTotalSumText(totalSumResult.toString())
    }

    // скидка
    fun calculateTotalDiscount() {
        var value = BigDecimal.ZERO
        for (item in itemList!!) {
            // Only lines with a nonzero personal percent contribute here; the cheque discount
            // amount is added afterwards.
            if (item.percentDiscount.compareTo(BigDecimal.ZERO) != 0)
                value = value.add(SumFormatter.getDiscountValue(item.price, item.percentDiscount, item.amount))
        }
        totalChequeDiscount = value.add(chequeDiscountValue)
        viewState.setTotalDiscountText(ScaleFormatter.scaleMoney(totalChequeDiscount).toString())
    }

    fun deleteItem(position: Int) {
        // A position outside the list makes removeAt throw IndexOutOfBoundsException before
        // anything is recomputed.
        itemList!!.removeAt(position)
        calculateChequeDiscount()
        calculateSubtotal()

        if (itemList!!.size == 0) {
            // Runs after the totals are recomputed for the now empty list.
            viewState.finishWithItemRefresh()
        }
    }

    fun displayChequeDiscount() {
        viewState.setChequeDiscountText(chequeDiscount)
    }

    fun getChequeDiscount(): String {
        return chequeDiscount
    }

    /**
     * @return список позиций с обнулённой скидкой на весь чек
     */
    fun getItemsWithoutChequeDiscount(): ArrayList<SaleItem>? {
        // Each item's chequeDiscount is set to a scaled zero in place, and the same list is
        // returned, not a copy.
        val chequeDiscount = ScaleFormatter.scaleMoney(BigDecimal.ZERO)
        for (item in itemList!!) {
            item.chequeDiscount = chequeDiscount
        }
        return itemList
    }

    fun initTaxRateView() {
        // The tax loop runs on the IO dispatcher in a new scope that is not tied to the presenter,
        // then switches to Main to update the view.
        CoroutineScope(Dispatchers.IO).launch {
            var importantValue = BigDecimal.ZERO
            var highValue = BigDecimal.ZERO
            var zeroValue = BigDecimal.ZERO

            itemList!!.forEach {
                val tax = CashBoxCoreUtils.getTax(
                    it.price.multiply(it.amount), it.taxRate,
                    if (it.percentDiscount.compareTo(
                            BigDecimal.ZERO
                        ) != 0
                    ) ScaleFormatter.getValueFromPercent(it.price, it.percentDiscount, it.amount) else
                        BigDecimal.ZERO
                )
                // Matching is on BigDecimal.toString, so a rate must have scale 2 (10.00, not 10
                // or 10.0); any other rate is left out of all three totals.
                when (it.taxRate.toString()) {
                    "10.00" -> importantValue = importantValue.add(tax)
                    "20.00" -> highValue = highValue.add(tax)
                    "25.00" -> zeroValue = zeroValue.add(tax)
                }

            }
            val taxRateRange = TaxRateRange(importantValue, highValue, zeroValue)
            withContext(Dispatchers.Main) {
                viewState.setTaxRate(taxRateRange)
            }
        }
    }

    // код запроса 5 — возврат
    fun paymentPressed(requestCode: Int) {
        // Request code 5 opens the money-back screen whatever the total. Any other code opens the
        // payment screen only for a total above zero, so 0.00 does nothing.
        if (requestCode == 5) {
            viewState.startMoneybackMethodScreen(totalSumResult.toString(), totalCount, chequeDiscount)
        } else if (BigDecimal(totalSumResult.toString()) > BigDecimal.ZERO) {
            viewState.startPaymentMethodScreen(totalSumResult.toString(), totalCount, chequeDiscount)
        }
    }

    fun selectTitle(requestCode: Int) {
        if (requestCode == 5) {
            viewState.setTitle(R.string.money_back_method)
        }
    }

    fun setChequeDiscount(chequeDiscount: String) {
        this.chequeDiscount = chequeDiscount
        displayChequeDiscount()
        // The subtotal is not recomputed here; allTotal from the last calculateSubtotal is reused.
        calculateChequeDiscount()
        calculateTotalDiscount()
        calculateTotal()
    }

    private fun setChequeDiscount(chequeDiscount: BigDecimal) {
        // compareTo ignores scale, so 0.00 is stored as "0"; any other value keeps its own scale,
        // so 5.50 stays "5.50".
        if (chequeDiscount.compareTo(BigDecimal.ZERO) == 0)
            this.chequeDiscount = BigDecimal.ZERO.toString()
        else
            this.chequeDiscount = chequeDiscount.toString()
    }
}
