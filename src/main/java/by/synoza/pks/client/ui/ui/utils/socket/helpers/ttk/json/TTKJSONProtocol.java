/*
 * Translates terminal protocol messages to and from flat JSON objects, one JSON key per message
 * field. Static tables, filled once in the static initializer, map each request or response field
 * to its JSON key, to an encoder that pulls the field's value out of a message and to a decoder
 * that writes a parsed value back into one. decode parses the bytes, reads message_id, creates the
 * matching message and then runs the decoder for each field in that message's request or response
 * list whose key is present. encode walks the message's response fields, converts each non-null
 * encoder result by its runtime class and appends the protocol version. Per-field helpers handle
 * packed forms: bit flags in transaction_mode, the three-character POS entry mode, amounts as
 * digit strings, and dates and times in fixed patterns.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.json;

import by.synoza.pks.client.ui.ui.utils.socket.helpers.Amount;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKProtocol;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKStatusMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKTransactionMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * JSON flavour of TTKProtocol: buildHeader, decode and encode are the overrides, and everything
 * else feeds the shared static tables they consult.
 */
public class TTKJSONProtocol extends TTKProtocol {
    /**
     * JSON key for each request field. It is public, static and mutable, so every instance sees
     * the same entries. decode also reads message_id through this table when it decodes a
     * response.
     */
    public static HashMap<TTKField, String> request_tags = new HashMap<TTKField, String>();
    /**
     * JSON key for each response field, used both when encoding responses and when decoding them.
     * A field with no entry gets a null key.
     */
    public static HashMap<TTKField, String> response_tags = new HashMap<TTKField, String>();
    /**
     * Key that encode writes the message's protocol version under and decode reads it from, with 1
     * as the value when absent.
     */
    public final String kTTK_VERSION_FIELD = "ttk_version";
    /**
     * One encoder per field. A second registration for the same field replaces the first, because
     * HashMap.put overwrites.
     */
    private static HashMap<TTKField, TTKSimpleEncoder> tag_simple_encoders;
    private static HashMap<TTKField, TTKSimpleEncoder> tag_object_encoders;
    /**
     * One decoder per field. decode gives up on the whole message when a listed field has no entry
     * here.
     */
    private static HashMap<TTKField, TTKDecoder> tag_decoders;

    /**
     * Day, month and four-digit year give eight characters, which is the length decodeDate treats
     * as the full form.
     */
    static Object encodeDate(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("ddMMyyyy", msg.getDateTime());
    }

    /**
     * A null amount yields null, so encode leaves the key out. Otherwise the stripped digit string
     * becomes a long, for example "1050" becomes 1050L, which encode writes as a JSON number. A
     * string that is not a valid long throws NumberFormatException, and encode does not catch it
     * because it only handles JSONException.
     */
    static Object encodeTransactionAmount(TTKTransactionMessage msg) {
        if (msg.getTransactionAmount() == null) {
            return null;
        }
        return Long.parseLong(msg.getTransactionAmount().getStrippedStr());
    }

    /**
     * The second amount is passed on as its stripped digit string rather than parsed into a
     * number, so encode writes it as a JSON string.
     */
    static Object encodeTransactionAmount2(TTKTransactionMessage msg) {
        if (msg.getTransactionAmount2() == null) {
            return null;
        }
        return msg.getTransactionAmount2().getStrippedStr();
    }

    /**
     * Hours, minutes and seconds give six characters, the length decodeTime reads as the full
     * form.
     */
    static Object encodeTime(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("HHmmss", msg.getDateTime());
    }

    /**
     * A fourteen-character timestamp in the same pattern that decodeLocalTime parses.
     */
    static Object encodeLocalTime(TTKTransactionMessage msg) {
        return Convertors.formatedDateOrNull("yyyyMMddHHmmss", msg.getLocalTime());
    }

    static Object encodeExternalTrack2(TTKTransactionMessage msg) {
        return msg.getExternalTrak2();
    }

    static Object encodeApplicationLabel(TTKTransactionMessage msg) {
        return msg.getApplicationLabel();
    }

    static Object encodeApplicationID(TTKTransactionMessage msg) {
        return msg.getApplicationID();
    }

    static Object encodeMerchantNo(TTKTransactionMessage msg) {
        return msg.getMerchantNo();
    }

    static Object encodeTerminalID(TTKTransactionMessage msg) {
        return msg.getTerminalID();
    }

    static Object encodeIssuerName(TTKTransactionMessage msg) {
        return msg.getIssuerName();
    }

    static Object encodeExternalPIN(TTKTransactionMessage msg) {
        return msg.getExternalPIN();
    }

    static Object encodeCommodityCode(TTKTransactionMessage msg) {
        return msg.getCommodityCode();
    }

    static Object encodePAN(TTKTransactionMessage msg) {
        return msg.getPAN();
    }

    static Object encodeInvoiceNumber(TTKTransactionMessage msg) {
        return msg.getInvoiceNumber();
    }

    static Object encodeAuthorizationID(TTKTransactionMessage msg) {
        return msg.getAuthorizationID();
    }

