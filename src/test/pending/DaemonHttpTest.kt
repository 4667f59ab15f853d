package by.synoza.pks.client.ui.daemon

import android.content.Intent
import android.os.Looper
import by.synoza.pks.client.ui.presentation.intent.TypeOperation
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

/** The HTTP daemon: another program on this machine POSTs an operation to /v1 and gets the app's result back. */
@RunWith(RobolectricTestRunner::class)
class DaemonHttpTest {

    private val daemon = Robolectric.buildService(Daemon::class.java).create().startCommand(0, 1)
    private val pool = Executors.newCachedThreadPool()

    @After
    fun stop() {
        daemon.destroy()
        pool.shutdownNow()
        Daemon.cashboxIsRunning = false
    }

    private fun post(path: String, type: String): Future<Pair<Int, String>> = pool.submit<Pair<Int, String>> {
        val port = Daemon.cashboxIntentServer!!.listeningPort
        val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true; c.connectTimeout = 5000; c.readTimeout = 10000
        c.setRequestProperty("intent_operation_type", type)
        c.setRequestProperty("requestcode", "3000")
        c.setRequestProperty("Content-Type", "text/plain")
        c.outputStream.use { it.write("{\"nameApp\":\"pos\"}".toByteArray()) }
        val code = c.responseCode
        code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")
    }

    @Test
    fun postV1RunsTheOperationAndAnswersWithItsResult() {
        val reply = post("/v1", "XREPORT")
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        val until = System.currentTimeMillis() + 10000
        while (started == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
            if (started == null) Thread.sleep(20)
        }
        assertEquals(DaemonActivity::class.java.name, started!!.component!!.className)
        val params = Gson().fromJson(Payload.payload, CashboxParams::class.java)
        assertEquals(TypeOperation.XREPORT, params.INTENT_OPERATION_TYPE)
        assertEquals(3000, params.requestCode)
        assertEquals("{\"nameApp\":\"pos\"}", params.payload)
        // while one operation runs, a second is refused
        assertEquals(403, post("/v1", "XREPORT").get().first)

        // the relay activity broadcasts the result of the operation back to the daemon
        app.sendBroadcast(Intent("ProxyDaemonActivityBroadcast").setPackage(app.packageName).putExtra("payload", "{\"resultCode\":0}"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200 to "{\"resultCode\":0}", reply.get())
        assertEquals(400, post("/v1", "NO_SUCH_OPERATION").get().first)
    }
}
