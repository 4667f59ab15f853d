/*
 * Gson request body carrying a single email field under key "email".
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class BodyIkassaPay(
    @SerializedName("email")
    val email: String
)
