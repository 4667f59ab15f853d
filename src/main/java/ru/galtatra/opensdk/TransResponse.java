/*
 * Holds the result of a card operation returned by the POS application: amounts, card and terminal
 * data, receipt text and verification flags. fromBundle reads every field from a Bundle under
 * fixed "response_*" keys, and toBundle writes the same keys back. In both methods the superclass
 * handles its own part first. Setters and fromBundle change the same fields, which the getters,
 * toLog and toString then read. toLog builds a multi-line report that leaves out fields
 * isAvailable rejects. Each subclass must supply checkArgs and getType.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Объект с кодом возврата и дополнительными параметрами транзакции.
 * Хранит информацию об операции, возвращаемую POS-приложением.
 */
public abstract class TransResponse extends BaseResponse {
    /** Неизвестный тип карты. */
    public static final int UNKNOWN_TYPE = 0;
    /** Карта с магнитной полосой. */
    public static final int MAG = 1;
    /** Чиповая карта. */
    public static final int ICC = 2;
    /** Бесконтактная карта. */
    public static final int PICC = 3;
    /** Карта, введённая вручную. */
    public static final int MANUAL = 4;
    /** Операция продажи. */
    public static final int SALE = 101;
    /** Операция отмены. */
    public static final int CANCEL = 102;
    /** Операция возврата. */
    public static final int REFUND = 103;
    /** Карта не используется. */
    public static final int NO_CARD = 0;
    /**
     * acquirerName and issuerName have no getter or setter here, so they are set only by
     * fromBundle and only reach callers through toBundle, toLog and toString.
     */
    private String acquirerName;
    private String amount;
    private String appLabel;
    private String authCode;
    /**
     * The range is a lint hint only. Neither setBatchNo nor fromBundle checks it, so 0 or a larger
     * value is stored as given.
     */
    @IntRange(from = 1, to = 999999)
    private long batchNo;
    private String cardNo;
    private String cdCvmPerformedFlag;
    private String enterPinFlag;
    private String expireDate;
    private String issuerName;
    private String merchantId;
    private String merchantName;
    private String noCvmFlag;

    private String paymentSystemName;
    private String refNo;
    /**
     * reportImagePath and reportListData hold whole lists. The setters keep the caller's list
     * reference, and the getters return that same object.
     */
    private ArrayList<String> reportImagePath;
    private ArrayList<String> reportListData;
    private String reportTextData;
    private String signatureFlag;
    /**
     * The two signature byte arrays have no accessors here. They are filled by fromBundle and
     * written back by toBundle under the "response_cardholder_signature" keys.
     */
    private byte[] signatureJbig;
    private byte[] signaturePath;

    private String terminalId;
    private String transTime;
    private String transactionId;
    private String tsi;
    private String tvr;
    /**
     * Same lint-only range as batchNo. toLog prints the voucher number only when it is greater
     * than 0.
     */
    @IntRange(from = 1, to = 999999)
    private long voucherNo;
    /**
     * Starts at 0, which equals UNKNOWN_TYPE, until fromBundle or setCardType replaces it.
     */
    @CardType
    private int cardType = 0;
    /**
     * Starts at 0, which is not one of SALE, CANCEL or REFUND. toLog treats 0 as "no operation"
     * and leaves out both the operation line and the card type line.
     */
    @OperType
    private int operType = 0;

    /**
     * Protected because the class is abstract. A subclass instance gets its values later through
     * fromBundle or the setters.
     */
    protected TransResponse() {}

