/*
 * Gson fills this error response body only from the JSON key result.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class ResponseBodyError(
    @SerializedName("result")
    val result: Result
)
