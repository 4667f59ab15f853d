/*
 * Holds one cash box's string settings, each defaulting to empty; only idCashBox can change after
 * construction.
 */
package com.example.mylibrary.storage.model

data class CashBoxRoute(
    var idCashBox: String = "",
    val sb: String = "",
    val datetime: String = "",
    val printerConfig: String = "",
    val ws: String = "",
    val events: String = "",
    val sos: String = ""
)
