/*
 * Tests ProvisionalChequeFragmentPresenter against CartScreen, a view that only records what it
 * was told last. The plain Application keeps the client app from starting. itemList is set before
 * attachView, and calculateSubtotal pushes the first sums to the view.
 */
package by.synoza.pks.client.ui.sale

import android.app.Application
import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequeFragmentPresenter
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeFragmentView
import by.synoza.pks.client.ui.ui.utils.callback.TaxRateRange
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart screen's presenter under a plain Application: its sums, the cheque discount, deleting lines. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleJobsTest {

    private fun item(price: String, amount: String, percent: String) = SaleItem().apply {
        this.price = BigDecimal(price); this.amount = BigDecimal(amount); setDiscount(BigDecimal(percent))
        // Every line has the same tax rate, so only prices, amounts and discounts affect the sums.
        taxRate = BigDecimal("20.00")
    }

    /** What the cart screen was told last. */
    private class CartScreen : ProvisionalChequeFragmentView {
        var subtotal = ""; var discount = ""; var total = ""; var payment = listOf<String>(); var finished = false
        override fun setTitle(titleRes: Int) {}
        override fun setTaxRate(rate: TaxRateRange) {}
        override fun setSubtotalText(subtotalText: String) { subtotal = subtotalText }
        override fun setTotalDiscountText(totalDiscountText: String) { discount = totalDiscountText }
        override fun setTotalSumText(totalSumText: String) { total = totalSumText }
        override fun finishWithItemRefresh() { finished = true }
        override fun setChequeDiscountText(chequeDiscountText: String) {}
        override fun setChequeDiscountValue(chequeDiscountValue: String) {}
        override fun startPaymentMethodScreen(totalSum: String, totalCount: String, percentChequeDiscount: String) {
            payment = listOf(totalSum, totalCount, percentChequeDiscount)
        }
        override fun startMoneybackMethodScreen(totalSum: String, totalCount: String, percentChequeDiscount: String) {}
    }

    /** Job 18, the cart: the cheque discount falls only on lines without their own; deleting the last line closes it. */
    @Test
    fun cartTotalsDiscountsAndPayment() {
        val presenter = ProvisionalChequeFragmentPresenter()
        val screen = CartScreen()
        presenter.itemList = arrayListOf(item("2.50", "2", "0"), item("10.00", "1", "10"))
        presenter.attachView(screen)
        // The subtotal is taken after line discounts: 2.50 × 2 = 5.00, plus 10.00 − 10% = 9.00,
        // gives 14.00, with 1.00 of discount.
        presenter.calculateSubtotal()
        assertEquals("14.00", screen.subtotal)
        assertEquals("1.00", screen.discount)
        assertEquals("14.00", screen.total)

        // 10% of the 5.00 line (0.50) is added to the 1.00 discount, making 1.50 and a total of
        // 13.50; the 9.00 line takes none of it.
        presenter.setChequeDiscount("10")
        assertEquals("1.50", screen.discount)
        assertEquals("13.50", screen.total)
        presenter.paymentPressed(1)
        // The payment screen receives the total, "2" and the cheque discount percent as strings.
        assertEquals(listOf("13.50", "2", "10"), screen.payment)

        // Removing the 2.50 × 2 line leaves 10.00 − 10% = 9.00, with no cheque discount on that
        // line.
        presenter.deleteItem(0)
        assertEquals("9.00", screen.total)
        presenter.deleteItem(0)
        assertTrue(screen.finished)
        // The recorded payment is cleared, so the next assertion shows that pressing pay on an
        // empty cart starts nothing.
        screen.payment = emptyList()
        presenter.paymentPressed(1)
        assertEquals(emptyList<String>(), screen.payment)
    }
}
