/*
 * This is the result block of an error response, and errorData is nullable, so callers must handle
 * it being absent.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("errorData")
    val errorData: ErrorData?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String
)
