/*
 * Holds the data of a DLG exchange: it adds two request fields and eleven response fields to the
 * inherited field lists, and keeps the dialog's values in plain properties with getters and
 * setters. TTKMessage.createMessage builds it for MessageID.DLG. The super constructor calls
 * addTypeFields before any of this class's own fields are initialized.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

public class TTKDialogMessage extends TTKMessage {
    private String caption;
    private String currency;
    private String text;
    private String default_value;
    private TTKProtocol.InputCode code;
    private String data;
    /**
     * The length limits use boxed Byte, so null can mean unset. A set value lies in -128 to 127,
     * so a limit of 200 cannot be stored.
     */
    private Byte max_length;
    private Byte min_length;
    private String items;
    private TTKProtocol.InputFormat format;
    /**
     * Boxed like the limits, so the timeout is null until set.
     */
    private Integer timeout;
    /**
     * Unlike the boxed fields, decimal_point is a primitive byte, so it reads 0 until set and can
     * never be null.
     */
    private byte decimal_point;
    private TTKProtocol.TemplateID template_id;

    public TTKDialogMessage(TTKProtocol.MessageID id){
        super(id);
    }

    @Override
    protected void addTypeFields(){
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

    public String getCaption() {
        return caption;
    }

    public TTKProtocol.InputCode getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getData() {
        return data;
    }

    public byte getDecimalPoint() {
        return decimal_point;
    }

    public String getDefaultValue() {
        return default_value;
    }

    public TTKProtocol.InputFormat getFormat() {
        return format;
    }

    public String getItems() {
        return items;
    }

    /**
     * Returns null when no maximum was set, so unboxing the result into a byte throws
     * NullPointerException; getMinLength behaves the same way.
     */
    public Byte getMaxLength() {
        return max_length;
    }

    public Byte getMinLength() {
        return min_length;
    }

    public TTKProtocol.TemplateID getTemplateId() {
        return template_id;
    }

    public String getText() {
        return text;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCode(TTKProtocol.InputCode code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDecimalPoint(byte decimal_point) {
        this.decimal_point = decimal_point;
    }

    public void setDefaultValue(String default_value) {
        this.default_value = default_value;
    }

    public void setFormat(TTKProtocol.InputFormat format) {
        this.format = format;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setMaxLength(Byte max_length) {
        this.max_length = max_length;
    }

    public void setMinLength(Byte min_length) {
        this.min_length = min_length;
    }

    public void setTemplateId(TTKProtocol.TemplateID template_id) {
        this.template_id = template_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
