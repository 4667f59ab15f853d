/*
 * Holds terminal and merchant parameters as strings, with a default in each field initializer and
 * one getter and one setter for each of the 23 fields. Nothing in the class reads, checks or
 * encodes the values; callers get back exactly what was stored.
 */
package com.selderix.i9000s.api.emv;

public class TermParaData {
    /**
     * Each default is either a string of hex digits of even length or empty. The class never
     * checks this, so a setter can store any string.
     */
    private String termCode_9F1A="0840";
    private String termTpye_9F35="22";
    private String termCap_9F33="E068C8";
    private String termAddCap_9F40="6000F0B001";
    private String posEntryMode_9F39="07";
    private String AcquirerIdentifier_9F01="123456789012";
    private String IFDsn_9F1E="3131323233333434";
    private String merchantCategoryCode_9F15="1234";
    /**
     * This field and MerchantName_9F4E default to the same 15-byte value, 30 hex characters.
     */
    private String MerchantIdentifier_9F16="313132323333343435353636373738";
    private String MerchantName_9F4E="313132323333343435353636373738";
    private String TerminalId_9F1C="3132333435363738";

    //contactless 扩展
    private String tag_9F918401="00000003";
    private String tag_9F918404="01";
    private String tag_DF69="01";
    private String tag_LongTapTimeout_9F928127="10";
    /**
     * The eight fields from here through tag_9F928408 start empty, so a getter returns "" rather
     * than null until a setter is called.
     */
    private String tag_9F928143="";
    private String tag_9F928144="";
    private String tag_9F928145="";
    private String tag_9F928146="";
    private String tag_9F928401="";
    private String tag_9F928402="";
    private String tag_9F928403="";
    private String tag_9F928408="";

    /**
     * Getters return the stored reference, so a null passed to a setter comes back as null.
     */
    public String getAcquirerIdentifier_9F01() {
        return AcquirerIdentifier_9F01;
    }

    public String getIFDsn_9F1E() {
        return IFDsn_9F1E;
    }

    public String getMerchantCategoryCode_9F15() {
        return merchantCategoryCode_9F15;
    }

    public String getMerchantIdentifier_9F16() {
        return MerchantIdentifier_9F16;
    }

    public String getMerchantName_9F4E() {
        return MerchantName_9F4E;
    }

    public String getPosEntryMode_9F39() {
        return posEntryMode_9F39;
    }

    public String getTag_9F918401() {
        return tag_9F918401;
    }

    public String getTag_9F918404() {
        return tag_9F918404;
    }

    public String getTag_9F928143() {
        return tag_9F928143;
    }

    public String getTag_9F928144() {
        return tag_9F928144;
    }

    public String getTag_9F928145() {
        return tag_9F928145;
    }

    public String getTag_9F928146() {
        return tag_9F928146;
    }

    public String getTag_9F928401() {
        return tag_9F928401;
    }

    public String getTag_9F928402() {
        return tag_9F928402;
    }

    public String getTag_9F928403() {
        return tag_9F928403;
    }

    public String getTag_9F928408() {
        return tag_9F928408;
    }

    public String getTag_DF69() {
        return tag_DF69;
    }

    public String getTag_LongTapTimeout_9F928127() {
        return tag_LongTapTimeout_9F928127;
    }

    public String getTermAddCap_9F40() {
        return termAddCap_9F40;
    }

    public String getTermCap_9F33() {
        return termCap_9F33;
    }

    public String getTermCode_9F1A() {
        return termCode_9F1A;
    }

    public String getTermTpye_9F35() {
        return termTpye_9F35;
    }

    public String getTerminalId_9F1C() {
        return TerminalId_9F1C;
    }

    /**
     * The field starts with a capital A and the parameter with a lowercase a, so the bare
     * assignment reaches the field without "this.".
     */
    public void setAcquirerIdentifier_9F01(String acquirerIdentifier_9F01) {
        AcquirerIdentifier_9F01 = acquirerIdentifier_9F01;
    }

    /**
     * Here the parameter and the field share the name IFDsn_9F1E, so "this." is required. Without
     * it the parameter would be assigned to itself and the field would keep its old value.
     */
    public void setIFDsn_9F1E(String IFDsn_9F1E) {
        this.IFDsn_9F1E = IFDsn_9F1E;
    }

    public void setMerchantCategoryCode_9F15(String merchantCategoryCode_9F15) {
        this.merchantCategoryCode_9F15 = merchantCategoryCode_9F15;
    }

    public void setMerchantIdentifier_9F16(String merchantIdentifier_9F16) {
        MerchantIdentifier_9F16 = merchantIdentifier_9F16;
    }

    public void setMerchantName_9F4E(String merchantName_9F4E) {
        MerchantName_9F4E = merchantName_9F4E;
    }

    public void setPosEntryMode_9F39(String posEntryMode_9F39) {
        this.posEntryMode_9F39 = posEntryMode_9F39;
    }

    public void setTag_9F918401(String tag_9F918401) {
        this.tag_9F918401 = tag_9F918401;
    }

    public void setTag_9F918404(String tag_9F918404) {
        this.tag_9F918404 = tag_9F918404;
    }

    public void setTag_9F928143(String tag_9F928143) {
        this.tag_9F928143 = tag_9F928143;
    }

    public void setTag_9F928144(String tag_9F928144) {
        this.tag_9F928144 = tag_9F928144;
    }

    public void setTag_9F928145(String tag_9F928145) {
        this.tag_9F928145 = tag_9F928145;
    }

    public void setTag_9F928146(String tag_9F928146) {
        this.tag_9F928146 = tag_9F928146;
    }

    public void setTag_9F928401(String tag_9F928401) {
        this.tag_9F928401 = tag_9F928401;
    }

    public void setTag_9F928402(String tag_9F928402) {
        this.tag_9F928402 = tag_9F928402;
    }

    public void setTag_9F928403(String tag_9F928403) {
        this.tag_9F928403 = tag_9F928403;
    }

    public void setTag_9F928408(String tag_9F928408) {
        this.tag_9F928408 = tag_9F928408;
    }

    public void setTag_DF69(String tag_DF69) {
        this.tag_DF69 = tag_DF69;
    }

    public void setTag_LongTapTimeout_9F928127(String tag_LongTapTimeout_9F928127) {
        this.tag_LongTapTimeout_9F928127 = tag_LongTapTimeout_9F928127;
    }

    public void setTermAddCap_9F40(String termAddCap_9F40) {
        this.termAddCap_9F40 = termAddCap_9F40;
    }

    public void setTermCap_9F33(String termCap_9F33) {
        this.termCap_9F33 = termCap_9F33;
    }

    public void setTermCode_9F1A(String termCode_9F1A) {
        this.termCode_9F1A = termCode_9F1A;
    }

    public void setTermTpye_9F35(String termTpye_9F35) {
        this.termTpye_9F35 = termTpye_9F35;
    }

    /**
     * TerminalId_9F1C differs from the parameter terminalId_9F1C only in the case of its first
     * letter, so the bare assignment reaches the field.
     */
    public void setTerminalId_9F1C(String terminalId_9F1C) {
        TerminalId_9F1C = terminalId_9F1C;
    }





}
