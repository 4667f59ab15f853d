/*
 * Reformats a JSON string with pretty printing so it reads well in logs.
 */
package by.synoza.pks

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object GsonUtils {

    fun gsonToStringForLog(data: String): String =
        GsonBuilder().setPrettyPrinting().create().toJson(
            JsonParser().parse(data)
        )
}
