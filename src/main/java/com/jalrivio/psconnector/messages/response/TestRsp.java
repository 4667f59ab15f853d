/*
 * Holds a test reply made of a result flag and an optional response code, and maps it to and from
 * a TLV container. decode fails only when the flag is missing. encode writes the code and the flag
 * after a 40960 entry holding TEST.
 */
package com.jalrivio.psconnector.messages.response;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class TestRsp implements Message {
    private final boolean result;
    private final String rspCode;

    public TestRsp(final String rspCode, final boolean result) {
        this.result = result;
        this.rspCode = rspCode;
    }

    public static TestRsp decode(final TLVContainer container) throws MessageDecodeException {
        TLVDataContainer data = new TLVDataContainer(container);
        String rspCode = data.getString(40965);
        Integer resultFlag = data.getInt(40964);
        // rspCode is not checked and may be null. The flag must be present before it is unboxed on
        // the next line.
        if (null == resultFlag) {
            throw new MessageDecodeException();
        }
        // Exactly 1 maps to true; 0 or 2 map to false.
        boolean result = 1 == resultFlag;
        return new TestRsp(rspCode, result);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "TEST");
        container.add(40965, rspCode);
        container.add(40964, result ? 1 : 0);
        return container.getContainer();
    }

    public boolean getResult() {
        return result;
    }

    public String getRspCode() {
        return rspCode;
    }
}
