/*
 * Gson error payload: an integer code plus a text description.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ErrorData(
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String
)
