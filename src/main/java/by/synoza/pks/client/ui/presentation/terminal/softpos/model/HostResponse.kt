/*
 * Gson host reply with code and description; unlike ErrorData, code is a string.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class HostResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String
)
