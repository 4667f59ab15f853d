/*
 * Holds a report reply with a response code, receipt and result flag, and maps it to and from a
 * TLV container. decode needs the receipt and the flag but accepts a missing response code. encode
 * writes the three fields after a 40960 entry holding REPORT.
 */
package com.jalrivio.psconnector.messages.response;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class ReportRsp implements Message {
    private final String rspCode;
    private final String receipt;
    private final boolean result;

    /**
     * result is passed before receipt, although the field order differs.
     */
    public ReportRsp(final String rspCode, final boolean result, final String receipt) {
        this.rspCode = rspCode;
        this.receipt = receipt;
        this.result = result;
    }

    public static ReportRsp decode(final TLVContainer container) throws MessageDecodeException {
        TLVDataContainer data = new TLVDataContainer(container);
        String rspCode = data.getString(40965);
        String receipt = data.getString(40968);
        Integer resultFlag = data.getInt(40964);
        // Unlike the transaction replies, the receipt is required here and rspCode may stay null.
        // The flag is checked before unboxing so its absence raises MessageDecodeException.
        if (null == resultFlag || null == receipt) {
            throw new MessageDecodeException();
        }
        // Exactly 1 means success; 0 or 5, for example, give false.
        boolean result = 1 == resultFlag;
        return new ReportRsp(rspCode, result, receipt);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "REPORT");
        container.add(40965, rspCode);
        container.add(40968, receipt);
        container.add(40964, result ? 1 : 0);
        return container.getContainer();
    }

    public String getReceipt() {
        return receipt;
    }

    public boolean getResult() {
        return result;
    }

    public String getRspCode() {
        return rspCode;
    }
}
