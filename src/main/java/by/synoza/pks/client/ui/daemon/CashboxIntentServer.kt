/*
 * Runs an embedded HTTP server on port 27015 that turns requests into cashbox operations. A /v1
 * request is parsed into CashboxParams from its headers and form body and passed to
 * attemptRequest. The request thread then waits until Daemon.cashboxIsRunning turns false and
 * answers with Daemon.cashboxResult. The clear and reset paths set that shared state back.
 */
package by.synoza.pks.client.ui.daemon

import by.synoza.pks.client.ui.presentation.intent.TypeOperation
import fi.iki.elonen.NanoHTTPD
import kotlin.concurrent.thread
import timber.log.Timber

class CashboxIntentServer(val attemptRequest: (CashboxParams) -> Boolean) :
    NanoHTTPD(27015) {

    override fun serve(session: IHTTPSession?): Response {

        if (session == null) {
            return newFixedLengthResponse("no session")
        }

        Timber.i("Serve called with params: %s"._d(), session)

        return when (session.uri) {
            "/v1/clear", "/v1/reset" -> {
                // Clearing both fields lets a /v1 request still waiting in its poll loop return.
                Daemon.cashboxResult = null
                Daemon.cashboxIsRunning = false
                newFixedLengthResponse("cleared")
            }
            "/v1", "/v1/" -> {
                val params = try {
                    var type: TypeOperation? = null
                    // A missing header becomes an empty name, which matches no enum value and so
                    // ends in the Unknown operation error.
                    val operationTypename = (session.headers.get("intent_operation_type")) ?: ""
                    Timber.i("Received headers: %s"._d(), session.headers)
                    for (v in TypeOperation.values()) {
                        if (v.name == operationTypename) {
                            type = v
                            break
                        }
                    }
                    if (type == null) {
                        throw IllegalArgumentException("Unknown operation.")
                    }
                    val files = LinkedHashMap<String, String>()
                    // The form fields go into this map, and the payload is read from its postData
                    // entry.
                    session.parseBody(files)
                    // requestcode falls back to 2000 when absent. A non-numeric value throws and
                    // is answered with 400 like any other parse error.
                    CashboxParams(
                        files["postData"] ?: throw IllegalArgumentException("Payload is null."),
                        type,
                        (session.headers.get("requestcode")?: "2000").toInt(),
                        session.headers.filter {
                            // The three control headers are dropped, so extra holds only the
                            // remaining headers.
                            !listOf("requestcode", "intent_operation_type", "intent_operation_data").contains(it.key)
                        }
                    )
                } catch (t: Throwable) {
                    Timber.e(t, "Cannot parse payload params"._d())
                    return newFixedLengthResponse(
                        Response.Status.BAD_REQUEST, "text/plain; Charset: utf-8", t.message
                    )
                }

                // When this returns false, the request gets 403 and nothing waits.
                val accepted = attemptRequest(params)
                if (!accepted) return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "text/plain; Charset: utf-8",
                    "There is an operation already running."
                )
                // Block until the running operation has delivered its result
                thread {
                    // The sleep comes before the first check, so every accepted request waits at
                    // least 200 ms.
                    do {
                        Thread.sleep(200)
                    } while (Daemon.cashboxIsRunning)
                }.join()
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json; Charset: utf-8",
                    Daemon.cashboxResult
                )
            }
            else -> {
                newFixedLengthResponse(
                    Response.Status.NOT_ACCEPTABLE, "text/plain;", "Nothing to do."
                )
            }
        }
    }
}
