package by.synoza.pks.client.ui.presentation.presenter.moneyback

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSaleItemCode
import java.math.BigDecimal
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The money-back document the return screens hand to the token (MoneyBackFormatter). */
class MoneyBackDocumentTest {

    private fun item(price: String, amount: String, percent: String) = SaleItem().apply {
        this.price = BigDecimal(price); this.amount = BigDecimal(amount); setDiscount(BigDecimal(percent))
        nameTitle = "item"; productId = 1; productType = 1
    }

    /** 10.00 x 2 with no own discount takes the 5% cheque discount (1.00); 5.00 with its own 10% (0.50) does not. */
    private fun formatter() = MoneyBackFormatter.getInstance("Cashier", "BYN",
            listOf(item("10", "2", "0"), item("5", "1", "10")), BigDecimal("5"))

    @Test
    fun discountsAndTotals() {
        val doc = formatter().formatMoneyBack(BigDecimal("23.50"), BigDecimal.ZERO, BigDecimal.ZERO)
        assertEquals(BigDecimal("1.00"), doc.chequeDiscount)
        assertEquals(BigDecimal("1.50"), doc.totalDiscount)
        assertEquals(BigDecimal("23.50"), doc.totalSum)
        assertEquals(BigDecimal("24.50"), doc.subSum)
        assertEquals(listOf(BigDecimal("0.00"), BigDecimal("0.50")), doc.items.map { it.discount })
        assertEquals(listOf(BigDecimal("2.000"), BigDecimal("1.000")), doc.items.map { it.quantity })
    }

    @Test
    fun cashAndCardRefundsLandInTheirOwnFields() {
        // the callers pass a cash refund as (sum, 0, 0) and a card refund as (0, sum, 0)
        val cash = formatter().formatMoneyBack(BigDecimal("23.50"), BigDecimal.ZERO, BigDecimal.ZERO)
        assertEquals(listOf(BigDecimal("23.50"), BigDecimal("0.00"), BigDecimal("0.00")), listOf(cash.cash, cash.cashless, cash.moneyChange))
        val card = formatter().formatMoneyBack(BigDecimal.ZERO, BigDecimal("23.50"), BigDecimal.ZERO)
        assertEquals(listOf(BigDecimal("0.00"), BigDecimal("23.50"), BigDecimal("0.00")), listOf(card.cash, card.cashless, card.moneyChange))
    }

    /** A token document's amount is sign and magnitude; its item code's first byte holds the type nibble. */
    @Test
    fun tokenDocumentAmountBelowOneAndEanCodeReadBack() {
        assertEquals(BigDecimal("-0.50"), ByteBuffer.wrap(byteArrayOf(0x80.toByte(), 0, 0, 0, 0, 50)).getSKODecimal())
        val ean = byteArrayOf(0x81.toByte(), 0x00, 0x01, 0x23, 0x45, 0x67)
        assertEquals(4810001234567L, ByteBuffer.wrap(ean).getSaleItemCode(0x14))
    }
}
