/*
 * Defines the TTK protocol vocabulary and the contract for its wire formats. Nested enums give
 * numeric codes for message types, statuses, service functions and dialog inputs. RequestFields
 * and ResponseFields name the fields that TTKMessage subclasses list. Static lookup maps, filled
 * once in static blocks, turn received codes or names back into enum constants. Concrete
 * subclasses, chosen by getProtocolByName, implement buildHeader, encode and decode.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

import by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.json.TTKJSONProtocol;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.tlv.TTKTLVProtocol;

import java.util.HashMap;

public abstract class TTKProtocol {
    /**
     * An instance field, not static, so reading it needs a protocol object.
     */
    public final int kDefaultTTKPort = 62501;

    enum InputFormat {
        Numbers(0),
        Anything(1);

        int val;
        InputFormat(int val){ this.val = val; }
        /**
         * Package-private, like the value methods of InputCode, TemplateID and MessageID, so only
         * code in this package reads these codes; StatusID and ServiceFunction expose theirs
         * publicly.
         */
        int value(){ return val; }
    }

    enum InputCode {
        Wait(0),
        Approve(1),
        Cancel(2),
        Timeout(3);

        int val;
        InputCode(int val){ this.val = val; }
        int value() { return val; }
    }

    enum TemplateID {
        Amount(1),
        Percent(2),
        String(3),
        Dialog(4),
        Menu(5);

        int val;
        TemplateID(int val){ this.val = val; }
        int value() { return val; }
    }

    /**
     * Each tag equals the constant's position, 0 to 18, and each name string equals the constant's
     * name; the static block below indexes both.
     */
    public enum MessageID{
        PUR(0, "PUR"),
        REF(1, "REF"),
        VOI(2, "VOI"),
        JRN(3, "JRN"),
        AUH(4, "AUH"),
        AUT(5, "AUT"),
        CMP(6, "CMP"),
        CSH(7, "CSH"),
        CRE(8, "CRE"),
        BAL(9, "BAL"),
        SRV(10, "SRV"),
        INF(11, "INF"),
        DLG(12, "DLG"),
        PRN(13, "PRN"),
        ABR(14, "ABR"),
        MOV(15, "MOV"),
        KCH(16, "KCH"),
        PAY(17, "PAY"),
        RDN(18, "RDN");

        int tag;
        String name_string;
        MessageID(int tag, String name_string){
            this.tag = tag;
            this.name_string = name_string;
        }

        public String valname(){ return name_string; }
        int value(){ return tag; }
    }

    public enum StatusID {
        WaitCard(0),
        InsertCard(1),
        ReinsertCard(2),
        SwapCard(3),
        EnterPIN(4),
        SelectApp(5),
        Connecting(6),
        Start(7),
        RemoveCard(8),
        UserAction(9),
        PINProcessing(10),
        EnterOrTapCard(11),
        MifareTap(12),
        AltPaymentMethod(13),
        CDCVMAlert(14);

        int val;
        StatusID(int val){ this.val = val; }
        public int value() { return val; }
    }

    /**
     * Codes jump from 56 to 67, so fromByte and fromChar return null for 57-66 and for any other
     * unlisted code.
     */
    public enum ServiceFunction {
        CheckResults(50),
        ServerTest(51),
        HostTest(52),
        PrintReports(53),
        ReaderCommand(54),
        ClearHostKeys(55),
        BatchInit(56),
        Menu(67),
        Update(68),
        HostLogin(69);

        int tag;
        ServiceFunction(int tag){ this.tag = tag; }
        public int value(){ return tag; }

        /**
         * The byte is widened with its sign, but all codes lie between 50 and 69, so any negative
         * byte gives null.
         */
        public static ServiceFunction fromByte(byte b){
            return srvFunctionMap.get((int)b);
        }

        /**
         * The char's code is the key, so fromChar('2') gives CheckResults (code 50). A null
         * Character throws NullPointerException on unboxing.
         */
        public static ServiceFunction fromChar(Character ch){
            return srvFunctionMap.get((int)ch);
        }
    };

    public interface TTKField {}

    /**
     * The constants carry no values, so only their names and declaration order identify them.
     */
    public enum RequestFields implements TTKField {
        MessageID,
        ECRNumber,
        ERN,
        TransactionAmount,
        TransactionMode,
        PAN,
        InvoiceNumber,
        AuthorizationID,
        OrderDetails,
        CommodityCode,
        RRN,
        SRVSubFunction,
        Currency,
        InterfaceLanguage,
        ReaderCommand,
        LocalTime,
        InputCode,
        InputData,
        ExternalTrack2,
        ExternalPIN,
        HostConfig
    }

    public enum ResponseFields implements TTKField {
        MessageID,
        ECRNumber,
        ERN,
        ResponseCode,
        TransactionAmount,
        PAN,
        InvoiceNumber,
        AuthorizationID,
        Date,
        Time,
        IssuerName,
        MerchantNo,
        ProcessingCode,
        POSEntryMode,
        POSConditionCode,
        CardholderVerificationCharacter,
        TVR,
        RRN,
        BatchNo,
        Receipt,
        TerminalID,
        ReceiptPDS,
        ReceiptSecondPDS,
        ApplicationID,
        TC,
        VisualHostResponse,
        Approve,
        TransactionAmount2,
        ApplicationLabel,
        CurrencyAlpha,
        CurrencyDecimalPoint,
        ReaderCommandResult,
        LocalTime,
        StatusID,
        StatusText,
        InputTemplateID,
        InputMinLength,
        InputMaxLength,
        InputFormat,
        InputCaption,
        InputText,
        InputDefaultValue,
        InputCurrency,
        InputDecimalPoint,
        InputItems,
        HostConfig,
        Timeout
    }

    /**
     * Declared before the static block that fills them, because textual order decides static
     * initialization; a block placed above these declarations would see null.
     */
    private static HashMap<Integer, MessageID> mgids_hashmap = new HashMap<>();
    private static HashMap<String, MessageID> mgids_names_hashmap = new HashMap<>();

    static {
        for (MessageID mgid : MessageID.values()) {
            mgids_hashmap.put(mgid.value(), mgid);
            mgids_names_hashmap.put(mgid.valname(), mgid);
        }
    }

    /**
     * The bytes go through Convertors.asciiBytesToNumString and the result is parsed as a decimal
     * int. A result of 12 maps to DLG, and a value outside 0 to 18 gives null. A string that is
     * not a number makes parseInt throw NumberFormatException.
     */
    public static MessageID messageIDbyInt(byte[] byte_tag) {
        int tag_id = Integer.parseInt(Convertors.asciiBytesToNumString(byte_tag));
        return mgids_hashmap.get(tag_id);
    }

    /**
     * Exact, case-sensitive match on the three-letter name: "DLG" gives DLG, while "dlg" or an
     * unknown name gives null.
     */
    public static MessageID messageIDbyString(String tag_str) { return mgids_names_hashmap.get(tag_str); }

    /**
     * Read by ServiceFunction.fromByte and fromChar and filled by the static block just below it.
     */
    private static HashMap<Integer, ServiceFunction> srvFunctionMap = new HashMap<>();
    static {
        for (ServiceFunction srv: ServiceFunction.values()) {
            srvFunctionMap.put(srv.value(), srv);
        }
    }

    public abstract byte[] buildHeader();
    public abstract byte[] encode(TTKMessage message);
    /**
     * isRequest chooses whether buf is read as a request or a response;
     * TTKMessage.parseRequestMessage passes true and parseResponseMessage passes false.
     */
    public abstract TTKMessage decode(byte[] buf, boolean isRequest);

    public static TTKProtocol getProtocolByName(String name){
        // The match is exact and case-sensitive: "BTLV" gives the TLV protocol, "JSON" the JSON
        // one, and any other name gives null. A null name throws NullPointerException from the
        // string switch.
        switch(name){
            case "BTLV":
                return new TTKTLVProtocol();
            case "JSON":
                return new TTKJSONProtocol();
        }
        return null;
    }
}
