/*
 * Holds one set of payment-terminal and application parameters as strings, each tied to the tag in
 * its field name. Values arrive in three ways: tag-by-tag through initCJCBBean, through the
 * individual setters, or as zero-padded 12-digit amounts through the long overloads.
 * toTlvByteArray then turns every non-empty field into a TLV entry, joins them into one hex
 * string, appends the raw ExtraTags text, and decodes the result into bytes. The fields have no
 * required order of calls. The empty string means "not set" throughout, so a field left at its
 * default never reaches the output.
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

public class CJCBBean implements Serializable {

    /**
     * Every field below starts as the empty string, which toTlvByteArray reads as "omit this tag".
     * Most fields hold hex digits that are decoded into bytes. IFDSerial_9F1E and
     * MerchantNameLocation_9F4E are the exceptions: their characters are sent as raw bytes.
     * Setters store whatever they receive, including null, which passes the emptiness check.
     */
    protected String AID_9F06 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeBitmap_1F62 = "";
    protected String KernelID_1F60 = "";
    protected String AcquirerID_9F01 = "";
    protected String AppVersionNumber_9F09 = "";
    protected String IFDSerial_9F1E = "";
    protected String TerminalType_9F35 = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String TerminalActionCodeDefault_1F04 = "";
    protected String TerminalActionCodeDenial_1F05 = "";
    protected String TerminalActionCodeOnline_1F06 = "";
    protected String MerchantCategoryCode_9F15 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String MerchantNameLocation_9F4E = "";
    protected String TransCurrencyExponent_5F36 = "";
    protected String MaxTargetPercentBiasedRandSelection_1F07 = "";
    protected String TargetPercentBiasedRandSelection_1F08 = "";
    protected String ThresholdValueBiasedRandSelection_1F09 = "";
    protected String CombinationOptions_1F39 = "";
    protected String StaticTerminalInterchangeProfile_1F3A = "";
    protected String TerminalFloorLimit_9F1B = "";
    /**
     * The three reader limits and the terminal floor limit can also be filled from a long through
     * their overloads. Those overloads store exactly 12 decimal digits, which hexToBytes turns
     * into 6 bytes.
     */
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String RemovalTimeout_1F27 = "";
    protected String ExtendedSelectionSupportFlag_1F38 = "";
    /**
     * Ready-made TLV text in hex, appended unchanged after the generated entries. It does not go
     * through the tag map, so a tag placed here is not merged with a field holding the same tag.
     */
    protected String ExtraTags = "";

    /**
     * Decodes hex text two characters at a time into bytes. A null input yields the single byte 0
     * rather than an empty array. An empty string yields an empty array. Every character that is
     * not at or below '9' is treated as a letter counted from 'A', so only 0-9, A-F and a-f decode
     * meaningfully.
     */
    private byte[] hexToBytes(String sHex) {

        if (sHex == null) {
            return new byte[]{0};
        }

        // An odd length is padded at the front, not the back, so the value keeps its numeric
        // meaning. For example, "1F4" becomes "01F4", which decodes to bytes 0x01, 0xF4.
        if ((sHex.length() % 2) == 1) {
            sHex = "0" + sHex;
        }

        // Upper-casing lets the single subtraction from 'A' also handle lowercase digits: "f4"
        // becomes "F4", and 'F' becomes 15.
        sHex = sHex.toUpperCase();
        int nLen = sHex.length() / 2;
        int nPos = 0;
        byte b_data[] = new byte[nLen];
        int i_value;
        for (int i = 0; i < nLen; i++) {
            i_value = sHex.charAt(nPos++);
            if (i_value <= '9') {
                i_value = i_value - '0';
            } else {
                i_value = i_value - 'A' + 10;
            }
            // The first character of each pair becomes the high nibble. In the pair "F4", 'F'
            // gives 15, shifted left it is 240, and OR-ing in '4' gives 244. That value is stored
            // as the signed byte -12, which is 0xF4.
            i_value = i_value << 4;

            if (sHex.charAt(nPos) <= '9') {
                i_value |= sHex.charAt(nPos) - '0';
                nPos++;
            } else {
                i_value |= sHex.charAt(nPos) - 'A' + 10;
                nPos++;
            }

            b_data[i] = (byte) i_value;
        }
        return b_data;
    }

    public CJCBBean() {
    }

    /**
     * Sets only the AID. All other fields stay empty until set separately.
     */
    public CJCBBean(String AID) {
        AID_9F06 = AID;
    }

    /**
     * Routes a tag/value pair to the matching setter by case-insensitive comparison, so "df8123"
     * and "DF8123" both reach the same field. An unknown tag is ignored without any signal.
     * ExtraTags cannot be set this way, and a null tag throws NullPointerException at the first
     * comparison. The value is stored as given, so it must already be in the form toTlvByteArray
     * expects: hex for most tags, plain text for 9F1E and 9F4E.
     */
    public void initCJCBBean(String tag, String value){
        if (tag.equalsIgnoreCase("1F14")) {
            setASI_1F14(value);
        } else if (tag.equalsIgnoreCase("9C")) {
            setTransType_9C(value);
        } else if (tag.equalsIgnoreCase("1F62")) {
            setTransTypeBitmap_1F62(value);
        } else if (tag.equalsIgnoreCase("1F60")) {
            setKernelID_1F60(value);
        } else if (tag.equalsIgnoreCase("9F01")) {
            setAcquirerID_9F01(value);
        } else if (tag.equalsIgnoreCase("9F06")) {
            setAID_9F06(value);
        } else if (tag.equalsIgnoreCase("9F1E")) {
            setIFDSerial_9F1E(value);
        } else if (tag.equalsIgnoreCase("9F09")) {
            setAppVersionNumber_9F09(value);
        } else if (tag.equalsIgnoreCase("9F35")) {
            setTerminalType_9F35(value);
        } else if (tag.equalsIgnoreCase("5F2A")) {
            setTransCurrencyCode_5F2A(value);
        } else if (tag.equalsIgnoreCase("1F04")) {
            setTerminalActionCodeDefault_1F04(value);
        } else if (tag.equalsIgnoreCase("1F05")) {
            setTerminalActionCodeDenial_1F05(value);
        } else if (tag.equalsIgnoreCase("1F06")) {
            setTerminalActionCodeOnline_1F06(value);
        } else if (tag.equalsIgnoreCase("9F15")) {
            setMerchantCategoryCode_9F15(value);
        } else if (tag.equalsIgnoreCase("9F1A")) {
            setTerminalCountryCode_9F1A(value);
        } else if (tag.equalsIgnoreCase("9F4E")) {
            setMerchantNameLocation_9F4E(value);
        } else if (tag.equalsIgnoreCase("5F36")) {
            setTransCurrencyExponent_5F36(value);
        } else if (tag.equalsIgnoreCase("1F07")) {
            setMaxTargetPercentBiasedRandSelection_1F07(value);
        } else if (tag.equalsIgnoreCase("1F08")) {
            setTargetPercentBiasedRandSelection_1F08(value);
        } else if (tag.equalsIgnoreCase("1F09")) {
            setThresholdValueBiasedRandSelection_1F09(value);
        } else if (tag.equalsIgnoreCase("1F39")) {
            setCombinationOptions_1F39(value);
        } else if (tag.equalsIgnoreCase("9F1B")) {
            setTerminalFloorLimit_9F1B(value);
        } else if (tag.equalsIgnoreCase("1F3A")) {
            setStaticTerminalInterchangeProfile_1F3A(value);
        } else if (tag.equalsIgnoreCase("DF8123")) {
            setReaderContactlessFloorLimit_DF8123(value);
        } else if (tag.equalsIgnoreCase("DF8126")) {
            setCVMRequiredLimit_DF8126(value);
        } else if (tag.equalsIgnoreCase("DF8124")) {
            setReaderContactlessTransactionLimit_DF8124(value);
        } else if (tag.equalsIgnoreCase("1F27")) {
            setRemovalTimeout_1F27(value);
        }
        else if (tag.equalsIgnoreCase("1F38")) {
            setExtendedSelectionSupportFlag_1F38(value);
        }
    }

    public void setAID_9F06(String str) {
        AID_9F06 = str;
    }

    public void setASI_1F14(String str) {
        ASI_1F14 = str;
    }

    public void setAcquirerID_9F01(String str) {
        AcquirerID_9F01 = str;
    }

    public void setAppVersionNumber_9F09(String str) {
        AppVersionNumber_9F09 = str;
    }

    public void setCVMRequiredLimit_DF8126(String str) {
        CVMRequiredLimit_DF8126 = str;
    }

    /**
     * Stores the amount as exactly 12 decimal digits, left-padded with zeros. For example, 5000
     * gives "000000005000", which toTlvByteArray decodes to the 6 bytes 00 00 00 00 50 00. Each
     * decimal digit becomes one nibble.
     */
    public void setCVMRequiredLimit_DF8126(long l) {

        String CVMRequiredLimit_DF8126Length = String.valueOf(l);

        // A number with more than 12 digits returns early. The field then keeps its previous value
        // instead of being cleared or truncated.
        if (CVMRequiredLimit_DF8126Length.length() > 12) {
            return;
        }

        int i = 12 - CVMRequiredLimit_DF8126Length.length();

        // The field is reset before padding. Otherwise the zeros would be appended to the old
        // value.
        CVMRequiredLimit_DF8126 = "";
        for (int j = 0; j < i; j++) {
            CVMRequiredLimit_DF8126 += "0";
        }

        CVMRequiredLimit_DF8126 += CVMRequiredLimit_DF8126Length;
    }

    public void setCombinationOptions_1F39(String str) {
        CombinationOptions_1F39 = str;
    }

    public void setExtendedSelectionSupportFlag_1F38(String str) {
        ExtendedSelectionSupportFlag_1F38 = str;
    }

    public void setExtraTags(String ExtraTags) {
        this.ExtraTags = ExtraTags;
    }

    public void setIFDSerial_9F1E(String str) {
        IFDSerial_9F1E = str;
    }

    public void setKernelID_1F60(String str) {
        KernelID_1F60 = str;
    }

    public void setMaxTargetPercentBiasedRandSelection_1F07(String str) {
        MaxTargetPercentBiasedRandSelection_1F07 = str;
    }

    public void setMerchantCategoryCode_9F15(String str) {
        MerchantCategoryCode_9F15 = str;
    }

    public void setMerchantNameLocation_9F4E(String str) {
        MerchantNameLocation_9F4E = str;
    }

    public void setReaderContactlessFloorLimit_DF8123(String str) {
        ReaderContactlessFloorLimit_DF8123 = str;
    }

    /**
     * Same 12-digit zero-padding as setCVMRequiredLimit_DF8126(long). For example, 10000 gives
     * "000000010000". Values longer than 12 digits are ignored and leave the old value in place.
     */
    public void setReaderContactlessFloorLimit_DF8123(long l) {

        String ReaderContactlessFloorLimit_DF8123Length = String.valueOf(l);

        if (ReaderContactlessFloorLimit_DF8123Length.length() > 12) {
            return;
        }

        int i = 12 - ReaderContactlessFloorLimit_DF8123Length.length();

        ReaderContactlessFloorLimit_DF8123 = "";
        for (int j = 0; j < i; j++) {
            ReaderContactlessFloorLimit_DF8123 += "0";
        }

        ReaderContactlessFloorLimit_DF8123 += ReaderContactlessFloorLimit_DF8123Length;
    }

    public void setReaderContactlessTransactionLimit_DF8124(String str) {
        ReaderContactlessTransactionLimit_DF8124 = str;
    }

    /**
     * Same 12-digit zero-padding as the other long-based limit setters. Over-length input leaves
     * the field unchanged.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long l) {

        String ReaderContactlessTransactionLimit_DF8124Length = String.valueOf(l);

        if (ReaderContactlessTransactionLimit_DF8124Length.length() > 12) {
            return;
        }

        int i = 12 - ReaderContactlessTransactionLimit_DF8124Length.length();

        ReaderContactlessTransactionLimit_DF8124 = "";
        for (int j = 0; j < i; j++) {
            ReaderContactlessTransactionLimit_DF8124 += "0";
        }

        ReaderContactlessTransactionLimit_DF8124 += ReaderContactlessTransactionLimit_DF8124Length;
    }

    public void setRemovalTimeout_1F27(String RemovalTimeout_1F27) {
        this.RemovalTimeout_1F27 = RemovalTimeout_1F27;
    }

    public void setStaticTerminalInterchangeProfile_1F3A(String str) {
        StaticTerminalInterchangeProfile_1F3A = str;
    }

    public void setTargetPercentBiasedRandSelection_1F08(String str) {
        TargetPercentBiasedRandSelection_1F08 = str;
    }

    public void setTerminalActionCodeDefault_1F04(String str) {
        TerminalActionCodeDefault_1F04 = str;
    }

    public void setTerminalActionCodeDenial_1F05(String str) {
        TerminalActionCodeDenial_1F05 = str;
    }

    public void setTerminalActionCodeOnline_1F06(String str) {
        TerminalActionCodeOnline_1F06 = str;
    }

    public void setTerminalCountryCode_9F1A(String str) {
        TerminalCountryCode_9F1A = str;
    }

    public void setTerminalFloorLimit_9F1B(String str) {
        TerminalFloorLimit_9F1B = str;
    }

    /**
     * Same 12-digit zero-padding as the other long-based limit setters. Over-length input returns
     * before the field is touched.
     */
    public void setTerminalFloorLimit_9F1B(long l) {

        String TerminalFloorLimit_9F1BLength = String.valueOf(l);

        if (TerminalFloorLimit_9F1BLength.length() > 12) {
            return;
        }

        int i = 12 - TerminalFloorLimit_9F1BLength.length();

        TerminalFloorLimit_9F1B = "";
        for (int j = 0; j < i; j++) {
            TerminalFloorLimit_9F1B += "0";
        }

        TerminalFloorLimit_9F1B += TerminalFloorLimit_9F1BLength;
    }

    public void setTerminalType_9F35(String str) {
        TerminalType_9F35 = str;
    }

    public void setThresholdValueBiasedRandSelection_1F09(String str) {
        ThresholdValueBiasedRandSelection_1F09 = str;
    }

    public void setTransCurrencyCode_5F2A(String str) {
        TransCurrencyCode_5F2A = str;
    }

    public void setTransCurrencyExponent_5F36(String str) {
        TransCurrencyExponent_5F36 = str;
    }

    public void setTransTypeBitmap_1F62(String str) {
        TransTypeBitmap_1F62 = str;
    }

    /**
     * Writes the same field as setTransTypeBitmap_1F62. Here the stored text comes from
     * BytesUtils.parseTypes applied to str with a comma separator. Whichever of the two setters
     * runs last wins.
     */
    public void setTransTypeGroup_1F62(String str) {
        TransTypeBitmap_1F62 = BytesUtils.parseTypes(str, ",");
    }

    public void setTransType_9C(String str) {
        TransType_9C = str;
    }

    public String getAID_9F06() {
        return AID_9F06;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public String getCombinationOptions_1F39() {
        return CombinationOptions_1F39;
    }

    public String getExtendedSelectionSupportFlag_1F38() {
        return ExtendedSelectionSupportFlag_1F38;
    }

    public String getExtraTags() {
        return ExtraTags;
    }

    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public String getMaxTargetPercentBiasedRandSelection_1F07() {
        return MaxTargetPercentBiasedRandSelection_1F07;
    }

    public String getMerchantCategoryCode_9F15() {
        return MerchantCategoryCode_9F15;
    }

    public String getMerchantNameLocation_9F4E() {
        return MerchantNameLocation_9F4E;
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

    public String getStaticTerminalInterchangeProfile_1F3A() {
        return StaticTerminalInterchangeProfile_1F3A;
    }

    public String getTargetPercentBiasedRandSelection_1F08() {
        return TargetPercentBiasedRandSelection_1F08;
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

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public String getThresholdValueBiasedRandSelection_1F09() {
        return ThresholdValueBiasedRandSelection_1F09;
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
     * Two beans are equal only if they have exactly the same runtime class and every one of the 29
     * string fields, ExtraTags included, matches. Objects.equals is used, so two null fields
     * compare equal. A null field still differs from an empty one.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (this == obj) {
            equal = true;
        } else if (obj != null) {
            // Comparing getClass() rather than using instanceof means a subclass instance never
            // equals a plain CJCBBean, even when all fields match.
            if (this.getClass() == obj.getClass()) {
                CJCBBean cJCBBean = (CJCBBean) obj;

                if (Objects.equals(this.AID_9F06, cJCBBean.AID_9F06)
                        && Objects.equals(this.ASI_1F14, cJCBBean.ASI_1F14)
                        && Objects.equals(this.TransType_9C, cJCBBean.TransType_9C)
                        && Objects.equals(this.TransTypeBitmap_1F62, cJCBBean.TransTypeBitmap_1F62)
                        && Objects.equals(this.KernelID_1F60, cJCBBean.KernelID_1F60)
                        && Objects.equals(this.AcquirerID_9F01, cJCBBean.AcquirerID_9F01)
                        && Objects.equals(this.IFDSerial_9F1E, cJCBBean.IFDSerial_9F1E)
                        && Objects.equals(this.AppVersionNumber_9F09, cJCBBean.AppVersionNumber_9F09)
                        && Objects.equals(this.TerminalType_9F35, cJCBBean.TerminalType_9F35)
                        && Objects.equals(this.TransCurrencyCode_5F2A, cJCBBean.TransCurrencyCode_5F2A)
                        && Objects.equals(this.TerminalActionCodeDefault_1F04, cJCBBean.TerminalActionCodeDefault_1F04)
                        && Objects.equals(this.TerminalActionCodeDenial_1F05, cJCBBean.TerminalActionCodeDenial_1F05)
                        && Objects.equals(this.TerminalActionCodeOnline_1F06, cJCBBean.TerminalActionCodeOnline_1F06)
                        && Objects.equals(this.MerchantCategoryCode_9F15, cJCBBean.MerchantCategoryCode_9F15)
                        && Objects.equals(this.TerminalCountryCode_9F1A, cJCBBean.TerminalCountryCode_9F1A)
                        && Objects.equals(this.MerchantNameLocation_9F4E, cJCBBean.MerchantNameLocation_9F4E)
                        && Objects.equals(this.TransCurrencyExponent_5F36, cJCBBean.TransCurrencyExponent_5F36)
                        && Objects.equals(this.MaxTargetPercentBiasedRandSelection_1F07, cJCBBean.MaxTargetPercentBiasedRandSelection_1F07)
                        && Objects.equals(this.TargetPercentBiasedRandSelection_1F08, cJCBBean.TargetPercentBiasedRandSelection_1F08)
                        && Objects.equals(this.ThresholdValueBiasedRandSelection_1F09, cJCBBean.ThresholdValueBiasedRandSelection_1F09)
                        && Objects.equals(this.CombinationOptions_1F39, cJCBBean.CombinationOptions_1F39)
                        && Objects.equals(this.TerminalFloorLimit_9F1B, cJCBBean.TerminalFloorLimit_9F1B)
                        && Objects.equals(this.StaticTerminalInterchangeProfile_1F3A, cJCBBean.StaticTerminalInterchangeProfile_1F3A)
                        && Objects.equals(this.ReaderContactlessFloorLimit_DF8123, cJCBBean.ReaderContactlessFloorLimit_DF8123)
                        && Objects.equals(this.CVMRequiredLimit_DF8126, cJCBBean.CVMRequiredLimit_DF8126)
                        && Objects.equals(this.ReaderContactlessTransactionLimit_DF8124, cJCBBean.ReaderContactlessTransactionLimit_DF8124)
                        && Objects.equals(this.RemovalTimeout_1F27, cJCBBean.RemovalTimeout_1F27)
                        && Objects.equals(this.ExtendedSelectionSupportFlag_1F38, cJCBBean.ExtendedSelectionSupportFlag_1F38)
                        && Objects.equals(this.ExtraTags, cJCBBean.ExtraTags)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        // Produces one line per field for logging. Empty fields are printed too, as ''.
        return "CJCBBean{" +
                "\nASI_1F14 ='" + ASI_1F14 + '\'' +
                "\n, TransType_9C ='" + TransType_9C + '\'' +
                "\n, TransTypeBitmap_1F62 ='" + TransTypeBitmap_1F62 + '\'' +
                "\n, KernelID_1F60 ='" + KernelID_1F60 + '\'' +
                "\n, AcquirerID_9F01 ='" + AcquirerID_9F01 + '\'' +
                "\n, AID_9F06 ='" + AID_9F06 + '\'' +
                "\n, IFDSerial_9F1E ='" + IFDSerial_9F1E + '\'' +
                "\n, AppVersionNumber_9F09 ='" + AppVersionNumber_9F09 + '\'' +
                "\n, TerminalType_9F35 ='" + TerminalType_9F35 + '\'' +
                "\n, TransCurrencyCode_5F2A ='" + TransCurrencyCode_5F2A + '\'' +
                "\n, TerminalActionCodeDefault_1F04 ='" + TerminalActionCodeDefault_1F04 + '\'' +
                "\n, TerminalActionCodeDenial_1F05 ='" + TerminalActionCodeDenial_1F05 + '\'' +
                "\n, TerminalActionCodeOnline_1F06 ='" + TerminalActionCodeOnline_1F06 + '\'' +
                "\n, MerchantCategoryCode_9F15 ='" + MerchantCategoryCode_9F15 + '\'' +
                "\n, TerminalCountryCode_9F1A ='" + TerminalCountryCode_9F1A + '\'' +
                "\n, MerchantNameLocation_9F4E ='" + MerchantNameLocation_9F4E + '\'' +
                "\n, TransCurrencyExponent_5F36 ='" + TransCurrencyExponent_5F36 + '\'' +
                "\n, MaxTargetPercentBiasedRandSelection_1F07 ='" + MaxTargetPercentBiasedRandSelection_1F07 + '\'' +
                "\n, TargetPercentBiasedRandSelection_1F08 ='" + TargetPercentBiasedRandSelection_1F08 + '\'' +
                "\n, ThresholdValueBiasedRandSelection_1F09 ='" + ThresholdValueBiasedRandSelection_1F09 + '\'' +
                "\n, CombinationOptions_1F39 ='" + CombinationOptions_1F39 + '\'' +
                "\n, TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' +
                "\n, StaticTerminalInterchangeProfile_1F3A ='" + StaticTerminalInterchangeProfile_1F3A + '\'' +
                "\n, ReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, CVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' +
                "\n, ReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' +
                "\n, RemovalTimeout_1F27 ='" + RemovalTimeout_1F27 + '\'' +
                "\n, ExtendedSelectionSupportFlag_1F38 ='" + ExtendedSelectionSupportFlag_1F38 + '\'' +
                "\n, ExtraTags ='" + ExtraTags + '\'' +
                "\n}";
    }

    /**
     * Builds the complete tag/value payload. Each non-empty field becomes one TLV keyed by its
     * tag. The map is rendered to a hex string by TlvUtil.getTlvString, and the ExtraTags text is
     * appended before everything is decoded into bytes. The order in which entries appear is
     * decided by getTlvString over a HashMap, not by the order of the checks below. If every field
     * is empty and ExtraTags is empty, the result depends only on what getTlvString returns for an
     * empty map.
     */
    public byte[] toTlvByteArray() {

        Map<ITag, TLV> tlvList = new HashMap<>();
        ITag t;

        // Each check compares against the empty string, so a field holding null is not skipped.
        // For hex fields, hexToBytes then sends the single byte 0 as that tag's value.
        if (!"".equals(ASI_1F14)) {
            t = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            tlvList.put(t, new TLV(t, hexToBytes(ASI_1F14)));
        }
        if (!"".equals(TransType_9C)) {
            t = PaymentTags.TRANSACTION_TYPE;
            tlvList.put(t, new TLV(t, hexToBytes(TransType_9C)));
        }
        if (!"".equals(TransTypeBitmap_1F62)) {
            t = PaymentTags.FT_TRANS_TYPE_BITMAP;
            tlvList.put(t, new TLV(t, hexToBytes(TransTypeBitmap_1F62)));
        }
        if (!"".equals(KernelID_1F60)) {
            t = PaymentTags.FT_KERNAL_ID;
            tlvList.put(t, new TLV(t, hexToBytes(KernelID_1F60)));
        }
        if (!"".equals(AID_9F06)) {
            t = PaymentTags.AID_TERMINAL;
            tlvList.put(t, new TLV(t, hexToBytes(AID_9F06)));
        }
        if (!"".equals(TransCurrencyCode_5F2A)) {
            t = PaymentTags.TRANSACTION_CURRENCY_CODE;
            tlvList.put(t, new TLV(t, hexToBytes(TransCurrencyCode_5F2A)));
        }
        if (!"".equals(TransCurrencyExponent_5F36)) {
            t = PaymentTags.TRANSACTION_CURRENCY_EXP;
            tlvList.put(t, new TLV(t, hexToBytes(TransCurrencyExponent_5F36)));
        }
        if (!"".equals(AcquirerID_9F01)) {
            t = PaymentTags.ACQUIRER_IDENTIFIER;
            tlvList.put(t, new TLV(t, hexToBytes(AcquirerID_9F01)));
        }
        // The serial number is sent as the bytes of its characters under the platform default
        // charset, not hex-decoded. A null value here throws NullPointerException from getBytes.
        if (!"".equals(IFDSerial_9F1E)) {
            t = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            tlvList.put(t, new TLV(t, IFDSerial_9F1E.getBytes()));
        }
        if (!"".equals(TerminalType_9F35)) {
            t = PaymentTags.TERMINAL_TYPE;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalType_9F35)));
        }
        if (!"".equals(TerminalCountryCode_9F1A)) {
            t = PaymentTags.TERMINAL_COUNTRY_CODE;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalCountryCode_9F1A)));
        }
        // Like the serial number, the merchant name and location is sent as character bytes rather
        // than decoded hex. Text such as "SHOP 1" keeps its letters, which hex decoding could not
        // represent.
        if (!"".equals(MerchantNameLocation_9F4E)) {
            t = PaymentTags.MERCHANT_NAME_AND_LOCATION;
            tlvList.put(t, new TLV(t, MerchantNameLocation_9F4E.getBytes()));
        }
        if (!"".equals(AppVersionNumber_9F09)) {
            t = PaymentTags.APP_VERSION_NUMBER_TERMINAL;
            tlvList.put(t, new TLV(t, hexToBytes(AppVersionNumber_9F09)));
        }
        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            t = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalActionCodeDefault_1F04)));
        }
        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            t = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalActionCodeDenial_1F05)));
        }
        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            t = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalActionCodeOnline_1F06)));
        }
        if (!"".equals(MerchantCategoryCode_9F15)) {
            t = PaymentTags.MERCHANT_CATEGORY_CODE;
            tlvList.put(t, new TLV(t, hexToBytes(MerchantCategoryCode_9F15)));
        }
        if (!"".equals(MaxTargetPercentBiasedRandSelection_1F07)) {
            t = PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION;
            tlvList.put(t, new TLV(t, hexToBytes(MaxTargetPercentBiasedRandSelection_1F07)));
        }
        if (!"".equals(TargetPercentBiasedRandSelection_1F08)) {
            t = PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION;
            tlvList.put(t, new TLV(t, hexToBytes(TargetPercentBiasedRandSelection_1F08)));
        }
        if (!"".equals(ThresholdValueBiasedRandSelection_1F09)) {
            t = PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION;
            tlvList.put(t, new TLV(t, hexToBytes(ThresholdValueBiasedRandSelection_1F09)));
        }
        if (!"".equals(CombinationOptions_1F39)) {
            t = PaymentTags.FT_COMBINATION_OPTIONS;
            tlvList.put(t, new TLV(t, hexToBytes(CombinationOptions_1F39)));
        }
        if (!"".equals(StaticTerminalInterchangeProfile_1F3A)) {
            t = PaymentTags.FT_STATIC_TERMINAL_INTERCHANGE_PROFILE;
            tlvList.put(t, new TLV(t, hexToBytes(StaticTerminalInterchangeProfile_1F3A)));
        }
        // A floor limit set through the long overload arrives here as 12 digits and becomes 6
        // bytes. A string set directly is decoded at whatever length it has.
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            t = PaymentTags.TERMINAL_FLOOR_LIMIT;
            tlvList.put(t, new TLV(t, hexToBytes(TerminalFloorLimit_9F1B)));
        }
        if (!"".equals(RemovalTimeout_1F27)) {
            t = PaymentTags.FT_REMOVAL_TIMEOUT;
            tlvList.put(t, new TLV(t, hexToBytes(RemovalTimeout_1F27)));
        }
        if (!"".equals(ExtendedSelectionSupportFlag_1F38)) {
            t = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG;
            tlvList.put(t, new TLV(t, hexToBytes(ExtendedSelectionSupportFlag_1F38)));
        }

        // The three reader limits are added last in this method, but the final byte order still
        // follows getTlvString. Their 12-digit form from the long setters yields 6-byte values.
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            t = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            tlvList.put(t, new TLV(t, hexToBytes(ReaderContactlessFloorLimit_DF8123)));
        }
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            t = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            tlvList.put(t, new TLV(t, hexToBytes(CVMRequiredLimit_DF8126)));
        }
        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            t = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            tlvList.put(t, new TLV(t, hexToBytes(ReaderContactlessTransactionLimit_DF8124)));
        }

        // The generated string is logged at error level under "FTSDK" before ExtraTags is added.
        // The log line therefore never shows the extra tags.
        String s = TlvUtil.getTlvString(tlvList);
        Log.e("FTSDK", "JCB azTrans " + s);
        // ExtraTags is appended as text, so it must be hex TLV text. If the combined length is
        // odd, hexToBytes adds a '0' at the very front of the whole string, which shifts every
        // following nibble. For example, "9C0100" plus "1" would decode as "09C01001", not as the
        // intended tags.
        return hexToBytes(s + ExtraTags);
    }

}
