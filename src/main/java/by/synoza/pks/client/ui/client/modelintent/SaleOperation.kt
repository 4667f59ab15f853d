/*
 * Describes a sale request: inherited LoginTransaction fields, an optional item list, a payment
 * split with totals, and receipt header texts, all mapped by Gson through the annotated keys,
 * which mix snake_case and camelCase.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

// Money in intent payloads keeps two decimal places.
const val SCALE_TWO = 2

class SaleOperation : LoginTransaction() {
    @SerializedName("hide_total_screen")
    var hideTotalScreen: Boolean = false

    /**
     * Nullable, so a payload without itemList yields null rather than an empty list.
     */
    @SerializedName("itemList")
    var itemList: List<SaleItemIntent>? = null

    @SerializedName("typeMoneyOperation")
    var typeMoneyOperation: String = ""

    /**
     * totalSum is its own key; nothing here derives it from the items or from cash, cashless and
     * certificate.
     */
    @SerializedName("total_sum")
    var totalSum = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("cash")
    var cash = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("cashless")
    var cashless = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("certificate")
    var certificate = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("chequeDiscount")
    var chequeDiscount = BigDecimal.ZERO.setScale(SCALE_TWO,
            BigDecimal.ROUND_HALF_UP)

    @SerializedName("payment_method")
    var paymentMethod: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @SerializedName("name_of_outlet")
    var nameOfOutlet: String = ""

    @SerializedName("advertising_text")
    var advertisingText: String = ""
}
