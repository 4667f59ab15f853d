/*
 * Holds the receipt details of one card transaction as Gson maps them, keeping the snake_case JSON
 * keys as property names; ResultTransaction nests it as its Check.
 */
package by.synoza.pks.client.ui.presentation.terminal.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including the amount, is a String. Gson fills them without calling this
 * constructor, so a missing JSON key can leave a non-null property null.
 */
data class CheckTapXPhone(
    @SerializedName("bank_owner")
    val bank_owner: String,
    @SerializedName("trxid")
    val trxid: String,
    @SerializedName("pmt_name")
    val pmt_name: String,
    @SerializedName("pmt_dest")
    val pmt_dest: String,
    @SerializedName("unp")
    val unp: String,
    @SerializedName("aid")
    val aid: String,
    @SerializedName("card_mask")
    val card_mask: String,
    @SerializedName("rrn")
    val rrn: String,
    @SerializedName("auth_code")
    val auth_code: String,
    @SerializedName("pmt_terminal")
    val pmt_terminal: String,
    @SerializedName("terminal")
    val terminal: String,
    @SerializedName("amt")
    val amt: String,
    @SerializedName("cur_code")
    val cur_code: String,
    @SerializedName("date_time")
    val date_time: String,
    @SerializedName("host_resp_code")
    val host_resp_code: String,
)
