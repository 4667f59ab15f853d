package com.sonoma.psecr.transport;

import com.sonoma.psecr.transport.io.IOHandler;

/**
 * Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry). Plain: a session over a serial link connects when the link does; a TCP session has no
 * counterpart here and never connects. Last error 1 is a port read/write error.
 */
public class SessionCommunicationManager {
    private final IOHandler io;
    private final short uuid;
    private PipeCallback callback;
    private boolean connected;
    private int lastError;

    public SessionCommunicationManager(IOHandler io, short uuid) {
        this.io = io;
        this.uuid = uuid;
    }

    public SessionCommunicationManager(short uuid) {
        this(null, uuid);
    }

    public void setCommonListenerCallback(PipeCallback callback) {
        this.callback = callback;
    }

    public int connectInternalIO() {
        connected = io != null && io.connect() == 0;
        if (!connected) lastError = 1;
        return connected ? 0 : -1;
    }

    public int connect(String host, int port, String mode) {
        lastError = 1;
        return -1;
    }

    public void disconnect() {
        if (io != null) io.disconnect();
        connected = false;
    }

    public int getLastError() {
        return lastError;
    }

    boolean isConnected() {
        return connected;
    }

    IOHandler getIo() {
        return io;
    }
}
