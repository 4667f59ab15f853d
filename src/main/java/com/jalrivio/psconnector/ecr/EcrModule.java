/*
 * Connects the PSECRConnector transport to an IncomingHandler supplied by the caller. The
 * constructor registers the module as the TLV callback for the transaction and cancel channels, so
 * the connector calls onRequest for each incoming message. Each reply is a container holding only
 * TAG_STATUS. Outgoing requests go the other way through request. The busy flag is set from
 * outside and lets the module answer transaction requests itself without asking the handler.
 */
package com.jalrivio.psconnector.ecr;

import com.jalrivio.psconnector.EcrConstants;
import com.jalrivio.psecr.exceptions.PSECRException;
import com.jalrivio.psecr.protocol.PSECRConnector;
import com.jalrivio.psecr.protocol.TLVCallbackServer;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcrModule implements TLVCallbackServer {

    private static final Logger log = LoggerFactory.getLogger(EcrModule.class);

    private final PSECRConnector connector;
    private boolean busy;
    private IncomingHandler incomingHandler;

    public EcrModule(PSECRConnector connector) {
        this.connector = connector;
        // A registration failure is only printed, so the constructor still returns normally.
        try {
            connector.setTLVCallback(this, EcrConstants.TRANSACTION_CHANNEL);
            connector.setTLVCallback(this, EcrConstants.CANCEL_CHANNEL);
        } catch (PSECRException e) {
            e.printStackTrace();
        }
    }

    private TLVContainer getApproved() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(EcrConstants.TAG_STATUS, EcrConstants.STATUS_OK);
        return container.getContainer();
    }

    private TLVContainer getBusyResponse() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(EcrConstants.TAG_STATUS, EcrConstants.STATUS_BUSY);
        return container.getContainer();
    }

    private TLVContainer getRejected() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(EcrConstants.TAG_STATUS, EcrConstants.STATUS_REJECTED);
        return container.getContainer();
    }

    public void close() {
        connector.close();
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    @Override
    public void onError(PSECRException e) {
        log.warn("Transport exception ", e);
    }

    /**
     * Any channel other than CANCEL_CHANNEL is handled as a transaction request. On the cancel
     * channel, a request holding TAG_CANCEL calls onCancel and gets STATUS_OK, and any other
     * request gets STATUS_REJECTED. For a transaction, busy gives STATUS_BUSY without calling the
     * handler; otherwise the handler returning true gives STATUS_OK and false gives
     * STATUS_REJECTED. setIncomingHandler must be called before requests arrive.
     */
    @Override
    public TLVContainer onRequest(TLVContainer data, int channelId) {
        log.info("Incoming request on channel {}", channelId);
        if (channelId == EcrConstants.CANCEL_CHANNEL) {
            if (data.get(EcrConstants.TAG_CANCEL) != null) {
                incomingHandler.onCancel();
                return getApproved();
            }
            TLVDataContainer container = new TLVDataContainer();
            container.add(EcrConstants.TAG_STATUS, EcrConstants.STATUS_REJECTED);
            return container.getContainer();
        }
        log.info("Transaction request received");
        if (!busy) {
            if (incomingHandler.onRequest(data)) {
                log.info("Transaction start approved");
                return getApproved();
            } else {
                log.info("Transaction start rejected");
                return getRejected();
            }
        } else {
            log.info("Pos is busy");
            return getBusyResponse();
        }
    }

    public void open() throws PSECRException {
        connector.open();
    }

    /**
     * Exceptions from the connector propagate to the caller.
     */
    public TLVContainer request(TLVContainer data, int channelId) throws PSECRException {
        // direction 2: from adapter to server
        return connector.execute(data, 2, channelId);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setIncomingHandler(IncomingHandler incomingHandler) {
        this.incomingHandler = incomingHandler;
    }
}
