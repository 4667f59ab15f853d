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
        // The operation tag holds the number 40970 here, not a name string, so neither decoder
        // switch will match it.
        container.add(40960, 40970);
        return container.getContainer();
    }
}
