/*
 * Holds the data of a money-back operation: the LoginTransaction fields plus its type, title,
 * amounts and payment details, each stored by Gson under its JSON name.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class MoneyBackTransaction : LoginTransaction(){

    @SerializedName("typeCode") var typeCode = 0
    @SerializedName("nameTitle") var nameTitle = ""
    @SerializedName("typeMoneyOperation") var typeMoneyOperation : String = ""
    @SerializedName("codeNumber") var codeNumber : String = ""
    /**
     * Every BigDecimal field starts at zero with scale 2, so a field that is never set is written
     * as 0.00.
     */
    @SerializedName("price") var price: BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    @SerializedName("priceNoTax") var priceNoTax: BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    @SerializedName("amount") var amount : BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    @SerializedName("sum") var sum : BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    @SerializedName("cash") var cash : BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    @SerializedName("cashless") var cashless : BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
    /**
     * The Kotlin name differs from the JSON name, payment_method, so renaming the property does
     * not change the JSON.
     */
    @SerializedName("payment_method") var paymentMethod : String = ""

    // never null
    @SerializedName("rrn") var rrn : String = ""
}
