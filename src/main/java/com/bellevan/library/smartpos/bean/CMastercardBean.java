/*
 * Holds one contactless payment kernel configuration as string fields, one per payment tag, and
 * serializes the fields that are set into a single TLV byte array. Values come in through the
 * typed setters or through initCMastercardBean, which sends a tag string such as "DF8124" to the
 * matching setter. The amount-limit setters also take a long and zero-pad it to twelve decimal
 * digits. An empty string marks a field as unset. toTlvByteArray skips unset fields, turns each
 * remaining one into bytes, wraps it in a TLV keyed by its PaymentTags constant, renders the set
 * through TlvUtil, appends mExtraTags and converts the whole hex string back to bytes.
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
 * Serializable value holder, so an instance can be passed or stored whole. Every field is
 * protected, so subclasses can read and write the fields directly without going through the
 * setters.
 */
public class CMastercardBean implements Serializable {

    /**
     * Every tag field starts as "" rather than null, because toTlvByteArray treats "" as "not
     * configured" and leaves that tag out. Most fields hold hex digits that hexToBytes decodes.
     * The fields for 9F1E, 9F16, 9F4E and 9F1C are the exception: they hold plain text, which
     * toTlvByteArray encodes with getBytes.
     */
    protected String mAID_9F06 = "";
    protected String mKernelID_1F60 = "";
    protected String mTransType_9C = "";
    protected String mTransTypeBitmap_1F62 = "";
    protected String mASI_1F14 = "";                            // Application Selection Indicator
    protected String mTransCurrencyCode_5F2A = "";              // in hex string
    protected String mTransCurrencyExponent_5F36 = "";          // in hex string
    protected String mAcquirerID_9F01 = "";
    protected String mAdditionalTerminalCapabilities_9F40 = "";
    protected String mAppVersionNumber_9F09 = "";
    protected String mCardDataInputCapability_DF8117 = "";
    protected String mCVMCapability_Required_DF8118 = "";
    protected String mCVMCapability_NotRequired_DF8119 = "";
    protected String mDefaultUDOL_DF811A = "";
    protected String mIFDSerial_9F1E = "";
    protected String mKernelConfiguration_DF811B = "";
    protected String mMagStripeApplicationVersionNumber_9F6D = "";
    protected String mMagStripeCVMCapabilityCVMRequired_DF811E = "";
    protected String mMagStripeCVMCapabilityNoCVMRequired_DF812C = "";
    protected String mMaxLifetimeofTornTransactionLogRecord_DF811C = "";
    protected String mMaxNumberofTornTransactionLogRecords_DF811D = "";
    protected String mMerchantCategoryCode_9F15 = "";
    protected String mMerchantID_9F16 = "";
    protected String mMerchantNameLocation_9F4E = "";
    protected String mTerminalFloorLimit_9F1B = "";
    protected String mReaderContactlessFloorLimit_DF8123 = "";
    protected String mNoOndeviceCVMTransactionLimit_DF8124 = "";
    protected String mOndeviceCVMTransactionLimit_DF8125 = "";
    protected String mCVMRequiredLimit_DF8126 = "";
    protected String mSecurityCapability_DF811F = "";
    protected String mTerminalCapabilities_9F33 = "";
    protected String mTerminalCountryCode_9F1A = "";
    protected String mTerminalID_9F1C = "";
    protected String mTerminalType_9F35 = "";
    protected String mTerminalActionCodeDefault_DF8120 = "";
    protected String mTerminalActionCodeDenial_DF8121 = "";
    protected String mTerminalActionCodeOnline_DF8122 = "";
    /**
     * Holds the same value as mKernelID_1F60 whenever either kernel-ID setter was the last to
     * write them, because each of those setters assigns both fields.
     */
    protected String mKernelID_DF810C = "";

    protected String mExtraTags = "";// raw hex TLV data appended to the output

    /**
     * Pre-sets only the 9F06 value. Every other field stays "" until it is assigned, so a bean
     * built here serializes to just that one tag plus any extra tags added later.
     */
    public CMastercardBean(String aid) {
        mAID_9F06 = aid;
    }

    /**
     * Leaves every field at "", so toTlvByteArray on a fresh instance produces a TLV set with no
     * tags, plus whatever mExtraTags holds.
     */
    public CMastercardBean() {

    }

