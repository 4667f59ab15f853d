package by.synoza.pks.client.ui.utils.cashbox.docs.core

import java.io.Serializable

enum class SaleItemCodeType(
    private val mask: Int?
) : Serializable {
    PLAIN(0b00000000),
    EAN(0b00000001),
    SERVICE(0b00000011),
    OTHER(null);

    /**
     * A masked type matches when every bit of its mask is set in typeByte. OTHER matches only when
     * no masked type matches.
     */
    fun isType(typeByte: Int): Boolean {
        return if (this == OTHER) {
            SaleItemCodeType
                .values()
                .none { it != OTHER && it.isType(typeByte) }
        } else {
            typeByte and mask!! == mask
        }
    }

    companion object {
        fun getType(typeByte: Int): SaleItemCodeType {
            // The first constant in declaration order that matches wins, so the order of the
            // constants matters.
            return SaleItemCodeType.values().find { it.isType(typeByte) }!!
        }
    }
}
