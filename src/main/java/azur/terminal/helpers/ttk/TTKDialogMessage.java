/*
 * Dialog message that TTKMessage.createMessage builds for the DLG id. It adds its own entries to
 * the base class's ordered request and response field lists. On the request side it adds the
 * user's input code and data. On the response side it adds the prompt's template, length limits,
 * format, texts, currency, decimal point, items and timeout. The matching values sit in fields
 * that are read and written only through the getters and setters below, and nothing here links a
 * list entry to its field.
 */
package azur.terminal.helpers.ttk;

public class TTKDialogMessage extends TTKMessage
{
	/**
	 * The base constructor calls addMessageFields, so both field lists are complete once this
	 * constructor returns.
	 */
	public TTKDialogMessage(TTKProtocol.MessageID id)
	{
		super(id);
	}

	/**
	 * Runs inside the base constructor, after the common MessageID, ECRNumber and ERN entries. The
	 * request list therefore reads MessageID, ECRNumber, ERN, InputCode, InputData. At that point
	 * this class's own fields are still at their defaults, so this method must not depend on them.
	 */
	@Override
	protected void addMessageFields()
	{
		addRequestField(TTKProtocol.RequestFields.InputCode);
		addRequestField(TTKProtocol.RequestFields.InputData);

		addResponseField(TTKProtocol.ResponseFields.InputTemplateID);
		addResponseField(TTKProtocol.ResponseFields.InputMinLength);
		addResponseField(TTKProtocol.ResponseFields.InputMaxLength);
		addResponseField(TTKProtocol.ResponseFields.InputFormat);
		addResponseField(TTKProtocol.ResponseFields.InputCaption);
		addResponseField(TTKProtocol.ResponseFields.InputText);
		addResponseField(TTKProtocol.ResponseFields.InputDefaultValue);
		addResponseField(TTKProtocol.ResponseFields.InputCurrency);
		addResponseField(TTKProtocol.ResponseFields.InputDecimalPoint);
		addResponseField(TTKProtocol.ResponseFields.InputItems);
		addResponseField(TTKProtocol.ResponseFields.Timeout);
	}

	/**
	 * The request-side values; the fields after them hold the response-side values.
	 */
	private TTKProtocol.InputCode code;
	private String data;

	private TTKProtocol.TemplateID template_id;
	/**
	 * Boxed types let the length limits and the timeout stay null until they are set.
	 */
	private Byte min_length;
	private Byte max_length;
	private TTKProtocol.InputFormat format;
	private String caption;
	private String text;
	private String default_value;
	private String currency;
	/**
	 * A primitive, so it reads 0 until assigned and cannot be null, unlike the boxed fields around
	 * it.
	 */
	private byte decimal_point;
	private String items;
	private Integer timeout;

	public String getCaption()
	{
		return caption;
	}

	public TTKProtocol.InputCode getCode()
	{
		return code;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getData()
	{
		return data;
	}

	public byte getDecimalPoint()
	{
		return decimal_point;
	}

	public String getDefaultValue()
	{
		return default_value;
	}

	public TTKProtocol.InputFormat getFormat()
	{
		return format;
	}

	public String getItems()
	{
		return items;
	}

	public Byte getMaxLength()
	{
		return max_length;
	}

	public Byte getMinLength()
	{
		return min_length;
	}

	public TTKProtocol.TemplateID getTemplateId()
	{
		return template_id;
	}

	public String getText()
	{
		return text;
	}

	public Integer getTimeout()
	{
		return timeout;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public void setCode(TTKProtocol.InputCode code)
	{
		this.code = code;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	public void setDecimalPoint(byte decimal_point)
	{
		this.decimal_point = decimal_point;
	}

	public void setDefaultValue(String default_value)
	{
		this.default_value = default_value;
	}

	public void setFormat(TTKProtocol.InputFormat format)
	{
		this.format = format;
	}

	public void setItems(String items)
	{
		this.items = items;
	}

	public void setMaxLength(Byte max_length)
	{
		this.max_length = max_length;
	}

	public void setMinLength(Byte min_length)
	{
		this.min_length = min_length;
	}

	public void setTemplateId(TTKProtocol.TemplateID template_id)
	{
		this.template_id = template_id;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setTimeout(Integer timeout)
	{
		this.timeout = timeout;
	}

}
