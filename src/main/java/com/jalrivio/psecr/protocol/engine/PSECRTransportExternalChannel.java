/*
 * Carries pipe-addressed bytes over a SessionCommunicationManager session, either on a serial port
 * through SerialIO or over the network to host and port as server or client. An outgoing send
 * opens a Pipe for its pipe id and runs on a worker thread, optionally waiting for the reply and
 * handing it to the TransportCallback. Incoming requests arrive through pipeCallback, which
 * records the PipeResponder for that pipe id, and the next send on that id answers the request
 * through feedback instead of opening a pipe. pipeStore and pipeResponderStore are shared between
 * threads and guarded by the instance lock, and close() disconnects and empties both.
 */
package com.jalrivio.psecr.protocol.engine;

import androidx.annotation.NonNull;

import com.jalrivio.psecr.exceptions.PSECRException;
import com.sonoma.psecr.transport.Pipe;
import com.sonoma.psecr.transport.PipeCallback;
import com.sonoma.psecr.transport.PipeResponder;
import com.sonoma.psecr.transport.SessionCommunicationManager;
import com.sonoma.psecr.transport.exception.CommunicationsError;
import com.sonoma.psecr.transport.exception.SessiondataUnavailable;
import com.sonoma.psecr.transport.exception.TimeoutError;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSECRTransportExternalChannel implements PSECRTransport {
    private int mode;
    private String host;
    private int port;

    /**
     * 1 selects the network branch in open() and 0 the serial branch; the serial constructor sets
     * 0.
     */
    private int configType = 1;

    private SessionCommunicationManager sessionCommunicationManager;

    private boolean connected = false;

    private short uuid;
    private static final Logger log = LoggerFactory.getLogger(PSECRTransportExternalChannel.class);

    private TransportCallback transportCallback;

    /**
     * Outgoing pipes by pipe id, created on the first send and removed when that send's worker
     * thread ends.
     */
    private HashMap<Integer, Pipe> pipeStore = new HashMap<>();
    /**
     * Responders for requests received from the other side, kept until one reply is sent on that
     * pipe id or close() runs.
     */
    private HashMap<Integer, PipeResponder> pipeResponderStore = new HashMap<>();

    private final PipeCallback pipeCallback = new PipeCallback() {
        @Override
        public void call(PipeResponder responder, byte[] data) {
            log.debug("pipe callback received data {} {}", data.length, responder.getPipeId());
            new Thread(() -> {
                if (transportCallback != null) {
                    log.debug("call transport callback on received {} {}", data.length, responder.getPipeId());
                    // The responder is stored before the callback runs, so a reply sent from
                    // inside the callback already finds it in send().
                    synchronized (PSECRTransportExternalChannel.this) {
                        pipeResponderStore.put((int) responder.getPipeId(), responder);
                    }

                    transportCallback.onReceived(data, responder.getPipeId());
                }
            }).start();
        }

        @NonNull
        @Override
        public String toString() {
            return "PSECRTransportExternalChannel.PipeCallback";
        }
    };

    /**
     * Returns the stored Pipe for this id or creates and stores one, so sends on the same id share
     * one Pipe until a finishing worker removes it.
     */
    private synchronized Pipe getPipe(SessionCommunicationManager sessionCommunicationManager, int pipeId) {
        if (pipeStore.containsKey(pipeId)){
            return pipeStore.get(pipeId);
        } else {
            log.debug("create pipe {}", pipeId);
            Pipe pipe = new Pipe(sessionCommunicationManager, (short)pipeId);
            pipeStore.put(pipeId, pipe);
            return pipe;
        }
    }

    private synchronized void removePipe(int pipeId){
        pipeStore.remove(pipeId);
    }

    @Override
    public void close() {
        // Only a connected session is disconnected, but the stores are cleared in every case so no
        // pipe or responder carries over into the next open().
        if (connected) {
            if (sessionCommunicationManager != null) {
                sessionCommunicationManager.disconnect();
                sessionCommunicationManager = null;
            }
            connected = false;
        }

        synchronized (this) {
            pipeStore.clear();
            pipeResponderStore.clear();
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void open() throws PSECRException {

        switch (configType) {
            // serial port
            case 0: {
                sessionCommunicationManager = new SessionCommunicationManager(serialIo, uuid);
                sessionCommunicationManager.setCommonListenerCallback(pipeCallback);
                // In serial mode the session drives the SerialIO built by the serial constructor,
                // and a connectInternalIO result of 0 counts as connected.
                connected = sessionCommunicationManager.connectInternalIO() == 0;
                break;
            }
            // network
            case 1: {
                // The network connect runs on its own thread while open() blocks on the latch,
                // with no timeout, until connect returns.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                new Thread(()->{
                    int res = -1;
                    // Mode 0 connects with "S" (server) and mode 1 with "C" (client); any other
                    // mode leaves res at -1, so connected becomes false.
                    if (mode == 0) {
                        sessionCommunicationManager = new SessionCommunicationManager(uuid);
                        sessionCommunicationManager.setCommonListenerCallback(pipeCallback);
                        res = sessionCommunicationManager.connect(host, port, "S");
                    } else if (mode == 1) {
                        sessionCommunicationManager = new SessionCommunicationManager(uuid);
                        sessionCommunicationManager.setCommonListenerCallback(pipeCallback);
                        res = sessionCommunicationManager.connect(host, port, "C");
                    }

                    connected = res == 0;
                    countDownLatch.countDown();
                }).start();

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and open() then returns with connected
                    // as set so far, possibly still false.
                    e.printStackTrace();
                }

                break;
            }
            // An unknown configType leaves the transport unopened.
            default: {
                break;
            }
        }
    }

    @Override
    public void send(byte[] data, int pipeId) throws PSECRException {
        send(data, pipeId, true);
    }

    @Override
    public void sendWithoutAndNotExpectResponse(byte[] data, int pipeId) throws PSECRException {
        send(data, pipeId, false);
    }

    @Override
    public void setTransportCallback(TransportCallback transportCallback) {
        this.transportCallback = transportCallback;
    }

    private SerialIO serialIo;

    /**
     * Synchronized with pipeCallback's store update, so the choice between answering a request and
     * starting a new exchange sees a consistent responder map.
     */
    public synchronized void send(byte[] data, int pipeId, boolean withResponse) throws PSECRException {

        if (connected) {
            // No request is pending on this id, so an outgoing exchange starts on a worker thread
            // and the caller does not block on the pipe.
            if (!pipeResponderStore.containsKey(pipeId)) {
                log.debug("send data on pipe {} ({})", pipeId, withResponse ? "expect resp": "-");
                Pipe pipe = getPipe(sessionCommunicationManager, pipeId);
                Thread t = new Thread(() -> {
                    try {
                        int bytesSent = pipe.send(data);

                        if (withResponse) {
                            // Waits up to 10000 ms for the reply, passing the byte count from
                            // send() to receive().
                            byte[] res = pipe.receive(bytesSent, 10000, TimeUnit.MILLISECONDS);
                            transportCallback.onReceived(res, pipeId);
                        }
                    } catch (TimeoutError timeoutError) {
                        log.warn("Timeout exceed on receiving data from pipe {}", pipeId);
                        // A getLastError() of 1 is logged as a port read/write error and anything
                        // else as a timeout.
                        String msg = sessionCommunicationManager.getLastError() == 1 ? "Port reading/writing error" : "Timeout error on reading from port";
                        // Only logged: an exception thrown on this worker thread would not reach the
                        // send() caller but end the app; the caller's own wait for the reply times out.
                        log.warn(msg);
                    } catch (SessiondataUnavailable sessiondataUnavailable) {
                        log.warn("Session data not available in pipe {}", pipeId);
                        log.warn("Session is failed");
                    } catch (CommunicationsError communicationsError) {
                        log.warn("Communication error in pipe {}", pipeId);
                        String msg = sessionCommunicationManager.getLastError() == 1 ? "Port reading/writing error" : "Transaction failed";
                        log.warn(msg);
                    } finally {
                        // Removing the pipe whatever the outcome lets the next send on this id
                        // start with a fresh Pipe.
                        removePipe(pipeId);
                    }
                }
            );
                t.start();
            } else {
                // A request from the other side is pending on this id, so this send is its answer.
                PipeResponder pipeResponder = pipeResponderStore.get(pipeId);

                new Thread(() -> {
                    log.debug("send feedback to pipe responder {}", pipeId);
                    pipeResponder.feedback(data);
                }).start();

                // Removed at once under the lock, so each received request gets at most one reply
                // and the next send on this id opens a new outgoing exchange.
                pipeResponderStore.remove(pipeId);
            }
        } else {
            // When not connected the data is dropped with only a warning.
            log.warn("ecr transport is null");
        }

    }

    private PSECRTransportExternalChannel(){

    }

    public PSECRTransportExternalChannel(short uuid, String host, int port, int mode){
        // Selects the network branch in open(), where mode picks server or client.
        configType = 1;

        this.uuid = uuid;
        this.host = host;
        this.port = port;
        this.mode = mode; // == 0 - server, == 1 - client
    }

    public PSECRTransportExternalChannel(short uuid, String portName, int baudRate, int dataBits, String flowCtrl, int parity){
        // Serial mode builds its SerialIO from port name and baud rate, and configType 0 selects
        // the serial branch in open().
        serialIo = new SerialIO(portName, baudRate);
        configType = 0;

        this.uuid = uuid;
    }
}
