/*
 * Holds one payment application's terminal configuration as hex strings keyed by EMV-style tag
 * numbers, and turns it into a single TLV byte array. Values come in through the String setters,
 * through the long-valued limit setters that zero-pad to 12 digits, or through initCUnionPayBean,
 * which routes a tag name to its setter. toTlvByteArray gathers every non-empty field into a
 * tag-to-TLV map and asks TlvUtil for its hex string. It then appends ExtraTags unchanged and
 * hex-decodes the result. Every field starts as the empty string, and that empty value is what
 * marks a tag as absent at encoding time.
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
 * Serializable so that CUnionPayMap can store beans through Java object serialization. Every field
 * is a String, so the serialized state is just these texts.
 */
public class CUnionPayBean implements Serializable {
    /**
     * Application identifier, which the one-argument constructor also sets. Like every field here,
     * the empty default means toTlvByteArray leaves the tag out.
     */
    protected String AID_9F06 = "";

    // Application
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeBitmap_1F62 = "";
    protected String KernelID_1F60 = "";

    //Terminal
    protected String AcquirerID_9F01 = "";
    protected String IFDSerial_9F1E = "";
    protected String AppVersionNumber_9F09 = "";
    protected String TerminalType_9F35 = "";
    protected String StatusCheck_1F32 = "";
    protected String ZeroAmountAllowed_1F33 = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String TerminalTransactionQualifier_9F66 = "";
    protected String TerminalFloorLimit_9F1B = "";
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String ExtendedSelectionSupportFlag_1F38 = "";

    /**
     * Hex text of already encoded TLV data, appended verbatim after the generated TLVs. It must
     * hold complete tag-length-value triples in hex with an even number of digits. With an odd
     * count, hexToBytes prepends a '0' to the whole combined string and every byte shifts.
     */
    protected String ExtraTags = "";//Other tags


