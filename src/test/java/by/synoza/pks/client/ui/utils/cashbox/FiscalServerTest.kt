package by.synoza.pks.client.ui.utils.cashbox

import android.os.Looper
import android.util.Base64
import by.peltelin.fiscal.hidapi.token.FakeFiscalToken
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryReader
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.network.LocalServer
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import kotlin.math.abs
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 23 (send the token's documents) and 20e (time sync) through the app's own path (SendUseCase,
 * CashBoxUtils, CashBoxService over the routes installUrl sets) against the local server, with the
 * stand-in token on Robolectric's USB. SendUseCase and CashBoxUtils keep the application (its
 * adapter, its settings) of their first use for the process's life, so both jobs run in one start,
 * in a sandbox of its own (a package name no other test gives), as in a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["by.synoza.pks.client.ui.utils.cashbox.fiscalservertest"])
class FiscalServerTest {

    private val app = RuntimeEnvironment.getApplication() as ClientApplication

    @Test
    fun documentsGoToTheServerAndTheTokenClockFollowsIt() {
        // The token and server are attached before initApp, which needs both.
        FakeFiscalToken.attach(app, PIN, PUK)
        LocalServer.attach(app)
        val server = LocalServer.get()
        assertTrue(app.initApp().blockingGet().operationValue!!)
        val adapter = CashboxLocator.getCashbox()!!
        assertFalse(adapter.authCashbox(PIN).blockingGet().isError)
        assertFalse(adapter.openShift(OpenShiftOperation.getListCourses()).blockingGet().isError)
        // Closing the shift leaves documents on the token to send; stored > 0 makes the send below
        // measurable.
        assertFalse(adapter.closeShift().blockingGet().isError)
        val executor = adapter.cashBoxExecutor
        val stored = executor.amountFiscalDocuments.operationValue
        assertTrue(stored > 0)

        SendUseCase.sendDocuments()
        // Sending is asynchronous, so the token's count is polled down to zero.
        waitFor { executor.amountFiscalDocuments.operationValue == 0 }
        // the server first asks for the certificate (code 5), which the app sends with the next try
        assertEquals(stored, server.documents.size)

        server.clockOffset = HOURS_5
        // The first sync moves the token's clock. The second one only records the token's time
        // after the move.
        assertTrue(sync().first)
        sync()
        // each request carries the token's time after the 8-byte request id
        val (before, after) = server.received["timesync"]!!.map {
            // Bytes 8 until 14, six bytes, hold the date.
            BinaryReader(Base64.decode(it, Base64.DEFAULT).copyOfRange(8, 14)).nextDate().time
        }
        // The second time is about 5 h after the first. 60 s allows for the time spent between the
        // two requests.
        assertTrue(abs(after - before - HOURS_5) < 60_000)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun sync(): Pair<Boolean, String> {
        // Run on IO because the app answers on the main looper. Blocking this thread would leave
        // nothing to idle it.
        val result = GlobalScope.async(Dispatchers.IO) { CashBoxUtils.syncTimeToken(app) }
        waitFor { result.isCompleted }
        // The job is already complete here, so await returns at once.
        return runBlocking { result.await() }
    }

    /** Runs the main looper (the app observes its answers there) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // Fails the test after 30 s.
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the background threads time between looper runs.
            Thread.sleep(20)
        }
    }

    private companion object {
        const val PIN = "1234"
        const val PUK = "12345678"
        const val HOURS_5 = 5 * 3_600_000L
    }
}
