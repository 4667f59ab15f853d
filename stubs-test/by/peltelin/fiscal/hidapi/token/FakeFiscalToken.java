/*
 * Emulates a USB fiscal token for Robolectric tests and answers the app's HID traffic from its own
 * in-memory state. attach registers the device and maps both of its endpoints to one instance; the
 * connection shadow finds that instance with on() and calls transfer. On an OUT report, receive
 * reassembles U2F packets into a message, tokenFrame checks the frame and routes it by session,
 * and respond splits the answer into 64-byte reports that later IN transfers drain one per call.
 * After attach, the token's state is only read or changed inside the synchronized transfer.
 * Commands depend on order: open a session, log in for anything outside BEFORE_LOGIN, open a shift
 * before cheques and reports, and start a cheque before adding items or totals.
 */
package by.peltelin.fiscal.hidapi.token;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.belt.BeltMD;
import by.peltelin.fiscal.cheque.BaseDocument;
import by.peltelin.fiscal.cheque.DepositCheque;
import by.peltelin.fiscal.cheque.MoneyBackCheque;
import by.peltelin.fiscal.cheque.ReportCounter;
import by.peltelin.fiscal.cheque.RollbackCheque;
import by.peltelin.fiscal.cheque.SaleCheque;
import by.peltelin.fiscal.cheque.WithdrawCheque;
import by.peltelin.fiscal.cheque.ZReport;
import by.peltelin.fiscaltoken.crypto.SecCtxToken;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryReader;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;

import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the USB fiscal token (vendor id 0x28A1, product id 0x0A01), in the source root
 * stubs-test that only the tests and the start (run from test scope) compile.
 * <p>
 * {@code FakeFiscalToken.attach(context or usbManager, pin, puk)} puts a USB HID device with the
 * token's ids on Robolectric's ShadowUsbManager, permission granted, and returns the token. The
 * app then reaches it through its own chain (DefaultTokenManager, AndroidBackend,
 * AndroidHidDevice.bulkTransfer): Robolectric's ShadowUsbDeviceConnection writes every bulk
 * transfer into its outgoing pipe and gives incoming data only to UsbRequest, so the shadow
 * {@link ShadowFiscalTokenConnection} (registered in src/test/resources/robolectric.properties)
 * hands the transfers on this device's endpoints to the token and leaves all others to the stock
 * shadow.
 * <p>
 * The token answers the 64-byte HID reports with U2F framing (channel, command 0xC0, big-endian
 * length, continuation sequence), then the token frame [version 1][command][session id][content]
 * with [command][status][content]. Sessions open with command 0x34 from CommandConst.GUEST_SID;
 * command 54 runs the PIN (role 2) or PUK (role 1) login by BPACE with the project's own classes
 * ({@link SecCtxToken}: the token takes the BpaceA side); a wrong password is refused with
 * AVQFR_BAD_KEY_AUTH_DATA. After the login every content is unwrapped and every answer wrapped
 * with SecureMessage (answers carry the 4-byte little-endian length of the wrapped data in front).
 * <p>
 * It keeps the token's state and computes each answer from what the app sent: attributes, the
 * certificate it makes at start (self-signed, valid from yesterday for a year, CN = register id,
 * O = organisation, UNP / serial / operator code in the extensions .201.8 / .201.4 / .201.5), the
 * shift with its rates and per-currency counters (by.peltelin.fiscal.cheque.ReportCounter), the
 * cheque number, cheques assembled from header, items and totals and stored as documents (signed
 * with the certificate's key, id = belt-hash of serial, counter and body), X and Z reports
 * (by.peltelin.fiscal.cheque.ZReport layout), balances, cash in, the document queue, tickets and
 * time sync. A ticket (command 110) removes the queued document whose id its body starts with; a
 * time-sync request (118) is 8 random request-id bytes followed by the token's time (6 bytes,
 * BinaryWriter date), and its ticket body (119) is that request id followed by the server's time.
 */
public final class FakeFiscalToken {

    public static final int VENDOR_ID = 0x28A1;
    public static final int PRODUCT_ID = 0x0A01;
    /**
     * UNP and REGISTER_ID are compared as numbers with the four-byte fields of shift opening and
     * cheque headers. They must therefore stay decimal and below 2^32.
     */
    public static final String UNP = "190000001";
    public static final String REGISTER_ID = "100000001";
    /**
     * SERIAL is the USB serial, the initial label, a certificate extension and the first input of
     * every document id hash.
     */
    public static final String SERIAL = "2810A0100001";
    public static final String OPERATOR_CODE = "5";
    public static final String ORGANIZATION = "Stand-in organisation";

    /**
     * The base currency always has a counter, even before the first shift, and corrections
     * (command 116) are booked to it.
     */
    private static final String BASE_CURRENCY = "BYN";
    /**
     * All three codes have bit 0x80 set, which is how receive tells a first packet from a
     * continuation.
     */
    private static final int U2F_TOKEN = 0xC0;
    private static final int U2F_PING = 0x81;
    private static final int U2F_ERROR = 0xBF;
    /**
     * Every report is this size. A first packet carries 57 message bytes after its 7-byte header,
     * and a continuation carries 59 after its 5.
     */
    private static final int REPORT = 64;
    /**
     * 1 + 4 + 16 + 4 + 6 + 3 = 34, the header fields listed at startCheque.
     */
    private static final int HEADER_LENGTH = 34;
    private static final int FIRMWARE_RELEASE = 395;
    /**
     * An empty answer leaves only the command and status in the frame and is never wrapped, even
     * on a logged-in session.
     */
    private static final byte[] NOTHING = new byte[0];

    /**
     * Both endpoints of a device point at the same token. The keys are held weakly, so an entry
     * may disappear once nothing else holds the endpoint object.
     */
    private static final Map<UsbEndpoint, FakeFiscalToken> ATTACHED = new WeakHashMap<>();
    /**
     * incrementAndGet makes the first device path end in 2 and the next in 3, so each attached
     * token gets its own path.
     */
    private static final AtomicInteger DEVICES = new AtomicInteger(1);

    /**
     * Source of session ids, the certificate serial and time-sync request ids.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Made once per token; it signs the certificate and, through sign, every document and
     * signature request.
     */
    private final KeyPair key;
    private final byte[] certificate;
    /**
     * Command 50 replaces the PIN and attribute 34 reports its length; the PUK is only set here at
     * construction.
     */
    private String pin;
    private String puk;
    /**
     * Returned as attribute 0 and replaced by command 18.
     */
    private String label = SERIAL;

