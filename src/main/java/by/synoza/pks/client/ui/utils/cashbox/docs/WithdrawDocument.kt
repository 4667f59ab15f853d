/*
 * Models a cash withdrawal document that holds only a sum plus the shared header, typed
 * DocType.WITHDRAW. It is filled either by Jackson from JSON or from a buffer positioned after the
 * header.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import by.synoza.pks.client.ui.utils.cashbox.docs.core.AbstractPaymentDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.core.DocType
import by.synoza.pks.client.ui.utils.cashbox.docs.core.PaymentDocumentHeader
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer

data class WithdrawDocument(
    @JsonProperty("sum")
    val sum: BigDecimal,
    @JsonProperty("header")
    override val header: PaymentDocumentHeader
) : AbstractPaymentDocument(DocType.WITHDRAW), Serializable {

    /**
     * Reads the single decimal sum from the buffer's current position.
     */
    constructor(
        paymentDocumentInfo: PaymentDocumentHeader,
        bb: ByteBuffer
    ) : this(
        bb.getSKODecimal(),
        paymentDocumentInfo
    )
}
