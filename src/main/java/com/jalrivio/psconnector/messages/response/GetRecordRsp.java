/*
 * Holds a get-record reply as immutable values and converts it to and from a TLV container keyed
 * by numeric tags. decode reads the amount, crn, currency, response code, receipt and result flag,
 * rejects the container if any of these except the receipt is absent, and builds an instance.
 * encode writes the same tags back, plus a 40960 entry holding the text GET_RECORD.
 */
package com.jalrivio.psconnector.messages.response;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class GetRecordRsp implements Message {
    private final long amount;
    private final long crn;
    private final int currency;
    private final String rspCode;
    private final boolean result;
    private final String receipt;

    /**
     * amount and crn are both long, so swapping them compiles silently. Note also that result
     * comes before receipt here, unlike the field order.
     */
    public GetRecordRsp(final long amount, final long crn, final int currency, final String rspCode, final boolean result, final String receipt) {
        this.amount = amount;
        this.crn = crn;
        this.currency = currency;
        this.rspCode = rspCode;
        this.result = result;
        this.receipt = receipt;
    }

    /**
     * The 40960 name entry is never read, so the caller must already know the container holds this
     * kind of reply.
     */
    public static GetRecordRsp decode(final TLVContainer container) throws MessageDecodeException {
        TLVDataContainer data = new TLVDataContainer(container);
        Long amount = data.getLong(40962);
        Long crn = data.getLong(40961);
        Integer currency = data.getInt(40963);
        String rspCode = data.getString(40965);
        String receipt = data.getString(40968);
        Integer resultFlag = data.getInt(40964);
        // Only receipt may be missing and stay null. The check has to run before the constructor
        // call, because unboxing a null Long or Integer there would throw NullPointerException
        // instead of MessageDecodeException.
        if (null == amount || null == crn || null == rspCode || null == currency || null == resultFlag) {
            throw new MessageDecodeException();
        }
        // Only a flag of exactly 1 means success: 0, 2 or -1 all give false.
        boolean result = 1 == resultFlag;
        return new GetRecordRsp(amount, crn, currency, rspCode, result, receipt);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "GET_RECORD");
        container.add(40962, amount);
        container.add(40961, crn);
        container.add(40963, currency);
        container.add(40965, rspCode);
        container.add(40968, receipt);
        // The boolean goes back out as 1 or 0, the values decode maps to true and false.
        container.add(40964, result ? 1 : 0);
        return container.getContainer();
    }

    public long getAmount() {
        return amount;
    }

    public long getCrn() {
        return crn;
    }

    public int getCurrency() {
        return currency;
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