    /** Применение параметров из пакета с данными к текущему объекту. */
    @Override
    protected void fromBundle(Bundle bundle){
        // The superclass reads its own keys first. The base response code that toLog later checks
        // comes from there, not from this method.
        super.fromBundle(bundle);
        merchantName = IntentUtil.getStringExtra(bundle, "response_merchant_name");
        merchantId = IntentUtil.getStringExtra(bundle, "response_merchant_id");
        terminalId = IntentUtil.getStringExtra(bundle, "response_terminal_id");
        cardNo = IntentUtil.getStringExtra(bundle, "response_card_no");
        // Whatever int is stored under the key is accepted, even one outside CardType.
        // getCardTypeDescription later turns any unlisted value into its default text.
        cardType = IntentUtil.getIntExtra(bundle, "response_card_type");
        // As with cardType, the value is not checked against OperType. For example, 105 would be
        // stored and logged as an unknown operation.
        operType = IntentUtil.getIntExtra(bundle, "response_oper_type");
        voucherNo = IntentUtil.getLongExtra(bundle, "response_voucher_no");
        batchNo = IntentUtil.getLongExtra(bundle, "response_batch_no");
        issuerName = IntentUtil.getStringExtra(bundle, "response_issuer_name");
        acquirerName = IntentUtil.getStringExtra(bundle, "response_acquirer_name");
        refNo = IntentUtil.getStringExtra(bundle, "response_ref_no");
        transTime = IntentUtil.getStringExtra(bundle, "response_trans_time");
        amount = IntentUtil.getStringExtra(bundle, "response_amount");
        authCode = IntentUtil.getStringExtra(bundle, "response_auth_code");
        // Every key here must match the key toBundle uses for the same field, or the field will
        // not survive a round trip.
        signatureJbig = IntentUtil.getByteArrayExtra(bundle, "response_cardholder_signature");
        signaturePath = IntentUtil.getByteArrayExtra(bundle, "response_cardholder_signature_path");
        reportListData = IntentUtil.getStringArrayListExtra(bundle, "response_report_list_data");
        reportTextData = IntentUtil.getStringExtra(bundle, "response_report_text_data");
        reportImagePath = IntentUtil.getStringArrayListExtra(bundle, "response_report_img_path");
        transactionId = IntentUtil.getStringExtra(bundle, "response_transaction_id");
        expireDate = IntentUtil.getStringExtra(bundle, "response_exp_date");
        tvr = IntentUtil.getStringExtra(bundle, "response_tvr");
        tsi = IntentUtil.getStringExtra(bundle, "response_tsi");
        appLabel = IntentUtil.getStringExtra(bundle, "response_app_label");
        paymentSystemName = IntentUtil.getStringExtra(bundle, "response_payment_system_name");
        signatureFlag = IntentUtil.getStringExtra(bundle, "response_signature_flag");
        enterPinFlag = IntentUtil.getStringExtra(bundle, "response_enter_pin_flag");
        noCvmFlag = IntentUtil.getStringExtra(bundle, "response_no_cvm_flag");
        // This is the longest key. It pairs with the last put in toBundle.
        cdCvmPerformedFlag = IntentUtil.getStringExtra(bundle, "response_customer_device_cvm_performed_flag");
    }

    /** Возвращает сумму операции. */
    public String getAmount(){
        return amount;
    }

    /** Возвращает обозначение (метку) приложения. */
    public String getAppLabel(){
        return appLabel;
    }

    /** Возвращает код авторизации. */
    public String getAuthCode(){
        return authCode;

    }

    /** Возвращает номер пачки. */
    public long getBatchNo(){
        return batchNo;
    }

    /** Возвращает номер карты. */
    public String getCardNo(){
        return cardNo;
    }

    /** Возвращает тип карты, по которой производилась операция. */
    @CardType
    public int getCardType(){
        return cardType;
    }

    /** Возвращает обозначение Cdcvmperformed. */
    public String getCdCvmPerformedFlag(){
        return cdCvmPerformedFlag;
    }

    /** Возвращает информацию о том, был ли введён ПИН-код. */
    public String getEnterPinFlag(){
        return enterPinFlag;
    }

    /** Возвращает дату окончания действия карты. */
    public String getExpireDate(){
        return expireDate;
    }

    /** Возвращает идентификатор мерчанта. */
    public String getMerchantId(){
        return merchantId;
    }

    /** Возвращает имя мерчанта. */
    public String getMerchantName(){
        return merchantName;
    }

    /** Возвращает информацию о том, что данные по держателю не используются. */
    public String getNoCvmFlag(){
        return noCvmFlag;
    }

    /** Возвращает тип выполненной операции. */
    @OperType
    public int getOperType(){
        return operType;
    }

    /** Возвращает имя платежной системы.*/
    public String getPaymentSystemName(){
        return paymentSystemName;
    }

    /** Возвращает номер транзакции в процессинге. */
    public String getRefNo(){
        return refNo;
    }

    /** Возвращает путь к отчёту в виде изображения. */
    public ArrayList<String> getReportImagePath(){
        // Returns the stored list object itself, so a caller who changes it also changes this
        // response.
        return reportImagePath;
    }

