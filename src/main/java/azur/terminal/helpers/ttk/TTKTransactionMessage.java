/*
 * Holds the request and response values of one terminal transaction on top of TTKMessage, and uses
 * addMessageFields to name the request and response fields this message type carries. Every value
 * is a plain member with a getter and a setter and no checks, so any member may be null until
 * something sets it. Date and time arrive as separate response fields and are merged into the
 * single datetime member by setDate and setTime, in either order. getDatetimeStr renders datetime
 * back to text, using the short date and short time flags to choose the pattern.
 */
package azur.terminal.helpers.ttk;

import azur.terminal.helpers.Amount;
import azur.terminal.helpers.ttk.TTKProtocol.MessageID;
import azur.terminal.helpers.ttk.TTKProtocol.RequestFields;
import azur.terminal.helpers.ttk.TTKProtocol.ResponseFields;
import azur.terminal.helpers.ttk.TTKProtocol.ServiceFunction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * TTK transaction message.
 * Adds the transaction fields to a TTKMessage to make it a transaction message.
 */
public class TTKTransactionMessage extends TTKMessage {

    /*
     * Request fields
     */
    private Amount amount;
    /**
     * Request members are boxed or reference types, so null marks a value that was never set
     * rather than a zero or empty default.
     */
    private String commodity_code;
    private Integer currency;
    private Integer invoice_number;
    private String authorization_id;
    private ServiceFunction srv_function;
    private String interface_language;
    private byte[] reader_command;
    private Date local_time;
    /**
     * Only one member exists for RRN, and likewise for PAN, amount, invoice_number,
     * authorization_id and local_time, although addMessageFields registers each of these as both a
     * request and a response field, so both directions read and write the same getter and setter.
     */
    private String rrn;
    private String order_details;
    private String PAN;
    private String external_track2;
    private String external_PIN;

    /*
     * Response fields
     */
    private Date datetime;
    private String issuer_name;
    private String merchant_no;
    private String processing_code;
    private String pos_entry_mode;
    private String pos_condition_code;
    private String cv_character;
    private byte[] tvr;
    private String response_code;
    private String receipt;
    private String terminal_id;
    private byte[] pds;
    private byte[] second_pds;
    private byte[] application_id;
    private byte[] tc;
    private String visual_response;
    private Character approve;
    /**
     * Second amount, registered only as the response field TransactionAmount2 and kept apart from
     * the request amount.
     */
    private Amount amount2;
    private String application_label;
    private byte[] reader_command_result;
    private Integer batch_no;
    private String currency_alpha;
    private Integer currency_decimal_point;
    /**
     * Both flags default to false, so getDatetimeStr uses the long ddMMyyyy and HHmmss forms until
     * setShortDate or setShortTime changes them; nothing in this class sets them from the
     * registered fields.
     */
    private boolean short_date_;
    private boolean short_time_;

    /* Helper fields */
    private String host_config;
    

    /**
     * Builds a transaction message for the given message id; every member of this class starts
     * null or false.
     */
    public TTKTransactionMessage(MessageID message_id) {
        super(message_id);
    }

    /*
     * Constructor from TTKMessage
     */
    public TTKTransactionMessage(TTKMessage base_message) {
        // Reuses the TTKMessage copy constructor; the transaction members declared here are not
        // taken from base_message and start null or false.
        super(base_message);
    }

    /* add fields to TTKMessage base class */
    @Override
    protected void addMessageFields() {
    	// Registers fifteen request fields and thirty response fields. Date and Time are
    	// registered as separate response fields, which is why setDate and setTime merge into one
    	// stored datetime instead of holding two values.
    	addRequestField(RequestFields.TransactionAmount);
    	addRequestField(RequestFields.TransactionMode); 
    	addRequestField(RequestFields.InvoiceNumber);
    	addRequestField(RequestFields.AuthorizationID);
    	addRequestField(RequestFields.SRVSubFunction);
    	addRequestField(RequestFields.Currency);
    	addRequestField(RequestFields.InterfaceLanguage);
    	addRequestField(RequestFields.ReaderCommand);
    	addRequestField(RequestFields.LocalTime);
    	addRequestField(RequestFields.RRN);
    	addRequestField(RequestFields.OrderDetails);
    	addRequestField(RequestFields.PAN);
    	addRequestField(RequestFields.CommodityCode);
    	addRequestField(RequestFields.ExternalTrack2);
    	addRequestField(RequestFields.ExternalPIN);

    	addResponseField(ResponseFields.TransactionAmount);
    	addResponseField(ResponseFields.InvoiceNumber);
    	addResponseField(ResponseFields.AuthorizationID);
    	addResponseField(ResponseFields.ResponseCode);
    	addResponseField(ResponseFields.PAN);
    	addResponseField(ResponseFields.Date);
    	addResponseField(ResponseFields.Time);
    	addResponseField(ResponseFields.IssuerName);
    	addResponseField(ResponseFields.MerchantNo);
    	addResponseField(ResponseFields.ProcessingCode);
    	addResponseField(ResponseFields.POSEntryMode);
    	addResponseField(ResponseFields.POSConditionCode);
    	addResponseField(ResponseFields.CardholderVerificationCharacter);
    	addResponseField(ResponseFields.TVR);
    	addResponseField(ResponseFields.RRN);
    	addResponseField(ResponseFields.BatchNo);
    	addResponseField(ResponseFields.Receipt);
    	addResponseField(ResponseFields.TerminalID);
    	addResponseField(ResponseFields.ReceiptPDS);
    	addResponseField(ResponseFields.ReceiptSecondPDS);
    	addResponseField(ResponseFields.ApplicationID);
    	addResponseField(ResponseFields.TC);
    	addResponseField(ResponseFields.VisualHostResponse);
    	addResponseField(ResponseFields.Approve);
    	addResponseField(ResponseFields.TransactionAmount2);
    	addResponseField(ResponseFields.ApplicationLabel);
    	addResponseField(ResponseFields.ReaderCommandResult);
    	addResponseField(ResponseFields.LocalTime);
    	addResponseField(ResponseFields.CurrencyAlpha);
    	addResponseField(ResponseFields.CurrencyDecimalPoint);
    }
    
