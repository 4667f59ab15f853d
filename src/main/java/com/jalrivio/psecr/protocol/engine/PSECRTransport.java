/*
 * Contract for a two-way byte channel addressed by pipe id: open it before sending, close it to
 * release it, and receive incoming data through the registered callback.
 */
package com.jalrivio.psecr.protocol.engine;

import com.jalrivio.psecr.exceptions.PSECRException;

public interface PSECRTransport {
    void close();

    boolean isConnected();

    void open() throws PSECRException;

    void send(byte[] data, int pipeId) throws PSECRException;

    void sendWithoutAndNotExpectResponse(byte[] data, int pipeId) throws PSECRException;

    void setTransportCallback(TransportCallback callback);

    interface TransportCallback {
        void onReceived(byte[] data, int pipeId);
    }
}
