/*
 * Carries five string fields that Gson maps to and from JSON under the keys given in each
 * SerializedName.
 */
package by.synoza.pks.storage.model

import com.google.gson.annotations.SerializedName

data class CashBoxRouteDto(
    @SerializedName("sb") val sb: String,
    @SerializedName("datetime") val datetime: String,
    @SerializedName("printerConfig") val printerConfig: String,
    @SerializedName("ws") val ws: String,
    @SerializedName("events") val events: String
)
