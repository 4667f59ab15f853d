/*
 * connect opens an OkHttp web socket to uri with the given HTTP headers and sends a STOMP CONNECT
 * frame once the socket opens. The server's CONNECTED frame sets connected, resends every
 * remembered subscription and starts the heartbeat timer. topic remembers each destination with a
 * generated id and returns the shared message stream filtered by destination header, so topics can
 * be requested before or after connecting. Connection changes are published on lifecycle. The
 * heartbeat setters must be called before connect, because onOpen and onConnected read them.
 */
package by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.dto.LifecycleEvent;
import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.dto.StompMessage;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * STOMP 1.2 over an OkHttp web socket: CONNECT with heart-beats, SUBSCRIBE per topic, MESSAGE frames handed to the
 * topic's subscribers.
 */
public class StompClient {

    private final String uri;
    private final Map<String, String> connectHttpHeaders;
    /**
     * These are hot processors: an event emitted while nobody is subscribed is lost, so lifecycle
     * must be subscribed before connect to see OPENED.
     */
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    /**
     * Maps destination to subscription id in insertion order. Entries are never removed, so ids
     * never repeat.
     */
    private final Map<String, String> subscriptions = new LinkedHashMap<>();
    /**
     * Both values are in milliseconds; 0 turns off the heartbeat in that direction.
     */
    private int clientHeartbeat;
    private int serverHeartbeat;
    /**
     * Volatile because it is written on OkHttp's threads and read by callers and the timer thread.
     */
    private volatile boolean connected;
    /**
     * Written by the socket thread and read by the timer thread.
     */
    private volatile long lastServerFrame;
    private WebSocket webSocket;
    private Timer heartbeatTimer;

    StompClient(String uri, Map<String, String> connectHttpHeaders) {
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * This is synchronized with onConnected, so a topic added while connecting is subscribed
     * exactly once, either here or in that replay.
     */
    public synchronized Flowable<StompMessage> topic(String destination) {
        if (!subscriptions.containsKey(destination)) {
            // The id comes from the current map size; for example, the third new destination gets
            // sub-2.
            String id = "sub-" + subscriptions.size();
            subscriptions.put(destination, id);
            if (connected) subscribe(destination, id);
        }
        // Each call returns a new filtered view of the single messages stream; a repeated
        // destination sends no second SUBSCRIBE.
        return messages.filter(m -> destination.equals(m.findHeader("destination")));
    }

    public void connect() {
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> h : connectHttpHeaders.entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        webSocket = new OkHttpClient().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> headers = new HashMap<>();
                headers.put("accept-version", "1.1,1.2");
                // For example, client 10000 and server 0 send heart-beat:10000,0.
                headers.put("heart-beat", clientHeartbeat + "," + serverHeartbeat);
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                // The time is stamped before the empty check, so the server's bare-newline
                // heartbeats count as signs of life.
                lastServerFrame = System.currentTimeMillis();
                // A whitespace-only frame is a heartbeat and has no command to parse.
                if (text.trim().isEmpty()) return;
                StompMessage message = StompMessage.from(text);
                if ("CONNECTED".equals(message.getCommand())) {
                    onConnected();
                } else if ("MESSAGE".equals(message.getCommand())) {
                    messages.onNext(message);
                } else if ("ERROR".equals(message.getCommand())) {
                    // An ERROR frame is reported on lifecycle but does not close the socket.
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(message.getPayload())));
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // closed emits CLOSED only if connected was still true, so a close that follows
                // disconnect produces no second CLOSED event.
                closed();
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
                // The error is published before CLOSED, which is sent only if the session had
                // reached CONNECTED.
                closed();
            }
        });
    }

    private synchronized void onConnected() {
        connected = true;
        // Subscriptions requested before CONNECTED are sent now, in the order they were added.
        for (Map.Entry<String, String> s : subscriptions.entrySet()) subscribe(s.getKey(), s.getValue());
        if (clientHeartbeat > 0 || serverHeartbeat > 0) {
            heartbeatTimer = new Timer(true);
            // The timer ticks at the client period if one is set, otherwise at the server period;
            // for example, client 0 and server 5000 give a tick every 5 s.
            int period = clientHeartbeat > 0 ? clientHeartbeat : serverHeartbeat;
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A lone newline is the STOMP heartbeat frame.
                    if (clientHeartbeat > 0) webSocket.send("\n");
                    // With server 5000, more than 10 s without any frame reports a missed
                    // heartbeat. The report repeats on every later tick while the silence lasts,
                    // and the socket is not closed.
                    if (serverHeartbeat > 0 && System.currentTimeMillis() - lastServerFrame > 2L * serverHeartbeat) {
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                    }
                }
            }, period, period);
        }
        // OPENED is emitted only after the SUBSCRIBE frames have been sent.
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
    }

    private void subscribe(String destination, String id) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    public void disconnect() {
        if (webSocket != null) {
            // DISCONNECT is sent only after CONNECTED has arrived; the socket is closed with
            // normal closure code 1000 either way.
            if (connected) webSocket.send(new StompMessage("DISCONNECT", new HashMap<>(), null).compile());
            webSocket.close(1000, null);
        }
        // This also runs when connect was never called, and then only clears timer state.
        closed();
    }

    private synchronized void closed() {
        // The timer is cancelled even when CONNECTED never arrived and nothing was scheduled.
        if (heartbeatTimer != null) heartbeatTimer.cancel();
        heartbeatTimer = null;
        if (connected) {
            connected = false;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }
}
