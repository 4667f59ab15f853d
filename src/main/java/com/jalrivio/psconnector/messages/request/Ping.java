/*
 * A request with no fields: encode writes only the operation name PING. Decode is an instance
 * method that ignores the container and returns a new Ping.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Ping implements Message {

    public Ping decode(TLVContainer tlvContainer) throws MessageDecodeException {
        return new Ping();
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "PING");
        return container.getContainer();
    }
}
