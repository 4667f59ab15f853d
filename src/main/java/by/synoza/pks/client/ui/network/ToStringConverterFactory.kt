/*
 * A Retrofit converter factory for String bodies. Responses are read whole with
 * ResponseBody.string, and requests are sent as UTF-8 plain text.
 */
package by.synoza.pks.client.ui.network

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Sends and reads String bodies as plain text; any other type is left to the next factory.
 */
class ToStringConverterFactory : Converter.Factory() {

    /**
     * Only the exact String class matches. A generic type such as List<String> gets null here.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java)
            /**
             * This create overload encodes the string with the charset of the media type, so the
             * body is UTF-8.
             */
            Converter<String, RequestBody> { RequestBody.create(TEXT, it) }
        else null

    companion object {
        private val TEXT = MediaType.get("text/plain; charset=UTF-8")
    }
}
