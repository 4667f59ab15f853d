/*
 * This is the result block of a success response, with the same fields and JSON keys as Result,
 * and errorData is also nullable.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ResultSuccess(
    @SerializedName("errorData")
    val errorData: ErrorData?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String
)
