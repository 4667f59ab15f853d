/*
 * Holds contactless Visa kernel parameters as strings named after their EMV tags, and packs them
 * into one TLV byte array. Callers fill it through the setters, or through initCVisaBean, which
 * routes a tag name to the matching setter. The long overloads turn amounts into 12-digit
 * zero-padded strings. toTlvByteArray wraps each non-empty field in a TLV under its PaymentTags
 * constant, asks TlvUtil for one hex string, appends mExtraTags and decodes the whole string with
 * hexToBytes. equals compares every field, so two beans are equal when they would hold the same
 * configuration.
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

public class CVisaBean implements Serializable {
    /**
     * Every field except mIFDSerial_9F1E and mMerchantNameLocation_9F4E is read as hex digits when
     * serialized. The empty string means "not configured", and toTlvByteArray leaves such a field
     * out.
     */
    protected String mAID_9F06 = "";
    protected String mKernelID_1F60 = "";
    protected String mASI_1F14 = "";
    protected String mTransType_9C = "";
    protected String TerminalFloorLimit_9F1B = "";
    protected String mExtendedSelectionSupportFlag_1F38 = "";
    protected String mAcquirerID_9F01 = "";
    protected String mTerminalCountryCode_9F1A = "";
    protected String mTransCurrencyCode_5F2A = "";
    protected String mTransCurrencyExponent_5F36 = "";
    protected String mReaderContactlessFloorLimit_DF8123 = "";
    protected String mReaderContactlessTransactionLimit_DF8124 = "";
    protected String mCVMRequiredLimit_DF8126 = "";
    protected String mTransTypeBitmap_1F62 = "";
    protected String mZeroAmountAllowed_1F33 = "";
    protected String mStatusCheck_1F32 = "";
    protected String mOnlineOptionOnZeroAmount_1F34 = "";
    protected String mTerminalTransactionQualifier_9F66 = "";
    /**
     * Unlike the hex fields, this value is plain text, and toTlvByteArray encodes it with getBytes
     * instead of hex-decoding it.
     */
    protected String mIFDSerial_9F1E = "";
    protected String mTerminalType_9F35 = "";
    /**
     * Text field serialized through getBytes like mIFDSerial_9F1E, so its bytes are the characters
     * themselves.
     */
    protected String mMerchantNameLocation_9F4E = "";
    /**
     * Raw hex appended after the generated TLV stream, so it must already hold encoded
     * tag-length-value data. Because hexToBytes pads at the front, an odd total length adds a zero
     * nibble before every byte of the stream.
     */
    protected String mExtraTags = "";

    public CVisaBean() {
    }

    /**
     * Sets only the AID; every other field stays empty and is omitted from toTlvByteArray until
     * set.
     */
    public CVisaBean(String mPiccApplicationID_9F06) {
        mAID_9F06 = mPiccApplicationID_9F06;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    /**
     * Stored exactly as given, with no padding or length check, unlike the long overload.
     */
    public void setTerminalFloorLimit_9F1B(String value) {
        TerminalFloorLimit_9F1B = value;
    }

    // Left-pads the amount with zeros to 12 digits; values longer than 12 digits are ignored.
    public void setTerminalFloorLimit_9F1B(long value) {
        // Worked example: 5000 gives "5000" (4 digits), so 8 zeros are added, giving
        // "000000005000", which hexToBytes later turns into 6 bytes 00 00 00 00 50 00.
        String valueStr = String.valueOf(value);
        // A value of more than 12 digits, such as any long of 13 digits or more, leaves the field
        // unchanged with no error.
        if (valueStr.length() > 12) {
            return;
        }
        int blankLength = 12 - valueStr.length();
        String blank = "";
        for (int i = 0; i < blankLength; i++) {
            blank += "0";
        }
        TerminalFloorLimit_9F1B = blank + valueStr;
    }

    public String getmAID_9F06() {
        return mAID_9F06;
    }

    public void setmAID_9F06(String mPiccApplicationID_9F06) {
        mAID_9F06 = mPiccApplicationID_9F06;
    }

    public String getmKernelID_1F60() {
        return mKernelID_1F60;
    }

    public void setmKernelID_1F60(String mKernelID_1F60) {
        this.mKernelID_1F60 = mKernelID_1F60;
    }

    public String getmASI_1F14() {
        return mASI_1F14;
    }

    public void setmASI_1F14(String mASI_1F14) {
        this.mASI_1F14 = mASI_1F14;
    }

    public String getmTransType_9C() {
        return mTransType_9C;
    }

    public void setmTransType_9C(String mTransType_9C) {
        this.mTransType_9C = mTransType_9C;
    }

    public String getmExtendedSelectionSupportFlag_1F38() {
        return mExtendedSelectionSupportFlag_1F38;
    }

    public void setmExtendedSelectionSupportFlag_1F38(String mExtendedSelectionSupportFlag_1F38) {
        this.mExtendedSelectionSupportFlag_1F38 = mExtendedSelectionSupportFlag_1F38;
    }

    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public String getmReaderContactlessFloorLimit_DF8123() {
        return mReaderContactlessFloorLimit_DF8123;
    }

    public void setmReaderContactlessFloorLimit_DF8123(String mReaderContactlessFloorLimit_DF8123) {
        this.mReaderContactlessFloorLimit_DF8123 = mReaderContactlessFloorLimit_DF8123;
    }

    public String getmReaderContactlessTransactionLimit_DF8124() {
        return mReaderContactlessTransactionLimit_DF8124;
    }

    /**
     * Same 12-digit left padding as setTerminalFloorLimit_9F1B(long): 100 becomes "000000000100".
     * Values over 12 digits are dropped silently and the field keeps its previous value.
     */
    public void setmReaderContactlessFloorLimit_DF8123(long value) {
        String valueStr = String.valueOf(value);
        if (valueStr.length() > 12) {
            return;
        }
        int blankLength = 12 - valueStr.length();
        String blank = "";
        for (int i = 0; i < blankLength; i++) {
            blank += "0";
        }
        mReaderContactlessFloorLimit_DF8123 = blank + valueStr;
    }

    public void setmReaderContactlessTransactionLimit_DF8124(String mReaderContactlessTransactionLimit_DF8124) {
        this.mReaderContactlessTransactionLimit_DF8124 = mReaderContactlessTransactionLimit_DF8124;
    }

    /**
     * Pads to 12 digits like the other amount setters, e.g. 25000 becomes "000000025000". Longer
     * values leave the previous transaction limit in place.
     */
    public void setmReaderContactlessTransactionLimit_DF8124(long value) {
        String valueStr = String.valueOf(value);
        if (valueStr.length() > 12) {
            return;
        }
        int blankLength = 12 - valueStr.length();
        String blank = "";
        for (int i = 0; i < blankLength; i++) {
            blank += "0";
        }
        mReaderContactlessTransactionLimit_DF8124 = blank + valueStr;
    }

    public String getmCVMRequiredLimit_DF8126() {
        return mCVMRequiredLimit_DF8126;
    }

    public void setmCVMRequiredLimit_DF8126(String mCVMRequiredLimit_DF8126) {
        this.mCVMRequiredLimit_DF8126 = mCVMRequiredLimit_DF8126;
    }

    /**
     * Zero-padded to 12 digits in the same way; 0 becomes "000000000000", which is still
     * non-empty, so toTlvByteArray still emits the tag.
     */
    public void setmCVMRequiredLimit_DF8126(long value) {
        String valueStr = String.valueOf(value);
        if (valueStr.length() > 12) {
            return;
        }
        int blankLength = 12 - valueStr.length();
        String blank = "";
        for (int i = 0; i < blankLength; i++) {
            blank += "0";
        }
        mCVMRequiredLimit_DF8126 = blank + valueStr;
    }

    public String getmTransTypeBitmap_1F62() {
        return mTransTypeBitmap_1F62;
    }

    public void setmTransTypeBitmap_1F62(String mTransTypeBitmap_1F62) {
        this.mTransTypeBitmap_1F62 = mTransTypeBitmap_1F62;
    }

    /**
     * Takes a comma-separated list and lets BytesUtils.parseTypes build the 1F62 string,
     * overwriting whatever bitmap was set before. setmTransTypeBitmap_1F62 stores a prepared value
     * instead.
     */
    public void setTransTypeGroup_1F62(String types) {
        this.mTransTypeBitmap_1F62 = BytesUtils.parseTypes(types, ",");
    }

    public String getmZeroAmountAllowed_1F33() {
        return mZeroAmountAllowed_1F33;
    }

    public void setmZeroAmountAllowed_1F33(String mZeroAmountAllowed_1F33) {
        this.mZeroAmountAllowed_1F33 = mZeroAmountAllowed_1F33;
    }

    public String getmStatusCheck_1F32() {
        return mStatusCheck_1F32;
    }

    public void setmStatusCheck_1F32(String mStatusCheck_1F32) {
        this.mStatusCheck_1F32 = mStatusCheck_1F32;
    }

    public String getmOnlineOptionOnZeroAmount_1F34() {
        return mOnlineOptionOnZeroAmount_1F34;
    }

    public void setmOnlineOptionOnZeroAmount_1F34(String mOnlineOptionOnZeroAmount_1F34) {
        this.mOnlineOptionOnZeroAmount_1F34 = mOnlineOptionOnZeroAmount_1F34;
    }

    public String getmTerminalTransactionQualifier_9F66() {
        return mTerminalTransactionQualifier_9F66;
    }

    public void setmTerminalTransactionQualifier_9F66(String mTerminalTransactionQualifier_9F66) {
        this.mTerminalTransactionQualifier_9F66 = mTerminalTransactionQualifier_9F66;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    public String getmMerchantNameLocation_9F4E() {
        return mMerchantNameLocation_9F4E;
    }

    public void setmMerchantNameLocation_9F4E(String mMerchantNameLocation_9F4E) {
        this.mMerchantNameLocation_9F4E = mMerchantNameLocation_9F4E;
    }

    public String getmExtraTags() {
        return mExtraTags;
    }

    public void setmExtraTags(String mExtraTags) {
        this.mExtraTags = mExtraTags;
    }

    /**
     * Matches the key without regard to case, so "df8123" and "DF8123" act the same. A key that
     * matches none of the branches is ignored, and a null key throws NullPointerException. Amount
     * tags go through the String setters, so values are stored unpadded. mExtraTags cannot be set
     * here.
     */
    public void initCVisaBean(String key, String value) {
        if (key.equalsIgnoreCase("9F06")) {
            setmAID_9F06(value);
        } else if (key.equalsIgnoreCase("1F60")) {
            setmKernelID_1F60(value);
        } else if (key.equalsIgnoreCase("1F14")) {
            setmASI_1F14(value);
        } else if (key.equalsIgnoreCase("9C")) {
            setmTransType_9C(value);
        } else if (key.equalsIgnoreCase("1F62")) {
            setmTransTypeBitmap_1F62(value);
        } else if (key.equalsIgnoreCase("1F32")) {
            setmStatusCheck_1F32(value);
        } else if (key.equalsIgnoreCase("1F33")) {
            setmZeroAmountAllowed_1F33(value);
        } else if (key.equalsIgnoreCase("1F34")) {
            setmOnlineOptionOnZeroAmount_1F34(value);
        } else if (key.equalsIgnoreCase("9F66")) {
            setmTerminalTransactionQualifier_9F66(value);
        } else if (key.equalsIgnoreCase("5F2A")) {
            setmTransCurrencyCode_5F2A(value);
        } else if (key.equalsIgnoreCase("5F36")) {
            setmTransCurrencyExponent_5F36(value);
        } else if (key.equalsIgnoreCase("9F01")) {
            setmAcquirerID_9F01(value);
        } else if (key.equalsIgnoreCase("9F1E")) {
            setmIFDSerial_9F1E(value);
        } else if (key.equalsIgnoreCase("9F35")) {
            setmTerminalType_9F35(value);
        } else if (key.equalsIgnoreCase("9F1B")) {
            // Resolves to the String overload, so a numeric string such as "5000" is kept as four
            // digits, not padded to twelve.
            setTerminalFloorLimit_9F1B(value);
        } else if (key.equalsIgnoreCase("DF8123")) {
            setmReaderContactlessFloorLimit_DF8123(value);
        } else if (key.equalsIgnoreCase("DF8124")) {
            setmReaderContactlessTransactionLimit_DF8124(value);
        } else if (key.equalsIgnoreCase("DF8126")) {
            setmCVMRequiredLimit_DF8126(value);
        } else if (key.equalsIgnoreCase("1F38")) {
            setmExtendedSelectionSupportFlag_1F38(value);
        } else if (key.equalsIgnoreCase("9F1A")) {
            setmTerminalCountryCode_9F1A(value);
        } else if (key.equalsIgnoreCase("9F4E")) {
            setmMerchantNameLocation_9F4E(value);
        }
    }

    @Override
    public String toString() {
        // Prints every field, mExtraTags included, one per line in the same order that equals
        // compares them.
        return "CVisaBean{\n" +
                "mAID_9F06='" + mAID_9F06 + '\'' + "\n" +
                ", mKernelID_1F60 ='" + mKernelID_1F60 + '\'' + "\n" +
                ", mASI_1F14 =='" + mASI_1F14 + '\'' + "\n" +
                ", mTransType_9C ='" + mTransType_9C + '\'' + "\n" +
                ", mTransTypeBitmap_1F62 ='" + mTransTypeBitmap_1F62 + '\'' + "\n" +
                ", mStatusCheck_1F32 ='" + mStatusCheck_1F32 + '\'' + "\n" +
                ", mZeroAmountAllowed_1F33 ='" + mZeroAmountAllowed_1F33 + '\'' + "\n" +
                ", mOnlineOptionOnZeroAmount_1F34 ='" + mOnlineOptionOnZeroAmount_1F34 + '\'' + "\n" +
                ", mTerminalTransactionQualifier_9F66 ='" + mTerminalTransactionQualifier_9F66 + '\'' + "\n" +
                ", mTransCurrencyCode_5F2A ='" + mTransCurrencyCode_5F2A + '\'' + "\n" +
                ", mTransCurrencyExponent_5F36 ='" + mTransCurrencyExponent_5F36 + '\'' + "\n" +
                ", mAcquirerID_9F01 ='" + mAcquirerID_9F01 + '\'' + "\n" +
                ", mIFDSerial_9F1E ='" + mIFDSerial_9F1E + '\'' + "\n" +
                ", mTerminalType_9F35 ='" + mTerminalType_9F35 + '\'' + "\n" +
                ", TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' + "\n" +
                ", mReaderContactlessFloorLimit_DF8123 ='" + mReaderContactlessFloorLimit_DF8123 + '\'' + "\n" +
                ", mCVMRequiredLimit_DF8126 ='" + mCVMRequiredLimit_DF8126 + '\'' + "\n" +
                ", mReaderContactlessTransactionLimit_DF8124 ='" + mReaderContactlessTransactionLimit_DF8124 + '\'' + "\n" +
                ", mExtendedSelectionSupportFlag_1F38 ='" + mExtendedSelectionSupportFlag_1F38 + '\'' + "\n" +
                ", mTerminalCountryCode_9F1A ='" + mTerminalCountryCode_9F1A + '\'' + "\n" +
                ", mMerchantNameLocation_9F4E ='" + mMerchantNameLocation_9F4E + '\'' + "\n" +
                ", mExtraTags ='" + mExtraTags + '\'' + "\n" +
                '}';
    }

    public byte[] toTlvByteArray() {
        // Keyed by tag, so each of the 21 field blocks below adds its own entry and no tag is
        // written twice.
        Map<ITag, TLV> map = new HashMap<>();
        // "".equals(null) is false, so a field set to null is not skipped here. The field is
        // passed on, and hexToBytes turns null into a single zero byte.
        if (!"".equals(mAID_9F06)) {
            ITag iTag = PaymentTags.AID_TERMINAL;
            byte[] value = hexToBytes(mAID_9F06);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mKernelID_1F60)) {
            ITag iTag = PaymentTags.FT_KERNAL_ID;
            byte[] value = hexToBytes(mKernelID_1F60);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mASI_1F14)) {
            ITag iTag = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            byte[] value = hexToBytes(mASI_1F14);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTransType_9C)) {
            ITag iTag = PaymentTags.TRANSACTION_TYPE;
            byte[] value = hexToBytes(mTransType_9C);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTransTypeBitmap_1F62)) {
            ITag iTag = PaymentTags.FT_TRANS_TYPE_BITMAP;
            byte[] value = hexToBytes(mTransTypeBitmap_1F62);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mStatusCheck_1F32)) {
            ITag iTag = PaymentTags.FT_STATUS_CHECK_SUPPORT;
            byte[] value = hexToBytes(mStatusCheck_1F32);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mZeroAmountAllowed_1F33)) {
            ITag iTag = PaymentTags.FT_ZERO_AMOUNT_ALLOWED;
            byte[] value = hexToBytes(mZeroAmountAllowed_1F33);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mOnlineOptionOnZeroAmount_1F34)) {
            ITag iTag = PaymentTags.FT_ONLINE_OPTION_ON_ZERO_AMOUNT;
            byte[] value = hexToBytes(mOnlineOptionOnZeroAmount_1F34);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTerminalTransactionQualifier_9F66)) {
            ITag iTag = PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS;
            byte[] value = hexToBytes(mTerminalTransactionQualifier_9F66);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTransCurrencyCode_5F2A)) {
            ITag iTag = PaymentTags.TRANSACTION_CURRENCY_CODE;
            byte[] value = hexToBytes(mTransCurrencyCode_5F2A);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTransCurrencyExponent_5F36)) {
            ITag iTag = PaymentTags.TRANSACTION_CURRENCY_EXP;
            byte[] value = hexToBytes(mTransCurrencyExponent_5F36);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mAcquirerID_9F01)) {
            ITag iTag = PaymentTags.ACQUIRER_IDENTIFIER;
            byte[] value = hexToBytes(mAcquirerID_9F01);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mIFDSerial_9F1E)) {
            ITag iTag = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            // getBytes uses the platform default charset, so the value bytes are the serial
            // number's characters, not hex-decoded digits.
            byte[] value = mIFDSerial_9F1E.getBytes();
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTerminalType_9F35)) {
            ITag iTag = PaymentTags.TERMINAL_TYPE;
            byte[] value = hexToBytes(mTerminalType_9F35);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            ITag iTag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            // A floor limit set through the long overload is 12 digits, so it decodes to 6 bytes.
            // One set through the String overload decodes to however many bytes its digits give.
            byte[] value = hexToBytes(TerminalFloorLimit_9F1B);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mReaderContactlessFloorLimit_DF8123)) {
            ITag iTag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            byte[] value = hexToBytes(mReaderContactlessFloorLimit_DF8123);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mReaderContactlessTransactionLimit_DF8124)) {
            ITag iTag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            byte[] value = hexToBytes(mReaderContactlessTransactionLimit_DF8124);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mCVMRequiredLimit_DF8126)) {
            ITag iTag = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            byte[] value = hexToBytes(mCVMRequiredLimit_DF8126);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mExtendedSelectionSupportFlag_1F38)) {
            ITag iTag = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG;
            byte[] value = hexToBytes(mExtendedSelectionSupportFlag_1F38);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mTerminalCountryCode_9F1A)) {
            ITag iTag = PaymentTags.TERMINAL_COUNTRY_CODE;
            byte[] value = hexToBytes(mTerminalCountryCode_9F1A);
            map.put(iTag, new TLV(iTag, value));
        }
        if (!"".equals(mMerchantNameLocation_9F4E)) {
            ITag iTag = PaymentTags.MERCHANT_NAME_AND_LOCATION;
            // Encoded from text like 9F1E; a name containing non-ASCII characters depends on the
            // default charset for its byte count.
            byte[] value = mMerchantNameLocation_9F4E.getBytes();
            map.put(iTag, new TLV(iTag, value));
        }

        // The TLVs are joined into one hex string, which is also what the log line prints. Only
        // the map entries appear in it; mExtraTags is added afterwards.
        String tlvString = TlvUtil.getTlvString(map);
        Log.e("FTSDK","Visa azTrans "+tlvString);
        // Appending before decoding means the extra tags follow the generated TLVs in the output.
        // Both parts pass through one hexToBytes call, so their combined length decides whether a
        // leading zero nibble is added.
        return hexToBytes(tlvString + mExtraTags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so an instance of a subclass never equals
        // a plain CVisaBean, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        CVisaBean cVisaBean = (CVisaBean) o;
        // Objects.equals handles null fields on either side, and the strings are compared exactly,
        // so "00" and "0000" differ even though they might encode the same amount.
        return Objects.equals(mAID_9F06, cVisaBean.mAID_9F06) &&
                Objects.equals(mKernelID_1F60, cVisaBean.mKernelID_1F60) &&
                Objects.equals(mASI_1F14, cVisaBean.mASI_1F14) &&
                Objects.equals(mTransType_9C, cVisaBean.mTransType_9C) &&
                Objects.equals(mTransTypeBitmap_1F62, cVisaBean.mTransTypeBitmap_1F62) &&
                Objects.equals(mStatusCheck_1F32, cVisaBean.mStatusCheck_1F32) &&
                Objects.equals(mZeroAmountAllowed_1F33, cVisaBean.mZeroAmountAllowed_1F33) &&
                Objects.equals(mOnlineOptionOnZeroAmount_1F34, cVisaBean.mOnlineOptionOnZeroAmount_1F34) &&
                Objects.equals(mTerminalTransactionQualifier_9F66, cVisaBean.mTerminalTransactionQualifier_9F66) &&
                Objects.equals(mTransCurrencyCode_5F2A, cVisaBean.mTransCurrencyCode_5F2A) &&
                Objects.equals(mTransCurrencyExponent_5F36, cVisaBean.mTransCurrencyExponent_5F36) &&
                Objects.equals(mAcquirerID_9F01, cVisaBean.mAcquirerID_9F01) &&
                Objects.equals(mIFDSerial_9F1E, cVisaBean.mIFDSerial_9F1E) &&
                Objects.equals(mTerminalType_9F35, cVisaBean.mTerminalType_9F35) &&
                Objects.equals(TerminalFloorLimit_9F1B, cVisaBean.TerminalFloorLimit_9F1B) &&
                Objects.equals(mReaderContactlessFloorLimit_DF8123, cVisaBean.mReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(mCVMRequiredLimit_DF8126, cVisaBean.mCVMRequiredLimit_DF8126) &&
                Objects.equals(mReaderContactlessTransactionLimit_DF8124, cVisaBean.mReaderContactlessTransactionLimit_DF8124) &&
                Objects.equals(mExtendedSelectionSupportFlag_1F38, cVisaBean.mExtendedSelectionSupportFlag_1F38) &&
                Objects.equals(mTerminalCountryCode_9F1A, cVisaBean.mTerminalCountryCode_9F1A) &&
                Objects.equals(mMerchantNameLocation_9F4E, cVisaBean.mMerchantNameLocation_9F4E) &&
                Objects.equals(mExtraTags, cVisaBean.mExtraTags);
    }

    /**
     * Decodes two hex characters per byte, high nibble first. Besides decoding single field
     * values, it decodes the full TLV stream in toTlvByteArray.
     */
    private byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            // A null input does not fail; it yields one zero byte, so a null field still produces
            // a TLV of value 00.
            return new byte[]{0};
        }
        // Odd-length input is padded with a leading zero
        if (hexString.length() % 2 == 1) {
            // Example: "123" becomes "0123" and decodes to the two bytes 0x01 0x23, so the padding
            // goes on the most significant side.
            hexString = "0" + hexString;
        }
        // Uppercasing lets the letter branch below subtract 'A' for both "a" to "f" and "A" to
        // "F".
        hexString = hexString.toUpperCase();

        int hexLength = hexString.length();
        // The length is even here, so the integer division leaves no character unused.
        int byteLength = hexLength / 2;
        byte[] bytes = new byte[byteLength];
        int cur = 0;
        for (int i = 0; i < byteLength; i++) {
            int high = hexString.charAt(cur++);

            // Digits map through '0' and letters through 'A' plus 10. Example: 'F' is 70, so 70 -
            // 65 + 10 = 15.
            if (high <= '9') {
                high -= '0';
            } else {
                high -= 'A';
                high += 10;
            }
            // Shifts the first character's value into the upper four bits. For "1F", 1 becomes 16
            // and low is 15, giving 31, which is 0x1F.
            high <<= 4;
            int low = hexString.charAt(cur++);
            if (low <= '9') {
                low -= '0';
            } else {
                low -= 'A';
                low += 10;
            }
            // high | low ranges from 0 to 255, and the cast keeps the low 8 bits, so "FF" is
            // stored as the signed byte -1.
            bytes[i] = (byte) (high | low);
        }
        return bytes;
    }
}
