/*
 * Builds cash-box documents from raw bytes and exposes the fields that every kind shares. create
 * reads the type code, then, for kinds with a header, reads a PaymentDocumentHeader from the same
 * buffer. It then reflectively calls the subclass constructor taking (header, buffer), or (buffer)
 * for kinds without a header. All steps share one buffer position, so each reads the bytes after
 * the previous one. The Jackson annotations write the kind under doc_type and use that property to
 * pick the subclass when reading JSON.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs.core

import by.synoza.pks.client.ui.utils.cashbox.docs.DepositDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.MoneyBackDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.RollbackDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.SaleDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.WithdrawDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.ZReport

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import java.nio.ByteBuffer
import java.nio.charset.Charset

import kotlin.jvm.JvmStatic
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.javaType

import org.threeten.bp.LocalDateTime

/**
 * EXISTING_PROPERTY makes the docType field itself the type id, so each enum name must equal a
 * subtype name listed below.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "doc_type"
)
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(value = DepositDocument::class, name = "DEPOSIT"),
        JsonSubTypes.Type(value = MoneyBackDocument::class, name = "MONEY_BACK"),
        JsonSubTypes.Type(value = RollbackDocument::class, name = "ROLLBACK"),
        JsonSubTypes.Type(value = SaleDocument::class, name = "SALE"),
        JsonSubTypes.Type(value = WithdrawDocument::class, name = "WITHDRAW"),
        JsonSubTypes.Type(value = ZReport::class, name = "Z_REPORT")
    ]
)
abstract class Document(
    type: DocType
) {

    companion object {
        private val CHARSET = Charset.forName("cp1251")

        @JvmStatic
        fun create(byteArray: ByteArray): Document {
            val buffer = ByteBuffer.wrap(byteArray)
            // ByteBuffer.wrap starts at position 0, so the code is the first byte; an empty array
            // throws BufferUnderflowException here.
            val codeByte = buffer.get()
            val type = DocType.getByCode(codeByte) ?: throw IllegalStateException("Unsupported docs codeType")
            if (type.hasHeader) {
                // Reading the header advances the buffer past it, so the subclass constructor
                // receives only the remaining body.
                val header = PaymentDocumentHeader(buffer)
                val constructor = type.docClass.constructors.find { it.isValidConstructor() }
                    ?: throw IllegalStateException("Can't find valid constructor for type $type")

                return constructor.call(header, buffer)
            } else {
                return type.docClass.constructors.find { it.isValidConstructor(false) }?.call(buffer)
                    ?: throw IllegalStateException("Can't find valid constructor for type $type")
            }
        }

        @JvmStatic
        private fun KFunction<Document>.isValidConstructor(hasHeader: Boolean = true): Boolean{
            if (hasHeader) {
                return parameters.size == 2 &&
                        parameters[0].type.javaType == PaymentDocumentHeader::class.java &&
                        parameters[1].type.javaType == ByteBuffer::class.java
            } else {
                return parameters.size == 1 &&
                        parameters[0].type.javaType == ByteBuffer::class.java
            }
        }
    }

    @JsonProperty("doc_type")
    val docType: DocType = type

    /**
     * Each getter checks the concrete kind: payment documents read their header, ZReport reads its
     * own fields, and any other subclass throws.
     */
    @JsonIgnore
    fun getCashBoxDeviceId() = when (this) {
        is AbstractPaymentDocument -> header.deviceId
        is ZReport -> deviceId
        else -> throw IllegalStateException("Can't find 'deviceId' field")
    }

    @JsonIgnore
    fun getCreatedDateTime(): LocalDateTime = when (this) {
        is AbstractPaymentDocument -> header.date
        is ZReport -> created
        else -> throw IllegalStateException("Can't find 'created' field")
    }

    /**
     * For ZReport this returns the shift number, not a document number.
     */
    @JsonIgnore
    fun getDocNumber() = when (this) {
        is AbstractPaymentDocument -> header.docNumber
        is ZReport -> shiftNumber
        else -> throw IllegalStateException("Can't find 'docNumber' or 'shiftNumber' field")
    }
}
