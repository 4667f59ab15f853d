/*
 * Wraps one transaction reply: the Result code as a String plus the nested Check receipt parsed as
 * CheckTapXPhone.
 */
package by.synoza.pks.client.ui.presentation.terminal.model

import com.google.gson.annotations.SerializedName

data class ResultTransaction(
    @SerializedName("Result")
    val resultCode: String,
    @SerializedName("Check")
    val check: CheckTapXPhone
)
