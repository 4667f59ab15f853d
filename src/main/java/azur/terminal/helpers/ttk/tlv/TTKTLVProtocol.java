/*
 * Converts TTK messages to and from a BER-TLV byte stream, with TTK versions 2 and 3 marked by a
 * two-byte prefix. A static initialiser fills two tables that map each request or response field
 * to its TLV tag number. It fills two more tables that map each field to a small encoder or
 * decoder lambda, which moves one value between a TTKMessage getter or setter and raw bytes.
 * decode strips the version prefix and parses the TLV list. It then reads the message-ID tag,
 * passes that ID to TTKMessage.createMessage, and runs the decoder of every field the created
 * message declares and the data contains. encode walks the same declared fields, adds every
 * non-null encoder result as a tag, and puts a version prefix in front for versions 2 and 3.
 */
package azur.terminal.helpers.ttk.tlv;

import android.util.Log;

import azur.terminal.helpers.Amount;
import azur.terminal.helpers.tlv.GPTLV_EMV;
import azur.terminal.helpers.tlv.GPTLV_Generic;
import azur.terminal.helpers.tlv.NativeTLVList;
import azur.terminal.helpers.tlv.TLVDataSizeException;
import azur.terminal.helpers.tlv.TLVEncodingException;
import azur.terminal.helpers.tlv.TagSizeException;
import azur.terminal.helpers.ttk.TTKMessage;
import azur.terminal.helpers.ttk.TTKProtocol;
import azur.terminal.helpers.ttk.TTKStatusMessage;
import azur.terminal.helpers.ttk.TTKTransactionMessage;
import azur.terminal.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

import static azur.terminal.helpers.Convertors.formatedDateOrNull;
import static azur.terminal.helpers.Convertors.getBytesOrNull;
import static azur.terminal.helpers.Convertors.int2byte;
import static azur.terminal.helpers.Convertors.int2str;
import static azur.terminal.helpers.Convertors.str2int;

// That protocol support TTK tags version 2 and 3

public class TTKTLVProtocol extends TTKProtocol {
    /**
     * Each constant packs a two-byte version marker: the high byte is 0x96 for requests or 0x97
     * for responses, and the low byte is 0xF2 for version 2 or 0xF3 for version 3. decode and
     * encode below compare and write these bytes as literals rather than reading these fields.
     */
    final public int kTTK2Request =0x96F2;	// 96 F2  base TTK tag to detect version 2
    final public int kTTK2Response=0x97F2;	// 97 F2

    /**
     * Version 3 markers, with the same layout as the version 2 pair and low byte 0xF3.
     */
    final public int kTTK3Request =0x96F3;
    final public int kTTK3Response=0x97F3;

    /**
     * Maps each request field to its TLV tag number. RequestFields and ResponseFields constants
     * are distinct enum keys, so MessageID can carry tag 0x01 in a request and 0x81 in a response
     * without clashing. Values above 0xFF are two-byte tags.
     */
    public static HashMap<TTKField, Integer> request_tags = new HashMap<>();
    /**
     * Response counterpart of request_tags; decode and encode pick one of the two by message
     * direction.
     */
    public static HashMap<TTKField, Integer> response_tags = new HashMap<>();

    /**
     * Field-to-encoder and field-to-decoder tables, shared by both directions because request and
     * response field constants never collide as keys. During decode, a declared field with no
     * decoder entry makes the whole result null.
     */
    private static HashMap<TTKField, TTKEncoder> tag_encoders;
    private static HashMap<TTKField, TTKDecoder> tag_decoders;

