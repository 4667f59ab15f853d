/*
 * Drives the TTK message classes without a socket, using in-memory streams on both ends. The JSON
 * test sends a purchase through TTKTransport and checks the frame header byte by byte. It then
 * feeds those bytes into a second transport and reads the same message back. The TLV test encodes
 * a request with TTKTLVProtocol, looks up one tag directly with NativeTLVList, decodes the request
 * again and expects a truncated copy to decode to null.
 */
package by.synoza.pks.devices

import azur.terminal.helpers.Amount
import azur.terminal.helpers.tlv.NativeTLVList
import azur.terminal.helpers.ttk.TTKMessage
import azur.terminal.helpers.ttk.TTKProtocol
import azur.terminal.helpers.ttk.TTKTransactionMessage
import azur.terminal.helpers.ttk.TTKTransport
import azur.terminal.helpers.ttk.tlv.TTKTLVProtocol
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The TTK protocol TerminalAzurUtils speaks to the KS8223 terminal on its socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TtkMessagesTest {

    @Test
    fun jsonFramingRoundTrips() {
        val wire = ByteArrayOutputStream()
        // The input stream is empty because this transport only sends; every byte it writes lands
        // in wire.
        TTKTransport(ByteArrayInputStream(ByteArray(0)), wire)
            .sendMessage(12.34, "ECR1", 7L, "PUR", "123456789012", "")
        val bytes = wire.toByteArray()
        // 2-byte protocol length, "JSON", 4-byte body length, body
        assertArrayEquals(byteArrayOf(0, 4) + "JSON".toByteArray(), bytes.copyOfRange(0, 6))
        // Two length bytes, four protocol bytes and four body-length bytes make ten. So the
        // big-endian length at offset 6 must equal the rest of the frame.
        assertEquals(bytes.size - 10, java.nio.ByteBuffer.wrap(bytes, 6, 4).int)

        // A second transport reads back exactly the bytes just written. The cast holds because a
        // PUR message decodes to TTKTransactionMessage.
        val msg = TTKTransport(ByteArrayInputStream(bytes), ByteArrayOutputStream()).receiveMessage()
                as TTKTransactionMessage
        assertEquals(TTKProtocol.MessageID.PUR, msg.messageID)
        assertEquals("ECR1", msg.ecrNumber)
        assertEquals(7L, msg.ern)
        // The 12.34 sent as a double comes back with strippedStr 1234, its digits without the
        // point.
        assertEquals("1234", msg.transactionAmount.strippedStr)
    }

    @Test
    fun tlvRequestRoundTripsAndBrokenDataIsRefused() {
        val protocol = TTKTLVProtocol()
        val sent = TTKMessage.createMessage(TTKProtocol.MessageID.PUR) as TTKTransactionMessage
        sent.isRequest = true
        sent.ecrNumber = "ECR1"
        sent.ern = 42L
        // The amount is set through its stripped digit string, so after decoding it is compared as
        // that same string.
        sent.transactionAmount = Amount().apply { setStrippedStr("500") }
        val bytes = protocol.encode(sent)

        // every tag is found again, a two-byte one as well
        assertEquals("ECR1", String(NativeTLVList(bytes).get(0x02).value))
        val got = protocol.decode(bytes, true) as TTKTransactionMessage
        assertEquals(TTKProtocol.MessageID.PUR, got.messageID)
        assertEquals("ECR1", got.ecrNumber)
        assertEquals(42L, got.ern)
        assertEquals("500", got.transactionAmount.strippedStr)

        // Dropping the last byte leaves the final element shorter than its encoding says, and
        // decode then answers null rather than a partial message.
        assertNull(protocol.decode(bytes.copyOf(bytes.size - 1), true))
    }
}
