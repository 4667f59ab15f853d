/*
 * Money-back payment document with item code, quantity, total, cash and cashless sums, and header.
 * It can be built from JSON or read in a fixed field order from a binary buffer.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import by.synoza.pks.client.ui.utils.cashbox.docs.core.AbstractPaymentDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.core.PaymentDocumentHeader
import by.synoza.pks.client.ui.utils.cashbox.docs.core.SaleItemCode
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getLongBySize
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer

data class MoneyBackDocument(
    @JsonProperty("type") val type: SaleItemCode,
    @JsonProperty("quantity") val quantity: Float,
    @JsonProperty("sum") val sum: BigDecimal,
    @JsonProperty("cash") val cashSum: BigDecimal,
    @JsonProperty("cashless") val cashlessSum: BigDecimal,
    @JsonProperty("header") override val header: PaymentDocumentHeader
) : AbstractPaymentDocument(by.synoza.pks.client.ui.utils.cashbox.docs.core.DocType.MONEY_BACK), Serializable {

    /**
     * Kotlin evaluates arguments left to right, so the buffer is read in this order: item code,
     * quantity, sum, cash, cashless. Swapping arguments would misread fields. Quantity is a size-3
     * integer in thousandths, so a raw 2500 becomes 2.5.
     */
    constructor(header: PaymentDocumentHeader, bb: ByteBuffer) : this(
        SaleItemCode.create(bb),
        bb.getLongBySize(3) / 1000.0f,
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        bb.getSKODecimal(),
        header
    )

}
