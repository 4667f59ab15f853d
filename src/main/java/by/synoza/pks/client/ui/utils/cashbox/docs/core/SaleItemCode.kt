/*
 * Pairs an item code's type with its numeric value, both read from a buffer.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs.core

import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSaleItemCode

import java.io.Serializable
import java.nio.ByteBuffer

import kotlin.jvm.JvmStatic

data class SaleItemCode(
    val codeType: SaleItemCodeType,
    val code: Long
) : Serializable {
    companion object {
        @JvmStatic
        internal fun create(bb: ByteBuffer): SaleItemCode {
            // The same type byte is used for the type lookup and is also passed to
            // getSaleItemCode, which reads the value that follows it.
            val typeByte = bb.get()
            val type = SaleItemCodeType.getType(typeByte.toInt())
            val saleItemCode = bb.getSaleItemCode(typeByte)
            return SaleItemCode(type, saleItemCode)
        }
    }
}
