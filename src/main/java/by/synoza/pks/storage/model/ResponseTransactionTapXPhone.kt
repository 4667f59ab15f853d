/*
 * Holds a response with status, token and uuid that Gson fills from the matching JSON keys.
 */
package by.synoza.pks.storage.model

import com.google.gson.annotations.SerializedName

class ResponseTransactionTapXPhone(
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("uuid")
    val uuid: String
)
