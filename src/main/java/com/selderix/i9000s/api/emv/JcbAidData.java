/*
 * Holds one contactless AID configuration as hex strings, each preset to a default and read or
 * replaced through getters and setters. formTLVFormat() serialises the fields into one hex TLV
 * string. Each field becomes tag, one length byte and value, in a fixed order. DDOL and TDOL are
 * added only when they are not null. The list is then wrapped in a 7F00 container, which is itself
 * wrapped in a 7F30 container. A DF36 element sits in front of both.
 */
package com.selderix.i9000s.api.emv;

public class JcbAidData {

    /**
     * Transaction Type (DF36)
     */
    private String strTransType_DF36 = "00";

    /**
     * Application Identifier (9F06)
     */
    private String strApplicationIdentifier_9F06 = "A000000065";


    /**
     * Configuration Combination Options (9F92810B)
     */
    private String strConfigurationCombinationOptions_9F92810B = "7B00";

    /**
     * Static Terminal Interchange Profile (9F92810C)
     */
    private String strStaticTerminalInterchangeProfile_9F92810C = "708000";

    /**
     * Transaction Limit (9F92810D)
     */
    private String strTransactionLimit_9F92810D = "000000015000";

    /**
     * Floor Limit (9F92810F)
     */
    private String strFloorLimit_9F92810F = "000000010000";

    /**
     * CVM (Cardholder Verification Method) Required Limit (9F92810E)
     */
    private String strCvmRequiredLimit_9F92810E = "000000005000";

    /**
     * EMV Terminal Floor Limit (9F1B)
     */
    private String strEmvTerminalFloorLimit_9F1B = "00004E20";

    /**
     * Application Version (9F09)
     */
    private String strStrApplicationVersion_9F09 = "0001";

    /**
     *  Terminal Action Codes 1 (DF8122)
     */
    private String strTerminalActionCodesOnLine_DF8122 = "0000000000";

    /**
     *  Terminal Action Codes 2 (DF8121)
     */
    private String strTerminalActionCodesDenial_DF8121 = "0000000000";

    /**
     *  Terminal Action Codes 3 (DF8120)
     */
    private String strTerminalActionCodesDefault_DF8120 = "0000000000";

    /**
     * Threshold Value For Target Percentage (DF810A)
     */
    private String StrThresholdValue_DF810A = "000000002000";

    /**
     * Target Percentage To Be Used For Random Selection (DF810B)
     */
    private String StrTargetPercentage_DF810B = "00";

    /**
     * Maximum Target Percentage To Be Used For Biased Random Selection
     * (DF810C)
     */
    private String StrMaxTargetPercentage_DF810C = "00";

    /**
     * Acquirer Identifier (9F01)
     */
    private String StrAcquirerIdentifier_9F01 = "000000000010";

    /**
     * Merchant Category Code (9F15)
     */
    private String StrMerchantCategoryCode_9F15 = "7032";

    /**
     * Merchant Name And Location (9F4E)
     */
    private String StrMerchantNameAndLocation_9F4E = "5858204D45524348414E54205959204C4F434154494F4E";

    /**
     * Removal Timeout (9F928121)
     */
    private String StrRemovalTimeout_9F928121 = "1000";

    /**
     * Application Selection Indicator (DF01)
     */
    private String strAppSelIndicator_DF01 = "00";

    /**
     * Kernel ID (DF02)
     */
    private String strKernelID_DF02 = "05";


    /**
     * Terminal Type (9F35)
     */
    private String strTerminalType_9F35 = "22";

    /**
     * Default Dynamic Data Authentication Data Object List (DF8501)
     */
    private String strDefaultDDOL_DF8501 = null;

    /**
     * Default Transaction Certificate Data Object List (DF8502)
     */
    private String strDefaultTDOL_DF8502 = null;

    /**
     * Builds one TLV element from a hex value: the length is the number of hex characters divided
     * by two, written in hex and padded to two digits. For example, "A000000065" with head "9F06"
     * gives "9F0605A000000065". An empty value gives head + "00". A null value throws, which is
     * why the optional fields are checked before calling.
     */
    private String formTLVFormat(String tlvString, String head) {
        if (tlvString.isEmpty()) {
            return head + "00";
        } else {
            // For the 46-character 9F4E default this gives 23 bytes, written "17"; lengths below
            // 16 get the leading "0" on the next line.
            String value = Integer.toHexString(tlvString.length() / 2);
            String value1 = value.length() >= 2 ? value : "0" + value;
            return head + value1 + tlvString;
        }
    }