    /**
     * Decodes a hex string into bytes, two characters per byte, high nibble first. A null input
     * returns a single zero byte instead of throwing. Example: "abc" becomes "0ABC" after padding
     * and upper-casing, then the pairs "0A" and "BC" give the bytes 0x0A and 0xBC. The characters
     * are not validated: anything at or below '9' is read as a digit, and anything else is read as
     * a letter offset from 'A'.
     */
    private byte[] hexToBytes(String key) {
        if (key == null) {
            return new byte[]{0};
        }
        // An odd length gets a leading '0', so the value is right-aligned. For example, "5"
        // becomes the single byte 0x05 rather than causing a read past the end of the string.
        if (key.length() % 2 == 1) {
            key = "0" + key;
        }
        // Upper-casing lets the letter branch below subtract only 'A', so lower-case input such as
        // "9f" decodes to the same byte as "9F".
        key = key.toUpperCase();
        byte[] keyBytes = new byte[key.length() / 2];
        int k = 0;

        for (int i = 0; i < keyBytes.length; i++) {
            // First character of the pair: its value is shifted left four bits into the high
            // nibble. For example, 'B' gives 11 << 4 = 0xB0.
            if (key.charAt(k) <= '9') {
                keyBytes[i] = (byte) ((key.charAt(k++) - '0') << 4);
            } else {
                keyBytes[i] = (byte) ((key.charAt(k++) - 'A' + 10) << 4);
            }
            // Second character of the pair: its value is OR-ed into the low nibble, completing the
            // byte. For example, 0xB0 | 0x0C gives 0xBC.
            if (key.charAt(k) <= '9') {
                keyBytes[i] |= (byte) (key.charAt(k++) - '0');
            } else {
                keyBytes[i] |= (byte) (key.charAt(k++) - 'A' + 10);
            }
        }
        return keyBytes;
    }
    /**
     * Two beans are equal only if they are the same runtime class and all thirty-nine string
     * fields match, mExtraTags included. Objects.equals also treats two null fields as equal.
     * Because the kernel-ID setters keep two fields in step, a change to either kernel ID affects
     * two of these comparisons.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CMastercardBean that = (CMastercardBean) o;
        return Objects.equals(mAID_9F06, that.mAID_9F06) &&
                Objects.equals(mKernelID_1F60, that.mKernelID_1F60) &&
                Objects.equals(mTransType_9C, that.mTransType_9C) &&
                Objects.equals(mTransTypeBitmap_1F62, that.mTransTypeBitmap_1F62) &&
                Objects.equals(mASI_1F14, that.mASI_1F14) &&
                Objects.equals(mTransCurrencyCode_5F2A, that.mTransCurrencyCode_5F2A) &&
                Objects.equals(mTransCurrencyExponent_5F36, that.mTransCurrencyExponent_5F36) &&
                Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01) &&
                Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40) &&
                Objects.equals(mAppVersionNumber_9F09, that.mAppVersionNumber_9F09) &&
                Objects.equals(mCardDataInputCapability_DF8117, that.mCardDataInputCapability_DF8117) &&
                Objects.equals(mCVMCapability_Required_DF8118, that.mCVMCapability_Required_DF8118) &&
                Objects.equals(mCVMCapability_NotRequired_DF8119, that.mCVMCapability_NotRequired_DF8119) &&
                Objects.equals(mDefaultUDOL_DF811A, that.mDefaultUDOL_DF811A) &&
                Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E) &&
                Objects.equals(mKernelConfiguration_DF811B, that.mKernelConfiguration_DF811B) &&
                Objects.equals(mMagStripeApplicationVersionNumber_9F6D, that.mMagStripeApplicationVersionNumber_9F6D) &&
                Objects.equals(mMagStripeCVMCapabilityCVMRequired_DF811E, that.mMagStripeCVMCapabilityCVMRequired_DF811E) &&
                Objects.equals(mMagStripeCVMCapabilityNoCVMRequired_DF812C, that.mMagStripeCVMCapabilityNoCVMRequired_DF812C) &&
                Objects.equals(mMaxLifetimeofTornTransactionLogRecord_DF811C, that.mMaxLifetimeofTornTransactionLogRecord_DF811C) &&
                Objects.equals(mMaxNumberofTornTransactionLogRecords_DF811D, that.mMaxNumberofTornTransactionLogRecords_DF811D) &&
                Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15) &&
                Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16) &&
                Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E) &&
                Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B) &&
                Objects.equals(mReaderContactlessFloorLimit_DF8123, that.mReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(mNoOndeviceCVMTransactionLimit_DF8124, that.mNoOndeviceCVMTransactionLimit_DF8124) &&
                Objects.equals(mOndeviceCVMTransactionLimit_DF8125, that.mOndeviceCVMTransactionLimit_DF8125) &&
                Objects.equals(mCVMRequiredLimit_DF8126, that.mCVMRequiredLimit_DF8126) &&
                Objects.equals(mSecurityCapability_DF811F, that.mSecurityCapability_DF811F) &&
                Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33) &&
                Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A) &&
                Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C) &&
                Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35) &&
                Objects.equals(mTerminalActionCodeDefault_DF8120, that.mTerminalActionCodeDefault_DF8120) &&
                Objects.equals(mTerminalActionCodeDenial_DF8121, that.mTerminalActionCodeDenial_DF8121) &&
                Objects.equals(mTerminalActionCodeOnline_DF8122, that.mTerminalActionCodeOnline_DF8122) &&
                Objects.equals(mKernelID_DF810C, that.mKernelID_DF810C) &&
                Objects.equals(mExtraTags, that.mExtraTags);
    }

    /**
     * Routes a tag name to its setter. The match ignores case, so "df8124" and "DF8124" are the
     * same key. A key that matches no branch is silently ignored, and key must be non-null because
     * equalsIgnoreCase is called on it. The value is stored as given, with no padding or hex
     * checking. The string setters are used even for amount limits, so a limit passed here must
     * already have the width the tag needs.
     */
    public void initCMastercardBean(String key, String value) {
        if (key.equalsIgnoreCase("9F06")) {
            setmAID_9F06(value);
        } else if (key.equalsIgnoreCase("1F60")) {
            setmKernelID_1F60(value);
        } else if (key.equalsIgnoreCase("9C")) {
            setmTransType_9C(value);
        } else if (key.equalsIgnoreCase("1F62")) {
            // Stores the bitmap string directly. This differs from setTransTypeGroup_1F62, which
            // parses a comma-separated list into the bitmap instead.
            setmTransTypeBitmap_1F62(value);
        } else if (key.equalsIgnoreCase("1F14")) {
            setmASI_1F14(value);
        } else if (key.equalsIgnoreCase("5F2A")) {
            setmTransCurrencyCode_5F2A(value);
        } else if (key.equalsIgnoreCase("5F36")) {
            setmTransCurrencyExponent_5F36(value);
        } else if (key.equalsIgnoreCase("9F01")) {
            setmAcquirerID_9F01(value);
        } else if (key.equalsIgnoreCase("9F40")) {
            setmAdditionalTerminalCapabilities_9F40(value);
        } else if (key.equalsIgnoreCase("9F09")) {
            setmAppVersionNumber_9F09(value);
        } else if (key.equalsIgnoreCase("DF8117")) {
            setmCardDataInputCapability_DF8117(value);
        } else if (key.equalsIgnoreCase("DF8118")) {
            setmCVMCapability_Required_DF8118(value);
        } else if (key.equalsIgnoreCase("DF8119")) {
            setmCVMCapability_NotRequired_DF8119(value);
        } else if (key.equalsIgnoreCase("DF811A")) {
            setmDefaultUDOL_DF811A(value);
        } else if (key.equalsIgnoreCase("9F1E")) {
            setmIFDSerial_9F1E(value);
        } else if (key.equalsIgnoreCase("DF811B")) {
            setmKernelConfiguration_DF811B(value);
        } else if (key.equalsIgnoreCase("9F6D")) {
            setmMagStripeApplicationVersionNumber_9F6D(value);
        } else if (key.equalsIgnoreCase("DF811E")) {
            setmMagStripeCVMCapabilityCVMRequired_DF811E(value);
        } else if (key.equalsIgnoreCase("DF812C")) {
            setmMagStripeCVMCapabilityNoCVMRequired_DF812C(value);
        } else if (key.equalsIgnoreCase("DF811C")) {
            setmMaxLifetimeofTornTransactionLogRecord_DF811C(value);
        } else if (key.equalsIgnoreCase("DF811D")) {
            setmMaxNumberofTornTransactionLogRecords_DF811D(value);
        } else if (key.equalsIgnoreCase("9F15")) {
            setmMerchantCategoryCode_9F15(value);
        } else if (key.equalsIgnoreCase("9F16")) {
            setmMerchantID_9F16(value);
        } else if (key.equalsIgnoreCase("9F4E")) {
            setmMerchantNameLocation_9F4E(value);
        } else if (key.equalsIgnoreCase("9F1B")) {
            setmTerminalFloorLimit_9F1B(value);
        } else if (key.equalsIgnoreCase("DF8123")) {
            setmReaderContactlessFloorLimit_DF8123(value);
        } else if (key.equalsIgnoreCase("DF8124")) {
            setmNoOndeviceCVMTransactionLimit_DF8124(value);
        } else if (key.equalsIgnoreCase("DF8125")) {
            setmOndeviceCVMTransactionLimit_DF8125(value);
        } else if (key.equalsIgnoreCase("DF8126")) {
            setmCVMRequiredLimit_DF8126(value);
        } else if (key.equalsIgnoreCase("DF811F")) {
            setmSecurityCapability_DF811F(value);
        } else if (key.equalsIgnoreCase("9F33")) {
            setmTerminalCapabilities_9F33(value);
        } else if (key.equalsIgnoreCase("9F1A")) {
            setmTerminalCountryCode_9F1A(value);
        } else if (key.equalsIgnoreCase("9F1C")) {
            setmTerminalID_9F1C(value);
        } else if (key.equalsIgnoreCase("9F35")) {
            setmTerminalType_9F35(value);
        } else if (key.equalsIgnoreCase("DF8120")) {
            setmTerminalActionCodeDefault_DF8120(value);
        } else if (key.equalsIgnoreCase("DF8121")) {
            setmTerminalActionCodeDenial_DF8121(value);
        } else if (key.equalsIgnoreCase("DF8122")) {
            // Because the 1F60 and DF810C setters each overwrite both kernel-ID fields, whichever
            // of those two keys arrives last decides the value sent for both tags.
            setmTerminalActionCodeOnline_DF8122(value);
        } else if (key.equalsIgnoreCase("DF810C")) {
            setmKernelID_DF810C(value);
        }

    }

