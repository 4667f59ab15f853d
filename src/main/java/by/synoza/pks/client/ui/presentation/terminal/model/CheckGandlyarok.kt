/*
 * Holds one card-payment cheque record that Gson maps from JSON, binding each PascalCase key such
 * as CardNo or ChequeText onto a camelCase property.
 */
package by.synoza.pks.client.ui.presentation.terminal.model

import com.google.gson.annotations.SerializedName

/**
 * ResultCode is the only numeric field; counts, flags and dates all stay Strings.
 */
data class CheckGandlyarok(
    @SerializedName("CardNo")
    val cardNo: String,
    @SerializedName("ChequeCount")
    val chequeCount: String,
    @SerializedName("ChequeText")
    val chequeText: String,
    @SerializedName("DateTime")
    val dateTime: String,
    @SerializedName("ExData")
    val exData: String,
    @SerializedName("OriginalCode")
    val originalCode: String,
    @SerializedName("ResultCode")
    val resultCode: Int,
    @SerializedName("ResultText")
    val resultText: String,
    @SerializedName("Approved")
    val approved: String,
    @SerializedName("TerminalId")
    val terminalId: String
)
