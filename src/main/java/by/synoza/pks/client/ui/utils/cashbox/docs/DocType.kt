/*
 * Document kinds with two numeric codes, which match up to ROLLBACK but differ for Z_REPORT (20 vs
 * 5) and UNKNOWN (-1 vs 6).
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import java.util.Locale

enum class DocType(public val code: Short, val skkoCode: Short) {
    SALE(0, 0),
    DEPOSIT(1, 1),
    WITHDRAW(2, 2),
    MONEY_BACK(3, 3),
    ROLLBACK(4, 4),
    Z_REPORT(20, 5),
    UNKNOWN(-1, 6);

    companion object {
        /**
         * An unmatched code throws.
         */
        fun getByCode(code: Short) =
            values().find { it.code == code } ?: throw IllegalStateException("Can't find DocType with code $code")

        /**
         * Case-insensitive match; an unmatched name gives null.
         */
        fun getByName(name: String) = values().find {
            it.name.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
        }

    }
}
