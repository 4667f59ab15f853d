/*
 * Requests a refund of an amount (long, tag 40962) against a crn (long, tag 40961) in a currency
 * (int, tag 40963), and decode requires all three. Encode writes the operation name REFUND
 * followed by the fields. Decode looks each field up by tag, so their order does not matter. Sale
 * uses the same tag layout, so only the operation name tells the two apart.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Refund implements Message {

    private final long amount;
    private final long crn;
    private final int currency;

    public Refund(long amount, long crn, int currency) {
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

    public static Refund decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var amount = container.getLong(40962);
        var crn = container.getLong(40961);
        var currency = container.getInt(40963);
        // Rejecting before the constructor call keeps a missing Long or Integer from being unboxed
        // into a primitive, which would throw NullPointerException.
        if (amount == null || crn == null || currency == null) throw new MessageDecodeException();
        return new Refund(amount, crn, currency);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "REFUND");
        container.add(40962, amount);
        container.add(40961, crn);
        container.add(40963, currency);
        return container.getContainer();
    }
}
