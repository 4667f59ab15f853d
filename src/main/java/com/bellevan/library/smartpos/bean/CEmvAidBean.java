/*
 * Holds one terminal AID configuration as strings keyed by EMV-style tags and turns it into a
 * single TLV byte array. Values arrive either through the typed setters or through
 * initCEmvAidBean, which maps a tag name to the matching setter. Every field starts as an empty
 * string, and toTlvByteArray treats the empty string as not set, so only fields that were filled
 * are emitted. toTlvByteArray hex-decodes most fields with hexToBytes and takes four text fields
 * as raw string bytes. It gathers the TLV objects in a map keyed by tag, has TlvUtil render them
 * as one hex string, and decodes that string back into bytes.
 */
package com.bellevan.library.smartpos.bean;

import android.util.Log;

import com.bellevan.library.smartpos.util.ITag;
import com.bellevan.library.smartpos.util.PaymentTags;
import com.bellevan.library.smartpos.util.TLV;
import com.bellevan.library.smartpos.util.TlvUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Implements Serializable, so any field added here must itself be serializable; every current
 * field is a String.
 */
public class CEmvAidBean implements Serializable {
    /**
     * Each field holds its tag value as a string. The empty string is the not-set marker that
     * toTlvByteArray checks with "".equals, so a field left at its default is omitted from the
     * output, while a null value does not match that check.
     */
    protected String mAID_9F06 = "";                                  //9F06
    protected String mASI_1F14 = "";                                  //1F14
    protected String mDefaultDDOL_1F02 = "";                          //1F02
    protected String mAppVersionNumber_9F09 = "";                     //9F09
    /**
     * Stored exactly as given by the String setter; only the Long overload of
     * setmTerminalFloorLimit_9F1B zero-pads the value to 12 digits before storing it.
     */
    protected String mTerminalFloorLimit_9F1B = "";                   //9F1B
    protected String mThresholdValueBiasedRandSelection_1F09 = "";    //1F09
    protected String mMaxTargetPercentBiasedRandSelection_1F07 = "";  //1F07
    protected String mTargetPercentBiasedRandSelection_1F08 = "";     //1F08
    protected String mTerminalActionCodeDenial_1F05 = "";             //1F05
    protected String mTerminalActionCodeOnline_1F06 = "";             //1F06
    protected String mTerminalActionCodeDefault_1F04 = "";            //1F04
    protected String mTerminalCapabilities_9F33 = "";                 //9F33
    protected String mAdditionalTerminalCapabilities_9F40 = "";       //9F40
    protected String mAcquirerID_9F01 = "";                           //9F01
    protected String mMerchantCategoryCode_9F15 = "";                 //9F15
    /**
     * Unlike most fields, 9F16, 9F1C, 9F1E and 9F4E are encoded in toTlvByteArray as the string's
     * own bytes rather than hex-decoded, so they hold plain text, not hex digits.
     */
    protected String mMerchantID_9F16 = "";                           //9F16
    protected String mMerchantNameLocation_9F4E = "";                 //9F4E
    protected String mTerminalID_9F1C = "";                           //9F1C
    protected String mTransCurrencyExponent_5F36 = "";                //5F36
    protected String mTransRefCurrencyCode_9F3C = "";                 //9F3C
    protected String mTransRefCurrencyExponent_9F3D = "";             //9F3D
    protected String mTerminalRiskManageData_9F1D = "";               //9F1D
    protected String mDefaultTDOL_1F03 = "";                          //1F03
    protected String mTerminalCountryCode_9F1A = "";                  //9F1A
    protected String mIFDSerial_9F1E = "";                            //9F1E
    protected String mTransCurrencyCode_5F2A = "";                    //5F2A

    /**
     * These four flags and TransForceOnline_1F0A have no m prefix but follow the same rules as the
     * other fields: they are filled through initCEmvAidBean or their setters and are hex-decoded
     * in toTlvByteArray.
     */
    protected String TransSupportFloorlimitCheck_1F12 = "";
    protected String TransSupportTransLog_1F13 = "";
    protected String TransSupportRandomTransSelection_1F15 = "";
    protected String TransSupportVelocityCheck_1F16 = "";

    protected String TransForceOnline_1F0A = "";

    //      terminalType
    protected String mTerminalType_9F35 = "";

    /**
     * 初始化
     * @param aid
     *       应用AID
     */
    public CEmvAidBean(String aid){
        // Only the AID is set here. Every other field stays empty until a setter or
        // initCEmvAidBean fills it, so a freshly built bean with a non-empty aid yields a TLV
        // array holding the 9F06 entry alone.
        this.mAID_9F06=aid;
    }

