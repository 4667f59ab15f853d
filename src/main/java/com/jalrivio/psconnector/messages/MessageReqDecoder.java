/*
 * Turns an incoming TLV container into a request message by reading the operation name under tag
 * 40960 and passing the whole container to the matching request type's static decode. Each of
 * those decoders reads its own tags and throws MessageDecodeException when a required one is
 * absent. That exception is caught here, so the caller gets null for an absent name, an
 * unrecognised name or missing fields, and only the log line tells these cases apart.
 */
package com.jalrivio.psconnector.messages;

import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psconnector.messages.request.GetRecord;
import com.jalrivio.psconnector.messages.request.Info;
import com.jalrivio.psconnector.messages.request.Refund;
import com.jalrivio.psconnector.messages.request.Report;
import com.jalrivio.psconnector.messages.request.Sale;
import com.jalrivio.psconnector.messages.request.Settle;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MessageReqDecoder {
    private static final Logger log = LoggerFactory.getLogger(MessageReqDecoder.class);

    public static Message decode(TLVContainer tlvContainer) {
        // This wrapper is used only to read the operation name; each decoder receives the original
        // container and wraps it again to read its own fields.
        var container = new TLVDataContainer(tlvContainer);
        var msgType = container.getString(40960);
        try {
            if (msgType != null) {
                switch (msgType) {
                    case "SALE" -> {
                        return Sale.decode(tlvContainer);
                    }
                    case "REFUND" -> {
                        return Refund.decode(tlvContainer);
                    }
                    case "VOID" -> {
                        // fully qualified to avoid clashing with java.lang.Void
                        return com.jalrivio.psconnector.messages.request.Void.decode(tlvContainer);
                    }
                    case "SETTLE" -> {
                        return Settle.decode(tlvContainer);
                    }
                    case "INFO" -> {
                        return Info.decode(tlvContainer);
                    }
                    case "GET_RECORD" -> {
                        return GetRecord.decode(tlvContainer);
                    }
                    case "REPORT" -> {
                        return Report.decode(tlvContainer);
                    }
                    // Matching on the string is case-sensitive, so a name such as "sale" lands
                    // here and the method returns null.
                    default -> log.info("Unknown operation: {}", msgType);
                }
            } else {
                log.info("Unknown message");
            }
        } catch (MessageDecodeException e) {
            log.warn("Invalid parameters of message");
        }
        return null;
    }
}
