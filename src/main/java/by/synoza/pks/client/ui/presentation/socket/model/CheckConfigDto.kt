/*
 * Carries the cheque configuration strings, which Gson reads from camelCase JSON keys rather than
 * the snake_case keys used in CashBoxConfig.
 */
package by.synoza.pks.client.ui.presentation.socket.model

import com.google.gson.annotations.SerializedName

data class CheckConfigDto(
    @SerializedName("tradePoint") val tradePoint: String,
    @SerializedName("address") val address: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("promotionText") val promotionText: String
)
