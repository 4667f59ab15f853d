/*
 * Models a cancellation document that points to an earlier document by its number and carries a
 * sum. It is filled either by Jackson from JSON or from a binary buffer positioned just after the
 * shared header.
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

data class RollbackDocument(
    @JsonProperty("rollback_doc_number")
    val rollbackDocumentNumber: Int, // 4 bytes - номер отмененного документа
    @JsonProperty("sum")
    val sum: BigDecimal,
    @JsonProperty("header")
    override val header: PaymentDocumentHeader
) : AbstractPaymentDocument(DocType.ROLLBACK), Serializable {

    /**
     * Reads the fields in wire order as the buffer advances: first the 4-byte int document number,
     * then the decimal sum.
     */
    constructor(
        header: PaymentDocumentHeader,
        bb: ByteBuffer
    ) : this(
        bb.int, // 4 bytes
        bb.getSKODecimal(),
        header
    )
}