    /**
     * Reassembly of one incoming message. requestLength is -1 when no message is in progress and
     * otherwise its full length; requestSequence is the next continuation number expected.
     */
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private int requestChannel;
    private int requestCommand;
    private int requestLength = -1;
    private int requestSequence;
    /**
     * Reports of the last answer, oldest first; each IN transfer takes one.
     */
    private final Deque<byte[]> reports = new ArrayDeque<>();

    /**
     * Keyed by the hex form of the id, because byte arrays do not compare by content as map keys.
     */
    private final Map<String, Session> sessions = new HashMap<>();

    /**
     * Shift state: shiftDocuments counts cheques registered in the open shift, and firstNumber and
     * lastNumber are the range of their cheque numbers. shiftOpenDate is the 6-byte date the shift
     * was opened with.
     */
    private boolean shiftOpened;
    private long shiftNumber;
    private byte[] shiftOpenDate;
    private long shiftDocuments;
    private long firstNumber;
    private long lastNumber;
    /**
     * LinkedHashMap keeps currencies in the order they were added, base currency first. Command
     * 112 and the reports list them in that order.
     */
    private final Map<String, ReportCounter> counters = new LinkedHashMap<>();
    private final Map<String, byte[]> rates = new HashMap<>();
    /**
     * Cash held per currency. closeShift resets the counters but not this map, so cash carries
     * into the next shift.
     */
    private final Map<String, BigDecimal> cashIn = new HashMap<>();
    /**
     * Cheque numbers run on across shifts. startCheque accepts only this number, and
     * registerCheque advances it.
     */
    private long nextChequeNumber = 1;
    /**
     * Counts signatures made by sign. Certificate signing does not count, so the value is 0 until
     * the first signature.
     */
    private long signCounter;
    /**
     * Empty until the first cheque, so command 101 answers a zero-length blob before then.
     */
    private byte[] lastChequeId = NOTHING;
    /**
     * Documents waiting for a ticket, in the order they were stored.
     */
    private final List<Document> queue = new ArrayList<>();
    /**
     * The pending time-sync request id, or null when no request is pending.
     */
    private byte[] timeSyncRequest;
    /**
     * Milliseconds that now() adds to the system clock; a time-sync ticket sets it.
     */
    private long clockOffset;

    private FakeFiscalToken(String pin, String puk) throws GeneralSecurityException {
        this.pin = pin;
        this.puk = puk;
        // The key pair must exist before makeCertificate runs, which uses both halves.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        key = generator.generateKeyPair();
        certificate = makeCertificate();
        // Seeding the base currency lets balance and cash queries answer before any shift is
        // opened.
        counters.put(BASE_CURRENCY, new ReportCounter(BASE_CURRENCY));
    }

    public static FakeFiscalToken attach(Context context, String pin, String puk) {
        return attach((UsbManager) context.getSystemService(Context.USB_SERVICE), pin, puk);
    }

