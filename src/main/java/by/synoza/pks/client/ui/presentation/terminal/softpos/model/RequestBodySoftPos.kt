/*
 * Gson writes this request body as a JSON object with two keys, credentials and operationData.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class RequestBodySoftPos(
    @SerializedName("credentials")
    val credentials: Credentials,
    @SerializedName("operationData")
    val operationData: OperationData
)