    static {
        // Request tags initialisation
        request_tags.put(RequestFields.MessageID, 0x01);
        // Single-byte request tags start at 0x01. The two-byte tags 0x1F00, 0x1F01, 0x5F42, 0x5F43
        // and 0x5F00 begin with a byte whose low five bits are all set, which in BER-TLV tag
        // coding means a second tag byte follows.
        request_tags.put(RequestFields.ECRNumber, 0x02);
        request_tags.put(RequestFields.ERN, 0x03);
        request_tags.put(RequestFields.TransactionAmount, 0x04);
        request_tags.put(RequestFields.TransactionMode, 0x08);
        request_tags.put(RequestFields.PAN, 0x09);
        request_tags.put(RequestFields.InvoiceNumber, 0x0B);
        request_tags.put(RequestFields.AuthorizationID, 0x0C);
        request_tags.put(RequestFields.OrderDetails, 0x0D);
        request_tags.put(RequestFields.CommodityCode, 0x0E);
        request_tags.put(RequestFields.RRN, 0x18);
        request_tags.put(RequestFields.SRVSubFunction, 0x1A);
        request_tags.put(RequestFields.Currency, 0x1B);
        request_tags.put(RequestFields.InterfaceLanguage, 0x1C);
        request_tags.put(RequestFields.ReaderCommand, 0x1D);
        request_tags.put(RequestFields.LocalTime, 0x1E);
        request_tags.put(RequestFields.InputCode, 0x1F00);
        request_tags.put(RequestFields.InputData, 0x1F01);
        request_tags.put(RequestFields.ExternalTrack2, 0x5F42);
        request_tags.put(RequestFields.ExternalPIN, 0x5F43);
        request_tags.put(RequestFields.HostConfig, 0x5F00);

        // Response fields initialisation
        response_tags.put(ResponseFields.MessageID,0x81);
        // Several response tags are the matching request tag with bit 0x80 set, e.g. MessageID
        // 0x01 becomes 0x81, PAN 0x09 becomes 0x89 and RRN 0x18 becomes 0x98. The rule does not
        // hold throughout: LocalTime is 0x1E in requests but 0xCE in responses, and HostConfig
        // keeps 0x5F00 in both.
        response_tags.put(ResponseFields.ECRNumber,0x82);
        response_tags.put(ResponseFields.ERN,0x83);

        response_tags.put(ResponseFields.ResponseCode,0x9B);
        response_tags.put(ResponseFields.TransactionAmount, 0x84);
        response_tags.put(ResponseFields.PAN, 0x89);
        response_tags.put(ResponseFields.InvoiceNumber,0x8B);
        response_tags.put(ResponseFields.AuthorizationID,0x8C);
        response_tags.put(ResponseFields.Date, 0x8D);
        response_tags.put(ResponseFields.Time, 0x8E);
        response_tags.put(ResponseFields.IssuerName, 0x8F);
        response_tags.put(ResponseFields.MerchantNo, 0x90);
        response_tags.put(ResponseFields.ProcessingCode, 0x91);
        response_tags.put(ResponseFields.POSEntryMode, 0x92);
        response_tags.put(ResponseFields.POSConditionCode, 0x93);
        response_tags.put(ResponseFields.CardholderVerificationCharacter, 0x94);
        response_tags.put(ResponseFields.TVR, 0x95);
        response_tags.put(ResponseFields.RRN, 0x98);
        response_tags.put(ResponseFields.BatchNo, 0x99);
        response_tags.put(ResponseFields.Receipt, 0x9C);
        response_tags.put(ResponseFields.TerminalID, 0x9D);
        response_tags.put(ResponseFields.ReceiptPDS, 0x9E);
        // 0x9F0E, 0x9f06 and 0x9f26 are two-byte tags; the leading 0x9F has its low five bits set,
        // marking a multi-byte tag in BER-TLV coding.
        response_tags.put(ResponseFields.ReceiptSecondPDS, 0x9F0E);
        response_tags.put(ResponseFields.ApplicationID, 0x9f06);
        response_tags.put(ResponseFields.TC, 0x9f26);
        response_tags.put(ResponseFields.VisualHostResponse, 0xA0);
        response_tags.put(ResponseFields.Approve, 0xA1);
        response_tags.put(ResponseFields.TransactionAmount2, 0xA2);
        response_tags.put(ResponseFields.ApplicationLabel, 0x50);

        response_tags.put(ResponseFields.CurrencyAlpha, 0xC1);
        response_tags.put(ResponseFields.CurrencyDecimalPoint, 0xC2);

        response_tags.put(ResponseFields.ReaderCommandResult,0xCD);
        response_tags.put(ResponseFields.LocalTime,0xCE);

        // Status and input-dialog fields share a contiguous two-byte block from 0x1F70 to 0x1F7C.
        response_tags.put(ResponseFields.StatusID,0x1F70);
        response_tags.put(ResponseFields.StatusText,0x1F71);

        response_tags.put(ResponseFields.InputTemplateID,0x1F72);
        response_tags.put(ResponseFields.InputMinLength,0x1F73);
        response_tags.put(ResponseFields.InputMaxLength,0x1F74);
        response_tags.put(ResponseFields.InputFormat,0x1F75);
        response_tags.put(ResponseFields.InputCaption,0x1F76);
        response_tags.put(ResponseFields.InputText,0x1F77);
        response_tags.put(ResponseFields.InputDefaultValue,0x1F78);
        response_tags.put(ResponseFields.InputCurrency,0x1F79);
        response_tags.put(ResponseFields.InputDecimalPoint,0x1F7A);
        response_tags.put(ResponseFields.InputItems,0x1F7B);
        response_tags.put(ResponseFields.Timeout,0x1F7C);

        response_tags.put(ResponseFields.HostConfig, 0x5f00);

        //Fields Encoders
        tag_encoders = new HashMap<>();
        // Both tables must exist before any register call below, since registerEncoder and
        // registerDecoder put straight into them.
        tag_decoders = new HashMap<>();

        // These header fields do no cast, so they work for any TTKMessage. MessageID travels as
        // its valname string and ERN as the decimal text of its value, e.g. ERN 42 is sent as the
        // two characters 4 and 2.
        registerEncoder(ResponseFields.MessageID, message -> getBytesOrNull(message.getMessageID().valname()));
        registerEncoder(ResponseFields.ECRNumber,  message -> getBytesOrNull(message.getECRNumber()));
        registerEncoder(ResponseFields.ERN,  message -> getBytesOrNull(message.getERN().toString()));


        // The request side uses identical lambdas; only the map key differs, and that key selects
        // tags 0x01 to 0x03 instead of 0x81 to 0x83.
        registerEncoder(RequestFields.MessageID, message -> getBytesOrNull(message.getMessageID().valname()));
        registerEncoder(RequestFields.ECRNumber, message -> getBytesOrNull(message.getECRNumber()));
        registerEncoder(RequestFields.ERN, message -> getBytesOrNull(message.getERN().toString()));


        // Long.parseLong rejects non-digit ERN text with NumberFormatException, which decode
        // catches and turns into a null message. For example, the text 123 sets ERN to 123, while
        // 12a discards the whole message.
        registerDecoder(ResponseFields.ECRNumber, (message, data)->{ message.setECRNumber(new String(data)); return ;});
        registerDecoder(ResponseFields.ERN, (message, data)->{message.setERN(Long.parseLong(new String(data))); return ;});
        registerDecoder(ResponseFields.MessageID, (message, data)->{ message.setMessageID(TTKProtocol.messageIDbyString(new String(data))); return ; });

        registerDecoder(RequestFields.ECRNumber, (message, data)->{ message.setECRNumber(new String(data)); return ;});
        registerDecoder(RequestFields.ERN, (message, data)->{message.setERN(Long.parseLong(new String(data))); return ;});
        registerDecoder(RequestFields.MessageID, (message, data)->{ message.setMessageID(TTKProtocol.messageIDbyString(new String(data))); return ; });

        // Input fields are sent with empty values
        registerEncoder(ResponseFields.InputTemplateID, message->new byte[0]);
        // These encoders always return an empty array rather than null, so encode still emits each
        // tag with a zero-length value; encode skips a field only when its encoder returns null.
        registerEncoder(ResponseFields.InputMinLength,  message->new byte[0]);
        registerEncoder(ResponseFields.InputMaxLength,  message->new byte[0]);
        registerEncoder(ResponseFields.InputFormat,  message->new byte[0]);
        registerEncoder(ResponseFields.InputCaption,  message->new byte[0]);
        registerEncoder(ResponseFields.InputText,  message->new byte[0]);
        registerEncoder(ResponseFields.InputDefaultValue,  message->new byte[0]);
        registerEncoder(ResponseFields.InputCurrency,  message->new byte[0]);
        registerEncoder(ResponseFields.InputDecimalPoint,  message->new byte[0]);
        registerEncoder(ResponseFields.InputItems,  message->new byte[0]);
        // This empty Timeout encoder does not last: the later Timeout registration below replaces
        // it in the HashMap, so Timeout is encoded from TTKStatusMessage.getTimeout().
        registerEncoder(ResponseFields.Timeout,  message->new byte[0]);

        // The input code and input data decoders accept the tag but discard its value. They must
        // still be registered, because decode returns null for any declared field that lacks a
        // decoder, even when its tag is absent from the data.
        registerDecoder(RequestFields.InputCode,  (message, data) -> {});
        registerDecoder(RequestFields.InputData,  (message, data) -> {});

        // Status encoders cast to TTKStatusMessage, so only messages of that class may list these
        // fields. Any other message type would throw ClassCastException during encode.
        registerEncoder(ResponseFields.StatusID, message -> getBytesOrNull(((TTKStatusMessage)message).getStatusId().value()));
        registerEncoder(ResponseFields.StatusText, message -> getBytesOrNull(((TTKStatusMessage)message).getStatusText()));
        registerEncoder(ResponseFields.Timeout, message -> getBytesOrNull(((TTKStatusMessage)message).getTimeout()));

        // Transaction lambdas cast to TTKTransactionMessage and delegate to the static helpers
        // further down. The same rule applies: only TTKTransactionMessage instances may declare
        // these fields.
        registerEncoder(ResponseFields.TransactionAmount, encoder ->encodeTransactionAmount((TTKTransactionMessage) encoder));
        registerEncoder(ResponseFields.InvoiceNumber, encoder -> encodeInvoiceNumber((TTKTransactionMessage) encoder));
        registerEncoder(ResponseFields.AuthorizationID,field -> encodeAuthorizationID((TTKTransactionMessage)field));
        registerEncoder(ResponseFields.ResponseCode,field -> encodeResponseCode((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.PAN, field -> encodePAN((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.Date, field -> encodeDate((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.Time, field -> encodeTime((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.IssuerName,  field -> encodeIssuerName((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.MerchantNo,  field -> encodeMerchantNo((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ProcessingCode, field -> encodeProcessingCode((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.POSEntryMode, field -> encodePOSEntryMode((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.POSConditionCode,  field -> encodePOSConditionCode((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.CardholderVerificationCharacter, field -> encodeCardholderVerificationCharacter((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.TVR,  field -> encodeTVR((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.RRN,  field -> encodeRRN((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.BatchNo,  field -> encodeBatchNo((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.Receipt,  field -> encodeReceipt((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.TerminalID,  field -> encodeTerminalID((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ReceiptPDS,  field -> encodeReceiptPDS((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ReceiptSecondPDS,  field -> encodeReceiptSecondPDS((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ApplicationID,  field -> encodeApplicationID((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.TC,  field -> encodeTC((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.VisualHostResponse,  field -> encodeVisualHostResponse((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.Approve,  field -> encodeApprove((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.TransactionAmount2,  field -> encodeTransactionAmount2((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ApplicationLabel,  field -> encodeApplicationLabel((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.ReaderCommandResult,  field -> encodeReaderCommandResult((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.LocalTime,  field -> encodeLocalTime((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.CurrencyAlpha,  field -> encodeCurrencyAlpha((TTKTransactionMessage) field));
        registerEncoder(ResponseFields.CurrencyDecimalPoint,  field -> encodeCurrencyDecimalPoint((TTKTransactionMessage) field));

        // Where a field exists in both directions, the request encoders reuse the response
        // helpers, e.g. for TransactionAmount, InvoiceNumber, RRN, PAN and LocalTime. Both
        // directions therefore share one value format for those fields and differ only in tag.
        registerEncoder(RequestFields.TransactionAmount,  field -> encodeTransactionAmount((TTKTransactionMessage) field));
        registerEncoder(RequestFields.TransactionMode,  field -> encodeTransactionMode((TTKTransactionMessage) field));
        registerEncoder(RequestFields.InvoiceNumber,  field -> encodeInvoiceNumber((TTKTransactionMessage) field));
        registerEncoder(RequestFields.AuthorizationID,   field -> encodeAuthorizationID((TTKTransactionMessage) field));
        registerEncoder(RequestFields.SRVSubFunction, field -> encodeSrvSubFunction((TTKTransactionMessage) field));
        registerEncoder(RequestFields.Currency, field -> encodeCurrency((TTKTransactionMessage) field));
        registerEncoder(RequestFields.InterfaceLanguage, field -> encodeInterfaceLanguage((TTKTransactionMessage) field));
        registerEncoder(RequestFields.ReaderCommand, field -> encodeReaderCommand((TTKTransactionMessage) field));
        registerEncoder(RequestFields.LocalTime, field -> encodeLocalTime((TTKTransactionMessage) field));
        registerEncoder(RequestFields.RRN, field -> encodeRRN((TTKTransactionMessage) field));
        registerEncoder(RequestFields.OrderDetails, field -> encodeOrderDetails((TTKTransactionMessage) field));
        registerEncoder(RequestFields.PAN, field -> encodePAN((TTKTransactionMessage) field));
        registerEncoder(RequestFields.CommodityCode, field -> encodeCommodityCode((TTKTransactionMessage) field));
        registerEncoder(RequestFields.ExternalTrack2, field -> encodeExternalTrack2((TTKTransactionMessage) field));
        registerEncoder(RequestFields.ExternalPIN, field -> encodeExternalPIN((TTKTransactionMessage) field));
        registerEncoder(RequestFields.HostConfig, field -> encodeHostConfig((TTKTransactionMessage) field));

        // Request decoders are written against the same helpers, with the same
        // TTKTransactionMessage cast precondition as the encoders.
        registerDecoder(RequestFields.TransactionAmount, (field,data) -> decodeTransactionAmount((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.TransactionMode, (field,data) -> decodeTransactionMode((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.InvoiceNumber, (field,data) -> decodeInvoiceNumber((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.AuthorizationID,(field,data) -> decodeAuthorizationID((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.SRVSubFunction, (field,data) -> decodeSrvSubFunction((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.Currency, (field,data) -> decodeCurrency((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.InterfaceLanguage, (field,data) -> decodeInterfaceLanguage((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.ReaderCommand, (field,data) -> decodeReaderCommand((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.LocalTime, (field,data) -> decodeLocalTime((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.RRN, (field,data) -> decodeRRN((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.OrderDetails, (field,data) -> decodeOrderDetails((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.PAN, (field,data) -> decodePAN((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.CommodityCode, (field,data) -> decodeCommodityCode((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.ExternalTrack2, (field,data) -> decodeExternalTrack2((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.ExternalPIN, (field,data) -> decodeExternalPIN((TTKTransactionMessage) field, data));
        registerDecoder(RequestFields.HostConfig, (field,data) -> decodeHostConfig((TTKTransactionMessage) field, data));

        // No response decoder is registered for StatusID, StatusText, the input fields or Timeout.
        // decode therefore returns null for any response message type whose field list includes
        // one of them.
        registerDecoder(ResponseFields.TransactionAmount, (field,data) -> decodeTransactionAmount((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.InvoiceNumber, (field,data) -> decodeInvoiceNumber((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.AuthorizationID,(field,data) -> decodeAuthorizationID((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ResponseCode, (field, data) -> decodeResponseCode((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.PAN, (field,data) -> decodePAN((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.Date, (field,data) -> decodeDate((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.Time, (field,data) -> decodeTime((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.IssuerName, (field,data) -> decodeIssuerName((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.MerchantNo, (field,data) -> decodeMerchantNo((TTKTransactionMessage) field, data));
        // ProcessingCode and POSEntryMode are each stored in their own property.
        registerDecoder(ResponseFields.ProcessingCode, (field,data) -> decodeProcessingCode((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.POSEntryMode, (field,data) -> decodePOSEntryMode((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.POSConditionCode, (field,data) -> decodePOSConditionCode((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.CardholderVerificationCharacter, (field,data) -> decodeCardholderVerificationCharacter((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.TVR, (field,data) -> decodeTVR((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.RRN, (field,data) -> decodeRRN((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.BatchNo, (field,data) -> decodeBatchNo((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.Receipt, (field,data) -> decodeReceipt((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.TerminalID, (field,data) -> decodeTerminalID((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ReceiptPDS, (field,data) -> decodeReceiptPDS((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ReceiptSecondPDS, (field,data) -> decodeReceiptSecondPDS((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ApplicationID, (field,data) -> decodeApplicationID((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.TC, (field,data) -> decodeTC((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.VisualHostResponse, (field,data) -> decodeVisualHostResponse((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.Approve, (field,data) -> decodeApprove((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.TransactionAmount2, (field,data) -> decodeTransactionAmount2((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ApplicationLabel, (field,data) -> decodeApplicationLabel((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.ReaderCommandResult, (field,data) -> decodeReaderCommandResult((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.LocalTime, (field,data) -> decodeLocalTime((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.CurrencyAlpha, (field,data) -> decodeCurrencyAlpha((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.CurrencyDecimalPoint, (field,data) -> decodeCurrencyDecimalPoint((TTKTransactionMessage) field, data));
        registerDecoder(ResponseFields.HostConfig, (field,data) -> decodeHostConfig((TTKTransactionMessage) field, data));
    }

    /**
     * Registering a field a second time replaces its earlier encoder, as happens for
     * ResponseFields.Timeout. Because the tables are static, a registration made from a subclass
     * affects every instance.
     */
    protected static void registerEncoder(TTKField field, TTKEncoder encode) {
        tag_encoders.put(field, encode);
    }
    /**
     * Decoders follow the same replace-on-repeat rule; the last registration for a field wins.
     */
    protected static void registerDecoder(TTKField field, TTKDecoder decoder){
        tag_decoders.put(field, decoder);
    }

    /**
     * Returns null, because encode writes the version prefix itself.
     */
    @Override
    public byte[] buildHeader() {
        return null;
    }

    /**
     * Turns raw bytes into a TTKMessage. It returns null on an unparsable TLV list, a missing or
     * unrecognised message ID, a declared field without a decoder, or a NumberFormatException from
     * a decoder. isRequest selects the tag table and the field list, and fields whose tag is
     * absent are simply left unset.
     */
    @Override
    public TTKMessage decode(byte[] data, boolean isRequest) {
        // Header check
        int TTKVersion = 1;
        // The version defaults to 1. Only the prefixes 0x96 0xF2 and 0x96 0xF3 are recognised,
        // whatever isRequest says. Input starting with any other bytes, including 0x97, is treated
        // as version 1 and parsed whole.
        byte unkheader[] = data;
        // The length check keeps the two-byte peek in bounds, so input of 0 or 1 byte stays at
        // version 1.
        if (unkheader.length >= 2) {
            if (unkheader[0] == (byte) 0x96 && unkheader[1]==(byte) 0xF2) TTKVersion = 2;
            if (unkheader[0] == (byte) 0x96 && unkheader[1]==(byte) 0xF3) TTKVersion = 3;
        }

        // Drops the two prefix bytes so the TLV parser sees only tags; e.g. 96 F3 followed by N
        // TLV bytes leaves exactly those N bytes.
        if (TTKVersion>1) {
            data = Arrays.copyOfRange(data, 2, data.length);
        }

        NativeTLVList tl = null;
        try {
            // Parse failures are printed and reported as a null message rather than thrown to the
            // caller.
            tl = new NativeTLVList(data);
        } catch (TLVEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (TLVDataSizeException|TagSizeException e) {
            e.printStackTrace();
            return null;
        }

        // ----------------------------------------------
        // Parse the command
        Enum command = isRequest ? RequestFields.MessageID : ResponseFields.MessageID;
        // The message-ID tag is read first because the message type, and so the list of fields to
        // decode, depends on it: tag 0x01 for requests, 0x81 for responses.
        HashMap <TTKField, Integer> ttktags = isRequest ? request_tags : response_tags;

        GPTLV_Generic messageid = tl.get(ttktags.get(command));
        if (messageid == null) {
            Timber.e("No messageID tag in request");
            return null;
        }

        // The ID value is read as text in the platform default charset. If messageIDbyString
        // returns null for that string, the message is dropped.
        MessageID id = TTKProtocol.messageIDbyString(new String(messageid.getValue()));
        if (id == null) {
            return null;
        }

        // The message stores the detected version, so encode can later write the matching prefix,
        // and keeps a reference to this protocol instance.
        TTKMessage msg = TTKMessage.createMessage(id);
        msg.setTTKVersion(TTKVersion);
        msg.setProtocol(this);

        // ----------------------------------------------
        // Parse the fields
        // Iterate on each possible field;
        List<? extends TTKField> fields = isRequest ? msg.getRequestFields() : msg.getResponseFields();
        // The field list comes from the created message, so only fields that this message type
        // declares are decoded; any other tags in the data are ignored.
        ttktags = isRequest ? request_tags : response_tags;

        // For each declared field, the decoder is looked up before tag presence is checked, so a
        // missing decoder fails the decode even when the tag is absent. Present tags are passed to
        // their decoders in field-list order.
        for (TTKField f : fields) {
            Integer tag = ttktags.get(f);
            TTKDecoder decoder = tag_decoders.get(f);
            if (decoder == null) {
                Log.e("TTKMessage", "parseMessage: unknown decoder for "+f.toString());
                return null;
            }
            // TLV tag and send it to the right decoder
            GPTLV_Generic dtag = tl.get(tag);
            // A field whose tag is absent is skipped and keeps whatever value the freshly created
            // message holds.
            if (dtag == null) continue;

            // Only NumberFormatException is caught here, and it aborts the whole decode with null.
            // Any other runtime exception from a decoder propagates to the caller.
            try {
                decoder.decode(msg, dtag.getValue());
            } catch (NumberFormatException e) {
                Log.e("TTKMessage", "parseMessage: bad value for "+f.toString());
                return null;
            }
            Log.d("TTKDecode", "Decoded " + f.toString());

        }
        return msg;
    }

    /**
     * Serialises msg into TLV bytes, choosing request or response tags and fields from
     * msg.isRequest(). Tags are written in the order of the message's field list. The method
     * returns null if the TLV layer rejects a tag or value size, so a partial message is never
     * returned.
     */
    @Override
    public byte[] encode(TTKMessage msg) {
        List<? extends TTKField> fields = msg.isRequest()? msg.getRequestFields() : msg.getResponseFields();
        HashMap <TTKField, Integer> ttktags = msg.isRequest() ? request_tags : response_tags;

        // Iterate on each possible field;
        NativeTLVList tl = new NativeTLVList();
        byte[] encoded;

        for (TTKField f: fields) {
            Integer tag=ttktags.get(f);
            TTKEncoder encoder = tag_encoders.get(f);
            if (encoder == null) Timber.e("no encoder for requested field: "+f.toString());
            encoded = encoder.encode(msg);
            // A null result leaves the tag out. For example, encodeTransactionAmount returns null
            // when no amount is set, so no 0x84 tag is written for a response.
            if (encoded==null) continue;
            try {
                // The two size exceptions are handled alike: printed, logged with the field name,
                // and the encode ends with null.
                tl.addTag(new GPTLV_EMV(tag, encoded));
            } catch (TagSizeException e) {
                e.printStackTrace();
                Timber.e("Bad data for field "+ f.toString());
                return null;
            } catch (TLVDataSizeException e) {
                e.printStackTrace();
                Timber.e("Bad data for field "+ f.toString());
                return null;
            }
            Log.i("TTKMessage", "Encoded field "+f.toString()+"["+Integer.toHexString(tag)+"]");
        }

        // Versions 2 and 3 get the prefix 0x97 0xF2 or 0x97 0xF3 in front of the TLV body,
        // whatever msg.isRequest() returns. So a message decoded as version 3 re-encodes starting
        // 97 F3.
        if (msg.getTTKVersion() == 2) {
            return Utils.concat(new byte[]{(byte) 0x97, (byte) 0xF2}, tl.getBytes());
        }
        if (msg.getTTKVersion() == 3) {
            return Utils.concat(new byte[]{(byte) 0x97, (byte) 0xF3}, tl.getBytes());
        }
        // Any other version, including the default 1, is returned as the bare TLV list with no
        // prefix.
        return tl.getBytes();
    }

    // ------------------------------------Fields Encoders/Decoders------------------------------------

    static void decodeNothing(TTKTransactionMessage field, byte[] data){};

    /**
     * TC, both PDS receipts, TVR, application ID, transaction mode, reader command and reader
     * command result are passed through as raw byte arrays in both directions, with no text
     * conversion.
     */
    static byte[] encodeTC(TTKTransactionMessage field) { return field.getTC(); }
    static byte[] encodeReceiptSecondPDS(TTKTransactionMessage field) {
        return field.getReceiptSecondPDS();
    }
    static byte[] encodeReceiptPDS(TTKTransactionMessage field) { return field.getReceiptPDS(); }

    static void decodeReceiptSecondPDS(TTKTransactionMessage field, byte[] data) {
        field.setReceiptSecondDds(data);
    }
    static void decodeApplicationLabel(TTKTransactionMessage field, byte[] data) { field.setApplicationLabel(new String(data)); }
    static void decodeTC(TTKTransactionMessage field, byte[] data) { field.setTC(data); };
    static void decodeReceiptPDS(TTKTransactionMessage field, byte[] data) { field.setReceiptPDS(data); };

    /**
     * A missing amount returns null so that encode omits the tag. Otherwise the amount travels as
     * the text that Amount.getStrippedStr() returns, turned into bytes by getBytesOrNull.
     */
    static byte[] encodeTransactionAmount(TTKTransactionMessage input) {
        if (input.getTransactionAmount() == null) return null;
        return getBytesOrNull(input.getTransactionAmount().getStrippedStr());
    }

    /**
     * Builds a new Amount from the tag text through setStrippedStr, with the bytes read as text in
     * the platform default charset.
     */
    static void decodeTransactionAmount(TTKTransactionMessage field, byte[] data) {
        Amount amount = new Amount();
        amount.setStrippedStr(new String(data));
        field.setTransactionAmount(amount);
    }

    /**
     * The second amount, tag 0xA2 in responses, follows the same scheme into its own property.
     */
    static void decodeTransactionAmount2(TTKTransactionMessage field, byte[] data) {
        Amount amount = new Amount();
        amount.setStrippedStr(new String(data));
        field.setTransactionAmount2(amount);
    }

    /**
     * The invoice number goes through int2str before getBytesOrNull, and decodeInvoiceNumber takes
     * the reverse path with str2int on the tag text.
     */
    static byte[] encodeInvoiceNumber(TTKTransactionMessage input) {
        return getBytesOrNull(int2str(input.getInvoiceNumber()));
    }

    static void decodeInvoiceNumber(TTKTransactionMessage field, byte[] data) {
        field.setInvoiceNumber(str2int(new String(data)));
    };
    static byte[] encodeAuthorizationID(TTKTransactionMessage input) {
        return getBytesOrNull(input.getAuthorizationID());
    }
    static void decodeAuthorizationID(TTKTransactionMessage field, byte[] data) {
        field.setAuthorizationID(new String(data));
    }
    /**
     * An empty tag leaves the sub-function untouched. Otherwise only the first byte is passed to
     * ServiceFunction.fromByte, and any further bytes are ignored.
     */
    static void decodeSrvSubFunction(TTKTransactionMessage field, byte[] data) {
        if (data.length == 0) return;
        field.setSrvSubFunction(ServiceFunction.fromByte(data[0]));
    }

    /**
     * Text fields are built with new String(data), which uses the platform default charset, and
     * stored without any length or format check.
     */
    static void decodeReceipt(TTKTransactionMessage field, byte[] data) { field.setReceipt(new String(data)); }
    static void decodeTerminalID(TTKTransactionMessage field, byte[] data) { field.setTerminalId(new String(data)); }
    static void decodeBatchNo(TTKTransactionMessage field, byte[] data) { field.setBatchNo(str2int(new String(data))); }
    static void decodeRRN(TTKTransactionMessage field, byte[] data) { field.setRRN(new String(data)); }
    static void decodeTVR(TTKTransactionMessage field, byte[] data) { field.setTVR(data); }
    static void decodePOSConditionCode(TTKTransactionMessage field, byte[] data) { field.setPOSConditionCode(new String(data)); }
    static void decodePOSEntryMode(TTKTransactionMessage field, byte[] data) { field.setPOSEntryMode(new String(data)); }
    static void decodeProcessingCode(TTKTransactionMessage field, byte[] data) { field.setProcessingCode(new String(data)); }
    static void decodeMerchantNo(TTKTransactionMessage field, byte[] data) { field.setMerchantNo(new String(data)); }
    static void decodeIssuerName(TTKTransactionMessage field, byte[] data) { field.setIssuerName(new String(data)); }

    /**
     * The tag length chooses the layout. Exactly 8 bytes is parsed as ddMMyyyy with shortDate
     * false; every other length, e.g. 4 bytes, is parsed as ddMM with shortDate true, and that
     * flag records that no year came over the wire.
     */
    static void decodeDate(TTKTransactionMessage field, byte[] data) {
        SimpleDateFormat sdf;
        if (data.length == 8) {
            field.setShortDate(false);
            sdf = new SimpleDateFormat("ddMMyyyy");
        } else {
            field.setShortDate(true);
            sdf = new SimpleDateFormat("ddMM");
        }
        // A parse failure is printed and swallowed, so decode goes on with the remaining fields
        // instead of returning null.
        try {
            Date date = sdf.parse(new String(data));
            field.setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
            field.setDatetime(null);
        }
    }
    /**
     * Time follows the same length rule: exactly 6 bytes is parsed as HHmmss with shortTime false,
     * and anything else as HHmm with shortTime true, e.g. 4 bytes give hours and minutes only.
     */
    static void decodeTime(TTKTransactionMessage field, byte[] data) {
        SimpleDateFormat sdf;
        if (data.length == 6) {
            field.setShortTime(false);
            sdf = new SimpleDateFormat("HHmmss");
        } else {
            field.setShortTime(true);
            sdf = new SimpleDateFormat("HHmm");
        }
        // Parse errors are caught here as well, so a malformed time never makes decode return
        // null.
        try {
            Date date = sdf.parse(new String(data));
            field.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            field.setLocalTime(null);
        }
    }

    static void decodeResponseCode(TTKTransactionMessage field, byte[] data) { field.setResponseCode(new String(data)); }

    static byte[] encodeResponseCode(TTKTransactionMessage field) {
        return getBytesOrNull(field.getResponseCode());
    }
    /**
     * Encoding always uses the long layouts, ddMMyyyy for the date and HHmmss for the time, both
     * taken from the single getDateTime value. The shortDate and shortTime flags set while
     * decoding are not read here.
     */
    static byte[] encodeDate(TTKTransactionMessage field) {
        return getBytesOrNull(formatedDateOrNull("ddMMyyyy", field.getDateTime()));
    }
    static byte[] encodeTime(TTKTransactionMessage field) {
        return getBytesOrNull(formatedDateOrNull("HHmmss", field.getDateTime()));
    }
    /**
     * Local time is a yyyyMMddHHmmss stamp, 14 characters for four-digit years, the same pattern
     * decodeLocalTime parses.
     */
    static byte[] encodeLocalTime(TTKTransactionMessage field) {
        return getBytesOrNull(formatedDateOrNull("yyyyMMddHHmmss", field.getLocalTime()));
    }
    static byte[] encodeMerchantNo(TTKTransactionMessage field) { return getBytesOrNull(field.getMerchantNo()); }
    static byte[] encodeIssuerName(TTKTransactionMessage field) { return getBytesOrNull(field.getIssuerName()); }

    static byte[] encodeRRN(TTKTransactionMessage field) { return getBytesOrNull(field.getRRN()); }
    static byte[] encodeCommodityCode(TTKTransactionMessage field) { return getBytesOrNull(field.getCommodityCode()); }
    static byte[] encodeOrderDetails(TTKTransactionMessage field) { return getBytesOrNull(field.getOrderDetails()); }

    static void decodeOrderDetails(TTKTransactionMessage field, byte[] data) { field.setOrderDtails(new String(data)); }
    static void decodePAN(TTKTransactionMessage field, byte[] data) { field.setPAN(new String(data)); }
    static void decodeCardholderVerificationCharacter(TTKTransactionMessage field, byte[] data) { field.setCardholderVerificationCharacter(new String(data)); }
    static void decodeExternalPIN(TTKTransactionMessage field, byte[] data) { field.setExternalPIN(new String(data)); }
    static void decodeCommodityCode(TTKTransactionMessage field, byte[] data) { field.setCommodityCode(new String(data)); }
    static void decodeExternalTrack2(TTKTransactionMessage field, byte[] data) { field.setExternalTrak2(new String(data)); }

    static byte[] encodeApplicationID(TTKTransactionMessage field) { return field.getApplicationID(); }

    static void decodeApplicationID(TTKTransactionMessage field, byte[] data) { field.setApplicationID(data); }

    static byte[] encodePOSEntryMode(TTKTransactionMessage field) { return getBytesOrNull(field.getPOSEntryMode()); }
    static byte[] encodePOSConditionCode(TTKTransactionMessage field) { return getBytesOrNull(field.getPOSConditionCode()); }
    static byte[] encodeVisualHostResponse(TTKTransactionMessage field) { return getBytesOrNull(field.getVisualHostResponse()); }

    static void decodeVisualHostResponse(TTKTransactionMessage field, byte[] data) { field.setVisualHostResponse(new String(data)); }

    static byte[] encodeReceipt(TTKTransactionMessage field) { return getBytesOrNull(field.getReceipt()); }
    static byte[] encodeTerminalID(TTKTransactionMessage field) { return getBytesOrNull(field.getTerminalID()); }
    static byte[] encodeBatchNo(TTKTransactionMessage field) { return getBytesOrNull(field.getBatchNo()); }
    static byte[] encodeTVR(TTKTransactionMessage field) { return field.getTVR(); }
    static byte[] encodeProcessingCode(TTKTransactionMessage field) { return getBytesOrNull(field.getProcessingCode()); }
    static byte[] encodeCardholderVerificationCharacter(TTKTransactionMessage field) { return getBytesOrNull(field.getCardholderVerificationCharacter()); }

    static byte[] encodeApplicationLabel(TTKTransactionMessage field) { return getBytesOrNull(field.getApplicationLabel()); }

    static byte[] encodeApprove(TTKTransactionMessage field) { return getBytesOrNull(field.getApprove()); }
    /**
     * Only the first byte is kept, cast to char; an empty tag leaves Approve unchanged.
     */
    static void decodeApprove(TTKTransactionMessage field, byte[] data) {
        if (data.length == 0) return;
        field.setApprove((char) data[0]);
    }
    static byte[] encodeTransactionAmount2(TTKTransactionMessage input) {
        if (input.getTransactionAmount2() == null) return null;
        return getBytesOrNull(input.getTransactionAmount2().getStrippedStr());
    }
    static byte[] encodePAN(TTKTransactionMessage field) {
        return getBytesOrNull(field.getPAN());
    }
    static byte[] encodeExternalPIN(TTKTransactionMessage field) { return getBytesOrNull(field.getExternalPIN()); }
    static byte[] encodeExternalTrack2(TTKTransactionMessage field) { return getBytesOrNull(field.getExternalTrak2()); }
    static byte[] encodeCurrencyAlpha(TTKTransactionMessage field) { return getBytesOrNull(field.getCurrencyAlpha()); }
    static void decodeCurrencyAlpha(TTKTransactionMessage field, byte[] data) { field.setCurrencyAlpha(new String(data)); }
    /**
     * The currency decimal-point count goes through int2str when encoding and str2int when
     * decoding, like the other integer fields.
     */
    static byte[] encodeCurrencyDecimalPoint(TTKTransactionMessage field) { return getBytesOrNull(int2str(field.getCurrencyDecimalPoint())); }
    static void decodeCurrencyDecimalPoint(TTKTransactionMessage field, byte[] data) { field.setCurrencyDecimalPoint(str2int(new String(data))); }

    static byte[] encodeTransactionMode(TTKTransactionMessage field) {
        // no need to convert
        return field.getTransactionMode();
    };

    static void decodeTransactionMode(TTKTransactionMessage field, byte[] data) {
        field.setTransactionMode(data);
    }

    /**
     * The request currency is held as an int in the message and converted with int2str when
     * encoding and str2int when decoding.
     */
    static byte[] encodeCurrency(TTKTransactionMessage field) {
        return getBytesOrNull(int2str(field.getCurrency()));
    }

    static void decodeCurrency(TTKTransactionMessage field, byte[] data) { field.setCurrency(str2int(new String(data))); };

    static byte[] encodeInterfaceLanguage(TTKTransactionMessage field) {
        return getBytesOrNull(field.getInterfaceLanguage());
    }
    static void decodeInterfaceLanguage(TTKTransactionMessage field, byte[] data) {
        field.setInterfaceLanguage(new String(data));
    }
    static byte[] encodeReaderCommand(TTKTransactionMessage field) {
        return field.getReaderCommand();
    }
    static void decodeReaderCommand(TTKTransactionMessage field, byte[] data) {
        field.setReaderCommand(data);
    }
    /**
     * A null sub-function omits the tag. Otherwise the value goes through int2byte and only the
     * element at index 3 is sent, so the tag is always exactly one byte, matching
     * decodeSrvSubFunction, which reads data[0].
     */
    static byte[] encodeSrvSubFunction(TTKTransactionMessage field) {
        if (field.getSrvSubFunction() == null) return null;
        return new byte[]{ int2byte(field.getSrvSubFunction().value())[3]};
    }
    /**
     * The local time stamp must match yyyyMMddHHmmss. On a parse failure the error is printed and
     * a null local time is stored, so decode continues instead of failing.
     */
    static void decodeLocalTime(TTKTransactionMessage field, byte[] data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try{
            Date date = sdf.parse(new String(data));
            field.setLocalTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            field.setLocalTime(null);
        }
    }
    static byte[] encodeReaderCommandResult(TTKTransactionMessage field) { return field.getReaderCommandResult(); }
    static void decodeReaderCommandResult(TTKTransactionMessage field, byte[] data) { field.setReaderCommandResult(data); }


    /**
     * HostConfig is plain text in both directions. These helpers are private but are reached
     * through the lambdas registered in the static block.
     */
    private static byte[] encodeHostConfig(TTKTransactionMessage field) { return getBytesOrNull(field.getHostConfig()); }
    private static void decodeHostConfig(TTKTransactionMessage field, byte[] data) { field.setHostConfig(new String(data));}

    /**
     * Contract for a decoder: write one tag's raw value into msg. Throwing NumberFormatException
     * makes decode return null, and decode does not catch other exceptions.
     */
    interface TTKDecoder {
        void decode(TTKMessage msg, byte[] data);
    }

    /**
     * Contract for an encoder: return the raw value for one field, null to leave the tag out, or
     * an empty array to send the tag with no value.
     */
    interface TTKEncoder {
        byte[] encode(TTKMessage msg);
    }

}