    /**
     * The getters return the stored strings unchanged. An unset field reads back as "", and the
     * limit fields read back in the twelve-digit form when they were set through the long
     * overloads.
     */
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

    public String getmCVMCapability_NotRequired_DF8119() {
        return mCVMCapability_NotRequired_DF8119;
    }

    public String getmCVMCapability_Required_DF8118() {
        return mCVMCapability_Required_DF8118;
    }

    public String getmCVMRequiredLimit_DF8126() {
        return mCVMRequiredLimit_DF8126;
    }

    public String getmCardDataInputCapability_DF8117() {
        return mCardDataInputCapability_DF8117;
    }

    public String getmDefaultUDOL_DF811A() {
        return mDefaultUDOL_DF811A;
    }

    /**
     * Returns the raw hex that toTlvByteArray appends after the generated TLVs. It is not parsed
     * or checked here.
     */
    public String getmExtraTags() {
        return mExtraTags;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    public String getmKernelConfiguration_DF811B() {
        return mKernelConfiguration_DF811B;
    }

    public String getmKernelID_1F60() {
        return mKernelID_1F60;
    }

    public String getmKernelID_DF810C() {
        return mKernelID_DF810C;
    }

    public String getmMagStripeApplicationVersionNumber_9F6D() {
        return mMagStripeApplicationVersionNumber_9F6D;
    }

    public String getmMagStripeCVMCapabilityCVMRequired_DF811E() {
        return mMagStripeCVMCapabilityCVMRequired_DF811E;
    }

    public String getmMagStripeCVMCapabilityNoCVMRequired_DF812C() {
        return mMagStripeCVMCapabilityNoCVMRequired_DF812C;
    }

    public String getmMaxLifetimeofTornTransactionLogRecord_DF811C() {
        return mMaxLifetimeofTornTransactionLogRecord_DF811C;
    }

    public String getmMaxNumberofTornTransactionLogRecords_DF811D() {
        return mMaxNumberofTornTransactionLogRecords_DF811D;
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

    public String getmNoOndeviceCVMTransactionLimit_DF8124() {
        return mNoOndeviceCVMTransactionLimit_DF8124;
    }

    public String getmOndeviceCVMTransactionLimit_DF8125() {
        return mOndeviceCVMTransactionLimit_DF8125;
    }

    public String getmReaderContactlessFloorLimit_DF8123() {
        return mReaderContactlessFloorLimit_DF8123;
    }

    public String getmSecurityCapability_DF811F() {
        return mSecurityCapability_DF811F;
    }

    public String getmTerminalActionCodeDefault_DF8120() {
        return mTerminalActionCodeDefault_DF8120;
    }

    public String getmTerminalActionCodeDenial_DF8121() {
        return mTerminalActionCodeDenial_DF8121;
    }

    public String getmTerminalActionCodeOnline_DF8122() {
        return mTerminalActionCodeOnline_DF8122;
    }

    public String getmTerminalCapabilities_9F33() {
        return mTerminalCapabilities_9F33;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public String getmTransTypeBitmap_1F62() {
        return mTransTypeBitmap_1F62;
    }

    public String getmTransType_9C() {
        return mTransType_9C;
    }

    /**
     * Derives the 1F62 bitmap by handing a comma-separated group string to BytesUtils.parseTypes
     * and storing whatever that call returns. Whatever string is stored is later decoded by
     * hexToBytes, like any other hex field.
     */
    public void setTransTypeGroup_1F62(String group) {
        mTransTypeBitmap_1F62 = BytesUtils.parseTypes(group, ",");
    }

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

    public void setmCVMCapability_NotRequired_DF8119(String mCVMCapability_NotRequired_DF8119) {
        this.mCVMCapability_NotRequired_DF8119 = mCVMCapability_NotRequired_DF8119;
    }

    public void setmCVMCapability_Required_DF8118(String mCVMCapability_Required_DF8118) {
        this.mCVMCapability_Required_DF8118 = mCVMCapability_Required_DF8118;
    }

    public void setmCVMRequiredLimit_DF8126(String mCVMRequiredLimit_DF8126) {
        this.mCVMRequiredLimit_DF8126 = mCVMRequiredLimit_DF8126;
    }

    /**
     * Formats an amount as exactly twelve decimal digits, which hexToBytes then packs into six
     * bytes, two digits per byte. Example: 1500 becomes "000000001500" and then the bytes 00 00 00
     * 00 15 00. The same steps are repeated in the other long overloads, for DF8124, DF8125,
     * DF8123 and 9F1B.
     */
    public void setmCVMRequiredLimit_DF8126(long limit) {
        String str = String.valueOf(limit);
        // A number whose text is longer than twelve characters does not fit the six-byte field.
        // The call then returns early, and the previous value of the field is kept unchanged.
        if (str.length() > 12) {
            return;
        }
        // The pad count is the number of missing digits. For example, "1500" has four characters,
        // so eight zeros are prepended to reach twelve.
        int ln = 12 - str.length();
        String pad = "";
        for (int i = 0; i < ln; i++) {
            pad += "0";
        }
        mCVMRequiredLimit_DF8126 = pad + str;
    }

    public void setmCardDataInputCapability_DF8117(String mCardDataInputCapability_DF8117) {
        this.mCardDataInputCapability_DF8117 = mCardDataInputCapability_DF8117;
    }

    public void setmDefaultUDOL_DF811A(String mDefaultUDOL_DF811A) {
        this.mDefaultUDOL_DF811A = mDefaultUDOL_DF811A;
    }

    /**
     * The value must be an even-length hex string of complete TLVs. It is concatenated directly
     * after the generated TLV hex. With an odd total length, hexToBytes would prepend a '0' to the
     * whole string and shift every byte.
     */
    public void setmExtraTags(String mExtraTags) {
        this.mExtraTags = mExtraTags;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public void setmKernelConfiguration_DF811B(String mKernelConfiguration_DF811B) {
        this.mKernelConfiguration_DF811B = mKernelConfiguration_DF811B;
    }

    /**
     * Assigns both kernel-ID fields, so tags 1F60 and DF810C always carry the same value after
     * this call.
     */
    public void setmKernelID_1F60(String mKernelID_1F60) {
        this.mKernelID_1F60 = mKernelID_1F60;
        this.mKernelID_DF810C = mKernelID_1F60;
    }

    /**
     * Mirrors setmKernelID_1F60: writing DF810C also overwrites 1F60, so the two tags stay paired
     * whichever setter is used.
     */
    public void setmKernelID_DF810C(String mKernelID_DF810C) {
        this.mKernelID_DF810C = mKernelID_DF810C;
        mKernelID_1F60 = mKernelID_DF810C;
    }

    public void setmMagStripeApplicationVersionNumber_9F6D(String mMagStripeApplicationVersionNumber_9F6D) {
        this.mMagStripeApplicationVersionNumber_9F6D = mMagStripeApplicationVersionNumber_9F6D;
    }

    public void setmMagStripeCVMCapabilityCVMRequired_DF811E(String mMagStripeCVMCapabilityCVMRequired_DF811E) {
        this.mMagStripeCVMCapabilityCVMRequired_DF811E = mMagStripeCVMCapabilityCVMRequired_DF811E;
    }

    public void setmMagStripeCVMCapabilityNoCVMRequired_DF812C(String mMagStripeCVMCapabilityNoCVMRequired_DF812C) {
        this.mMagStripeCVMCapabilityNoCVMRequired_DF812C = mMagStripeCVMCapabilityNoCVMRequired_DF812C;
    }

    public void setmMaxLifetimeofTornTransactionLogRecord_DF811C(String mMaxLifetimeofTornTransactionLogRecord_DF811C) {
        this.mMaxLifetimeofTornTransactionLogRecord_DF811C = mMaxLifetimeofTornTransactionLogRecord_DF811C;
    }

    public void setmMaxNumberofTornTransactionLogRecords_DF811D(String mMaxNumberofTornTransactionLogRecords_DF811D) {
        this.mMaxNumberofTornTransactionLogRecords_DF811D = mMaxNumberofTornTransactionLogRecords_DF811D;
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

    public void setmNoOndeviceCVMTransactionLimit_DF8124(String mNoOndeviceCVMTransactionLimit_DF8124) {
        this.mNoOndeviceCVMTransactionLimit_DF8124 = mNoOndeviceCVMTransactionLimit_DF8124;
    }

    /**
     * Same twelve-digit zero padding as the DF8126 overload. For example, 5000 is stored as
     * "000000005000". Text longer than twelve characters leaves the previous value in place.
     */
    public void setmNoOndeviceCVMTransactionLimit_DF8124(long limit) {
        String str = String.valueOf(limit);
        if (str.length() > 12) {
            return;
        }
        int ln = 12 - str.length();
        String pad = "";
        for (int i = 0; i < ln; i++) {
            pad += "0";
        }
        mNoOndeviceCVMTransactionLimit_DF8124 = pad + str;
    }

    public void setmOndeviceCVMTransactionLimit_DF8125(String mOndeviceCVMTransactionLimit_DF8125) {
        this.mOndeviceCVMTransactionLimit_DF8125 = mOndeviceCVMTransactionLimit_DF8125;
    }

    /**
     * Same twelve-digit padding rule, applied to the DF8125 limit. For example, 0 is stored as
     * "000000000000", which is still a non-empty value and is therefore still emitted.
     */
    public void setmOndeviceCVMTransactionLimit_DF8125(long limit) {
        String str = String.valueOf(limit);
        if (str.length() > 12) {
            return;
        }
        int ln = 12 - str.length();
        String pad = "";
        for (int i = 0; i < ln; i++) {
            pad += "0";
        }
        mOndeviceCVMTransactionLimit_DF8125 = pad + str;
    }

    public void setmReaderContactlessFloorLimit_DF8123(String mReaderContactlessFloorLimit_DF8123) {
        this.mReaderContactlessFloorLimit_DF8123 = mReaderContactlessFloorLimit_DF8123;
    }

    /**
     * Same twelve-digit padding rule, applied to the DF8123 floor limit. For example, 100 is
     * stored as "000000000100", which encodes to six bytes ending in 01 00.
     */
    public void setmReaderContactlessFloorLimit_DF8123(long limit) {
        String str = String.valueOf(limit);
        if (str.length() > 12) {
            return;
        }
        int ln = 12 - str.length();
        String pad = "";
        for (int i = 0; i < ln; i++) {
            pad += "0";
        }
        mReaderContactlessFloorLimit_DF8123 = pad + str;
    }

    public void setmSecurityCapability_DF811F(String mSecurityCapability_DF811F) {
        this.mSecurityCapability_DF811F = mSecurityCapability_DF811F;
    }

    public void setmTerminalActionCodeDefault_DF8120(String mTerminalActionCodeDefault_DF8120) {
        this.mTerminalActionCodeDefault_DF8120 = mTerminalActionCodeDefault_DF8120;
    }

    public void setmTerminalActionCodeDenial_DF8121(String mTerminalActionCodeDenial_DF8121) {
        this.mTerminalActionCodeDenial_DF8121 = mTerminalActionCodeDenial_DF8121;
    }

    public void setmTerminalActionCodeOnline_DF8122(String mTerminalActionCodeOnline_DF8122) {
        this.mTerminalActionCodeOnline_DF8122 = mTerminalActionCodeOnline_DF8122;
    }

    public void setmTerminalCapabilities_9F33(String mTerminalCapabilities_9F33) {
        this.mTerminalCapabilities_9F33 = mTerminalCapabilities_9F33;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    /**
     * Same twelve-digit padding rule, applied to the 9F1B floor limit. The result is decoded by
     * hexToBytes like the other limits, so 2500 becomes the bytes 00 00 00 00 25 00.
     */
    public void setmTerminalFloorLimit_9F1B(long limit) {
        String str = String.valueOf(limit);
        if (str.length() > 12) {
            return;
        }
        int ln = 12 - str.length();
        String pad = "";
        for (int i = 0; i < ln; i++) {
            pad += "0";
        }
        mTerminalFloorLimit_9F1B = pad + str;
    }

    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public void setmTransTypeBitmap_1F62(String mTransTypeBitmap_1F62) {
        this.mTransTypeBitmap_1F62 = mTransTypeBitmap_1F62;
    }

    public void setmTransType_9C(String mTransType_9C) {
        this.mTransType_9C = mTransType_9C;
    }

    /**
     * Lists every field, one per line, with its value in quotes. An unset field shows as ''. The
     * text includes mExtraTags and any merchant or terminal identifiers that are held.
     */
    @Override
    public String toString() {
        return "CMastercardBean{" +
                "\nmAID_9F06='" + mAID_9F06 + '\'' +
                "\n, mKernelID_1F60 ='" + mKernelID_1F60 + '\'' +
                "\n, mTransType_9C ='" + mTransType_9C + '\'' +
                "\n, mTransTypeBitmap_1F62 ='" + mTransTypeBitmap_1F62 + '\'' +
                "\n, mASI_1F14 ='" + mASI_1F14 + '\'' +
                "\n, mTransCurrencyCode_5F2A ='" + mTransCurrencyCode_5F2A + '\'' +
                "\n, mTransCurrencyExponent_5F36 ='" + mTransCurrencyExponent_5F36 + '\'' +
                "\n, mAcquirerID_9F01 ='" + mAcquirerID_9F01 + '\'' +
                "\n, mAdditionalTerminalCapabilities_9F40 ='" + mAdditionalTerminalCapabilities_9F40 + '\'' +
                "\n, mAppVersionNumber_9F09 ='" + mAppVersionNumber_9F09 + '\'' +
                "\n, mCardDataInputCapability_DF8117 ='" + mCardDataInputCapability_DF8117 + '\'' +
                "\n, mCVMCapability_Required_DF8118 ='" + mCVMCapability_Required_DF8118 + '\'' +
                "\n, mCVMCapability_NotRequired_DF8119 ='" + mCVMCapability_NotRequired_DF8119 + '\'' +
                "\n, mDefaultUDOL_DF811A ='" + mDefaultUDOL_DF811A + '\'' +
                "\n, mIFDSerial_9F1E ='" + mIFDSerial_9F1E + '\'' +
                "\n, mKernelConfiguration_DF811B ='" + mKernelConfiguration_DF811B + '\'' +
                "\n, mMagStripeApplicationVersionNumber_9F6D ='" + mMagStripeApplicationVersionNumber_9F6D + '\'' +
                "\n, mMagStripeCVMCapabilityCVMRequired_DF811E ='" + mMagStripeCVMCapabilityCVMRequired_DF811E + '\'' +
                "\n, mMagStripeCVMCapabilityNoCVMRequired_DF812C ='" + mMagStripeCVMCapabilityNoCVMRequired_DF812C + '\'' +
                "\n, mMaxLifetimeofTornTransactionLogRecord_DF811C ='" + mMaxLifetimeofTornTransactionLogRecord_DF811C + '\'' +
                "\n, mMaxNumberofTornTransactionLogRecords_DF811D ='" + mMaxNumberofTornTransactionLogRecords_DF811D + '\'' +
                "\n, mMerchantCategoryCode_9F15 ='" + mMerchantCategoryCode_9F15 + '\'' +
                "\n, mMerchantID_9F16 ='" + mMerchantID_9F16 + '\'' +
                "\n, mMerchantNameLocation_9F4E ='" + mMerchantNameLocation_9F4E + '\'' +
                "\n, mTerminalFloorLimit_9F1B ='" + mTerminalFloorLimit_9F1B + '\'' +
                "\n, mReaderContactlessFloorLimit_DF8123 ='" + mReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, mNoOndeviceCVMTransactionLimit_DF8124 ='" + mNoOndeviceCVMTransactionLimit_DF8124 + '\'' +
                "\n, mOndeviceCVMTransactionLimit_DF8125 ='" + mOndeviceCVMTransactionLimit_DF8125 + '\'' +
                "\n, mCVMRequiredLimit_DF8126 ='" + mCVMRequiredLimit_DF8126 + '\'' +
                "\n, mSecurityCapability_DF811F ='" + mSecurityCapability_DF811F + '\'' +
                "\n, mTerminalCapabilities_9F33 ='" + mTerminalCapabilities_9F33 + '\'' +
                "\n, mTerminalCountryCode_9F1A ='" + mTerminalCountryCode_9F1A + '\'' +
                "\n, mTerminalID_9F1C ='" + mTerminalID_9F1C + '\'' +
                "\n, mTerminalType_9F35 ='" + mTerminalType_9F35 + '\'' +
                "\n, mTerminalActionCodeDefault_DF8120 ='" + mTerminalActionCodeDefault_DF8120 + '\'' +
                "\n, mTerminalActionCodeDenial_DF8121 ='" + mTerminalActionCodeDenial_DF8121 + '\'' +
                "\n, mTerminalActionCodeOnline_DF8122 ='" + mTerminalActionCodeOnline_DF8122 + '\'' +
                "\n, mKernelID_DF810C ='" + mKernelID_DF810C + '\'' +
                "\n, mExtraTags ='" + mExtraTags + '\'' +
                "\n}";
    }

    /**
     * Builds the outgoing TLV byte array. Each non-empty field is converted to bytes and stored in
     * a map under its tag. TlvUtil.getTlvString then renders the map as hex, mExtraTags is
     * appended, and the combined string is decoded back into bytes. The fields are only read here,
     * so calling this method repeatedly gives the same output for the same state.
     */
    public byte[] toTlvByteArray() {
        // Keyed by tag, so each tag can appear at most once; a second put for the same tag would
        // replace the first. A HashMap keeps no insertion order, so the order of tags in the
        // output is set by how TlvUtil renders the map, not by the order of these blocks.
        Map<ITag, TLV> tlvMap = new HashMap<>();
        // The check compares against "" only, so a null field passes it. For the hex fields,
        // hexToBytes then turns that null into a single zero byte.
        if (!"".equals(mAID_9F06)) {
            ITag tag = PaymentTags.AID_TERMINAL;
            // The value is decoded as hex, so a 9F06 value such as "A000000004" becomes five bytes
            // and not ten ASCII characters.
            byte[] d = hexToBytes(mAID_9F06);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mKernelID_1F60)) {
            ITag tag = PaymentTags.FT_KERNAL_ID;
            byte[] d = hexToBytes(mKernelID_1F60);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTransType_9C)) {
            ITag tag = PaymentTags.TRANSACTION_TYPE;
            byte[] d = hexToBytes(mTransType_9C);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTransTypeBitmap_1F62)) {
            ITag tag = PaymentTags.FT_TRANS_TYPE_BITMAP;
            byte[] d = hexToBytes(mTransTypeBitmap_1F62);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mASI_1F14)) {
            ITag tag = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            byte[] d = hexToBytes(mASI_1F14);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTransCurrencyCode_5F2A)) {
            ITag tag = PaymentTags.TRANSACTION_CURRENCY_CODE;
            byte[] d = hexToBytes(mTransCurrencyCode_5F2A);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTransCurrencyExponent_5F36)) {
            ITag tag = PaymentTags.TRANSACTION_CURRENCY_EXP;
            byte[] d = hexToBytes(mTransCurrencyExponent_5F36);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mAcquirerID_9F01)) {
            ITag tag = PaymentTags.ACQUIRER_IDENTIFIER;
            byte[] d = hexToBytes(mAcquirerID_9F01);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mAdditionalTerminalCapabilities_9F40)) {
            ITag tag = PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES;
            byte[] d = hexToBytes(mAdditionalTerminalCapabilities_9F40);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mAppVersionNumber_9F09)) {
            ITag tag = PaymentTags.APP_VERSION_NUMBER_TERMINAL;
            byte[] d = hexToBytes(mAppVersionNumber_9F09);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mCardDataInputCapability_DF8117)) {
            ITag tag = PaymentTags.CARD_DATA_INPUT_CAPABILITY;
            byte[] d = hexToBytes(mCardDataInputCapability_DF8117);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mCVMCapability_Required_DF8118)) {
            ITag tag = PaymentTags.CMV_CAPABILITY_CMV_REQUIRED;
            byte[] d = hexToBytes(mCVMCapability_Required_DF8118);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mCVMCapability_NotRequired_DF8119)) {
            ITag tag = PaymentTags.CMV_CAPABILITY_NO_CMV_REQUIRED;
            byte[] d = hexToBytes(mCVMCapability_NotRequired_DF8119);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mDefaultUDOL_DF811A)) {
            ITag tag = PaymentTags.DEFAULT_UDOL;
            byte[] d = hexToBytes(mDefaultUDOL_DF811A);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mIFDSerial_9F1E)) {
            ITag tag = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            // Unlike most fields, the serial number is taken as text. getBytes uses the platform
            // default charset, so each character, not each hex pair, becomes a byte.
            byte[] d = mIFDSerial_9F1E.getBytes();
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mKernelConfiguration_DF811B)) {
            ITag tag = PaymentTags.KERNEL_CONFIGURATION;
            byte[] d = hexToBytes(mKernelConfiguration_DF811B);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMagStripeApplicationVersionNumber_9F6D)) {
            ITag tag = PaymentTags.MAG_STRIPE_APP_VERSION_NUMBER_READER;
            byte[] d = hexToBytes(mMagStripeApplicationVersionNumber_9F6D);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMagStripeCVMCapabilityCVMRequired_DF811E)) {
            ITag tag = PaymentTags.MAG_STRIPE_CMV_CAPABILITY_CMV_REQUIRED;
            byte[] d = hexToBytes(mMagStripeCVMCapabilityCVMRequired_DF811E);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMagStripeCVMCapabilityNoCVMRequired_DF812C)) {
            ITag tag = PaymentTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ;
            byte[] d = hexToBytes(mMagStripeCVMCapabilityNoCVMRequired_DF812C);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMaxLifetimeofTornTransactionLogRecord_DF811C)) {
            ITag tag = PaymentTags.MAX_LIFETIME_TORN_TRANSACTION_LOG_REC;
            byte[] d = hexToBytes(mMaxLifetimeofTornTransactionLogRecord_DF811C);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMaxNumberofTornTransactionLogRecords_DF811D)) {
            ITag tag = PaymentTags.MAX_NUMBER_TORN_TRANSACTION_LOG_REC;
            byte[] d = hexToBytes(mMaxNumberofTornTransactionLogRecords_DF811D);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMerchantCategoryCode_9F15)) {
            ITag tag = PaymentTags.MERCHANT_CATEGORY_CODE;
            byte[] d = hexToBytes(mMerchantCategoryCode_9F15);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMerchantID_9F16)) {
            ITag tag = PaymentTags.MERCHANT_IDENTIFIER;
            // The merchant identifier is also encoded as text through getBytes, so the tag's
            // length equals the string's byte length in the default charset.
            byte[] d = mMerchantID_9F16.getBytes();
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mMerchantNameLocation_9F4E)) {
            ITag tag = PaymentTags.MERCHANT_NAME_AND_LOCATION;
            // Name and location are sent as the raw bytes of the text. Any characters outside
            // single-byte range take more than one byte each.
            byte[] d = mMerchantNameLocation_9F4E.getBytes();
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalFloorLimit_9F1B)) {
            ITag tag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            // A limit set through the long overload is twelve digits, so it decodes to six bytes.
            // A value set through the string setter is encoded with whatever width it has.
            byte[] d = hexToBytes(mTerminalFloorLimit_9F1B);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mReaderContactlessFloorLimit_DF8123)) {
            ITag tag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            byte[] d = hexToBytes(mReaderContactlessFloorLimit_DF8123);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mNoOndeviceCVMTransactionLimit_DF8124)) {
            ITag tag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            byte[] d = hexToBytes(mNoOndeviceCVMTransactionLimit_DF8124);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mOndeviceCVMTransactionLimit_DF8125)) {
            ITag tag = PaymentTags.READER_CL_TRANSACTION_LIMIT_CVM;
            byte[] d = hexToBytes(mOndeviceCVMTransactionLimit_DF8125);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mCVMRequiredLimit_DF8126)) {
            ITag tag = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            byte[] d = hexToBytes(mCVMRequiredLimit_DF8126);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mSecurityCapability_DF811F)) {
            ITag tag = PaymentTags.SECURITY_CAPABILITY;
            byte[] d = hexToBytes(mSecurityCapability_DF811F);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalCapabilities_9F33)) {
            ITag tag = PaymentTags.TERMINAL_CAPABILITIES;
            byte[] d = hexToBytes(mTerminalCapabilities_9F33);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalCountryCode_9F1A)) {
            ITag tag = PaymentTags.TERMINAL_COUNTRY_CODE;
            byte[] d = hexToBytes(mTerminalCountryCode_9F1A);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalID_9F1C)) {
            ITag tag = PaymentTags.TERMINAL_IDENTIFICATION;
            // The terminal identification is the fourth and last text-encoded field, and it goes
            // through getBytes like 9F1E, 9F16 and 9F4E.
            byte[] d = mTerminalID_9F1C.getBytes();
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalType_9F35)) {
            ITag tag = PaymentTags.TERMINAL_TYPE;
            byte[] d = hexToBytes(mTerminalType_9F35);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalActionCodeDefault_DF8120)) {
            ITag tag = PaymentTags.TERMINAL_ACTION_CODE_DEFAULT;
            byte[] d = hexToBytes(mTerminalActionCodeDefault_DF8120);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalActionCodeDenial_DF8121)) {
            ITag tag = PaymentTags.TERMINAL_ACTION_CODE_DENIAL;
            byte[] d = hexToBytes(mTerminalActionCodeDenial_DF8121);
            tlvMap.put(tag, new TLV(tag, d));
        }
        if (!"".equals(mTerminalActionCodeOnline_DF8122)) {
            ITag tag = PaymentTags.TERMINAL_ACTION_CODE_ONLINE;
            byte[] d = hexToBytes(mTerminalActionCodeOnline_DF8122);
            tlvMap.put(tag, new TLV(tag, d));
        }
        // Carries the same value as the 1F60 block above whenever one of the kernel-ID setters
        // last wrote them, so both tags appear together with the same bytes.
        if (!"".equals(mKernelID_DF810C)) {
            ITag tag = PaymentTags.KERNEL_ID;
            byte[] d = hexToBytes(mKernelID_DF810C);
            tlvMap.put(tag, new TLV(tag, d));
        }

        // Renders the collected TLVs as one hex string. When no field is set, the map is empty,
        // and only mExtraTags will contribute content.
        String azTrans = TlvUtil.getTlvString(tlvMap);
        // Logs the full hex of the generated TLVs, before the extra tags are appended, at error
        // level under the tag "FTSDK".
        Log.e("FTSDK", "Mastercard azTrans " + azTrans);
        // Appends the extra tags as hex text, then decodes the whole string in one pass. The
        // generated part and mExtraTags therefore end up in the same flat byte array, with nothing
        // marking where one ends and the other begins.
        return hexToBytes(azTrans + mExtraTags);
    }


}
