/*
 * Gson model holding one authorization token string, JSON key "authorizationToken".
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("authorizationToken")
    val authorizationToken: String
)
