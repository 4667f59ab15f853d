package by.synoza.pks.convertor

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * JSON conversion of documents and intent payloads, so stored bodies and sent bodies share one form.
 */
object ConvertUtils {

    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private val gson = Gson()

    @JvmStatic
    fun convertObjToString(obj: Any?): String = gson.toJson(obj)

    /**
     * Null when the text is null, empty or not JSON of that class.
     */
    @JvmStatic
    fun <T> convertStringToObj(json: String?, cls: Class<T>): T? =
        try {
            // Only JsonParseException, which includes syntax errors, is turned into null. Any
            // other exception reaches the caller.
            gson.fromJson(json, cls)
        } catch (e: JsonParseException) {
            null
        }
}
