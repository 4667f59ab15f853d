package by.synoza.pks.storage.model

import com.google.gson.annotations.SerializedName

/**
 * Server time returned by the time endpoint; compared with the cashbox time before a shift opens.
 */
data class ResponseDateTime(
    @SerializedName("datetime") val datetime: String
)
