/*
 * Drives transactions with a POS over a PSECRConnector and answers the requests the POS sends
 * back. start sends a request on channel 1 and, when the reply status is 0, keeps the caller's
 * ResponseCallback. The POS later reports on channel 2, where onRequest hands the result to that
 * callback once and clears it, or forwards timer updates from INFO messages. Channel 4 dialog
 * requests, and any result arriving while no callback is stored, get the rejected reply.
 * inProgress lets one start run at a time, while responseCallback stays set from acceptance until
 * a result or onError arrives; cancel sends a Cancel request on channel 3 asynchronously.
 */
package com.jalrivio.psconnector.pos;

import com.jalrivio.psconnector.messages.request.Cancel;
import com.jalrivio.psecr.exceptions.PSECRConnectionException;
import com.jalrivio.psecr.exceptions.PSECRException;
import com.jalrivio.psecr.exceptions.PSECRTimeoutException;
import com.jalrivio.psecr.protocol.PSECRConnector;
import com.jalrivio.psecr.protocol.TLVCallbackClient;
import com.jalrivio.psecr.protocol.TLVCallbackServer;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PosModule implements TLVCallbackServer {

    /**
     * Timeout value passed to every connector.execute call in this class.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    private static final Logger log = LoggerFactory.getLogger(PosModule.class);

    private final PSECRConnector connector;
    private DialogCallback dialogCallback = null;
    /**
     * Set only when the POS accepts a start request, and cleared after one result or error is
     * delivered; timer updates leave it set.
     */
    private ResponseCallback responseCallback = null;

    /**
     * Guards start only and is released in its finally block, so it is not held while the
     * asynchronous result is awaited.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * A failure to register is logged and not rethrown, so construction still succeeds.
     */
    public PosModule(PSECRConnector connector) {
        this.connector = connector;
        try {
            // channel 2: transaction results, channel 4: dialogs
            connector.setTLVCallback(this, 2);
            connector.setTLVCallback(this, 4);
        } catch (PSECRException e) {
            log.warn("Failed set callback.", e);
        }
    }

    /**
     * Reply holding value 0 under tag 45069, the same tag and value start treats as acceptance in
     * the POS's reply.
     */
    private TLVContainer getApproved() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(45069, 0);
        return container.getContainer();
    }

    /**
     * Same tag with value 2, sent for every request that onRequest refuses.
     */
    private TLVContainer getRejected() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(45069, 2);
        return container.getContainer();
    }

    // Dialog requests are always rejected.
    private TLVContainer processDialog(TLVDataContainer container) {

        return getRejected();
    }

    /**
     * Sends an encoded Cancel on channel 3 without waiting; the outcome is only logged, a
     * synchronous PSECRException is printed, and the caller gets no result. responseCallback is
     * left untouched, so a pending transaction still waits for its result on channel 2.
     */
    public void cancel() {
        TLVContainer cancelRequest = (new Cancel()).encode();
        try {
            connector.execute(cancelRequest, 3, new TLVCallbackClient() {
                @Override
                public void onError(PSECRException e) {
                    log.info("Pos don't respond");
                }

                @Override
                public void onResponse(TLVContainer response) {
                    log.info("Cancel processed");
                }
            }, DEFAULT_TIMEOUT);

        } catch (PSECRException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports UnexpectedError with the exception message to the pending callback, then clears it,
     * so a later result on channel 2 is rejected. The local copy keeps the null check and the call
     * on the same reference.
     */
    @Override
    public void onError(PSECRException e) {
        ResponseCallback callback = responseCallback;
        if (callback != null) {
            callback.onInternalError(ResultType.UnexpectedError, e.getMessage());
            responseCallback = null;
        }
    }

    /**
     * The returned container is the reply sent back to the POS for this message.
     */
    @Override
    public TLVContainer onRequest(TLVContainer message, int channel) {
        log.info("Incoming data from POS on channel {}", channel);

        TLVDataContainer container = new TLVDataContainer(message);
        if (channel == 4) {
            return processDialog(container);
        } else if (channel == 2) {
            // Tag 40960 holds the operation name; a channel other than 2 or 4 skips this branch
            // and is rejected at the end.
            String operation = container.getString(40960);
            switch (operation) {
                case "REFUND":
                case "REPORT":
                case "SETTLE":
                case "GET_RECORD":
                case "PING":
                case "SALE":
                case "TEST":
                case "VOID":
                    // Each listed operation is a final result: it is delivered once and approved,
                    // or rejected when no start was accepted or the result was already delivered.
                    ResponseCallback callback = responseCallback;
                    if (callback != null) {
                        callback.onComplete(message);
                        responseCallback = null;
                        return getApproved();
                    } else {
                        log.info("Reject message because ECR not in transaction mode");
                        return getRejected();
                    }
                case "INFO":
                    // timer update from the POS
                    if (container.getInt(40965) == 1) {
                        String timeoutValue = container.getString(40966);
                        if (timeoutValue != null && timeoutValue.matches("\\d+")) {
                            ResponseCallback timerCallback = responseCallback;
                            if (timerCallback == null) {
                                log.info("Reject message because ECR not in transaction mode");
                            } else {
                                int timeout = Integer.parseInt(timeoutValue);
                                timerCallback.onTimerUpdate(timeout);
                                log.info("Timeout approved on ECR side");
                                return getApproved();
                            }
                        }
                    }
                    // Reached when the INFO message is not a valid timer update or no transaction
                    // is pending.
                    return getRejected();
                default:
                    // Unknown names are logged here and then fall out of the switch to the generic
                    // rejection.
                    log.warn("Invalid operation type: {}", operation);
            }
        }
        log.info("Unknown request.");
        return getRejected();
    }

    public void setDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

    /**
     * Opens the connection if needed, sends the request on channel 1 and waits for the reply;
     * returns NoError only when it holds 0 under tag 45069, storing callback for the later result.
     * Status 1 gives PosBusy, any other value UnexpectedError, and a call made while another start
     * runs returns InProgress without sending anything.
     */
    public ResultType start(TLVContainer request, ResponseCallback callback) {
        // The check and set are one atomic step, so only one thread can pass this check.
        if (!inProgress.compareAndSet(false, true)) {
            log.debug("Pos module is busy");
            return ResultType.InProgress;
        }
        try {
            if (!connector.isConnected()) {
                connector.open();
            }
            log.info("Send request to start transaction");
            TLVContainer responseContainer = connector.execute(request, 1, DEFAULT_TIMEOUT);
            TLVDataContainer response = new TLVDataContainer(responseContainer);
            Integer status = response.getInt(45069);
            log.info("Response for request received with status {}", status);
            switch (status) {
                case 0:
                    // Stored only on acceptance; a second accepted start overwrites any callback
                    // still pending.
                    responseCallback = callback;
                    return ResultType.NoError;
                case 1:
                    return ResultType.PosBusy;
                default:
                    log.info("Unexpected status value: {}", status);
                    return ResultType.UnexpectedError;
            }
        } catch (PSECRException e) {
            log.debug("Request failed: {}", e.getMessage());
            // A callback left from an earlier accepted transaction stays set for its result.
            if (e instanceof PSECRConnectionException)
                return ResultType.ConnectionError;
            if (e instanceof PSECRTimeoutException)
                return ResultType.ResponseTimeout;
            log.warn("Unexpected exception.", e);
            return ResultType.UnexpectedError;
        } finally {
            // Released on every path, exceptions included, so the next start can proceed.
            inProgress.set(false);
        }
    }
}
