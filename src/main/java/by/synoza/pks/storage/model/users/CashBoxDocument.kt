/*
 * Carries one cash box document and its signature, with each field given the same key for Gson and
 * Jackson.
 */
package by.synoza.pks.storage.model.users

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class CashBoxDocument(
    @SerializedName("uid")
    @JsonProperty
    val uid: String,
    @SerializedName("counter")
    @JsonProperty
    val counter: Long,
    @SerializedName("body")
    @JsonProperty
    val body: String,
    @SerializedName("signature")
    @JsonProperty
    val signature: String
)