    /*
     * Getters
     */
    public byte[] getApplicationID() {
        // Byte-array getters return the stored array itself, not a copy, so changes made by a
        // caller show through the message.
        return application_id;
    }

    public String getApplicationLabel() {
        return application_label;
    }

    public Character getApprove() {
        return approve;
    }
    
    public String getAuthorizationID() {
        return authorization_id;
    }
    
    public Integer getBatchNo() {
        return batch_no;
    }
    
    public String getCardholderVerificationCharacter() {
        return cv_character;
    }

    public String getCommodityCode() {
        return commodity_code;
    }

    public Integer getCurrency() {
        return currency;
    }

    public String getCurrencyAlpha() {
        return currency_alpha;
    }

    public Integer getCurrencyDecimalPoint() {
        return currency_decimal_point;
    }

    public Date getDateTime() {
        return datetime;
    }

    public String getDatetimeStr() {
        // The pattern is one of four lengths: ddMM plus HHmm gives 8 characters, ddMM plus HHmmss
        // gives 10, ddMMyyyy plus HHmm gives 12, and ddMMyyyy plus HHmmss gives 14.
        String pattern = (isShortDate() ? "ddMM" : "ddMMyyyy") +  (isShortTime() ? "HHmm" : "HHmmss");
        // The pattern is built before this check, but a null datetime still returns null rather
        // than an empty string.
        if (getDateTime() == null) return null;
        // A new formatter is created on each call in the default locale and time zone, so calls
        // never share SimpleDateFormat state.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(getDateTime());
    }

    public String getExternalPIN() {
        return external_PIN;
    }

    public String getExternalTrak2() {
        return external_track2;
    }
    
    public String getHostConfig() {
        return host_config;
    }
    
    public String getInterfaceLanguage() {
        return interface_language;
    }
    
    public Integer getInvoiceNumber() {
        return invoice_number;
    }
    
    public String getIssuerName() {
        return issuer_name;
    }
    
    public Date getLocalTime() {
        return local_time;
    }
    
    public String getMerchantNo() {
        return merchant_no;
    }
    
    public String getOrderDetails() {
        return order_details;
    }
    
    public String getPAN() {
        return PAN;
    }
    
    public String getPOSConditionCode() {
        return pos_condition_code;
    }

    public String getPOSEntryMode() {
        return pos_entry_mode;
    }
    
    public String getProcessingCode() {
        return processing_code;
    }
    
    public String getRRN() {
        return rrn;
    }
    
    public byte[] getReaderCommand() {
        return reader_command;
    }

    public byte[] getReaderCommandResult() {
        return reader_command_result;
    }
    
    public String getReceipt() {
        return receipt;
    }

    public byte[] getReceiptPDS() {
        return pds;
    }

    public byte[] getReceiptSecondPDS() {
        return second_pds;
    }


    public String getResponseCode() {
        return response_code;
    }
    
    public ServiceFunction getSrvSubFunction() {
        return srv_function;
    }
    
    public byte[] getTC() {
        return tc;
    }

    public byte[] getTVR() {
        return tvr;
    }

    public String getTerminalID() {
        return terminal_id;
    }

    public Amount getTransactionAmount() {
        return amount;
    }

    public Amount getTransactionAmount2() {
        return amount2;
    }

    public String getVisualHostResponse() { return visual_response; }


    public boolean isShortDate() {
        return short_date_;
    }

    public boolean isShortTime() {
        return short_time_;
    }

    /*
     * Setters
     */
    public void setApplicationID(byte[] application_id) {
        // Byte-array setters store the caller's array without copying, so later changes to that
        // array change the message.
        this.application_id = application_id;
    }

    public void setApplicationLabel(String application_label) {
        this.application_label = application_label;
    }

    public void setApprove(Character approve) {
        this.approve = approve;
    }

