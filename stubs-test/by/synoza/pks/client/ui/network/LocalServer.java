package by.synoza.pks.client.ui.network;

import android.content.Context;

import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.synoza.pks.client.ui.network.usecase.AESUtils;
import by.synoza.pks.storage.model.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the vendor's REST proxy in front of the fiscal server and its other servers (the
 * routes of CashBoxUtils: avtpcr, api, cashbox, cbs, ipay, and the STOMP socket), in the source
 * root stubs-test that only the tests and the start (run from test scope) compile. It runs on
 * 127.0.0.1 with an ephemeral port (okhttp's MockWebServer does the HTTP and web socket work).
 * <p>
 * {@code LocalServer.attach(context)} starts it afresh, stores its base URL ("http://127.0.0.1:port/")
 * as the app's server address setting ({@code PreferenceManager.setServerUrl}, read by
 * CashBoxUtils.cashBoxRoute) and returns it: every route (and the socket) then uses that scheme,
 * host and port, keeping its own path. {@code LocalServer.start()} only starts it. The server matches requests
 * by the end of their path, so a route's own path prefix does not matter.
 * <p>
 * Its answers are computed from what the app sends and what it holds:
 * <ul>
 * <li>{@code POST {unp}/{serial}/{certSerial}/documents} ({@code {doc:{uid,counter,body,signature},
 * cert}}): a certificate serial the server does not know is refused with error code 5 (the app
 * then sends its certificate along; a certificate given must have the serial in the path); the
 * document's signature is checked with that certificate's key; the document is kept and the ticket
 * {@code {tbs,sign}} is tbs = document id (the hex-decoded uid) + status 0x9000 (2 bytes) + the
 * server's time (6 bytes, BinaryWriter date), sign = the server's signature of tbs.</li>
 * <li>{@code POST .../timesync} ({@code {body,cert}}, body = 8-byte request id + the token's time):
 * the body is kept (in {@link #received}), a certificate given is taken in as above (the request
 * carries no signature to check); tbs = the request id + the server's time, signed.</li>
 * <li>{@code GET datetime}: {@code {datetime}} the server's time in Minsk ("yyyy-MM-dd'T'HH:mm:ss").
 * The server's clock is this machine's plus {@link #clockOffset}.</li>
 * <li>{@code POST events}, {@code mail/send-cheque}, {@code banking/transactions}, {@code logs}: the
 * bodies are kept ({@link #received}); events answer the number of event batches held. The events'
 * body (Base64 of the AES the app's AESUtils makes, with its key) is read into {@link #events}.</li>
 * <li>{@code GET banks}, {@code commodity/products}, {@code commodity/stop-lists},
 * {@code smart/1.0.0/config/printers}: what the server holds ({@link #banks}, {@link #products},
 * {@link #stopLists}, {@link #printers}; empty until given).</li>
 * <li>{@code cash-box/websocket}: STOMP over a web socket: CONNECT is answered CONNECTED with the
 * heart-beats asked for, heart-beats are answered, SUBSCRIBE is taken in silence.</li>
 * </ul>
 * Anything else answers 404. Errors are {@code {code,message}}.
 */
public final class LocalServer extends Dispatcher {

    private static final Pattern TOKEN_PATH = Pattern.compile(".*/([^/]+)/([^/]+)/([^/]+)/(documents|timesync)$");
    private static final int CERTIFICATE_REQUIRED = 5;
    private static final int BAD_FORMAT = 0x9005;
    private static final int BAD_SIGNATURE = 0x9006;
    private static final int INVALID_CERTIFICATE = 0x9007;
    private static final int ACCEPTED = 0x9000;

    private static LocalServer running;

    /** Added to this machine's clock to give the server's time. */
    public volatile long clockOffset;
    public final JsonArray banks = new JsonArray();
    public final JsonArray products = new JsonArray();
    public final JsonObject stopLists = new Gson().fromJson(
            "{\"id\":null,\"stopListRules\":[],\"stopListIdsToProductsIds\":{}}", JsonObject.class);
    public final JsonObject printers = new Gson().fromJson(
            "{\"black\":[],\"orange\":[],\"red\":[]}", JsonObject.class);
    /** Documents taken in, by uid. */
    public final Map<String, JsonObject> documents = new LinkedHashMap<>();
    /** Bodies kept by the last path segment they came to (events, send-cheque, transactions, logs, timesync). */
    public final Map<String, List<String>> received = new HashMap<>();
    /** The events read from the events' bodies, in the order they came. */
    public final JsonArray events = new JsonArray();

    private final MockWebServer server = new MockWebServer();
    private final Map<String, X509Certificate> certificates = new HashMap<>();
    private final KeyPair key;

    private LocalServer() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        key = generator.generateKeyPair();
    }

    /**
     * Starts a server holding nothing (shutting down the one before) and returns its base URL.
     */
    public static synchronized String start() throws IOException, GeneralSecurityException {
        if (running != null) {
            running.server.shutdown();
        }
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        running = new LocalServer();
        running.server.setDispatcher(running);
        running.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://127.0.0.1:" + running.server.getPort() + "/";
    }

    /**
     * Starts a server holding nothing and points the app at it (the server address setting of its
     * preferences, which the routes read); returns the base URL.
     */
    public static String attach(Context context) throws IOException, GeneralSecurityException {
        String url = start();
        new PreferenceManager(context).setServerUrl(url);
        return url;
    }

    /**
     * The running server (after {@link #start()}).
     */
    public static LocalServer get() {
        return running;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String body = request.getBody().readUtf8();
        try {
            Matcher token = TOKEN_PATH.matcher(path);
            if (token.matches() && "POST".equals(request.getMethod())) {
                return tokenRequest(token.group(3), token.group(4), JsonParser.parseString(body).getAsJsonObject());
            } else if (path.endsWith("/datetime")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("Europe/Minsk"));
                return json(200, object("datetime", format.format(now())));
            } else if (path.endsWith("/events") || path.endsWith("/send-cheque")
                    || path.endsWith("/transactions") || path.endsWith("/logs")) {
                List<String> kept = received.computeIfAbsent(path.substring(path.lastIndexOf('/') + 1),
                        k -> new ArrayList<>());
                kept.add(body);
                if (path.endsWith("/events")) {
                    events.addAll(JsonParser.parseString(decrypt(body)).getAsJsonArray());
                }
                return new MockResponse().setBody(path.endsWith("/events") ? String.valueOf(kept.size()) : "");
            } else if (path.endsWith("/banks")) {
                return json(200, banks);
            } else if (path.endsWith("/commodity/products")) {
                return json(200, products);
            } else if (path.endsWith("/commodity/stop-lists")) {
                return json(200, stopLists);
            } else if (path.endsWith("/config/printers")) {
                return json(200, printers);
            } else if (path.endsWith("/cash-box/websocket")) {
                return new MockResponse().withWebSocketUpgrade(new Stomp());
            }
        } catch (RuntimeException | GeneralSecurityException | IOException e) {
            return error(400, BAD_FORMAT, String.valueOf(e.getMessage()));
        }
        return error(404, 404, "Not found: " + path);
    }

    /** The events' body read with the key of the app's AESUtils ("AES", as it encrypts). */
    private static String decrypt(String body) throws GeneralSecurityException {
        try {
            Field key = AESUtils.class.getDeclaredField("keyValue");
            key.setAccessible(true);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec((byte[]) key.get(null), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse tokenRequest(String certSerial, String kind, JsonObject request)
            throws GeneralSecurityException, IOException {
        JsonElement certificate = request.get("cert");
        if (certificate != null && !certificate.isJsonNull()) {
            X509Certificate given = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(certificate.getAsString())));
            if (!given.getSerialNumber().equals(new BigInteger(certSerial))) {
                return error(400, INVALID_CERTIFICATE, "The certificate is not " + certSerial);
            }
            certificates.put(certSerial, given);
        }
        ByteArrayOutputStream tbs = new ByteArrayOutputStream();
        if ("documents".equals(kind)) {
            X509Certificate known = certificates.get(certSerial);
            if (known == null) {
                return error(400, CERTIFICATE_REQUIRED, "Certificate required");
            }
            JsonObject document = request.getAsJsonObject("doc");
            Signature signature = Signature.getInstance(known.getSigAlgName());
            signature.initVerify(known.getPublicKey());
            signature.update(Base64.getMimeDecoder().decode(document.get("body").getAsString()));
            if (!signature.verify(Base64.getMimeDecoder().decode(document.get("signature").getAsString()))) {
                return error(400, BAD_SIGNATURE, "Bad signature");
            }
            String uid = document.get("uid").getAsString();
            documents.put(uid, document);
            for (int i = 0; i + 1 < uid.length(); i += 2) {
                tbs.write(Integer.parseInt(uid.substring(i, i + 2), 16));
            }
            tbs.write(ACCEPTED >> 8);
            tbs.write(ACCEPTED & 0xFF);
        } else {
            String body = request.get("body").getAsString();
            received.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
            byte[] sync = Base64.getMimeDecoder().decode(body);
            if (sync.length < 8) {
                return error(400, BAD_FORMAT, "No request id");
            }
            tbs.write(sync, 0, 8);
        }
        new BinaryWriter(tbs).writeDate(now());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key.getPrivate());
        signature.update(tbs.toByteArray());
        JsonObject ticket = object("tbs", Base64.getEncoder().encodeToString(tbs.toByteArray()));
        ticket.addProperty("sign", Base64.getEncoder().encodeToString(signature.sign()));
        return json(200, ticket);
    }

    private Date now() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    private static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    private volatile WebSocket stompSocket;
    private final Map<String, String> subscriptions = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Pushes BODY to the app over its STOMP session as the server does (a MESSAGE frame to the subscription of
     * DESTINATION); false while the app has not subscribed to it.
     */
    public static boolean push(String destination, String body) {
        LocalServer server = running;
        String id = server == null ? null : server.subscriptions.get(destination);
        if (id == null || server.stompSocket == null) return false;
        return server.stompSocket.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + id
                + "\nmessage-id:" + System.nanoTime() + "\ncontent-type:application/json\n\n" + body + "\u0000");
    }

    private static MockResponse error(int status, int code, String message) {
        JsonObject body = object("message", message);
        body.addProperty("code", code);
        return json(status, body);
    }

    /**
     * The server side of STOMP 1.2: frames are "COMMAND\nheader:value\n...\n\nbody\0".
     */
    private final class Stomp extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            if (text.trim().isEmpty()) {
                socket.send("\n");
                return;
            }
            String[] lines = text.split("\n");
            if ("CONNECT".equals(lines[0]) || "STOMP".equals(lines[0])) {
                String beats = "0,0";
                for (String line : lines) {
                    if (line.startsWith("heart-beat:")) {
                        String[] asked = line.substring(11).trim().split(",");
                        beats = asked[1] + "," + asked[0];
                    }
                }
                socket.send("CONNECTED\nversion:1.2\nheart-beat:" + beats + "\n\n\u0000");
                stompSocket = socket;
            } else if ("SUBSCRIBE".equals(lines[0])) {
                String destination = null, id = null;
                for (String line : lines) {
                    if (line.startsWith("destination:")) destination = line.substring(12);
                    if (line.startsWith("id:")) id = line.substring(3);
                }
                subscriptions.put(destination, id);
            } else if ("DISCONNECT".equals(lines[0])) {
                socket.close(1000, null);
            }
        }
    }
}
