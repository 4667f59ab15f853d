/*
 * Carries the values of one TTK transaction message: request values filled in before sending and
 * response values set after a reply, each held in a field below behind plain getters and setters
 * that do no checking. The addTypeFields override names the request and response fields this
 * message type carries, passing each one to the inherited addRequestField and addResponseField.
 * Date and time are handled as two pieces: setDate and setTime merge into the single datetime
 * field. getDatetimeStr renders that field back in a short or long layout, chosen by the shortDate
 * and shortTime flags.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

import by.synoza.pks.client.ui.ui.utils.socket.helpers.Amount;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every reference field declared here starts null and every boolean false, since none has an
 * initializer.
 */
public class TTKTransactionMessage extends TTKMessage {

    private String PAN;
    private Character approve;
    private Integer batch_no;
    private Integer currency;
    private String currency_alpha;
    private Integer currency_decimal_point;
    private String cv_character;
    /**
     * Combined date and time. setDate and setTime build it from separate pieces, and setDatetime
     * replaces it whole.
     */
    private Date datetime;
    /**
     * These two flags choose the short layouts ddMM and HHmm in getDatetimeStr. Both default to
     * false, which gives ddMMyyyy and HHmmss.
     */
    private boolean short_date_;
    private boolean short_time_;
    private String external_PIN;
    private String external_track2;
    private String host_config;
    private String interface_language;
    private Integer invoice_number;
    private String issuer_name;
    private String merchant_no;
    private String pos_condition_code;
    private String pos_entry_mode;
    private String processing_code;
    /**
     * Byte arrays are stored and returned by reference, with no copy made in either direction.
     */
    private byte[] reader_command;
    private byte[] reader_command_result;
    private String receipt;
    private String response_code;
    private String authorization_id;
    private String commodity_code;
    private TTKProtocol.ServiceFunction srv_function;
    private String terminal_id;
    private String visual_response;
    private String order_details;
    private String rrn;
    private byte[] tc;
    private byte[] tvr;
    private Amount amount;
    private Amount amount2;
    /**
     * Kept apart from datetime: setDate and setTime never touch it, and getDatetimeStr does not
     * read it.
     */
    private Date local_time;
    private byte[] pds;
    private byte[] second_pds;
    private byte[] application_id;
    private String application_label;

    public TTKTransactionMessage(TTKProtocol.MessageID message_id) {
        super(message_id);
    }

    /**
     * Passes an existing TTKMessage to the superclass constructor. This body sets none of the
     * fields declared in this class.
     */
    public TTKTransactionMessage(TTKMessage m) {
        super(m);
    }

    /**
     * Declares this type's field lists through the inherited helpers. What those helpers do with
     * each entry is defined in TTKMessage.
     */
    @Override
    protected void addTypeFields() {
        addRequestField(TTKProtocol.RequestFields.TransactionAmount);
        addRequestField(TTKProtocol.RequestFields.TransactionMode);
        addRequestField(TTKProtocol.RequestFields.InvoiceNumber);
        addRequestField(TTKProtocol.RequestFields.AuthorizationID);
        addRequestField(TTKProtocol.RequestFields.SRVSubFunction);
        addRequestField(TTKProtocol.RequestFields.Currency);
        addRequestField(TTKProtocol.RequestFields.InterfaceLanguage);
        addRequestField(TTKProtocol.RequestFields.ReaderCommand);
        addRequestField(TTKProtocol.RequestFields.LocalTime);
        addRequestField(TTKProtocol.RequestFields.RRN);
        addRequestField(TTKProtocol.RequestFields.OrderDetails);
        addRequestField(TTKProtocol.RequestFields.PAN);
        addRequestField(TTKProtocol.RequestFields.CommodityCode);

        addRequestField(TTKProtocol.RequestFields.ExternalTrack2);
        addRequestField(TTKProtocol.RequestFields.ExternalPIN);

        // Response fields come from a separate enum from request fields. TransactionAmount,
        // InvoiceNumber, AuthorizationID, PAN, RRN and LocalTime appear in both lists.
        addResponseField(TTKProtocol.ResponseFields.TransactionAmount);
        addResponseField(TTKProtocol.ResponseFields.InvoiceNumber);
        addResponseField(TTKProtocol.ResponseFields.AuthorizationID);
        addResponseField(TTKProtocol.ResponseFields.ResponseCode);
        addResponseField(TTKProtocol.ResponseFields.PAN);
        addResponseField(TTKProtocol.ResponseFields.Date);
        addResponseField(TTKProtocol.ResponseFields.Time);
        addResponseField(TTKProtocol.ResponseFields.IssuerName);
        addResponseField(TTKProtocol.ResponseFields.MerchantNo);
        addResponseField(TTKProtocol.ResponseFields.ProcessingCode);
        addResponseField(TTKProtocol.ResponseFields.POSEntryMode);
        addResponseField(TTKProtocol.ResponseFields.POSConditionCode);
        addResponseField(TTKProtocol.ResponseFields.CardholderVerificationCharacter);
        addResponseField(TTKProtocol.ResponseFields.TVR);
        addResponseField(TTKProtocol.ResponseFields.RRN);
        addResponseField(TTKProtocol.ResponseFields.BatchNo);

        addResponseField(TTKProtocol.ResponseFields.Receipt);

        addResponseField(TTKProtocol.ResponseFields.TerminalID);
        addResponseField(TTKProtocol.ResponseFields.ReceiptPDS);
        addResponseField(TTKProtocol.ResponseFields.ReceiptSecondPDS);
        addResponseField(TTKProtocol.ResponseFields.ApplicationID);
        addResponseField(TTKProtocol.ResponseFields.TC);
        addResponseField(TTKProtocol.ResponseFields.VisualHostResponse);
        addResponseField(TTKProtocol.ResponseFields.Approve);
        addResponseField(TTKProtocol.ResponseFields.TransactionAmount2);
        addResponseField(TTKProtocol.ResponseFields.ApplicationLabel);
        addResponseField(TTKProtocol.ResponseFields.ReaderCommandResult);
        addResponseField(TTKProtocol.ResponseFields.LocalTime);
        addResponseField(TTKProtocol.ResponseFields.CurrencyAlpha);
        addResponseField(TTKProtocol.ResponseFields.CurrencyDecimalPoint);
    }