    /**
     * Setters store the string as given, with no hex or length check; a value set to null makes
     * formTLVFormat() throw, except for DDOL and TDOL.
     */
    public void SetStaticTerminalInterchangeProfile_9F92810C(
            String staticTerminalInterchangeProfile_9F92810C) {
        strStaticTerminalInterchangeProfile_9F92810C = staticTerminalInterchangeProfile_9F92810C;
    }

    public void SetStrAcquirerIdentifier_9F01(String strAcquirerIdentifier_9F01) {
        StrAcquirerIdentifier_9F01 = strAcquirerIdentifier_9F01;
    }

    public void SetStrMaxTargetPercentage_DF810C(String strMaxTargetPercentage_DF810C) {
        StrMaxTargetPercentage_DF810C = strMaxTargetPercentage_DF810C;
    }

    public void SetStrMerchantCategoryCode9F15(String strMerchantCategoryCode9F15) {
        StrMerchantCategoryCode_9F15 = strMerchantCategoryCode9F15;
    }

    public void SetStrMerchantNameAndLocation9F4E(String strMerchantNameAndLocation9F4E) {
        StrMerchantNameAndLocation_9F4E = strMerchantNameAndLocation9F4E;
    }

    public void SetStrRemovalTimeout_9F928121(String strRemovalTimeout_9F928121) {
        StrRemovalTimeout_9F928121 = strRemovalTimeout_9F928121;
    }

    public void SetStrTargetPercentage_DF810B(String strTargetPercentage_DF810B) {
        StrTargetPercentage_DF810B = strTargetPercentage_DF810B;
    }

    public void SetStrThresholdValue_DF810A(String strThresholdValue_DF810A) {
        StrThresholdValue_DF810A = strThresholdValue_DF810A;
    }

    public String getStaticTerminalInterchangeProfile_9F92810C() {
        return strStaticTerminalInterchangeProfile_9F92810C;
    }

    public String getStrAcquirerIdentifier_9F01() {
        return StrAcquirerIdentifier_9F01;
    }

    public String getStrAppSelIndicator_DF01() {
        return strAppSelIndicator_DF01;
    }

    public String getStrApplicationIdentifier_9F06() {
        return strApplicationIdentifier_9F06;
    }

    public String getStrApplicationVersion_9F09() {
        return strStrApplicationVersion_9F09;
    }

