/*
 * Runs a loopback TTK payment terminal on its own daemon thread so tests can drive real socket
 * traffic against it. start() binds the port before it returns, then one thread accepts
 * connections one at a time. For each connection it reads a single request, builds a JSON answer
 * and writes one framed reply. The answer updates the shared funds, RRN counter and batch, and
 * close() stops the accept loop.
 */
package azur.terminal;

import azur.terminal.helpers.ttk.TTKMessage;
import azur.terminal.helpers.ttk.TTKTransactionMessage;
import azur.terminal.helpers.ttk.TTKTransport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Azur (KS8223) device's TTK payment terminal, the server the app's TerminalAzurUtils reaches on
 * localhost:43888: it listens on 127.0.0.1:43888, reads each request with the project's own TTKTransport and answers
 * it in TTK JSON framing ("JSON", 4-byte length, body). A purchase (PUR) is approved (response code 00, with an RRN)
 * while the card's funds cover its amount, declined (51) otherwise; a service request (SRV) closes the day's batch
 * of approved purchases. Other requests are declined (12).
 */
public final class TtkTerminal implements AutoCloseable {
    public static final int PORT = 43888;

    /** What the card presented at the terminal can pay, in kopecks. */
    public volatile long funds = 1_000_000;
    /** The RRNs of the purchases approved in the open batch. */
    public final List<String> batch = Collections.synchronizedList(new ArrayList<>());

    private final ServerSocket server;
    /**
     * Counter for the RRNs issued to both purchases and day closes; it is pre-incremented, so the
     * first RRN is 000000700001.
     */
    private long rrn = 700_000;

    private TtkTerminal() throws IOException {
        // The bind happens before the accept thread starts, so a returned instance is already
        // listening. Daemon status keeps the thread from holding the JVM open.
        server = listen();
        Thread accept = new Thread(this::serve, "ttk-terminal");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Port 43888 lies in Linux's ephemeral port range, so an earlier client socket of the run may still hold it in
     * TIME_WAIT (a minute at most), which refuses the listener even with SO_REUSEADDR; the bind is tried until then.
     */
    private static ServerSocket listen() throws IOException {
        // Seventy seconds outlasts the minute-long TIME_WAIT, with some margin.
        long deadline = System.currentTimeMillis() + 70_000;
        while (true) {
            // A fresh socket is made on each attempt because a failed one is closed here and
            // cannot be bound again.
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
                return socket;
            } catch (java.net.BindException e) {
                socket.close();
                if (System.currentTimeMillis() > deadline) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    // The interrupt flag is restored and the retry is abandoned with the original
                    // BindException.
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /** Starts the terminal on 127.0.0.1:43888; close it at the end of the run. */
    public static TtkTerminal start() throws IOException {
        return new TtkTerminal();
    }

    /**
     * Each connection carries exactly one request and is closed after the reply. Any failure just
     * drops that connection, and the loop ends only once close() has shut the server.
     */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                // A message that is not a transaction fails the cast; the RuntimeException catch
                // drops the connection without a reply.
                TTKMessage request = new TTKTransport(socket.getInputStream(), socket.getOutputStream()).receiveMessage();
                reply(socket.getOutputStream(), answer((TTKTransactionMessage) request));
            } catch (IOException | JSONException | RuntimeException e) {
                if (server.isClosed()) return;
            }
        }
    }

    /**
     * Every reply echoes the message id, ECR number and ERN, so the client can match it to its
     * request.
     */
    private synchronized JSONObject answer(TTKTransactionMessage request) throws JSONException {
        JSONObject reply = new JSONObject()
                .put("message_id", request.getMessageID().valname())
                .put("ecr", request.getECRNumber())
                .put("ern", request.getERN());
        switch (request.getMessageID()) {
            case PUR: {
                // A missing amount counts as 0 and is rejected with 12. Example: with funds
                // 1,000,000, an amount of 250050 is approved. Funds drop to 749,950, the RRN is
                // 000000700001 and the receipt shows 2500.50 BYN.
                long amount = request.getTransactionAmount() == null ? 0 : request.getTransactionAmount().getAmount();
                reply.put("transaction_amount", amount);
                if (amount <= 0) {
                    return reply.put("response_code", "12").put("visual_host_response", "Неверная операция");
                }
                // An amount equal to the funds is approved and leaves zero.
                if (amount > funds) {
                    return reply.put("response_code", "51").put("visual_host_response", "Недостаточно средств");
                }
                funds -= amount;
                String number = String.format("%012d", ++rrn);
                batch.add(number);
                return reply.put("response_code", "00").put("visual_host_response", "Одобрено").put("rrn", number)
                        .put("receipt", "ОПЛАТА\nСумма: " + new BigDecimal(amount).movePointLeft(2) + " BYN\nRRN: " + number);
            }
            case SRV: {
                // A day close also consumes an RRN, so the next purchase gets the following
                // number.
                String number = String.format("%012d", ++rrn);
                // The count is read before the clear, so the receipt reports the purchases since
                // the last close. Funds are not restored.
                String receipt = "ЗАКРЫТИЕ ДНЯ\nОпераций: " + batch.size();
                batch.clear();
                return reply.put("response_code", "00").put("visual_host_response", "Итоги совпали").put("rrn", number)
                        .put("receipt", receipt);
            }
            default:
                return reply.put("response_code", "12").put("visual_host_response", "Операция не поддерживается");
        }
    }

    private static void reply(OutputStream out, JSONObject body) throws IOException {
        // Frame layout: a 2-byte big-endian tag length (4), the ASCII tag, a 4-byte big-endian
        // body length, then the body.
        byte[] protocol = "JSON".getBytes(StandardCharsets.US_ASCII);
        // The length is counted in UTF-8 bytes rather than chars, because each Cyrillic letter in
        // the replies takes two bytes.
        byte[] message = body.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(ByteBuffer.allocate(2).putShort((short) protocol.length).array());
        frame.write(protocol);
        frame.write(ByteBuffer.allocate(4).putInt(message.length).array());
        frame.write(message);
        // The whole frame goes out in a single write, followed by a flush.
        out.write(frame.toByteArray());
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // This makes the blocked accept() throw; serve() then sees the closed server and returns.
        server.close();
    }
}
