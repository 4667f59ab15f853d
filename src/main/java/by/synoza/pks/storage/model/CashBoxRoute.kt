/*
 * Holds one cash box's route strings in a data class, so instances compare by value and copy with
 * changes.
 */
package by.synoza.pks.storage.model

data class CashBoxRoute(

    var idCashBox: String = "",

    val sb : String = "",

    val ikOperatorUrl : String = "",

    val cashBoxUrl : String = "",

    val ws : String = "",

    val events : String = "",

    val sos : String = "",

    val avtpcr : String = "",

    val tapXPhone : String = "",

    val cbs : String = "",

    val ikassaPay : String = ""
)
