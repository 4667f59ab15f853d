/*
 * Sale request with an amount (long, tag 40962), a crn (long, tag 40961) and a currency (int, tag
 * 40963). It has the same layout and rules as Refund, and only the operation name SALE differs.
 * Decode accepts the container only when all three tags are present, and encode writes them back
 * under the same tags.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Sale implements Message {

    private final long amount;
    private final long crn;
    private final int currency;

    public Sale(long amount, long crn, int currency) {
        this.amount = amount;
        this.crn = crn;
        this.currency = currency;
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

    public static Sale decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var amount = container.getLong(40962);
        var crn = container.getLong(40961);
        var currency = container.getInt(40963);
        // For example, a container with amount 1500 and crn 7 but no currency tag throws here, and
        // MessageReqDecoder turns that into a null result.
        if (amount == null || crn == null || currency == null) throw new MessageDecodeException();
        return new Sale(amount, crn, currency);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "SALE");
        container.add(40962, amount);
        container.add(40961, crn);
        container.add(40963, currency);
        return container.getContainer();
    }
}
