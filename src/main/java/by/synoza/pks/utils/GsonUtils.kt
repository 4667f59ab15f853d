package by.synoza.pks.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GsonUtils {

    /**
     * Pretty-prints JSON for the log; throws if the input is not valid JSON.
     */
    fun gsonToStringForLog(data: String): String = by.synoza.pks.GsonUtils.gsonToStringForLog(data)

    /**
     * Pretty-prints JSON for the log; text that is not JSON is returned as it came.
     */
    fun gsonToStringFormatterForLog(data: String?): String = try {
        // A null input throws inside parse and is caught, so the result is "".
        GsonBuilder().setPrettyPrinting().create().toJson(JsonParser().parse(data))
    } catch (e: Exception) {
        data.orEmpty()
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
     * default locale and time zone apply.
     */
    fun simpleDate(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())

    fun simpleTime(): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())

    /**
     * Percent-encodes a value as RFC 5987 asks: UTF-8, with only letters, digits and
     * !#$&+-.^_`|~ left as they are.
     */
    fun toRFC5987(value: String): String {
        val encoded = URLEncoder.encode(value, "UTF-8")
        // Order matters. URLEncoder writes a space as "+", so "+" must become %20 before %2B turns
        // back into "+". Example: "a b+c" gives "a+b%2Bc", then "a%20b%2Bc", then "a%20b+c".
        return encoded.replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
            .replace("%21", "!").replace("%23", "#").replace("%24", "$").replace("%26", "&")
            .replace("%2B", "+").replace("%5E", "^").replace("%60", "`").replace("%7C", "|")
    }
}