    /**
     * 16进制字符串转换为字节数组
     */
    private byte[] hexToBytes(String str) {
        // A null input yields one zero byte rather than an empty array or an exception, so a null
        // field still produces a one-byte value in toTlvByteArray.
        if (null == str) {
            return new byte[]{0x00};
        }
        // An odd-length string gets a leading zero so the digits pair up from the right: "ABC"
        // becomes "0ABC" and decodes to 0x0A, 0xBC.
        if (str.length() % 2 == 1) {
            str = "0" + str;
        }

        // Upper-casing lets lowercase hex digits reach the letter branch below, so "1f" decodes
        // the same as "1F". An empty string gives nLen 0 and a zero-length array.
        str = str.toUpperCase();
        int nLen = str.length() / 2;
        byte[] abt = new byte[nLen];
        int nPos = 0;
        // nPos moves two characters per byte: the pre-increment in the low-nibble line advances it
        // once, and the loop update advances it once more.
        for (int n = 0; n < nLen; n++, nPos++) {
            // High nibble: a char at or below '9' (code 57) is a digit and has 48 ('0')
            // subtracted; any other char is treated as A to F and maps to its code minus 65 plus
            // 10. For "1F", '1' gives 1, which is shifted left 4 to 0x10.
            abt[n] = (byte)(((str.charAt(nPos)<=57)?(str.charAt(nPos)-48):(str.charAt(nPos)-65+10))<<4);
            // The low nibble is OR-ed into the same byte: 'F' gives 70 - 65 + 10 = 15, so "1F"
            // ends as 0x1F.
            abt[n] |= (byte)((str.charAt(++nPos)<=57)?(str.charAt(nPos)-48):(str.charAt(nPos)-65+10));
        }

        return abt;
    }

