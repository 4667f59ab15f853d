/*
 * Gson reads this transaction data, keeping rrn as a string while id, operationDay and
 * transactionNumber are read as Long values.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ResponseTransaction(
    @SerializedName("rrn")
    val rrn: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("operationDay")
    val operationDay: Long,
    @SerializedName("transactionNumber")
    val transactionNumber: Long
)