    /**
     * Compares all 19 fields, ExtraTags included, and needs the exact same runtime class, so an
     * instance of a subclass never equals a plain CUnionPayBean with the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CUnionPayBean azBean = (CUnionPayBean) o;
        return Objects.equals(AID_9F06, azBean.AID_9F06) &&
                Objects.equals(ASI_1F14, azBean.ASI_1F14) &&
                Objects.equals(TransType_9C, azBean.TransType_9C) &&
                Objects.equals(TransTypeBitmap_1F62, azBean.TransTypeBitmap_1F62) &&
                Objects.equals(KernelID_1F60, azBean.KernelID_1F60) &&
                Objects.equals(AcquirerID_9F01, azBean.AcquirerID_9F01) &&
                Objects.equals(IFDSerial_9F1E, azBean.IFDSerial_9F1E) &&
                Objects.equals(AppVersionNumber_9F09, azBean.AppVersionNumber_9F09) &&
                Objects.equals(TerminalType_9F35, azBean.TerminalType_9F35) &&
                Objects.equals(StatusCheck_1F32, azBean.StatusCheck_1F32) &&
                Objects.equals(ZeroAmountAllowed_1F33, azBean.ZeroAmountAllowed_1F33) &&
                Objects.equals(TransCurrencyCode_5F2A, azBean.TransCurrencyCode_5F2A) &&
                Objects.equals(TerminalTransactionQualifier_9F66, azBean.TerminalTransactionQualifier_9F66) &&
                Objects.equals(TerminalFloorLimit_9F1B, azBean.TerminalFloorLimit_9F1B) &&
                Objects.equals(ReaderContactlessFloorLimit_DF8123, azBean.ReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(CVMRequiredLimit_DF8126, azBean.CVMRequiredLimit_DF8126) &&
                Objects.equals(ReaderContactlessTransactionLimit_DF8124, azBean.ReaderContactlessTransactionLimit_DF8124) &&
                Objects.equals(ExtendedSelectionSupportFlag_1F38, azBean.ExtendedSelectionSupportFlag_1F38) &&
                Objects.equals(ExtraTags, azBean.ExtraTags);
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

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public String getStatusCheck_1F32() {
        return StatusCheck_1F32;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public String getTerminalTransactionQualifier_9F66() {
        return TerminalTransactionQualifier_9F66;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    public String getTransTypeBitmap_1F62() {
        return TransTypeBitmap_1F62;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    /**
     * Leaves every field empty, so toTlvByteArray encodes nothing from the fields until setters
     * run.
     */
    public CUnionPayBean() {
    }
    /**
     * Routes one tag name and its hex value to the matching setter. The name is compared ignoring
     * case, so "9f06" and "9F06" both reach setAID_9F06. Names that match no branch are ignored
     * without error, ExtraTags cannot be set here, and the kernel ID field is filled from the name
     * "1F55". A null name throws NullPointerException on the first comparison, while a null value
     * is stored as it is.
     */
    public void initCUnionPayBean(String name, String strValue) {
        if (name.equalsIgnoreCase("1F14")) {
            // 0x1F14
            setASI_1F14(strValue);
        } else if (name.equalsIgnoreCase("9C")) {
            // 0x9C
            setTransType_9C(strValue);
        } else if (name.equalsIgnoreCase("1F62")) {
            // 0x1F62
            setTransTypeBitmap_1F62(strValue);
        } else if (name.equalsIgnoreCase("1F55")) {
            // 0x1F55
            setKernelID_1F60(strValue);
        } else if (name.equalsIgnoreCase("9F01")) {
            // 0x9F01
            setAcquirerID_9F01(strValue);
        } else if (name.equalsIgnoreCase("9F06")) {
            // 0x9F06
            setAID_9F06(strValue);
        } else if (name.equalsIgnoreCase("9F1E")) {
            // 0x9F1E
            setIFDSerial_9F1E(strValue);
        } else if (name.equalsIgnoreCase("9F09")) {
            // 0x9F09
            setAppVersionNumber_9F09(strValue);
        } else if (name.equalsIgnoreCase("9F35")) {
            // 0x9F35
            setTerminalType_9F35(strValue);
        } else if (name.equalsIgnoreCase("1F32")) {
            // 0x1F32
            setStatusCheck_1F32(strValue);
        } else if (name.equalsIgnoreCase("1F33")) {
            // 0x1F33
            setZeroAmountAllowed_1F33(strValue);
        } else if (name.equalsIgnoreCase("5F2A")) {
            // 0x5F2A
            setTransCurrencyCode_5F2A(strValue);
        } else if (name.equalsIgnoreCase("9F66")) {
            // 0x9F66
            setTerminalTransactionQualifier_9F66(strValue);
        } else if (name.equalsIgnoreCase("9F1B")) {
            // 0x9F1B
            setTerminalFloorLimit_9F1B(strValue);
        } else if (name.equalsIgnoreCase("DF8123")) {
            // 0xDF8123
            setReaderContactlessFloorLimit_DF8123(strValue);
        } else if (name.equalsIgnoreCase("DF8126")) {
            // 0xDF8126
            setCVMRequiredLimit_DF8126(strValue);
        } else if (name.equalsIgnoreCase("DF8124")) {
            // 0xDF8124
            setReaderContactlessTransactionLimit_DF8124(strValue);
        } else if (name.equalsIgnoreCase("1F38")) {
            // 0x1F38
            setExtendedSelectionSupportFlag_1F38(strValue);
        }
    }

    /**
     * The String setters store their argument untouched, with no hex or length check. The value is
     * only decoded later, in toTlvByteArray.
     */
    public void setAID_9F06(String aID_9F06) {
        AID_9F06 = aID_9F06;
    }

    public void setASI_1F14(String aSI_1F14) {
        ASI_1F14 = aSI_1F14;
    }

