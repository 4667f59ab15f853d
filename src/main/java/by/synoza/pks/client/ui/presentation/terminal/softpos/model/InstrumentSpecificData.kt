/*
 * Gson model of instrument details: authorization code, cardholder name, masked PAN and RRN, each
 * a non-null string.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class InstrumentSpecificData(
    @SerializedName("authorizationCode")
    val authorizationCode: String,
    @SerializedName("cardholderName")
    val cardholderName: String,
    @SerializedName("maskedPan")
    val maskedPan: String,
    @SerializedName("rrn")
    val rrn: String
)
