/*
 * Converts terminal protocol messages to and from tag-length-value byte buffers, with an optional
 * two-byte version marker in front. Static tables map each request or response field to its
 * numeric tag, and to an encoder lambda that reads a value off a message or a decoder lambda that
 * writes one onto it. decode reads the message ID tag first, builds the matching message, then
 * walks that message's field list and applies each decoder to the tag it finds. encode walks the
 * same kind of list, collects the non-null encoder outputs into a TLV list and prepends a marker
 * for version 2 or 3. The tables are filled in static blocks during class initialization, so they
 * are complete before any instance runs.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.tlv;

import by.synoza.pks.client.ui.ui.utils.socket.helpers.Amount;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.GPTLV_EMV;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.GPTLV_Generic;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.NativeTLVList;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.TLVDataSizeException;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.TLVEncodingException;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv.TagSizeException;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKProtocol;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKStatusMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKTransactionMessage;
import by.synoza.pks.client.ui.ui.utils.socket.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import timber.log.Timber;

import static by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors.formatedDateOrNull;
import static by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors.getBytesOrNull;
import static by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors.int2byte;
import static by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors.int2str;
import static by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors.str2int;

/**
 * Both directions share the same static tables, so every instance behaves the same way; decode
 * attaches the instance to each message it builds.
 */
public class TTKTLVProtocol extends TTKProtocol {

    /**
     * Two-byte frame markers: the 0x96 values match the prefixes decode strips from incoming
     * buffers, and the 0x97 values match the prefixes encode writes in front of outgoing ones.
     */
    public final int kTTK2Request = 0x96F2;
    public final int kTTK2Response = 0x97F2;
    public final int kTTK3Request = 0x96F3;
    public final int kTTK3Response = 0x97F3;
    /**
     * Field-to-tag tables that decode and encode choose between by direction. Many one-byte
     * response tags are the request tag with bit 0x80 set; for example TransactionAmount 0x04
     * becomes 0x84 and PAN 0x09 becomes 0x89.
     */
    public static HashMap<TTKField, Integer> request_tags = new HashMap<>();
    public static HashMap<TTKField, Integer> response_tags = new HashMap<>();

    static {
        request_tags.put(RequestFields.MessageID, 0x01);
        request_tags.put(RequestFields.ECRNumber, 0x02);
        request_tags.put(RequestFields.ERN, 0x03);
        request_tags.put(RequestFields.TransactionAmount, 0x04);
        request_tags.put(RequestFields.TransactionMode, 0x08);
        request_tags.put(RequestFields.PAN, 0x09);
        request_tags.put(RequestFields.InvoiceNumber, 0x0b);
        request_tags.put(RequestFields.AuthorizationID, 0x0c);
        request_tags.put(RequestFields.OrderDetails, 0x0d);
        request_tags.put(RequestFields.CommodityCode, 0x0e);
        request_tags.put(RequestFields.RRN, 0x18);
        request_tags.put(RequestFields.SRVSubFunction, 0x1a);
        request_tags.put(RequestFields.Currency, 0x1b);
        request_tags.put(RequestFields.InterfaceLanguage, 0x1c);
        request_tags.put(RequestFields.ReaderCommand, 0x1d);
        request_tags.put(RequestFields.LocalTime, 0x1e);
        // Tags above 0xFF take two bytes; InputCode and InputData sit in the same 0x1fXX range as
        // the status and input-prompt response tags in the third block.
        request_tags.put(RequestFields.InputCode, 0x1f00);
        request_tags.put(RequestFields.InputData, 0x1f01);
        request_tags.put(RequestFields.ExternalTrack2, 0x5f42);
        request_tags.put(RequestFields.ExternalPIN, 0x5f43);
        // HostConfig uses 0x5F00 in both tables, so it is the one field present in both directions
        // whose tag does not change.
        request_tags.put(RequestFields.HostConfig, 0x5F00);
    }

    static {
        // Response tags. Besides the plus-0x80 pattern, this table adds response-only fields,
        // including two-byte tags such as ApplicationID 0x9f06 and TC 0x9f26. LocalTime does not
        // follow the pattern: 0x1e becomes 0xce.
        response_tags.put(ResponseFields.MessageID, 0x81);
        response_tags.put(ResponseFields.ECRNumber, 0x82);
        response_tags.put(ResponseFields.ERN, 0x83);
        response_tags.put(ResponseFields.ResponseCode, 0x9b);
        response_tags.put(ResponseFields.TransactionAmount, 0x84);
        response_tags.put(ResponseFields.PAN, 0x89);
        response_tags.put(ResponseFields.InvoiceNumber, 0x8b);
        response_tags.put(ResponseFields.AuthorizationID, 0x8c);
        response_tags.put(ResponseFields.Date, 0x8d);
        response_tags.put(ResponseFields.Time, 0x8e);
        response_tags.put(ResponseFields.IssuerName, 0x8f);
        response_tags.put(ResponseFields.MerchantNo, 0x90);
        response_tags.put(ResponseFields.ProcessingCode, 0x91);
        response_tags.put(ResponseFields.POSEntryMode, 0x92);
        response_tags.put(ResponseFields.POSConditionCode, 0x93);
        response_tags.put(ResponseFields.CardholderVerificationCharacter, 0x94);
        response_tags.put(ResponseFields.TVR, 0x95);
        response_tags.put(ResponseFields.RRN, 0x98);
        response_tags.put(ResponseFields.BatchNo, 0x99);
        response_tags.put(ResponseFields.Receipt, 0x9c);
        response_tags.put(ResponseFields.TerminalID, 0x9d);
        response_tags.put(ResponseFields.ReceiptPDS, 0x9e);
        response_tags.put(ResponseFields.ReceiptSecondPDS, 0x9f0e);
        response_tags.put(ResponseFields.ApplicationID, 0x9f06);
        response_tags.put(ResponseFields.TC, 0x9f26);
        response_tags.put(ResponseFields.VisualHostResponse, 0xa0);
        response_tags.put(ResponseFields.Approve, 0xa1);
        response_tags.put(ResponseFields.TransactionAmount2, 0xa2);
        response_tags.put(ResponseFields.ApplicationLabel, 0x50);
        response_tags.put(ResponseFields.CurrencyAlpha, 0xc1);
        response_tags.put(ResponseFields.CurrencyDecimalPoint, 0xc2);
        response_tags.put(ResponseFields.ReaderCommandResult, 0xcd);
        response_tags.put(ResponseFields.LocalTime, 0xce);
    }

