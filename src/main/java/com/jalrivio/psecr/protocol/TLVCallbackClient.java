/*
 * Receives the outcome of an asynchronous execute: onResponse with the first unpacked reply, or
 * onError with a converted PSECRException.
 */
package com.jalrivio.psecr.protocol;

import com.jalrivio.psecr.exceptions.PSECRException;
import com.jalrivio.psecr.tlv.TLVContainer;

public interface TLVCallbackClient {
    void onResponse(TLVContainer container) ;

    void onError(PSECRException throwable);
}
