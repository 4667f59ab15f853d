package by.synoza.pks.client.ui.presentation.presenter.sale

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.presentation.presenter.CalculatorHelper
import by.synoza.pks.client.ui.presentation.view.sale.SaleView
import by.synoza.pks.client.ui.utils.ScaleFormatter
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import java.math.BigDecimal

/**
 * The sale calculator: the typed price (with "*" quantity and "%" discount), the product picked from
 * the catalog, and the items added with "+" that go on to payment.
 */
@InjectViewState
class SalePresenter : MvpPresenter<SaleView>() {

    /**
     * The flag is static, so it is shared by every SalePresenter and outlives each one.
     */
    companion object {
        /** Set once the cheque holds the most items a sale may have; "+" then adds no more. */
        var checkMaxValue = false
    }

    private val calculatorHelper = CalculatorHelper()

    var catalogProduct: Catalog? = null
    var name: String = ""
    var discount: BigDecimal = BigDecimal.ZERO
    var taxRate: BigDecimal? = null
    var priceNoTax: BigDecimal = BigDecimal.ZERO
    var productCode: Long? = null
    var productType: Int = 0
    var section: Int = 0

    /** True while the catalog holds no products to pick from. */
    var isCatalog: Boolean = false
        private set

    private var checkOpenShift = false

    fun setCheckMaxValue(value: Boolean) {
        checkMaxValue = value
    }

    /** A sale asked for by another app: its shift is checked open. */
    fun setCheckOpenShift() {
        checkOpenShift = true
    }

    fun buttonPressed(inputEvent: InputEvent) {
        calculatorHelper.buttonPressed(inputEvent)
        viewState.printSum(calculatorHelper.sumText)
        viewState.printOperationExpandText(calculatorHelper.operationText)
    }

    fun clearFull() {
        calculatorHelper.reset()
        viewState.clearOperation()
    }

    fun fullReset() {
        calculatorHelper.fullReset()
        viewState.resetAllFields()
    }

    fun resetPressed() {
        fullReset()
    }

    fun paymentPressed() {
        // The payment screen opens only when the total is not zero; the provisional cheque below
        // follows the same rule.
        if (!calculatorHelper.isTotalSumTextZero) {
            viewState.startPaymentMethodScreen()
        }
    }

    fun provisionalPressed() {
        if (!calculatorHelper.isTotalSumTextZero) {
            viewState.startProvisionalChequeScreen()
        }
    }

    fun plusPressed() {
        if (checkMaxValue) {
            viewState.showMessage(ClientApplication.application!!.getString(R.string.max_sale_product))
            return
        }
        // A typed price of zero adds no item.
        if (calculatorHelper.isPriceZero) {
            return
        }
        // An item without a catalog product gets id 1.
        calculatorHelper.createItem(catalogProduct?.id ?: 1L, productType, name, taxRate, discount, priceNoTax)
        // The item is added first and removed again if either total limit is exceeded, so the list
        // is unchanged after an oversize sum.
        if (calculatorHelper.overMaxTotalValue() || calculatorHelper.overMaxTotalSumValue()) {
            viewState.showOversizeSumDialog(ClientApplication.application!!.getString(R.string.oversize_item_max_value))
            calculatorHelper.deleteLastItem()
        } else {
            calculatorHelper.totalSumText = ScaleFormatter.scaleMoney(calculatorHelper.calculateTotalSum()).toString()
            viewState.printTotalSum(calculatorHelper.totalSumText)
            // The typed price is cleared only after a successful add; after an oversize sum it
            // stays so the cashier can correct it.
            calculatorHelper.reset()
            viewState.clearOperation()
            viewState.setCatalog(false)
        }
        // The count is printed on both paths.
        viewState.printTotalCount(calculatorHelper.totalCountText)
    }

    fun getSumText(): String = calculatorHelper.sumText

    fun getOperationText(): String = calculatorHelper.operationText

    fun getTotalSumText(): String = calculatorHelper.totalSumText

    fun getTotalCountText(): String = calculatorHelper.totalCountText

    fun getSaleItemList(): ArrayList<SaleItem> = calculatorHelper.saleItemList

    fun setSum(sum: String) {
        calculatorHelper.sumText = sum
    }

    /** The text the screen shows; the calculator goes on from it. */
    fun setOperationText(text: String) {
        calculatorHelper.setOperationTextStart(text)
    }

    /** A catalog product was picked: its price with tax (and its discount) becomes the typed text. */
    fun setOperationTextStart(priceTax: String, discount: BigDecimal) {
        // For example, priceTax "12.50" with discount 10 gives "12.50%10"; a zero or negative
        // discount is left out.
        val text = if (discount > BigDecimal.ZERO) "$priceTax%$discount" else priceTax
        calculatorHelper.setOperationTextStart(text)
        calculatorHelper.calculateSum(InputEvent.DOT)
    }

    fun setSaleItemList(list: ArrayList<SaleItem>) {
        calculatorHelper.setupSaleItemList(list)
        viewState.printTotalSum(calculatorHelper.totalSumText)
        viewState.printTotalCount(calculatorHelper.totalCountText)
    }

    fun initCatalogData() {
        CoroutineScope(Dispatchers.IO).launch {
            // The Room query runs off the main thread; the field and the view are set on Main.
            val empty = BaseRoomUseCase.catalogDao.allCatalog().isEmpty()
            withContext(Dispatchers.Main) {
                isCatalog = empty
                viewState.setCatalog(false)
            }
        }
    }

    /** Back to the PIN login when the shift can't be read (token gone). */
    fun isOpenShift() {
        CoroutineScope(Dispatchers.IO).launch {
            val readable = try {
                // Only whether the call throws matters; its result is not used.
                CashBoxUtils.isOpenShiftCashBox()
                true
            } catch (e: Exception) {
                false
            }
            // A readable shift, open or closed, keeps the sale screen.
            if (!readable) {
                withContext(Dispatchers.Main) { viewState.loginOpen() }
            }
        }
    }
}
