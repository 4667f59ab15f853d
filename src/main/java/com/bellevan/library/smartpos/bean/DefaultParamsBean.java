/*
 * Keeps one set of terminal and merchant defaults, each as a string stored under the EMV tag that
 * initDefaultParams maps to it, and encodes the set as TLV bytes. Values arrive through the
 * per-field setters or through initDefaultParams, which routes a tag name to the matching setter.
 * toTlvByteArray skips each field that is still empty and converts hex fields to bytes and text
 * fields to their characters. TlvUtil builds a hex string from the collected TLVs, and the private
 * hexToBytes turns that string into the returned array.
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

public class DefaultParamsBean implements Serializable {

    /**
     * Every field starts as the empty string, which toTlvByteArray treats as not set and leaves
     * out. Apart from the four text fields (9F16, 9F4E, 9F1C, 9F1E), each field holds hex digits.
     */
    protected String mTerminalFloorLimit_9F1B = "";
    protected String mTerminalActionCodeDenial_1F05 = "";
    protected String mTerminalActionCodeOnline_1F06 = "";
    protected String mTerminalActionCodeDefault_1F04 = "";

    protected String mTerminalCapabilities_9F33 = "";
    protected String mAdditionalTerminalCapabilities_9F40 = "";

    protected String mAcquirerID_9F01 = "";

    protected String mMerchantCategoryCode_9F15 = "";
    protected String mMerchantID_9F16 = "";
    protected String mMerchantNameLocation_9F4E = "";
    protected String mTerminalID_9F1C = "";

    protected String mTerminalCountryCode_9F1A = "";

    protected String mIFDSerial_9F1E = "";
    protected String mTerminalType_9F35 = "";

    public DefaultParamsBean() {
    }

    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public String getmAdditionalTerminalCapabilities_9F40() {
        return mAdditionalTerminalCapabilities_9F40;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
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

    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    /**
     * Logs every call, value included, then matches the tag case-insensitively, so "9f1b" and
     * "9F1B" both set the floor limit. A tag not listed here is ignored without error. The value
     * is stored exactly as given, with no padding or hex check.
     */
    public void initDefaultParams(String tag, String value) {
        Log.i("initDefaultParams", "initDefaultParams : tag = " + tag + "; value = " + value);

        if (tag.equalsIgnoreCase("9F1B")) {
            // Goes to the String setter, so unlike the Long overload below the value is not
            // zero-padded to 12 digits.
            setmTerminalFloorLimit_9F1B(value);
        } else if (tag.equalsIgnoreCase("1F05")) {
            setmTerminalActionCodeDenial_1F05(value);
        } else if (tag.equalsIgnoreCase("1F06")) {
            setmTerminalActionCodeOnline_1F06(value);
        } else if (tag.equalsIgnoreCase("1F04")) {
            setmTerminalActionCodeDefault_1F04(value);
        } else if (tag.equalsIgnoreCase("9F33")) {
            setmTerminalCapabilities_9F33(value);
        } else if (tag.equalsIgnoreCase("9F40")) {
            setmAdditionalTerminalCapabilities_9F40(value);
        } else if (tag.equalsIgnoreCase("9F01")) {
            setmAcquirerID_9F01(value);
        } else if (tag.equalsIgnoreCase("9F15")) {
            setmMerchantCategoryCode_9F15(value);
        } else if (tag.equalsIgnoreCase("9F16")) {
            setmMerchantID_9F16(value);
        } else if (tag.equalsIgnoreCase("9F4E")) {
            setmMerchantNameLocation_9F4E(value);
        } else if (tag.equalsIgnoreCase("9F1C")) {
            setmTerminalID_9F1C(value);
        } else if (tag.equalsIgnoreCase("9F1A")) {
            setmTerminalCountryCode_9F1A(value);
        } else if (tag.equalsIgnoreCase("9F1E")) {
            setmIFDSerial_9F1E(value);
        } else if (tag.equalsIgnoreCase("9F35")) {
            setmTerminalType_9F35(value);
        }

    }

    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public void setmAdditionalTerminalCapabilities_9F40(String mAdditionalTerminalCapabilities_9F40) {
        this.mAdditionalTerminalCapabilities_9F40 = mAdditionalTerminalCapabilities_9F40;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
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

    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    /**
     * Two beans are equal only when all fourteen fields match by Objects.equals, so two null
     * fields count as equal while an empty string differs from null. The getClass check makes a
     * subclass instance unequal to a plain bean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DefaultParamsBean that = (DefaultParamsBean) o;
        // The double negation reads as "no field differs", that is, every field is equal.
        return !(!Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B)
                || !Objects.equals(mTerminalActionCodeDenial_1F05, that.mTerminalActionCodeDenial_1F05)
                || !Objects.equals(mTerminalActionCodeOnline_1F06, that.mTerminalActionCodeOnline_1F06)
                || !Objects.equals(mTerminalActionCodeDefault_1F04, that.mTerminalActionCodeDefault_1F04)
                || !Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33)
                || !Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40)
                || !Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01)
                || !Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15)
                || !Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16)
                || !Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E)
                || !Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C)
                || !Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A)
                || !Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E)
                || !Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35));
    }

    /**
     * Puts each field on its own line with its name. Values appear as stored, so hex fields show
     * as hex digits.
     */
    @Override
    public String toString() {
        return "DefaultParamsBean{" +
                "\n, mTerminalFloorLimit_9F1B ='" + mTerminalFloorLimit_9F1B + '\'' +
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
                "\n, mTerminalCountryCode_9F1A ='" + mTerminalCountryCode_9F1A + '\'' +
                "\n, mIFDSerial_9F1E ='" + mIFDSerial_9F1E + '\'' +
                "\n, mTerminalType_9F35 ='" + mTerminalType_9F35 + '\'' +
                "\n}";
    }

    /**
     * Collects one TLV per non-empty field into a map keyed by tag, so each tag appears at most
     * once. The order of tags in the output is left to TlvUtil.getTlvString, which receives this
     * HashMap.
     */
    public byte[] toTlvByteArray() {
        Map<ITag, TLV> map = new HashMap<>();
        // Only the empty string is skipped. A null hex field still reaches hexToBytes, which gives
        // a single zero byte as its value.
        if (!"".equals(mTerminalFloorLimit_9F1B)) {
            map.put(PaymentTags.TERMINAL_FLOOR_LIMIT, new TLV(PaymentTags.TERMINAL_FLOOR_LIMIT, hexToBytes(mTerminalFloorLimit_9F1B)));
        }

        if (!"".equals(mTerminalActionCodeDenial_1F05)) {
            map.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL, new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL, hexToBytes(mTerminalActionCodeDenial_1F05)));
        }
        if (!"".equals(mTerminalActionCodeOnline_1F06)) {
            map.put(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE, new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE, hexToBytes(mTerminalActionCodeOnline_1F06)));
        }
        if (!"".equals(mTerminalActionCodeDefault_1F04)) {
            map.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT, new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT, hexToBytes(mTerminalActionCodeDefault_1F04)));
        }


        if (!"".equals(mTerminalCapabilities_9F33)) {
            map.put(PaymentTags.TERMINAL_CAPABILITIES, new TLV(PaymentTags.TERMINAL_CAPABILITIES, hexToBytes(mTerminalCapabilities_9F33)));
        }


        if (!"".equals(mAdditionalTerminalCapabilities_9F40)) {
            map.put(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, new TLV(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, hexToBytes(mAdditionalTerminalCapabilities_9F40)));
        }


        if (!"".equals(mAcquirerID_9F01)) {
            map.put(PaymentTags.ACQUIRER_ID, new TLV(PaymentTags.ACQUIRER_ID, hexToBytes(mAcquirerID_9F01)));
        }


        if (!"".equals(mMerchantCategoryCode_9F15)) {
            map.put(PaymentTags.MERCHANT_CATEGORY_CODE, new TLV(PaymentTags.MERCHANT_CATEGORY_CODE, hexToBytes(mMerchantCategoryCode_9F15)));
        }
        if (!"".equals(mMerchantID_9F16)) {
            // Merchant ID is encoded as text using the platform default charset rather than parsed
            // as hex. Terminal ID, IFD serial and merchant name/location are handled the same way.
            map.put(PaymentTags.MERCHANT_IDENTIFIER, new TLV(PaymentTags.MERCHANT_IDENTIFIER, mMerchantID_9F16.getBytes()));
        }


        if (!"".equals(mTerminalID_9F1C)) {
            map.put(PaymentTags.TERMINAL_IDENTIFICATION, new TLV(PaymentTags.TERMINAL_IDENTIFICATION, mTerminalID_9F1C.getBytes()));
        }
        if (!"".equals(mTerminalCountryCode_9F1A)) {
            map.put(PaymentTags.TERMINAL_COUNTRY_CODE, new TLV(PaymentTags.TERMINAL_COUNTRY_CODE, hexToBytes(mTerminalCountryCode_9F1A)));
        }
        if (!"".equals(mIFDSerial_9F1E)) {
            map.put(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, new TLV(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, mIFDSerial_9F1E.getBytes()));
        }
        if (!"".equals(mTerminalType_9F35)) {
            map.put(PaymentTags.TERMINAL_TYPE, new TLV(PaymentTags.TERMINAL_TYPE, hexToBytes(mTerminalType_9F35)));
        }

        if (!"".equals(mMerchantNameLocation_9F4E)) {
            map.put(PaymentTags.MERCHANT_NAME_AND_LOCATION, new TLV(PaymentTags.MERCHANT_NAME_AND_LOCATION, mMerchantNameLocation_9F4E.getBytes()));
        }

        // getTlvString returns hex text, and hexToBytes packs it into the final array. The log
        // line prints the whole encoded parameter set.
        String S = TlvUtil.getTlvString(map);
        Log.e("FTSDK", "DefaultParams azTrans " + S);
        return hexToBytes(S);
    }

    /**
     * hex String -->  byte[]
     */
    private byte[] hexToBytes(String hexStr) {
        // Packs two hex digits into each byte. A null input gives the one-byte array {0x00}. An
        // odd-length input gets a leading '0', so "1A2" becomes "01A2" and then {0x01, (byte)
        // 0xA2}.
        byte[] in = null;
        if (hexStr == null) {
            in = new byte[1];
            in[0] = (byte) 0x00;
        } else {
            // Padding on the left keeps the low-order digits in place: "5" becomes "05" and so
            // byte 0x05, not 0x50.
            int operat = hexStr.length() % 2;
            if (operat == 1)
                hexStr = "0" + hexStr;

            // Upper-casing lets lowercase letters use the same arithmetic below, because 'a'
            // becomes 'A' before the subtraction.
            hexStr = hexStr.toUpperCase();
            int iLen = hexStr.length();
            int retLen = iLen / 2;
            in = new byte[retLen];
            int iPosIndex = 0;

            for (int i = 0; i < retLen; i++) {
                int inthex1 = hexStr.charAt(iPosIndex++);
                // Characters up to '9' (0x39) are digits and lose '0' (0x30). Anything higher is
                // read as a letter, so 'A' (0x41) gives 0x41 - 0x41 + 10 = 10.
                if (inthex1 <= 0x39) {
                    inthex1 -= 0x30;
                } else {
                    inthex1 -= 0x41;
                    inthex1 += 0x0a;
                }
                // The first digit of each pair becomes the high nibble. For "A2", 10 << 4 gives
                // 0xA0, and OR with 2 gives 0xA2.
                inthex1 = (inthex1 << 4);
                int inthex2 = hexStr.charAt(iPosIndex++);
                if (inthex2 <= 0x39) {
                    inthex2 -= 0x30;
                } else {
                    inthex2 -= 0x41;
                    inthex2 += 0x0a;
                }
                in[i] = (byte) (inthex1 | inthex2);
            }
        }
        return in;
    }


    /**
     * Stores the floor limit as exactly 12 decimal digits, left-padded with zeros, so 5000 becomes
     * "000000005000". toTlvByteArray later packs this two digits per byte, sending 00 00 00 00 50
     * 00. If the value's decimal text is longer than 12 characters, it is ignored and the previous
     * value is kept.
     */
    public void setmTerminalFloorLimit_9F1B(Long str) {
        String s = String.valueOf(str);
        if (s.length() > 12) {
            return;
        }
        // len is the number of leading zeros still needed. It is zero when the text already has 12
        // characters.
        int len = 12 - s.length();
        String s0 = "";
        for (int i = 0; i < len; i++) {
            s0 = s0 + "0";
        }
        mTerminalFloorLimit_9F1B = s0 + s;
    }

}
