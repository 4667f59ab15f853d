/*
 * Turns an error response body, or its already parsed and possibly null JSON object, into a
 * numeric error code or display text. The ResponseBody helpers read and parse the whole body
 * before extracting anything.
 */
package by.synoza.pks

import java.io.IOException

import kotlin.text.Charsets

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Returns -2 when the body can't be read, isn't JSON, or has no "code" field.
 */
fun ResponseBody.getCode(): Int =
    try {
        JSONObject(this.bytes().toString(Charsets.UTF_8)).getString("code").toInt()
    } catch (e: JSONException) {
        -2
    } catch (e: IOException) {
        -2
    }


fun ResponseBody.getJsonMessage(): JSONObject? =
    try {
        JSONObject(this.bytes().toString(Charsets.UTF_8))
    } catch (e: JSONException) {
        null
    } catch (e: IOException) {
        null
    }


fun ResponseBody.getMessage(): String? {
    // This fixed fallback text is returned unless both "message" and "code" are found in the body.
    var message = "Неизвестная ошибка"
    try {
        val jsonObject = JSONObject(this.bytes().toString(Charsets.UTF_8))
        message = "Текст ошибки: " + jsonObject.getString("message") + "\n" +
                "Код ошибки: " + jsonObject.getString("code")
    } catch (e: JSONException) {
    } catch (e: IOException) {
    }
    return message
}

fun JSONObject?.getCode(): Int? =
    this?.getString("code")?.toInt()


fun JSONObject?.getMessage(): String? {
    val errorMessage = this?.takeIf { it.has("message") }?.getString("message") ?: "Неизвестная ошибка"
    val errorCode = if (this != null && this.has("code")) this.getCode().toString() else ""
    return "Текст ошибки: $errorMessage\n" +
            if (errorCode.isNotEmpty()) "Код ошибки: $errorCode"
            else ""
}
