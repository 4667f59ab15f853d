/*
 * Holds one set of contactless kernel parameters as hex text, one field per tag, and turns it into
 * a single TLV byte array for the reader. Values come in through the named setters, through
 * initCAmexBean using the tag name, or through the long overloads, which zero-pad an amount to 12
 * decimal digits. toTlvByteArray skips every field still equal to the empty string, wraps each
 * other field's bytes in a TLV keyed by its PaymentTags constant, and renders the set to hex with
 * TlvUtil. It then appends ExtraTags and converts the whole string back to bytes. The object has
 * no other state and no required call order; the last setter call on a field wins.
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

/**
 * Every field starts as the empty string, which means "not set". Such a field produces no TLV. A
 * field set to null is not equal to the empty string, so it is emitted.
 */
public class CAmexBean implements Serializable {
    /**
     * Apart from IFDSerial_9F1E, every field is read as hex text, two characters per byte, when
     * the TLV array is built.
     */
    protected String AID_9F06 = "";
    protected String KernelID_1F60 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeBitmap_1F62 = "";
    protected String AcquirerID_9F01 = "";
    /**
     * Unlike the other fields, this one is written out as the bytes of its characters, not decoded
     * as hex. A serial of "12345678" becomes eight bytes.
     */
    protected String IFDSerial_9F1E = "";
    protected String TerminalType_9F35 = "";
    /**
     * The limit fields hold 12 decimal digits when filled through the long setters. Each digit
     * then becomes one nibble, so "000000005000" is sent as six bytes: 00 00 00 00 50 00.
     */
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String ExtendedSelectionSupportFlag_1F38 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String TransCurrencyExponent_5F36 = "";

    protected String AppVersionNumber_9F09 = "";
    protected String AdditionalTerminalCapabilities_9F40 = "";
    protected String ContactlessReaderCapabilities_9F6D = "";
    protected String EnhancedContactlessReaderCapabilities_9F6E = "";
    protected String CanConnectIssuer_1F40 = "";
    protected String RemovalTimeout_1F27 = "";
    protected String TerminalActionCodeDefault_1F04 = "";
    protected String TerminalActionCodeDenial_1F05 = "";
    protected String TerminalActionCodeOnline_1F06 = "";
    /**
     * The terminal floor limit follows the same 12-digit form as the reader limits when it is set
     * from a long.
     */
    protected String TerminalFloorLimit_9F1B = "";
    protected String TerminalCapabilities_9F33 = "";


    // other tags, raw TLV hex appended after the built tags
    protected String ExtraTags = "";


    /**
     * No tag is set, so toTlvByteArray emits nothing from the fields until setters are called.
     */
    public CAmexBean() {
    }

