/*
 * Gson-mapped amount holding currency code, amount and exponent, all as strings under same-named
 * JSON keys.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class AmountData(
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("amountExponent")
    val amountExponent: String
)
