/*
 * Builds a readable device name from the platform's manufacturer and model strings, adding the
 * manufacturer only when the model does not already start with it.
 */
package by.synoza.pks.client.ui.utils.sumformatter

import android.os.Build

object DeviceUtils {

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive, so manufacturer "samsung" with model "SM-G991B" gives
        // "Samsung SM-G991B".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    private fun capitalize(s: String?): String {
        // Null or empty input gives an empty string.
        if (s == null || s.isEmpty()) return ""
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

}
