/*
 * Holds a sale reply as immutable values and maps it to and from a TLV container. decode reads
 * amount, crn, response code, message, receipt and result flag by tag, requiring every one except
 * the receipt. encode writes them back after a 40960 entry holding SALE, with the boolean result
 * stored as 1 or 0.
 */
package com.jalrivio.psconnector.messages.response;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class SaleRsp implements Message {
    private final long amount;
    private final long crn;
    private final String rspCode;
    private final String message;
    private final String receipt;
    private final boolean result;

    /**
     * amount and crn share the long type, so passing them in the wrong order compiles. The last
     * two arguments are result and then receipt.
     */
    public SaleRsp(final long amount, final long crn, final String rspCode, final String message, final boolean result, final String receipt) {
        this.amount = amount;
        this.crn = crn;
        this.rspCode = rspCode;
        this.message = message;
        this.receipt = receipt;
        this.result = result;
    }

    /**
     * The 40960 name entry is ignored, so the caller picks this decoder on its own knowledge of
     * the reply type.
     */
    public static SaleRsp decode(final TLVContainer container) throws MessageDecodeException {
        TLVDataContainer data = new TLVDataContainer(container);
        Long amount = data.getLong(40962);
        Long crn = data.getLong(40961);
        String rspCode = data.getString(40965);
        String message = data.getString(40967);
        String receipt = data.getString(40968);
        Integer resultFlag = data.getInt(40964);
        // Any absent required tag ends decoding here, before unboxing could throw
        // NullPointerException. A missing receipt is let through as null.
        if (null == amount || null == crn || null == rspCode || null == message || null == resultFlag) {
            throw new MessageDecodeException();
        }
        // Only 1 counts as success; 0 and any other value give false.
        boolean result = 1 == resultFlag;
        return new SaleRsp(amount, crn, rspCode, message, result, receipt);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "SALE");
        container.add(40962, amount);
        container.add(40961, crn);
        container.add(40965, rspCode);
        container.add(40967, message);
        container.add(40968, receipt);
        container.add(40964, result ? 1 : 0);
        return container.getContainer();
    }

    public long getAmount() {
        return amount;
    }

    public long getCrn() {
        return crn;
    }

    public String getMessage() {
        return message;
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
