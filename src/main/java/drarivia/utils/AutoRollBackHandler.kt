package drarivia.utils

import android.content.Context

/**
 * Keeps the crn of the last sale reply until the operation it belongs to is confirmed, so that a
 * sale left unconfirmed (the app stopped, the cheque failed) can be voided on the next start. The
 * crn is kept in its own preferences file and survives a restart.
 */
class AutoRollBackHandler(context: Context) {

    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun saveForAutoRollBack(crn: String) {
        // apply() writes to disk in the background, but the next get in this process sees the
        // value at once.
        prefs.edit().putString(KEY_CRN, crn).apply()
    }

    /** The crn waiting for a void, or null when nothing waits. */
    fun getCrnForAutoRollBack(): String? = prefs.getString(KEY_CRN, null)

    /** Clears the saved crn only when it is the one given. */
    fun resetIfEqual(crn: String) {
        // Comparing first keeps a newer sale's crn saved when an older operation is confirmed
        // late.
        if (getCrnForAutoRollBack() == crn) resetAutoRollBack()
    }

    fun resetAutoRollBack() {
        // Clears whatever is saved, whichever sale it belongs to.
        prefs.edit().remove(KEY_CRN).apply()
    }

    private companion object {
        const val PREF_NAME = "drarivia_auto_rollback"
        const val KEY_CRN = "crn_for_auto_rollback"
    }
}
