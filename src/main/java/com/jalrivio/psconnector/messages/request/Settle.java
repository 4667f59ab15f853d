/*
 * Settle request carrying a single long crn under tag 40961. Decode fails when the tag is absent,
 * and encode writes the operation name SETTLE followed by the crn.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Settle implements Message {

    private final long crn;

    public Settle(long crn) {
        this.crn = crn;
    }

    public long getCrn() {
        return crn;
    }

    public static Settle decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var crn = container.getLong(40961);
        // The check comes before the Long is unboxed into the constructor's long.
        if (crn == null) throw new MessageDecodeException();
        return new Settle(crn);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "SETTLE");
        container.add(40961, crn);
        return container.getContainer();
    }
}