    /**
     * Stores value in the field whose tag name matches tag, compared case-insensitively, so "9f06"
     * and "9F06" both reach setmAID_9F06. The value is kept as given, with no hex or length check.
     * A tag that matches no branch is ignored without error. tag must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public void initCEmvAidBean(String tag,String value){
        // Every call is logged at info level with both tag and value, so configuration values
        // appear in the device log.
        Log.i("initCEmvClAidBean","initCEmvClAidBean : tag = "+tag+"; value = "+value);

        if(tag.equalsIgnoreCase("9F06")){
            setmAID_9F06(value);
        }else if(tag.equalsIgnoreCase("1F14")){
            setmASI_1F14(value);
        }else if(tag.equalsIgnoreCase("1F02")){
            setmDefaultDDOL_1F02(value);
        }else if(tag.equalsIgnoreCase("9F09")){
            setmAppVersionNumber_9F09(value);
        }else if(tag.equalsIgnoreCase("9F1B")){
            // 9F1B goes through the String setter, so the value is stored as given and is not
            // zero-padded the way the Long overload pads it.
            setmTerminalFloorLimit_9F1B(value);
        }else if(tag.equalsIgnoreCase("1F09")){
            setmThresholdValueBiasedRandSelection_1F09(value);
        }else if(tag.equalsIgnoreCase("1F07")){
            setmMaxTargetPercentBiasedRandSelection_1F07(value);
        }else if(tag.equalsIgnoreCase("1F08")){
            setmTargetPercentBiasedRandSelection_1F08(value);
        }else if(tag.equalsIgnoreCase("1F05")){
            setmTerminalActionCodeDenial_1F05(value);
        }else if(tag.equalsIgnoreCase("1F06")){
            setmTerminalActionCodeOnline_1F06(value);
        }else if(tag.equalsIgnoreCase("1F04")
                || tag.equalsIgnoreCase("IF04")){
            // The spelling "IF04", with a letter I, is also routed to the default action code
            // field, alongside "1F04".
            setmTerminalActionCodeDefault_1F04(value);
        }else if(tag.equalsIgnoreCase("9F33")){
            setmTerminalCapabilities_9F33(value);
        }else if(tag.equalsIgnoreCase("9F40")){
            setmAdditionalTerminalCapabilities_9F40(value);
        }else if(tag.equalsIgnoreCase("9F01")){
            setmAcquirerID_9F01(value);
        }else if(tag.equalsIgnoreCase("9F15")){
            setmMerchantCategoryCode_9F15(value);
        }else if(tag.equalsIgnoreCase("9F16")){
            setmMerchantID_9F16(value);
        }else if(tag.equalsIgnoreCase("9F4E")){
            setmMerchantNameLocation_9F4E(value);
        }else if(tag.equalsIgnoreCase("9F1C")){
            setmTerminalID_9F1C(value);
        }else if(tag.equalsIgnoreCase("5F36")){
            setmTransCurrencyExponent_5F36(value);
        }else if(tag.equalsIgnoreCase("9F3C")){
            setmTransRefCurrencyCode_9F3C(value);
        }else if(tag.equalsIgnoreCase("9F3D")){
            setmTransRefCurrencyExponent_9F3D(value);
        }else if(tag.equalsIgnoreCase("9F1D")){
            setmTerminalRiskManageData_9F1D(value);
        }else if(tag.equalsIgnoreCase("1F03")){
            setmDefaultTDOL_1F03(value);
        }else if(tag.equalsIgnoreCase("9F1A")){
            setmTerminalCountryCode_9F1A(value);
        }else if(tag.equalsIgnoreCase("9F1E")){
            setmIFDSerial_9F1E(value);
        }else if(tag.equalsIgnoreCase("5F2A")){
            setmTransCurrencyCode_5F2A(value);
        }else if(tag.equalsIgnoreCase("1F12")){
            // The 1F12, 1F13, 1F15, 1F16 and 1F0A tags fill the unprefixed flag fields declared
            // after the standard tags.
            setTransSupportFloorlimitCheck_1F12(value);
        }else if(tag.equalsIgnoreCase("1F13")){
            setTransSupportTransLog_1F13(value);
        }else if(tag.equalsIgnoreCase("1F15")){
            setTransSupportRandomTransSelection_1F15(value);
        }else if(tag.equalsIgnoreCase("1F16")){
            setTransSupportVelocityCheck_1F16(value);
        }else if(tag.equalsIgnoreCase("1F0A")){
            setTransForceOnline_1F0A(value);
        }else if(tag.equalsIgnoreCase("9F35")){
            // This is the last branch; when none of the tags match, the call does nothing beyond
            // the log line.
            setmTerminalType_9F35(value);
        }

    }

    /**
     * Two beans are equal only if they have the same runtime class and every tag field matches
     * exactly as a string. Values "9f06" and "9F06" therefore differ, even though hexToBytes turns
     * both into the same bytes. Objects.equals makes two null fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // CEmvAidBean, even when every field is identical.
        if (o == null || getClass() != o.getClass()) return false;
        CEmvAidBean that = (CEmvAidBean) o;
        return Objects.equals(mAID_9F06, that.mAID_9F06) &&
                Objects.equals(mASI_1F14, that.mASI_1F14) &&
                Objects.equals(mDefaultDDOL_1F02, that.mDefaultDDOL_1F02) &&
                Objects.equals(mAppVersionNumber_9F09, that.mAppVersionNumber_9F09) &&
                Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B) &&
                Objects.equals(mThresholdValueBiasedRandSelection_1F09, that.mThresholdValueBiasedRandSelection_1F09) &&
                Objects.equals(mMaxTargetPercentBiasedRandSelection_1F07, that.mMaxTargetPercentBiasedRandSelection_1F07) &&
                Objects.equals(mTargetPercentBiasedRandSelection_1F08, that.mTargetPercentBiasedRandSelection_1F08) &&
                Objects.equals(mTerminalActionCodeDenial_1F05, that.mTerminalActionCodeDenial_1F05) &&
                Objects.equals(mTerminalActionCodeOnline_1F06, that.mTerminalActionCodeOnline_1F06) &&
                Objects.equals(mTerminalActionCodeDefault_1F04, that.mTerminalActionCodeDefault_1F04) &&
                Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33) &&
                Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40) &&
                Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01) &&
                Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15) &&
                Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16) &&
                Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E) &&
                Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C) &&
                Objects.equals(mTransCurrencyExponent_5F36, that.mTransCurrencyExponent_5F36) &&
                Objects.equals(mTransRefCurrencyCode_9F3C, that.mTransRefCurrencyCode_9F3C) &&
                Objects.equals(mTransRefCurrencyExponent_9F3D, that.mTransRefCurrencyExponent_9F3D) &&
                Objects.equals(mTerminalRiskManageData_9F1D, that.mTerminalRiskManageData_9F1D) &&
                Objects.equals(mDefaultTDOL_1F03, that.mDefaultTDOL_1F03) &&
                Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A) &&
                Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E) &&
                Objects.equals(mTransCurrencyCode_5F2A, that.mTransCurrencyCode_5F2A) &&
                Objects.equals(TransSupportFloorlimitCheck_1F12, that.TransSupportFloorlimitCheck_1F12) &&
                Objects.equals(TransSupportTransLog_1F13, that.TransSupportTransLog_1F13) &&
                Objects.equals(TransSupportRandomTransSelection_1F15, that.TransSupportRandomTransSelection_1F15) &&
                Objects.equals(TransForceOnline_1F0A, that.TransForceOnline_1F0A) &&
                Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35) &&
                Objects.equals(TransSupportVelocityCheck_1F16, that.TransSupportVelocityCheck_1F16);
    }

    /**
     * The getters return the stored strings unchanged, including the empty-string not-set marker.
     */
    public String getTransForceOnline_1F0A() {
        return TransForceOnline_1F0A;
    }

    public String getTransSupportFloorlimitCheck_1F12() {
        return TransSupportFloorlimitCheck_1F12;
    }

    public String getTransSupportRandomTransSelection_1F15() {
        return TransSupportRandomTransSelection_1F15;
    }

    public String getTransSupportTransLog_1F13() {
        return TransSupportTransLog_1F13;
    }

