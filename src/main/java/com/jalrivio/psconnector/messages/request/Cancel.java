package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Cancel implements Message {

    /**
     * Carries no fields, so decoding never fails and ignores the container.
     */
    public static Cancel decode(TLVContainer tlvContainer) throws MessageDecodeException {
        return new Cancel();
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        // The cancel is the cancel tag (40970) itself: the receiver on the cancel channel checks
        // only that the tag is present, not its value.
        container.add(40970, 1);
        return container.getContainer();
    }
}
