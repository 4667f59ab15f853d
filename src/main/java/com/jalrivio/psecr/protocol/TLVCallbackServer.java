/*
 * Handles requests arriving on a bound channel; a non-null container returned from onRequest is
 * sent back on that channel, and failures go to onError.
 */
package com.jalrivio.psecr.protocol;

import com.jalrivio.psecr.exceptions.PSECRException;
import com.jalrivio.psecr.tlv.TLVContainer;

public interface TLVCallbackServer {

    TLVContainer onRequest(TLVContainer container, int channelId);

    void onError(PSECRException throwable);
}
