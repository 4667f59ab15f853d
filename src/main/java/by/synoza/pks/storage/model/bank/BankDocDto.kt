/*
 * Holds one bank transaction document parsed by Gson, binding snake_case JSON keys to properties.
 */
package by.synoza.pks.storage.model.bank

import com.google.gson.annotations.SerializedName

/**
 * content is typed Any, so its shape follows whatever the JSON holds.
 */
data class BankDocDto(
    @SerializedName("doc_uid") val docUid: String,
    @SerializedName("doc_created") val docCreated: String,
    @SerializedName("rrn") val rrn: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("device_serial") val deviceSerial: String,
    @SerializedName("transaction_content") val content: Any
)