    /**
     * Only the AID is filled. All other tags stay empty and are omitted from the TLV output.
     */
    public CAmexBean(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    /**
     * Decodes hex text into bytes. Null yields a single zero byte instead of throwing. Odd-length
     * input gets a '0' added in front, so "ABC" becomes "0ABC" and decodes to 0A BC. Upper-casing
     * first lets hex_byte handle lower-case letters.
     */
    private byte[] hexToBytes(String s) {
        if (s == null) {
            return new byte[]{0};
        }
        if (s.length() % 2 == 1) {
            s = "0" + s;
        }
        s = s.toUpperCase();
        int length = s.length();
        byte[] b = new byte[length / 2];
        for (int i = 0; i < b.length; ++i) {
            // The even-index character gives the high nibble and the next one gives the low
            // nibble. For example, "5F" gives (5 << 4) | 15 = 0x5F.
            b[i] = (byte) ((hex_byte(s.charAt(i * 2)) << 4) | (hex_byte(s.charAt(i * 2 + 1))));
        }
        return b;
    }

    /**
     * Maps one upper-case hex character to its value. Anything up to '9' is treated as a digit;
     * anything else is taken as a letter counted from 'A', so 'C' gives 12. It relies on
     * hexToBytes having already upper-cased the text.
     */
    private int hex_byte(final char c) {
        if (c <= '9')
            return c - '0';
        return (c - 'A' + 10);
    }

    /**
     * Lists every field, ExtraTags included, one per line, with the stored text shown unchanged.
     * Some labels carry an "m" prefix and others do not.
     */
    @Override
    public String toString() {
        return "CAmexBean{" +
                "\nmAID_9F06='" + AID_9F06 + '\'' +
                "\n, mKernelID_1F60 ='" + KernelID_1F60 + '\'' +
                "\n, mASI_1F14 =='" + ASI_1F14 + '\'' +
                "\n, mTransType_9C ='" + TransType_9C + '\'' +
                "\n, mTransTypeBitmap_1F62 ='" + TransTypeBitmap_1F62 + '\'' +
                "\n, mTransCurrencyCode_5F2A ='" + TransCurrencyCode_5F2A + '\'' +
                "\n, mTransCurrencyExponent_5F36 ='" + TransCurrencyExponent_5F36 + '\'' +
                "\n, mAcquirerID_9F01 ='" + AcquirerID_9F01 + '\'' +
                "\n, mIFDSerial_9F1E ='" + IFDSerial_9F1E + '\'' +
                "\n, mTerminalType_9F35 ='" + TerminalType_9F35 + '\'' +
                "\n, mReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, mCVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' +
                "\n, mReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' +
                "\n, mExtendedSelectionSupportFlag_1F38 ='" + ExtendedSelectionSupportFlag_1F38 + '\'' +
                "\n, mTerminalCountryCode_9F1A ='" + TerminalCountryCode_9F1A + '\'' +
                "\n, AppVersionNumber_9F09 ='" + AppVersionNumber_9F09 + '\'' +
                "\n, AdditionalTerminalCapabilities_9F40 ='" + AdditionalTerminalCapabilities_9F40 + '\'' +
                "\n, ContactlessReaderCapabilities_9F6D ='" + ContactlessReaderCapabilities_9F6D + '\'' +
                "\n, EnhancedContactlessReaderCapabilities_9F6E ='" + EnhancedContactlessReaderCapabilities_9F6E + '\'' +
                "\n, CanConnectIssuer_1F40 ='" + CanConnectIssuer_1F40 + '\'' +
                "\n, RemovalTimeout_1F27 ='" + RemovalTimeout_1F27 + '\'' +
                "\n, TerminalActionCodeDefault_1F04 ='" + TerminalActionCodeDefault_1F04 + '\'' +
                "\n, TerminalActionCodeDenial_1F05 ='" + TerminalActionCodeDenial_1F05 + '\'' +
                "\n, TerminalActionCodeOnline_1F06 ='" + TerminalActionCodeOnline_1F06 + '\'' +
                "\n, TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' +
                "\n, TerminalCapabilities_9F33 ='" + TerminalCapabilities_9F33 + '\'' +
                "\n, mExtraTags ='" + ExtraTags + '\'' +
                "\n}";
    }

    /**
     * Sets one field from a tag name, ignoring case, so "df8126" and "DF8126" both reach the CVM
     * limit. Only the String setters are used here, so amount tags must already be padded hex,
     * such as "000000010000". An unknown key is ignored silently. ExtraTags cannot be reached this
     * way. A null key throws NullPointerException from equalsIgnoreCase.
     */
    public void initCAmexBean(String key,String value) {
        if (key.equalsIgnoreCase("9F06")) {
            setAID_9F06(value);
        } else if (key.equalsIgnoreCase("1F60")) {
            setKernelID_1F60(value);
        } else if (key.equalsIgnoreCase("1F14")) {
            setASI_1F14(value);
        } else if (key.equalsIgnoreCase("9C")) {
            setTransType_9C(value);
        } else if (key.equalsIgnoreCase("1F62")) {
            setTransTypeBitmap_1F62(value);
        } else if (key.equalsIgnoreCase("5F2A")) {
            setTransCurrencyCode_5F2A(value);
        } else if (key.equalsIgnoreCase("5F36")) {
            setTransCurrencyExponent_5F36(value);
        } else if (key.equalsIgnoreCase("9F01")) {
            setAcquirerID_9F01(value);
        } else if (key.equalsIgnoreCase("9F1E")) {
            setIFDSerial_9F1E(value);
        } else if (key.equalsIgnoreCase("9F35")) {
            setTerminalType_9F35(value);
        } else if (key.equalsIgnoreCase("DF8123")) {
            // DF8123, DF8124 and DF8126 are separate tags. A mistyped key in this chain simply
            // matches nothing and the value is dropped.
            setReaderContactlessFloorLimit_DF8123(value);
        } else if (key.equalsIgnoreCase("DF8124")) {
            setReaderContactlessTransactionLimit_DF8124(value);
        } else if (key.equalsIgnoreCase("DF8126")) {
            setCVMRequiredLimit_DF8126(value);
        } else if (key.equalsIgnoreCase("1F38")) {
            setExtendedSelectionSupportFlag_1F38(value);
        } else if (key.equalsIgnoreCase("9F1A")) {
            setTerminalCountryCode_9F1A(value);
        } else if (key.equalsIgnoreCase("9F09")) {
            setAppVersionNumber_9F09(value);
        } else if (key.equalsIgnoreCase("9F40")) {
            setAdditionalTerminalCapabilities_9F40(value);
        } else if (key.equalsIgnoreCase("9F6D")) {
            setContactlessReaderCapabilities_9F6D(value);
        } else if (key.equalsIgnoreCase("9F6E")) {
            setEnhancedContactlessReaderCapabilities_9F6E(value);
        } else if (key.equalsIgnoreCase("1F40")) {
            setCanConnectIssuer_1F40(value);
        } else if (key.equalsIgnoreCase("1F27")) {
            setRemovalTimeout_1F27(value);
        } else if (key.equalsIgnoreCase("1F04")) {
            setTerminalActionCodeDefault_1F04(value);
        } else if (key.equalsIgnoreCase("1F05")) {
            setTerminalActionCodeDenial_1F05(value);
        } else if (key.equalsIgnoreCase("1F06")) {
            setTerminalActionCodeOnline_1F06(value);
        } else if (key.equalsIgnoreCase("9F1B")) {
            setTerminalFloorLimit_9F1B(value);
        } else if (key.equalsIgnoreCase("9F33")) {
            setTerminalCapabilities_9F33(value);
        }
    }

    /**
     * The getters return the stored text as it is. An empty string means the tag will not be
     * emitted.
     */
    public String getAID_9F06() {
        return AID_9F06;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return AdditionalTerminalCapabilities_9F40;
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public String getCanConnectIssuer_1F40() {
        return CanConnectIssuer_1F40;
    }

    public String getContactlessReaderCapabilities_9F6D() {
        return ContactlessReaderCapabilities_9F6D;
    }

    public String getEnhancedContactlessReaderCapabilities_9F6E() {
        return EnhancedContactlessReaderCapabilities_9F6E;
    }

    public String getExtendedSelectionSupportFlag_1F38() {
        return ExtendedSelectionSupportFlag_1F38;
    }

    /**
     * Returns the raw TLV hex appended after the built tags, exactly as it was set.
     */
    public String getExtraTags() {
        return ExtraTags;
    }

    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public String getRemovalTimeout_1F27() {
        return RemovalTimeout_1F27;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return TerminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return TerminalActionCodeDenial_1F05;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return TerminalActionCodeOnline_1F06;
    }

    public String getTerminalCapabilities_9F33() {
        return TerminalCapabilities_9F33;
    }

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    public String getTransCurrencyExponent_5F36() {
        return TransCurrencyExponent_5F36;
    }

    public String getTransTypeBitmap_1F62() {
        return TransTypeBitmap_1F62;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }


    /**
     * The String setters store the value as given, with no check on length or content. The text is
     * only decoded when toTlvByteArray runs.
     */
    public void setAID_9F06(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    public void setASI_1F14(String ASI_1F14) {
        this.ASI_1F14 = ASI_1F14;
    }

    public void setAcquirerID_9F01(String acquirerID_9F01) {
        AcquirerID_9F01 = acquirerID_9F01;
    }

    public void setAdditionalTerminalCapabilities_9F40(String additionalTerminalCapabilities_9F40) {
        AdditionalTerminalCapabilities_9F40 = additionalTerminalCapabilities_9F40;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    public void setCVMRequiredLimit_DF8126(String CVMRequiredLimit_DF8126) {
        this.CVMRequiredLimit_DF8126 = CVMRequiredLimit_DF8126;
    }

    public void setCanConnectIssuer_1F40(String canConnectIssuer_1F40) {
        CanConnectIssuer_1F40 = canConnectIssuer_1F40;
    }

    public void setContactlessReaderCapabilities_9F6D(String contactlessReaderCapabilities_9F6D) {
        ContactlessReaderCapabilities_9F6D = contactlessReaderCapabilities_9F6D;
    }

    public void setEnhancedContactlessReaderCapabilities_9F6E(String enhancedContactlessReaderCapabilities_9F6E) {
        EnhancedContactlessReaderCapabilities_9F6E = enhancedContactlessReaderCapabilities_9F6E;
    }

    public void setExtendedSelectionSupportFlag_1F38(String extendedSelectionSupportFlag_1F38) {
        ExtendedSelectionSupportFlag_1F38 = extendedSelectionSupportFlag_1F38;
    }

    /**
     * The value is concatenated onto the TLV hex before decoding. It must therefore be complete
     * TLV objects written as even-length hex text; an empty value adds nothing.
     */
    public void setExtraTags(String extraTags) {
        ExtraTags = extraTags;
    }

    /**
     * Stored as plain text, because toTlvByteArray encodes this field with getBytes rather than
     * hexToBytes.
     */
    public void setIFDSerial_9F1E(String IFDSerial_9F1E) {
        this.IFDSerial_9F1E = IFDSerial_9F1E;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        KernelID_1F60 = kernelID_1F60;
    }

    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    public void setReaderContactlessTransactionLimit_DF8124(String readerContactlessTransactionLimit_DF8124) {
        ReaderContactlessTransactionLimit_DF8124 = readerContactlessTransactionLimit_DF8124;
    }

    public void setRemovalTimeout_1F27(String removalTimeout_1F27) {
        RemovalTimeout_1F27 = removalTimeout_1F27;
    }

    public void setTerminalActionCodeDefault_1F04(String terminalActionCodeDefault_1F04) {
        TerminalActionCodeDefault_1F04 = terminalActionCodeDefault_1F04;
    }

    public void setTerminalActionCodeDenial_1F05(String terminalActionCodeDenial_1F05) {
        TerminalActionCodeDenial_1F05 = terminalActionCodeDenial_1F05;
    }

    public void setTerminalActionCodeOnline_1F06(String terminalActionCodeOnline_1F06) {
        TerminalActionCodeOnline_1F06 = terminalActionCodeOnline_1F06;
    }

    public void setTerminalCapabilities_9F33(String terminalCapabilities_9F33) {
        TerminalCapabilities_9F33 = terminalCapabilities_9F33;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode_9F1A) {
        TerminalCountryCode_9F1A = terminalCountryCode_9F1A;
    }

    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit_9F1B) {
        TerminalFloorLimit_9F1B = terminalFloorLimit_9F1B;
    }

    public void setTerminalType_9F35(String terminalType_9F35) {
        TerminalType_9F35 = terminalType_9F35;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public void setTransCurrencyExponent_5F36(String transCurrencyExponent_5F36) {
        TransCurrencyExponent_5F36 = transCurrencyExponent_5F36;
    }

    public void setTransTypeBitmap_1F62(String transTypeBitmap_1F62) {
        TransTypeBitmap_1F62 = transTypeBitmap_1F62;
    }

    /**
     * Writes the same field as setTransTypeBitmap_1F62, using whatever string
     * BytesUtils.parseTypes builds from a comma-separated list. toTlvByteArray later reads that
     * result as hex. Whichever of the two setters runs last decides the value.
     */
    public void setTransTypeGroup_1F62(String transTypeGroup_1F62) {
        TransTypeBitmap_1F62 = BytesUtils.parseTypes(transTypeGroup_1F62, ",");
    }

    public void setTransType_9C(String transType_9C) {
        TransType_9C = transType_9C;
    }

    /**
     * Formats the amount as exactly 12 decimal characters, left-padded with zeros. For example,
     * 25000 becomes "000000025000" and is later sent as 00 00 00 02 50 00.
     */
    public void setCVMRequiredLimit_DF8126(long ReaderCVMRequiredLimit_DF8126) {
        String temp = String.valueOf(ReaderCVMRequiredLimit_DF8126);
        // Thirteen or more characters, that is values from 10^12 upward, return early. The
        // previously stored limit is kept and no error is reported.
        if (temp.length() > 12) {
            return;
        }
        // ce is the number of zeros needed in front. For 25000 it is 12 - 5 = 7.
        int ce = 12 - temp.length();
        String ba = "";
        for (int i = 0; i < ce; i++) {
            ba += "0";
        }
        ba = ba + temp;
        CVMRequiredLimit_DF8126 = ba;
    }

    /**
     * Same 12-character padding and overflow rule as the CVM limit setter, applied to the reader
     * contactless floor limit.
     */
    public void setReaderContactlessFloorLimit_DF8123(long ContactlessFloorLimit_DF8123) {
        String temp = String.valueOf(ContactlessFloorLimit_DF8123);
        if (temp.length() > 12) {
            return;
        }
        int ce = 12 - temp.length();
        String ba = "";
        for (int i = 0; i < ce; i++) {
            ba += "0";
        }
        ba = ba + temp;
        ReaderContactlessFloorLimit_DF8123 = ba;
    }

    /**
     * Same 12-character padding and overflow rule, applied to the reader contactless transaction
     * limit.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long ContactlessTransactionLimit_DF8124) {
        String temp = String.valueOf(ContactlessTransactionLimit_DF8124);
        if (temp.length() > 12) {
            return;
        }
        int ce = 12 - temp.length();
        String ba = "";
        for (int i = 0; i < ce; i++) {
            ba += "0";
        }
        ba = ba + temp;
        ReaderContactlessTransactionLimit_DF8124 = ba;
    }

    /**
     * Same 12-character padding and overflow rule. Here it writes the terminal floor limit through
     * this, because the parameter shadows the field name.
     */
    public void setTerminalFloorLimit_9F1B(long TerminalFloorLimit_9F1B) {
        String temp = String.valueOf(TerminalFloorLimit_9F1B);
        if (temp.length() > 12) {
            return;
        }
        int ce = 12 - temp.length();
        String ba = "";
        for (int i = 0; i < ce; i++) {
            ba += "0";
        }
        ba = ba + temp;
        this.TerminalFloorLimit_9F1B = ba;
    }


    /**
     * Builds the TLV bytes of all non-empty tags, followed by the extra tags.
     */
    public byte[] toTlvByteArray() {
        // Keyed by ITag, so each tag appears at most once. Because this is a HashMap, the order of
        // TLVs in the output is decided by TlvUtil.getTlvString and the map, not by the order of
        // the blocks below.
        Map<ITag, TLV> map = new HashMap<ITag, TLV>();
        // A field is skipped only when it equals the empty string. Each kept field is decoded with
        // hexToBytes and wrapped as a TLV under its PaymentTags constant.
        if (!"".equals(AID_9F06)) {
            ITag itag = PaymentTags.AID_TERMINAL;
            byte[] data = hexToBytes(AID_9F06);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(KernelID_1F60)) {
            ITag itag = PaymentTags.FT_KERNAL_ID;
            byte[] data = hexToBytes(KernelID_1F60);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(ASI_1F14)) {
            ITag itag = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            byte[] data = hexToBytes(ASI_1F14);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TransType_9C)) {
            ITag itag = PaymentTags.TRANSACTION_TYPE;
            byte[] data = hexToBytes(TransType_9C);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TransTypeBitmap_1F62)) {
            ITag itag = PaymentTags.FT_TRANS_TYPE_BITMAP;
            byte[] data = hexToBytes(TransTypeBitmap_1F62);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TransCurrencyCode_5F2A)) {
            ITag itag = PaymentTags.TRANSACTION_CURRENCY_CODE;
            byte[] data = hexToBytes(TransCurrencyCode_5F2A);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TransCurrencyExponent_5F36)) {
            ITag itag = PaymentTags.TRANSACTION_CURRENCY_EXP;
            byte[] data = hexToBytes(TransCurrencyExponent_5F36);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(AcquirerID_9F01)) {
            ITag itag = PaymentTags.ACQUIRER_IDENTIFIER;
            byte[] data = hexToBytes(AcquirerID_9F01);
            map.put(itag, new TLV(itag, data));
        }
        // The serial number is the only field encoded with String.getBytes, using the platform
        // default charset, instead of hex decoding.
        if (!"".equals(IFDSerial_9F1E)) {
            ITag itag = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            byte[] data = IFDSerial_9F1E.getBytes();
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalType_9F35)) {
            ITag itag = PaymentTags.TERMINAL_TYPE;
            byte[] data = hexToBytes(TerminalType_9F35);
            map.put(itag, new TLV(itag, data));
        }
        // With the long setters, each limit arrives as 12 digits and is therefore six bytes long.
        // A value set through the String setter is sent at whatever length it has.
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            ITag itag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            byte[] data = hexToBytes(ReaderContactlessFloorLimit_DF8123);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            ITag itag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            byte[] data = hexToBytes(ReaderContactlessTransactionLimit_DF8124);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            ITag itag = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            byte[] data = hexToBytes(CVMRequiredLimit_DF8126);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(ExtendedSelectionSupportFlag_1F38)) {
            ITag itag = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG;
            byte[] data = hexToBytes(ExtendedSelectionSupportFlag_1F38);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalCountryCode_9F1A)) {
            ITag itag = PaymentTags.TERMINAL_COUNTRY_CODE;
            byte[] data = hexToBytes(TerminalCountryCode_9F1A);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(AppVersionNumber_9F09)) {
            ITag itag = PaymentTags.APP_VERSION_NUMBER_TERMINAL;
            byte[] data = hexToBytes(AppVersionNumber_9F09);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(AdditionalTerminalCapabilities_9F40)) {
            ITag itag = PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES;
            byte[] data = hexToBytes(AdditionalTerminalCapabilities_9F40);
            map.put(itag, new TLV(itag, data));
        }
        // The 9F6D and 9F6E values go under reader-capability tag constants specific to this card
        // scheme, not the generic terminal capability tag used for 9F33.
        if (!"".equals(ContactlessReaderCapabilities_9F6D)) {
            ITag itag = PaymentTags.READER_CAPABILITY_AMEX;
            byte[] data = hexToBytes(ContactlessReaderCapabilities_9F6D);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(EnhancedContactlessReaderCapabilities_9F6E)) {
            ITag itag = PaymentTags.ENHANCED_CL_READER_CAPABILITY_AMEX;
            byte[] data = hexToBytes(EnhancedContactlessReaderCapabilities_9F6E);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(CanConnectIssuer_1F40)) {
            ITag itag = PaymentTags.FT_CAN_CONNECT_ISSUER;
            byte[] data = hexToBytes(CanConnectIssuer_1F40);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(RemovalTimeout_1F27)) {
            ITag itag = PaymentTags.FT_REMOVAL_TIMEOUT;
            byte[] data = hexToBytes(RemovalTimeout_1F27);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            ITag itag = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT;
            byte[] data = hexToBytes(TerminalActionCodeDefault_1F04);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            ITag itag = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL;
            byte[] data = hexToBytes(TerminalActionCodeDenial_1F05);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            ITag itag = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE;
            byte[] data = hexToBytes(TerminalActionCodeOnline_1F06);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            ITag itag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            byte[] data = hexToBytes(TerminalFloorLimit_9F1B);
            map.put(itag, new TLV(itag, data));
        }
        if (!"".equals(TerminalCapabilities_9F33)) {
            ITag itag = PaymentTags.TERMINAL_CAPABILITIES;
            byte[] data = hexToBytes(TerminalCapabilities_9F33);
            map.put(itag, new TLV(itag, data));
        }
        // The TLVs built above are rendered as one hex string, which ExtraTags is appended to
        // below.
        String dol = TlvUtil.getTlvString(map);
        // The whole built TLV hex is written to the Android log at error level under the tag
        // "FTSDK" on every call.
        Log.e("FTSDK","Amex azTrans "+dol);
        // ExtraTags is joined as text before decoding, so the returned bytes are the built tags
        // followed directly by the extra tags. If the combined length is odd, hexToBytes adds a
        // '0' at the front of the whole string.
        byte[] AmexByte = hexToBytes(dol+ExtraTags);
        return AmexByte;
    }

    /**
     * Two beans are equal only if they are the same class and every field, ExtraTags included,
     * holds equal text. Objects.equals makes null fields compare without throwing. The comparison
     * is on text, so "5000" and "000000005000" count as different even though they describe the
     * same amount.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match. An instance of a subclass is never equal to a plain
        // CAmexBean, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        CAmexBean that = (CAmexBean) o;
        return Objects.equals(AID_9F06, that.AID_9F06) &&
                Objects.equals(KernelID_1F60, that.KernelID_1F60) &&
                Objects.equals(ASI_1F14, that.ASI_1F14) &&
                Objects.equals(TransType_9C, that.TransType_9C) &&
                Objects.equals(TransTypeBitmap_1F62, that.TransTypeBitmap_1F62) &&
                Objects.equals(TransCurrencyCode_5F2A, that.TransCurrencyCode_5F2A) &&
                Objects.equals(TransCurrencyExponent_5F36, that.TransCurrencyExponent_5F36) &&
                Objects.equals(AcquirerID_9F01, that.AcquirerID_9F01) &&
                Objects.equals(IFDSerial_9F1E, that.IFDSerial_9F1E) &&
                Objects.equals(TerminalType_9F35, that.TerminalType_9F35) &&
                Objects.equals(ReaderContactlessFloorLimit_DF8123, that.ReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(CVMRequiredLimit_DF8126, that.CVMRequiredLimit_DF8126) &&
                Objects.equals(ReaderContactlessTransactionLimit_DF8124, that.ReaderContactlessTransactionLimit_DF8124) &&
                Objects.equals(ExtendedSelectionSupportFlag_1F38, that.ExtendedSelectionSupportFlag_1F38) &&
                Objects.equals(TerminalCountryCode_9F1A, that.TerminalCountryCode_9F1A) &&
                Objects.equals(AppVersionNumber_9F09, that.AppVersionNumber_9F09) &&
                Objects.equals(AdditionalTerminalCapabilities_9F40, that.AdditionalTerminalCapabilities_9F40) &&
                Objects.equals(ContactlessReaderCapabilities_9F6D, that.ContactlessReaderCapabilities_9F6D) &&
                Objects.equals(EnhancedContactlessReaderCapabilities_9F6E, that.EnhancedContactlessReaderCapabilities_9F6E) &&
                Objects.equals(CanConnectIssuer_1F40, that.CanConnectIssuer_1F40) &&
                Objects.equals(RemovalTimeout_1F27, that.RemovalTimeout_1F27) &&
                Objects.equals(TerminalActionCodeDefault_1F04, that.TerminalActionCodeDefault_1F04) &&
                Objects.equals(TerminalActionCodeDenial_1F05, that.TerminalActionCodeDenial_1F05) &&
                Objects.equals(TerminalActionCodeOnline_1F06, that.TerminalActionCodeOnline_1F06) &&
                Objects.equals(TerminalFloorLimit_9F1B, that.TerminalFloorLimit_9F1B) &&
                Objects.equals(TerminalCapabilities_9F33, that.TerminalCapabilities_9F33) &&
                Objects.equals(ExtraTags, that.ExtraTags);

    }

}