    /**
     * Attaches a new token holding this PIN and PUK to the USB of this UsbManager.
     */
    public static FakeFiscalToken attach(UsbManager usbManager, String pin, String puk) {
        FakeFiscalToken token;
        try {
            // A key-generation failure is rethrown unchecked, so attach can be called without a
            // catch block.
            token = new FakeFiscalToken(pin, puk);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Bit 0x80 of the address marks the IN direction, so 0x01 is OUT and 0x81 is IN. transfer
        // tells them apart through getDirection.
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT, 1);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT, 1);
        UsbInterface hid = new UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new Parcelable[]{out, in});
        UsbConfiguration configuration = new UsbConfiguration(1, "token", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{hid});
        // The path number comes from DEVICES, so several tokens can be attached side by side.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + DEVICES.incrementAndGet(),
                VENDOR_ID, PRODUCT_ID, 0, 0, 0, "Stand-in", "Fiscal token", "1.03",
                new UsbConfiguration[]{configuration}, SERIAL, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return SERIAL;
                    }
                });
        // The map is shared by all tokens and read by on(), so it is filled under its own lock
        // before the device is made visible below.
        synchronized (ATTACHED) {
            ATTACHED.put(out, token);
            ATTACHED.put(in, token);
        }
        // Registered last, so by the time the app can see the device, its endpoints already
        // resolve to this token.
        Shadows.shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        return token;
    }

    /**
     * Answers null for an endpoint that no token registered.
     */
    static FakeFiscalToken on(UsbEndpoint endpoint) {
        synchronized (ATTACHED) {
            return ATTACHED.get(endpoint);
        }
    }

    // ---- USB: one HID report per bulk transfer ----

    synchronized int transfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            // The given slice is handled as one report, and the whole length is reported as
            // written.
            receive(Arrays.copyOfRange(buffer, offset, offset + length));
            return length;
        }
        // Takes the next queued report, so an answer longer than one report needs that many IN
        // transfers.
        byte[] report = reports.poll();
        if (report == null) {
            return -1; // nothing to answer: the host's read times out
        }
        // A read shorter than the report gets only the report's first length bytes; the rest of
        // that report is not kept.
        int count = Math.min(length, report.length);
        System.arraycopy(report, 0, buffer, offset, count);
        return count;
    }

    private void receive(byte[] report) {
        // A first packet needs at least 7 bytes and bit 0x80 in byte 4. Its layout is the channel
        // (4 bytes big-endian), the command, a 2-byte big-endian length, then data. Example: a
        // 100-byte message brings 57 bytes here and 43 in continuation 0.
        if (report.length >= 7 && (report[4] & 0x80) != 0) {
            // A new request drops any unread reports of the previous answer and any half-assembled
            // message.
            reports.clear();
            request.reset();
            requestChannel = readInt(report);
            requestCommand = report[4] & 0xFF;
            requestLength = ((report[5] & 0xFF) << 8) | (report[6] & 0xFF);
            requestSequence = 0;
            request.write(report, 7, Math.min(report.length - 7, requestLength));
        } else if (requestLength >= 0 && report.length >= 5 && readInt(report) == requestChannel
                && report[4] == requestSequence) {
            // A continuation must arrive on the same channel with the next sequence number,
            // starting at 0 after the first packet. Only as many bytes as the message still lacks
            // are taken, so any padding is ignored.
            requestSequence++;
            request.write(report, 5, Math.min(report.length - 5, requestLength - request.size()));
        } else {
            // Anything else abandons the message in progress, but answer reports already queued
            // are kept.
            requestLength = -1; // out of sequence: the message is dropped
            return;
        }
        // A message is handled once its declared length is reached. That happens right after the
        // first packet when the message fits in it or its length is 0.
        if (request.size() == requestLength) {
            requestLength = -1;
            byte[] message = request.toByteArray();
            // Token commands get a token frame back, a ping is echoed, and any other command gets
            // an error report holding byte 1.
            if (requestCommand == U2F_TOKEN) {
                respond(U2F_TOKEN, tokenFrame(message));
            } else if (requestCommand == U2F_PING) {
                respond(U2F_PING, message);
            } else {
                respond(U2F_ERROR, new byte[]{1});
            }
        }
    }

    private void respond(int command, byte[] message) {
        // Answers go out on the channel of the request. Example: a 150-byte answer gives a first
        // report with 57 bytes, continuation 0 with 59 and continuation 1 with the last 34; unused
        // bytes stay zero.
        byte[] first = new byte[REPORT];
        writeInt(first, requestChannel);
        first[4] = (byte) command;
        first[5] = (byte) (message.length >> 8);
        first[6] = (byte) message.length;
        int sent = Math.min(message.length, REPORT - 7);
        System.arraycopy(message, 0, first, 7, sent);
        reports.add(first);
        for (int sequence = 0; sent < message.length; sequence++) {
            byte[] next = new byte[REPORT];
            writeInt(next, requestChannel);
            next[4] = (byte) sequence;
            int count = Math.min(message.length - sent, REPORT - 5);
            System.arraycopy(message, sent, next, 5, count);
            reports.add(next);
            sent += count;
        }
    }

    // ---- token frame, sessions, login and secure messaging ----

    private byte[] tokenFrame(byte[] frame) {
        // Read before any check so that a refusal can still echo the command; a frame shorter than
        // 2 bytes echoes 0.
        int command = frame.length > 1 ? frame[1] & 0xFF : 0;
        try {
            // Every session id has the length of GUEST_SID, and the content starts right after it.
            int sidLength = CommandConst.GUEST_SID.length;
            if (frame.length < 2 + sidLength) {
                throw refuse(TokenError.AVQFR_INCORRECT_DATA_SIZE);
            }
            // Only frame version 1 is accepted.
            if (frame[0] != 1) {
                throw refuse(TokenError.AVQFR_UNSUPPORTED_VERSION);
            }
            byte[] sid = Arrays.copyOfRange(frame, 2, 2 + sidLength);
            byte[] content = Arrays.copyOfRange(frame, 2 + sidLength, frame.length);
            byte[] answer;
            // Command 0x34 is the only command handled without an existing session, and
            // openSession requires the guest id.
            if (command == 0x34) {
                answer = openSession(sid);
            } else {
                Session session = sessions.get(hex(sid));
                if (session == null) {
                    throw refuse(TokenError.AVQFR_INVALID_SESSION_ID);
                }
                if (command == 53) {
                    // Closing removes the session and cleans its security context; the answer is
                    // empty and unwrapped.
                    sessions.remove(hex(sid)).security.clean();
                    answer = NOTHING;
                } else if (command == 54) {
                    // The login content is passed on as sent and never unwrapped.
                    answer = login(session, content);
                } else if (session.role == 0) {
                    // A session without login sends and receives plain content, and execute still
                    // limits it to BEFORE_LOGIN.
                    answer = execute(session, command, new Reader(content));
                } else {
                    // After login the content is unwrapped first. An empty answer goes back as it
                    // is, without wrapping or a length.
                    answer = execute(session, command, new Reader(unwrap(session, content)));
                    if (answer.length > 0) {
                        byte[] wrapped = session.security.wrap(answer);
                        answer = concat(le(wrapped.length, 4), wrapped);
                    }
                }
            }
            // Status 0 follows the command byte on success.
            return concat(new byte[]{(byte) command, 0}, answer);
        } catch (Refusal refusal) {
            // A refusal answers only the command and the error code; any state changed before the
            // throw stays changed.
            return new byte[]{(byte) command, (byte) refusal.code};
        }
    }

    private byte[] openSession(byte[] sid) throws Refusal {
        if (!Arrays.equals(sid, CommandConst.GUEST_SID)) {
            throw refuse(TokenError.AVQFR_INVALID_SESSION_ID);
        }
        // Ids are drawn until one is neither the guest id nor already in use.
        byte[] id = new byte[sid.length];
        do {
            random.nextBytes(id);
        } while (Arrays.equals(id, CommandConst.GUEST_SID) || sessions.containsKey(hex(id)));
        sessions.put(hex(id), new Session());
        // One length byte, then the id the app must put in its later frames.
        return concat(new byte[]{(byte) id.length}, id);
    }

    private byte[] login(Session session, byte[] content) throws Refusal {
        // A session logs in only once; after a successful login its role is no longer 0.
        if (session.role != 0) {
            throw refuse(TokenError.AVQFR_SESSION_ALREADY_AUTHORIZED);
        }
        // At least 3 bytes are needed. Byte 0 chooses the password, and the whole content, role
        // byte included, goes to the security context.
        if (content.length < 3) {
            throw refuse(TokenError.AVQFR_INCORRECT_DATA_SIZE);
        }
        int role = content[0] & 0xFF;
        String password = role == 2 ? pin : role == 1 ? puk : null;
        // Any other role byte is refused before the security context sees the content.
        if (password == null) {
            throw refuse(TokenError.AVQFR_ACCESS_DENIED);
        }
        try {
            byte[] answer = session.security.login(content, password.getBytes());
            // The role is set only once the context reports itself secured. Until then the session
            // keeps role 0 and may send command 54 again.
            if (session.security.isSecured()) {
                session.role = role;
            }
            // The context's answer goes back behind a one-byte length.
            return concat(new byte[]{(byte) answer.length}, answer);
        } catch (IncorrectPinException e) {
            // A wrong password and a malformed login message map to different refusal codes.
            throw refuse(TokenError.AVQFR_BAD_KEY_AUTH_DATA);
        } catch (IllegalMesssageException e) {
            throw refuse(TokenError.AVQFR_INVALID_COMMAND);
        }
    }

    private byte[] unwrap(Session session, byte[] content) throws Refusal {
        // Commands without parameters send no content, so there is nothing to unwrap.
        if (content.length == 0) {
            return content;
        }
        try {
            // Size errors and failed checks of the wrapped data come back as different refusal
            // codes.
            return session.security.unwrap(content);
        } catch (IllegalArgumentException e) {
            throw refuse(TokenError.AVQFR_INCORRECT_DATA_SIZE);
        } catch (SecurityException e) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM);
        }
    }

    // ---- commands ----

    /**
     * What a session answers before its PIN login: the reads the app's own code sends on a fresh
     * session, the attributes and certificate when it finds the token, and the shift state, next
     * cheque number, X report and cash in that CashBoxUtils.getInfoCashBoxForIntent reads for
     * another app's OTHER_INFO on the session installToken has just opened. Whatever writes or
     * signs needs the login.
     */
    private static final List<Integer> BEFORE_LOGIN = Arrays.asList(17, 77, 100, 102, 103, 113);

    private byte[] execute(Session session, int command, Reader in) throws Refusal {
        // Before login only the commands in BEFORE_LOGIN run; all others are refused with
        // SESSION_NOT_AUTHORIZED.
        if (session.role == 0 && !BEFORE_LOGIN.contains(command)) {
            throw refuse(TokenError.AVQFR_SESSION_NOT_AUTHORIZED);
        }
        switch (command) {
            case 17:
                return attribute(in.bytes(1)[0] & 0xFF);
            case 18:
                // One byte is skipped, then come a one-byte length and the new label.
                in.bytes(1);
                label = new String(in.bytes(in.bytes(1)[0] & 0xFF));
                return NOTHING;
            case 50:
                // A one-byte length, then the new PIN. It applies to later logins; sessions
                // already logged in keep their role.
                pin = new String(in.bytes(in.bytes(1)[0] & 0xFF));
                return NOTHING;
            case 77:
                return blob(certificate);
            case 81:
                // Two parameter bytes are skipped, and a new empty buffer replaces any data still
                // collected.
                in.bytes(2);
                session.signed = new ByteArrayOutputStream();
                return NOTHING;
            case 82:
                // Each call appends one blob; without a preceding command 81 it is refused.
                signing(session).writeBytes(in.blob());
                return NOTHING;
            case 83: {
                // The collected data is signed and the buffer dropped, so another 83 needs a new
                // 81. The counter is read after sign has raised it, so the first signature reports
                // 1.
                byte[] signature = sign(signing(session).toByteArray());
                session.signed = null;
                return concat(blob(signature), le(signCounter, 4));
            }
            case 84:
                // The counter as 4 little-endian bytes, without signing anything.
                return le(signCounter, 4);
            case 97:
                // 97 starts a cheque from its header, 98 adds one blob of items, and 99 closes the
                // cheque with the totals and answers the stored document's id.
                startCheque(session, in.blob());
                return NOTHING;
            case 98:
                cheque(session).writeBytes(in.blob());
                return NOTHING;
            case 99:
                return blob(registerCheque(session, in.blob()));
            case 100:
                return le(nextChequeNumber, 4);
            case 101:
                return blob(lastChequeId);
            case 102:
                return new byte[]{(byte) (shiftOpened ? 1 : 0)};
            case 103:
            case 126:
                // 103 and 126 give an X report, the current counters under the token's clock time,
                // and need an open shift. Only 103 is allowed before login.
                requireShift(true);
                return blob(report(date(now())));
            case 104:
                openShift(in);
                return NOTHING;
            case 105:
            case 127:
                // 105 and 127 close the shift and answer the Z report's document id.
                return blob(closeShift(in.blob()));
            case 106:
                // The queue size, a zero, and the size again, each as 2 bytes little-endian: three
                // queued documents give 03 00 00 00 03 00.
                return concat(le(queue.size(), 2), le(0, 2), le(queue.size(), 2));
            case 107:
                // 107 and 108 take a 2-byte little-endian index into the queue. 107 answers the
                // body; 108 answers the id, signature and counter.
                return blob(document(in).body);
            case 108: {
                Document document = document(in);
                return concat(blob(document.id), blob(document.sign), le(document.counter, 4));
            }
            case 110:
                // The ticket's signature blob comes first, then its body.
                acceptTicket(in.blob(), in.blob());
                return NOTHING;
            case 112: {
                // Each currency as its 3 ASCII letters followed by a 0 byte, in the order of
                // counters.
                ByteArrayOutputStream codes = new ByteArrayOutputStream();
                for (String currency : counters.keySet()) {
                    codes.write(currency.getBytes(StandardCharsets.US_ASCII), 0, 3);
                    codes.write(0);
                }
                return blob(codes.toByteArray());
            }
            case 113:
                // The cash recorded for the currency; a well-formed code with nothing recorded
                // gives 0.00.
                return blob(sum(cashIn(currency(in.blob()))));
            case 114: {
                // Sales less money back, rollbacks and cancellations, plus corrections. Example:
                // 100 sold, 10 returned, 5 rolled back and 2 corrected give 87.
                ReportCounter c = balance(currency(in.blob()));
                return blob(sum(c.getSaleSum().subtract(c.getMoneyBackSum()).subtract(c.getRollbackSum())
                        .subtract(c.getCancelSum()).add(c.getCorrectionSum())));
            }
            case 125: {
                ReportCounter c = balance(currency(in.blob()));
                // Withdrawals plus money back plus rollbacks.
                return blob(sum(c.getWithdrawSum().add(c.getMoneyBackSum()).add(c.getRollbackSum())));
            }
            case 115: {
                // The 9 rate bytes exactly as the shift opening sent them, without a blob length.
                // A currency missing from that list is refused, including the base currency if it
                // was left out.
                byte[] rate = rates.get(currency(in.blob()));
                if (rate == null) {
                    throw refuse(TokenError.AVQFR_BAD_CURRENCY_NAME);
                }
                return rate;
            }
            case 116: {
                // The correction is booked to the base currency whatever currency was sent, and
                // its sum is added as read, sign included.
                requireShift(true);
                ReportCounter c = counter(BASE_CURRENCY);
                c.setCorrectionCount(c.getCorrectionCount() + 1);
                c.setCorrectionSum(c.getCorrectionSum().add(readSum(in.blob())));
                return NOTHING;
            }
            case 117: {
                requireShift(true);
                // The content is a currency blob, a blob that is skipped, a 2-byte count and the
                // sum; the currency needs a counter in this shift.
                ReportCounter c = counter(currency(in.blob()));
                in.blob();
                long count = in.le(2);
                BigDecimal sum = nonNegative(readSum(in.blob()));
                c.setCancelCount(c.getCancelCount() + count);
                c.setCancelSum(c.getCancelSum().add(sum));
                return NOTHING;
            }
            case 118: {
                // A new request id replaces any pending one, so only the latest request's ticket
                // is accepted. Signing raises the sign counter; the answer is the signature and
                // then the document, each as a blob.
                timeSyncRequest = new byte[8];
                random.nextBytes(timeSyncRequest);
                byte[] document = concat(timeSyncRequest, date(now()));
                return concat(blob(sign(document)), blob(document));
            }
            case 119:
                // The two blobs are tried in turn, one as the body and one as the signature.
                acceptTimeSync(in.blob(), in.blob());
                return NOTHING;
            default:
                // Any command not listed here is refused.
                throw refuse(TokenError.AVQFR_INVALID_COMMAND);
        }
    }

    private byte[] attribute(int id) throws Refusal {
        switch (id) {
            case 0: {
                // The label with a one-byte length in front.
                byte[] bytes = label.getBytes();
                return concat(new byte[]{(byte) bytes.length}, bytes);
            }
            case 7: // release little-endian, minor, major: 1.03.00395
                // 395 is 0x018B, so the four bytes are 8B 01 03 01.
                return new byte[]{(byte) FIRMWARE_RELEASE, (byte) (FIRMWARE_RELEASE >> 8), 3, 1};
            case 33:
                // Only lengths are reported here, never the secrets: a size byte 4, then the
                // length as 4 bytes little-endian. A 4-digit PUK gives 04 04 00 00 00.
                return concat(new byte[]{4}, le(puk.length(), 4));
            case 34:
                return concat(new byte[]{4}, le(pin.length(), 4));
            default:
                throw refuse(TokenError.AVQFR_INVALID_ATTR_ID);
        }
    }

    private void openShift(Reader in) throws Refusal {
        // All fields are read before any check, so short content is refused with a size error
        // first. The order is the date blob, UNP and register id as 4 bytes little-endian each,
        // then the rate list.
        byte[] date = in.blob();
        long unp = in.le(4);
        long registerId = in.le(4);
        Reader rateList = new Reader(in.blob());
        // A second opening is refused while a shift is open.
        requireShift(false);
        if (unp != Long.parseLong(UNP)) {
            throw refuse(TokenError.AVQFR_BAD_TAXPAYER_NUMBER);
        }
        if (registerId != Long.parseLong(REGISTER_ID)) {
            throw refuse(TokenError.AVQFR_BAD_CASHREG_NUMBER);
        }
        if (date.length != 6) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM_SIZE);
        }
        // Rates and counters restart on every opening. A truncated rate list is refused after they
        // have been cleared, and the shift stays closed.
        rates.clear();
        counters.clear();
        counters.put(BASE_CURRENCY, new ReportCounter(BASE_CURRENCY));
        // Each rate entry is 12 bytes, 3 for the currency and 9 for the rate. One entry for USD
        // gives rates {USD} and counters {BYN, USD}.
        while (rateList.remaining() > 0) {
            String currency = currency(rateList.bytes(3));
            rates.put(currency, rateList.bytes(9));
            if (!counters.containsKey(currency)) {
                counters.put(currency, new ReportCounter(currency));
            }
        }
        shiftOpened = true;
        // The first shift gets number 1, and numbers run on across openings.
        shiftNumber++;
        shiftOpenDate = date;
        // The per-shift cheque count and number range start afresh.
        shiftDocuments = 0;
        firstNumber = 0;
        lastNumber = 0;
    }

    private byte[] closeShift(byte[] date) throws Refusal {
        requireShift(true);
        if (date.length != 6) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM_SIZE);
        }
        // The Z report is built from the counters as they stand, then signed and queued, before
        // the counters are reset.
        Document zReport = store(report(date));
        shiftOpened = false;
        // Each currency gets a fresh zero counter, so the set of currencies stays until the next
        // opening; rates and cash in are kept.
        for (Map.Entry<String, ReportCounter> entry : counters.entrySet()) {
            entry.setValue(new ReportCounter(entry.getKey()));
        }
        return zReport.id;
    }

    /**
     * X and Z reports share the Z-report layout; an X report carries the token's time where the Z
     * report has the closing date.
     */
    private byte[] report(byte[] date) throws Refusal {
        // Every caller requires an open shift first, so shiftOpenDate is set by then.
        ZReport report = new ZReport();
        report.setUnp(Long.parseLong(UNP));
        report.setCashRegisterId(Long.parseLong(REGISTER_ID));
        report.setShiftOpenDate(readDate(shiftOpenDate));
        report.setDate(readDate(date));
        report.setNumber(shiftNumber);
        report.setSalesCount(shiftDocuments);
        report.setFirstSaleNumber(firstNumber);
        report.setLastSaleNumber(lastNumber);
        // Counters go in map order, base currency first.
        for (ReportCounter counter : counters.values()) {
            report.addCounter(counter);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            report.write(out);
        } catch (IOException e) {
            throw refuse(TokenError.AVQFR_INTERNAL_ERROR);
        }
        return out.toByteArray();
    }

    /**
     * Header: type(1) cash register id(4) cashier(16) number(4) date(6) currency(3).
     */
    private void startCheque(Session session, byte[] header) throws Refusal {
        // The checks run in this order: shift, size, type, register, number. The first one that
        // fails decides the code.
        requireShift(true);
        if (header.length != HEADER_LENGTH) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM_SIZE);
        }
        Reader in = new Reader(header);
        // The type byte is signed, so values above 127 read as negative and fail the range check.
        int type = in.bytes(1)[0];
        // Unlike in the shift-opening content, the header's numbers are big-endian; the cashier
        // and date fields are skipped.
        long registerId = in.be(4);
        in.bytes(16);
        long number = in.be(4);
        in.bytes(6);
        String currency = currency(in.bytes(3));
        if (type < 0 || type > 4) {
            throw refuse(TokenError.AVQFR_BAD_RECEIPT_TYPE);
        }
        if (registerId != Long.parseLong(REGISTER_ID)) {
            throw refuse(TokenError.AVQFR_BAD_CASHREG_NUMBER);
        }
        // Only the next number is accepted: after cheques 1 and 2 the header must carry 3.
        if (number != nextChequeNumber) {
            throw refuse(TokenError.AVQFR_BAD_RECEIPT_NUMBER);
        }
        // Called only to refuse a currency that has no counter in this shift.
        counter(currency);
        // A new start replaces any unfinished cheque of this session, and the header opens the
        // body.
        session.cheque = new ByteArrayOutputStream();
        session.cheque.write(header, 0, header.length);
    }

    private ByteArrayOutputStream cheque(Session session) throws Refusal {
        // Items or totals sent without a started cheque are refused.
        if (session.cheque == null) {
            throw refuse(TokenError.AVQFR_INVALID_COMMAND);
        }
        return session.cheque;
    }

    private byte[] registerCheque(Session session, byte[] totals) throws Refusal {
        ByteArrayOutputStream cheque = cheque(session);
        // The started cheque is taken before any check, so a refused registration needs a new
        // command 97.
        session.cheque = null;
        requireShift(true);
        cheque.write(totals, 0, totals.length);
        byte[] body = cheque.toByteArray();
        BaseDocument document;
        try {
            // The whole body, header plus items plus totals, must parse as a fiscal document; any
            // failure is refused as a bad parameter.
            document = BaseDocument.create(new ByteArrayInputStream(body));
        } catch (Exception e) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM);
        }
        // The currency is the header's last 3 bytes, at offsets 31 to 33.
        String currency = currency(Arrays.copyOfRange(body, HEADER_LENGTH - 3, HEADER_LENGTH));
        ReportCounter c = counter(currency);
        // cash is a working copy and reaches cashIn only after the switch. A cheque refused for
        // too little cash or a negative total therefore changes neither the cash nor the counters.
        BigDecimal cash = cashIn(currency);
        switch (document.getType()) {
            case BaseDocument.SALE_CHEQUE: {
                SaleCheque.Totals t = ((SaleCheque) document).getTotals();
                // Negative totals are refused before any counter changes, and only the cash part
                // of a sale adds to cash in.
                BigDecimal sum = nonNegative(t.getSum());
                BigDecimal cashless = nonNegative(t.getCashlessSum());
                BigDecimal cashSum = nonNegative(t.getCashSum());
                cash = cash.add(cashSum);
                c.setSaleCount(c.getSaleCount() + 1);
                c.setSaleSum(c.getSaleSum().add(sum));
                c.setSaleCashlessSum(c.getSaleCashlessSum().add(cashless));
                c.setSaleCashSum(c.getSaleCashSum().add(cashSum));
                break;
            }
            case BaseDocument.DEPOSIT_CHEQUE: {
                BigDecimal sum = nonNegative(((DepositCheque) document).getTotals().getSum());
                cash = cash.add(sum);
                c.setDepositCount(c.getDepositCount() + 1);
                c.setDepositSum(c.getDepositSum().add(sum));
                break;
            }
            case BaseDocument.WITHDRAW_CHEQUE: {
                BigDecimal sum = nonNegative(((WithdrawCheque) document).getTotals().getSum());
                // A withdrawal larger than the cash held is refused.
                cash = take(cash, sum);
                c.setWithdrawCount(c.getWithdrawCount() + 1);
                c.setWithdrawSum(c.getWithdrawSum().add(sum));
                break;
            }
            case BaseDocument.MONEYBACK_CHEQUE: {
                MoneyBackCheque.Totals t = ((MoneyBackCheque) document).getTotals();
                BigDecimal sum = nonNegative(t.getSum());
                // Only the cash part of money back is taken from cash in, while the full sum goes
                // to the counter.
                cash = take(cash, nonNegative(t.getCashSum()));
                c.setMoneyBackCount(c.getMoneyBackCount() + 1);
                c.setMoneyBackSum(c.getMoneyBackSum().add(sum));
                break;
            }
            // Every other document type is handled as a rollback.
            default: {
                // rollback totals: sum, 12 reserved bytes, cashless, cash, other
                Reader in = new Reader(totals);
                // The cash part sits after the sum (6 bytes), the reserved bytes (12) and the
                // cashless part (6), at offset 24 of the totals.
                in.bytes(6 + 12 + 6);
                BigDecimal sum = nonNegative(((RollbackCheque) document).getTotals().getSum());
                cash = take(cash, nonNegative(readSum(in.bytes(6))));
                c.setRollbackCount(c.getRollbackCount() + 1);
                c.setRollbackSum(c.getRollbackSum().add(sum));
                break;
            }
        }
        cashIn.put(currency, cash);
        // Storing signs the body and queues it, and its id becomes the last cheque id.
        Document stored = store(body);
        lastChequeId = stored.id;
        // The post-increment makes the first cheque of a shift set firstNumber. Example: with
        // nextChequeNumber 5, the first cheque makes first and last 5 and next 6; the second makes
        // last 6.
        if (shiftDocuments++ == 0) {
            firstNumber = nextChequeNumber;
        }
        lastNumber = nextChequeNumber++;
        return stored.id;
    }

    private Document store(byte[] body) throws Refusal {
        // Signing first raises the counter, so the id hash and the document both use this
        // signature's counter value.
        byte[] signature = sign(body);
        BeltMD hash = new BeltMD();
        byte[] serial = SERIAL.getBytes(StandardCharsets.US_ASCII);
        hash.update(serial, 0, serial.length);
        hash.update(le(signCounter, 4), 0, 4);
        hash.update(body, 0, body.length);
        // Only the first 16 bytes of the digest form the id, and tickets match on those 16 bytes.
        Document document = new Document(Arrays.copyOf(hash.getDigest(), 16), body, signature, signCounter);
        queue.add(document);
        return document;
    }

    private Document document(Reader in) throws Refusal {
        // An index into the current queue; positions move down as tickets remove earlier
        // documents.
        int index = (int) in.le(2);
        if (index >= queue.size()) {
            throw refuse(TokenError.AVQFR_NO_DATA);
        }
        return queue.get(index);
    }

    private void acceptTicket(byte[] sign, byte[] body) throws Refusal {
        // The ticket's signature is only checked for being non-empty.
        if (sign.length == 0) {
            throw refuse(TokenError.AVQFR_BAD_SIGN);
        }
        for (Iterator<Document> i = queue.iterator(); i.hasNext(); ) {
            byte[] id = i.next().id;
            // The first queued document whose 16-byte id opens the body is removed. A body that
            // matches none is refused with NO_DATA.
            if (body.length >= id.length && Arrays.equals(id, Arrays.copyOf(body, id.length))) {
                i.remove();
                return;
            }
        }
        throw refuse(TokenError.AVQFR_NO_DATA);
    }

    /**
     * The app sends the ticket's body and signature as two blobs; the body is the one that starts
     * with the pending request id.
     */
    private void acceptTimeSync(byte[] first, byte[] second) throws Refusal {
        // Each blob is tried in turn. The body is the one at least 14 bytes long that starts with
        // the pending id, and bytes 8 to 13 are its date.
        for (byte[] body : new byte[][]{first, second}) {
            if (timeSyncRequest != null && body.length >= 14
                    && Arrays.equals(timeSyncRequest, Arrays.copyOf(body, 8))) {
                Calendar server = Calendar.getInstance();
                server.setTime(readDate(Arrays.copyOfRange(body, 8, 14)));
                // The date read is moved forward by 2000 years before the offset is taken.
                server.add(Calendar.YEAR, 2000);
                // The offset is server time minus local time. A server 90 seconds ahead gives
                // 90000, and now() then runs 90 seconds ahead.
                clockOffset = server.getTimeInMillis() - System.currentTimeMillis();
                // The request is used up, so a repeated ticket, or one with no request pending, is
                // refused.
                timeSyncRequest = null;
                return;
            }
        }
        throw refuse(TokenError.AVQFR_BAD_SYNC_REQUEST_ID);
    }

    private void requireShift(boolean opened) throws Refusal {
        // opened true demands an open shift and false a closed one; the refusal code names the
        // state found.
        if (shiftOpened != opened) {
            throw refuse(opened ? TokenError.AVQFR_SHIFT_IS_CLOSED : TokenError.AVQFR_SHIFT_IS_OPENED);
        }
    }

    private ReportCounter counter(String currency) throws Refusal {
        // Only currencies opened with the shift, plus the base currency, have counters.
        ReportCounter counter = counters.get(currency);
        if (counter == null) {
            throw refuse(TokenError.AVQFR_BAD_CURRENCY_NAME);
        }
        return counter;
    }

    /**
     * Balances of a well-formed currency the shift has not seen are zero.
     */
    private ReportCounter balance(String currency) throws Refusal {
        // Three upper-case letters not seen in the shift get a fresh zero counter that is not
        // stored. Example: EUR gives zero, while eur or EU is refused.
        if (!counters.containsKey(currency) && currency.matches("[A-Z]{3}")) {
            return new ReportCounter(currency);
        }
        return counter(currency);
    }

    private BigDecimal cashIn(String currency) throws Refusal {
        // Called only to refuse a malformed currency name.
        balance(currency);
        BigDecimal cash = cashIn.get(currency);
        return cash != null ? cash : new BigDecimal("0.00");
    }

    private ByteArrayOutputStream signing(Session session) throws Refusal {
        // Signature data sent without a preceding command 81 is refused.
        if (session.signed == null) {
            throw refuse(TokenError.AVQFR_INVALID_COMMAND);
        }
        return session.signed;
    }

    private byte[] sign(byte[] data) throws Refusal {
        try {
            // The counter rises only after a signature has been made; a failure leaves it
            // unchanged and answers INTERNAL_ERROR.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key.getPrivate());
            signature.update(data);
            byte[] result = signature.sign();
            signCounter++;
            return result;
        } catch (GeneralSecurityException e) {
            throw refuse(TokenError.AVQFR_INTERNAL_ERROR);
        }
    }

    private Date now() {
        // Token time is the system clock plus the offset from the last time sync.
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    // ---- the certificate: plain DER ----

    private byte[] makeCertificate() throws GeneralSecurityException {
        // The same algorithm identifier goes inside the signed part and next to the signature.
        byte[] algorithm = der(0x30, oid("1.2.840.10045.4.3.2"));
        // One name serves as both issuer and subject, so the certificate is self-signed.
        byte[] name = der(0x30,
                der(0x31, der(0x30, oid("2.5.4.3"), utf8(REGISTER_ID))),
                der(0x31, der(0x30, oid("2.5.4.10"), utf8(ORGANIZATION))));
        Calendar validity = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        validity.add(Calendar.DAY_OF_MONTH, -1);
        Date notBefore = validity.getTime();
        validity.add(Calendar.YEAR, 1);
        byte[] serialNumber = new byte[8];
        random.nextBytes(serialNumber);
        // The top bits 01 keep the serial positive and its first byte non-zero, so the 8 bytes
        // form a minimal DER integer.
        serialNumber[0] = (byte) ((serialNumber[0] & 0x3F) | 0x40);
        // The version field [0] holds integer 2, which X.509 reads as version 3, the version that
        // allows the extensions in [3]. getEncoded on the public key already gives a DER
        // SubjectPublicKeyInfo.
        byte[] tbs = der(0x30,
                der(0xA0, der(0x02, new byte[]{2})),
                der(0x02, serialNumber),
                algorithm,
                name,
                der(0x30, utcTime(notBefore), utcTime(validity.getTime())),
                name,
                key.getPublic().getEncoded(),
                der(0xA3, der(0x30,
                        extension("1.3.6.1.4.1.12656.106.201.4", SERIAL),
                        extension("1.3.6.1.4.1.12656.106.201.5", OPERATOR_CODE),
                        extension("1.3.6.1.4.1.12656.106.201.8", UNP))));
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key.getPrivate());
        signature.update(tbs);
        // The signature goes in a BIT STRING whose first byte, 0, says that no bits are unused.
        return der(0x30, tbs, algorithm, der(0x03, new byte[]{0}, signature.sign()));
    }

    private static byte[] extension(String oid, String value) {
        // An extension is the OID and an OCTET STRING holding the value as a UTF8String, with no
        // critical flag.
        return der(0x30, oid(oid), der(0x04, utf8(value)));
    }

    private static byte[] utf8(String value) {
        return der(0x0C, value.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] utcTime(Date date) {
        // UTCTime with a two-digit year, formatted in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one byte, 40 times the first plus the second: 2.5 gives 85.
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            int shift = 0;
            // Later arcs are written in base 128, high groups first with bit 0x80 set: 840 becomes
            // 86 48.
            while ((arc >> (shift + 7)) != 0) {
                shift += 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write((int) ((arc >> shift) & 0x7F) | 0x80);
            }
            out.write((int) (arc & 0x7F));
        }
        return der(0x06, out.toByteArray());
    }

    private static byte[] der(int tag, byte[]... parts) {
        byte[] content = concat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Lengths below 128 take the short form, lengths up to 255 take one byte after 0x81, and
        // larger ones take two bytes after 0x82. Example: 300 content bytes give 82 01 2C.
        if (content.length < 0x80) {
            out.write(content.length);
        } else if (content.length < 0x100) {
            out.write(0x81);
            out.write(content.length);
        } else {
            out.write(0x82);
            out.write(content.length >> 8);
            out.write(content.length);
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    // ---- encodings ----

    private static byte[] blob(byte[] data) {
        // A two-byte little-endian length, then the data: 5 bytes get 05 00 in front.
        return concat(le(data.length, 2), data);
    }

    private static byte[] le(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Lowest byte first, and bytes beyond length are dropped: le(300, 2) gives 2C 01.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static int readInt(byte[] bytes) {
        // Channel ids are big-endian, unlike the token's own little-endian numbers.
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    private static void writeInt(byte[] bytes, int value) {
        bytes[0] = (byte) (value >>> 24);
        bytes[1] = (byte) (value >>> 16);
        bytes[2] = (byte) (value >>> 8);
        bytes[3] = (byte) value;
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Two lower-case hex digits per byte, used as the session map key.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static String currency(byte[] bytes) {
        // trim drops spaces and control bytes, so padded codes match their plain form.
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    private static byte[] sum(BigDecimal value) throws Refusal {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new BinaryWriter(out).writeSum(value);
        } catch (IOException e) {
            throw refuse(TokenError.AVQFR_INTERNAL_ERROR);
        }
        return out.toByteArray();
    }

    private static BigDecimal readSum(byte[] bytes) throws Refusal {
        try {
            return new BinaryReader(bytes).nextSum();
        } catch (IOException e) {
            throw refuse(TokenError.AVQFR_INCORRECT_PARAM_SIZE);
        }
    }

    private static BigDecimal take(BigDecimal cash, BigDecimal amount) throws Refusal {
        // Taking exactly the cash held leaves zero; taking more is refused.
        if (cash.compareTo(amount) < 0) {
            throw refuse(TokenError.AVQFR_NEGATIVE_SHIFT_BALANCE);
        }
        return cash.subtract(amount);
    }

    private static BigDecimal nonNegative(BigDecimal value) throws Refusal {
        if (value.signum() < 0) {
            throw refuse(TokenError.AVQFR_RECEIPT_NEGATIVE_VALUE);
        }
        return value;
    }

    private static byte[] date(Date date) throws Refusal {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new BinaryWriter(out).writeDate(date);
        } catch (IOException e) {
            throw refuse(TokenError.AVQFR_INTERNAL_ERROR);
        }
        return out.toByteArray();
    }

    private static Date readDate(byte[] bytes) throws Refusal {
        try {
            return new BinaryReader(bytes).nextDate();
        } catch (IOException e) {
            throw refuse(TokenError.AVQFR_BAD_DATE_TIME);
        }
    }

    private static Refusal refuse(TokenError error) {
        // Returns the exception rather than throwing it, so callers write throw refuse(...) and
        // the compiler sees that the branch ends.
        return new Refusal(error.errorCode);
    }

    /**
     * A checked exception, so every refusal path is declared up to tokenFrame, which turns the
     * code into the status byte.
     */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code) {
            this.code = code;
        }
    }

    private static final class Session {
        final SecCtxToken security = new SecCtxToken();
        /**
         * 0 before login and the login role afterwards. cheque and signed hold this session's
         * unfinished cheque and signature data.
         */
        int role;
        ByteArrayOutputStream cheque;
        ByteArrayOutputStream signed;
    }

    private static final class Document {
        final byte[] id;
        final byte[] body;
        final byte[] sign;
        /**
         * The sign counter value of the signature that made this document.
         */
        final long counter;

        Document(byte[] id, byte[] body, byte[] sign, long counter) {
            this.id = id;
            this.body = body;
            this.sign = sign;
            this.counter = counter;
        }
    }

    /**
     * Reads a command's content: blobs carry a two-byte little-endian length; numbers the app
     * reverses are little-endian, the document fields big-endian.
     */
    private static final class Reader {
        private final byte[] data;
        /**
         * The position only moves forward, and a failed read leaves it where it was.
         */
        private int position;

        Reader(byte[] data) {
            this.data = data;
        }

        int remaining() {
            return data.length - position;
        }

        byte[] bytes(int count) throws Refusal {
            // A negative or too-long count is refused, so a blob length beyond the data fails as
            // DATA_SIZE.
            if (count < 0 || position + count > data.length) {
                throw refuse(TokenError.AVQFR_INCORRECT_DATA_SIZE);
            }
            byte[] result = Arrays.copyOfRange(data, position, position + count);
            position += count;
            return result;
        }

        byte[] blob() throws Refusal {
            // The length is read as 2 bytes little-endian, so a blob holds at most 65535 bytes.
            return bytes((int) le(2));
        }

        long le(int count) throws Refusal {
            byte[] bytes = bytes(count);
            long value = 0;
            // Little-endian: the bytes 2C 01 read as 300.
            for (int i = count - 1; i >= 0; i--) {
                value = (value << 8) | (bytes[i] & 0xFF);
            }
            return value;
        }

        long be(int count) throws Refusal {
            byte[] bytes = bytes(count);
            long value = 0;
            // Big-endian: the bytes 01 2C read as 300.
            for (byte b : bytes) {
                value = (value << 8) | (b & 0xFF);
            }
            return value;
        }
    }
}
