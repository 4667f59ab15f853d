/*
 * Carries the single success flag of a ping reply. decode requires tag 40964, and encode writes
 * that flag with a 40960 entry holding PING.
 */
package com.jalrivio.psconnector.messages.response;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class PingRsp implements Message {
    private final boolean result;

    public PingRsp(final boolean result) {
        this.result = result;
    }

    public static PingRsp decode(final TLVContainer container) throws MessageDecodeException {
        TLVDataContainer data = new TLVDataContainer(container);
        Integer resultFlag = data.getInt(40964);
        // Checked before unboxing, so an absent flag raises MessageDecodeException rather than
        // NullPointerException.
        if (null == resultFlag) {
            throw new MessageDecodeException();
        }

        // Any value other than exactly 1, such as 0 or 2, decodes as false.
        boolean result = 1 == resultFlag;
        return new PingRsp(result);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "PING");
        container.add(40964, result ? 1 : 0);
        return container.getContainer();
    }

    public boolean getResult() {
        return result;
    }
}
