/*
 * Holds one application's contactless terminal parameters as hex strings and serialises them into
 * a single nested tag-length-value hex string. Setters update the fields, and the three
 * 12-character limit setters reject any other length. formTLVFormat() then builds the result in a
 * fixed order. Each item is encoded by the two-argument helper. The items are wrapped in a 7F00
 * template, the AID item is prepended, that whole is wrapped in a 7F30 template, and the DF36 item
 * is put in front. No other method reads the fields, so the result reflects whatever values are
 * set when it is called.
 */
package com.selderix.i9000s.api.emv;

public class VAidData {
    /**
     * Each field holds a hex string, two characters per byte, emitted as the value of the tag in
     * its name. These defaults are what a fresh instance serialises.
     */
    private String strTransType_DF36 = "00";
    private String strApplicationIdentifier_9F06 = "A000000003";
    private String strTerminalTransactionQualifiers_9F66 = "36004000";
    private String strTransactionLimit_9F92810D = "000000100000";
    private String strFloorLimit_9F92810F = "000000008000";
    private String strCvmRequiredLimit_9F92810E = "000000010000";
    private String strLimitSwitch_9F92810A = "FE00";
    private String strEmvTerminalFloorLimit_9F1B = "00002710";
    private String strKernelToUse_9F928101 = "01";
    private String strProRestrictionDisable_9F928102 = "00";
    private String strAppSelIndicator_DF01 = "00";
    private String strKernelID_DF02 = "03";
    private String strTerminalType_9F35 = "22";
    /**
     * A null TDOL or program ID leaves that tag out of the output entirely. An empty string
     * instead emits the tag with length 00.
     */
    private String strDefaultTDOL_DF8502 = null;
    private String strDefaultDDOL_DF8501 = "9F3704";
    private String strProgramID_DF5A = null;

    /**
     * Encodes one item as tag + one-byte hex length + value, all as hex text. For example, value
     * "9F3704" with tag "DF8501" gives "DF8501039F3704".
     */
    private String formTLVFormat(String value, String tag) {
        String result = "";
        // An empty value yields a zero length and no value bytes, e.g. "DF0100".
        if (value.isEmpty()) {
            return tag + "00";
        }
        // The byte count is half the number of hex characters, because each byte takes two
        // characters.
        String strLen = Integer.toHexString(value.length() / 2); //TLV format
        // Pads single-digit lengths so the length field is always two characters, e.g. 5 bytes
        // becomes "05".
        if (strLen.length() < 2) {
            strLen = "0" + strLen;
        }
        result = tag + strLen + value;
        return result;
    }

    public String getStrAppSelIndicator_DF01() {
        return strAppSelIndicator_DF01;
    }

    public String getStrApplicationIdentifier_9F06() {
        return strApplicationIdentifier_9F06;
    }

    public String getStrCvmRequiredLimit_9F92810E() {
        return strCvmRequiredLimit_9F92810E;
    }

    public String getStrDefaultDDOL_DF8501() {
        return strDefaultDDOL_DF8501;
    }

    public String getStrDefaultTDOL_DF8502() {
        return strDefaultTDOL_DF8502;
    }

    public String getStrEmvTerminalFloorLimit_9F1B() {
        return strEmvTerminalFloorLimit_9F1B;
    }

    public String getStrFloorLimit_9F92810F() {
        return strFloorLimit_9F92810F;
    }

    public String getStrKernelID_DF02() {
        return strKernelID_DF02;
    }

    public String getStrKernelToUse_9F928101() {
        return strKernelToUse_9F928101;
    }

    public String getStrLimitSwitch_9F92810A() {
        return strLimitSwitch_9F92810A;
    }

    public String getStrProRestrictionDisable_9F928102() {
        return strProRestrictionDisable_9F928102;
    }

    public String getStrProgramID_DF5A() {
        return strProgramID_DF5A;
    }

    public String getStrTerminalTransactionQualifiers_9F66() {
        return strTerminalTransactionQualifiers_9F66;
    }

    public String getStrTerminalType_9F35() {
        return strTerminalType_9F35;
    }

    public String getStrTransType_DF36() {
        return strTransType_DF36;
    }

    public String getStrTransactionLimit_9F92810D() {
        return strTransactionLimit_9F92810D;
    }

