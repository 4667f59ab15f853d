/*
 * Holds one set of contactless kernel parameters as hex-text strings, each field named after the
 * tag it is sent under, and packs them into one TLV byte array. Values arrive through the string
 * setters, through initCDiscoveBean, which routes a tag and value pair to the matching setter, or
 * through the long overloads that zero-pad amounts to twelve digits. toTlvByteArray wraps every
 * non-empty field in a TLV keyed by a PaymentTags constant, has TlvUtil render the set as a hex
 * string, appends ExtraTags and converts the whole text to bytes with hexToBytes. CDiscoverMap
 * relies on instances being Serializable when it writes maps of them to bytes.
 */
package com.bellevan.library.smartpos.bean;

import android.util.Log;

import com.bellevan.library.smartpos.util.BytesUtils;
import com.bellevan.library.smartpos.util.ITag;
import com.bellevan.library.smartpos.util.PaymentTags;
import com.bellevan.library.smartpos.util.TLV;
import com.bellevan.library.smartpos.util.TlvUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CDiscoverBean implements Serializable {
    /**
     * Every field starts as an empty string, which toTlvByteArray treats as unset and leaves out
     * of the output. Apart from IFDSerial_9F1E, each value is read as hex text, two characters per
     * byte.
     */
    protected String AID_9F06 = "";
    protected String KernelID_1F60 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeBitmap_1F62 = "";
    protected String StatusCheck_1F32 = "";
    protected String ZeroAmountAllowed_1F33 = "";
    protected String ZeroAmountAllowedOffline_1F3D = "";
    protected String AcquirerID_9F01 = "";
    protected String IFDSerial_9F1E = "";
    protected String MerchantCategoryCode_9F15 = "";
    protected String AppVersionNumber_9F09 = "";
    protected String TerminalTransactionQualifier_9F66 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String TerminalType_9F35 = "";
    protected String TerminalFloorLimit_9F1B = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String ExtendedSelectionSupportFlag_1F38 = "";
    /**
     * Raw hex text appended after the generated TLV string before conversion, so whatever it holds
     * lands verbatim after the generated entries with no tag or length handling; initCDiscoveBean
     * never fills it.
     */
    protected String ExtraTags = "";

    /**
     * Leaves every field empty, so toTlvByteArray adds no entry to its TLV map until something is
     * set.
     */
    public CDiscoverBean() {

    }

    /**
     * Sets only the AID; all other fields stay empty until set.
     */
    public CDiscoverBean(String aid) {
        this.AID_9F06 = aid;
    }

    /**
     * Compares the tag case-insensitively against the tags this class stores and calls the string
     * setter for the match, so "9f06" and "9F06" both set the AID. An unknown tag is silently
     * ignored, and ExtraTags cannot be filled this way. Tag 1F62 goes to setTransTypeBitmap_1F62,
     * so its value must already be bitmap hex rather than a comma list. A null tag throws
     * NullPointerException on the first comparison.
     */
    public void initCDiscoveBean(String tag, String tlvValue) {
        if (tag.equalsIgnoreCase("9F06")) {
            setAID_9F06(tlvValue);
        } else if (tag.equalsIgnoreCase("1F60")) {
            setKernelID_1F60(tlvValue);
        } else if (tag.equalsIgnoreCase("1F14")) {
            setASI_1F14(tlvValue);
        } else if (tag.equalsIgnoreCase("9C")) {
            setTransType_9C(tlvValue);
        } else if (tag.equalsIgnoreCase("1F62")) {
            setTransTypeBitmap_1F62(tlvValue);
        } else if (tag.equalsIgnoreCase("1F32")) {
            setStatusCheck_1F32(tlvValue);
        } else if (tag.equalsIgnoreCase("1F33")) {
            setZeroAmountAllowed_1F33(tlvValue);
        } else if (tag.equalsIgnoreCase("1F3D")) {
            setZeroAmountAllowedOffline_1F3D(tlvValue);
        } else if (tag.equalsIgnoreCase("5F2A")) {
            setTransCurrencyCode_5F2A(tlvValue);
        } else if (tag.equalsIgnoreCase("9F01")) {
            setAcquirerID_9F01(tlvValue);
        } else if (tag.equalsIgnoreCase("9F1E")) {
            setIFDSerial_9F1E(tlvValue);
        } else if (tag.equalsIgnoreCase("9F35")) {
            setTerminalType_9F35(tlvValue);
        } else if (tag.equalsIgnoreCase("DF8123")) {
            setReaderContactlessFloorLimit_DF8123(tlvValue);
        } else if (tag.equalsIgnoreCase("DF8124")) {
            setReaderContactlessTransactionLimit_DF8124(tlvValue);
        } else if (tag.equalsIgnoreCase("DF8126")) {
            setCVMRequiredLimit_DF8126(tlvValue);
        } else if (tag.equalsIgnoreCase("1F38")) {
            setExtendedSelectionSupportFlag_1F38(tlvValue);
        } else if (tag.equalsIgnoreCase("9F1A")) {
            setTerminalCountryCode_9F1A(tlvValue);
        } else if (tag.equalsIgnoreCase("9F09")) {
            setAppVersionNumber_9F09(tlvValue);
        } else if (tag.equalsIgnoreCase("9F66")) {
            setTerminalTransactionQualifier_9F66(tlvValue);
        } else if (tag.equalsIgnoreCase("9F1B")) {
            setTerminalFloorLimit_9F1B(tlvValue);
        } else if (tag.equalsIgnoreCase("9F15")) {
            setMerchantCategoryCode_9F15(tlvValue);
        }
    }

    /**
     * The string setters below store the value exactly as given, including null, with no hex or
     * length check; case of hex letters is kept, which matters to equals.
     */
    public String getAID_9F06() {
        return AID_9F06;
    }

    public void setAID_9F06(String aID) {
        AID_9F06 = aID;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public void setKernelID_1F60(String kernelID) {
        KernelID_1F60 = kernelID;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public void setASI_1F14(String aSI) {
        ASI_1F14 = aSI;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }

    public void setTransType_9C(String transType) {
        TransType_9C = transType;
    }

    public String getTransTypeBitmap_1F62() {
        return TransTypeBitmap_1F62;
    }

    /**
     * Unlike setTransTypeBitmap_1F62, this passes its input to BytesUtils.parseTypes with a comma
     * separator and stores that result as the bitmap string, which toTlvByteArray then reads as
     * hex.
     */
    public void setTransTypeGroup_1F62(String transType) {
            TransTypeBitmap_1F62  = BytesUtils.parseTypes(transType,",");
    }

    public void setTransTypeBitmap_1F62(String transTypeBitmap) {
            TransTypeBitmap_1F62  = transTypeBitmap;
    }

    public String getStatusCheck_1F32() {
        return StatusCheck_1F32;
    }

    public void setStatusCheck_1F32(String statusCheck) {
        StatusCheck_1F32 = statusCheck;
    }

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    public void setZeroAmountAllowed_1F33(String zeroAmountAllowed) {
        ZeroAmountAllowed_1F33 = zeroAmountAllowed;
    }

    public String getZeroAmountAllowedOffline_1F3D() {
        return ZeroAmountAllowedOffline_1F3D;
    }

    public void setZeroAmountAllowedOffline_1F3D(String zeroAmountAllowedOffline) {
        ZeroAmountAllowedOffline_1F3D = zeroAmountAllowedOffline;
    }

    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    public void setAcquirerID_9F01(String acquirerID) {
        AcquirerID_9F01 = acquirerID;
    }

    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    public void setIFDSerial_9F1E(String iFDSerial) {
        IFDSerial_9F1E = iFDSerial;
    }

    public String getMerchantCategoryCode_9F15() {
        return MerchantCategoryCode_9F15;
    }

    public void setMerchantCategoryCode_9F15(String merchantCategoryCode) {
        MerchantCategoryCode_9F15 = merchantCategoryCode;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public void setReaderContactlessTransactionLimit_DF8124(String readerContactlessTransactionLimit) {
        ReaderContactlessTransactionLimit_DF8124 = readerContactlessTransactionLimit;
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public void setCVMRequiredLimit_DF8126(String CVMRequiredLimit) {
        CVMRequiredLimit_DF8126 = CVMRequiredLimit;
    }

    /**
     * Formats the amount as twelve decimal digits, left-padded with zeros: 5000 becomes
     * "000000005000", which hexToBytes later packs two digits per byte into 00 00 00 00 50 00. A
     * value longer than twelve characters, such as 1000000000000, returns early and keeps the
     * previous field value rather than truncating it.
     */
    public void setCVMRequiredLimit_DF8126(long CVMRequiredLimit) {
        String string = String.valueOf(CVMRequiredLimit);
        if (string.length() > 12) return;
        int cnt = 12 - string.length();
        String pre = "";
        // Adds one '0' per missing digit; cnt is between 0 and 12 here because longer values
        // already returned.
        for (int i = 0; i < cnt; i++) {
            pre += "0";
        }
        pre += string;
        CVMRequiredLimit_DF8126 = pre;
    }

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode) {
        TerminalCountryCode_9F1A = terminalCountryCode;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public void setTerminalType_9F35(String terminalType) {
        TerminalType_9F35 = terminalType;
    }

    public String getExtendedSelectionSupportFlag_1F38() {
        return ExtendedSelectionSupportFlag_1F38;
    }

    public void setExtendedSelectionSupportFlag_1F38(String extendedSelectionSupportFlag) {
        ExtendedSelectionSupportFlag_1F38 = extendedSelectionSupportFlag;
    }

    /**
     * Same twelve-digit zero padding and early return as the long CVM limit setter; 100 is stored
     * as "000000000100".
     */
    public void setReaderContactlessFloorLimit_DF8123(long readerContactlessFloorLimit) {
        String string = String.valueOf(readerContactlessFloorLimit);
        if (string.length() > 12) return;
        int cnt = 12 - string.length();
        String pre = "";
        for (int i = 0; i < cnt; i++) {
            pre += "0";
        }
        pre += string;
        ReaderContactlessFloorLimit_DF8123 = pre;
    }

    /**
     * Same padding rule again: 20000 becomes "000000020000", and anything over twelve characters
     * leaves the field unchanged.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long readerContactlessTransactionLimit) {
        String string = String.valueOf(readerContactlessTransactionLimit);
        if (string.length() > 12) return;
        int cnt = 12 - string.length();
        String pre = "";
        for (int i = 0; i < cnt; i++) {
            pre += "0";
        }
        pre += string;
        ReaderContactlessTransactionLimit_DF8124 = pre;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit) {
        TerminalFloorLimit_9F1B = terminalFloorLimit;
    }

    /**
     * Same padding rule for the terminal floor limit, so it also encodes to six bytes in
     * toTlvByteArray.
     */
    public void setTerminalFloorLimit_9F1B(long terminalFloorLimit) {
        String string = String.valueOf(terminalFloorLimit);
        if (string.length() > 12) return;
        int cnt = 12 - string.length();
        String pre = "";
        for (int i = 0; i < cnt; i++) {
            pre += "0";
        }
        pre += string;
        TerminalFloorLimit_9F1B = pre;
    }

    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode) {
        TransCurrencyCode_5F2A = transCurrencyCode;
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber) {
        AppVersionNumber_9F09 = appVersionNumber;
    }

    public String getTerminalTransactionQualifier_9F66() {
        return TerminalTransactionQualifier_9F66;
    }

    public void setTerminalTransactionQualifier_9F66(String terminalTransactionQualifier) {
        TerminalTransactionQualifier_9F66 = terminalTransactionQualifier;
    }

    public String getExtraTags() {
        return ExtraTags;
    }

    public void setExtraTags(String extraTags) {
        ExtraTags = extraTags;
    }

    /**
     * Compares all 22 fields, ExtraTags included, with Objects.equals, so two beans are equal only
     * when every stored string matches exactly, hex letter case too. The getClass comparison keeps
     * a subclass instance from equalling a plain CDiscoverBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CDiscoverBean that = (CDiscoverBean) o;
        return Objects.equals(this.AID_9F06, that.AID_9F06) &&
                Objects.equals(this.KernelID_1F60, that.KernelID_1F60) &&
                Objects.equals(this.ASI_1F14, that.ASI_1F14) &&
                Objects.equals(this.TransType_9C, that.TransType_9C) &&
                Objects.equals(this.TransTypeBitmap_1F62, that.TransTypeBitmap_1F62) &&
                Objects.equals(this.StatusCheck_1F32, that.StatusCheck_1F32) &&
                Objects.equals(this.ZeroAmountAllowed_1F33, that.ZeroAmountAllowed_1F33) &&
                Objects.equals(this.ZeroAmountAllowedOffline_1F3D, that.ZeroAmountAllowedOffline_1F3D) &&
                Objects.equals(this.TransCurrencyCode_5F2A, that.TransCurrencyCode_5F2A) &&
                Objects.equals(this.AcquirerID_9F01, that.AcquirerID_9F01) &&
                Objects.equals(this.IFDSerial_9F1E, that.IFDSerial_9F1E) &&
                Objects.equals(this.TerminalType_9F35, that.TerminalType_9F35) &&
                Objects.equals(this.ReaderContactlessFloorLimit_DF8123, that.ReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(this.CVMRequiredLimit_DF8126, that.CVMRequiredLimit_DF8126) &&
                Objects.equals(this.ReaderContactlessTransactionLimit_DF8124, that.ReaderContactlessTransactionLimit_DF8124) &&
                Objects.equals(this.ExtendedSelectionSupportFlag_1F38, that.ExtendedSelectionSupportFlag_1F38) &&
                Objects.equals(this.TerminalCountryCode_9F1A, that.TerminalCountryCode_9F1A) &&
                Objects.equals(this.AppVersionNumber_9F09, that.AppVersionNumber_9F09) &&
                Objects.equals(this.TerminalFloorLimit_9F1B, that.TerminalFloorLimit_9F1B) &&
                Objects.equals(this.TerminalTransactionQualifier_9F66, that.TerminalTransactionQualifier_9F66) &&
                Objects.equals(this.MerchantCategoryCode_9F15, that.MerchantCategoryCode_9F15) &&
                Objects.equals(this.ExtraTags, that.ExtraTags);
    }

    /**
     * Builds a multi-line dump with one field per line; the labels are free text and nothing in
     * this class parses them back.
     */
    @Override
    public String toString() {
        return "CDiscoverBean{" + "\n" + "mAID_9F06='" + AID_9F06 + '\'' + "\n" +
                ", mKernelID_1F60 ='" + KernelID_1F60 + '\'' + "\n" +
                ", mASI_1F14 =='" + ASI_1F14 + '\'' + "\n" +
                ", mTransType_9C ='" + TransType_9C + '\'' + "\n" +
                ", mTransTypeBitmap_1F62 ='" + TransTypeBitmap_1F62 + '\'' + "\n" +
                ", mStatusCheck_1F32 ='" + StatusCheck_1F32 + '\'' + "\n" +
                ", mZeroAmountAllowed_1F33 ='" + ZeroAmountAllowed_1F33 + '\'' + "\n" +
                ", mZeroAmountAllowedOffline_1F3D ='" + ZeroAmountAllowedOffline_1F3D + '\'' + "\n" +
                ", mTransCurrencyCode_5F2A ='" + TransCurrencyCode_5F2A + '\'' + "\n" +
                ", mAcquirerID_9F01 ='" + AcquirerID_9F01 + '\'' + "\n" +
                ", mIFDSerial_9F1E ='" + IFDSerial_9F1E + '\'' + "\n" +
                ", mTerminalType_9F35 ='" + TerminalType_9F35 + '\'' + "\n" +
                ", mReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' + "\n" +
                ", mCVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' + "\n" +
                ", mReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' + "\n" +
                ", mExtendedSelectionSupportFlag_1F38 ='" + ExtendedSelectionSupportFlag_1F38 + '\'' + "\n" +
                ", mTerminalCountryCode_9F1A ='" + TerminalCountryCode_9F1A + '\'' + "\n" +
                ", AppVersionNumber_9F09 ='" + AppVersionNumber_9F09 + '\'' + "\n" +
                ", TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' + "\n" +
                ", TerminalTransactionQualifier_9F66 ='" + TerminalTransactionQualifier_9F66 + '\'' + "\n" +
                ", MerchantCategoryCode_9F15 ='" + MerchantCategoryCode_9F15 + '\'' + "\n" +
                ", mExtraTags ='" + ExtraTags + '\'' + "\n" +
                '}';
    }

    /**
     * Turns hex text into bytes, two characters per byte, after upper-casing so lowercase letters
     * decode like uppercase. A null input yields the single byte 0x00, and an odd length is evened
     * by prepending '0', so "123" becomes 01 23.
     */
    private byte[] hexToBytes(String hexString) {

        if (hexString == null) return new byte[]{0};
        if (hexString.length() % 2 == 1) {
            hexString = '0' + hexString;
        }
        String s = hexString.toUpperCase();
        int l = s.length() / 2;
        byte[] data = new byte[l];
        int j = 0;
        for (int i = 0; i < l; i++) {

            char c = s.charAt(j++);
            int n;

            // Characters up to 0x39 are digits and map by subtracting '0'; others map by
            // subtracting 'A' and adding 10. For "9F", '9' gives 9, shifted to 0x90, and 'F' gives
            // 15, so 0x90 | 0x0F yields 0x9F.
            if (c <= 0x39) {
                n = c - '0';
            } else {
                n = c - 0x41 + 10;
            }
            int b;
            b = n << 4;
            c = s.charAt(j++);

            if (c <= 0x39) {
                n = c - '0';
            } else {
                n = c - 0x41 + 10;
            }
            int hex = b | n;
            data[i] = (byte) hex;
        }
        return data;
    }

    /**
     * Each non-empty field becomes a TLV under its PaymentTags constant. A null hex field passes
     * the empty check and, through hexToBytes, is encoded as one zero byte. Because the map is a
     * HashMap, the order of these checks does not set the order in which its entries are iterated.
     */
    public byte[] toTlvByteArray() {
        Map<ITag, TLV> map = new HashMap<>();
        if (!"".equals(this.AID_9F06)) {
            map.put(PaymentTags.AID_TERMINAL, new TLV(PaymentTags.AID_TERMINAL, hexToBytes(this.AID_9F06)));
        }
        if (!"".equals(this.KernelID_1F60)) {
            map.put(PaymentTags.FT_KERNAL_ID, new TLV(PaymentTags.FT_KERNAL_ID, hexToBytes(this.KernelID_1F60)));
        }
        if (!"".equals(this.ASI_1F14)) {
            map.put(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, new TLV(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, hexToBytes(this.ASI_1F14)));
        }
        if (!"".equals(this.TransType_9C)) {
            map.put(PaymentTags.TRANSACTION_TYPE, new TLV(PaymentTags.TRANSACTION_TYPE, hexToBytes(this.TransType_9C)));
        }
        if (!"".equals(this.TransTypeBitmap_1F62)) {
            map.put(PaymentTags.FT_TRANS_TYPE_BITMAP, new TLV(PaymentTags.FT_TRANS_TYPE_BITMAP, hexToBytes(this.TransTypeBitmap_1F62)));
        }
        if (!"".equals(this.StatusCheck_1F32)) {
            map.put(PaymentTags.FT_STATUS_CHECK_SUPPORT, new TLV(PaymentTags.FT_STATUS_CHECK_SUPPORT, hexToBytes(this.StatusCheck_1F32)));
        }
        if (!"".equals(this.ZeroAmountAllowed_1F33)) {
            map.put(PaymentTags.FT_ZERO_AMOUNT_ALLOWED, new TLV(PaymentTags.FT_ZERO_AMOUNT_ALLOWED, hexToBytes(this.ZeroAmountAllowed_1F33)));
        }
        if (!"".equals(this.ZeroAmountAllowedOffline_1F3D)) {
            map.put(PaymentTags.FT_ZERO_AMOUNT_ALLOWED_OFFLINE, new TLV(PaymentTags.FT_ZERO_AMOUNT_ALLOWED_OFFLINE, hexToBytes(this.ZeroAmountAllowedOffline_1F3D)));
        }
        if (!"".equals(this.TransCurrencyCode_5F2A)) {
            map.put(PaymentTags.TRANSACTION_CURRENCY_CODE, new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE, hexToBytes(this.TransCurrencyCode_5F2A)));
        }
        if (!"".equals(this.AcquirerID_9F01)) {
            map.put(PaymentTags.ACQUIRER_IDENTIFIER, new TLV(PaymentTags.ACQUIRER_IDENTIFIER, hexToBytes(this.AcquirerID_9F01)));
        }
        if (!"".equals(this.IFDSerial_9F1E)) {
            // The serial number is the one value sent as the raw bytes of its characters in the
            // platform default charset rather than decoded from hex, so "12345678" becomes the
            // eight bytes 0x31 through 0x38.
            map.put(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, new TLV(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, this.IFDSerial_9F1E.getBytes()));
        }
        if (!"".equals(this.TerminalType_9F35)) {
            map.put(PaymentTags.TERMINAL_TYPE, new TLV(PaymentTags.TERMINAL_TYPE, hexToBytes(this.TerminalType_9F35)));
        }
        if (!"".equals(this.ReaderContactlessFloorLimit_DF8123)) {
            // Limits set through the long overloads are twelve digits and encode to six bytes; a
            // string set directly is encoded at whatever length it has.
            map.put(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, new TLV(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, hexToBytes(this.ReaderContactlessFloorLimit_DF8123)));
        }
        if (!"".equals(this.ReaderContactlessTransactionLimit_DF8124)) {
            map.put(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, new TLV(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, hexToBytes(this.ReaderContactlessTransactionLimit_DF8124)));
        }
        if (!"".equals(this.CVMRequiredLimit_DF8126)) {
            map.put(PaymentTags.READER_CMV_REQUIRED_LIMIT, new TLV(PaymentTags.READER_CMV_REQUIRED_LIMIT, hexToBytes(this.CVMRequiredLimit_DF8126)));
        }
        if (!"".equals(this.ExtendedSelectionSupportFlag_1F38)) {
            map.put(PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG, new TLV(PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG, hexToBytes(this.ExtendedSelectionSupportFlag_1F38)));
        }
        if (!"".equals(this.TerminalCountryCode_9F1A)) {
            map.put(PaymentTags.TERMINAL_COUNTRY_CODE, new TLV(PaymentTags.TERMINAL_COUNTRY_CODE, hexToBytes(this.TerminalCountryCode_9F1A)));
        }
        if (!"".equals(this.AppVersionNumber_9F09)) {
            map.put(PaymentTags.APP_VERSION_NUMBER_TERMINAL, new TLV(PaymentTags.APP_VERSION_NUMBER_TERMINAL, hexToBytes(this.AppVersionNumber_9F09)));
        }
        if (!"".equals(this.TerminalFloorLimit_9F1B)) {
            map.put(PaymentTags.TERMINAL_FLOOR_LIMIT, new TLV(PaymentTags.TERMINAL_FLOOR_LIMIT, hexToBytes(this.TerminalFloorLimit_9F1B)));
        }
        if (!"".equals(this.TerminalTransactionQualifier_9F66)) {
            map.put(PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS, new TLV(PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS, hexToBytes(this.TerminalTransactionQualifier_9F66)));
        }
        if (!"".equals(this.MerchantCategoryCode_9F15)) {
            map.put(PaymentTags.MERCHANT_CATEGORY_CODE, new TLV(PaymentTags.MERCHANT_CATEGORY_CODE, hexToBytes(this.MerchantCategoryCode_9F15)));
        }
        // TlvUtil renders the map as hex text, which is logged at error level under the "FTSDK"
        // tag on every call.
        String tlvString = TlvUtil.getTlvString(map);
        Log.e("FTSDK","Discover azTrans "+tlvString);
        // ExtraTags is joined as text before conversion, so if the combined string has odd length,
        // hexToBytes prepends one '0' to the whole string, shifting every nibble rather than
        // padding ExtraTags alone.
        return hexToBytes(tlvString + this.ExtraTags);
    }
}
