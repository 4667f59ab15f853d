/*
 * Holds a body string and an optional certificate; Gson writes them under the keys "body" and
 * "cert".
 */
package by.synoza.pks.storage.model.timesync

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * If no certificate is passed, it is null.
 */
data class TimeSyncRequest(
    @SerializedName(value = "body")
    @JsonProperty
    val body: String,
    @SerializedName(value = "cert")
    @JsonProperty
    val certificate: String? = null,
)