    static {
        // Status and input-prompt tags, all in the 0x1f70 to 0x1f7c range except HostConfig. This
        // block appends to the same response_tags map, so a field put twice would keep the tag
        // from the later put.
        response_tags.put(ResponseFields.StatusID, 0x1f70);
        response_tags.put(ResponseFields.StatusText, 0x1f71);
        response_tags.put(ResponseFields.InputTemplateID, 0x1f72);
        response_tags.put(ResponseFields.InputMinLength, 0x1f73);
        response_tags.put(ResponseFields.InputMaxLength, 0x1f74);
        response_tags.put(ResponseFields.InputFormat, 0x1f75);
        response_tags.put(ResponseFields.InputCaption, 0x1f76);
        response_tags.put(ResponseFields.InputText, 0x1f77);
        response_tags.put(ResponseFields.InputDefaultValue, 0x1f78);
        response_tags.put(ResponseFields.InputCurrency, 0x1f79);
        response_tags.put(ResponseFields.InputDecimalPoint, 0x1f7a);
        response_tags.put(ResponseFields.InputItems, 0x1f7b);
        response_tags.put(ResponseFields.Timeout, 0x1f7c);
        response_tags.put(ResponseFields.HostConfig, 0x5f00);
    }

    /**
     * Writes one tag's raw value onto the message. decode catches NumberFormatException and
     * IndexOutOfBoundsException thrown from here and rejects the whole message when it does.
     */
    interface TTKDecoder {
        void decode(TTKMessage result, byte[] data);
    }

    /**
     * Returns the bytes for one field, or null to leave the tag out of the output; an empty array
     * still produces a zero-length tag.
     */
    interface TTKEncoder {
        byte[] encode(TTKMessage message);
    }

    /**
     * Handlers keyed by field, covering both the request and the response enums. They are filled
     * once in the static block below and looked up field by field in decode and encode.
     */
    private static HashMap<TTKField, TTKEncoder> tag_encoders;
    private static HashMap<TTKField, TTKDecoder> tag_decoders;

