/*
 * Pairs a numeric error code with its message text.
 */
package by.synoza.pks.storage.model.timesync

data class ErrorResponse(
    val code: Int,
    val message: String)
