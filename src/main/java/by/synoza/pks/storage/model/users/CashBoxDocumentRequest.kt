/*
 * Wraps a cash box document with an optional certificate for JSON exchange.
 */
package by.synoza.pks.storage.model.users

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * Under Gson the keys are doc and cert, and certificate defaults to null.
 */
data class CashBoxDocumentRequest @JsonCreator constructor(
    @SerializedName("doc")
    @JsonProperty
    val document: CashBoxDocument,
    @SerializedName("cert")
    @JsonProperty
    val certificate: String? = null
)