    /** Возвращает данные для формирования чека по операции. */
    public ArrayList<String> getReportListData(){
        return reportListData;
    }

    /** Возвращает данные для формирования чека по операции в виде текста. */
    public String getReportTextData(){
        return reportTextData;
    }

    /** Возвращает информацию о том, воспроизведена ли подпись клиента. */
    public String getSignatureFlag(){
        return signatureFlag;
    }

    /** Возвращает идентификатор терминала. */
    public String getTerminalId(){
        return terminalId;
    }

    /** Возвращает время операции. */
    public String getTransTime(){
        return transTime;
    }

    /** Возвращает идентификатор транзакции. */
    public String getTransactionId(){
        return transactionId;
    }

    /** Возвращает значение TSI. */
    public String getTsi(){
        return tsi;
    }

    /** Возвращает значение TVR. */
    public String getTvr(){
        return tvr;
    }

    /** Возвращает порядковый номер транзакции на терминале. */
    public long getVoucherNo(){
        return voucherNo;
    }

    /** Устанавливает сумму операции. */
    public void setAmount(String amount){
        this.amount = amount;
    }

    /** Устанавливает обозначение (метку) приложения. */
    public void setAppLabel(String appLabel){
        this.appLabel = appLabel;
    }

    /** Устанавливает код авторизации. */
    public void setAuthCode(String authCode){
        this.authCode = authCode;
    }

    /** Устанавливает номер пачки. */
    public void setBatchNo(long batchNo){
        // The value is stored with no range check against the 1..999999 annotation.
        this.batchNo = batchNo;
    }

    /** Устанавливает номер карты. */
    public void setCardNo(String cardNo){
        this.cardNo = cardNo;
    }

    /** Устанавливает тип карты. */
    public void setCardType(@CardType int cardType){
        // @CardType has source retention, so only lint checks this argument; at runtime any int is
        // stored.
        this.cardType = cardType;
    }

    /** Устанавливает обозначение Cdcvmperformed. */
    public void setCdCvmPerformedFlag(String cdCvmPerformedFlag){
        this.cdCvmPerformedFlag = cdCvmPerformedFlag;
    }

    /** Устанавливает ввод ПИН-кода. */
    public void setEnterPinFlag(String enterPinFlag){
        this.enterPinFlag = enterPinFlag;
    }

    /** Устанавливает дату окончания действия карты. */
    public void setExpireDate(String expireDate){
        this.expireDate = expireDate;
    }

    /** Устанавливает идентификатор мерчанта. */
    public void setMerchantId(String merchantId){
        this.merchantId = merchantId;
    }

    /** Устанавливает имя мерчанта. */
    public void setMerchantName(String merchantName){
        this.merchantName = merchantName;
    }

    /** Устанавливает информацию о том, что данные по держателю не используются. */
    public void setNoCvmFlag(String noCvmFlag){
        this.noCvmFlag = noCvmFlag;
    }

    /** Устанавливает тип операции. */
    public void setOperType(@OperType int operType){
        // Like setCardType, the @OperType check happens at lint time only.
        this.operType = operType;
    }

    /** Устанавливает имя платежной системы. */
    public void setPaymentSystemName(String paymentSystemName){
        this.paymentSystemName = paymentSystemName;
    }

    /** Устанавливает номер транзакции в процессинге. */
    public void setRefNo(String refNo){
        this.refNo = refNo;
    }

    /** Устанавливает путь к отчёту в виде изображения. */
    public void setReportImagePath(ArrayList<String> reportImagePath){
        // The reference is kept, not copied. Later changes made by the caller show through
        // getReportImagePath.
        this.reportImagePath = reportImagePath;
    }

    /** Устанавливает данные для формирования чека по операции. */
    public void setReportListData(ArrayList<String> reportListData){
        this.reportListData = reportListData;
    }

    /** Устанавливает данные для формирования чека по операции в виде текста. */
    public void setReportTextData(String reportTextData){
        this.reportTextData = reportTextData;
    }

    /** Устанавливает информацию о том, воспроизведена ли подпись клиента. */
    public void setSignatureFlag(String signatureFlag){
        this.signatureFlag = signatureFlag;
    }

    /** Устанавливает идентификатор терминала. */
    public void setTerminalId(String terminalId){
        this.terminalId = terminalId;
    }

    /** Устанавливает время операции. */
    public void setTransTime(String transTime){
        this.transTime = transTime;
    }

