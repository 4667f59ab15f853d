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
            // The type is the code's first BCD digit, the high nibble of the byte (0 plain, 1 EAN,
            // 3 service); the low nibble is the first digit of the id. The matching constant with
            // the most mask bits set wins, so the order of the constants does not matter.
            val type = (typeByte shr 4) and 0x0F
            return SaleItemCodeType.values()
                .filter { it.isType(type) }
                .maxByOrNull { Integer.bitCount(it.mask ?: 0) }!!
        }
    }
}
