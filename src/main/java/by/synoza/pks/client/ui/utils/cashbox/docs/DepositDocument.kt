/*
 * Deposit payment document that carries one sum plus the shared header, and can be built from JSON
 * property names or from a binary buffer.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import by.synoza.pks.client.ui.utils.cashbox.docs.core.AbstractPaymentDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.core.PaymentDocumentHeader
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer

/**
 * The base type gets the DocType from the core package, not the same-named enum in this package.
 */
data class DepositDocument(
    @JsonProperty("sum") val sum: BigDecimal,
    @JsonProperty("header") override val header: PaymentDocumentHeader
) : AbstractPaymentDocument(by.synoza.pks.client.ui.utils.cashbox.docs.core.DocType.DEPOSIT), Serializable {

    /**
     * Only the sum is read from bb, and it advances the buffer; the header is parsed separately.
     */
    constructor(paymentDocumentInfo: PaymentDocumentHeader, bb: ByteBuffer) : this(
        bb.getSKODecimal(),
        paymentDocumentInfo
    )
}