    /**
     * A null sub-function gives null, which omits the field. Otherwise element 3 of the array
     * Convertors.int2byte returns for the enum value is used, so a single byte is encoded.
     */
    static Object encodeSrvSubFunction(TTKTransactionMessage msg) {
        if (msg.getSrvSubFunction() == null) {
            return null;
        }
        return Convertors.int2byte(msg.getSrvSubFunction().value())[3];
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
     * Hex text of the reader command bytes; decodeReaderCommand turns it back into bytes with
     * hexString2bytes.
     */
    static Object encodeReadersCommand(TTKTransactionMessage msg) {
        return new String(Convertors.bin2hex(msg.getReaderCommand()));
    }

    static Object encodeInterfaceLanguage(TTKTransactionMessage msg) {
        return msg.getInterfaceLanguage();
    }

    static Object encodeRRN(TTKTransactionMessage msg) {
        return msg.getRRN();
    }

    static Object encodeOrderDetails(TTKTransactionMessage msg) {
        return msg.getOrderDetails();
    }

    static Object encodeResponseCode(TTKTransactionMessage msg) {
        return msg.getResponseCode();
    }

    /**
     * Splits a three-character entry mode into an object. For example "059" becomes
     * {"card_input":"05","offline":true}, and decodePOSEntryMode rebuilds "059" from that object.
     * A null value, a wrong length or an unknown flag returns null, so encode leaves the key out.
     */
    static Object encodePOSEntryMode(TTKTransactionMessage msg) throws JSONException {
        String raw_data = msg.getPOSEntryMode();
        JSONObject json = new JSONObject();

        if (raw_data == null) {
            return null;
        }

        // Any length other than three is logged and dropped rather than partly encoded.
        if (raw_data.length() != 3) {
            Timber.d("Bad posentry data length");
            return null;
        }

        // The third character is the offline flag: '9' means offline, '8' means online, and any
        // other character rejects the whole value.
        if (raw_data.charAt(2) == '9') {
            json.put("offline", true);
        } else if (raw_data.charAt(2) == '8') {
            json.put("offline", false);
        } else {
            Timber.d("Bad posentry offline flag");
            return null;
        }

        // The first two characters go through unchanged as the card input code.
        json.put("card_input", raw_data.substring(0, 2));

        return json;
    }

    static Object encodePOSConditionCode(TTKTransactionMessage msg) {
        return msg.getPOSConditionCode();
    }

    static Object encodeTVR(TTKTransactionMessage msg) {
        return Convertors.bin2hex(msg.getTVR());
    }

    static Object encodeCardholderVerificationCharacter(TTKTransactionMessage msg) {
        return msg.getCardholderVerificationCharacter();
    }

    static Object encodeBatchNo(TTKTransactionMessage msg) {
        return msg.getBatchNo();
    }

    static Object encodeProcessingCode(TTKTransactionMessage msg) {
        return msg.getProcessingCode();
    }

    /**
     * Expands the first transaction-mode byte into named flags. The top bit (bit8) maps to
     * no_discount, then search_last, no_result_indication, no_withdraw, pre_input,
     * ignore_jrn_status and no_receipts, down to no_name_indication for the lowest bit. Clear bits
     * produce no key at all rather than a false value.
     */
    static Object encodeTransactionMode(TTKTransactionMessage msg) throws JSONException {
        byte[] transactionMode = msg.getTransactionMode();
        // Each flag is true when its bit is set, as in decodeTransactionMode. For example, a byte of
        // 0x00 gives an empty object and 0xFF gives all eight keys. Only the first byte of the
        // array is read, and a null or empty array throws.
        boolean bit8 = getBitFromByte(transactionMode[0], 8) != ((byte) 0);
        boolean bit7 = getBitFromByte(transactionMode[0], 7) != ((byte) 0);
        boolean bit6 = getBitFromByte(transactionMode[0], 6) != ((byte) 0);
        boolean bit5 = getBitFromByte(transactionMode[0], 5) != ((byte) 0);
        boolean bit4 = getBitFromByte(transactionMode[0], 4) != ((byte) 0);
        boolean bit3 = getBitFromByte(transactionMode[0], 3) != ((byte) 0);
        boolean bit2 = getBitFromByte(transactionMode[0], 2) != ((byte) 0);
        boolean bit1 = getBitFromByte(transactionMode[0], 1) != ((byte) 0);

        // For 0x82 only bit8 and bit2 are set, so the object is
        // {"no_discount":true,"no_receipts":true}; makeByte packs those two flags back into 0x82.
        JSONObject json = new JSONObject();
        if (bit8) {
            json.put("no_discount", true);
        }

        if (bit7) {
            json.put("search_last", true);
        }

        if (bit6) {
            json.put("no_result_indication", true);
        }

        if (bit5) {
            json.put("no_withdraw", true);
        }

        if (bit4) {
            json.put("pre_input", true);
        }

        if (bit3) {
            json.put("ignore_jrn_status", true);
        }

        if (bit2) {
            json.put("no_receipts", true);
        }

        if (bit1) {
            json.put("no_name_indication", true);
        }

        return json;
    }

    static Object encodeReceiptPDS(TTKTransactionMessage msg) {
        return msg.getReceiptPDS();
    }

    static Object encodeReceiptSecondPDS(TTKTransactionMessage msg) {
        return msg.getReceiptSecondPDS();
    }

    static Object encodeTC(TTKTransactionMessage msg) {
        return msg.getTC();
    }

    static Object encodeVisualHostResponse(TTKTransactionMessage msg) {
        return msg.getVisualHostResponse();
    }

    static Object encodeApprove(TTKTransactionMessage msg) {
        return msg.getApprove();
    }

    static Object encodeReadersCommandResult(TTKTransactionMessage msg) {
        return msg.getReaderCommandResult();
    }

    static Object encodeReceipt(TTKTransactionMessage msg) {
        return msg.getReceipt();
    }

    /**
     * Returns def when the key is missing or its value cannot be read as a boolean, because the
     * JSONException is swallowed. This lets decodeTransactionMode treat every absent flag as a
     * clear bit.
     */
    private static boolean getBoolOrDefault(JSONObject object, String key, boolean def) {
        boolean ret = def;

        try {
            ret = object.getBoolean(key);
        } catch (JSONException e) {

        }

        return ret;
    }

    private int getIntOrDefault(JSONObject object, String key, int def) {
        int ret = def;

        try {
            ret = object.getInt(kTTK_VERSION_FIELD);
        } catch (JSONException e) {

        }

        return ret;
    }

    /**
     * Returns def when the key is absent. decode passes null as the default so it can tell that
     * message_id is missing.
     */
    private String getStringOrDefault(JSONObject object, String key, String def) {
        String ret = def;

        try {
            ret = object.getString(key);
        } catch (JSONException e) {

        }

        return ret;
    }

    /**
     * Only works once tag_simple_encoders has been created, which the static initializer does
     * before its first registration call. The same applies to registerDecoder.
     */
    static protected void registerSimpleEncoder(TTKField f, TTKSimpleEncoder enc) {
        tag_simple_encoders.put(f, enc);
    }

    static protected void registerDecoder(TTKField f, TTKDecoder dec) {
        tag_decoders.put(f, dec);
    }

    /**
     * The bit argument is 1-based from the least significant bit. For b = 0x82 (the byte -126) and
     * bit 8, the sign-extended shift by 7 gives -1 and the mask leaves 1; for bit 1 the shift by 0
     * leaves 0x82 and the mask gives 0. For bits 1 to 8 the result is 0 or 1.
     */
    static private byte getBitFromByte(byte b, int bit) {
        return (byte) ((b >> (bit - 1)) & 0x1);
    }

    /**
     * Like the other decodeX helpers, this casts the raw JSON value to the type its setter takes.
     * A value of another JSON type throws ClassCastException, which decode catches and turns into
     * a null result for the whole message.
     */
    static void decodeTerminalId(TTKTransactionMessage msg, Object object) {
        msg.setTerminalId((String) object);
    }

    /**
     * The hex-text fields in this group are turned back into bytes with
     * Convertors.hexString2bytes, the reverse of the hex encoding used when writing them.
     */
    static void decodeReceiptSecondPDS(TTKTransactionMessage msg, Object object) {
        msg.setReceiptSecondDds(Convertors.hexString2bytes((String) object));
    }

    static void decodeTVR(TTKTransactionMessage msg, Object object) {
        msg.setTVR(Convertors.hexString2bytes((String) object));
    }

    static void decodeTC(TTKTransactionMessage msg, Object object) {
        msg.setTC(Convertors.hexString2bytes((String) object));
    }

    static void decodeReceiptPDS(TTKTransactionMessage msg, Object object) {
        msg.setReceiptPDS(Convertors.hexString2bytes((String) object));
    }

    static void decodeReaderCommand(TTKTransactionMessage msg, Object object) {
        msg.setReaderCommand(Convertors.hexString2bytes((String) object));
    }

    static void decodeReaderCommandResult(TTKTransactionMessage msg, Object object) {
        msg.setReaderCommandResult(Convertors.hexString2bytes((String) object));
    }

    static void decodeReceipt(TTKTransactionMessage msg, Object object) {
        msg.setReceipt((String) object);
    }

    static void decodeOrderDetails(TTKTransactionMessage msg, Object object) {
        msg.setOrderDtails((String) object);
    }

    static void decodeApplicationLabel(TTKTransactionMessage msg, Object object) {
        msg.setApplicationLabel((String) object);
    }

    static void decodeRRN(TTKTransactionMessage msg, Object object) {
        msg.setRRN((String) object);
    }

    /**
     * Only the first character of the string is kept. An empty string throws
     * StringIndexOutOfBoundsException, which makes decode return null.
     */
    static void decodeApprove(TTKTransactionMessage msg, Object object) {
        msg.setApprove(((String) object).charAt(0));
    }

    static void decodeApplicationID(TTKTransactionMessage msg, Object object) {
        msg.setApplicationID(Convertors.hexString2bytes((String) object));
    }

    static void decodeVisualHostResponse(TTKTransactionMessage msg, Object object) {
        msg.setVisualHostResponse((String) object);
    }

    static void decodeExternalPIN(TTKTransactionMessage msg, Object object) {
        msg.setExternalPIN((String) object);
    }

    static void decodeExternalTrack2(TTKTransactionMessage msg, Object object) {
        msg.setExternalTrak2((String) object);
    }

    static void decodeInterfaceLanguage(TTKTransactionMessage msg, Object object) {
        msg.setInterfaceLanguage((String) object);
    }

    static void decodeCommodityCode(TTKTransactionMessage msg, Object object) {
        msg.setCommodityCode((String) object);
    }

    static void decodeProcessingCode(TTKTransactionMessage msg, Object object) {
        msg.setProcessingCode((String) object);
    }

    /**
     * The value must arrive as an Integer. A JSON number too large for an int comes back as a Long
     * and fails this cast, as do the invoice number, currency and decimal-point decoders below.
     */
    static void decodeBatchNo(TTKTransactionMessage msg, Object object) {
        msg.setBatchNo((Integer) object);
    }

    static void decodeCardholderVerificationCharacter(TTKTransactionMessage msg, Object object) {
        msg.setCardholderVerificationCharacter((String) object);
    }

    static void decodePOSConditionCode(TTKTransactionMessage msg, Object object) {
        msg.setPOSConditionCode((String) object);
    }

    static void decodeMerchantNo(TTKTransactionMessage msg, Object object) {
        msg.setMerchantNo((String) object);
    }

    static void decodePAN(TTKTransactionMessage msg, Object object) {
        msg.setPAN((String) object);
    }

    static void decodeIssuerName(TTKTransactionMessage msg, Object object) {
        msg.setIssuerName((String) object);
    }

    static void decodeInvoiceNumber(TTKTransactionMessage msg, Object object) {
        msg.setInvoiceNumber((Integer) object);
    }

    static void decodeAuthorizationID(TTKTransactionMessage msg, Object object) {
        msg.setAuthorizationID((String) object);
    }

    static void decodeCurrency(TTKTransactionMessage msg, Object object) {
        msg.setCurrency((Integer) object);
    }

    static void decodeCurrencyAlpha(TTKTransactionMessage msg, Object object) {
        msg.setCurrencyAlpha((String) object);
    }

    static void decodeCurrencyDecimalPoint(TTKTransactionMessage msg, Object object) {
        msg.setCurrencyDecimalPoint((Integer) object);
    }

    static void decodeResponseCode(TTKTransactionMessage msg, Object object) {
        msg.setResponseCode((String) object);
    }

    /**
     * A JSON number can come back as either Integer or Long depending on its size, so both are
     * accepted and stored as the stripped digit string. For example 1050 arrives as an Integer and
     * gives "1050". A string or fractional value fails the Integer cast and aborts decode.
     */
    static void decodeTransactionAmount(TTKTransactionMessage msg, Object object) {
        Amount a = new Amount();

        if (object.getClass().equals(Long.class)) {
            a.setStrippedStr(((Long) object).toString());
        } else {
            a.setStrippedStr(((Integer) object).toString());
        }

        msg.setTransactionAmount(a);
    }

    static void decodeTransactionAmount2(TTKTransactionMessage msg, Object object) {
        Amount a = new Amount();

        if (object.getClass().equals(Long.class)) {
            a.setStrippedStr(((Long) object).toString());
        } else {
            a.setStrippedStr(((Integer) object).toString());
        }

        msg.setTransactionAmount2(a);
    }

    /**
     * Rebuilds the three-character code from the object, for example
     * {"card_input":"05","offline":false} gives "058". A missing key or a wrong-typed value raises
     * JSONException, which is logged and stores null, and decoding then continues with the next
     * field, unlike a failed cast.
     */
    static void decodePOSEntryMode(TTKTransactionMessage msg, Object object) {
        try {
            boolean offline = ((JSONObject) object).getBoolean("offline");
            String card_input = ((JSONObject) object).getString("card_input");
            msg.setPOSEntryMode(card_input + (offline ? "9" : "8"));
        } catch (JSONException e) {
            Timber.d("Wrong json '" + object.toString() + "'");
            msg.setPOSEntryMode(null);
        }
    }

    /**
     * Every flag key that is absent or not boolean counts as false, so {} gives the byte 0x00 and
     * {"no_discount":true,"no_receipts":true} gives 0x82. The result is always a one-element
     * array.
     */
    static void decodeTransactionMode(TTKTransactionMessage msg, Object object) {
        JSONObject jobj = (JSONObject) object;
        boolean no_discount = getBoolOrDefault(jobj, "no_discount", false);
        boolean search_last = getBoolOrDefault(jobj, "search_last", false);
        boolean no_result_indication = getBoolOrDefault(jobj, "no_result_indication", false);
        boolean no_withdraw = getBoolOrDefault(jobj, "no_withdraw", false);
        boolean pre_input = getBoolOrDefault(jobj, "pre_input", false);
        boolean ignore_jrn_status = getBoolOrDefault(jobj, "ignore_jrn_status", false);
        boolean no_receipts = getBoolOrDefault(jobj, "no_receipts", false);
        boolean no_name_indication = getBoolOrDefault(jobj, "no_name_indication", false);

        byte[] a = new byte[1];
        a[0] = makeByte(no_discount, search_last, no_result_indication, no_withdraw, pre_input, ignore_jrn_status,
                no_receipts, no_name_indication);

        msg.setTransactionMode(a);
    }

    /**
     * ServiceFunction.fromChar maps the first character of the string; an empty string throws and
     * aborts decode.
     */
    static void decodeSrvSubFunction(TTKTransactionMessage msg, Object object) {
        msg.setSrvSubFunction(ServiceFunction.fromChar(((String) object).charAt(0)));
    }

    /**
     * This decoder and decodeInputData are registered so that the decode loop finds a decoder for
     * these request fields and does not abort; their values are dropped.
     */
    static void decodeInputCode(TTKMessage msg, Object object) {
        // Ignored.
    }

    static void decodeInputData(TTKMessage msg, Object object) {
        // Ignored.
    }

    /**
     * An eight-character string is read as day, month and year, with the short flag cleared. Any
     * other length is read as day and month only, with the short flag set, and the year then falls
     * back to the formatter's default.
     */
    static void decodeDate(TTKTransactionMessage msg, Object datetime) {
        String datestr = (String) datetime;
        SimpleDateFormat f;

        if (datestr.length() == 8) {
            msg.setShortDate(false);
            f = new SimpleDateFormat("ddMMyyyy");
        } else {
            msg.setShortDate(true);
            f = new SimpleDateFormat("ddMM");
        }

        // A ParseException is handled here, so a bad value clears the stored date and time and
        // decoding of the other fields continues.
        try {
            Date d = f.parse(datestr);
            msg.setDate(d);
        } catch (ParseException e) {
            e.printStackTrace();
            msg.setDatetime(null);
        }
    }

    /**
     * A six-character string is read as hours, minutes and seconds. Any other length is read as
     * hours and minutes with the short-time flag set.
     */
    static void decodeTime(TTKTransactionMessage msg, Object datetime) {
        String datestr = (String) datetime;
        SimpleDateFormat f;

        if (datestr.length() == 6) {
            msg.setShortTime(false);
            f = new SimpleDateFormat("HHmmss");
        } else {
            msg.setShortTime(true);
            f = new SimpleDateFormat("HHmm");
        }

        try {
            Date d = f.parse(datestr);
            msg.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
            msg.setLocalTime(null);
        }
    }

    /**
     * The pattern has a single fixed length of fourteen characters, and unparseable text stores
     * null instead of failing decode.
     */
    static void decodeLocalTime(TTKTransactionMessage msg, Object datetime) {
        String datestr = (String) datetime;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date d = f.parse(datestr);
            msg.setLocalTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
            msg.setLocalTime(null);
        }
    }

