/*
 * Backs a calculator popup for one catalog product: it loads the product, follows the quantity the
 * user types (optionally as "quantity%discount"), recomputes the line sum and turns the entry into
 * a sale item for the view. The calculator helper's operation text is the shared input that every
 * handler reads, while catalog, price, priceStart, sumText and the discount fields hold the
 * product state that setCatalog fills in. Key handlers go through calculateSum and then
 * calculateTotal to push figures to the view. setCatalog has to finish before buttonPressed runs,
 * because buttonPressed dereferences catalog with !!.
 */
package by.synoza.pks.client.ui.presentation.presenter

import android.widget.Toast

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.CatalogUseCase
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentValidation
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.CalculatorViewCatalog
import by.synoza.pks.client.ui.utils.ScaleFormatter
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CalculatorPopupPresenterForCatalog : MvpPresenter<CalculatorViewCatalog>() {
    private var catalog: Catalog? = null
    private var sumText = "0.00"
    private val listItem: MutableList<SaleItem> = ArrayList()
    private val totalSum = BigDecimal.ZERO
    private var price = BigDecimal.ZERO
    private var priceStart = BigDecimal.ZERO
    private val calculatorHelper = CalculatorHelper()
    private var discountText = ""

    private var discountValueCatalog = BigDecimal.ZERO

    private fun calculateSum(button: InputEvent) {
        var discountValue = BigDecimal.ZERO
        var sum = BigDecimal.ZERO
        // When the text is "0", or the key was a dot or percent, nothing is recomputed, so the
        // sumText already shown is pushed to the view again.
        if (calculatorHelper.operationText == "0" || button === InputEvent.DOT || button === InputEvent.PERCENT) {
        } else {
            // Operation text is either "quantity" or "quantity%discount"
            if (calculatorHelper.operationText.contains(InputEvent.PERCENT.getName())) {
                // For "2%10" the parts are "2" and "10": quantity 2, and the discount comes from
                // priceStart, 10 and 2.
                val parts = calculatorHelper.operationText.split("%")
                if (parts.size > 1) {
                    val quantityValue = BigDecimal(parts[0])
                    discountValue = SumFormatter.getDiscountValue(priceStart, BigDecimal(parts[1]), quantityValue)

                    // A zero or negative quantity cancels the discount, so the shown sum cannot go
                    // below zero from the discount alone.
                    if (quantityValue <= BigDecimal.ZERO) {
                        discountValue = BigDecimal.ZERO
                    }
                    // The percent branch multiplies by price (priceFinish), while the plain branch
                    // below multiplies by priceStart (priceWithTax).
                    sum = ScaleFormatter.scaleMoney(price.multiply(quantityValue))
                }
            } else {
                val quantity = BigDecimal(calculatorHelper.operationText)
                sum = ScaleFormatter.scaleMoney(priceStart.multiply(quantity))

                // Plain quantities use the catalog's own discount percent, loaded in setCatalog.
                discountValue = SumFormatter.getDiscountValue(priceStart, discountValueCatalog, quantity)
                if (sum <= BigDecimal.ZERO) {
                    discountValue = BigDecimal.ZERO
                }
            }
            // For example, a sum of 20.00 with a discount of 2.00 becomes sumText "18.00".
            sumText = SumFormatter.scale(sum.subtract(discountValue)).toString()
        }
        calculateTotal(sumText)
    }

    /**
     * Does nothing until setCatalog has stored a catalog.
     */
    private fun calculateTotal(total: String) {
        if (catalog != null) {
            if (calculatorHelper.operationText != "0") {
                viewState?.setData(catalog!!.name, catalog?.quantityInStock.toString(), total, calculatorHelper.operationText,
                        priceStart.toString(), catalog!!.type, catalog!!.code, discountText)
            } else {
                // An operation text of "0" always shows a 0.00 sum and a "0" quantity, whatever
                // total was passed in.
                viewState?.setData(catalog!!.name, catalog?.quantityInStock.toString(), "0.00", "0",
                        priceStart.toString(), catalog!!.type, catalog!!.code, discountText)
            }
        }
    }

    private val isDiscountHundred: Boolean
        private get() {
            return catalog?.discount == BigDecimal(100.0)
        }

    private fun reset() {
        calculatorHelper.reset()
        viewState!!.resetSumFields()
    }

    fun buttonClear(button: InputEvent) {
        if (calculatorHelper.operationText == "0") {
            return
        }
        // The sum is recomputed only when the helper reports a non-null result for the clear
        // event.
        if (calculatorHelper.handleClearEvent(button) != null) {
            calculateSum(button)
        }
    }

    fun buttonPressed(button: InputEvent) {
        // A product that already carries a catalog discount cannot take a manual percent, so the
        // key only shows a toast.
        if (button == InputEvent.PERCENT && catalog!!.discount > BigDecimal.ZERO) {
            Toast.makeText(ClientApplication.application!!.applicationContext,
                    ClientApplication.application!!.applicationContext.getString(R.string.discount_applied),
                    Toast.LENGTH_SHORT).show()
            return
        }

        // first is the validity flag and second is the resulting operation text.
        val operand = calculatorHelper.validateOperandCatalog(button)
        if (!operand.first!!) {
            return
        }
        if (!operand.second!!.contains("%") && button != InputEvent.PERCENT) {
            // A plain quantity is rounded to three places and checked against
            // IntentValidation.maxAmount. An over-limit entry has its last character removed and
            // shows a quantity-max message.
            if (BigDecimal(operand.second!!).setScale(3, BigDecimal.ROUND_HALF_UP) <= IntentValidation.maxAmount)
                calculateSum(button)
            else {
                calculatorHelper.removeLast()
                viewState?.setMessage(OperationError.QUANTITY_MAX.message)
            }
        } else {
            calculateSum(button)
        }
    }


    /**
     * Clears the dot state, the shown sum and the helper's catalog state before the view clears
     * its own operation display.
     */
    fun clearFull() {
        calculatorHelper.setStateDot(false)
        sumText = "0.00"
        calculatorHelper.fullResetCatalog()

        viewState?.clearOperation()
    }

    fun deleteLastCharOne() {
        calculatorHelper.removeLast()
    }

    fun paymentPressed() {
    }

    fun fullReset() {
        viewState!!.resetAllFields()
    }

    fun plusPressed(code: String) {
        if (catalog == null) {
            return
        }
        // With an empty operation text there is no quantity to parse.
        if (calculatorHelper.operationText.isEmpty()) {
            return
        }
        var quantity = BigDecimal.ZERO
        var discount = BigDecimal.ZERO
        if(catalog?.discount != null){
            discount = catalog!!.discount
        }
        // A sum of 0.00 is accepted only when the text has a percent or the catalog discount
        // equals 100, because a full discount legitimately yields 0.00.
        if (sumText != "0.00" || calculatorHelper.operationText.contains("%") || isDiscountHundred) {
            val split: List<String>
            // "0%" is dropped silently, with no message.
            if (calculatorHelper.operationText == "0%") {
                return
            }
            if (calculatorHelper.operationText.contains(InputEvent.PERCENT.getName())) {
                split = calculatorHelper.operationText.split("%")
                if (split.size > 1) {
                    quantity = BigDecimal(split[0])
                    // For "3%" the text after the percent is empty, so the catalog discount is
                    // kept and the quantity is 3.
                    if (split[1].isNotEmpty())
                        discount = BigDecimal(split[1])
                }
            } else {
                quantity = BigDecimal(calculatorHelper.operationText)
            }
            // A non-weight product rejects fractional quantities, both as parsed and, for plain
            // text, as typed.
            if (!ValidUtils.checkStringIsInteger(quantity.toString()) && !catalog!!.isWeight) {
                viewState?.setMessage(ClientApplication.application!!.applicationContext.getString(R.string.weight_error))
                return
            }
            if (!ValidUtils.checkStringIsInteger(calculatorHelper.operationText) && !catalog!!.isWeight && !calculatorHelper.operationText.contains("%")) {
                viewState?.setMessage(ClientApplication.application!!.applicationContext.getString(R.string.weight_error))
                return
            }
            // Stock is checked only when the product does not allow a negative balance.
            if (catalog!!.quantityInStock < quantity && !catalog!!.allowNegative) {
                viewState?.setMessage(ClientApplication.application!!.applicationContext.getString(R.string.product_no_storage))
                return
            }
            if (quantity <= BigDecimal.ZERO) {
                viewState?.setMessage(ClientApplication.application!!.applicationContext.getString(R.string.sum_less_one))
                return
            }
            val saleItem = SaleItem()
            saleItem.amount = quantity
            // The price is rounded to two places half-up, for example 12.345 becomes 12.35, while
            // priceNoTax is built from the raw catalog price.
            saleItem.price = catalog!!.priceWithTax.setScale(2, BigDecimal.ROUND_HALF_UP)
            saleItem.priceNoTax = BigDecimal(catalog!!.price)
            saleItem.chequeDiscount = discount
            saleItem.setDiscount(discount)
            saleItem.productId = catalog!!.code
            saleItem.productType = catalog!!.type
            saleItem.nameTitle = catalog!!.name
            saleItem.taxRate = catalog!!.taxRate
            listItem.add(saleItem)
            viewState?.setSaleItem(saleItem, code)
        } else {
            viewState?.setMessage(ClientApplication.application!!.applicationContext.getString(R.string.sum_less_one))
        }
    }

    /**
     * The catalog is fetched on the IO dispatcher and its fields are then applied on the main
     * dispatcher. A null result throws at the !!.
     */
    fun setCatalog(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            val loadedCatalog = withContext(Dispatchers.IO) { CatalogUseCase.getCatalog(id) }!!
            discountValueCatalog = loadedCatalog.discount
            if(discountValueCatalog != BigDecimal.ZERO){
                withContext(Dispatchers.Main) {
                    viewState?.visibleDiscount(true)
                }
            }
            // The label embeds the catalog discount percent and is shown with every later setData
            // call.
            discountText = "Скидка " + loadedCatalog.discount + "%"
            catalog = loadedCatalog
            // price comes from priceFinish and priceStart from priceWithTax, both rounded to two
            // places half-up.
            price = catalog!!.priceFinish.setScale(2, BigDecimal.ROUND_HALF_UP)
            priceStart = catalog!!.priceWithTax.setScale(2, BigDecimal.ROUND_HALF_UP)
            sumText = price.toString()
            // The popup opens with a quantity of "1.000" and no pending dot, so the first sum
            // shown equals price.
            calculatorHelper.operationText = "1.000"
            calculatorHelper.setDotState(false)
            viewState?.setData(loadedCatalog.name, loadedCatalog.quantityInStock.toString(), price.toString(), "1.000",
                    priceStart.toString(), loadedCatalog.type, loadedCatalog.code, discountText)
        }
    }
}
