package by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.dto;

/**
 * A change of the connection: opened, closed, an error or a missed server heartbeat.
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    /**
     * Builds an event with no exception attached, so getException returns null for events made
     * this way.
     */
    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
