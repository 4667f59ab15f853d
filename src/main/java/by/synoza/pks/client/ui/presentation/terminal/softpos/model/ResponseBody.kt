/*
 * Gson reads this success response body from the JSON keys transaction and result.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("transaction")
    val transaction: Transaction,
    @SerializedName("result")
    val result: ResultSuccess
)
