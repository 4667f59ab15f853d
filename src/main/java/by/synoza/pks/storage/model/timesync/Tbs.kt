/*
 * Holds a tbs string and its sign, both under the JSON keys "tbs" and "sign" for Gson and Jackson.
 */
package by.synoza.pks.storage.model.timesync

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class Tbs(
    @SerializedName(value = "tbs")
    @JsonProperty
    val tbs: String,
    @SerializedName(value = "sign")
    @JsonProperty
    val sign: String
)