    /** Устанавливает идентификатор транзакции. */
    public void setTransactionId(String transactionId){
        this.transactionId = transactionId;
    }

    /** Устанавливает значение TSI. */
    public void setTsi(String tsi){
        this.tsi = tsi;
    }

    /** Устанавливает значение TVR. */
    public void setTvr(String tvr){
        this.tvr = tvr;
    }

    /** Устанавливает порядковый номер транзакции на терминале. */
    public void setVoucherNo(long voucherNo){
        this.voucherNo = voucherNo;
    }

    /** Формирование пакета с данными из текущего объекта. */
    @NonNull
    @Override
    protected Bundle toBundle(@NonNull Bundle bundle) {
        // The superclass writes its keys into the same bundle first. The bundle passed in is the
        // one filled and returned, which lets callers chain on the result.
        super.toBundle(bundle);
        bundle.putString("response_merchant_name", merchantName);
        bundle.putString("response_merchant_id", merchantId);
        bundle.putString("response_terminal_id", terminalId);
        bundle.putString("response_card_no", cardNo);
        // The int and long fields are always written, even at their default 0. A reader therefore
        // always finds these four keys.
        bundle.putInt("response_card_type", cardType);
        bundle.putInt("response_oper_type", operType);
        bundle.putLong("response_voucher_no", voucherNo);
        bundle.putLong("response_batch_no", batchNo);
        bundle.putString("response_issuer_name", issuerName);
        bundle.putString("response_acquirer_name", acquirerName);
        bundle.putString("response_ref_no", refNo);
        bundle.putString("response_trans_time", transTime);
        bundle.putString("response_amount", amount);
        bundle.putString("response_auth_code", authCode);
        // A null field is stored as a null entry under its key, because Bundle put methods accept
        // null values.
        bundle.putByteArray("response_cardholder_signature", signatureJbig);
        bundle.putByteArray("response_cardholder_signature_path", signaturePath);
        bundle.putStringArrayList("response_report_list_data", reportListData);
        bundle.putString("response_report_text_data", reportTextData);
        bundle.putStringArrayList("response_report_img_path", reportImagePath);
        bundle.putString("response_transaction_id", transactionId);
        bundle.putString("response_exp_date", expireDate);
        bundle.putString("response_tvr", tvr);
        bundle.putString("response_tsi", tsi);
        bundle.putString("response_app_label", appLabel);
        bundle.putString("response_payment_system_name", paymentSystemName);
        bundle.putString("response_signature_flag", signatureFlag);
        bundle.putString("response_enter_pin_flag", enterPinFlag);
        bundle.putString("response_no_cvm_flag", noCvmFlag);
        bundle.putString("response_customer_device_cvm_performed_flag", cdCvmPerformedFlag);
        return bundle;
    }

    /**
     * Each subclass decides what makes its own fields valid.
     */
    @Override
    abstract boolean checkArgs();

