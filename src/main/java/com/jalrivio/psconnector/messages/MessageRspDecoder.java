/*
 * Decodes response containers the same way as the request decoder: the operation name under tag
 * 40960 picks a response type, and that type's static decode reads the rest of the container. A
 * MessageDecodeException from any decoder is caught and logged. Null is returned in that case, and
 * also for an absent or unknown operation name, so callers must check for null before using the
 * result.
 */
package com.jalrivio.psconnector.messages;

import com.jalrivio.psconnector.messages.exception.MessageDecodeException;
import com.jalrivio.psconnector.messages.request.Info;
import com.jalrivio.psconnector.messages.response.GetRecordRsp;
import com.jalrivio.psconnector.messages.response.PingRsp;
import com.jalrivio.psconnector.messages.response.RefundRsp;
import com.jalrivio.psconnector.messages.response.ReportRsp;
import com.jalrivio.psconnector.messages.response.SaleRsp;
import com.jalrivio.psconnector.messages.response.SettleRsp;
import com.jalrivio.psconnector.messages.response.TestRsp;
import com.jalrivio.psconnector.messages.response.VoidRsp;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mirrors the request decoder but maps the same operation names to response types (INFO, which
 * has no response type, to Info), and adds PING and TEST.
 */
public final class MessageRspDecoder {
    private static final Logger log = LoggerFactory.getLogger(MessageReqDecoder.class);

    public static Message decode(TLVContainer tlvContainer) {
        var container = new TLVDataContainer(tlvContainer);
        // The name only drives the dispatch; every response decoder re-reads the same untouched
        // container for its own fields.
        var msgType = container.getString(40960);
        try {
            if (msgType != null) {
                switch (msgType) {
                    case "SALE" -> {
                        return SaleRsp.decode(tlvContainer);
                    }
                    case "REFUND" -> {
                        return RefundRsp.decode(tlvContainer);
                    }
                    case "VOID" -> {
                        return VoidRsp.decode(tlvContainer);
                    }
                    case "SETTLE" -> {
                        return SettleRsp.decode(tlvContainer);
                    }
                    case "INFO" -> {
                        // Because the request-side Info decoder is used, an INFO response must
                        // carry tags 40965 and 40966 like the request, or the result is null.
                        return Info.decode(tlvContainer);
                    }
                    case "GET_RECORD" -> {
                        return GetRecordRsp.decode(tlvContainer);
                    }
                    case "REPORT" -> {
                        return ReportRsp.decode(tlvContainer);
                    }
                    case "PING" -> {
                        return PingRsp.decode(tlvContainer);
                    }
                    case "TEST" -> {
                        return TestRsp.decode(tlvContainer);
                    }
                    default -> log.info("Unknown operation: {}", msgType);
                }
            } else {
                log.info("Unknown message");
            }
        } catch (MessageDecodeException e) {
            log.warn("Invalid parameters of message");
        }
        // Reached on every path that did not return a decoded message.
        return null;
    }
}