    public void setStrAppSelIndicator_DF01(String strAppSelIndicator_DF01) {
        this.strAppSelIndicator_DF01 = strAppSelIndicator_DF01;
    }

    public void setStrApplicationIdentifier_9F06(String strApplicationIdentifier_9F06) {
        this.strApplicationIdentifier_9F06 = strApplicationIdentifier_9F06;
    }

    /**
     * Values that are not exactly 12 hex characters (6 bytes) are ignored, and the previous limit
     * stays in place. For example, "100000" is dropped.
     */
    public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
        if (strCvmRequiredLimit_9F92810E.length() != 12)
            return;
        this.strCvmRequiredLimit_9F92810E = strCvmRequiredLimit_9F92810E;
    }

    public void setStrDefaultDDOL_DF8501(String strDefaultDDOL_DF8501) {
        this.strDefaultDDOL_DF8501 = strDefaultDDOL_DF8501;
    }

    public void setStrDefaultTDOL_DF8502(String strDefaultTDOL_DF8502) {
        this.strDefaultTDOL_DF8502 = strDefaultTDOL_DF8502;
    }

    public void setStrEmvTerminalFloorLimit_9F1B(String strEmvTerminalFloorLimit_9F1B) {
        this.strEmvTerminalFloorLimit_9F1B = strEmvTerminalFloorLimit_9F1B;
    }

    /**
     * Same 12-character rule as the CVM limit setter: any other length leaves the current floor
     * limit unchanged.
     */
    public void setStrFloorLimit_9F92810F(String strFloorLimit_9F92810F) {
        if (strFloorLimit_9F92810F.length() != 12)
            return;
        this.strFloorLimit_9F92810F = strFloorLimit_9F92810F;
    }

    public void setStrKernelID_DF02(String strKernelID_DF02) {
        this.strKernelID_DF02 = strKernelID_DF02;
    }

    public void setStrKernelToUse_9F928101(String strKernelToUse_9F928101) {
        this.strKernelToUse_9F928101 = strKernelToUse_9F928101;
    }

    public void setStrLimitSwitch_9F92810A(String strLimitSwitch_9F92810A) {
        this.strLimitSwitch_9F92810A = strLimitSwitch_9F92810A;
    }

    public void setStrProRestrictionDisable_9F928102(String strProRestrictionDisable_9F928102) {
        this.strProRestrictionDisable_9F928102 = strProRestrictionDisable_9F928102;
    }

    public void setStrProgramID_DF5A(String strProgramID_DF5A) {
        this.strProgramID_DF5A = strProgramID_DF5A;
    }

    public void setStrTerminalTransactionQualifiers_9F66(String strTerminalTransactionQualifiers_9F66) {
        this.strTerminalTransactionQualifiers_9F66 = strTerminalTransactionQualifiers_9F66;
    }

    public void setStrTerminalType_9F35(String strTerminalType_9F35) {
        this.strTerminalType_9F35 = strTerminalType_9F35;
    }

    public void setStrTransType_DF36(String strTransType_DF36) {
        this.strTransType_DF36 = strTransType_DF36;
    }

    /**
     * Same 12-character rule as the other limit setters: any other length leaves the current
     * transaction limit unchanged.
     */
    public void setStrTransactionLimit_9F92810D(String strTransactionLimit_9F92810D) {
        if (strTransactionLimit_9F92810D.length() != 12)
            return;
        this.strTransactionLimit_9F92810D = strTransactionLimit_9F92810D;
    }

    @Override
    public String toString() {
        // Prints the transaction type, the AID and the first seven items of the 7F00 body. The
        // remaining fields do not appear in this text.
        return "AidData{" +
                "strTransType_DF36='" + strTransType_DF36 + '\'' +
                ", strApplicationIdentifier_9F06='" + strApplicationIdentifier_9F06 + '\'' +
                ", strTerminalTransactionQualifiers_9F66='" + strTerminalTransactionQualifiers_9F66 + '\'' +
                ", strTransactionLimit_9F92810D='" + strTransactionLimit_9F92810D + '\'' +
                ", strFloorLimit_9F92810F='" + strFloorLimit_9F92810F + '\'' +
                ", strCvmRequiredLimit_9F92810E='" + strCvmRequiredLimit_9F92810E + '\'' +
                ", strLimitSwitch_9F92810A='" + strLimitSwitch_9F92810A + '\'' +
                ", strEmvTerminalFloorLimit_9F1B='" + strEmvTerminalFloorLimit_9F1B + '\'' +
                ", strKernelToUse_9F928101='" + strKernelToUse_9F928101 + '\'' +
                '}';
    }

    /**
     * With the defaults, the twelve items total 0x55 bytes, giving "7F0055…". The 8-byte AID item
     * plus that 88-byte template makes 0x60, giving "7F3060…". The result finally starts with
     * "DF360100".
     */
    public String formTLVFormat() {
        // The AID stays outside the 7F00 template and precedes it
        String strAidTemplate = "" + formTLVFormat(strApplicationIdentifier_9F06, "9F06");
        // The item order here is the order of the serialised output.
        String strPayWaveTemplate = "";
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strTerminalTransactionQualifiers_9F66, "9F66");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strTransactionLimit_9F92810D, "9F92810D");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strFloorLimit_9F92810F, "9F92810F");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strCvmRequiredLimit_9F92810E, "9F92810E");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strLimitSwitch_9F92810A, "9F92810A");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strEmvTerminalFloorLimit_9F1B, "9F1B");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strKernelToUse_9F928101, "9F928101");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strProRestrictionDisable_9F928102, "9F928102");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strAppSelIndicator_DF01, "DF01");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strKernelID_DF02, "DF02");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strTerminalType_9F35, "9F35");
        strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strDefaultDDOL_DF8501, "DF8501");
        // TDOL is appended only when set, after DDOL, so it stays last in the body unless a
        // program ID follows.
        if (strDefaultTDOL_DF8502 != null) {
            strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strDefaultTDOL_DF8502, "DF8502");
        }

        if (strProgramID_DF5A != null) {
            strPayWaveTemplate = strPayWaveTemplate + formTLVFormat(strProgramID_DF5A, "DF5A");
        }
        String strFinTemplate;
        // Lengths up to 0x7F bytes fit in one length byte. Longer ones take the 0x81 prefix
        // followed by the length byte, or above 0xFF the 0x82 prefix and two length bytes.
        // Example: a 0x90-byte body gives "7F008190".
        if (strPayWaveTemplate.length() / 2 <= 0x7f) {
            // Short-form length: a single byte directly after the tag.
            strFinTemplate = "7F00" + Integer.toHexString(strPayWaveTemplate.length() / 2).toUpperCase();
            strFinTemplate = strFinTemplate + strPayWaveTemplate;
            // The AID item is prepended only after the 7F00 length is computed, so it is not
            // counted in 7F00's length but is counted in 7F30's.
            strPayWaveTemplate = strAidTemplate + strFinTemplate;
        } else {
            strFinTemplate = (strPayWaveTemplate.length() / 2 <= 0xff ? "7F0081" + Integer.toHexString(strPayWaveTemplate.length() / 2).toUpperCase() : "7F0082" + String.format("%04X", strPayWaveTemplate.length() / 2));
            strFinTemplate = strFinTemplate + strPayWaveTemplate;
            strPayWaveTemplate = strAidTemplate + strFinTemplate;
        }
        String strTotalTemplate = "";
        // Same three length forms as for 7F00, now measured over the AID item plus the whole 7F00
        // template.
        if (strPayWaveTemplate.length() / 2 <= 0x7f) {
            strTotalTemplate = "7F30" + Integer.toHexString(strPayWaveTemplate.length() / 2).toUpperCase();
            strTotalTemplate = strTotalTemplate + strPayWaveTemplate;
        } else {
            strTotalTemplate = (strPayWaveTemplate.length() / 2 <= 0xff ? "7F3081" + Integer.toHexString(strPayWaveTemplate.length() / 2).toUpperCase() : "7F3082" + String.format("%04X", strPayWaveTemplate.length() / 2));
            strTotalTemplate = strTotalTemplate + strPayWaveTemplate;
        }
        // DF36 is added last, in front and outside 7F30, so its bytes are excluded from every
        // template length.
        strTotalTemplate = formTLVFormat(strTransType_DF36, "DF36") + strTotalTemplate;
        return strTotalTemplate;
    }
}
