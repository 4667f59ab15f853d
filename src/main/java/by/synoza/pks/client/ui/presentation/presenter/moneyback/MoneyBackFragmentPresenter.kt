/*
 * Runs a money-back entry screen: keypad input goes to a CalculatorHelper, and its sum and
 * operation text are pushed to the Moxy view. The view passes in the operation string, sum, name,
 * discount and catalog data through setters. plusPressed then checks them and turns the calculator
 * state into a sale item, removing it again if a total limit is exceeded. checkCount is cleared
 * once an item is accepted and is set again only by resetPressed or by a rejected oversize item.
 * setOperationText must run before plusPressed, because the checks dereference operationSum with
 * !!.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.CatalogUseCase
import by.synoza.pks.client.ui.presentation.presenter.CalculatorHelper
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.moneyback.MoneyBackFragmentView
import by.synoza.pks.client.ui.utils.ScaleFormatter
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class MoneyBackFragmentPresenter : MvpPresenter<MoneyBackFragmentView>() {
    private val calculatorHelper = CalculatorHelper()
    var productCode: Long? = null
    var productType = 0
    /**
     * While false, plusPressed adds nothing and only shows a toast, so one accepted item blocks
     * further items until resetPressed.
     */
    private var checkCount = true
    var catalogObj: Catalog? = null
    var priceNoTax: BigDecimal? = null
    var isCatalog = true
    var nameCatalog: String = ""
    /**
     * Set through setSum; plusPressed compares it literally with "0.00".
     */
    private var sum: String? = null
    var taxRate: BigDecimal? = null
    var discount: BigDecimal = BigDecimal.ZERO
    /**
     * Must be set through setOperationText before plusPressed, otherwise the !! in the checks
     * throws.
     */
    private var operationSum: String? = null
    /**
     * Item code used by createItem when productCode is null.
     */
    var section = 1L

    /**
     * Lets a zero sum pass the minimum-kopeck check in plusPressed when the operation contains
     * '%'.
     */
    private fun checkHundredDelivery(): Boolean {
        return operationSum!!.contains("%")
    }

    // True when the quantity after '*' in the operation is zero
    private fun checkNullPositionProduct(): Boolean {
        var check = false
        if (operationSum!!.contains("*")) {
            // Only these five spellings count as zero. For example, "12.50*0.000" splits into
            // ["12.50", "0.000"] and gives true, while "12.50*1" or an operation without '*' gives
            // false.
            val stringOperationSum = operationSum!!.split(Regex("\\*")).toTypedArray()
            if (stringOperationSum.size > 1
                && (stringOperationSum[1] == "0" || stringOperationSum[1] == "0." || stringOperationSum[1] == "0.0" || stringOperationSum[1] == "0.00" || stringOperationSum[1] == "0.000")
            ) {
                check = true
            }
        }
        return check
    }

    /**
     * Clears only the current input and productCode, so totals and checkCount survive and the next
     * item falls back to section.
     */
    private fun reset() {
        calculatorHelper.reset()
        productCode = null
        viewState.resetSumFields()
    }

    /**
     * The helper changes its state first, and then both texts are read back from it, so the view
     * always shows the helper's current values.
     */
    fun buttonPressed(inputEvent: InputEvent?) {
        calculatorHelper.buttonPressed(inputEvent)
        viewState.printSum(calculatorHelper.sumText)
        viewState.printOperationExpandText(calculatorHelper.operationText)
    }

    fun clearFull() {
        calculatorHelper.reset()
        viewState?.clearOperation()
    }

    fun fullReset() {
        calculatorHelper.fullReset()
        viewState.resetAllFields()
    }

    val operationText: String?
        get() = calculatorHelper.operationText
    val saleItemList: ArrayList<SaleItem>
        get() = calculatorHelper.getSaleItemList()
    val sumText: String
        get() = calculatorHelper.sumText
    val totalCountText: String
        get() = calculatorHelper.totalCountText
    val totalSumText: String?
        get() = calculatorHelper.totalSumText

    fun initCatalogData() {
        // isCatalog holds the result of isEmptyDb as returned, and the view is updated on the main
        // thread after the use case finishes.
        CoroutineScope(Dispatchers.Main).launch {
            isCatalog = CatalogUseCase.isEmptyDb()
            viewState?.setCatalog(isCatalog)
        }
    }

    fun paymentPressed() {
        if (!calculatorHelper.isTotalSumTextZero()) {
            viewState.startPaymentMethodScreen()
        }
    }

    /**
     * Checks run in a fixed order: zero quantity, zero sum without '%', fractional amount for a
     * non-weight catalog item, zero price, then checkCount. The first one that fails stops the
     * add.
     */
    fun plusPressed() {
        if (checkNullPositionProduct()) {
            viewState.showMessage("Количество товара не может быть нулевым")
        } else {
            if (sum == "0.00" && !checkHundredDelivery()) {
                viewState.showMessage("Сумма по товарной позиции не может быть меньше копейки")
            } else {
                // For example, amount 1.5 with a catalog item whose isWeight is false shows
                // weight_error and returns. Without a catalog object this check is skipped.
                if (catalogObj != null && !ValidUtils.checkStringIsInteger(
                        calculatorHelper.amount.toString()
                    ) && !catalogObj!!.isWeight
                ) {
                    viewState.showMessage(
                        ClientApplication.application!!.applicationContext.getString(
                            R.string.weight_error
                        )
                    )
                    return
                }
                if (calculatorHelper.isPriceZero()) return
                if (checkCount) {
                    checkCount = false
                    calculatorHelper.createItem(
                        productCode ?: section,
                        productType,
                        nameCatalog,
                        taxRate,
                        discount,
                        priceNoTax
                    )
                    // The item is created first and the limits are checked afterwards. On overflow
                    // the item is deleted and checkCount reopened, so the user can retry.
                    if (calculatorHelper.overMaxTotalValue()) {
                        checkCount = true
                        viewState.showOversizeSumDialog(ClientApplication.application!!.getString(R.string.oversize_item_max_value))
                        calculatorHelper.deleteLastItem()
                    } else if (calculatorHelper.overMaxTotalSumValue()) {
                        checkCount = true
                        calculatorHelper.deleteLastItem()
                        viewState.showOversizeSumDialog(ClientApplication.application!!.getString(R.string.oversize_total_max_value))
                    } else {
                        // Prints the literal "1", not totalCountText.
                        viewState.printTotalCount("1")
                        // The total is recomputed, scaled with scaleMoney, stored back in the
                        // helper and then printed from it.
                        calculatorHelper.setTotalSumText(ScaleFormatter.scaleMoney(calculatorHelper.calculateTotalSum()).toString())
                        viewState.printTotalSum(calculatorHelper.totalSumText)
                        reset()
                    }
                } else {
                    viewState.showMessageToast()
                }
            }
        }
    }

    fun provisionalPressed() {
        viewState.startProvisionalChequeScreen()
    }

    fun resetPressed() {
        checkCount = true
        fullReset()
    }

    fun setDisc(discount: BigDecimal) {
        this.discount = discount
    }

    fun setName(name: String) {
        nameCatalog = name
    }

    fun setOperationText(operationSum: String?) {
        this.operationSum = operationSum
    }

    fun setOperationTextIntent(operationTextFromIntent: String?) {
        calculatorHelper.operationText = operationTextFromIntent
    }

    /**
     * text must parse as a decimal. The price is rounded half-up to two places, so "12.345"
     * becomes 12.35.
     */
    fun setOperationTextStart(text: String?) {
        setOperationText(text)
        calculatorHelper.setOperationTextStart(text)
        calculatorHelper.price = BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP)
        calculatorHelper.setStateDot(false)
    }

    /**
     * Restores the item list into the helper and shows the totals it derives from that list.
     */
    fun setSaleItemList(saleItemList: ArrayList<SaleItem>?) {
        calculatorHelper.setupSaleItemList(saleItemList)
        viewState.printTotalSum(calculatorHelper.totalSumText)
        viewState.printTotalCount(calculatorHelper.totalCountText)
    }

    fun setSum(sum: String?) {
        this.sum = sum
    }

    fun setSumText(sumText: String?) {
        calculatorHelper.setSumText(sumText)
    }

    fun setTotalSumText(totalSumText: String?) {
        calculatorHelper.setOperationText(totalSumText)
    }
}