    public void setAuthorizationID(String authorization_id) {
        this.authorization_id = authorization_id;
    }

    public void setBatchNo(Integer batch_no) {
        this.batch_no = batch_no;
    }

    public void setCardholderVerificationCharacter(String cv_character) {
        this.cv_character = cv_character;
    }

    public void setCommodityCode(String commodity_code) {
        this.commodity_code = commodity_code;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public void setCurrencyAlpha(String currency_alpha) {
        this.currency_alpha = currency_alpha;
    }

    public void setCurrencyDecimalPoint(Integer currency_decimal_point) {
        this.currency_decimal_point = currency_decimal_point;
    }

    /**
     * Replaces only the calendar day of datetime with the day of date, keeping the stored time of
     * day.
     */
    public void setDate(Date date) {
        // With no datetime yet, the whole Date is stored, time of day included. A later setTime
        // then overwrites just the hour, minute and second, so setDate and setTime give the same
        // combined value in either order.
        if (datetime == null) {
            setDatetime(date);
            return;
        }
        // Both Calendars use the default time zone, so the day is read and written as seen
        // locally; the existing hours, minutes, seconds and milliseconds are kept.
        Calendar target = Calendar.getInstance();
        target.setTime(datetime);
        Calendar source = Calendar.getInstance();
        source.setTime(date);
        target.set(Calendar.YEAR, source.get(Calendar.YEAR));
        target.set(Calendar.MONTH, source.get(Calendar.MONTH));
        // Calendar set calls are resolved only at getTime, so setting the month before the day
        // does not roll over. For example, a stored day 31 with February as the new month resolves
        // correctly once the day is replaced as well.
        target.set(Calendar.DATE, source.get(Calendar.DATE));
        datetime = target.getTime();
    }

    /**
     * Replaces the value outright, unlike setDate and setTime, which merge into an existing value.
     */
    public void setDatetime(Date date) {
        datetime = date;
    }

    public void setExternalPIN(String external_PIN) {
        this.external_PIN = external_PIN;
    }

    public void setExternalTrak2(String external_track2) {
        this.external_track2 = external_track2;
    }

    /**
     * host_config is not among the fields registered in addMessageFields, so this class only
     * carries it on the object.
     */
    public void setHostConfig(String host_config) {
        this.host_config = host_config;
    }

    public void setInterfaceLanguage(String interface_language) {
        this.interface_language = interface_language;
    }

    public void setInvoiceNumber(Integer invoice_number) {
        this.invoice_number = invoice_number;
    }

    public void setIssuerName(String issuer_name) {
        this.issuer_name = issuer_name;
    }

    public void setLocalTime(Date local_time) {
        this.local_time = local_time;
    }
    
    public void setMerchantNo(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public void setOrderDtails(String order_details) {
        this.order_details = order_details;
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
    }
    
    public void setPOSConditionCode(String pos_condition_code) {
        this.pos_condition_code = pos_condition_code;
    }

    public void setPOSEntryMode(String pos_entry_mode) {
        this.pos_entry_mode = pos_entry_mode;
    }

    public void setProcessingCode(String processing_code) {
        this.processing_code = processing_code;
    }

    public void setRRN(String rrn) {
        this.rrn = rrn;
    }

    public void setReaderCommand(byte [] reader_command) {
        this.reader_command = reader_command;
    }

    public void setReaderCommandResult(byte[] reader_command_result) {
        this.reader_command_result = reader_command_result;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setReceiptPDS(byte[] pds) {
        this.pds = pds;
    }

    public void setReceiptSecondDds(byte[] second_pds) {
        this.second_pds = second_pds;
    }

    public void setResponseCode(String response_code) {
        this.response_code = response_code;
    }

    /**
     * Changes only how getDatetimeStr formats the value; the stored datetime is untouched.
     */
    public void setShortDate(boolean shortDate) {
        this.short_date_ = shortDate;
    }

    public void setShortTime(boolean shortTime) {
        this.short_time_ = shortTime;
    }

    public void setSrvSubFunction(ServiceFunction srv_function) {
        this.srv_function = srv_function;
    }

    public void setTC(byte[] tc) {
        this.tc = tc;
    }

    public void setTVR(byte[] tvr) {
        this.tvr = tvr;
    }

    public void setTerminalId(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    /**
     * Mirrors setDate for the time of day, copying the hour (0 to 23), minute and second from date
     * onto the stored day. Milliseconds come from the existing value, so two results set to the
     * same second can still differ by milliseconds.
     */
    public void setTime(Date date) {
        if (datetime == null) {
            setDatetime(date);
            return;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(datetime);
        Calendar source = Calendar.getInstance();
        source.setTime(date);
        target.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        target.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        target.set(Calendar.SECOND, source.get(Calendar.SECOND));
        datetime = target.getTime();
    }

    public void setTransactionAmount(Amount amount) {
        this.amount = amount;
    }

    public void setTransactionAmount2(Amount amount) {
        this.amount2 = amount;
    }

    public void setVisualHostResponse(String visual_response) { this.visual_response = visual_response; }
}
