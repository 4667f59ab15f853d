/*
 * Models a sale receipt with its type fixed to DocType.SALE. It holds a list of purchased items,
 * the purchase totals, and the split of payment into cashless, cash and other. When built from
 * bytes, everything except a fixed-size tail is treated as the item list and parsed item by item.
 * The six totals are then read from the tail in declaration order.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import by.synoza.pks.client.ui.utils.cashbox.docs.core.AbstractPaymentDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.core.DocType
import by.synoza.pks.client.ui.utils.cashbox.docs.core.PaymentDocumentHeader
import by.synoza.pks.client.ui.utils.cashbox.docs.core.SaleItemCode
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getLongBySize
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSubBuffer

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer

data class SaleDocument(
    @JsonProperty("items")
    val items: List<SaleItem>,
    @JsonProperty("sum")
    val sum: BigDecimal, // сумма покупки
    @JsonProperty("discount")
    val discount: BigDecimal,
    @JsonProperty("total_to_pay")
    val toPay: BigDecimal,
    @JsonProperty("cashless")
    val cashless: BigDecimal,
    @JsonProperty("cash")
    val cash: BigDecimal,
    @JsonProperty("other")
    val other: BigDecimal,
    @JsonProperty("header")
    override val header: PaymentDocumentHeader
) : AbstractPaymentDocument(DocType.SALE), Serializable {

    /**
     * Argument order is read order: the item bytes come before the six decimals, so getItems runs
     * first.
     */
    constructor(header: PaymentDocumentHeader, bb: ByteBuffer) : this(
        getItems(bb),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        header
    )

    data class SaleItem(
        @JsonProperty("code")
        val code: SaleItemCode,
        @JsonProperty("count")
        val count: Float,
        @JsonProperty("sum")
        val sum: BigDecimal,
        @JsonProperty("discount")
        val discount: BigDecimal
    )

    companion object {
        // This is the size of the tail holding the six totals. Everything before it in the
        // remaining buffer is taken as items, so a wrong size would shift the item boundary.
        private const val FOOTER_SIZE = 42 // количество байт между концом списка
        // и концом всего буфера

        private fun getItems(buffer: ByteBuffer): List<SaleItem> =
            buffer
                .getSubBuffer(buffer.remaining() - FOOTER_SIZE)!!
                .parseSaleItems()

        // Loops until the sub-buffer is empty, reading each item as a code, a 3-byte count and two
        // decimals. A null from any read throws a NullPointerException through the !! operator.
        private fun ByteBuffer.parseSaleItems(): List<SaleItem> {
            val list: MutableList<SaleItem> = mutableListOf()
            while (remaining() != 0) {
                val code: SaleItemCode = SaleItemCode.create(this)!!
                // The count is stored in thousandths, so a raw value of 1500 becomes 1.5.
                val count: Float = (getLongBySize(3) / 1000f)
                val sum: BigDecimal = getSKODecimal()!!
                val discount: BigDecimal = getSKODecimal()!!
                val item = SaleItem(
                    code,
                    count,
                    sum,
                    discount
                )
                list.add(item)
            }
            return list
        }
    }
}
