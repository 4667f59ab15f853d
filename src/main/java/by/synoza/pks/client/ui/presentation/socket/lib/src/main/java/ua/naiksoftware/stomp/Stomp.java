package by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp;

import java.util.Map;

/**
 * Entry point of the STOMP client the socket use case talks to the server with.
 */
public class Stomp {

    public enum ConnectionProviderW {
        OKHTTP
    }

    /**
     * Every client runs over OkHttp whatever the provider; the headers go on the web socket
     * request.
     */
    public static StompClient over(ConnectionProviderW provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(uri, connectHttpHeaders);
    }
}
