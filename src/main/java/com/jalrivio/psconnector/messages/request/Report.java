/*
 * Carries one int code under tag 40965, the same tag Info uses for its code. Decode requires it,
 * and encode writes the operation name REPORT followed by the code. There is no getter, so the
 * code is exposed only through encode.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Report implements Message {

    private final int code;

    public Report(int code) {
        this.code = code;
    }

    public static Report decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var code = container.getInt(40965);
        // Checked before unboxing into the int constructor parameter.
        if (code == null) throw new MessageDecodeException();
        return new Report(code);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "REPORT");
        container.add(40965, code);
        return container.getContainer();
    }
}
