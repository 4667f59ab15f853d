package by.synoza.pks.client.ui.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Compares the device clock with the server time (GET datetime, "yyyy-MM-dd'T'HH:mm:ss").
 */
object CompareUtils {

    /** Largest gap between the device clock and the server time that still counts as right. */
    private const val MAX_TIME_GAP_MS = 5 * 60 * 1000L

    /**
     * True when the device clock is off (or the server time can't be read): the caller then offers
     * the date settings.
     */
    @JvmStatic
    fun compareTimeBack(datetime: String): Boolean {
        return try {
            // The pattern has no zone, so the text is read in the device's default time zone. Text
            // after the seconds is ignored by parse.
            val server = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(datetime) ?: return true
            // Both directions count: 5 min 1 s ahead or behind both give true. A gap of exactly
            // 300000 ms still counts as right.
            abs(Date().time - server.time) > MAX_TIME_GAP_MS
        } catch (e: ParseException) {
            true
        }
    }
}
