/*
 * Receives a started transaction's outcome: an internal error, a remaining-time update, or the
 * result container.
 */
package com.jalrivio.psconnector.pos;

import com.jalrivio.psecr.tlv.TLVContainer;

public interface ResponseCallback {
    void onInternalError(ResultType type, String details);
    void onTimerUpdate(int remain);
    void onComplete(TLVContainer container);
}
