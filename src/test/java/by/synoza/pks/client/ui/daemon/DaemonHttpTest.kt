/*
 * Runs the daemon's HTTP relay end to end under Robolectric. Launching the app starts the Daemon
 * service, and a pool thread POSTs to its server. The test then plays the system's part: it builds
 * the DaemonActivity relay from the intent the service started, delivers the relay's request to
 * the running app, and returns the app's result to the relay. The POST stays on its own thread
 * because its response comes only after that round trip, and the main thread must stay free to
 * drive the activities.
 */
package by.synoza.pks.client.ui.daemon

import android.content.Intent
import by.synoza.pks.client.ui.AppDriver
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.ResultTransaction
import by.synoza.pks.storage.model.PreferenceManager
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The HTTP daemon: another program on this machine POSTs an operation to /v1 and gets the app's reply back. */
@RunWith(RobolectricTestRunner::class)
class DaemonHttpTest {

    /**
     * A cached pool gives each post its own thread, so the second POST can run while the first is
     * still held open.
     */
    private val pool = Executors.newCachedThreadPool()
    /**
     * Stays null if the test fails before building the service; stop() then only shuts down the
     * pool.
     */
    private var daemon: ServiceController<Daemon>? = null

    @After
    fun stop() {
        daemon?.destroy()
        pool.shutdownNow()
    }

    /**
     * Returns a Future so the test can keep driving activities while the server holds the
     * connection open.
     */
    private fun post(path: String, type: String): Future<Pair<Int, String>> = pool.submit<Pair<Int, String>> {
        // The !! means post must run only after startCommand has brought up the server.
        val port = Daemon.cashboxIntentServer!!.listeningPort
        val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        // The 30 s read timeout limits how long the first POST waits for the relay round trip.
        c.requestMethod = "POST"; c.doOutput = true; c.connectTimeout = 5000; c.readTimeout = 30000
        c.setRequestProperty("intent_operation_type", type)
        // This header value comes back as the relay's requestCode, which the test checks is 3000.
        c.setRequestProperty("requestcode", "3000")
        c.setRequestProperty("Content-Type", "text/plain")
        c.outputStream.use { it.write("{\"nameApp\":\"pos\"}".toByteArray()) }
        val code = c.responseCode
        // A 403 or 400 body is read from errorStream, and a null stream yields an empty string.
        code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")
    }

    @Test
    fun postV1IsRelayedToTheAppAndAnsweredWithItsReply() {
        val context = RuntimeEnvironment.getApplication()
        // the system settings' HTTP server switch; no token attached, so the app's answer is NO_TOKEN
        PreferenceManager(context).setHttpServerState(true)
        val app = AppDriver().start(false, context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        // With the switch on, launching the app starts Daemon. Robolectric only records the start,
        // so the service is built from this intent.
        val started = shadowOf(context).nextStartedService
        assertEquals(Daemon::class.java.name, started.component!!.className)
        daemon = Robolectric.buildService(Daemon::class.java, started).create().startCommand(0, 1)

        val reply = post("/v1", "XREPORT")
        var relayIntent: Intent? = null
        app.waitFor("the relay activity") {
            // nextStartedActivity consumes the queue until null, skipping any other activities
            // started meanwhile.
            relayIntent = generateSequence { shadowOf(context).nextStartedActivity }
                .firstOrNull { it.component?.className == DaemonActivity::class.java.name }
            relayIntent != null
        }
        // while one operation runs, a second is refused
        assertEquals(403, post("/v1", "XREPORT").get().first)

        // the relay asks the app (MainActivity, singleTask) for the operation and hands its reply back
        val relay = Robolectric.buildActivity(DaemonActivity::class.java, relayIntent).setup().get()
        val asked = shadowOf(relay).nextStartedActivityForResult
        assertEquals(3000, asked.requestCode)
        // The relay's request is delivered to the already running activity as a new intent, not a
        // fresh launch.
        app.controller.newIntent(app.routed(asked.intent))
        app.waitFor("the app's reply") { app.activity.isFinishing }
        // Copies the finished activity's result code and data into the relay, as the system would.
        shadowOf(relay).receiveResult(asked.intent, shadowOf(app.activity).resultCode, shadowOf(app.activity).resultIntent)
        app.waitFor("the HTTP reply") { reply.isDone }

        val (code, body) = reply.get()
        assertEquals(200, code)
        val result = Gson().fromJson(body, ResultTransaction::class.java)
        assertEquals(OperationError.NO_TOKEN.code, result.resultCode)
        assertEquals("XREPORT", result.type)
        // Checked after the first operation has ended, so the 400 comes from the unknown type and
        // not from the busy refusal.
        assertEquals(400, post("/v1", "NO_SUCH_OPERATION").get().first)
    }
}
