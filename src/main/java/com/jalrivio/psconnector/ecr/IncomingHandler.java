/*
 * Callbacks through which EcrModule passes cancel and transaction-start requests to the caller.
 */
package com.jalrivio.psconnector.ecr;

import com.jalrivio.psecr.tlv.TLVContainer;

public interface IncomingHandler {
    void onCancel();
    boolean onRequest(TLVContainer request);
}
