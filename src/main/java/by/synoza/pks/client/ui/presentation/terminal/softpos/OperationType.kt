/*
 * Lists softpos operation kinds; each code string equals its constant's name.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos

enum class OperationType(val code: String) {
    PAYMENT("PAYMENT"),
    REFUND("REFUND"),
    REVERSAL("REVERSAL"),
    CLOSE_DAY("CLOSE_DAY"),
    OPERATIONS_LIST("OPERATIONS_LIST")

}