    static {
        // The maps are created here, not where they are declared, so this must stay before every
        // register call. Static blocks run in textual order, and registering earlier would write
        // into a null map.
        tag_encoders = new HashMap<>();
        tag_decoders = new HashMap<>();

        // Header fields that every message kind shares work on the base TTKMessage type and need
        // no cast. The message ID travels as its valname text and is read back through
        // messageIDbyString.
        registerEncoder(ResponseFields.MessageID, message -> getBytesOrNull(message.getMessageID().valname()));
        registerEncoder(ResponseFields.ECRNumber, message -> getBytesOrNull(message.getECRNumber()));
        registerEncoder(ResponseFields.ERN, message -> getBytesOrNull(((TTKMessage) message).getERN().toString()));
        registerEncoder(RequestFields.MessageID, message -> getBytesOrNull(message.getMessageID().valname()));
        registerEncoder(RequestFields.ECRNumber, message -> getBytesOrNull(message.getECRNumber()));
        registerEncoder(RequestFields.ERN, message -> getBytesOrNull(message.getERN().toString()));

        // The ECR number stays a string in both directions, so leading zeros are kept.
        registerDecoder(ResponseFields.ECRNumber, (message, data) -> message.setECRNumber(new String(data)));
        // Long.parseLong throws NumberFormatException on text that is not digits, and decode turns
        // that into a null result for the whole message.
        registerDecoder(ResponseFields.ERN, (message, data) -> message.setERN(Long.parseLong(new String(data))));
        registerDecoder(ResponseFields.MessageID, (message, data) -> message.setMessageID(TTKProtocol.messageIDbyString(new String(data))));
        registerDecoder(RequestFields.ECRNumber, (message, data) -> message.setECRNumber(new String(data)));
        registerDecoder(RequestFields.ERN, (message, data) -> message.setERN(Long.parseLong(new String(data))));
        registerDecoder(RequestFields.MessageID, (message, data) -> message.setMessageID(TTKProtocol.messageIDbyString(new String(data))));

        // Input-prompt fields return an empty array, not null, so encode still emits each of these
        // tags with zero length.
        registerEncoder(ResponseFields.InputTemplateID, message -> new byte[0]);
        registerEncoder(ResponseFields.InputMinLength, message -> new byte[0]);
        registerEncoder(ResponseFields.InputMaxLength, message -> new byte[0]);
        registerEncoder(ResponseFields.InputFormat, message -> new byte[0]);
        registerEncoder(ResponseFields.InputCaption, message -> new byte[0]);
        registerEncoder(ResponseFields.InputText, message -> new byte[0]);
        registerEncoder(ResponseFields.InputDefaultValue, message -> new byte[0]);
        registerEncoder(ResponseFields.InputCurrency, message -> new byte[0]);
        registerEncoder(ResponseFields.InputDecimalPoint, message -> new byte[0]);
        registerEncoder(ResponseFields.InputItems, message -> new byte[0]);
        registerEncoder(ResponseFields.Timeout, message -> new byte[0]);
        // Request input fields get no-op decoders so that decode finds a handler and carries on;
        // their values are dropped.
        registerDecoder(RequestFields.InputCode, (message, data) -> {
        });
        registerDecoder(RequestFields.InputData, (message, data) -> {
        });

        registerEncoder(ResponseFields.StatusID, message -> getBytesOrNull(((TTKStatusMessage) message).getStatusId().value()));
        registerEncoder(ResponseFields.StatusText, message -> getBytesOrNull(((TTKStatusMessage) message).getStatusText()));
        // Timeout was registered above with an empty encoder. HashMap.put replaces that entry, so
        // this encoder, which reads getTimeout, is the one in effect.
        registerEncoder(ResponseFields.Timeout, message -> getBytesOrNull(((TTKStatusMessage) message).getTimeout()));

        // Transaction fields cast the message to TTKTransactionMessage, so these encoders only
        // apply to messages of that type.
        registerEncoder(ResponseFields.TransactionAmount, message -> encodeTransactionAmount((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.InvoiceNumber, message -> encodeInvoiceNumber((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.AuthorizationID, message -> encodeAuthorizationID((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ResponseCode, message -> encodeResponseCode((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.PAN, message -> encodePAN((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.Date, message -> encodeDate((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.Time, message -> encodeTime((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.IssuerName, message -> encodeIssuerName((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.MerchantNo, message -> encodeMerchantNo((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ProcessingCode, message -> encodeProcessingCode((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.POSEntryMode, message -> encodePOSEntryMode((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.POSConditionCode, message -> encodePOSConditionCode((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.CardholderVerificationCharacter, message -> encodeCardholderVerificationCharacter((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.TVR, message -> encodeTVR((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.RRN, message -> encodeRRN((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.BatchNo, message -> encodeBatchNo((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.Receipt, message -> encodeReceipt((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.TerminalID, message -> encodeTerminalID((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ReceiptPDS, message -> encodeReceiptPDS((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ReceiptSecondPDS, message -> encodeReceiptSecondPDS((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ApplicationID, message -> encodeApplicationID((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.TC, message -> encodeTC((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.VisualHostResponse, message -> encodeVisualHostResponse((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.Approve, message -> encodeApprove((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.TransactionAmount2, message -> encodeTransactionAmount2((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ApplicationLabel, message -> encodeApplicationLabel((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.ReaderCommandResult, message -> encodeReaderCommandResult((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.LocalTime, message -> encodeLocalTime((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.CurrencyAlpha, message -> encodeCurrencyAlpha((TTKTransactionMessage) message));
        registerEncoder(ResponseFields.CurrencyDecimalPoint, message -> encodeCurrencyDecimalPoint((TTKTransactionMessage) message));

        // Request encoders reuse the response helpers where the value is the same, such as
        // TransactionAmount, InvoiceNumber, PAN and RRN, so both directions format those fields
        // the same way.
        registerEncoder(RequestFields.TransactionAmount, message -> encodeTransactionAmount((TTKTransactionMessage) message));
        registerEncoder(RequestFields.TransactionMode, message -> encodeTransactionMode((TTKTransactionMessage)message));
        registerEncoder(RequestFields.InvoiceNumber, message -> encodeInvoiceNumber((TTKTransactionMessage) message));
        registerEncoder(RequestFields.AuthorizationID, message -> encodeAuthorizationID((TTKTransactionMessage) message));
        registerEncoder(RequestFields.SRVSubFunction, message -> encodeSrvSubFunction((TTKTransactionMessage)message));
        registerEncoder(RequestFields.Currency, message -> encodeCurrency((TTKTransactionMessage)message));
        registerEncoder(RequestFields.InterfaceLanguage, message -> encodeInterfaceLanguage((TTKTransactionMessage)message));
        registerEncoder(RequestFields.ReaderCommand, message -> encodeReaderCommand((TTKTransactionMessage)message));
        registerEncoder(RequestFields.LocalTime, message -> encodeLocalTime((TTKTransactionMessage)message));
        registerEncoder(RequestFields.RRN, message -> encodeRRN((TTKTransactionMessage)message));
        registerEncoder(RequestFields.OrderDetails, message -> encodeOrderDetails((TTKTransactionMessage)message));
        registerEncoder(RequestFields.PAN, message -> encodePAN((TTKTransactionMessage)message));
        registerEncoder(RequestFields.CommodityCode, message -> encodeCommodityCode((TTKTransactionMessage)message));
        registerEncoder(RequestFields.ExternalTrack2, message -> encodeExternalTrack2((TTKTransactionMessage)message));
        registerEncoder(RequestFields.ExternalPIN, message -> encodeExternalPIN((TTKTransactionMessage)message));
        registerEncoder(RequestFields.HostConfig, message -> encodeHostConfig((TTKTransactionMessage) message));

        // Decoders mirror the encoders: each helper turns the raw tag bytes back into the property
        // that the matching encoder reads.
        registerDecoder(RequestFields.TransactionAmount, (message, data) -> decodeTransactionAmount((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.TransactionMode, (message, data) -> decodeTransactionMode((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.InvoiceNumber, (message, data) -> decodeInvoiceNumber((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.AuthorizationID, (message, data) -> decodeAuthorizationID((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.SRVSubFunction, (message, data) -> decodeSrvSubFunction((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.Currency, (message, data) -> decodeCurrency((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.InterfaceLanguage, (message, data) -> decodeInterfaceLanguage((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.ReaderCommand, (message, data) -> decodeReaderCommand((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.LocalTime, (message, data) -> decodeLocalTime((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.RRN, (message, data) -> decodeRRN((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.OrderDetails, (message, data) -> decodeOrderDetails((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.PAN, (message, data) -> decodePAN((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.CommodityCode, (message, data) -> decodeCommodityCode((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.ExternalTrack2, (message, data) -> decodeExternalTrack2((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.ExternalPIN, (message, data) -> decodeExternalPIN((TTKTransactionMessage) message, data));
        registerDecoder(RequestFields.HostConfig, (message, data) -> decodeHostConfig((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.TransactionAmount, (message, data) -> decodeTransactionAmount((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.InvoiceNumber, (message, data) -> decodeInvoiceNumber((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.AuthorizationID, (message, data) -> decodeAuthorizationID((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ResponseCode, (message, data) -> decodeResponseCode((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.PAN, (message, data) -> decodePAN((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.Date, (message, data) -> decodeDate((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.Time, (message, data) -> decodeTime((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.IssuerName, (message, data) -> decodeIssuerName((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.MerchantNo, (message, data) -> decodeMerchantNo((TTKTransactionMessage) message, data));
        // ProcessingCode and POSEntryMode are each stored in their own property.
        registerDecoder(ResponseFields.ProcessingCode, (message, data) -> decodeProcessingCode((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.POSEntryMode, (message, data) -> ((TTKTransactionMessage) message).setPOSEntryMode(new String(data)));
        registerDecoder(ResponseFields.POSConditionCode, (message, data) -> decodePOSConditionCode((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.CardholderVerificationCharacter, (message, data) -> decodeCardholderVerificationCharacter((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.TVR, (message, data) -> decodeTVR((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.RRN, (message, data) -> decodeRRN((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.BatchNo, (message, data) -> decodeBatchNo((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.Receipt, (message, data) -> decodeReceipt((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.TerminalID, (message, data) -> decodeTerminalId((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ReceiptPDS, (message, data) -> decodeReceiptPDS((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ReceiptSecondPDS, (message, data) -> decodeReceiptSecondPDS((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ApplicationID, (message, data) -> decodeApplicationID((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.TC, (message, data) -> decodeTC((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.VisualHostResponse, (message, data) -> decodeVisualHostResponse((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.Approve, (message, data) -> decodeApprove((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.TransactionAmount2, (message, data) -> decodeTransactionAmount2((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ApplicationLabel, (message, data) -> decodeApplicationLabel((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.ReaderCommandResult, (message, data) -> decodeReaderCommandResult((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.LocalTime, (message, data) -> decodeLocalTime((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.CurrencyAlpha, (message, data) -> decodeCurrencyAlpha((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.CurrencyDecimalPoint, (message, data) -> decodeCurrencyDecimalPoint((TTKTransactionMessage) message, data));
        registerDecoder(ResponseFields.HostConfig, (message, data) -> decodeHostConfig((TTKTransactionMessage) message, data));
    }

    static void skipField(TTKTransactionMessage result, byte[] data) {

    }

    /**
     * Registering the same field again replaces the earlier handler, because HashMap.put
     * overwrites the entry.
     */
    protected static void registerDecoder(TTKField id, TTKDecoder d) {
        tag_decoders.put(id, d);
    }

    protected static void registerEncoder(TTKField id, TTKEncoder e) {
        tag_encoders.put(id, e);
    }

    @Override
    public byte[] buildHeader() {
        return null;
    }

    /**
     * Parses one buffer into a message. When the flag is true, the request tag table and the
     * message's request field list are used; otherwise the response ones are. The result is null
     * on null input, a malformed TLV body, a missing or unknown message ID, a listed field with no
     * decoder, or a decoder that fails with a number or index error. Listed fields whose tags are
     * absent are skipped.
     */
    @Override
    public TTKMessage decode(byte[] data, boolean ttk2) {
        // 1 - TTK < 2
        // 2 - TTK 2
        // 3 - TTK 3
        int final_ttk = 0;

        if (data == null) {
            return null;
        }

        // Version detection example: bytes 96 F3 fail this test, so final_ttk becomes 1, and the
        // next test then sets it to 3. Bytes without either marker stay at 1 and are parsed whole.
        // Only 0x96 markers are recognised here.
        if (data.length >= 2 && data[0] == (byte) 0x96 && data[1] == (byte) 0xF2) {
            // TTK 2
            final_ttk = 2;
        } else {
            final_ttk++;
        }

        if (data.length >= 2 && data[0] == (byte) 0x96 && data[1] == (byte) 0xF3) {
            // TTK 3
            final_ttk = 3;
        }


        // For versions 2 and 3 the two marker bytes are removed so the TLV parser starts at the
        // first tag; version 1 data has no marker and is used as it is.
        data = final_ttk > 1 ? Arrays.copyOfRange(data, 2, data.length) : data;

        NativeTLVList tlvlist;

        // Any of the three TLV parsing failures leaves no usable tag list, so the whole buffer is
        // rejected.
        try {
            tlvlist = new NativeTLVList(data);
        } catch (TLVEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (TLVDataSizeException e) {
            e.printStackTrace();
            return null;
        } catch (TagSizeException e) {
            e.printStackTrace();
            return null;
        }

        // create result
        Enum msid = ttk2 ? RequestFields.MessageID : ResponseFields.MessageID;
        // The message ID must be read first because it selects which message class, and so which
        // field list, gets built. Request buffers look it up under tag 0x01 and response buffers
        // under 0x81.
        GPTLV_Generic tag = tlvlist.get((ttk2 ? request_tags : response_tags).get(msid).intValue());
        if (tag == null) {
            Timber.d("No messageID tag in request");
            return null;
        }
        // Text that messageIDbyString cannot map gives null, and the buffer is rejected before any
        // message object is created.
        MessageID mid = TTKProtocol.messageIDbyString(new String(tag.getValue()));
        if (mid == null)
            return null;
        TTKMessage result = TTKMessage.createMessage(mid);
        // Stores the detected version; encode reads it back to choose the marker it prepends.
        result.setTTKVersion(final_ttk);

        result.setProtocol(this);

        // The same flag chooses both the field list and the tag table, so request fields are
        // always looked up in the request table and response fields in the response table.
        ArrayList<TTKField> fields = ttk2 ? result.getRequestFields() : result.getResponseFields();
        HashMap<TTKField, Integer> tags = ttk2 ? request_tags : response_tags;

        // Fields are decoded in the order the message lists them. Tags in the buffer that are not
        // in that list are ignored, and listed fields whose tag is absent keep the value the new
        // message started with.
        for (TTKField f : fields) {
            Integer tag_id = tags.get(f);
            TTKDecoder decoder = tag_decoders.get(f);
            // A listed field with no registered decoder stops the whole decode instead of skipping
            // only that field.
            if (decoder == null) {
                Timber.d("parseMessage: unknown decoder for " + f.toString());
                return null;
            }
            // The tag for the same field differs between directions; for example RRN is 0x18 in a
            // request and 0x98 in a response.
            GPTLV_Generic gptlv_generic = tlvlist.get(tag_id);
            // tag found ?
            if (gptlv_generic == null) {
                continue;
            }
            // decode
            try {
                // An ArrayIndexOutOfBoundsException from one-byte readers such as decodeApprove on
                // an empty value is also an IndexOutOfBoundsException, so it is caught here.
                decoder.decode(result, gptlv_generic.getValue());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                Timber.d("Bad data for field " + f.toString());
                return null;
            }
            Timber.d("Decoded " + f.toString());
        }

        return result;
    }

    /**
     * Builds the wire bytes by walking the request or response field list, chosen by isRequest,
     * and adding one TLV entry for each non-null encoder result. Any tag or length error from the
     * TLV layer makes the whole result null. Version 2 and 3 messages get a 0x97 marker prefix;
     * any other version is sent as the bare TLV list.
     */
    @Override
    public byte[] encode(TTKMessage message) {
        ArrayList<TTKField> fields = message.isRequest() ? message.getRequestFields() : message.getResponseFields();
        HashMap<TTKField, Integer> tags = message.isRequest() ? request_tags : response_tags;
        // Tags are added in field-list order, so the output follows the order of getRequestFields
        // or getResponseFields, not the order of tag values.
        NativeTLVList tlvList = new NativeTLVList();
        for (TTKField f : fields) {
            // find field id
            Integer id = tags.get(f);

            TTKEncoder e = tag_encoders.get(f);
            if (e == null)
                Timber.d("no encoder for requested field: " + f.toString());
            // A null value means the property is unset, and the tag is left out. Fields whose
            // encoders return an empty array still go through.
            byte[] value = e.encode(message);
            // do not add empty fields
            if (value == null)
                continue;

            try {
                // Every tag, whether one or two bytes, is wrapped as a GPTLV_EMV; a size error
                // here discards the list built so far.
                tlvList.addTag(new GPTLV_EMV(id, value));
            } catch (TagSizeException e1) {
                e1.printStackTrace();
                Timber.d("Bad data for field " + f.toString());
                return null;
            } catch (TLVDataSizeException e1) {
                e1.printStackTrace();
                Timber.d("Bad data for field " + f.toString());
                return null;
            }
            Timber.d("Encoded field " + f.toString() + "[" + Integer.toHexString(id) + "]");
        }
        // Example: a version 3 message whose list encodes to bytes B is sent as 97 F3 followed by
        // B, while decode accepts 96 F3 as the incoming marker.
        if (message.getTTKVersion() == 2) {
            return Utils.concat(new byte[]{(byte) 0x97, (byte) 0xF2}, tlvList.getBytes());
        } else if (message.getTTKVersion() == 3) {
            return Utils.concat(new byte[]{(byte) 0x97, (byte) 0xF3}, tlvList.getBytes());
        }
        return tlvList.getBytes();
    }

    static void decodeReaderCommandResult(TTKTransactionMessage result, byte[] data) {
        result.setReaderCommandResult(data);
    }

    static byte[] encodeVisualHostResponse(TTKTransactionMessage message) {
        return getBytesOrNull(message.getVisualHostResponse());
    }

    /**
     * Text fields are built with new String(data), which uses the platform default charset, so how
     * non-ASCII receipt text reads depends on that default.
     */
    static void decodeReceipt(TTKTransactionMessage result, byte[] data) {
        result.setReceipt(new String(data));
    }

    /**
     * PDS receipt blocks are kept as raw bytes, not text, and encodeReceiptPDS returns them
     * unchanged.
     */
    static void decodeReceiptPDS(TTKTransactionMessage result, byte[] data) {
        result.setReceiptPDS(data);
    }

    static void decodeReceiptSecondPDS(TTKTransactionMessage result, byte[] data) {
        result.setReceiptSecondDds(data);
    }

    static void decodeResponseCode(TTKTransactionMessage result, byte[] data) {
        result.setResponseCode(new String(data));
    }

    /**
     * Reads only the first byte. An empty value throws ArrayIndexOutOfBoundsException, which
     * decode catches and reports as bad data for the field.
     */
    static void decodeSrvSubFunction(TTKTransactionMessage result, byte[] data) {
        result.setSrvSubFunction(ServiceFunction.fromByte(data[0]));
    }

    static void decodeTC(TTKTransactionMessage result, byte[] data) {
        result.setTC(data);
    }

    /**
     * TVR and TC are kept as raw bytes, and their encoders return the same arrays.
     */
    static void decodeTVR(TTKTransactionMessage result, byte[] data) {
        result.setTVR(data);
    }

    static void decodeTerminalId(TTKTransactionMessage result, byte[] data) {
        result.setTerminalId(new String(data));
    }

    /**
     * Picks the pattern by length. Six bytes such as 143005 parse as 14:30:05 with shortTime
     * false. Any other length is parsed as HHmm, for example 1430, with shortTime set to true and
     * the seconds left at zero.
     */
    static void decodeTime(TTKTransactionMessage result, byte[] data) {
        SimpleDateFormat dateFormat;
        if (data.length == 6) {
            dateFormat = new SimpleDateFormat("HHmmss");
            result.setShortTime(false);
        } else {
            dateFormat = new SimpleDateFormat("HHmm");
            result.setShortTime(true);
        }

        try {
            result.setTime(dateFormat.parse(new String(data)));
        } catch (ParseException e) {
            e.printStackTrace();
            result.setLocalTime(null);
        }
    }

    /**
     * The amount is stored through setStrippedStr, the same form that encodeTransactionAmount
     * reads back with getStrippedStr.
     */
    static void decodeTransactionAmount(TTKTransactionMessage result, byte[] data) {
        Amount amount = new Amount();
        amount.setStrippedStr(new String(data));
        result.setTransactionAmount(amount);
    }

    static void decodeTransactionAmount2(TTKTransactionMessage result, byte[] data) {
        Amount amount = new Amount();
        amount.setStrippedStr(new String(data));
        result.setTransactionAmount2(amount);
    }

    /**
     * Transaction mode is opaque bytes in both directions; encodeTransactionMode returns the
     * stored array as it is.
     */
    static void decodeTransactionMode(TTKTransactionMessage result, byte[] data) {
        result.setTransactionMode(data);
    }

    static void decodeVisualHostResponse(TTKTransactionMessage result, byte[] data) {
        result.setVisualHostResponse(new String(data));
    }

    /**
     * Raw-byte encoders return the property itself, so an unset property yields null and encode
     * leaves the tag out.
     */
    static byte[] encodeApplicationID(TTKTransactionMessage message) {
        return message.getApplicationID();
    }

    static byte[] encodeApplicationLabel(TTKTransactionMessage message) {
        return getBytesOrNull(message.getApplicationLabel());
    }

    static byte[] encodeApprove(TTKTransactionMessage message) {
        return getBytesOrNull(message.getApprove());
    }

    static byte[] encodeAuthorizationID(TTKTransactionMessage message) {
        return getBytesOrNull(message.getAuthorizationID());
    }

    static byte[] encodeBatchNo(TTKTransactionMessage message) {
        return getBytesOrNull(message.getBatchNo());
    }

    static byte[] encodeCardholderVerificationCharacter(TTKTransactionMessage message) {
        return getBytesOrNull(message.getCardholderVerificationCharacter());
    }

    static byte[] encodeCommodityCode(TTKTransactionMessage message) {
        return getBytesOrNull(message.getCommodityCode());
    }

    /**
     * The numeric currency goes out as text through int2str and comes back through str2int in
     * decodeCurrency. The invoice number and the currency decimal point use the same pair.
     */
    static byte[] encodeCurrency(TTKTransactionMessage message) {
        return getBytesOrNull(int2str(message.getCurrency()));
    }

    static byte[] encodeCurrencyAlpha(TTKTransactionMessage message) {
        return getBytesOrNull(message.getCurrencyAlpha());
    }

    static byte[] encodeCurrencyDecimalPoint(TTKTransactionMessage message) {
        return getBytesOrNull(int2str(message.getCurrencyDecimalPoint()));
    }

    /**
     * Both the date and the time tags come from getDateTime, formatted here as ddMMyyyy and in
     * encodeTime as HHmmss. Outgoing values therefore always use the long forms, even though
     * decodeDate and decodeTime also accept short ones.
     */
    static byte[] encodeDate(TTKTransactionMessage message) {
        return getBytesOrNull(formatedDateOrNull("ddMMyyyy", message.getDateTime()));
    }


    static byte[] encodeExternalPIN(TTKTransactionMessage message) {
        return getBytesOrNull(message.getExternalPIN());
    }

    static byte[] encodeExternalTrack2(TTKTransactionMessage message) {
        return getBytesOrNull(message.getExternalTrak2());
    }

    static void decodeApplicationID(TTKTransactionMessage result, byte[] data) {
        result.setApplicationID(data);
    }

    static byte[] encodeInterfaceLanguage(TTKTransactionMessage message) {
        return getBytesOrNull(message.getInterfaceLanguage());
    }

    static void decodeApplicationLabel(TTKTransactionMessage result, byte[] data) {
        result.setApplicationLabel(new String(data));
    }

    static byte[] encodeInvoiceNumber(TTKTransactionMessage message) {
        return getBytesOrNull(int2str(message.getInvoiceNumber()));
    }

    /**
     * Keeps the first byte as a char and ignores any further bytes; an empty value raises an index
     * error that decode catches.
     */
    static void decodeApprove(TTKTransactionMessage result, byte[] data) {
        result.setApprove((char) data[0]);
    }

    static byte[] encodeIssuerName(TTKTransactionMessage message) {
        return getBytesOrNull(message.getIssuerName());
    }

    private static void decodeHostConfig(TTKTransactionMessage result, byte[] data) {
        result.setHostConfig(new String(data));
    }

    static void decodeAuthorizationID(TTKTransactionMessage result, byte[] data) {
        result.setAuthorizationID(new String(data));
    }

    /**
     * Uses the fourteen-character yyyyMMddHHmmss pattern, the same one decodeLocalTime parses, so
     * local time is carried to the second.
     */
    static byte[] encodeLocalTime(TTKTransactionMessage message) {
        return getBytesOrNull(formatedDateOrNull("yyyyMMddHHmmss", message.getLocalTime()));
    }

    private static byte[] encodeHostConfig(TTKTransactionMessage message) {
        return getBytesOrNull(message.getHostConfig());
    }

    /**
     * The batch number arrives as digit text and is stored as an int through str2int.
     */
    static void decodeBatchNo(TTKTransactionMessage result, byte[] data) {
        result.setBatchNo(str2int(new String(data)));
    }

    static byte[] encodeMerchantNo(TTKTransactionMessage message) {
        return getBytesOrNull(message.getMerchantNo());
    }

    static void decodeCardholderVerificationCharacter(TTKTransactionMessage result, byte[] data) {
        result.setCardholderVerificationCharacter(new String(data));
    }

    static byte[] encodeOrderDetails(TTKTransactionMessage message) {
        return getBytesOrNull(message.getOrderDetails());
    }

    static void decodeCommodityCode(TTKTransactionMessage result, byte[] data) {
        result.setCommodityCode(new String(data));
    }

    static byte[] encodePAN(TTKTransactionMessage message) {
        return getBytesOrNull(message.getPAN());
    }

    static void decodeCurrency(TTKTransactionMessage result, byte[] data) {
        result.setCurrency(str2int(new String(data)));
    }

    static byte[] encodePOSConditionCode(TTKTransactionMessage message) {
        return getBytesOrNull(message.getPOSConditionCode());
    }

    static void decodeCurrencyAlpha(TTKTransactionMessage result, byte[] data) {
        result.setCurrencyAlpha(new String(data));
    }

    static byte[] encodePOSEntryMode(TTKTransactionMessage message) {
        return getBytesOrNull(message.getPOSEntryMode());
    }

    static void decodeCurrencyDecimalPoint(TTKTransactionMessage result, byte[] data) {
        result.setCurrencyDecimalPoint(str2int(new String(data)));
    }

    static byte[] encodeProcessingCode(TTKTransactionMessage message) {
        return getBytesOrNull(message.getProcessingCode());
    }

    /**
     * Eight bytes parse as ddMMyyyy with shortDate false. Any other length is read as ddMM and
     * flagged short, so the year is not in the data and takes the formatter's default.
     */
    static void decodeDate(TTKTransactionMessage result, byte[] data) {
        SimpleDateFormat dateFormat;
        if (data.length == 8) {
            dateFormat = new SimpleDateFormat("ddMMyyyy");
            result.setShortDate(false);
        } else {
            dateFormat = new SimpleDateFormat("ddMM");
            result.setShortDate(true);
        }

        try {
            result.setDate(dateFormat.parse(new String(data)));
        } catch (ParseException e) {
            e.printStackTrace();
            result.setDatetime(null);
        }
    }

    static byte[] encodeRRN(TTKTransactionMessage message) {
        return getBytesOrNull(message.getRRN());
    }

    static void decodeExternalPIN(TTKTransactionMessage result, byte[] data) {
        result.setExternalPIN(new String(data));
    }

    /**
     * The reader command and its result are opaque byte arrays passed through unchanged; the
     * command goes in request tag 0x1d and the result in response tag 0xcd.
     */
    static byte[] encodeReaderCommand(TTKTransactionMessage message) {
        return message.getReaderCommand();
    }

    static void decodeExternalTrack2(TTKTransactionMessage result, byte[] data) {
        result.setExternalTrak2(new String(data));
    }

    static byte[] encodeReaderCommandResult(TTKTransactionMessage message) {
        return message.getReaderCommandResult();
    }

    static void decodeInterfaceLanguage(TTKTransactionMessage result, byte[] data) {
        result.setInterfaceLanguage(new String(data));
    }

    static byte[] encodeReceipt(TTKTransactionMessage message) {
        return getBytesOrNull(message.getReceipt());
    }

    static void decodeInvoiceNumber(TTKTransactionMessage result, byte[] data) {
        result.setInvoiceNumber(str2int(new String(data)));
    }

    static byte[] encodeReceiptPDS(TTKTransactionMessage message) {
        return message.getReceiptPDS();
    }

    static void decodeIssuerName(TTKTransactionMessage result, byte[] data) {
        result.setIssuerName(new String(data));
    }

    static byte[] encodeReceiptSecondPDS(TTKTransactionMessage message) {
        return message.getReceiptSecondPDS();
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared;
     * SimpleDateFormat is not thread-safe. A parse failure sets the local time to null instead of
     * propagating.
     */
    static void decodeLocalTime(TTKTransactionMessage result, byte[] data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            result.setLocalTime(dateFormat.parse(new String(data)));
        } catch (ParseException e) {
            e.printStackTrace();
            result.setLocalTime(null);
        }
    }

    static byte[] encodeResponseCode(TTKTransactionMessage message) {
        return getBytesOrNull(message.getResponseCode());
    }

    static void decodeMerchantNo(TTKTransactionMessage result, byte[] data) {
        result.setMerchantNo(new String(data));
    }

    /**
     * Sends a single byte, the element at index 3 of int2byte's result for the sub-function value.
     * decodeSrvSubFunction reads that byte back from data[0] through ServiceFunction.fromByte. A
     * null sub-function leaves the tag out.
     */
    static byte[] encodeSrvSubFunction(TTKTransactionMessage message) {
        if (message.getSrvSubFunction() == null) {
            return null;
        }
        return new byte[]{int2byte(message.getSrvSubFunction().value())[3]};
    }

    static void decodeOrderDetails(TTKTransactionMessage result, byte[] data) {
        result.setOrderDtails(new String(data));
    }

    static byte[] encodeTC(TTKTransactionMessage message) {
        return message.getTC();
    }

    static void decodePAN(TTKTransactionMessage result, byte[] data) {
        result.setPAN(new String(data));
    }

    static byte[] encodeTVR(TTKTransactionMessage message) {
        return message.getTVR();
    }

    static void decodePOSConditionCode(TTKTransactionMessage result, byte[] data) {
        result.setPOSConditionCode(new String(data));
    }

    static byte[] encodeTerminalID(TTKTransactionMessage message) {
        return getBytesOrNull(message.getTerminalID());
    }

    static void decodeProcessingCode(TTKTransactionMessage result, byte[] data) {
        result.setProcessingCode(new String(data));
    }

    static byte[] encodeTime(TTKTransactionMessage message) {
        return getBytesOrNull(formatedDateOrNull("HHmmss", message.getDateTime()));
    }

    /**
     * The null check returns null for an unset amount instead of dereferencing it, and encode
     * treats that null as an absent tag.
     */
    static byte[] encodeTransactionAmount(TTKTransactionMessage message) {

        if (message.getTransactionAmount() == null) {
            return null;
        }
        return getBytesOrNull(message.getTransactionAmount().getStrippedStr());
    }

    static void decodeRRN(TTKTransactionMessage result, byte[] data) {
        result.setRRN(new String(data));
    }

    /**
     * Follows the same rule as encodeTransactionAmount, for the second amount tag 0xa2.
     */
    static byte[] encodeTransactionAmount2(TTKTransactionMessage message) {
        if (message.getTransactionAmount2() == null) {
            return null;
        }
        return getBytesOrNull(message.getTransactionAmount2().getStrippedStr());
    }

    static void decodeReaderCommand(TTKTransactionMessage result, byte[] data) {
        result.setReaderCommand(data);
    }

    static byte[] encodeTransactionMode(TTKTransactionMessage message) {
        return message.getTransactionMode();
    }
}
