package by.synoza.pks.storage.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to the cashbox register request.
 */
data class ResponseEvent(
    @SerializedName("status") val status: String? = null
)