    @Override
    public String toLog(){
        // Starts with the superclass log, then appends one "\n"-prefixed line per field that
        // passes its check.
        StringBuilder sb = new StringBuilder();

        sb.append(super.toLog());

        // 0 is skipped. Any other value gets a line, and a code outside SALE, CANCEL and REFUND
        // gets the default "unknown operation" text.
        if (operType != 0) sb.append(String.format("\nOperation: %s", getOperationNameDescription(operType)));

        if (isAvailable(cardNo)) sb.append(String.format("\nCard Number: %s", cardNo));
        if (isAvailable(expireDate)) sb.append(String.format("\nExpire Date: %s", expireDate));

        // The card type line appears only for the three known operations. For example, operType
        // 103 with cardType 2 adds the chip card description, while operType 0 adds nothing.
        if (operType == SALE || operType == CANCEL || operType == REFUND) {
            sb.append(String.format("\nCard Type: %s", getCardTypeDescription(cardType)));
        }

        if (isAvailable(paymentSystemName)) sb.append(String.format("\nPayment System Name: %s", paymentSystemName));
        if (isAvailable(appLabel)) sb.append(String.format("\nApplication Label: %s", appLabel));
        if (isAvailable(amount)) sb.append(String.format("\nAmount: %s", amount));
        if (isAvailable(refNo)) sb.append(String.format("\nRRN: %s", refNo));
        if (isAvailable(authCode)) sb.append(String.format("\nAuth Code : %s", authCode));
        if (isAvailable(transTime)) sb.append(String.format("\nTransaction Time: %s", transTime));
        // A voucher number of 0, the default, is not printed.
        if (voucherNo > 0) sb.append(String.format("\nReceipt Number: %d", voucherNo));
        // This depends on the base response code, not on batchNo itself. With code 0 and batchNo 0
        // the line reads "Batch Number: 0", and with any other code it is never printed.
        if (getRspCode() == 0) sb.append(String.format("\nBatch Number: %d", batchNo));

        // The receipt text goes on its own lines after "Receipt:", ahead of the merchant and
        // terminal details.
        if (isAvailable(reportTextData)) sb.append(String.format("\nReceipt:\n%s", reportTextData));

        // The identity and EMV fields below follow the receipt in a fixed order. isAvailable
        // decides each line separately.
        if (isAvailable(merchantName)) sb.append(String.format("\nMerchant Name: %s", merchantName));
        if (isAvailable(merchantId)) sb.append(String.format("\nMerchant Id: %s", merchantId));
        if (isAvailable(terminalId)) sb.append(String.format("\nTerminal Id: %s", terminalId));
        if (isAvailable(issuerName)) sb.append(String.format("\nIssuer Name: %s", issuerName));
        if (isAvailable(acquirerName)) sb.append(String.format("\nAcquirer Name: %s", acquirerName));
        if (isAvailable(transactionId)) sb.append(String.format("\nTransaction Id: %s", transactionId));
        if (isAvailable(tvr)) sb.append(String.format("\nTVR: %s", tvr));
        if (isAvailable(tsi)) sb.append(String.format("\nTSI: %s", tsi));
        if (isAvailable(signatureFlag)) sb.append(String.format("\nSignature Flag: %s", signatureFlag));
        if (isAvailable(enterPinFlag)) sb.append(String.format("\nEnter Pin Flag: %s", enterPinFlag));
        if (isAvailable(noCvmFlag)) sb.append(String.format("\nNoCvm Flag: %s", noCvmFlag));
        if (isAvailable(cdCvmPerformedFlag)) sb.append(String.format("\nCD Cvm Performed Flag: %s", cdCvmPerformedFlag));

        return sb.toString();
    }

    /** Строковое представление полей класса. */
    @Override
    public String toString(){
        // Joins a subset of fields with spaces after the superclass string, so a null field
        // appears as the word "null". Card and operation types, receipt data, EMV values and flags
        // are not included.
        return super.toString()
                + " " + merchantName
                + " " + merchantId
                + " " + terminalId
                + " " + cardNo
                + " " + voucherNo
                + " " + batchNo
                + " " + issuerName
                + " " + acquirerName
                + " " + refNo
                + " " + transTime
                + " " + amount
                + " " + authCode;
    }

    /**
     * Each subclass returns its own type code.
     */
    @Override
    abstract int getType();

    /** Аннотация для методов, которые могут принимать значения типа карты. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNKNOWN_TYPE, MAG, ICC, PICC, MANUAL})
    public @interface CardType {}

    /**
     * Turns a card type code into a Russian label for toLog. UNKNOWN_TYPE, like any unlisted
     * value, falls through to the default label.
     */
    private String getCardTypeDescription(int cardType)
    {
        switch (cardType)
        {
            case TransResponse.MAG:
                return "Карта с магнитной полосой";

            case TransResponse.ICC:
                return "Чиповая карта";

            case TransResponse.PICC:
                return "Бесконтактная карта";

            case TransResponse.MANUAL:
                return "Ручной ввод";

            default:
                return "НЕИЗВЕСТНЫЙ ТИП КАРТЫ";
        }
    }

    /** Аннотация для методов, которые могут принимать значения типа операции. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SALE, CANCEL, REFUND})
    public @interface OperType {}

    /**
     * Turns SALE, CANCEL and REFUND into Russian labels. toLog calls it only when operType is not
     * 0, so any other non-zero code gets the default label.
     */
    private String getOperationNameDescription(int operationCode)
    {
        switch (operationCode)
        {
            case SALE:
                return "ОПЛАТА";

            case CANCEL:
                return "ОТМЕНА";

            case REFUND:
                return "ВОЗВРАТ";

            default:
                return "НЕИЗВЕСТНАЯ ОПЕРАЦИЯ";
        }
    }
}