    public String getTransSupportVelocityCheck_1F16() {
        return TransSupportVelocityCheck_1F16;
    }

    public String getmAID_9F06() {
        return mAID_9F06;
    }

    public String getmASI_1F14() {
        return mASI_1F14;
    }

    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public String getmAdditionalTerminalCapabilities_9F40() {
        return mAdditionalTerminalCapabilities_9F40;
    }

    public String getmAppVersionNumber_9F09() {
        return mAppVersionNumber_9F09;
    }

    public String getmDefaultDDOL_1F02() {
        return mDefaultDDOL_1F02;
    }

    public String getmDefaultTDOL_1F03() {
        return mDefaultTDOL_1F03;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    public String getmMaxTargetPercentBiasedRandSelection_1F07() {
        return mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public String getmMerchantCategoryCode_9F15() {
        return mMerchantCategoryCode_9F15;
    }

    public String getmMerchantID_9F16() {
        return mMerchantID_9F16;
    }

    public String getmMerchantNameLocation_9F4E() {
        return mMerchantNameLocation_9F4E;
    }

    public String getmTargetPercentBiasedRandSelection_1F08() {
        return mTargetPercentBiasedRandSelection_1F08;
    }

    public String getmTerminalActionCodeDefault_1F04() {
        return mTerminalActionCodeDefault_1F04;
    }

    public String getmTerminalActionCodeDenial_1F05() {
        return mTerminalActionCodeDenial_1F05;
    }

    public String getmTerminalActionCodeOnline_1F06() {
        return mTerminalActionCodeOnline_1F06;
    }

    public String getmTerminalCapabilities_9F33() {
        return mTerminalCapabilities_9F33;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    /**
     * Returns the zero-padded 12-digit form only when the Long overload was the last setter used;
     * otherwise it returns whatever string was stored.
     */
    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    public String getmTerminalRiskManageData_9F1D() {
        return mTerminalRiskManageData_9F1D;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public String getmThresholdValueBiasedRandSelection_1F09() {
        return mThresholdValueBiasedRandSelection_1F09;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public String getmTransRefCurrencyCode_9F3C() {
        return mTransRefCurrencyCode_9F3C;
    }

    public String getmTransRefCurrencyExponent_9F3D() {
        return mTransRefCurrencyExponent_9F3D;
    }

    /**
     * Each setter assigns without checking. Passing null makes toTlvByteArray treat the field as
     * set, because only the empty string is skipped there.
     */
    public void setTransForceOnline_1F0A(String transForceOnline_1F0A) {
        TransForceOnline_1F0A = transForceOnline_1F0A;
    }

    public void setTransSupportFloorlimitCheck_1F12(String transSupportFloorlimitCheck_1F12) {
        TransSupportFloorlimitCheck_1F12 = transSupportFloorlimitCheck_1F12;
    }

    public void setTransSupportRandomTransSelection_1F15(String transSupportRandomTransSelection_1F15) {
        TransSupportRandomTransSelection_1F15 = transSupportRandomTransSelection_1F15;
    }

    public void setTransSupportTransLog_1F13(String transSupportTransLog_1F13) {
        TransSupportTransLog_1F13 = transSupportTransLog_1F13;
    }

    public void setTransSupportVelocityCheck_1F16(String transSupportVelocityCheck_1F16) {
        TransSupportVelocityCheck_1F16 = transSupportVelocityCheck_1F16;
    }

    /**
     * Replaces the AID given to the constructor; setting it to the empty string drops 9F06 from
     * the TLV output.
     */
    public void setmAID_9F06(String mAID_9F06) {
        this.mAID_9F06 = mAID_9F06;
    }

    public void setmASI_1F14(String mASI_1F14) {
        this.mASI_1F14 = mASI_1F14;
    }

    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public void setmAdditionalTerminalCapabilities_9F40(String mAdditionalTerminalCapabilities_9F40) {
        this.mAdditionalTerminalCapabilities_9F40 = mAdditionalTerminalCapabilities_9F40;
    }

    public void setmAppVersionNumber_9F09(String mAppVersionNumber_9F09) {
        this.mAppVersionNumber_9F09 = mAppVersionNumber_9F09;
    }

    public void setmDefaultDDOL_1F02(String mDefaultDDOL_1F02) {
        this.mDefaultDDOL_1F02 = mDefaultDDOL_1F02;
    }

    public void setmDefaultTDOL_1F03(String mDefaultTDOL_1F03) {
        this.mDefaultTDOL_1F03 = mDefaultTDOL_1F03;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public void setmMaxTargetPercentBiasedRandSelection_1F07(String mMaxTargetPercentBiasedRandSelection_1F07) {
        this.mMaxTargetPercentBiasedRandSelection_1F07 = mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public void setmMerchantCategoryCode_9F15(String mMerchantCategoryCode_9F15) {
        this.mMerchantCategoryCode_9F15 = mMerchantCategoryCode_9F15;
    }

    public void setmMerchantID_9F16(String mMerchantID_9F16) {
        this.mMerchantID_9F16 = mMerchantID_9F16;
    }

    public void setmMerchantNameLocation_9F4E(String mMerchantNameLocation_9F4E) {
        this.mMerchantNameLocation_9F4E = mMerchantNameLocation_9F4E;
    }

    public void setmTargetPercentBiasedRandSelection_1F08(String mTargetPercentBiasedRandSelection_1F08) {
        this.mTargetPercentBiasedRandSelection_1F08 = mTargetPercentBiasedRandSelection_1F08;
    }

    public void setmTerminalActionCodeDefault_1F04(String mTerminalActionCodeDefault_1F04) {
        this.mTerminalActionCodeDefault_1F04 = mTerminalActionCodeDefault_1F04;
    }

    public void setmTerminalActionCodeDenial_1F05(String mTerminalActionCodeDenial_1F05) {
        this.mTerminalActionCodeDenial_1F05 = mTerminalActionCodeDenial_1F05;
    }

    public void setmTerminalActionCodeOnline_1F06(String mTerminalActionCodeOnline_1F06) {
        this.mTerminalActionCodeOnline_1F06 = mTerminalActionCodeOnline_1F06;
    }

    public void setmTerminalCapabilities_9F33(String mTerminalCapabilities_9F33) {
        this.mTerminalCapabilities_9F33 = mTerminalCapabilities_9F33;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    /**
     * Stores the string verbatim; the Long overload at the end of the class zero-pads to 12 digits
     * instead.
     */
    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public void setmTerminalRiskManageData_9F1D(String mTerminalRiskManageData_9F1D) {
        this.mTerminalRiskManageData_9F1D = mTerminalRiskManageData_9F1D;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    public void setmThresholdValueBiasedRandSelection_1F09(String mThresholdValueBiasedRandSelection_1F09) {
        this.mThresholdValueBiasedRandSelection_1F09 = mThresholdValueBiasedRandSelection_1F09;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public void setmTransRefCurrencyCode_9F3C(String mTransRefCurrencyCode_9F3C) {
        this.mTransRefCurrencyCode_9F3C = mTransRefCurrencyCode_9F3C;
    }

    public void setmTransRefCurrencyExponent_9F3D(String mTransRefCurrencyExponent_9F3D) {
        this.mTransRefCurrencyExponent_9F3D = mTransRefCurrencyExponent_9F3D;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line for logging. The 1F12, 1F13, 1F15 and
        // 1F16 flags are not included in it.
        return "CEmvClAidBean{" +
                "\nmAID_9F06='" + mAID_9F06 + '\'' +
                "\n, mASI_1F14 ==" + "'" + mASI_1F14 + '\'' +
                "\n, mDefaultDDOL_1F02 ='" + mDefaultDDOL_1F02 + '\'' +
                "\n, mAppVersionNumber_9F09 ='" + mAppVersionNumber_9F09 + '\'' +
                "\n, mTerminalFloorLimit_9F1B ='" + mTerminalFloorLimit_9F1B + '\'' +
                "\n, mThresholdValueBiasedRandSelection_1F09 ='" + mThresholdValueBiasedRandSelection_1F09 + '\'' +
                "\n, mMaxTargetPercentBiasedRandSelection_1F07 ='" + mMaxTargetPercentBiasedRandSelection_1F07 + '\'' +
                "\n, mTargetPercentBiasedRandSelection_1F08 ='" + mTargetPercentBiasedRandSelection_1F08 + '\'' +
                "\n, mTerminalActionCodeDenial_1F05 ='" + mTerminalActionCodeDenial_1F05 + '\'' +
                "\n, mTerminalActionCodeOnline_1F06 ='" + mTerminalActionCodeOnline_1F06 + '\'' +
                "\n, mTerminalActionCodeDefault_1F04 ='" + mTerminalActionCodeDefault_1F04 + '\'' +
                "\n, mTerminalCapabilities_9F33 ='" + mTerminalCapabilities_9F33 + '\'' +
                "\n, mAdditionalTerminalCapabilities_9F40 ='" + mAdditionalTerminalCapabilities_9F40 + '\'' +
                "\n, mAcquirerID_9F01 ='" + mAcquirerID_9F01 + '\'' +
                "\n, mMerchantCategoryCode_9F15 ='" + mMerchantCategoryCode_9F15 + '\'' +
                "\n, mMerchantID_9F16 ='" + mMerchantID_9F16 + '\'' +
                "\n, mMerchantNameLocation_9F4E ='" + mMerchantNameLocation_9F4E + '\'' +
                "\n, mTerminalID_9F1C ='" + mTerminalID_9F1C + '\'' +
                "\n, mTransCurrencyExponent_5F36 ='" + mTransCurrencyExponent_5F36 + '\'' +
                "\n, mTransRefCurrencyCode_9F3C ='" + mTransRefCurrencyCode_9F3C + '\'' +
                "\n, mTransRefCurrencyExponent_9F3D ='" + mTransRefCurrencyExponent_9F3D + '\'' +
                "\n, mTerminalRiskManageData_9F1D ='" + mTerminalRiskManageData_9F1D + '\'' +
                "\n, mDefaultTDOL_1F03 ='" + mDefaultTDOL_1F03 + '\'' +
                "\n, mTerminalCountryCode_9F1A ='" + mTerminalCountryCode_9F1A + '\'' +
                "\n, mIFDSerial_9F1E ='" + mIFDSerial_9F1E + '\'' +
                "\n, mTransCurrencyCode_5F2A ='" + mTransCurrencyCode_5F2A + '\'' +
                "\n, TransForceOnline_1F0A ='" + TransForceOnline_1F0A + '\'' +
                "\n, mTerminalType_9F35 ='" + mTerminalType_9F35 + '\'' +
                "\n}";
    }

    //组装为EMV参数
    public byte[] toTlvByteArray() {
        // Keying the map by tag means each tag appears at most once. The order of the emitted TLVs
        // is whatever TlvUtil.getTlvString produces from this HashMap, not the order of the blocks
        // below.
        Map<ITag, TLV> tmpTlVList = new HashMap<>();
        // tmpTlv is reused by every block, and each TLV is put into the map right after it is
        // built.
        TLV tmpTlv = null;

        // Each block follows the same pattern: skip the field if it equals the empty string,
        // otherwise decode it and store the TLV under its tag. A field holding "9F" becomes the
        // single byte 0x9F, and an odd-length value such as "123" becomes 0x01, 0x23.
        if (!"".equals(this.mAID_9F06)) {
            tmpTlv = new TLV(PaymentTags.AID_TERMINAL,hexToBytes(mAID_9F06));
            tmpTlVList.put(PaymentTags.AID_TERMINAL,tmpTlv);
        }

        if (!"".equals(this.mASI_1F14)) {
            tmpTlv = new TLV(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR,hexToBytes(mASI_1F14));
            tmpTlVList.put(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR,tmpTlv);
        }

        if (!"".equals(this.mDefaultDDOL_1F02)) {
            tmpTlv = new TLV(PaymentTags.FT_DEFAULT_DYNAMIC_DATA_DDOL,hexToBytes(mDefaultDDOL_1F02));
            tmpTlVList.put(PaymentTags.FT_DEFAULT_DYNAMIC_DATA_DDOL,tmpTlv);
        }

        if (!"".equals(this.mAppVersionNumber_9F09)) {
            tmpTlv = new TLV(PaymentTags.APP_VERSION_NUMBER_TERMINAL,hexToBytes(mAppVersionNumber_9F09));
            tmpTlVList.put(PaymentTags.APP_VERSION_NUMBER_TERMINAL,tmpTlv);
        }

        // The floor limit is hex-decoded like the rest, so a 12-digit value from the Long setter,
        // e.g. "000000005000", becomes the six bytes 00 00 00 00 50 00.
        if (!"".equals(this.mTerminalFloorLimit_9F1B)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_FLOOR_LIMIT,hexToBytes(mTerminalFloorLimit_9F1B));
            tmpTlVList.put(PaymentTags.TERMINAL_FLOOR_LIMIT,tmpTlv);
        }

        if (!"".equals(this.mThresholdValueBiasedRandSelection_1F09)) {
            tmpTlv = new TLV(PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION,hexToBytes(mThresholdValueBiasedRandSelection_1F09));
            tmpTlVList.put(PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION,tmpTlv);
        }

        if (!"".equals(this.mMaxTargetPercentBiasedRandSelection_1F07)) {
            tmpTlv = new TLV(PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION,hexToBytes(mMaxTargetPercentBiasedRandSelection_1F07));
            tmpTlVList.put(PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION,tmpTlv);
        }

        if (!"".equals(this.mTargetPercentBiasedRandSelection_1F08)) {
            tmpTlv = new TLV(PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION,hexToBytes(mTargetPercentBiasedRandSelection_1F08));
            tmpTlVList.put(PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION,tmpTlv);
        }

        if (!"".equals(this.mTerminalActionCodeDenial_1F05)) {
            tmpTlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL,hexToBytes(mTerminalActionCodeDenial_1F05));
            tmpTlVList.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL,tmpTlv);
        }

        if (!"".equals(this.mTerminalActionCodeOnline_1F06)) {
            tmpTlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE,hexToBytes(mTerminalActionCodeOnline_1F06));
            tmpTlVList.put(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE,tmpTlv);
        }

        if (!"".equals(this.mTerminalActionCodeDefault_1F04)) {
            tmpTlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT,hexToBytes(mTerminalActionCodeDefault_1F04));
            tmpTlVList.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT,tmpTlv);
        }

        if (!"".equals(this.mTerminalCapabilities_9F33)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_CAPABILITIES,hexToBytes(mTerminalCapabilities_9F33));
            tmpTlVList.put(PaymentTags.TERMINAL_CAPABILITIES,tmpTlv);
        }

        if (!"".equals(this.mAdditionalTerminalCapabilities_9F40)) {
            tmpTlv = new TLV(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES,hexToBytes(mAdditionalTerminalCapabilities_9F40));
            tmpTlVList.put(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES,tmpTlv);
        }

        if (!"".equals(this.mAcquirerID_9F01)) {
            tmpTlv = new TLV(PaymentTags.ACQUIRER_ID,hexToBytes(mAcquirerID_9F01));
            tmpTlVList.put(PaymentTags.ACQUIRER_ID,tmpTlv);
        }

        if (!"".equals(this.mMerchantCategoryCode_9F15)) {
            tmpTlv = new TLV(PaymentTags.MERCHANT_CATEGORY_CODE,hexToBytes(mMerchantCategoryCode_9F15));
            tmpTlVList.put(PaymentTags.MERCHANT_CATEGORY_CODE,tmpTlv);
        }

        // The merchant ID uses String.getBytes with the platform default charset instead of hex
        // decoding, so the text "M01" becomes three character bytes rather than being read as hex
        // digits.
        if (!"".equals(this.mMerchantID_9F16)) {
            tmpTlv = new TLV(PaymentTags.MERCHANT_IDENTIFIER,mMerchantID_9F16.getBytes());
            tmpTlVList.put(PaymentTags.MERCHANT_IDENTIFIER,tmpTlv);
        }

        // The terminal ID is also taken as text bytes, in the same way as 9F16.
        if (!"".equals(this.mTerminalID_9F1C)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_IDENTIFICATION,mTerminalID_9F1C.getBytes());
            tmpTlVList.put(PaymentTags.TERMINAL_IDENTIFICATION,tmpTlv);
        }

        if (!"".equals(this.mTransCurrencyExponent_5F36)) {
            // The currency exponent is hex-decoded, so a one-digit value such as "2" is padded to
            // "02" and gives one byte.
            tmpTlv = new TLV(PaymentTags.TRANSACTION_CURRENCY_EXP,hexToBytes(mTransCurrencyExponent_5F36));
            tmpTlVList.put(PaymentTags.TRANSACTION_CURRENCY_EXP,tmpTlv);
        }

        if (!"".equals(this.mTransRefCurrencyCode_9F3C)) {
            tmpTlv = new TLV(PaymentTags.TRANSACTION_REFERENCE_CURRENCY_CODE,hexToBytes(mTransRefCurrencyCode_9F3C));
            tmpTlVList.put(PaymentTags.TRANSACTION_REFERENCE_CURRENCY_CODE,tmpTlv);
        }

        if (!"".equals(this.mTransRefCurrencyExponent_9F3D)) {
            tmpTlv = new TLV(PaymentTags.TRANSACTION_REFERENCE_CURRENCY_EXP,hexToBytes(mTransRefCurrencyExponent_9F3D));
            tmpTlVList.put(PaymentTags.TRANSACTION_REFERENCE_CURRENCY_EXP,tmpTlv);
        }

        if (!"".equals(this.mTerminalRiskManageData_9F1D)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_RISK_MANAGEMENT_DATA,hexToBytes(mTerminalRiskManageData_9F1D));
            tmpTlVList.put(PaymentTags.TERMINAL_RISK_MANAGEMENT_DATA,tmpTlv);
        }

        if (!"".equals(this.mDefaultTDOL_1F03)) {
            tmpTlv = new TLV(PaymentTags.FT_DEFAULT_TRANSACTION_CERTIFICATE_DATA_OBJECT_LIST,hexToBytes(mDefaultTDOL_1F03));
            tmpTlVList.put(PaymentTags.FT_DEFAULT_TRANSACTION_CERTIFICATE_DATA_OBJECT_LIST,tmpTlv);
        }

        // The country code and the currency codes 5F2A and 9F3C are hex-decoded, so a value like
        // "0123" becomes the two bytes 0x01, 0x23.
        if (!"".equals(this.mTerminalCountryCode_9F1A)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_COUNTRY_CODE,hexToBytes(mTerminalCountryCode_9F1A));
            tmpTlVList.put(PaymentTags.TERMINAL_COUNTRY_CODE,tmpTlv);
        }

        // The serial number is text as well and is encoded with getBytes, like 9F16 and 9F1C.
        if (!"".equals(this.mIFDSerial_9F1E)) {
            tmpTlv = new TLV(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER,mIFDSerial_9F1E.getBytes());
            tmpTlVList.put(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER,tmpTlv);
        }

        if (!"".equals(this.mTransCurrencyCode_5F2A)) {
            tmpTlv = new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE,hexToBytes(mTransCurrencyCode_5F2A));
            tmpTlVList.put(PaymentTags.TRANSACTION_CURRENCY_CODE,tmpTlv);
        }

