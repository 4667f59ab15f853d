/*
 * Defines integer codes, numbered 0 to 8, for actions a cash box user may be allowed.
 */
package by.synoza.pks.storage.model.users

object Permission {
    const val WITHDRAW_ALLOWED = 0
    const val DEPOSIT_ALLOWED = 1
    const val SHIFT_CLOSE_ALLOWED = 2
    const val ROLLBACK_ALLOWED = 3
    const val MONEY_BACK_ALLOWED = 4
    const val REPORTS_ALLOWED = 5
    const val REG_INFO_ALLOWED = 6
    const val SETTINGS_ALLOWED = 7
    const val SHIFT_OPEN_ALLOWED = 8
}
