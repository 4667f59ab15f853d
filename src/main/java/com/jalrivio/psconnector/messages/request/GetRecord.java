/*
 * Names one record by a long crn stored under tag 40961, next to the operation name GET_RECORD.
 * Decode and encode use the same tag, so a round trip keeps the value.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class GetRecord implements Message {

    private final long crn;

    public GetRecord(long crn) {
        this.crn = crn;
    }

    public long getCrn() {
        return crn;
    }

    public static GetRecord decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var crn = container.getLong(40961);
        // getLong gives a boxed Long, so this check must come before the value is unboxed into the
        // constructor's long, or a missing tag would throw NullPointerException instead.
        if (crn == null) throw new MessageDecodeException();
        return new GetRecord(crn);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "GET_RECORD");
        container.add(40961, crn);
        return container.getContainer();
    }
}