    public String getStrConfigurationCombinationOptions_9F92810B() {
        return strConfigurationCombinationOptions_9F92810B;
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

    public String getStrMaxTargetPercentage_DF810C() {
        return StrMaxTargetPercentage_DF810C;
    }

    public String getStrMerchantCategoryCode9F15() {
        return StrMerchantCategoryCode_9F15;
    }

    public String getStrMerchantNameAndLocation9F4E() {
        return StrMerchantNameAndLocation_9F4E;
    }

    public String getStrRemovalTimeout_9F928121() {
        return StrRemovalTimeout_9F928121;
    }

    public String getStrTargetPercentage_DF810B() {
        return StrTargetPercentage_DF810B;
    }

    public String getStrTerminalActionCodesDefault_DF8120() {
        return strTerminalActionCodesDefault_DF8120;
    }

    public String getStrTerminalActionCodesDenial_DF8121() {
        return strTerminalActionCodesDenial_DF8121;
    }

    public String getStrTerminalActionCodesOnLine_DF8122() {
        return strTerminalActionCodesOnLine_DF8122;
    }

    public String getStrTerminalType_9F35() {
        return strTerminalType_9F35;
    }

    public String getStrThresholdValue_DF810A() {
        return StrThresholdValue_DF810A;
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

    public void setStrApplicationVersion_9F09(String strApplicationVersion_9F09) {
        this.strStrApplicationVersion_9F09 = strApplicationVersion_9F09;
    }

    public void setStrConfigurationCombinationOptions_9F92810B(
            String strConfigurationCombinationOptions_9F92810B) {
        this.strConfigurationCombinationOptions_9F92810B = strConfigurationCombinationOptions_9F92810B;
    }

    public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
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

    public void setStrFloorLimit_9F92810F(String strFloorLimit_9F92810F) {
        this.strFloorLimit_9F92810F = strFloorLimit_9F92810F;
    }

    public void setStrKernelID_DF02(String strKernelID_DF02) {
        this.strKernelID_DF02 = strKernelID_DF02;
    }

    public void setStrTerminalActionCodesDefault_DF8120(String strTerminalActionCodesDefault_DF8120) {
        this.strTerminalActionCodesDefault_DF8120 = strTerminalActionCodesDefault_DF8120;
    }

    public void setStrTerminalActionCodesDenial_DF8121(String strTerminalActionCodesDenial_DF8121) {
        this.strTerminalActionCodesDenial_DF8121 = strTerminalActionCodesDenial_DF8121;
    }

    public void setStrTerminalActionCodesOnLine_DF8122(String strTerminalActionCodesOnLine_DF8122) {
        this.strTerminalActionCodesOnLine_DF8122 = strTerminalActionCodesOnLine_DF8122;
    }

    public void setStrTerminalType_9F35(String strTerminalType_9F35) {
        this.strTerminalType_9F35 = strTerminalType_9F35;
    }

    public void setStrTransType_DF36(String strTransType_DF36) {
        this.strTransType_DF36 = strTransType_DF36;
    }

    public void setStrTransactionLimit_9F92810D(String strTransactionLimit_9F92810D) {
        this.strTransactionLimit_9F92810D = strTransactionLimit_9F92810D;
    }

    /**
     * Returns an empty string; the serialised form comes from formTLVFormat().
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Serialises every field into the nested TLV layout; the values are expected to be even-length
     * hex strings, because each length counts bytes as characters/2.
     */
    public String formTLVFormat() {

        String result = "";
        // Element order is fixed here, and the DF36 transaction type is kept out of the
        // containers.
        result = result + formTLVFormat(strApplicationIdentifier_9F06, "9F06");
        result = result
                + formTLVFormat(strConfigurationCombinationOptions_9F92810B, "9F92810B");
        result = result
                + formTLVFormat(strStaticTerminalInterchangeProfile_9F92810C, "9F92810C");
        result = result
                + formTLVFormat(strTransactionLimit_9F92810D, "9F92810D");
        result = result
                + formTLVFormat(strFloorLimit_9F92810F, "9F92810F");
        result = result
                + formTLVFormat(strCvmRequiredLimit_9F92810E, "9F92810E");
        result = result
                + formTLVFormat(strEmvTerminalFloorLimit_9F1B, "9F1B");
        result = result
                + formTLVFormat(strStrApplicationVersion_9F09, "9F09");
        result = result
                + formTLVFormat(strTerminalActionCodesOnLine_DF8122, "DF8122");
        result = result
                + formTLVFormat(strTerminalActionCodesDenial_DF8121, "DF8121");
        result = result
                + formTLVFormat(strTerminalActionCodesDefault_DF8120, "DF8120");
        result = result
                + formTLVFormat(StrThresholdValue_DF810A, "DF810A");
        result = result
                + formTLVFormat(StrTargetPercentage_DF810B, "DF810B");
        result = result
                + formTLVFormat(StrMaxTargetPercentage_DF810C, "DF810C");
        result = result
                + formTLVFormat(StrAcquirerIdentifier_9F01, "9F01");
        result = result
                + formTLVFormat(StrMerchantCategoryCode_9F15, "9F15");
        result = result
                + formTLVFormat(StrMerchantNameAndLocation_9F4E, "9F4E");
        result = result
                + formTLVFormat(StrRemovalTimeout_9F928121, "9F928121");
        result = result + formTLVFormat(strAppSelIndicator_DF01, "DF01");
        result = result + formTLVFormat(strKernelID_DF02, "DF02");
        result = result + formTLVFormat(strTerminalType_9F35, "9F35");
        // DDOL and TDOL default to null, so they are absent from the output until set.
        if (strDefaultDDOL_DF8501 != null) {
            result = result + formTLVFormat(strDefaultDDOL_DF8501, "DF8501");
        }
        if (strDefaultTDOL_DF8502 != null) {
            result = result + formTLVFormat(strDefaultTDOL_DF8502, "DF8502");
        }
        String result1 = "";
        // Lengths up to 255 bytes use "81" plus the hex length, and larger ones use "820" plus
        // three hex digits. With the defaults the element list is 174 bytes, giving "7F0081AE".
        if (result.length() / 2 <= 255) {
            result1 = "7F0081" + Integer.toHexString(result.length() / 2).toUpperCase() + result;
        } else {
            result1 = "7F00820" + Integer.toHexString(result.length() / 2).toUpperCase() + result;
        }

        // The outer 7F30 length covers the 7F00 header too: 4 + 174 = 178 bytes, giving "7F3081B2"
        // with the defaults.
        if (result1.length() / 2 <= 255) {
            result1 = "7F3081" + Integer.toHexString(result1.length() / 2).toUpperCase() + result1;
        } else {
            result1 = "7F30820" + Integer.toHexString(result1.length() / 2).toUpperCase() + result1;
        }
        // DF36 is placed before the 7F30 container and is counted in neither length; the default
        // adds "DF360100" at the front.
        result1 = formTLVFormat(strTransType_DF36, "DF36") + result1;
        return result1;
    }
}
