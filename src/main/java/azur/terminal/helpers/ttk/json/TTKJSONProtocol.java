/*
 * Translates terminal messages to and from JSON text, using field objects defined by TTKProtocol.
 * A static initializer fills two tag maps and a shared registry of encoder and decoder lambdas.
 * The tag maps give the JSON key for each field, one map for request fields and one for response
 * fields. Most lambdas delegate to the static encodeX/decodeX helpers. encode walks the message's
 * response fields, converts each encoder result by its runtime type and appends ttk_version.
 * decode parses the text, reads message_id to create the message, then runs the decoder of each
 * listed field whose key is present.
 */
package azur.terminal.helpers.ttk.json;

import azur.terminal.helpers.Amount;
import azur.terminal.helpers.Convertors;
import azur.terminal.helpers.ttk.TTKMessage;
import azur.terminal.helpers.ttk.TTKProtocol;
import azur.terminal.helpers.ttk.TTKStatusMessage;
import azur.terminal.helpers.ttk.TTKTransactionMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implementation of terminal protocol in JSON.
 */
public class TTKJSONProtocol extends TTKProtocol {
    /**
     * Wire keys for request fields, used by decode when its request flag is true. decode also
     * reads the MessageID key from this map for every message, request or response. The map is
     * public and mutable, so changing an entry changes the key for every instance.
     */
    public static HashMap<TTKField,String>     request_tags    = new HashMap<>();
    /**
     * Wire keys for response fields, used by encode for every field it writes and by decode when
     * request is false. Its MessageID key is the same message_id as the request one, which is why
     * decode can read the id before it knows which map to use.
     */
    public static HashMap<TTKField,String>     response_tags   = new HashMap<>();