        // The kernel flag fields use the same hex path as the standard tags, so a value such as
        // "01" becomes one byte.
        if(!"".equals(this.TransSupportFloorlimitCheck_1F12)){
            tmpTlv = new TLV(PaymentTags.FT_EMV_KERNEL_SUPPORT_FLOORLIMIT_CHECK, hexToBytes(TransSupportFloorlimitCheck_1F12));
            tmpTlVList.put(PaymentTags.FT_EMV_KERNEL_SUPPORT_FLOORLIMIT_CHECK, tmpTlv);
        }

        if(!"".equals(this.TransSupportTransLog_1F13)){
            tmpTlv = new TLV(PaymentTags.FT_EMV_KERNEL_SUPPORT_TRANS_LOG, hexToBytes(TransSupportTransLog_1F13));
            tmpTlVList.put(PaymentTags.FT_EMV_KERNEL_SUPPORT_TRANS_LOG, tmpTlv);
        }
        if(!"".equals(this.TransSupportRandomTransSelection_1F15)){
            tmpTlv = new TLV(PaymentTags.FT_EMV_KERNEL_SUPPORT_RANDOM_TRANS_SELECTION, hexToBytes(TransSupportRandomTransSelection_1F15));
            tmpTlVList.put(PaymentTags.FT_EMV_KERNEL_SUPPORT_RANDOM_TRANS_SELECTION, tmpTlv);
        }
        if(!"".equals(this.TransSupportVelocityCheck_1F16)){
            tmpTlv = new TLV(PaymentTags.FT_EMV_KERNEL_SUPPORT_VELOCITY_CHECK, hexToBytes(TransSupportVelocityCheck_1F16));
            tmpTlVList.put(PaymentTags.FT_EMV_KERNEL_SUPPORT_VELOCITY_CHECK, tmpTlv);
        }

