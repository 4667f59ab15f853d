/*
 * Abstract base for the terminal protocol codecs, together with the protocol's shared enums and
 * lookup helpers. A static block fills lookup maps once at class load, so numeric codes, ASCII
 * digit bytes or names can be turned back into enum constants. getProtocolByName picks the BTLV or
 * JSON implementation. Each implementation supplies encode, decode and buildHeader, which
 * TTKMessage's parse and build methods call.
 */
package azur.terminal.helpers.ttk;

import azur.terminal.helpers.Convertors;
import azur.terminal.helpers.ttk.json.TTKJSONProtocol;
import azur.terminal.helpers.ttk.tlv.TTKTLVProtocol;

import java.util.HashMap;

public abstract class TTKProtocol
{
	/**
	 * Filled only by the static block further down, which runs after these initializers because
	 * static initialization follows text order. Lookups for a key with no entry return null.
	 */
	private static HashMap<String, MessageID> mgids_names_hashmap = new HashMap<>();
	private static HashMap<Integer, MessageID> mgids_hashmap = new HashMap<>();
	private static HashMap<Integer, ServiceFunction> srvFunctionMap = new HashMap<>();

	enum InputCode{
		Wait(0),
		Approve(1),
		Cancel(2),
		Timeout(3);

		int val;
		InputCode(int value)
		{
			this.val = value;
		}

		int value()
		{
			return val;
		}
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
		StatusID(int value) {
			this.val = value;
		}
		public int value()
		{
			return val;
		}
	}

	/**
	 * Has no methods; it lets request and response field constants be handled as one type.
	 */
	public interface TTKField{

	}

	/**
	 * The constants carry no explicit wire code; messages combine them into ordered per-message
	 * field lists.
	 */
	public enum RequestFields implements TTKField
	{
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

	public enum ResponseFields implements TTKField
	{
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
	 * Each constant's name_string equals its constant name, and tag runs from 0 to 18 with no
	 * repeats, so both lookup maps have one entry per constant.
	 */
	public enum MessageID
	{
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
		MessageID (int tag, String name_string)
		{
			this.tag = tag;
			this.name_string = name_string;
		}

		public String valname()
		{
			return name_string;
		}
        int value()
        {
            return tag;
        }
	}

	/**
	 * Codes start at 1, unlike InputCode and InputFormat, which start at 0.
	 */
	enum TemplateID{
		Amount(1),
		Percent(2),
		String(3),
		Dialog(4),
		Menu(5);

		int val;
		TemplateID(int value)
		{
			val = value;
		}
		int value()
		{
			return val;
		}
	}

	enum InputFormat{
		Numbers(0),
		Anything(1);

		int val;
		InputFormat(int value)
		{
			val = value;
		}
		int value()
		{
			return val;
		}
	}

	//enum for service requests
	public enum ServiceFunction
	{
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
		ServiceFunction(int tag)			{ this.tag = tag; }
		
		public int value()				{ return tag; }

		/**
		 * The byte is widened with its sign. Byte 50 gives CheckResults, while 57, which has no
		 * constant, gives null.
		 */
		public static ServiceFunction fromByte(byte b)			{ return srvFunctionMap.get((int)b); }

		/**
		 * Looks up by character code, so '2' (50) gives CheckResults and 'C' (67) gives Menu. A
		 * null Character throws NullPointerException on unboxing.
		 */
		public static ServiceFunction fromChar(Character c)		{ return srvFunctionMap.get((int)c); }
	}

    //static decoding helper function
    public static MessageID messageIDbyInt(byte[] b)
    {
        // parseInt throws NumberFormatException unless the converted string is a decimal number. A
        // result of "12" selects DLG, and "19" returns null.
        return mgids_hashmap.get(Integer.parseInt(Convertors.asciiBytesToNumString(b)));
    }

    //static decoding helper function
    public static MessageID messageIDbyString(String name)
    {
        // An exact, case-sensitive match on the three-letter name, so "DLG" finds DLG and "dlg"
        // returns null.
        return mgids_names_hashmap.get(name);
    }

    /**
     * Returns null for any name other than "BTLV" or "JSON"; a null name throws NullPointerException
     * in the switch.
     */
    public static TTKProtocol getProtocolByName(String name)
    {
    	switch(name)
        {
            case "BTLV":
                return new TTKTLVProtocol();
            case "JSON":
                return new TTKJSONProtocol();
            default:
                return null;
        }
    }

    static
    {
        for (ServiceFunction f: ServiceFunction.values())
        {
            srvFunctionMap.put(f.value(), f);
        }

        for (MessageID item: MessageID.values())
        {
            mgids_hashmap.put(item.value(), item);
            mgids_names_hashmap.put(item.valname(), item);
        }
    }
    
    /**
     * An instance field, not a static one, so reading it needs a protocol object.
     */
    public final int kDefaultTTKPort = 62501;

	public TTKProtocol() {}

    public abstract byte[] encode(TTKMessage ttk_message);

    /**
     * isRequest is true when called from TTKMessage.parseRequestMessage and false from
     * parseResponseMessage.
     */
    public abstract TTKMessage decode(byte[] message_bytes, boolean isRequest);

    public abstract byte[] buildHeader();
}
