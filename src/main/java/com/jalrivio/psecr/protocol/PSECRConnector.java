/*
 * Sends TLV containers over a transport chosen from a PSECRConfig and matches replies to requests
 * by channel id. Every incoming packet enters through onReceived into one shared subject, and each
 * waiting request or global callback subscribes to it, filtered by channel. A channel is either
 * internal, with one request or send in flight, or external, bound to a server-style callback
 * through setTLVCallback. Checks and claims on these sets share the connector's monitor, so a
 * second user of a channel gets a busy or not-available exception. open calls close first, which
 * clears all channel state before closing the transport.
 */
package com.jalrivio.psecr.protocol;

import com.jalrivio.psecr.config.PSECRConfig;
import com.jalrivio.psecr.exceptions.PSECRBusyException;
import com.jalrivio.psecr.exceptions.PSECRChannelNotAvailableException;
import com.jalrivio.psecr.exceptions.PSECRClosedException;
import com.jalrivio.psecr.exceptions.PSECRConnectionException;
import com.jalrivio.psecr.exceptions.PSECRException;
import com.jalrivio.psecr.exceptions.PSECRInvalidParamsException;
import com.jalrivio.psecr.exceptions.PSECRTimeoutException;
import com.jalrivio.psecr.protocol.engine.PSECRTransport;
import com.jalrivio.psecr.protocol.engine.PSECRTransportAidl;
import com.jalrivio.psecr.protocol.engine.PSECRTransportExternalChannel;
import com.jalrivio.psecr.protocol.engine.PSECRTransportService;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TlvParser;
import com.jalrivio.psecr.tlv.TlvParserImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSECRConnector implements PSECRTransport.TransportCallback {

    private final static Logger log = LoggerFactory.getLogger(PSECRConnector.class);

    /**
     * Null only when the config type is not one of the four known kinds; open then throws,
     * isConnected returns false and close does nothing.
     */
    private final PSECRTransport transport;
    /**
     * The sets are synchronized and the map is guarded by this connector's monitor, since the async
     * callbacks modify them on other threads; checking and claiming a channel use that monitor too.
     */
    private final Set<Integer> external = Collections.synchronizedSet(new HashSet<>()); //channels IDs used for global callbacks
    private final Set<Integer> internal = Collections.synchronizedSet(new HashSet<>()); //channels IDs used for request/response
    /**
     * Subscriptions per channel: a global callback's until it is unbound, and an async execute's
     * until its reply or error arrives.
     */
    private final HashMap<Integer, Disposable> disposes = new HashMap<>();
    private final TlvParser tlvParser = new TlvParserImpl();
    /**
     * A PublishSubject does not replay, so a subscriber sees only data that arrives after it
     * subscribes. Serialized, since the transport hands each delivery in on its own thread.
     */
    private final Subject<Data> dataPublishSubject = PublishSubject.<Data>create().toSerialized();

    /**
     * One received packet, tagged with its channel so that subscribers can filter by id.
     */
    private static class Data {
        final int channelId;
        final byte[] payload;

        private Data(int channelId, byte[] payload) {
            this.channelId = channelId;
            this.payload = payload;
        }
    }

    /**
     * The service case takes its transport from PSECRTransportService.getInstance instead of
     * constructing one. Registering this connector as the callback routes all received data to
     * onReceived.
     */
    public PSECRConnector(PSECRConfig config) {
        switch (config.getConfigType()) {
            case PSECRConfig.CFG_SERIAL:
                transport = new PSECRTransportExternalChannel(config.getUuid(), config.getComName(), config.getSpeed(), config.getDataBits(), config.getParity(), config.getStopBits());
                break;
            case PSECRConfig.CFG_TCPIP:
                transport = new PSECRTransportExternalChannel(config.getUuid(), config.getHost(), config.getPort(), config.getMode());
                break;
            case PSECRConfig.CFG_AIDL:
                transport = new PSECRTransportAidl(config.getContext(), config.getServiceAction(), config.getServicePackage());
                break;
            case PSECRConfig.CFG_SERVICE:
                transport = PSECRTransportService.getInstance();
                break;
            default:
                // An unknown config type leaves transport null; see the rule on the field.
                transport = null;
        }

        if (transport != null) {
            transport.setTransportCallback(this);
        }
    }

    /**
     * Accepts any transport; a null one behaves as in the unknown-config case.
     */
    public PSECRConnector(PSECRTransport transport) {
        this.transport = transport;
        if (transport != null) {
            transport.setTransportCallback(this);
        }
    }

    /**
     * Maps failures to PSECRException: PSECR errors pass through; a TimeoutException, either at
     * top level or as the direct cause, becomes PSECRTimeoutException; a PSECR error found as the
     * cause is unwrapped one level; anything else is wrapped. For example, an ExecutionException
     * from Future.get whose cause is the TimeoutException from the Rx timeout operator yields
     * 'Read timeout exception'.
     */
    private PSECRException convertException(Throwable t) {
        if (t instanceof PSECRException) {
            return (PSECRException) t;
        } else if (t instanceof TimeoutException) {
            return new PSECRTimeoutException("Read timeout exception");
        } else if (t.getCause() instanceof TimeoutException) {
            return new PSECRTimeoutException("Read timeout exception");
        } else if (t.getCause() instanceof PSECRException) {
            return (PSECRException) t.getCause();
        } else {
            return new PSECRException("Unexpected exception: ", t);
        }
    }

    /**
     * If the server callback returns a container, it is sent back on the same channel with send,
     * not the no-response variant. Errors, including those from sending, are only logged, because
     * an exception thrown from the subscriber would end the Rx subscription.
     */
    private void processGlobalCallback(final TLVCallbackServer callback, TLVContainer parse, final int channelId) {
        try {
            final TLVContainer response = callback.onRequest(parse, channelId);
            if (response != null) {
                log.info("Sending response which received from global callback on channel {}", channelId);
                sendContainer(response, channelId);
                log.info("Response sent for global callback");
            }
        } catch (Exception ex) {
            log.warn("Exception during sending response for global channel callback. ", ex);
        }
    }

    /**
     * Both helpers pack with the same parser; they differ only in which transport method carries
     * the bytes.
     */
    private void sendContainer(TLVContainer container, int channelId) throws PSECRException {
        transport.send(tlvParser.pack(container), channelId);
    }

    private void sendContainerAndNotExpectResponse(TLVContainer container, int channelId) throws PSECRException {
        transport.sendWithoutAndNotExpectResponse(tlvParser.pack(container), channelId);
    }

    /**
     * Clears channel claims and stored subscriptions under the monitor, then closes the transport
     * outside the monitor.
     */
    public void close() {
        if (transport != null) {
            log.debug("Closing transport");
            synchronized (this) {
                internal.clear();
                external.clear();
                disposes.clear();
            }

            transport.close();
            log.debug("Transport is closed");
        }
    }

    /**
     * Blocking request/response: claims the channel, subscribes for the first reply on it, sends,
     * then waits on the Future. The timeout is in milliseconds and counts from subscription. The
     * finally block releases the claim whatever the outcome.
     */
    public TLVContainer execute(TLVContainer containerToSend, int channelId, int timeout) throws PSECRException {

        // Checking both sets and adding under one monitor makes the claim atomic. External is
        // checked first, so a channel bound to a global callback gives not-available even when it
        // is also busy.
        synchronized (this) {
            if (external.contains(channelId)) {
                log.info("Current channel '{}' not available", channelId);
                throw new PSECRChannelNotAvailableException();
            }

            if (internal.contains(channelId)) {
                log.warn("Current channel '{}' is busy: other request is executing", channelId);
                throw new PSECRBusyException("Another request for channel " + channelId + " is performing");
            }

            internal.add(channelId);
        }

        try {

            // observeOn moves unpacking off the thread that calls onReceived. An unpack failure or
            // a timeout reaches get() as an ExecutionException, and convertException unwraps it.
            final Future<TLVContainer> executeCall = dataPublishSubject
                    .observeOn(Schedulers.io())
                    .filter(data -> data.channelId == channelId)
                    .timeout(timeout, TimeUnit.MILLISECONDS)
                    .map(data -> tlvParser.unpack(data.payload))
                    .take(1)
                    .toFuture();
            // Subscribed before this send, so a reply that arrives at once is kept.
            sendContainer(containerToSend, channelId);
            // Has no limit of its own; the Rx timeout bounds the wait. An interrupt arrives as
            // InterruptedException and is wrapped as a general PSECRException.
            return executeCall.get();
        } catch (Exception t) {
            log.error("Execution request fails with", t);
            throw convertException(t);
        } finally {
            internal.remove(channelId);
        }
    }

    public boolean isConnected() {
        if (transport != null) {
            return transport.isConnected();
        }
        return false;
    }

    /**
     * Entry point from the transport for every packet; a packet for a channel that no subscriber
     * filters for is discarded without error.
     */
    @Override
    public void onReceived(byte[] data, int channelId) {
        log.info("Received data on channel {}", channelId);
        dataPublishSubject.onNext(new Data(channelId, data));
    }


    /**
     * Calling close first means a reopen starts with no claimed channels; failures from
     * transport.open propagate unchanged.
     */
    public void open() throws PSECRException {

        if (transport == null) {
            throw new PSECRConnectionException("No valid transport for configuration");
        } else {
            close();

            log.debug("Opening transport");
            transport.open();
            log.debug("Transport is opened and connected {}", transport.isConnected());
        }
    }

    /**
     * Fire-and-forget send with the same claim rules as execute, so it fails while a request or a
     * global callback holds the channel. The claim lasts only for the send itself.
     */
    public void send(TLVContainer container, int channelId) throws PSECRException {

        synchronized (this) {
            if (external.contains(channelId)) {
                log.info("Current channel '{}' not available", channelId);
                throw new PSECRChannelNotAvailableException();
            }

            if (internal.contains(channelId)) {
                log.warn("Current channel '{}' is busy: other request is executing", channelId);
                throw new PSECRBusyException("Another request for channel " + channelId + " is performing");
            }

            internal.add(channelId);
        }

        try {
            sendContainerAndNotExpectResponse(container, channelId);
        } catch(Exception ex) {
            if(ex instanceof PSECRException)
                throw (PSECRException)ex;
        } finally {
            internal.remove(channelId);
        }
    }

    //Set or remove (if param equals null) global callback for channel
    public synchronized void setTLVCallback(TLVCallbackServer callback, int channelId) throws PSECRException {

        // The whole method holds the monitor, so binding and unbinding are atomic with the claims
        // in execute and send. A channel with a request in flight can be neither bound nor
        // unbound.
        if (internal.contains(channelId)) {
            log.warn("Current channel '{}' is busy: other request is executing", channelId);
            throw new PSECRBusyException("Another request for channel " + channelId + " is performing");
        }

        // Only one global callback can be bound per channel; a second bind throws not-available
        // instead of replacing the first.
        if (callback != null) {

            if (external.contains(channelId)) {
                log.info("Current channel '{}' not available", channelId);
                throw new PSECRChannelNotAvailableException();
            }

            external.add(channelId);

            // Each matching packet is unpacked on an io thread and passed to
            // processGlobalCallback. The completion handler reports PSECRClosedException to the
            // callback.
            final Disposable assign = dataPublishSubject
                    .observeOn(Schedulers.io())
                    .filter(data -> data.channelId == channelId)
                    .map(data -> {
                        // An unparsable payload goes to onError and is replaced by an empty
                        // container, so the stream survives and onRequest still runs with that
                        // empty container.
                        try {
                            return tlvParser.unpack(data.payload);
                        } catch (PSECRInvalidParamsException ex) {
                            callback.onError(ex);
                        }
                        return new TLVContainer();
                    })
                    .subscribe(
                            parse -> processGlobalCallback(callback, parse, channelId),
                            throwable -> callback.onError(convertException(throwable)),
                            () -> callback.onError(new PSECRClosedException()));
            disposes.put(channelId, assign);
        } else {
            final Disposable disposable = disposes.get(channelId);

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposes.remove(channelId);
            external.remove(channelId);
        }
    }

    //Execute with local callback
    public void execute(TLVContainer containerToSend, int channelId, TLVCallbackClient callback, int timeout) throws PSECRException {

        // Asynchronous variant: it returns after sending, and the callback then gets the first
        // reply on the channel or an error, including a timeout after the given milliseconds. A
        // null callback is rejected before any channel is claimed.
        if (callback == null) {
            throw new PSECRInvalidParamsException("Callback should not be null");
        }

        // Same atomic claim as in the blocking execute.
        synchronized (this) {
            if (external.contains(channelId)) {
                log.info("Current channel '{}' not available", channelId);
                throw new PSECRChannelNotAvailableException();
            }

            if (internal.contains(channelId)) {
                log.warn("Current channel '{}' is busy: other request is executing", channelId);
                throw new PSECRBusyException("Another request for channel " + channelId + " is performing");
            }

            internal.add(channelId);
        }

        Disposable disposable = null;

        try {
            // Without observeOn, onResponse runs on the thread that delivered the packet through
            // onReceived. When the timeout fires, onError runs on the computation scheduler used
            // by the timeout operator.
            disposable = dataPublishSubject
                    .filter(data -> data.channelId == channelId)
                    .timeout(timeout, TimeUnit.MILLISECONDS)
                    .map(data -> tlvParser.unpack(data.payload))
                    .firstElement()
                    .subscribe(parse -> {
                                // The claim is released only after onResponse returns, so a
                                // callback that starts a new request on the same channel from here
                                // gets PSECRBusyException.
                                callback.onResponse(parse);
                                synchronized (this) {
                                    disposes.remove(channelId);
                                    internal.remove(channelId);
                                }
                            },
                            throwable -> {
                                callback.onError(convertException(throwable));
                                synchronized (this) {
                                    disposes.remove(channelId);
                                    internal.remove(channelId);
                                }
                            },
                            () -> callback.onError(new PSECRClosedException()));

            // If this send throws, the catch releases the claim and disposes the pending
            // subscription.
            sendContainer(containerToSend, channelId);

            synchronized (this) {
                disposes.put(channelId, disposable);
            }
        } catch (Exception t) {
            // Released without the monitor, relying on the synchronized set; convertException then
            // maps the failure, so a PSECR error from the transport passes through unchanged.
            internal.remove(channelId);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            throw convertException(t);
        }
    }
}