    /**
     * Returns the stored array itself, as every byte[] getter here does, so a caller that changes
     * its contents changes this message.
     */
    public byte[] getApplicationID() {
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

    public String getCardholderVerificationCharacter() { return cv_character; }

    public String getCommodityCode() {
        return commodity_code;
    }

    public Integer getCurrency() {
        return currency;
    }

    public String getCurrencyAlpha() { return currency_alpha; }

    public Integer getCurrencyDecimalPoint() {
        return currency_decimal_point;
    }

    public Date getDateTime() {
        return datetime;
    }

    public String getDatetimeStr() {
        // The short date layout gives 4 digits and the long one 8; the short time layout gives 4
        // and the long one 6. The result is therefore 8, 10, 12 or 14 characters long. For
        // example, day 5, month 3 at 09:07:02 with both flags set gives 05030907.
        String date_format = isShortDate() ? "ddMM" : "ddMMyyyy";
        String time_format = isShortTime() ? "HHmm" : "HHmmss";

        Date datetime = getDateTime();
        // Returns null when no date or time has been set, so callers must check before using the
        // string.
        if (datetime == null)
            return null;


        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between calls. It formats in the default time zone, the same zone the
        // Calendars in setDate and setTime use.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(date_format + time_format);
        return dateTimeFormat.format(datetime);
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

    public TTKProtocol.ServiceFunction getSrvSubFunction() {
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

    public String getVisualHostResponse() {
        return visual_response;
    }

    public boolean isShortDate() {
        return short_date_;
    }

    public boolean isShortTime() {
        return short_time_;
    }

    public void setApplicationID(byte[] v) {
        application_id = v;
    }

    public void setApplicationLabel(String v) {
        application_label = v;
    }

    public void setApprove(Character v) {
        approve = v;
    }

    public void setAuthorizationID(String v) {
        authorization_id = v;
    }

    public void setBatchNo(Integer v) {
        batch_no = v;
    }

    public void setCardholderVerificationCharacter(String v) {
        cv_character = v;
    }

    public void setCommodityCode(String code) {
        commodity_code = code;
    }

    public void setCurrency(Integer v) {
        currency = v;
    }

    public void setCurrencyAlpha(String v) {
        currency_alpha = v;
    }

    public void setCurrencyDecimalPoint(Integer v) {
        currency_decimal_point = v;
    }

    /**
     * With no datetime stored yet, v is kept whole, time part included. Otherwise only year, month
     * and day are copied from v onto the stored value, and its hour, minute, second and
     * millisecond stay. v must not be null once datetime exists, because Calendar.setTime
     * dereferences it.
     */
    public void setDate(Date v) {
        if (datetime == null) {
            setDatetime(v);
        } else {
            Calendar target_cal = Calendar.getInstance();
            target_cal.setTime(datetime);
            Calendar src_cal = Calendar.getInstance();
            src_cal.setTime(v);
            // Calendar defers recomputing until getTime. Setting year, month and day one after
            // another therefore never resolves a passing mix such as day 31 in a shorter month.
            target_cal.set(Calendar.YEAR, src_cal.get(Calendar.YEAR));
            target_cal.set(Calendar.MONTH, src_cal.get(Calendar.MONTH));
            target_cal.set(Calendar.DAY_OF_MONTH, src_cal.get(Calendar.DAY_OF_MONTH));
            datetime = target_cal.getTime();
        }
    }

    /**
     * Replaces date and time together. setDate and setTime call it only when nothing is stored
     * yet.
     */
    public void setDatetime(Date v) {
        datetime = v;
    }

    public void setExternalPIN(String v) {
        external_PIN = v;
    }

    public void setExternalTrak2(String v) {
        external_track2 = v;
    }

    public void setHostConfig(String v) {
        host_config = v;
    }

    public void setInterfaceLanguage(String v) {
        interface_language = v;
    }

    public void setInvoiceNumber(Integer v) {
        invoice_number = v;
    }

    public void setIssuerName(String v) {
        issuer_name = v;
    }

    public void setLocalTime(Date v) {
        local_time = v;
    }

    public void setMerchantNo(String v) {
        merchant_no = v;
    }

    public void setOrderDtails(String v) {
        order_details = v;
    }

    public void setPAN(String v) {
        PAN = v;
    }

    public void setPOSConditionCode(String v) {
        pos_condition_code = v;
    }

    public void setPOSEntryMode(String v) {
        pos_entry_mode = v;
    }

    public void setProcessingCode(String v) {
        processing_code = v;
    }

    public void setRRN(String v) {
        rrn = v;
    }

    public void setReaderCommand(byte[] command) {
        reader_command = command;
    }

    public void setReaderCommandResult(byte[] v) {
        reader_command_result = v;
    }

    public void setReceipt(String v) {
        receipt = v;
    }

    public void setReceiptPDS(byte[] pds) {
        this.pds = pds;
    }

    /**
     * Stores the array that getReceiptSecondPDS reads back.
     */
    public void setReceiptSecondDds(byte[] pds) {
        this.second_pds = pds;
    }

    public void setResponseCode(String v) {
        response_code = v;
    }

    /**
     * Changes only the output layout of getDatetimeStr. The stored datetime keeps its full
     * precision.
     */
    public void setShortDate(boolean v) {
        short_date_ = v;
    }

    public void setShortTime(boolean v) {
        short_time_ = v;
    }

    public void setSrvSubFunction(TTKProtocol.ServiceFunction v) {
        srv_function = v;
    }

    public void setTC(byte[] v) {
        tc = v;
    }

    public void setTVR(byte[] v) {
        tvr = v;
    }

    public void setTerminalId(String v) {
        terminal_id = v;
    }

    /**
     * Works like setDate, but for the time of day: hour, minute and second come from v, while the
     * stored date and milliseconds stay. Example: a stored value of day 5 at 00:00:00.000 and a v
     * at 14:30:05 give day 5 at 14:30:05.000. Calling setTime first on an empty message stores v
     * whole, and a later setDate then overwrites its date part. In either order the milliseconds
     * come from whichever value was stored first.
     */
    public void setTime(Date v) {
        if (datetime == null) {
            setDatetime(v);
        } else {
            Calendar target_cal = Calendar.getInstance();
            target_cal.setTime(datetime);
            Calendar src_cal = Calendar.getInstance();
            src_cal.setTime(v);
            // HOUR_OF_DAY carries the 0 to 23 hour, so the AM/PM field needs no separate copy.
            target_cal.set(Calendar.HOUR_OF_DAY, src_cal.get(Calendar.HOUR_OF_DAY));
            target_cal.set(Calendar.MINUTE, src_cal.get(Calendar.MINUTE));
            target_cal.set(Calendar.SECOND, src_cal.get(Calendar.SECOND));
            datetime = target_cal.getTime();
        }
    }

    public void setTransactionAmount(Amount aa) {
        amount = aa;
    }

    /**
     * A second amount, independent of the one held by setTransactionAmount. Neither setter checks
     * the other.
     */
    public void setTransactionAmount2(Amount aa) {
        amount2 = aa;
    }

    /**
     * Stored as given; nothing here reads it except getVisualHostResponse.
     */
    public void setVisualHostResponse(String v) {
        visual_response = v;
    }
}