    /**
     * Runs once at class load: the tag maps first, then the registry maps are created and filled.
     * Every register call must therefore come after the three map assignments below, or it would
     * put into a null map.
     */
    static
    {
        // Request keys; many match response_tags (pan, rrn, invoice_number), while
        // transaction_mode, track2, pin and the input keys appear only here.
        request_tags.put(RequestFields.MessageID,       "message_id");
        request_tags.put(RequestFields.ECRNumber,       "ecr");
        request_tags.put(RequestFields.ERN,             "ern");
        request_tags.put(RequestFields.TransactionAmount,     "transaction_amount");
        request_tags.put(RequestFields.TransactionMode,      "transaction_mode");
        request_tags.put(RequestFields.PAN,             "pan");
        request_tags.put(RequestFields.InvoiceNumber,   "invoice_number");
        request_tags.put(RequestFields.AuthorizationID, "authorization_id");
        request_tags.put(RequestFields.OrderDetails,    "order_details");
        request_tags.put(RequestFields.CommodityCode,   "commodity_code");
        request_tags.put(RequestFields.RRN,             "rrn");
        request_tags.put(RequestFields.SRVSubFunction,  "srv_subfunction");
        request_tags.put(RequestFields.Currency,        "currency");
        request_tags.put(RequestFields.InterfaceLanguage, "interface_language");
        request_tags.put(RequestFields.ReaderCommand,   "reader_command");
        request_tags.put(RequestFields.LocalTime,       "local_time");
        request_tags.put(RequestFields.InputCode,       "input_code");
        request_tags.put(RequestFields.InputData,       "input_data");
        request_tags.put(RequestFields.ExternalTrack2,  "track2");
        request_tags.put(RequestFields.ExternalPIN,     "pin");

        response_tags.put(ResponseFields.MessageID,             "message_id");
        response_tags.put(ResponseFields.ECRNumber,             "ecr");
        response_tags.put(ResponseFields.ERN,                   "ern");
        response_tags.put(ResponseFields.ResponseCode,          "response_code");
        response_tags.put(ResponseFields.TransactionAmount,     "transaction_amount");
        response_tags.put(ResponseFields.PAN,                   "pan");
        response_tags.put(ResponseFields.InvoiceNumber,         "invoice_number");
        response_tags.put(ResponseFields.AuthorizationID,       "authorization_id");
        response_tags.put(ResponseFields.Date,                  "date");
        response_tags.put(ResponseFields.Time,                  "time");
        response_tags.put(ResponseFields.IssuerName,            "issuer_name");
        response_tags.put(ResponseFields.MerchantNo,            "merchant_no");
        response_tags.put(ResponseFields.ProcessingCode,        "processing_code");
        response_tags.put(ResponseFields.POSEntryMode,          "pos_entry_mode");
        response_tags.put(ResponseFields.POSConditionCode,      "pos_condition_code");
        response_tags.put(ResponseFields.CardholderVerificationCharacter, "cvc");
        response_tags.put(ResponseFields.TVR,                   "tvr");
        response_tags.put(ResponseFields.RRN,                   "rrn");
        response_tags.put(ResponseFields.BatchNo,               "batch_no");
        response_tags.put(ResponseFields.Receipt,               "receipt");
        response_tags.put(ResponseFields.TerminalID,            "terminal_id");
        response_tags.put(ResponseFields.ReceiptPDS,            "receipt_pds");
        response_tags.put(ResponseFields.ReceiptSecondPDS,      "receipt_pds2");
        response_tags.put(ResponseFields.ApplicationID,         "application_id");
        response_tags.put(ResponseFields.TC,                    "tc");
        response_tags.put(ResponseFields.VisualHostResponse,    "visual_host_response");
        response_tags.put(ResponseFields.Approve,               "approve");
        response_tags.put(ResponseFields.TransactionAmount2,    "transaction_amount2");
        response_tags.put(ResponseFields.ApplicationLabel,      "application_label");
        response_tags.put(ResponseFields.CurrencyAlpha,         "currency_alpha");
        response_tags.put(ResponseFields.CurrencyDecimalPoint,  "currency_decimal_point");
        response_tags.put(ResponseFields.ReaderCommandResult,   "reader_cmd_result");
        response_tags.put(ResponseFields.LocalTime,             "local_time");

        // Status fields, whose encoders below cast the message to TTKStatusMessage.
        response_tags.put(ResponseFields.StatusID,              "status_id");
        response_tags.put(ResponseFields.StatusText,            "status_text");

        // Input-prompt fields get keys here, but their encoders return null, so encode never
        // writes them.
        response_tags.put(ResponseFields.InputTemplateID,       "input_template_id");
        response_tags.put(ResponseFields.InputMinLength,        "input_min_length");
        response_tags.put(ResponseFields.InputMaxLength,        "input_max_length");
        response_tags.put(ResponseFields.InputFormat,           "input_format");
        response_tags.put(ResponseFields.InputCaption,          "input_caption");
        response_tags.put(ResponseFields.InputText,             "input_text");
        response_tags.put(ResponseFields.InputDefaultValue,     "input_default_value");
        response_tags.put(ResponseFields.InputCurrency,         "input_currency");
        response_tags.put(ResponseFields.InputDecimalPoint,     "input_decimal_point");
        response_tags.put(ResponseFields.InputItems,            "input_items");
        response_tags.put(ResponseFields.Timeout,               "timeout");

        //register encoders

        tag_simple_encoders = new HashMap<>();
        tag_object_encoders = new HashMap<>();
        tag_decoders        = new HashMap<>();

        // MessageID is written as the id's valname() text; the decoders turn it back with
        // messageIDbyString, so the two must stay matched.
        registerSimpleEncoder(ResponseFields.MessageID,         (msg)->{return msg.getMessageID().valname();});
        registerSimpleEncoder(ResponseFields.ECRNumber,         (msg)->{return msg.getECRNumber();});
        registerSimpleEncoder(ResponseFields.ERN,               (msg)->{return msg.getERN();});

        registerSimpleEncoder(RequestFields.MessageID,         (msg)->{return msg.getMessageID().valname();});
        registerSimpleEncoder(RequestFields.ECRNumber,  (msg)->{return msg.getECRNumber();});
        registerSimpleEncoder(RequestFields.ERN,        (msg)->{return msg.getERN();});

        // Decoders receive the raw value from JSONObject.get. A cast that does not match, such as
        // a number sent for ecr, throws and makes decode return null.
        registerDecoder(ResponseFields.ECRNumber,     (msg, ecr)->{msg.setECRNumber((String)ecr);});
        // The JSON parser may hand back an Integer or a Long for a JSON integer, so both are
        // widened to long: "ern": 7 arrives as Integer 7 and gives setERN(7L). A string value
        // fails the Integer cast and aborts decode.
        registerDecoder(ResponseFields.ERN,           (msg, ern)->{if(ern.getClass().equals(Long.class))
                                                                        msg.setERN((Long)ern);
                                                                   else
                                                                       msg.setERN(((Integer)ern).longValue());
        });
        registerDecoder(ResponseFields.MessageID,       (msg, msg_id)->{msg.setMessageID(messageIDbyString((String)msg_id));});
        registerDecoder(RequestFields.ECRNumber,   (msg, ecr)->{msg.setECRNumber((String)ecr);});
        registerDecoder(RequestFields.ERN,         (msg, ern)->{
            if(ern.getClass().equals(Long.class))
                msg.setERN((Long)ern);
            else
                msg.setERN(((Integer)ern).longValue());
        });
        registerDecoder(RequestFields.MessageID,  (msg, msg_id)->{msg.setMessageID(messageIDbyString((String)msg_id));});


        //input fields are not encoded
        registerSimpleEncoder(ResponseFields.InputTemplateID,   (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputMinLength,    (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputMaxLength,    (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputFormat,       (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputCaption,      (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputText,         (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputDefaultValue, (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputCurrency,     (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputDecimalPoint, (msg)->{ return null;});
        registerSimpleEncoder(ResponseFields.InputItems,        (msg)->{ return null;});
        // This null encoder for Timeout is replaced by the TTKStatusMessage encoder registered
        // below, because a second put for the same key overwrites the map entry.
        registerSimpleEncoder(ResponseFields.Timeout,           (msg)->{ return null;});

        // These keys are accepted in requests but leave the message unchanged. Registering no-op
        // decoders matters, because decode rejects the whole message when a listed field has no
        // decoder at all.
        registerDecoder(RequestFields.InputCode, (msg, inputcode)->{/* not decoded */});
        registerDecoder(RequestFields.InputData, (msg, inputdata)->{/* not decoded */});

        // StatusID goes out as the decimal string of value(), not as a JSON number; for example,
        // value 3 is written as "3".
        registerSimpleEncoder(ResponseFields.StatusID,(msg)->{ return Integer.toString(((TTKStatusMessage)msg).getStatusId().value());});
        registerSimpleEncoder(ResponseFields.StatusText,(msg)->{ return ((TTKStatusMessage)msg).getStatusText();});
        // Overwrites the null Timeout encoder above, so status messages carry timeout as a decimal
        // string.
        registerSimpleEncoder(ResponseFields.Timeout,(msg)->{ return Integer.toString(((TTKStatusMessage)msg).getTimeout());});

        // Transaction encoders cast to TTKTransactionMessage. A ClassCastException is not a
        // JSONException, so for any other message type that lists these fields it would propagate
        // out of encode.
        registerSimpleEncoder(ResponseFields.TransactionAmount,(msg)->{ return encodeTransactionAmount((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.InvoiceNumber,(msg)->{ return encodeInvoiceNumber((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.AuthorizationID,(msg)->{ return encodeAuthorizationID((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ResponseCode,(msg)->{ return encodeResponseCode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.PAN,(msg)->{ return encodePAN((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.Date,(msg)->{ return encodeDate((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.Time,(msg)->{ return encodeTime((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.IssuerName,(msg)->{ return encodeIssuerName((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.MerchantNo,(msg)->{ return encodeMerchantNo((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ProcessingCode,(msg)->{ return encodeProcessingCode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.POSEntryMode,(msg)->{ return encodePOSEntryMode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.POSConditionCode,(msg)->{ return encodePOSConditionCode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.CardholderVerificationCharacter,(msg)->{ return encodeCardholderVerificationCharacter((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.TVR,(msg)->{ return encodeTVR((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.RRN,(msg)->{ return encodeRRN((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.BatchNo,(msg)->{ return encodeBatchNo((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.Receipt,(msg)->{ return encodeReceipt((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.TerminalID,(msg)->{ return encodeTerminalId((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ReceiptPDS,(msg)->{ return encodeReceiptPDS((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ReceiptSecondPDS,(msg)->{ return encodeReceiptSecondPDS((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ApplicationID,(msg)->{ return encodeApplicationID((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.TC,(msg)->{ return encodeTC((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.VisualHostResponse,(msg)->{ return encodeVisualHostResponse((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.Approve,(msg)->{ return encodeApprove((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.TransactionAmount2,(msg)->{ return encodeTransactionAmount2((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ApplicationLabel,(msg)->{ return encodeApplicationLabel((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.ReaderCommandResult,(msg)->{ return encodeReaderCommandResult((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.LocalTime,(msg)->{ return encodeLocalTime((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.CurrencyAlpha,(msg)->{ return encodeCurrencyAlpha((TTKTransactionMessage)msg);});
        registerSimpleEncoder(ResponseFields.CurrencyDecimalPoint,(msg)->{ return encodeCurrencyDecimalPoint((TTKTransactionMessage)msg);});

        // Request-side encoders reuse the response helpers wherever both directions carry the same
        // value, such as TransactionAmount, InvoiceNumber, PAN and RRN.
        registerSimpleEncoder(RequestFields.TransactionAmount,(msg)->{ return encodeTransactionAmount((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.TransactionMode,(msg)->{ return encodeTransactionMode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.InvoiceNumber,(msg)->{ return encodeInvoiceNumber((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.AuthorizationID,(msg)->{ return encodeAuthorizationID((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.SRVSubFunction,(msg)->{ return encodeSrvSubFunction((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.Currency,(msg)->{ return encodeCurrency((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.InterfaceLanguage,(msg)->{ return encodeInterfaceLanguage((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.ReaderCommand,(msg)->{ return encodeReaderCommand((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.LocalTime,(msg)->{ return encodeLocalTime((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.RRN,(msg)->{ return encodeRRN((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.OrderDetails,(msg)->{ return encodeOrderDetails((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.PAN,(msg)->{ return encodePAN((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.CommodityCode,(msg)->{ return encodeCommodityCode((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.ExternalTrack2,(msg)->{ return encodeExternalTrack2((TTKTransactionMessage)msg);});
        registerSimpleEncoder(RequestFields.ExternalPIN,(msg)->{ return encodeExternalPIN((TTKTransactionMessage)msg);});

        // Response decoders: each casts the message to TTKTransactionMessage and hands the raw
        // JSON value to a decodeX helper, whose own casts can throw and make decode return null.
        registerDecoder(ResponseFields.TransactionAmount, (msg, data)->{decodeTransactionAmount((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.InvoiceNumber, (msg, data)->{decodeInvoiceNumber((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.AuthorizationID, (msg, data)->{decodeAuthorizationID((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ResponseCode, (msg, data)->{decodeResponseCode((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.PAN, (msg, data)->{decodePAN((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.Date, (msg, data)->{decodeDate((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.Time, (msg, data)->{decodeTime((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.IssuerName, (msg, data)->{decodeIssuerName((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.MerchantNo, (msg, data)->{decodeMerchantNo((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ProcessingCode, (msg, data)->{decodeProcessingCode((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.POSEntryMode, (msg, data)->{decodePOSEntryMode((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.POSConditionCode, (msg, data)->{decodePOSConditionCode((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.CardholderVerificationCharacter, (msg, data)->{decodeCardholderVerificationCharacter((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.TVR, (msg, data)->{decodeTVR((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.RRN, (msg, data)->{decodeRRN((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.BatchNo, (msg, data)->{decodeBatchNo((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.Receipt, (msg, data)->{decodeReceipt((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.TerminalID, (msg, data)->{decodeTerminalId((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ReceiptPDS, (msg, data)->{decodeReceiptPDS((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ReceiptSecondPDS, (msg, data)->{decodeReceiptSecondPDS((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ApplicationID, (msg, data)->{decodeApplicationID((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.TC, (msg, data)->{decodeTC((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.VisualHostResponse, (msg, data)->{decodeVisualHostResponse((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.Approve, (msg, data)->{decodeApprove((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.TransactionAmount2, (msg, data)->{decodeTransactionAmount2((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ApplicationLabel, (msg, data)->{decodeApplicationLabel((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.ReaderCommandResult, (msg, data)->{decodeReaderCommandResult((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.LocalTime, (msg, data)->{decodeLocalTime((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.CurrencyAlpha, (msg, data)->{decodeCurrencyAlpha((TTKTransactionMessage)msg, data);});
        registerDecoder(ResponseFields.CurrencyDecimalPoint, (msg, data)->{decodeCurrencyDecimalPoint((TTKTransactionMessage)msg, data);});

        // Request decoders, selected by decode when its request flag is true; several share
        // helpers with the response side.
        registerDecoder(RequestFields.TransactionAmount, (msg, data)->{decodeTransactionAmount((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.TransactionMode, (msg, data)->{decodeTransactionMode((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.InvoiceNumber, (msg, data)->{decodeInvoiceNumber((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.AuthorizationID, (msg, data)->{decodeAuthorizationID((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.SRVSubFunction, (msg, data)->{decodeSrvSubFunction((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.Currency, (msg, data)->{decodeCurrency((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.InterfaceLanguage, (msg, data)->{decodeInterfaceLanguage((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.ReaderCommand, (msg, data)->{decodeReaderCommand((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.LocalTime, (msg, data)->{decodeLocalTime((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.RRN, (msg, data)->{decodeRRN((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.OrderDetails, (msg, data)->{decodeOrderDetails((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.PAN, (msg, data)->{decodePAN((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.CommodityCode, (msg, data)->{decodeCommodityCode((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.ExternalTrack2, (msg, data)->{decodeExternalTrack2((TTKTransactionMessage)msg, data);});
        registerDecoder(RequestFields.ExternalPIN, (msg, data)->{decodeExternalPIN((TTKTransactionMessage)msg, data);});

    }
    /**
     * Packs eight flags into one byte, from the first argument as the high bit (128) down to the
     * last as bit 1. With no_discont and no_print_pos_mode set and the others clear, the sum is
     * 128+1 = 129, which the byte cast stores as -127. getBitFromByte reads positions 8 to 1 back
     * in the same order.
     */
    private static byte makeByte(boolean no_discont, boolean perform_retur, boolean suppress_autoconfirm, boolean disable_linked, boolean disable_qr_code, boolean suppress_receipt_print, boolean no_print_of_approve_status, boolean no_print_pos_mode) {
        return (byte) ((
                (no_discont?128:0)+
                (perform_retur?64:0)+
                (suppress_autoconfirm?32:0)+
                (disable_linked?16:0)+
                (disable_qr_code?8:0)+
                (suppress_receipt_print?4:0)+
                (no_print_of_approve_status?2:0)+
                (no_print_pos_mode?1:0)
                )
        );
    }

    /**
     * Returns bit pos (1 = lowest, 8 = highest) as 0 or 1. The byte is sign-extended before the
     * shift, which has no effect because only the lowest bit of the shifted value is kept: for
     * -127 and pos 8, -127 >> 7 is -1, and -1 & 1 is 1.
     */
    private static byte getBitFromByte(final byte value, final int pos) {
        return (byte)((value >> (pos - 1)) & (1));
    }


    /**
     * Key for the protocol version; encode writes it after all the fields, and decode reads it
     * with a default of 1.
     */
    public final String kTTK_VERSION_FIELD = "ttk_version";

    /**
     * String.getBytes() without a charset uses the platform default, which gives the four ASCII
     * letters for this text.
     */
    @Override
    public byte[] buildHeader() {
        return "JSON".getBytes();
    }

    /**
     * Builds one JSON object from the message's response fields, keyed by response_tags, then adds
     * ttk_version. A field whose encoder returns null is left out. A value of an unhandled runtime
     * type makes the whole call return null. A JSONException ends the loop, and the object built
     * so far is returned without ttk_version.
     */
    @Override
    public byte[] encode(TTKMessage msg){
        JSONObject json = new JSONObject();

        try {
            for (ResponseFields field : msg.getResponseFields()) {
                TTKSimpleEncoder encoder = tag_simple_encoders.get(field);
                String field_tag = response_tags.get(field);
                if(encoder == null) {
                    Timber.e("no encoder for requested field: " + field.toString());
                }
                Object ret = encoder.encode(msg);

                // Null means the field has nothing to send (an unset value, or an input field
                // whose encoder always returns null), so no key is written for it.
                if (ret == null)
                    continue;

                Class cls = ret.getClass();

                // Dispatch is on the exact runtime class, not instanceof, so a subclass of a
                // listed type falls to the final else. Integer and Long go out as JSON numbers.
                if (cls.equals(Integer.class)) {
                    json.put(field_tag, (Integer) ret);
                }
                else if (cls.equals(Long.class)){
                    json.put(field_tag, (Long)ret);
                }
                else if (cls.equals(String.class)) {
                    json.put(field_tag, ret);
                }
                else if (cls.equals(JSONObject.class)) {
                    json.put(field_tag, (JSONObject) ret);
                }
                else if (cls.equals(byte[].class)) {
                    // byte[] values become hex text via Convertors.byte2hex; the decoders for
                    // these fields turn the text back into bytes with hexString2bytes.
                    json.put(field_tag, Convertors.byte2hex((byte[]) ret));
                }
                else if (cls.equals(Character.class)) {
                    json.put(field_tag, ret);
                }
                else {
                    // Any other type, a Double for example, aborts encoding, and the caller gets
                    // null rather than a partial object.
                    Timber.e("No conversion for type [" + cls.toString() + "] for field " + field_tag);
                    return null;

                }
                Timber.e("ret class is " + cls.toString());
                Timber.e("Encoded field " + field.toString() + "["+field_tag+"]");
            }

            // Written from msg.getTTKVersion(); decode restores it with setTTKVersion, defaulting
            // to 1.
            json.put(kTTK_VERSION_FIELD, msg.getTTKVersion());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString().getBytes();
    }


    /**
     * A JSONException, as thrown for a missing key, leaves default_value as the result.
     */
    private int getIntOrDefault(JSONObject json, String key, int default_value){
        int ret = default_value;
        try {
            ret = json.getInt(kTTK_VERSION_FIELD);
        }
        catch (JSONException e) {
            //It's ok
        }
        return ret;
    }

    /**
     * Returns the string under key, or default_value when the key is absent. decode passes null as
     * the default, so a missing message_id shows up as null.
     */
    private String getStringOrDefault(JSONObject json, String key, String default_value){
        String ret = default_value;
        try {
            ret = json.getString(key);
        }
        catch (JSONException e) {
            //It's ok
        }
        return ret;
    }

    /**
     * Returns null instead of throwing when the text is not a valid JSON object; decode treats
     * that null as bad input.
     */
    private JSONObject parseJson(String instr) {
        JSONObject root_obj = null;
        try {
            root_obj = new JSONObject(instr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root_obj;
    }

    /**
     * Builds a message in stages and returns null at the first failure: text that does not parse,
     * no message_id, an unknown id, or no message class for it. It then walks the field list for
     * the direction chosen by request. A field with no decoder, or a decoder that throws, makes
     * the whole result null. A key missing from the JSON is simply skipped.
     */
    @Override
    public TTKMessage decode(final byte[] data, boolean request) {
        TTKMessage msg = null;

        // new String(data) decodes the bytes with the platform default charset.
        JSONObject root_obj = parseJson(new String(data));

        if(root_obj == null) {
            Timber.e("Bad JSON data to parse!");
            return null;
        }

        int ttk_version = getIntOrDefault(root_obj, kTTK_VERSION_FIELD, 1);

        // The id key is taken from request_tags for both directions; it is the same as the
        // response key.
        String message_id_string = getStringOrDefault(root_obj, request_tags.get(RequestFields.MessageID), null);

        // Decoding cannot continue without the id, because the id decides which message class, and
        // so which field list, is used.
        if(message_id_string == null) {
            Timber.e("No message_id key in data");

            return null;
        }
        MessageID msg_id =  messageIDbyString(message_id_string);

        if(msg_id == null) {
            Timber.e("Unknown messageId [" + message_id_string +"]");

            return null;
        }

        // createMessage picks the concrete message type, and its field lists drive the loop below.
        msg = TTKMessage.createMessage(msg_id);

        if(msg == null) {
            Timber.e("Cant create message for msgid [" + message_id_string +"]");
            return null;
        }
        msg.setTTKVersion(ttk_version);
        msg.setProtocol(this);
        // Raw ArrayList whose items are cast to TTKField one by one, so request and response field
        // lists share this loop.
        ArrayList fields = request?msg.getRequestFields():msg.getResponseFields();
        HashMap<TTKField, String> fields_tags = request?request_tags:response_tags;
        for(Object obj_field:fields) {
            TTKField field=(TTKField) obj_field;
            TTKDecoder decoder = tag_decoders.get(field);
            String tag = fields_tags.get(field);
            // Every listed field needs a registered decoder, even a no-op one; otherwise the whole
            // message is rejected.
            if(decoder == null) {
                Timber.e("parseMessage: unknown decoder for " + field.toString());
                return null;
            }

            Object value = null;
            try {
                // org.json's get throws JSONException for a missing key, so absent fields land in
                // the catch and keep whatever value the new message already holds.
                value = root_obj.get(tag);
                if(value == null)
                    continue;
            } catch (JSONException e) {
                //OK. there is no such key in message
                continue;
            }
            // Any exception from a decoder, such as a ClassCastException when the JSON type
            // differs from the one the helper casts to, discards the partial message and returns
            // null.
            try{
                decoder.decode(msg, value);
                Timber.e("Decoded " + field.toString());
            }
            catch (Exception e) {
                Timber.e("Can't decode field " + field.toString());
                e.printStackTrace();
                return null;
            }
        }

        return msg;
    }


    /**
     * Expects hex text and stores the bytes Convertors.hexString2bytes gives. On the way out, a
     * byte[] from the getter is hex-encoded by encode's type dispatch.
     */
    static void decodeReaderCommandResult(TTKTransactionMessage msg, Object data) {
        msg.setReaderCommandResult(Convertors.hexString2bytes((String)data));
    }

    /**
     * Returned unchanged; a String value is written under visual_host_response.
     */
    static Object encodeVisualHostResponse(TTKTransactionMessage msg) {
        return msg.getVisualHostResponse();
    }

    interface TTKJsonObjectEncoder {
        JSONObject encode(TTKMessage msg);
    };

    /**
     * Encoder contract: return the value to send, or null to leave the field out. It may throw
     * JSONException while building a nested object, and encode catches that around its whole loop.
     */
    static interface TTKSimpleEncoder {
        Object encode(TTKMessage msg)  throws JSONException;
    };

    /**
     * Keyed by field object, so request and response fields with the same name need separate
     * registrations, and a second registration for one field replaces the first.
     */
    protected static void registerSimpleEncoder(TTKField field, TTKSimpleEncoder encoder) {
        tag_simple_encoders.put(field, encoder);
    }
    /**
     * Receipt text is stored unchanged; a non-string value throws on the cast.
     */
    static void decodeReceipt(TTKTransactionMessage msg, Object data) {
        msg.setReceipt((String)data);
    }


    /**
     * Same replace-on-duplicate rule as registerSimpleEncoder. decode rejects a message that lists
     * a field absent from this map.
     */
    protected static void registerDecoder(TTKField field, TTKDecoder decoder) {
        tag_decoders.put(field, decoder);
    }

    /**
     * Hex text from the JSON is converted to bytes by Convertors.hexString2bytes before it is
     * stored, as is done for the second PDS receipt.
     */
    static void decodeReceiptPDS(TTKTransactionMessage msg, Object data) {
        msg.setReceiptPDS(Convertors.hexString2bytes((String)data));
    }

    /**
     * These maps are created inside the static block, not here. A field initializer on this later
     * declaration would run after that block in textual order and discard every registration made
     * there.
     */
    private static HashMap<TTKField,TTKSimpleEncoder>   tag_simple_encoders;
    private static HashMap<TTKField,TTKSimpleEncoder>   tag_object_encoders;

    /**
     * Filled during class initialization and read by decode for each listed field.
     */
    private static HashMap<TTKField,TTKDecoder>   tag_decoders;

    /**
     * Receives the value exactly as JSONObject.get returned it (String, Integer, Long, Boolean,
     * JSONObject and so on); each helper casts to the type it expects.
     */
    interface TTKDecoder {
        void decode(TTKMessage msg, Object data);
    };

    static void decodeReceiptSecondPDS(TTKTransactionMessage msg, Object data) {
        msg.setReceiptSecondDds(Convertors.hexString2bytes((String)data));
    }


    static void decodeResponseCode(TTKTransactionMessage msg, Object data) {
        msg.setResponseCode((String)data);
    }

    /**
     * Only the first character of the string is used; an empty string throws in charAt, which
     * makes decode return null.
     */
    static void decodeSrvSubFunction(TTKTransactionMessage msg, Object data) {
        msg.setSrvSubFunction(ServiceFunction.fromChar(((String)data).charAt(0)));
    }

    /**
     * TC and TVR both travel as hex text and are stored as bytes.
     */
    static void decodeTC(TTKTransactionMessage msg, Object data) {
        msg.setTC(Convertors.hexString2bytes((String)data));
    }

    static void decodeTVR(TTKTransactionMessage msg, Object data) {
        msg.setTVR(Convertors.hexString2bytes((String)data));
    }

    static void decodeTerminalId(TTKTransactionMessage msg, Object data) {
        msg.setTerminalId((String)data);
    }

    /**
     * A 6-character value is parsed as HHmmss and marks full time; any other length is parsed as
     * HHmm and marks short time. For example, "1530" sets short time and 15:30. The parsed Date
     * carries only time-of-day fields.
     */
    static void decodeTime(TTKTransactionMessage msg, Object data) {
        String time_str = (String)data;

        SimpleDateFormat df;
        if(time_str.length() == 6) {
            msg.setShortTime(false);
            df = new SimpleDateFormat("HHmmss");
        }
        else {
            msg.setShortTime(true);
            df = new SimpleDateFormat("HHmm");
        }

        try {
            msg.setTime(df.parse((String)data));
        } catch(ParseException e) {
            e.printStackTrace();
            msg.setLocalTime(null);
        }
    }

    /**
     * Accepts JSON integers only: a Long or Integer is turned into its decimal text and stored as
     * the stripped amount, so 1050 becomes "1050". A string value fails the Integer cast and
     * aborts decode.
     */
    static void decodeTransactionAmount(TTKTransactionMessage msg, Object data) {
        Amount amount = new Amount();

        if(data.getClass().equals(Long.class))
            amount.setStrippedStr(((Long)data).toString());
        else
            amount.setStrippedStr(((Integer)data).toString());

        msg.setTransactionAmount(amount);
    }

    /**
     * Like decodeTransactionAmount, but also accepts a String, the form that
     * encodeTransactionAmount2 writes for this field.
     */
    static void decodeTransactionAmount2(TTKTransactionMessage msg, Object data) {
        Amount amount = new Amount();
        if(data.getClass().equals(Long.class))
            amount.setStrippedStr(((Long)data).toString());
        else if(data.getClass().equals(String.class))
            amount.setStrippedStr((String)data);
        else
            amount.setStrippedStr(((Integer)data).toString());

        msg.setTransactionAmount2(amount);
    }

    /**
     * Expects a JSON object of boolean flags; a missing or non-boolean key counts as false.
     * makeByte packs the flags, first key as bit 8, so {"no_discount":true} gives 128, stored as
     * -128 in the byte.
     */
    static void decodeTransactionMode(TTKTransactionMessage msg, Object data) {
        JSONObject object = (JSONObject) data;

        boolean no_discont = getBoolOrDefault(object, "no_discount", false);
        boolean perform_retur = getBoolOrDefault(object, "search_last", false);
        boolean suppress_autoconfirm = getBoolOrDefault(object, "no_result_indication", false);
        boolean disable_linked = getBoolOrDefault(object, "no_withdraw", false);
        boolean disable_qr_code = getBoolOrDefault(object, "pre_input", false);
        boolean suppress_receipts = getBoolOrDefault(object, "ignore_jrn_status", false);
        boolean no_print_approve = getBoolOrDefault(object, "no_receipts", false);
        boolean no_print_pos_mode = getBoolOrDefault(object, "no_name_indication", false);

        // A one-element array, matching encodeTransactionMode, which reads only mode[0].
        byte mode[] = {(byte)0};
        mode[0] = makeByte(no_discont, perform_retur, suppress_autoconfirm, disable_linked, disable_qr_code, suppress_receipts, no_print_approve, no_print_pos_mode);
        msg.setTransactionMode(mode);
    }

    static void decodeVisualHostResponse(TTKTransactionMessage msg, Object data) {
        msg.setVisualHostResponse((String)data);
    }

    static Object encodeApplicationID(TTKTransactionMessage msg) {
        return msg.getApplicationID();
    }
    static Object encodeApplicationLabel(TTKTransactionMessage msg) {
        return msg.getApplicationLabel();
    }
    static Object encodeApprove(TTKTransactionMessage msg) {
        return msg.getApprove();
    }
    static Object encodeAuthorizationID(TTKTransactionMessage msg) {
        return msg.getAuthorizationID();
    }
    static Object encodeBatchNo(TTKTransactionMessage msg) {
        return msg.getBatchNo();
    }
    static Object encodeCardholderVerificationCharacter(TTKTransactionMessage msg) {
        return msg.getCardholderVerificationCharacter();
    }
    static Object encodeCommodityCode(TTKTransactionMessage msg) {
        return msg.getCommodityCode();
    }
    static Object encodeCurrency(TTKTransactionMessage msg) {
        return msg.getCurrency();
    }
    static Object encodeCurrencyAlpha(TTKTransactionMessage msg) {
        return msg.getCurrencyAlpha();
    }
    static Object encodeCurrencyDecimalPoint(TTKTransactionMessage msg) {
        return msg.getCurrencyDecimalPoint();
    }
    /**
     * Date and Time both format getDateTime(), so one Date supplies both keys.
     */
    static Object encodeDate(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("ddMMyyyy", msg.getDateTime());
    }
    static Object encodeExternalPIN(TTKTransactionMessage msg) {
        return msg.getExternalPIN();
    }
    static Object encodeExternalTrack2(TTKTransactionMessage msg) {
        return msg.getExternalTrak2();
    }

    /**
     * The application id travels as hex text and is stored as bytes.
     */
    static void decodeApplicationID(TTKTransactionMessage msg, Object data) {
        msg.setApplicationID(Convertors.hexString2bytes((String)data));
    }
    static void decodeApplicationLabel(TTKTransactionMessage msg, Object data) {
        msg.setApplicationLabel((String)data);
    }

    static Object encodeInterfaceLanguage(TTKTransactionMessage msg) {
        return msg.getInterfaceLanguage();
    }

    static Object encodeInvoiceNumber(TTKTransactionMessage msg) {
        return msg.getInvoiceNumber();
    }

    /**
     * Only the first character is kept; an empty string throws and decode returns null.
     */
    static void decodeApprove(TTKTransactionMessage msg, Object data) {
        msg.setApprove(((String)data).charAt(0));
    }
    static Object encodeIssuerName(TTKTransactionMessage msg) {
        return msg.getIssuerName();
    }

    static void decodeAuthorizationID(TTKTransactionMessage msg, Object data) {
        msg.setAuthorizationID((String)data);
    }
    /**
     * Uses the 14-character yyyyMMddHHmmss pattern, the same one decodeLocalTime parses.
     */
    static Object encodeLocalTime(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("yyyyMMddHHmmss", msg.getLocalTime());
    }

    /**
     * Cast to Integer: batch_no must be a JSON number within int range, or decode returns null.
     */
    static void decodeBatchNo(TTKTransactionMessage msg, Object data) {
        msg.setBatchNo((Integer)data);
    }
    static Object encodeMerchantNo(TTKTransactionMessage msg) {
        return msg.getMerchantNo();
    }

    static void decodeCardholderVerificationCharacter(TTKTransactionMessage msg, Object data) {
        msg.setCardholderVerificationCharacter((String)data);
    }
    static Object encodeOrderDetails(TTKTransactionMessage msg) {
        return msg.getOrderDetails();
    }

    static void decodeCommodityCode(TTKTransactionMessage msg, Object data) {
        msg.setCommodityCode((String)data);
    }
    static Object encodePAN(TTKTransactionMessage msg) {
        return msg.getPAN();
    }

    /**
     * Currency is read as a JSON number (cast to Integer), not a string code.
     */
    static void decodeCurrency(TTKTransactionMessage msg, Object data) {
        msg.setCurrency((Integer)data);
    }
    static Object encodePOSConditionCode(TTKTransactionMessage msg) {
        return msg.getPOSConditionCode();
    }

    static void decodeCurrencyAlpha(TTKTransactionMessage msg, Object data) {
        msg.setCurrencyAlpha((String)data);
    }
    /**
     * Splits a three-character entry mode into a JSON object: the first two characters become
     * card_input and the third the offline flag ('9' true, '8' false). For example, "059" gives
     * {"card_input":"05","offline":true}. A null value, a length other than 3, or any other third
     * character returns null, so the field is left out.
     */
    static Object encodePOSEntryMode(TTKTransactionMessage msg) throws JSONException {
        String pos_entry_mode = msg.getPOSEntryMode();
        JSONObject object = new JSONObject();

        if(pos_entry_mode == null) {
            return null;
        }

        if(pos_entry_mode.length() != 3) {
            Timber.e("Bad posentry data length");
            return null;
        }

        if(pos_entry_mode.charAt(2) == '9') {
            object.put("offline", true);
        }
        else if(pos_entry_mode.charAt(2) == '8') {
            object.put("offline", false);
        }
        else {
            Timber.e("Bad posentry offline flag");
            return null;
        }

        object.put("card_input", pos_entry_mode.substring(0, 2));
        return object;
    }

    /**
     * Integer cast; a non-number aborts decode.
     */
    static void decodeCurrencyDecimalPoint(TTKTransactionMessage msg, Object data) {
        msg.setCurrencyDecimalPoint((Integer)data);
    }
    static Object encodeProcessingCode(TTKTransactionMessage msg) {
        return msg.getProcessingCode();
    }

    /**
     * 8 characters parse as ddMMyyyy and mark a full date; any other length parses as ddMM and
     * marks a short date, so the year falls back to the SimpleDateFormat default of 1970.
     */
    static void decodeDate(TTKTransactionMessage msg, Object data) {
        String date_str = (String)data;

        SimpleDateFormat df;
        if(date_str.length() == 8) {
            msg.setShortDate(false);
            df = new SimpleDateFormat("ddMMyyyy");
        }
        else {
            msg.setShortDate(true);
            df = new SimpleDateFormat("ddMM");
        }

        try {
            msg.setDate(df.parse(date_str));
        } catch(ParseException e) {
            e.printStackTrace();
            msg.setDatetime(null);
        }
    }
    static Object encodeRRN(TTKTransactionMessage msg) {
        return msg.getRRN();
    }

    static void decodeExternalPIN(TTKTransactionMessage msg, Object data) {
        msg.setExternalPIN((String)data);
    }
    /**
     * Reader command bytes go out as hex text, the form decodeReaderCommand turns back into bytes.
     */
    static Object encodeReaderCommand(TTKTransactionMessage msg) {
        return new String(Convertors.bin2hex(msg.getReaderCommand()));
    }

    static void decodeExternalTrack2(TTKTransactionMessage msg, Object data) {
        msg.setExternalTrak2((String)data);
    }
    static Object encodeReaderCommandResult(TTKTransactionMessage msg) {
        return msg.getReaderCommandResult();
    }

    static void decodeInterfaceLanguage(TTKTransactionMessage msg, Object data) {
        msg.setInterfaceLanguage((String)data);
    }
    static Object encodeReceipt(TTKTransactionMessage msg) {
        return msg.getReceipt();
    }

    /**
     * Integer cast: invoice_number must be a JSON number in int range.
     */
    static void decodeInvoiceNumber(TTKTransactionMessage msg, Object data) {
        msg.setInvoiceNumber((Integer)data);
    }

    static Object encodeReceiptPDS(TTKTransactionMessage msg) {
        return msg.getReceiptPDS();
    }

    /**
     * Returns default_val when the key is missing or getBoolean cannot read the value as a
     * boolean.
     */
    private static boolean getBoolOrDefault(JSONObject json, String key, boolean default_val) {
        try {
            return json.getBoolean(key);
        }
        catch (JSONException ignore) {
            //It's ok
        }
        return default_val;
    }


    static void decodeIssuerName(TTKTransactionMessage msg, Object data) {
        msg.setIssuerName((String)data);
    }

    static Object encodeReceiptSecondPDS(TTKTransactionMessage msg) {
        return msg.getReceiptSecondPDS();
    }

    /**
     * Expects the 14-character yyyyMMddHHmmss form written by encodeLocalTime; a value that fails
     * to parse is logged and local time is set to null.
     */
    static void decodeLocalTime(TTKTransactionMessage msg, Object data) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            msg.setLocalTime(df.parse((String) data));
        } catch(ParseException e) {
            e.printStackTrace();
            msg.setLocalTime(null);
        }
    }

    static Object encodeResponseCode(TTKTransactionMessage msg) {
        return msg.getResponseCode();
    }

    static void decodeMerchantNo(TTKTransactionMessage msg, Object data) {
        msg.setMerchantNo((String)data);
    }

    /**
     * Returns null when no sub-function is set, so the key is left out; otherwise it returns index
     * 3 of the array Convertors.int2byte gives for value().
     */
    static Object encodeSrvSubFunction(TTKTransactionMessage msg) {
        if(msg.getSrvSubFunction() == null) {
            return  null;
        }

        return Convertors.int2byte(msg.getSrvSubFunction().value())[3];
    }

    static void decodeOrderDetails(TTKTransactionMessage msg, Object data) {
        msg.setOrderDtails((String)data);
    }

    static Object encodeTC(TTKTransactionMessage msg) {
        return msg.getTC();
    }

    static void decodePAN(TTKTransactionMessage msg, Object data) {
        msg.setPAN((String)data);
    }

    /**
     * TVR is passed through Convertors.bin2hex before encode's type dispatch.
     */
    static Object encodeTVR(TTKTransactionMessage msg) {
        return Convertors.bin2hex(msg.getTVR());
    }

    static void decodePOSConditionCode(TTKTransactionMessage msg, Object data) {
        msg.setPOSConditionCode((String)data);
    }

    static Object encodeTerminalId(TTKTransactionMessage msg) {
        return msg.getTerminalID();
    }

    /**
     * Inverse of encodePOSEntryMode: card_input followed by '9' when offline is true or '8' when
     * false, so {"card_input":"05","offline":false} gives "058". A missing key or wrong type
     * clears the entry mode instead of failing decode; a value that is not a JSON object still
     * fails its cast.
     */
    static void decodePOSEntryMode(TTKTransactionMessage msg, Object data) {
        try {
            boolean offline = ((JSONObject) data).getBoolean("offline");
            String cardInput = ((JSONObject) data).getString("card_input");

            msg.setPOSEntryMode(cardInput + (offline ? "9":"8"));
        }
        catch (JSONException e) {
            Timber.e("Wrong json '" + data.toString() + "'");
            msg.setPOSEntryMode(null);
        }
    }

    /**
     * Always formatted as six digits (HHmmss), so decodeTime on the receiving side sees length 6
     * and marks full time.
     */
    static Object encodeTime(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("HHmmss", msg.getDateTime());
    }

    static void decodeProcessingCode(TTKTransactionMessage msg, Object data) {
        msg.setProcessingCode((String)data);
    }

    /**
     * Sent as a JSON number: the stripped amount string is parsed as a long, so "1050" gives
     * 1050L. A non-numeric stripped string throws NumberFormatException, which is not a
     * JSONException and so propagates out of encode.
     */
    static Object encodeTransactionAmount(TTKTransactionMessage msg) {
        if(msg.getTransactionAmount() == null) {
            return null;
        }

        return Long.parseLong(msg.getTransactionAmount().getStrippedStr());
    }

    static void decodeRRN(TTKTransactionMessage msg, Object data) {
        msg.setRRN((String)data);
    }

    /**
     * Sent as the stripped string rather than a number, unlike TransactionAmount;
     * decodeTransactionAmount2 accepts that string form.
     */
    static Object encodeTransactionAmount2(TTKTransactionMessage msg) {
        if(msg.getTransactionAmount2() == null) {
            return null;
        }

        return msg.getTransactionAmount2().getStrippedStr();
    }

    /**
     * Hex text to bytes; the inverse of encodeReaderCommand.
     */
    static void decodeReaderCommand(TTKTransactionMessage msg, Object data) {
        msg.setReaderCommand(Convertors.hexString2bytes((String)data));
    }

    /**
     * Unpacks mode[0] bit by bit and writes a key only for bits that are set, so a byte of 0
     * yields an empty object. For example, 129 stored as -127 sets bits 8 and 1 and gives
     * {"no_discount":true,"no_name_indication":true}; decodeTransactionMode packs that back into
     * the same byte.
     */
    static Object encodeTransactionMode(TTKTransactionMessage msg) throws JSONException {
        byte mode[] = msg.getTransactionMode();

        boolean no_discont = (getBitFromByte(mode[0], 8)!=(byte)0x0);
        boolean perform_retur = (getBitFromByte(mode[0], 7)!=(byte)0x0);
        boolean suppress_autoconfirm = (getBitFromByte(mode[0], 6)!=(byte)0x0);
        boolean disable_linked = (getBitFromByte(mode[0], 5)!=(byte)0x0);
        boolean disable_qr_code = (getBitFromByte(mode[0], 4)!=(byte)0x0);
        boolean suppress_receipts = (getBitFromByte(mode[0], 3)!=(byte)0x0);
        boolean no_print_approve = (getBitFromByte(mode[0], 2)!=(byte)0x0);
        boolean no_print_pos_mode = (getBitFromByte(mode[0], 1)!=(byte)0x0);

        JSONObject object = new JSONObject();

        if(no_discont) {
            object.put("no_discount", true);
        }
        if(perform_retur) {
            object.put("search_last", true);
        }
        if(suppress_autoconfirm) {
            object.put("no_result_indication", true);
        }
        if(disable_linked) {
            object.put("no_withdraw", true);
        }
        if(disable_qr_code) {
            object.put("pre_input", true);
        }
        if(suppress_receipts) {
            object.put("ignore_jrn_status", true);
        }
        if(no_print_approve) {
            object.put("no_receipts", true);
        }
        if(no_print_pos_mode) {
            object.put("no_name_indication", true);
        }

        return object;
    }

}
