/*
 * Holds one set of contactless reader limits and options as hex strings and encodes them into a
 * TLV byte array. Values come in as raw hex through the String setters or initCDRLBean, or as
 * amounts through the long setters, which zero-pad to twelve decimal digits. toTlvByteArray takes
 * each non-empty field, turns its hex text into bytes with hexToBytes, keys it by its matching
 * PaymentTags tag, and hands the map to TlvUtil. The hex string TlvUtil returns is parsed back
 * into the final bytes.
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

public class CDRLBean implements Serializable {
    /**
     * An empty string means unset, and toTlvByteArray skips any field equal to it. A null field
     * passes that check, and hexToBytes then encodes it as a single zero byte.
     */
    protected String ProgramID_1F61 = "";
    protected String KernelID_1F60 = "";
    protected String StatusCheck_1F32 = "";
    protected String ZeroAmountAllowed_1F33 = "";
    protected String OnlineOptionOnZeroAmount_1F34 = "";
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String TerminalFloorLimit_9F1B = "";


    public CDRLBean() {

    }


    /**
     * Reads each pair of characters as one byte: the first digit becomes the high nibble (shifted
     * left by 4) and the second is ORed in as the low nibble. For example "1f6" becomes "01F6",
     * which gives bytes 0x01 and 0xF6.
     */
    private byte[] hexToBytes(String str) {
        if (str == null) {
            byte[] bytes = {0};
            return bytes;
        }
        // Padding an odd-length string on the left with "0" keeps its numeric value and stops the
        // last digit from being dropped by the length / 2 loop.
        str = str.length() % 2 == 1 ? "0" + str : str;
        // Upper-casing first means 'a'..'f' take the same 'A' + 10 path as 'A'..'F'.
        str = str.toUpperCase();
        byte[] bytes = new byte[str.length() / 2];
        int ii = 0;
        for (int i = 0; i < str.length() / 2; i++) {

            int tmp1 = str.charAt(ii++);
            // Characters up to '9' are taken as decimal digits. Any other character is mapped as a
            // letter relative to 'A'.
            if (tmp1 <= '9') {
                tmp1 = tmp1 - '0';
            } else {
                tmp1 = tmp1 - 'A';
                tmp1 = tmp1 + 10;
            }
            tmp1 <<= 4;
            int tmp2 = str.charAt(ii++);
            if (tmp2 <= '9') {
                tmp2 = tmp2 - '0';
            } else {
                tmp2 = tmp2 - 'A';
                tmp2 = tmp2 + 10;
            }
            byte result = (byte) (tmp1 | tmp2);
            bytes[i] = result;
        }
        return bytes;
    }


    /**
     * Compares all nine fields with Objects.equals, so two null fields count as equal. The
     * getClass check means an instance of a subclass never equals a plain CDRLBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CDRLBean cdrlBean = (CDRLBean) o;
        return Objects.equals(ProgramID_1F61, cdrlBean.ProgramID_1F61) && Objects.equals(KernelID_1F60, cdrlBean.KernelID_1F60) && Objects.equals(StatusCheck_1F32, cdrlBean.StatusCheck_1F32) && Objects.equals(ZeroAmountAllowed_1F33, cdrlBean.ZeroAmountAllowed_1F33) && Objects.equals(OnlineOptionOnZeroAmount_1F34, cdrlBean.OnlineOptionOnZeroAmount_1F34) && Objects.equals(ReaderContactlessFloorLimit_DF8123, cdrlBean.ReaderContactlessFloorLimit_DF8123) && Objects.equals(CVMRequiredLimit_DF8126, cdrlBean.CVMRequiredLimit_DF8126) && Objects.equals(ReaderContactlessTransactionLimit_DF8124, cdrlBean.ReaderContactlessTransactionLimit_DF8124) && Objects.equals(TerminalFloorLimit_9F1B, cdrlBean.TerminalFloorLimit_9F1B);
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public String getOnlineOptionOnZeroAmount_1F34() {
        return OnlineOptionOnZeroAmount_1F34;
    }

    public String getProgramID_1F61() {
        return ProgramID_1F61;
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

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    /**
     * Maps a tag name, matched ignoring case, to its String setter and stores the value unchanged.
     * An unknown tag is ignored without error. The tag must be non-null, because equalsIgnoreCase
     * is called on it.
     */
    public void initCDRLBean( String tag, String value) {
        if (tag.equalsIgnoreCase("1F61")) {
            setProgramID_1F61(value);
        } else if (tag.equalsIgnoreCase("1F60")) {
            setKernelID_1F60(value);
        } else if (tag.equalsIgnoreCase("1F32")) {
            setStatusCheck_1F32(value);
        } else if (tag.equalsIgnoreCase("1F33")) {
            setZeroAmountAllowed_1F33(value);
        } else if (tag.equalsIgnoreCase("1F34")) {
            setOnlineOptionOnZeroAmount_1F34(value);
        } else if (tag.equalsIgnoreCase("DF8123")) {
            setReaderContactlessFloorLimit_DF8123(value);
        } else if (tag.equalsIgnoreCase("DF8124")) {
            setReaderContactlessTransactionLimit_DF8124(value);
        } else if (tag.equalsIgnoreCase("DF8126")) {
            setCVMRequiredLimit_DF8126(value);
        } else if (tag.equalsIgnoreCase("9F1B")) {
            setTerminalFloorLimit_9F1B(value);
        }
    }


    public void setCVMRequiredLimit_DF8126(String CVMRequiredLimit_DF8126) {
        this.CVMRequiredLimit_DF8126 = CVMRequiredLimit_DF8126;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        KernelID_1F60 = kernelID_1F60;
    }

    public void setOnlineOptionOnZeroAmount_1F34(String onlineOptionOnZeroAmount_1F34) {
        OnlineOptionOnZeroAmount_1F34 = onlineOptionOnZeroAmount_1F34;
    }

    public void setProgramID_1F61(String programID_1F61) {
        ProgramID_1F61 = programID_1F61;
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

    public void setZeroAmountAllowed_1F33(String zeroAmountAllowed_1F33) {
        ZeroAmountAllowed_1F33 = zeroAmountAllowed_1F33;
    }

    @Override
    public String toString() {
        // Puts each field on its own line so the output can be read in logs.
        return "CDRLBean{" +
                "\nProgramID_1F61=\'" + ProgramID_1F61 + '\'' +
                "\n, KernelID_1F60 =\'" + KernelID_1F60 + '\'' +
                "\n, StatusCheck_1F32 =\'" + StatusCheck_1F32 + '\'' +
                "\n, ZeroAmountAllowed_1F33 =\'" + ZeroAmountAllowed_1F33 + '\'' +
                "\n, OnlineOptionOnZeroAmount_1F34 =\'" + OnlineOptionOnZeroAmount_1F34 + '\'' +
                "\n, ReaderContactlessFloorLimit_DF8123 =\'" + ReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, CVMRequiredLimit_DF8126 =\'" + CVMRequiredLimit_DF8126 + '\'' +
                "\n, ReaderContactlessTransactionLimit_DF8124 =\'" + ReaderContactlessTransactionLimit_DF8124 + '\'' +
                "\n, TerminalFloorLimit_9F1B =\'" + TerminalFloorLimit_9F1B + '\'' +
                "\n}";
    }


    /**
     * Each field is encoded only when it is not the empty string. The value must be hex text,
     * since hexToBytes does no validation.
     */
    public byte[] toTlvByteArray() {
        // A field is stored under its tag key, so each tag appears at most once. A HashMap keeps
        // no insertion order.
        Map<ITag, TLV> tlvs = new HashMap<ITag, TLV>();
        if (!"".equals(ProgramID_1F61)) {
            ITag tag = PaymentTags.FT_PROGRAM_ID;
            byte[] azTrans = hexToBytes(ProgramID_1F61);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(KernelID_1F60)) {
            ITag tag = PaymentTags.FT_KERNAL_ID;
            byte[] azTrans = hexToBytes(KernelID_1F60);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(StatusCheck_1F32)) {
            ITag tag = PaymentTags.FT_STATUS_CHECK_SUPPORT;
            byte[] azTrans = hexToBytes(StatusCheck_1F32);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(ZeroAmountAllowed_1F33)) {
            ITag tag = PaymentTags.FT_ZERO_AMOUNT_ALLOWED;
            byte[] azTrans = hexToBytes(ZeroAmountAllowed_1F33);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(OnlineOptionOnZeroAmount_1F34)) {
            ITag tag = PaymentTags.FT_ONLINE_OPTION_ON_ZERO_AMOUNT;
            byte[] azTrans = hexToBytes(OnlineOptionOnZeroAmount_1F34);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            ITag tag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            byte[] azTrans = hexToBytes(ReaderContactlessFloorLimit_DF8123);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            ITag tag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            byte[] azTrans = hexToBytes(ReaderContactlessTransactionLimit_DF8124);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            ITag tag = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            byte[] azTrans = hexToBytes(CVMRequiredLimit_DF8126);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            ITag tag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            byte[] azTrans = hexToBytes(TerminalFloorLimit_9F1B);
            tlvs.put(tag, new TLV(tag, azTrans));
        }
        // TlvUtil turns the collected tags into a single string. It is logged under "FTSDK" and
        // then decoded from hex into the returned bytes.
        String drlStr = TlvUtil.getTlvString(tlvs);
        Log.e("FTSDK", "DRL azTrans " + drlStr);
        return hexToBytes(drlStr);
    }

    /**
     * Pads the amount with leading zeros to twelve digits. For example 5000 becomes
     * "000000005000", which hexToBytes later turns into six bytes ending 0x50 0x00. A value with
     * more than twelve digits is ignored and the field keeps its previous content.
     */
    public void setCVMRequiredLimit_DF8126(long CVMRequiredLimit_DF8126) {
        String amt = String.valueOf(CVMRequiredLimit_DF8126);
        if (amt.length() > 12) {
            return;
        } else {
            int count = 12 - amt.length();
            String add = "";
            for (int i = 0; i < count; i++) {
                add += "0";
            }
            this.CVMRequiredLimit_DF8126 = add + amt;
        }
    }

    /**
     * Uses the same twelve-digit zero padding as the CVM required limit setter. A value with more
     * than twelve digits leaves the field unchanged.
     */
    public void setReaderContactlessFloorLimit_DF8123(long readerContactlessFloorLimit_DF8123) {
        String amt = String.valueOf(readerContactlessFloorLimit_DF8123);
        if (amt.length() > 12) {
            return;
        } else {
            int count = 12 - amt.length();
            String add = "";
            for (int i = 0; i < count; i++) {
                add += "0";
            }
            this.ReaderContactlessFloorLimit_DF8123 = add + amt;
        }
    }

    /**
     * Uses the same twelve-digit padding rule. An oversized value is silently dropped.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long readerContactlessTransactionLimit_DF8124) {
        String amt = String.valueOf(readerContactlessTransactionLimit_DF8124);
        if (amt.length() > 12) {
            return;
        } else {
            int count = 12 - amt.length();
            String add = "";
            for (int i = 0; i < count; i++) {
                add += "0";
            }
            this.ReaderContactlessTransactionLimit_DF8124 = add + amt;
        }
    }

    /**
     * Uses the same twelve-digit padding rule. An oversized value is silently dropped.
     */
    public void setTerminalFloorLimit_9F1B(long terminalFloorLimit_9F1B) {
        String amt = String.valueOf(terminalFloorLimit_9F1B);
        if (amt.length() > 12) {
            return;
        } else {
            int count = 12 - amt.length();
            String add = "";
            for (int i = 0; i < count; i++) {
                add += "0";
            }
            this.TerminalFloorLimit_9F1B = add + amt;
        }
    }

    /**
     * Sets only the program ID. Every other field stays empty and is left out of toTlvByteArray.
     */
    public CDRLBean(String testAID) {
        ProgramID_1F61 = testAID;
    }
}
