/*
 * Base for TTK messages: each instance keeps header values (message ID, ECR number, ERN, version,
 * transaction mode) plus two ordered lists naming the request and response fields of its type.
 * Construction fills those lists, first the three common fields and then the subclass's own
 * through addTypeFields. Encoding and decoding are handed to the attached TTKProtocol.
 * createMessage picks the subclass by ID and setProtocol attaches a protocol, after which
 * buildPacket or buildHeader delegate to it. The parse methods go the other way through decode.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

import java.util.ArrayList;

public abstract class TTKMessage {
    private TTKProtocol.MessageID message_id;
    private String ecr_number;
    private Long ern;
    private int ttk_version;
    private TTKProtocol protocol;
    private byte[] transaction_mode;
    /**
     * Filled once by initFields during construction. The getters return these live lists, so
     * changes made by callers alter what the message reports.
     */
    private ArrayList<TTKProtocol.RequestFields> requestFields = new ArrayList<>();
    private ArrayList<TTKProtocol.ResponseFields> responseFields = new ArrayList<>();
    protected abstract void addTypeFields();
    /**
     * Defaults to false; only setRequest changes it, and neither the constructors nor
     * createMessage set it.
     */
    boolean request = false;

    public TTKMessage(TTKProtocol.MessageID id){
        // initFields runs before the message ID is set, so addTypeFields overrides cannot rely on
        // getMessageID. The version starts at 1 here, while the no-argument constructor leaves it
        // 0.
        initFields();
        setMessageID(id);
        setTTKVersion(1);
    }

    /**
     * INF gives a TTKStatusMessage, DLG gives a TTKDialogMessage, and every other ID, such as PUR,
     * gives a TTKTransactionMessage. No protocol is attached, so setProtocol must be called before
     * buildPacket. A null id throws NullPointerException in the enum switch.
     */
    public static TTKMessage createMessage(TTKProtocol.MessageID id) {
        TTKMessage instance = null;
        switch (id){
            case INF:
                instance = new TTKStatusMessage(id);
                break;
            case DLG:
                instance = new TTKDialogMessage(id);
                break;
            default:
                instance = new TTKTransactionMessage(id);
        }

        return instance;
    }

    public static TTKMessage parseRequestMessage(TTKProtocol protocol, byte[] data){
        // The true flag tells decode to read the data as a request; parseResponseMessage passes
        // false.
        TTKMessage message = protocol.decode(data, true);
        return message;
    }

    public static TTKMessage parseResponseMessage(TTKProtocol protocol, byte[] data){
        TTKMessage message = protocol.decode(data, false);
        return message;
    }

    protected void addRequestField(TTKProtocol.RequestFields field){
        requestFields.add(field);
    }

    protected void addResponseField(TTKProtocol.ResponseFields field){
        responseFields.add(field);
    }

    public byte[] buildHeader(){
        // protocol stays null until setProtocol is called, so calling this or buildPacket first
        // throws NullPointerException.
        return protocol.buildHeader();
    }

    public byte[] buildPacket() { return protocol.encode(this); }

    void initFields(){
        // Common fields go in before type fields, so every subclass list starts with MessageID,
        // ECRNumber and ERN.
        addCommonRequestFields();
        addCommonResponseFields();
        addTypeFields();
    }

    protected void addCommonRequestFields(){
        addRequestField(TTKProtocol.RequestFields.MessageID);
        addRequestField(TTKProtocol.RequestFields.ECRNumber);
        addRequestField(TTKProtocol.RequestFields.ERN);
    }

    protected void addCommonResponseFields(){
        addResponseField(TTKProtocol.ResponseFields.MessageID);
        addResponseField(TTKProtocol.ResponseFields.ECRNumber);
        addResponseField(TTKProtocol.ResponseFields.ERN);
    }

    public String getECRNumber() {
        return ecr_number;
    }

    public Long getERN() {
        return ern;
    }

    public TTKProtocol.MessageID getMessageID(){
        return message_id;
    }

    public TTKProtocol getProtocol() {
        return protocol;
    }

    public ArrayList<TTKProtocol.RequestFields> getRequestFields() {
        return requestFields;
    }

    public ArrayList<TTKProtocol.ResponseFields> getResponseFields() {
        return responseFields;
    }

    /**
     * ttk_version is a primitive int, so this never returns null, and setTTKVersion(null) throws
     * on unboxing.
     */
    public Integer getTTKVersion() {
        return ttk_version;
    }

    public byte[] getTransactionMode() {
        return transaction_mode;
    }

    public boolean isRequest() {
        return request;
    }

    public void setECRNumber(String ecr_number) {
        this.ecr_number = ecr_number;
    }

    public void setERN(Long ern) {
        this.ern = ern;
    }

    public void setMessageID(TTKProtocol.MessageID message_id) {
        this.message_id = message_id;
    }

    public void setProtocol(TTKProtocol protocol) {
        this.protocol = protocol;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }

    public void setTTKVersion(Integer integer) {
        this.ttk_version = integer;
    }

    public void setTransactionMode(byte[] transaction_mode) {
        this.transaction_mode = transaction_mode;
    }

    /**
     * Leaves the message ID, protocol and other header values null and the version at 0.
     */
    public TTKMessage(){ initFields(); }

    /**
     * Copies header values only when they are non-null, so values unset in src keep this object's
     * defaults. The request flag is not copied. The field lists come from this object's own
     * addTypeFields. The transaction mode array is shared rather than duplicated.
     */
    public TTKMessage(TTKMessage src){
        initFields();
        if (src.getMessageID()!=null)
            setMessageID(src.getMessageID());
        if (src.getECRNumber()!=null)
            setECRNumber(src.getECRNumber());
        if (src.getERN()!=null)
            setERN(src.getERN());
        if (src.getTTKVersion()!=null)
            setTTKVersion(src.getTTKVersion());
        if (src.getProtocol()!=null)
            setProtocol(src.getProtocol());
        if (src.getTransactionMode()!=null)
            setTransactionMode(src.getTransactionMode());
    }

}
