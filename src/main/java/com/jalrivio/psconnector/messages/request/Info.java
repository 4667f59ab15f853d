/*
 * Holds a code (int, tag 40965), a value (tag 40966) and an optional message (tag 40967). The
 * two-argument constructor leaves the message null. Encode then leaves tag 40967 out, and decode
 * reads it back as null, so an absent message survives a round trip.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Info implements Message {

    private final int code;
    private final String value;
    private final String message;

    public Info(int code, String value, String message) {
        this.code = code;
        this.value = value;
        this.message = message;
    }

    public Info(int code, String value) {
        this.code = code;
        this.value = value;
        this.message = null;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public static Info decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var code = container.getInt(40965);
        var val = container.getString(40966);
        var msg = container.getString(40967);
        // Both null checks are evaluated. A missing code or value rejects the container, while a
        // missing message is accepted and stays null.
        if (code == null | val == null) throw new MessageDecodeException();
        return new Info(code, val, msg);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "INFO");
        container.add(40965, code);
        container.add(40966, value);
        // The tag is skipped rather than written empty, which keeps it absent for decode's
        // null-on-absence reading.
        if(message != null) container.add(40967, message);
        return container.getContainer();
    }
}
