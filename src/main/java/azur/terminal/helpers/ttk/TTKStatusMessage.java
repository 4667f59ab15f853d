/*
 * Status message that TTKMessage.createMessage builds for the INF id. It appends StatusID,
 * StatusText and Timeout to the common response fields and adds no request fields of its own. The
 * values are held in fields with getters and setters.
 */
package azur.terminal.helpers.ttk;

public class TTKStatusMessage extends TTKMessage
{
	public TTKStatusMessage(TTKProtocol.MessageID id)
	{
		super(id);
	}

	@Override
	protected void addMessageFields()
	{
        addResponseField(TTKProtocol.ResponseFields.StatusID);
        addResponseField(TTKProtocol.ResponseFields.StatusText);
        addResponseField(TTKProtocol.ResponseFields.Timeout);
	}

	/**
	 * Package-private, so code in the same package can assign these without going through the
	 * setters.
	 */
	TTKProtocol.StatusID statusId;
	String statusText;
	Integer timeout;

	public TTKProtocol.StatusID getStatusId()
	{
		return statusId;
	}

	public String getStatusText()
	{
		return statusText;
	}

	public Integer getTimeout()
	{
		return timeout;
	}

	public void setStatusId(TTKProtocol.StatusID statusId)
	{
		this.statusId = statusId;
	}

	public void setStatusText(String statusText)
	{
		this.statusText = statusText;
	}

	public void setTimeout(Integer timeout)
	{
		this.timeout = timeout;
	}

}