        if(!"".equals(this.TransForceOnline_1F0A)){
            tmpTlv = new TLV(PaymentTags.FT_KERNEL_FORCE_ONLINE, hexToBytes(TransForceOnline_1F0A));
            tmpTlVList.put(PaymentTags.FT_KERNEL_FORCE_ONLINE, tmpTlv);
        }

        // Merchant name and location is the fourth text field encoded with getBytes rather than
        // hexToBytes.
        if (!"".equals(this.mMerchantNameLocation_9F4E)) {
            tmpTlv = new TLV(PaymentTags.MERCHANT_NAME_AND_LOCATION,mMerchantNameLocation_9F4E.getBytes());
            tmpTlVList.put(PaymentTags.MERCHANT_NAME_AND_LOCATION,tmpTlv);
        }

        // Terminal type is the last block; it is hex-decoded, so a two-digit value yields one
        // byte.
        if (!"".equals(this.mTerminalType_9F35)) {
            tmpTlv = new TLV(PaymentTags.TERMINAL_TYPE,hexToBytes(mTerminalType_9F35));
            tmpTlVList.put(PaymentTags.TERMINAL_TYPE,tmpTlv);
        }
        // TlvUtil renders the collected TLVs as one hex string. If that string had an odd length,
        // hexToBytes would add a leading zero before decoding it.
        String tlvStr = TlvUtil.getTlvString(tmpTlVList);
        // Logs the full hex TLV string at error level under the FTSDK tag, including merchant and
        // terminal identifiers.
        android.util.Log.e("FTSDK", "EMV azTrans " + tlvStr);
        // Decoding the hex string produces the returned array, so the caller receives raw TLV
        // bytes rather than text.
        return hexToBytes(tlvStr);
    }

    /**
     * This overload takes a number, converts it to decimal text and left-pads it with zeros to
     * exactly 12 characters, so 5000 becomes "000000005000". A number whose decimal text is longer
     * than 12 characters makes it return early and leaves the previous value in place.
     */
    public void setmTerminalFloorLimit_9F1B(Long mTerminalFloorLimit_9F1B1) {
        String mTerminalFloorLimit_9F1B = String.valueOf(mTerminalFloorLimit_9F1B1);
        // Thirteen or more characters, e.g. 1000000000000, fail this check; the field keeps its
        // old value and no error is reported.
        if(mTerminalFloorLimit_9F1B.length() > 12)  return ;
        // size is the number of zeros needed: for 5000, which has 4 digits, it is 12 - 4 = 8.
        int size = 12-mTerminalFloorLimit_9F1B.length();
        String limitPre = "";
        for(int i = 0 ;i<size ; i++){
            limitPre += "0";
        }
        // The zeros go in front, so the value reads as a right-aligned decimal amount that
        // toTlvByteArray later splits into six bytes.
        this.mTerminalFloorLimit_9F1B = limitPre+mTerminalFloorLimit_9F1B;
    }
}