    public void setAcquirerID_9F01(String acquirerID_9F01) {
        AcquirerID_9F01 = acquirerID_9F01;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    public void setCVMRequiredLimit_DF8126(String cVMRequiredLimit_DF8126) {
        CVMRequiredLimit_DF8126 = cVMRequiredLimit_DF8126;
    }

    public void setExtendedSelectionSupportFlag_1F38(String extendedSelectionSupportFlag_1F38) {
        ExtendedSelectionSupportFlag_1F38 = extendedSelectionSupportFlag_1F38;
    }

    public void setExtraTags(String extraTaglist) {
        ExtraTags = extraTaglist;
    }

    public void setIFDSerial_9F1E(String iFDSerial_9F1E) {
        IFDSerial_9F1E = iFDSerial_9F1E;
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

    public void setStatusCheck_1F32(String statusCheck_1F32) {
        StatusCheck_1F32 = statusCheck_1F32;
    }

    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit_9F1B) {
        TerminalFloorLimit_9F1B = terminalFloorLimit_9F1B;
    }

    public void setTerminalTransactionQualifier_9F66(String terminalTransactionQualifier_9F66) {
        TerminalTransactionQualifier_9F66 = terminalTransactionQualifier_9F66;
    }

    public void setTerminalType_9F35(String terminalType_9F35) {
        TerminalType_9F35 = terminalType_9F35;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public void setTransTypeBitmap_1F62(String transTypeBitmap_1F62) {
        TransTypeBitmap_1F62 = transTypeBitmap_1F62;
    }

    /**
     * Replaces the bitmap with whatever BytesUtils.parseTypes builds from a comma-separated list.
     * The plain setter above stores its argument as given.
     */
    public void setTransTypeGroup_1F62(String str) {
        TransTypeBitmap_1F62 = BytesUtils.parseTypes(str, ",");
    }

    public void setTransType_9C(String transType_9C) {
        TransType_9C = transType_9C;
    }

    public void setZeroAmountAllowed_1F33(String zeroAmountAllowed_1F33) {
        ZeroAmountAllowed_1F33 = zeroAmountAllowed_1F33;
    }

    /**
     * Multi-line dump of all fields for logging. It plays no part in encoding.
     */
    @Override
    public String toString() {
        return "CUnionPayBean{" +
                "\nASI_1F14 ='" + ASI_1F14 + '\'' +
                "\n, TransType_9C ='" + TransType_9C + '\'' +
                "\n, TransTypeBitmap_1F62 ='" + TransTypeBitmap_1F62 + '\'' +
                "\n, KernelID_1F60  ='" + KernelID_1F60 + '\'' +
                "\n, AcquirerID_9F01  ='" + AcquirerID_9F01 + '\'' +
                "\n, AID_9F06  ='" + AID_9F06 + '\'' +
                "\n, IFDSerial_9F1E  ='" + IFDSerial_9F1E + '\'' +
                "\n, AppVersionNumber_9F09  ='" + AppVersionNumber_9F09 + '\'' +
                "\n, TerminalType_9F35  ='" + TerminalType_9F35 + '\'' +
                "\n, StatusCheck_1F32  ='" + StatusCheck_1F32 + '\'' +
                "\n, ZeroAmountAllowed_1F33  ='" + ZeroAmountAllowed_1F33 + '\'' +
                "\n, TransCurrencyCode_5F2A  ='" + TransCurrencyCode_5F2A + '\'' +
                "\n, TerminalTransactionQualifier_9F66 ='" + TerminalTransactionQualifier_9F66 + '\'' +
                "\n, TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' +
                "\n, ReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, CVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' +
                "\n, ReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' +
                "\n, ExtendedSelectionSupportFlag_1F38 ='" + ExtendedSelectionSupportFlag_1F38 + '\'' +
                "\n, ExtraTags ='" + ExtraTags + '\'' +
                "\n}";
    }

    /**
     * Decodes hex text two digits per byte, uppercasing first so that 'a' to 'f' decode too.
     * Odd-length input gets a leading '0', so "ABC" becomes "0ABC" and decodes to 0x0A 0xBC. A
     * null input returns one zero byte instead of throwing, and an empty string returns an empty
     * array.
     */
    private byte[] hexToBytes(String hex) {
        if (hex == null) return new byte[]{0};
        if (hex.length() % 2 == 1) {
            hex = '0' + hex;
        }
        hex = hex.toUpperCase();
        byte[] ret = new byte[hex.length() / 2];
        // i walks the output bytes and j the characters. Each pass consumes exactly two
        // characters, high nibble first.
        for (int i = 0, j = 0; i < ret.length; ++i) {
            int tmp = hex.charAt(j++);
            // A digit maps by subtracting '0' and a letter by subtracting 'A' and adding 10, so
            // 'C' gives 12. The nibble is then shifted into the upper half of the byte.
            ret[i] = (byte) ((tmp <= '9' ? tmp - '0' : tmp - 'A' + 10) << 4);
            tmp = hex.charAt(j++);
            // The second character fills the low nibble, so "BC" gives 0xB0 | 0x0C = 0xBC.
            ret[i] |= (byte) (tmp <= '9' ? tmp - '0' : tmp - 'A' + 10);
        }
        return ret;
    }

    /**
     * Each non-empty field becomes one TLV under its PaymentTags constant. The TLVs are keyed by
     * tag in a HashMap, so a tag appears at most once. HashMap keeps no insertion order, so the
     * order of TLVs in the result comes from TlvUtil.getTlvString and not from the order of the
     * blocks below. A field that is null rather than empty passes the emptiness test, and for the
     * hex-decoded fields hexToBytes turns it into a single zero byte.
     */
    public byte[] toTlvByteArray() {
        Map<ITag, TLV> tagMapping = new HashMap<>();

        if (!"".equals(ASI_1F14)) {
            // 0x1F14
            ITag FT_APPLICATION_SELECTION_INDICATOR = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            // The value bytes come from hex-decoding the field, so an ASI of "01" becomes the
            // single byte 0x01.
            tagMapping.put(FT_APPLICATION_SELECTION_INDICATOR, new TLV(FT_APPLICATION_SELECTION_INDICATOR, hexToBytes(ASI_1F14)));
        }

        if (!"".equals(KernelID_1F60)) {
            // 0x1F60
            ITag FT_KERNAL_ID = PaymentTags.FT_KERNAL_ID;
            tagMapping.put(FT_KERNAL_ID, new TLV(FT_KERNAL_ID, hexToBytes(KernelID_1F60)));
        }

        if (!"".equals(TransType_9C)) {
            // 0x9C
            ITag TRANSACTION_TYPE = PaymentTags.TRANSACTION_TYPE;
            tagMapping.put(TRANSACTION_TYPE, new TLV(TRANSACTION_TYPE, hexToBytes(TransType_9C)));
        }

        if (!"".equals(TransTypeBitmap_1F62)) {
            // 0x1F62
            ITag FT_TRANS_TYPE_BITMAP = PaymentTags.FT_TRANS_TYPE_BITMAP;
            tagMapping.put(FT_TRANS_TYPE_BITMAP, new TLV(FT_TRANS_TYPE_BITMAP, hexToBytes(TransTypeBitmap_1F62)));
        }

        if (!"".equals(AID_9F06)) {
            // 0x9F06
            ITag AID_TERMINAL = PaymentTags.AID_TERMINAL;
            tagMapping.put(AID_TERMINAL, new TLV(AID_TERMINAL, hexToBytes(AID_9F06)));
        }
        if (!"".equals(StatusCheck_1F32)) {
            // 0x1F32
            ITag FT_STATUS_CHECK_SUPPORT = PaymentTags.FT_STATUS_CHECK_SUPPORT;
            tagMapping.put(FT_STATUS_CHECK_SUPPORT, new TLV(FT_STATUS_CHECK_SUPPORT, hexToBytes(StatusCheck_1F32)));
        }
        if (!"".equals(ZeroAmountAllowed_1F33)) {
            // 0x1F33
            ITag FT_ZERO_AMOUNT_ALLOWED = PaymentTags.FT_ZERO_AMOUNT_ALLOWED;
            tagMapping.put(FT_ZERO_AMOUNT_ALLOWED, new TLV(FT_ZERO_AMOUNT_ALLOWED, hexToBytes(ZeroAmountAllowed_1F33)));
        }
        if (!"".equals(TransCurrencyCode_5F2A)) {
            // 0x5F2A
            ITag TRANSACTION_CURRENCY_CODE = PaymentTags.TRANSACTION_CURRENCY_CODE;
            tagMapping.put(TRANSACTION_CURRENCY_CODE, new TLV(TRANSACTION_CURRENCY_CODE, hexToBytes(TransCurrencyCode_5F2A)));
        }
        if (!"".equals(AcquirerID_9F01)) {
            // 0x9F01
            ITag ACQUIRER_IDENTIFIER = PaymentTags.ACQUIRER_IDENTIFIER;
            tagMapping.put(ACQUIRER_IDENTIFIER, new TLV(ACQUIRER_IDENTIFIER, hexToBytes(AcquirerID_9F01)));
        }
        if (!"".equals(IFDSerial_9F1E)) {
            // 0x9F1E
            ITag INTERFACE_DEVICE_SERIAL_NUMBER = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            // Unlike the other fields, the serial number is not hex-decoded. Its characters are
            // encoded with the platform default charset, so "12345678" gives eight value bytes,
            // not four.
            tagMapping.put(INTERFACE_DEVICE_SERIAL_NUMBER, new TLV(INTERFACE_DEVICE_SERIAL_NUMBER, IFDSerial_9F1E.getBytes()));
        }
        if (!"".equals(TerminalType_9F35)) {
            // 0x9F35
            ITag TERMINAL_TYPE = PaymentTags.TERMINAL_TYPE;
            tagMapping.put(TERMINAL_TYPE, new TLV(TERMINAL_TYPE, hexToBytes(TerminalType_9F35)));
        }
        if (!"".equals(AppVersionNumber_9F09)) {
            // 0x9F09
            ITag APP_VERSION_NUMBER_TERMINAL = PaymentTags.APP_VERSION_NUMBER_TERMINAL;
            tagMapping.put(APP_VERSION_NUMBER_TERMINAL, new TLV(APP_VERSION_NUMBER_TERMINAL, hexToBytes(AppVersionNumber_9F09)));
        }
        if (!"".equals(TerminalTransactionQualifier_9F66)) {
            // 0x9F66
            ITag TERMINAL_TRANSACTION_QUALIFIERS = PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS;
            tagMapping.put(TERMINAL_TRANSACTION_QUALIFIERS, new TLV(TERMINAL_TRANSACTION_QUALIFIERS, hexToBytes(TerminalTransactionQualifier_9F66)));
        }
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            // 0x9F1B
            ITag TERMINAL_FLOOR_LIMIT = PaymentTags.TERMINAL_FLOOR_LIMIT;
            // A limit set through the long setter holds 12 decimal digits, which decode here as
            // six bytes. For example, "000000010000" gives 00 00 00 01 00 00.
            tagMapping.put(TERMINAL_FLOOR_LIMIT, new TLV(TERMINAL_FLOOR_LIMIT, hexToBytes(TerminalFloorLimit_9F1B)));
        }
        if (!"".equals(ExtendedSelectionSupportFlag_1F38)) {
            // 0x1F38
            ITag FT_EXTENDED_SELECTION_SUPPORT_FLAG = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG;
            tagMapping.put(FT_EXTENDED_SELECTION_SUPPORT_FLAG, new TLV(FT_EXTENDED_SELECTION_SUPPORT_FLAG, hexToBytes(ExtendedSelectionSupportFlag_1F38)));
        }
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            // 0xDF8123
            ITag READER_CONTACTLESS_FLOOR_LIMIT = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            tagMapping.put(READER_CONTACTLESS_FLOOR_LIMIT, new TLV(READER_CONTACTLESS_FLOOR_LIMIT, hexToBytes(ReaderContactlessFloorLimit_DF8123)));
        }
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            // 0xDF8126
            ITag READER_CMV_REQUIRED_LIMIT = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            tagMapping.put(READER_CMV_REQUIRED_LIMIT, new TLV(READER_CMV_REQUIRED_LIMIT, hexToBytes(CVMRequiredLimit_DF8126)));
        }
        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            // 0xDF8124
            ITag READER_CL_TRANSACTION_LIMIT_NO_CMV = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            tagMapping.put(READER_CL_TRANSACTION_LIMIT_NO_CMV, new TLV(READER_CL_TRANSACTION_LIMIT_NO_CMV, hexToBytes(ReaderContactlessTransactionLimit_DF8124)));
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TlvUtil.getTlvString(tagMapping));
        // Logs only the hex generated from the map, before ExtraTags is appended, at error level
        // under the tag FTSDK.
        Log.e("FTSDK", "PURE azTrans " + stringBuilder);
        // ExtraTags is joined as text, so it is decoded in the same pass as the generated TLVs.
        String tlvString = stringBuilder.toString() + ExtraTags;
        // One decode turns the whole combined hex text into the returned bytes.
        return hexToBytes(tlvString);
    }

    /**
     * Left-pads the value with zeros to 12 digits; values longer than 12 digits are ignored.
     *
     * @param CVMRequiredLimit_DF8126
     */
    public void setCVMRequiredLimit_DF8126(long CVMRequiredLimit_DF8126) {
        // Works on the decimal text of the value. For example, 10000 becomes "10000", which has 5
        // digits and gets 7 leading zeros to make "000000010000".
        String key = String.valueOf(CVMRequiredLimit_DF8126);
        // Thirteen or more characters return early, keep the field's previous value and raise no
        // error.
        if (key.length() > 12) {
            return;
        }
        int zeroCount = 12 - key.length();
        String value = "";
        // Builds the zero prefix one character at a time, at most 12 iterations. A value of 0 gets
        // 11 zeros and becomes "000000000000".
        for (int i = 0; i < zeroCount; i++) {
            value = value + "0";
        }
        key = value + key;
        this.CVMRequiredLimit_DF8126 = key;
    }

    /**
     * Left-pads the value with zeros to 12 digits; values longer than 12 digits are ignored.
     *
     * @param ReaderContactlessFloorLimit_DF8123
     */
    public void setReaderContactlessFloorLimit_DF8123(long ReaderContactlessFloorLimit_DF8123) {
        // Same padding as the CVM limit setter. For example, 5000 becomes "000000005000", which
        // toTlvByteArray decodes to 00 00 00 00 50 00.
        String key = String.valueOf(ReaderContactlessFloorLimit_DF8123);
        if (key.length() > 12) {
            return;
        }
        int zeroCount = 12 - key.length();
        String value = "";
        for (int i = 0; i < zeroCount; i++) {
            value = value + "0";
        }
        key = value + key;
        this.ReaderContactlessFloorLimit_DF8123 = key;
    }

    /**
     * Left-pads the value with zeros to 12 digits; values longer than 12 digits are ignored.
     *
     * @param ReaderContactlessTransactionLimit_DF8124
     */
    public void setReaderContactlessTransactionLimit_DF8124(long ReaderContactlessTransactionLimit_DF8124) {
        // 999999999999 is exactly 12 digits, so it gets no zeros and is stored unchanged.
        // 1000000000000 has 13 digits and is dropped.
        String key = String.valueOf(ReaderContactlessTransactionLimit_DF8124);
        if (key.length() > 12) {
            return;
        }
        int zeroCount = 12 - key.length();
        String value = "";
        for (int i = 0; i < zeroCount; i++) {
            value = value + "0";
        }
        key = value + key;
        this.ReaderContactlessTransactionLimit_DF8124 = key;
    }

    /**
     * Left-pads the value with zeros to 12 digits; values longer than 12 digits are ignored.
     *
     * @param TerminalFloorLimit_9F1B
     */
    public void setTerminalFloorLimit_9F1B(long TerminalFloorLimit_9F1B) {
        // Only this long overload pads. The String overload of setTerminalFloorLimit_9F1B stores
        // its argument as given, so a caller using it must supply the full digit string itself.
        String key = String.valueOf(TerminalFloorLimit_9F1B);
        if (key.length() > 12) {
            return;
        }
        int zeroCount = 12 - key.length();
        String value = "";
        for (int i = 0; i < zeroCount; i++) {
            value = value + "0";
        }
        key = value + key;
        this.TerminalFloorLimit_9F1B = key;
    }

    /**
     * Presets only the AID, and every other field stays empty until set.
     */
    public CUnionPayBean(String AID) {
        this.AID_9F06 = AID;
    }
}
