/*
 * Gson reads this token response, and the token, the server time and the timeout all stay as
 * unparsed strings.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ResponseTokenIkassaPay(
    @SerializedName("token")
    val token: String,
    @SerializedName("serverTime")
    val serverTime: String,
    @SerializedName("tokenTimeout")
    val tokenTimeout: String
)