    /**
     * Malformed text gives null after the stack trace is printed; decode checks for that null
     * before touching the object.
     */
    private JSONObject parseJson(String json) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * These encoders all return null, so encode skips the fields they are registered for and those
     * keys never appear in the output.
     */
    static Object emptyEncoder12(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder13(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder14(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder15(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder16(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder17(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder18(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder19(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder20(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder21(TTKMessage msg) throws JSONException {
        return null;
    }

    static Object emptyEncoder22(TTKMessage msg) throws JSONException {
        return null;
    }

    /**
     * The four ASCII bytes of "JSON", using the platform default charset.
     */
    @Override
    public byte[] buildHeader() {
        return "JSON".getBytes();
    }

    /**
     * Builds a message from JSON bytes. The request flag selects both the field list and the key
     * table, so the same message type can be read as a request or as a response. Null is returned
     * on bad JSON, a missing or unknown message id, a field with no decoder, or any decoder
     * exception.
     */
    @Override
    public TTKMessage decode(byte[] src, boolean request) {
        // The bytes are decoded with the platform default charset.
        String json_request = new String(src);
        JSONObject root = parseJson(json_request);
        int ttk_version = 1;
        String messageid;
        MessageID msgid;
        TTKMessage msg;
        ArrayList<? extends TTKField> fields;

        if (root == null) {
            Timber.d("Bad JSON data to parse!");

            return null;
        }

        // response_tags maps MessageID to the same "message_id" key, so reading it through
        // request_tags works in both directions.
        messageid = getStringOrDefault(root, request_tags.get(RequestFields.MessageID), null);
        ttk_version = getIntOrDefault(root, kTTK_VERSION_FIELD, 1);

        if (messageid == null) {
            Timber.d("No message_id key in data");

            return null;
        }

        // messageIDbyString gives null for an unrecognised id string, which ends decoding here.
        msgid = messageIDbyString(messageid);

        if (msgid == null) {
            Timber.d("Unknown messageId [" + messageid + "]");

            return null;
        }

        msg = TTKMessage.createMessage(msgid);

        if (msg == null) {
            Timber.d("Cant create message for msgid [" + messageid + "]");

            return null;
        }

        // Version and protocol are set before the field loop, so they are present even when no
        // other field decodes.
        msg.setTTKVersion(ttk_version);
        msg.setProtocol(this);

        fields = request ? msg.getRequestFields() : msg.getResponseFields();

        for (TTKField f : fields) {
            TTKDecoder decoder;
            Object data;
            HashMap<TTKField, String> tags = request ? request_tags : response_tags;
            String tag_name = tags.get(f);

            // A field listed by the message but missing from tag_decoders aborts the whole decode.
            // Any new field therefore needs a decoder, even one that ignores its value like
            // decodeInputCode.
            decoder = tag_decoders.get(f);

            if (decoder == null) {
                Timber.d("parseMessage: unknown decoder for " + f.toString());

                return null;
            }

            // A key absent from the JSON makes root.get throw JSONException, which the outer catch
            // turns into a skip, so every field is optional on input.
            try {
                data = root.get(tag_name);

                if (data == null) {
                    continue;
                } else {
                    // Any exception from a decoder, such as a failed cast, discards the partly
                    // filled message and returns null.
                    try {
                        decoder.decode(msg, data);
                        Timber.d("Decoded " + f.toString());
                    } catch (Exception e) {
                        Timber.d("Can't decode field " + f.toString());
                        e.printStackTrace();
                        return null;
                    }
                }
            } catch (JSONException e) {
                continue;
            }
        }

        return msg;
    }

    /**
     * Only the message's response fields are walked, so the output carries response keys plus
     * ttk_version.
     */
    @Override
    public byte[] encode(TTKMessage src) {
        JSONObject root = new JSONObject();

        try {
            for (TTKProtocol.ResponseFields f : src.getResponseFields()) {
                TTKSimpleEncoder enc = tag_simple_encoders.get(f);
                Object ret = null;
                Class<?> retc = null;
                String tag_name;

                tag_name = response_tags.get(f);

                if (enc == null) {
                    Timber.d("no encoder for requested field: " + f.toString());
                }

                // A null result means the field has no value and its key is left out of the
                // object.
                ret = enc.encode(src);

                if (ret == null) {
                    continue;
                }

                // Dispatch uses the exact runtime class. Integer, Long, String, JSONObject, byte[]
                // and Character are written; any other class, such as Byte or Boolean, returns
                // null for the whole message, not just for that field.
                retc = ret.getClass();

                if (retc.equals(Integer.class)) {
                    root.put(tag_name, ((Integer) ret).intValue());
                } else if (retc.equals(Long.class)) {
                    root.put(tag_name, ((Long) ret).longValue());
                } else if (retc.equals(String.class)) {
                    root.put(tag_name, ret);
                } else if (retc.equals(JSONObject.class)) {
                    root.put(tag_name, (JSONObject) ret);
                } else if (retc.equals(byte[].class)) {
                    // Byte arrays go out as hex text through Convertors.byte2hex.
                    root.put(tag_name, Convertors.byte2hex((byte[]) ret));
                } else if (retc.equals(Character.class)) {
                    root.put(tag_name, ret);
                } else {
                    Timber.d("No conversion for type [" + retc.toString() + "] for field " + tag_name);
                    return null;
                }

                Timber.d("ret class is " + retc.toString());

                Timber.d("Encoded field " + f.toString() + "[" + tag_name + "]");
            }

            // The version is written after all fields. A JSONException anywhere in the loop jumps
            // past this line, and the partly filled object is still returned.
            root.put(kTTK_VERSION_FIELD, src.getTTKVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Serialised with the platform default charset, matching what decode assumes.
        return root.toString().getBytes();
    }

    /**
     * Packs eight flags into one byte, the inverse of the bit reading in encodeTransactionMode.
     * bit8 adds 128, bit7 adds 64 and so on down to bit1, which adds 1. For example, setting only
     * bit8 and bit2 gives 128 + 2 = 130.
     */
    private static byte makeByte(
            boolean bit8, boolean bit7, boolean bit6, boolean bit5,
            boolean bit4, boolean bit3, boolean bit2, boolean bit1
    ) {
        int r = 0;

        if (bit8) {
            r += 1 << 7;
        }

        if (bit7) {
            r += 1 << 6;
        }

        if (bit6) {
            r += 1 << 5;
        }

        if (bit5) {
            r += 1 << 4;
        }

        if (bit4) {
            r += 1 << 3;
        }

        if (bit3) {
            r += 1 << 2;
        }

        if (bit2) {
            r += 1 << 1;
        }

        if (bit1) {
            r += 1;
        }

        // Sums above 127 wrap when narrowed, so 130 becomes the byte -126, which is 0x82.
        return (byte) r;
    }

    /**
     * Returns the raw value of one field, or null to leave the field out; encode decides the JSON
     * form from the runtime class.
     */
    interface TTKSimpleEncoder {
        public Object encode(TTKMessage msg) throws JSONException;
    }

    interface TTKJsonObjectEncoder {
        public JSONObject encode(TTKMessage msg);
    }

    /**
     * Receives whatever root.get returned for the field's key, which may be a String, a number or
     * a JSONObject, and stores it in the message.
     */
    interface TTKDecoder {
        public void decode(TTKMessage msg, Object ob);
    }

    static {
        // Request keys. The string values are the wire names, so changing one changes the JSON
        // format that other parties must read.
        request_tags.put(RequestFields.MessageID, "message_id");
        request_tags.put(RequestFields.ECRNumber, "ecr");
        request_tags.put(RequestFields.ERN, "ern");
        request_tags.put(RequestFields.TransactionAmount, "transaction_amount");
        request_tags.put(RequestFields.TransactionMode, "transaction_mode");
        request_tags.put(RequestFields.PAN, "pan");
        request_tags.put(RequestFields.InvoiceNumber, "invoice_number");
        request_tags.put(RequestFields.AuthorizationID, "authorization_id");
        request_tags.put(RequestFields.OrderDetails, "order_details");
        request_tags.put(RequestFields.CommodityCode, "commodity_code");
        request_tags.put(RequestFields.RRN, "rrn");
        request_tags.put(RequestFields.SRVSubFunction, "srv_subfunction");
        request_tags.put(RequestFields.Currency, "currency");
        request_tags.put(RequestFields.InterfaceLanguage, "interface_language");
        request_tags.put(RequestFields.ReaderCommand, "reader_command");
        request_tags.put(RequestFields.LocalTime, "local_time");
        request_tags.put(RequestFields.InputCode, "input_code");
        request_tags.put(RequestFields.InputData, "input_data");
        request_tags.put(RequestFields.ExternalTrack2, "track2");
        request_tags.put(RequestFields.ExternalPIN, "pin");

        // Response keys, looked up both by encode and by decode for responses.
        response_tags.put(ResponseFields.MessageID, "message_id");
        response_tags.put(ResponseFields.ECRNumber, "ecr");
        response_tags.put(ResponseFields.ERN, "ern");
        response_tags.put(ResponseFields.ResponseCode, "response_code");
        response_tags.put(ResponseFields.TransactionAmount, "transaction_amount");
        response_tags.put(ResponseFields.PAN, "pan");
        response_tags.put(ResponseFields.InvoiceNumber, "invoice_number");
        response_tags.put(ResponseFields.AuthorizationID, "authorization_id");
        response_tags.put(ResponseFields.Date, "date");
        response_tags.put(ResponseFields.Time, "time");
        response_tags.put(ResponseFields.IssuerName, "issuer_name");
        response_tags.put(ResponseFields.MerchantNo, "merchant_no");
        response_tags.put(ResponseFields.ProcessingCode, "processing_code");
        response_tags.put(ResponseFields.POSEntryMode, "pos_entry_mode");
        response_tags.put(ResponseFields.POSConditionCode, "pos_condition_code");
        response_tags.put(ResponseFields.CardholderVerificationCharacter, "cvc");
        response_tags.put(ResponseFields.TVR, "tvr");
        response_tags.put(ResponseFields.RRN, "rrn");
        response_tags.put(ResponseFields.BatchNo, "batch_no");
        response_tags.put(ResponseFields.Receipt, "receipt");
        response_tags.put(ResponseFields.TerminalID, "terminal_id");
        response_tags.put(ResponseFields.ReceiptPDS, "receipt_pds");
        response_tags.put(ResponseFields.ReceiptSecondPDS, "receipt_pds2");
        response_tags.put(ResponseFields.ApplicationID, "application_id");
        response_tags.put(ResponseFields.TC, "tc");
        response_tags.put(ResponseFields.VisualHostResponse, "visual_host_response");
        response_tags.put(ResponseFields.Approve, "approve");
        response_tags.put(ResponseFields.TransactionAmount2, "transaction_amount2");
        response_tags.put(ResponseFields.ApplicationLabel, "application_label");
        response_tags.put(ResponseFields.CurrencyAlpha, "currency_alpha");
        response_tags.put(ResponseFields.CurrencyDecimalPoint, "currency_decimal_point");
        response_tags.put(ResponseFields.ReaderCommandResult, "reader_cmd_result");
        response_tags.put(ResponseFields.LocalTime, "local_time");
        response_tags.put(ResponseFields.StatusID, "status_id");
        response_tags.put(ResponseFields.StatusText, "status_text");

        response_tags.put(ResponseFields.InputTemplateID, "input_template_id");
        response_tags.put(ResponseFields.InputMinLength, "input_min_length");
        response_tags.put(ResponseFields.InputMaxLength, "input_max_length");
        response_tags.put(ResponseFields.InputFormat, "input_format");
        response_tags.put(ResponseFields.InputCaption, "input_caption");
        response_tags.put(ResponseFields.InputText, "input_text");
        response_tags.put(ResponseFields.InputDefaultValue, "input_default_value");
        response_tags.put(ResponseFields.InputCurrency, "input_currency");
        response_tags.put(ResponseFields.InputDecimalPoint, "input_decimal_point");
        response_tags.put(ResponseFields.InputItems, "input_items");
        response_tags.put(ResponseFields.Timeout, "timeout");


        // The maps are created here, before any register call below; registering earlier would
        // fail on a null map.
        tag_simple_encoders = new HashMap<TTKField, TTKSimpleEncoder>();
        tag_object_encoders = new HashMap<TTKField, TTKSimpleEncoder>();
        tag_decoders = new HashMap<TTKField, TTKDecoder>();

        // The message id is written as its valname text, which decode maps back through
        // messageIDbyString.
        registerSimpleEncoder(ResponseFields.MessageID, (TTKMessage msg) ->
                msg.getMessageID().valname()
        );

        registerSimpleEncoder(ResponseFields.ECRNumber, (TTKMessage msg) ->
                msg.getECRNumber()
        );

        registerSimpleEncoder(ResponseFields.ERN, (TTKMessage msg) ->
                msg.getERN()
        );

        registerSimpleEncoder(RequestFields.MessageID, (TTKMessage msg) ->
                msg.getMessageID().valname()
        );

        registerSimpleEncoder(RequestFields.ECRNumber, (TTKMessage msg) ->
                msg.getECRNumber()
        );

        registerSimpleEncoder(RequestFields.ERN, (TTKMessage msg) ->
                msg.getERN()
        );

        // ECR numbers are carried as strings in both directions.
        registerDecoder(ResponseFields.ECRNumber, (TTKMessage msg, Object ob) ->
                msg.setECRNumber((String) ob)
        );

        // ERN may arrive as Integer or Long depending on its size, and either is widened to long.
        registerDecoder(ResponseFields.ERN, (TTKMessage msg, Object ob) -> {
            if (ob.getClass().equals(Long.class)) {
                msg.setERN((Long) ob);
            } else {
                msg.setERN(((Integer) ob).longValue());
            }
        });

        registerDecoder(ResponseFields.MessageID, (TTKMessage msg, Object ob) ->
                msg.setMessageID(messageIDbyString((String) ob))
        );

        registerDecoder(RequestFields.ECRNumber, (TTKMessage msg, Object ob) ->
                msg.setECRNumber((String) ob)
        );

        registerDecoder(RequestFields.ERN, (TTKMessage msg, Object ob) -> {
            if (ob.getClass().equals(Long.class)) {
                msg.setERN((Long) ob);
            } else {
                msg.setERN(((Integer) ob).longValue());
            }
        });

        registerDecoder(RequestFields.MessageID, (TTKMessage msg, Object ob) ->
                msg.setMessageID(messageIDbyString((String) ob))
        );

        // Fields with these encoders never appear in encoded output.
        registerSimpleEncoder(ResponseFields.InputTemplateID, TTKJSONProtocol::emptyEncoder12);
        registerSimpleEncoder(ResponseFields.InputMinLength, TTKJSONProtocol::emptyEncoder13);
        registerSimpleEncoder(ResponseFields.InputMaxLength, TTKJSONProtocol::emptyEncoder14);
        registerSimpleEncoder(ResponseFields.InputFormat, TTKJSONProtocol::emptyEncoder15);
        registerSimpleEncoder(ResponseFields.InputCaption, TTKJSONProtocol::emptyEncoder16);
        registerSimpleEncoder(ResponseFields.InputText, TTKJSONProtocol::emptyEncoder17);
        registerSimpleEncoder(ResponseFields.InputDefaultValue, TTKJSONProtocol::emptyEncoder18);
        registerSimpleEncoder(ResponseFields.InputCurrency, TTKJSONProtocol::emptyEncoder19);
        registerSimpleEncoder(ResponseFields.InputDecimalPoint, TTKJSONProtocol::emptyEncoder20);
        registerSimpleEncoder(ResponseFields.InputItems, TTKJSONProtocol::emptyEncoder21);
        // This Timeout entry is replaced by the registration further down, since a later put for
        // the same field overwrites it.
        registerSimpleEncoder(ResponseFields.Timeout, TTKJSONProtocol::emptyEncoder22);

        // No-op decoders that keep decode from aborting on these request fields.
        registerDecoder(RequestFields.InputCode, (TTKMessage msg, Object ob) -> decodeInputCode(msg, ob));
        registerDecoder(RequestFields.InputData, (TTKMessage msg, Object ob) -> decodeInputData(msg, ob));

        // These encoders cast to TTKStatusMessage, so the fields may only appear in the response
        // list of status messages. A ClassCastException is not caught by encode and leaves the
        // method. The status id is written as decimal text, for example 3 becomes "3".
        registerSimpleEncoder(TTKProtocol.ResponseFields.StatusID, (TTKMessage msg) ->
                Integer.toString(((TTKStatusMessage) msg).getStatusId().value()));

        registerSimpleEncoder(TTKProtocol.ResponseFields.StatusText, (TTKMessage msg) ->
                ((TTKStatusMessage) msg).getStatusText()
        );

        // Replaces the empty Timeout encoder. The timeout goes out as decimal text, not as a JSON
        // number.
        registerSimpleEncoder(ResponseFields.Timeout, (TTKMessage msg) ->
                Integer.toString(((TTKStatusMessage) msg).getTimeout().intValue())
        );

        // The response encoders from here on cast to TTKTransactionMessage, so they apply only to
        // transaction messages.
        registerSimpleEncoder(ResponseFields.TransactionAmount, (TTKMessage msg) ->
                encodeTransactionAmount((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.InvoiceNumber, (TTKMessage msg) ->
                encodeInvoiceNumber((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.AuthorizationID, (TTKMessage msg) ->
                encodeAuthorizationID((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.ResponseCode, (TTKMessage msg) ->
                encodeResponseCode((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.PAN, (TTKMessage msg) ->
                encodePAN((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.Date, (TTKMessage msg) ->
                encodeDate((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.Time, (TTKMessage msg) ->
                encodeTime((TTKTransactionMessage) msg)
        );

        registerSimpleEncoder(ResponseFields.IssuerName, (TTKMessage msg) ->
                encodeIssuerName((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.MerchantNo, (TTKMessage msg) ->
                encodeMerchantNo((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ProcessingCode, (TTKMessage msg) ->
                encodeProcessingCode((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.POSEntryMode, (TTKMessage msg) ->
                encodePOSEntryMode((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.POSConditionCode, (TTKMessage msg) ->
                encodePOSConditionCode((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.CardholderVerificationCharacter, (TTKMessage msg) ->
                encodeCardholderVerificationCharacter((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.TVR, (TTKMessage msg) ->
                encodeTVR((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.RRN, (TTKMessage msg) ->
                encodeRRN((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.BatchNo, (TTKMessage msg) ->
                encodeBatchNo((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.Receipt, (TTKMessage msg) ->
                encodeReceipt((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.TerminalID, (TTKMessage msg) ->
                encodeTerminalID((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ReceiptPDS, (TTKMessage msg) ->
                encodeReceiptPDS((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ReceiptSecondPDS, (TTKMessage msg) ->
                encodeReceiptSecondPDS((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ApplicationID, (TTKMessage msg) ->
                encodeApplicationID((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.TC, (TTKMessage msg) ->
                encodeTC((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.VisualHostResponse, (TTKMessage msg) ->
                encodeVisualHostResponse((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.Approve, (TTKMessage msg) ->
                encodeApprove((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.TransactionAmount2, (TTKMessage msg) ->
                encodeTransactionAmount2((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ApplicationLabel, (TTKMessage msg) ->
                encodeApplicationLabel((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.ReaderCommandResult, (TTKMessage msg) ->
                encodeReadersCommandResult((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.LocalTime, (TTKMessage msg) ->
                encodeLocalTime((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.CurrencyAlpha, (TTKMessage msg) ->
                encodeCurrencyAlpha((TTKTransactionMessage) msg));
        registerSimpleEncoder(ResponseFields.CurrencyDecimalPoint, (TTKMessage msg) ->
                encodeCurrencyDecimalPoint((TTKTransactionMessage) msg));

        // Request-field encoders, used by any encode that walks request fields; encode itself
        // walks only response fields.
        registerSimpleEncoder(RequestFields.TransactionAmount, (TTKMessage msg) ->
                encodeTransactionAmount((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.TransactionMode, (TTKMessage msg) ->
                encodeTransactionMode((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.InvoiceNumber, (TTKMessage msg) ->
                encodeInvoiceNumber((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.AuthorizationID, (TTKMessage msg) ->
                encodeAuthorizationID((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.SRVSubFunction, (TTKMessage msg) ->
                encodeSrvSubFunction((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.Currency, (TTKMessage msg) ->
                encodeCurrency((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.InterfaceLanguage, (TTKMessage msg) ->
                encodeInterfaceLanguage((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.ReaderCommand, (TTKMessage msg) ->
                encodeReadersCommand((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.LocalTime, (TTKMessage msg) ->
                encodeLocalTime((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.RRN, (TTKMessage msg) ->
                encodeRRN((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.OrderDetails, (TTKMessage msg) ->
                encodeOrderDetails((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.PAN, (TTKMessage msg) ->
                encodePAN((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.CommodityCode, (TTKMessage msg) ->
                encodeCommodityCode((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.ExternalTrack2, (TTKMessage msg) ->
                encodeExternalTrack2((TTKTransactionMessage) msg));
        registerSimpleEncoder(RequestFields.ExternalPIN, (TTKMessage msg) ->
                encodeExternalPIN((TTKTransactionMessage) msg));

        // Response-field decoders. Each casts to TTKTransactionMessage and delegates to the
        // matching decodeX helper.
        registerDecoder(ResponseFields.TransactionAmount, (TTKMessage msg, Object ob) ->
                decodeTransactionAmount((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.InvoiceNumber, (TTKMessage msg, Object ob) ->
                decodeInvoiceNumber((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.AuthorizationID, (TTKMessage msg, Object ob) ->
                decodeAuthorizationID((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ResponseCode, (TTKMessage msg, Object ob) ->
                decodeResponseCode((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.PAN, (TTKMessage msg, Object ob) ->
                decodePAN((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.Date, (TTKMessage msg, Object ob) ->
                decodeDate((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.Time, (TTKMessage msg, Object ob) ->
                decodeTime((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.IssuerName, (TTKMessage msg, Object ob) ->
                decodeIssuerName((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.MerchantNo, (TTKMessage msg, Object ob) ->
                decodeMerchantNo((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ProcessingCode, (TTKMessage msg, Object ob) ->
                decodeProcessingCode((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.POSEntryMode, (TTKMessage msg, Object ob) ->
                decodePOSEntryMode((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.POSConditionCode, (TTKMessage msg, Object ob) ->
                decodePOSConditionCode((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.CardholderVerificationCharacter, (TTKMessage msg, Object ob) ->
                decodeCardholderVerificationCharacter((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.TVR, (TTKMessage msg, Object ob) ->
                decodeTVR((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.RRN, (TTKMessage msg, Object ob) ->
                decodeRRN((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.BatchNo, (TTKMessage msg, Object ob) ->
                decodeBatchNo((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.Receipt, (TTKMessage msg, Object ob) ->
                decodeReceipt((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.TerminalID, (TTKMessage msg, Object ob) ->
                decodeTerminalId((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ReceiptPDS, (TTKMessage msg, Object ob) ->
                decodeReceiptPDS((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ReceiptSecondPDS, (TTKMessage msg, Object ob) ->
                decodeReceiptSecondPDS((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ApplicationID, (TTKMessage msg, Object ob) ->
                decodeApplicationID((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.TC, (TTKMessage msg, Object ob) ->
                decodeTC((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.VisualHostResponse, (TTKMessage msg, Object ob) ->
                decodeVisualHostResponse((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.Approve, (TTKMessage msg, Object ob) ->
                decodeApprove((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.TransactionAmount2, (TTKMessage msg, Object ob) ->
                decodeTransactionAmount2((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ApplicationLabel, (TTKMessage msg, Object ob) ->
                decodeApplicationLabel((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.ReaderCommandResult, (TTKMessage msg, Object ob) ->
                decodeReaderCommandResult((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.LocalTime, (TTKMessage msg, Object ob) ->
                decodeLocalTime((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.CurrencyAlpha, (TTKMessage msg, Object ob) ->
                decodeCurrencyAlpha((TTKTransactionMessage) msg, ob));
        registerDecoder(ResponseFields.CurrencyDecimalPoint, (TTKMessage msg, Object ob) ->
                decodeCurrencyDecimalPoint((TTKTransactionMessage) msg, ob));

        // Request-field decoders. Only TransactionMode gets a JSONObject value, which
        // decodeTransactionMode packs back into a byte.
        registerDecoder(RequestFields.TransactionAmount, (TTKMessage msg, Object ob) ->
                decodeTransactionAmount((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.TransactionMode, (TTKMessage msg, Object ob) ->
                decodeTransactionMode((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.InvoiceNumber, (TTKMessage msg, Object ob) ->
                decodeInvoiceNumber((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.AuthorizationID, (TTKMessage msg, Object ob) ->
                decodeAuthorizationID((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.SRVSubFunction, (TTKMessage msg, Object ob) ->
                decodeSrvSubFunction((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.Currency, (TTKMessage msg, Object ob) ->
                decodeCurrency((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.InterfaceLanguage, (TTKMessage msg, Object ob) ->
                decodeInterfaceLanguage((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.ReaderCommand, (TTKMessage msg, Object ob) ->
                decodeReaderCommand((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.LocalTime, (TTKMessage msg, Object ob) ->
                decodeLocalTime((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.RRN, (TTKMessage msg, Object ob) ->
                decodeRRN((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.OrderDetails, (TTKMessage msg, Object ob) ->
                decodeOrderDetails((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.PAN, (TTKMessage msg, Object ob) ->
                decodePAN((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.CommodityCode, (TTKMessage msg, Object ob) ->
                decodeCommodityCode((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.ExternalTrack2, (TTKMessage msg, Object ob) ->
                decodeExternalTrack2((TTKTransactionMessage) msg, ob));
        registerDecoder(RequestFields.ExternalPIN, (TTKMessage msg, Object ob) ->
                decodeExternalPIN((TTKTransactionMessage) msg, ob));
    }
}
