/*
 * Void request that names a transaction by a required crn (tag 40961), with an optional amount
 * (tag 40962). The one-argument constructor leaves the amount null. Decode accepts a container
 * with no amount, and encode writes tag 40962 only when an amount is set, so its absence survives
 * a round trip.
 */
package com.jalrivio.psconnector.messages.request;

import com.jalrivio.psconnector.messages.Message;
import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

public class Void implements Message {

    private final long crn;
    /**
     * Boxed so that null can mean no amount was given.
     */
    private final Long amount;

    public Void(long crn) {
        this.crn = crn;
        this.amount = null;
    }

    public Void(long crn, Long amount) {
        this.crn = crn;
        this.amount = amount;
    }

    public long getCrn() {
        return crn;
    }

    public Long getAmount() {
        return amount;
    }


    public static Void decode(TLVContainer tlvContainer) throws MessageDecodeException {
        var container = new TLVDataContainer(tlvContainer);
        var crn = container.getLong(40961);
        var amount = container.getLong(40962);
        // Only the crn is required; a missing amount is passed through as null.
        if (crn == null) throw new MessageDecodeException();
        return new Void(crn, amount);
    }

    @Override
    public TLVContainer encode() {
        TLVDataContainer container = new TLVDataContainer();
        container.add(40960, "VOID");
        container.add(40961, crn);
        // Left out rather than written, so decode sees it as absent.
        if (amount != null) container.add(40962, amount);
        return container.getContainer();
    }
}
