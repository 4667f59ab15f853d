/*
 * Common base for terminal protocol messages. It holds header values and two ordered lists of
 * field identifiers, which the constructors build by calling initFields. createMessage picks the
 * concrete class from a message id. Building and parsing bytes are handed to a TTKProtocol
 * instance, and setProtocol must supply it before buildHeader or buildPacket is called.
 */
package azur.terminal.helpers.ttk;

import java.util.ArrayList;

public abstract class TTKMessage
{
	private String ecr_number;
	private byte[] transaction_mode;
	private Long ern;
	private int ttk_version;
	private TTKProtocol protocol;
	private TTKProtocol.MessageID message_id;
	private ArrayList<TTKProtocol.RequestFields> requestFields = new ArrayList<>();
	private ArrayList<TTKProtocol.ResponseFields> responseFields = new ArrayList<>();
	boolean request = false;

	/**
	 * initFields runs before the id is assigned, so the subclass's addMessageFields sees the
	 * message id unset. The version is then set to 1.
	 */
	public TTKMessage(TTKProtocol.MessageID id)
	{
		initFields();
		setMessageID(id);
		setTTKVersion(1);
	}

	//factory for message objects by message id
	public static TTKMessage createMessage(TTKProtocol.MessageID mgid)
	{
		TTKMessage ttk_message;

		// INF yields a status message, DLG a dialog message, and every other id, for example PUR
		// or SRV, a transaction message. A null id throws NullPointerException at the switch.
		switch (mgid)
		{
			case INF:
				ttk_message = new TTKStatusMessage(mgid);
				break;
			case DLG:
				ttk_message = new TTKDialogMessage(mgid);
				break;
			default:
				ttk_message = new TTKTransactionMessage(mgid);
				break;
		}

		return ttk_message;
	}

	/**
	 * Both parse methods call the same decode; only the isRequest flag differs, true here and
	 * false in the response variant.
	 */
	public static TTKMessage parseRequestMessage(TTKProtocol protocol, byte[] message_bytes)
	{
		return protocol.decode(message_bytes, true);
	}

	public static TTKMessage parseResponseMessage(TTKProtocol protocol, byte[] message_bytes)
	{
		return protocol.decode(message_bytes, false);
	}

	protected abstract void addMessageFields();

	protected void addRequestField(TTKProtocol.RequestFields request)
	{
		requestFields.add(request);
	}

	protected void addResponseField(TTKProtocol.ResponseFields response)
	{
		responseFields.add(response);
	}

    /**
     * Throws NullPointerException while protocol is still null, as it is after either the id
     * constructor or the no-argument constructor.
     */
    public byte[] buildHeader()
    {
        return protocol.buildHeader();
    }

    /**
     * Passes this message to the protocol's encode, which reads the header values and field lists
     * from it.
     */
    public byte[] buildPacket()
    {
        return protocol.encode(this);
    }

	/**
	 * Common fields go in first, then the subclass's, so each list starts MessageID, ECRNumber,
	 * ERN. A second call would append every entry again as duplicates.
	 */
	void initFields()
	{
		addCommonRequestFields();
		addCommonResponseFields();
        addMessageFields();
	}

	protected void addCommonRequestFields()
	{
		addRequestField(TTKProtocol.RequestFields.MessageID);
		addRequestField(TTKProtocol.RequestFields.ECRNumber);
		addRequestField(TTKProtocol.RequestFields.ERN);
	}

	protected void addCommonResponseFields()
	{
		addResponseField(TTKProtocol.ResponseFields.MessageID);
		addResponseField(TTKProtocol.ResponseFields.ECRNumber);
		addResponseField(TTKProtocol.ResponseFields.ERN);
	}

	public String getECRNumber()
	{
		return ecr_number;
	}

	public Long getERN()
	{
		return ern;
	}

	public TTKProtocol.MessageID getMessageID()
	{
		return message_id;
	}

	public TTKProtocol getProtocol()
	{
		return protocol;
	}

    /**
     * Returns the live list rather than a copy, so changes made by callers alter this message's
     * field set.
     */
    public ArrayList<TTKProtocol.RequestFields> getRequestFields()
    {
        return requestFields;
    }

	public ArrayList<TTKProtocol.ResponseFields> getResponseFields()
	{
		return responseFields;
	}

    //protocol version
	public Integer getTTKVersion()
	{
		return ttk_version;
	}

	public byte[] getTransactionMode()
	{
		return transaction_mode;
	}

	public boolean isRequest()
	{
		return request;
	}

	public void setECRNumber(String number)
	{
		ecr_number = number;
	}

	public void setERN(Long ern)
	{
		this.ern = ern;
	}

	public void setMessageID(TTKProtocol.MessageID id)
	{
		message_id = id;
	}

	public void setProtocol(TTKProtocol protocol)
	{
		this.protocol = protocol;
	}

	public void setRequest(boolean flag)
	{
		request = flag;
	}

	/**
	 * Unboxes the argument, so a null version throws NullPointerException.
	 */
	public void setTTKVersion(Integer version)
	{
		this.ttk_version = version;
	}

	public void setTransactionMode(byte[] transactionMode)
	{
		this.transaction_mode = transactionMode;
	}

	//generic constructors 
	public TTKMessage()
	{
		initFields();
	}

	/**
	 * Rebuilds the field lists for this class instead of copying them from src. It copies only
	 * header values that are non-null in src. The request flag is not copied, and the transaction
	 * mode array is shared with src rather than duplicated.
	 */
	public TTKMessage(TTKMessage src)
	{
		initFields();

		if (src.getMessageID() != null)
		{
			setMessageID(src.getMessageID());
		}
		if (src.getECRNumber() != null)
		{
			setECRNumber(src.getECRNumber());
		}
		if (src.getERN() != null)
		{
			setERN(src.getERN());
		}
		if (src.getTTKVersion() != null)
		{
			setTTKVersion(src.getTTKVersion());
		}
		if (src.getProtocol() != null)
		{
			setProtocol(src.getProtocol());
		}
		if (src.getTransactionMode() != null)
		{
			setTransactionMode(src.getTransactionMode());
		}
	}

}
