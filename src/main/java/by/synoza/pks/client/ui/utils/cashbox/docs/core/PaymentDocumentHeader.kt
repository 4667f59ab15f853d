/*
 * Holds the header shared by payment documents and can be read either from JSON or from the binary
 * layout that Document.create passes in.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs.core

import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getDate
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getString

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.nio.ByteBuffer

import org.threeten.bp.LocalDateTime

data class PaymentDocumentHeader(
    @JsonProperty("device_id")
    val deviceId: Int,
    @JsonProperty("cashier")
    val cashier: String,
    @JsonProperty("doc_number")
    val docNumber: Int,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss")
    @JsonProperty("date")
    val date: LocalDateTime,
    @JsonProperty(value = "currency")
    val currency: String
) : Serializable {
    /**
     * Reads fields in wire order: an int device id, a 16-byte cashier name with NUL padding
     * stripped, an int document number, a date, then a 3-character currency. Ints are big-endian
     * unless the buffer's order was changed.
     */
    internal constructor (bb: ByteBuffer) : this(
        bb.int,
        bb.getString(16).replace("\u0000", ""),
        bb.int,
        bb.getDate(),
        bb.getString(3)
    )
}
