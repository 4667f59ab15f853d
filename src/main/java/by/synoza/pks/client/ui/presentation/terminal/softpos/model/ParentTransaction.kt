/*
 * Gson model identifying a parent transaction by terminal ID, operation day and transaction
 * number, all strings.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ParentTransaction(
    @SerializedName("terminalId")
    val terminalId: String,
    @SerializedName("operationDay")
    val operationDay: String,
    @SerializedName("transactionNumber")
    val transactionNumber: String
)
