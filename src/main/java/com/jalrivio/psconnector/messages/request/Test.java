/*
 * A request with no fields: encode writes only the operation name TEST. Decode is an instance
 * method that ignores the container and returns a new Test.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Test implements Message {
    public Test decode(TLVContainer tlvContainer) throws MessageDecodeException {
        return new Test();
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "TEST");
        return container.getContainer();
    }
}
