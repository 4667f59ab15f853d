/*
 * Holds one parsed request: payload, operation type, request code and leftover headers.
 */
package by.synoza.pks.client.ui.daemon

import by.synoza.pks.client.ui.presentation.intent.TypeOperation

data class CashboxParams(
    val payload: String,
    val INTENT_OPERATION_TYPE: TypeOperation,
    val requestCode: Int,
    val extra: Map<String, String> = mapOf()
)
