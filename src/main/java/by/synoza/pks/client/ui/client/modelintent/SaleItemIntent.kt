/*
 * Describes one sale line in a Gson payload; every money field starts as zero at the two-decimal
 * scale defined beside SaleOperation.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class SaleItemIntent {
    @SerializedName("typeCode")
    var typeCode: Int = 0

    @SerializedName("nameTitle")
    var nameTitle: String = ""

    @SerializedName("codeNumber")
    var codeNumber: String = ""


    /**
     * Scaling zero rounds nothing, so the default prints as 0.00; a value assigned later keeps its
     * own scale.
     */
    @SerializedName("price")
    var price = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("priceNoTax")
    var priceNoTax = BigDecimal.ZERO.setScale(SCALE_TWO,
        BigDecimal.ROUND_HALF_UP)

    @SerializedName("amount")
    var amount = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("discount")
    var discount = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("sum")
    var sum = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)
}
