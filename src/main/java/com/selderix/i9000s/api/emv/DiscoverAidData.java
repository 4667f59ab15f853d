/*
 * Holds one contactless AID configuration as hex-digit strings, each preset to a default, and
 * serializes it into one nested TLV hex string. Setters and getters replace and read single
 * fields. The public formTLVFormat() turns each field into an element through the private
 * formTLVFormat(data, tag) helper, concatenates them in a fixed order, wraps the result in a 7F00
 * template and then a 7F30 template, and prepends the DF36 element. Serialization reads the
 * current field values on every call, so setters may be called in any order beforehand;
 * strSupportZIP is stored and read but never serialized.
 */
package com.selderix.i9000s.api.emv;

/**
 * @ClassName: DiscoverAidData
 * @Description: describe discover AID data
 */
public class DiscoverAidData {

    /* Tag DF36 TransType, 1 byte */
    private String strTransType_DF36 = "00";

    /* Tag 9F06 Application Identifier (AID) */
    private String strApplicationIdentifier_9F06 = "A000000152";

    /* Tag 9F66 Terminal Transaction Qualifiers, 4 bytes */
    private String strTerminalTransactionQualifiers_9F66 = "B680C080";

    /* Tag 9F92810B Configuration Combination Options, 2 bytes */
    private String strConfigurationCombinationOptions_9F92810B = "F000";

    /* Tag 9F92810C Static Terminal Interchange Profile, 3 bytes */
    private String strStaticTerminalInterchangeProfile_9F92810C = "708000";

    /* Tag 9F92810D Transaction Limit, 6 bytes */
    private String strTransactionLimit_9F92810D = "000000015000";

    /* Tag 9F92810F Floor Limit, 6 bytes */
    private String strFloorLimit_9F92810F = "000000010000";

    /* Tag 9F92810E CVM Required Limit, 6 bytes */
    private String strCvmRequiredLimit_9F92810E = "000000005000";

    /* Tag 9F1B EMV Terminal Floor Limit, 4 bytes */
    private String strEmvTerminalFloorLimit_9F1B = "00004E20";

    /* Tag 9F09 Application Version */
    private String strStrApplicationVersion_9F09 = "0001";

    /* Tag DF8122 TAC Online, 5 bytes */
    private String strTerminalActionCodesOnLine_DF8122 = "0000000000";

    /* Tag DF8121 TAC Denial, 5 bytes */
    private String strTerminalActionCodesDenial_DF8121 = "0000000000";

    /* Tag DF8120 TAC Default, 5 bytes */
    private String strTerminalActionCodesDefault_DF8120 = "0000000000";

    /* Tag DF810A Threshold Value, 6 bytes */
    private String StrThresholdValue_DF810A = "000000002000";

    /* Tag DF810B Target Percentage to be Used for Random Selection */
    private String StrTargetPercentage_DF810B = "00";

    /* Tag DF810C Maximum Target Percentage to be Used for Biased Random Selection */
    private String StrMaxTargetPercentage_DF810C = "00";

    /* Tag 9F15 MerchantCategoryCode (英文简写：MCC) */
    private String StrMerchantCategoryCode9F15 = "7032";

    /* Tag 9F4E MerchantNameAndLocation */
    private String StrMerchantNameAndLocation9F4E = "5858204D45524348414E54205959204C4F434154494F4E";

    /* Tag 9F928121 Removal Timeout */
    private String StrRemovalTimeout_9F928121 = "1000";

    /* Tag DF01 Application Selection Indicator */
    private String strAppSelIndicator_DF01 = "00";

    /* Tag DF02 Kernel Id */
    private String strKernelID_DF02 = "06";

    /* Tag 9F35 TerminalType, 1 byte */
    private String strTerminalType_9F35 = "22";

    /* Tag DF8502 Default TDOL, only sent when set */
    private String strDefaultTDOL_DF8502 = null;

    /* Tag DF8501 Default DDOL, only sent when set */
    private String strDefaultDDOL_DF8501 = null;

    /*
     * Support ZIP “00” - No support, that is, require full EMV
     * Contact transaction flow “01” - Support, that is, allow ZIP transactions
     */
    private String strSupportZIP = "01";

    /**
     * Builds one element as tag, then a one-byte length in hex, then the value. The length counts
     * bytes, so it is the number of hex digits divided by two; an odd digit count rounds down. For
     * example, "A000000152" has 10 digits, giving 5, which is padded to "05", so the result is
     * "9F0605A000000152". data must not be null, because isEmpty() is called on it; the DOL fields
     * are checked for null before they reach this helper.
     */
    private String formTLVFormat(String data, String tag) {
        String sTemp, sTemp1, sTemp2;
        // 原始值为空，按空tag处理
        if (data.isEmpty()) {
            // An empty value still emits the tag with a zero length, so "" under DF01 becomes
            // "DF0100".
            return tag + "00";
        } else {
            // Integer.toHexString gives lower-case digits with no leading zero, so a 10-byte value
            // yields "a" here.
            sTemp1 = Integer.toHexString(data.length() / 2);
            // Pads a single hex digit to the two digits that one length byte needs: "a" becomes
            // "0a".
            sTemp2 = sTemp1.length() < 2 ? "0" + sTemp1 : sTemp1;
            sTemp = tag + sTemp2 + data;
        }

        return sTemp;
    }

    /**
     * Setters store the string exactly as given, with no hex or length check. The length byte is
     * derived from the string's length only when formTLVFormat() runs.
     */
    public void SetStaticTerminalInterchangeProfile_9F92810C(String strStaticTerminalInterchangeProfile_9F92810C) {
        this.strStaticTerminalInterchangeProfile_9F92810C = strStaticTerminalInterchangeProfile_9F92810C;
    }

    public void SetStrMaxTargetPercentage_DF810C(String strMaxTargetPercentage_DF810C) {
        this.StrMaxTargetPercentage_DF810C = strMaxTargetPercentage_DF810C;
    }

    public void SetStrMerchantCategoryCode9F15(String strMerchantCategoryCode) {
        this.StrMerchantCategoryCode9F15 = strMerchantCategoryCode;
    }

    public void SetStrMerchantNameAndLocation9F4E(String strMerchantNameAndLocation9F4) {
        this.StrMerchantNameAndLocation9F4E = strMerchantNameAndLocation9F4;
    }

    public void SetStrRemovalTimeout_9F928121(String strRemovalTimeout_9F928121) {
        this.StrRemovalTimeout_9F928121 = strRemovalTimeout_9F928121;
    }

    public void SetStrTargetPercentage_DF810B(String strTargetPercentage_DF810B) {
        this.StrTargetPercentage_DF810B = strTargetPercentage_DF810B;
    }

    public void SetStrThresholdValue_DF810A(String strThresholdValue_DF810A) {
        this.StrThresholdValue_DF810A = strThresholdValue_DF810A;
    }

    public String getStaticTerminalInterchangeProfile_9F92810C() {
        return strStaticTerminalInterchangeProfile_9F92810C;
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

    /**
     * Returns null while no DDOL has been set, because the field's default is null.
     */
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
        return StrMerchantCategoryCode9F15;
    }

    public String getStrMerchantNameAndLocation9F4E() {
        return StrMerchantNameAndLocation9F4E;
    }

    public String getStrRemovalTimeout_9F928121() {
        return StrRemovalTimeout_9F928121;
    }

    /**
     * The ZIP flag is exposed only through this getter and its setter, and it never appears in the
     * TLV output.
     */
    public String getStrSupportZIP() {
        return strSupportZIP;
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

    public String getTerminalTransactionQualifiers_9F66() {
        return strTerminalTransactionQualifiers_9F66;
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

    public void setStrConfigurationCombinationOptions_9F92810B(String strConfigurationCombinationOptions_9F92810B) {
        this.strConfigurationCombinationOptions_9F92810B = strConfigurationCombinationOptions_9F92810B;
    }

    public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
        this.strCvmRequiredLimit_9F92810E = strCvmRequiredLimit_9F92810E;
    }

    /**
     * Passing null leaves DF8501 out of the serialized data entirely, while passing "" emits
     * "DF850100".
     */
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

    public void setStrSupportZIP(String strSupportZIP) {
        this.strSupportZIP = strSupportZIP;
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

    public void setTerminalTransactionQualifiers_9F66(String terminalTransactionQualifiers_9F66) {
        this.strTerminalTransactionQualifiers_9F66 = terminalTransactionQualifiers_9F66;
    }

    /**
     * method formTLVFormat
     *
     * @return String
     * @Description:builds the AID configuration in TLV format,
     * wrapped in 7F00 and 7F30 templates and prefixed by the DF36 transaction type
     */
    public String formTLVFormat() {
        // Accumulates the inner elements, which later become the content of the 7F00 template.
        String strData = "";

        // The elements are appended in this fixed sequence on every call, so the output order does
        // not depend on the order in which setters were called. With the default "A000000152" this
        // line appends "9F0605A000000152".
        strData = strData + formTLVFormat(strApplicationIdentifier_9F06, "9F06");
        strData = strData + formTLVFormat(strTerminalTransactionQualifiers_9F66, "9F66");
        strData = strData + formTLVFormat(strConfigurationCombinationOptions_9F92810B, "9F92810B");
        strData = strData + formTLVFormat(strStaticTerminalInterchangeProfile_9F92810C, "9F92810C");
        strData = strData + formTLVFormat(strTransactionLimit_9F92810D, "9F92810D");
        strData = strData + formTLVFormat(strFloorLimit_9F92810F, "9F92810F");
        strData = strData + formTLVFormat(strCvmRequiredLimit_9F92810E, "9F92810E");
        strData = strData + formTLVFormat(strEmvTerminalFloorLimit_9F1B, "9F1B");
        strData = strData + formTLVFormat(strStrApplicationVersion_9F09, "9F09");
        strData = strData + formTLVFormat(strTerminalActionCodesOnLine_DF8122, "DF8122");
        strData = strData + formTLVFormat(strTerminalActionCodesDenial_DF8121, "DF8121");
        strData = strData + formTLVFormat(strTerminalActionCodesDefault_DF8120, "DF8120");
        strData = strData + formTLVFormat(StrThresholdValue_DF810A, "DF810A");
        strData = strData + formTLVFormat(StrTargetPercentage_DF810B, "DF810B");
        strData = strData + formTLVFormat(StrMaxTargetPercentage_DF810C, "DF810C");
        strData = strData + formTLVFormat(StrMerchantCategoryCode9F15, "9F15");
        // The default name-and-location value has 46 hex digits, so its length byte works out to
        // 23, written as "17".
        strData = strData + formTLVFormat(StrMerchantNameAndLocation9F4E, "9F4E");
        strData = strData + formTLVFormat(StrRemovalTimeout_9F928121, "9F928121");
        strData = strData + formTLVFormat(strAppSelIndicator_DF01, "DF01");
        strData = strData + formTLVFormat(strKernelID_DF02, "DF02");
        strData = strData + formTLVFormat(strTerminalType_9F35, "9F35");

        // DDOL and then TDOL are appended only after the 21 unconditional elements, and only when
        // they are non-null.
        if (strDefaultDDOL_DF8501 != null) {
            strData = strData + formTLVFormat(strDefaultDDOL_DF8501, "DF8501");
        }
        if (strDefaultTDOL_DF8502 != null) {
            strData = strData + formTLVFormat(strDefaultTDOL_DF8502, "DF8502");
        }

        String strTemp = "";

        // Up to 255 bytes of content, the template uses "81" followed by a single length byte.
        // Each of the 21 unconditional elements has at least a two-byte tag plus a length byte, so
        // the content is always at least 63 bytes. That means toHexString always produces exactly
        // two digits in this branch, and the length is upper-cased to match the tag.
        if (strData.length() / 2 <= 0xff) {
            strTemp = "7F00" + "81" + Integer.toHexString(strData.length() / 2).toUpperCase() + strData;
        } else {
            // Above 255 bytes the length is written as "82" plus two bytes. The literal "820"
            // supplies the leading zero for a three-digit hex length, so 0x1A3 bytes becomes
            // "8201A3". This form covers lengths from 0x100 to 0xFFF.
            strTemp = "7F00" + "820" + Integer.toHexString(strData.length() / 2).toUpperCase() + strData;
        }

        // The finished 7F00 element, including its own tag and length header, becomes the content
        // of the outer template.
        strData = strTemp;

        if (strData.length() / 2 <= 0xff) {
            // The outer length counts the whole 7F00 element. For 100 bytes of inner content, the
            // 7F00 element is 2+1+1+100 = 104 bytes, so this line produces "7F3081" followed by
            // "68".
            strTemp = "7F30" + "81" + Integer.toHexString(strData.length() / 2).toUpperCase() + strData;
        } else {
            strTemp = "7F30" + "820" + Integer.toHexString(strData.length() / 2).toUpperCase() + strData;
        }

        strData = strTemp;

        // The transaction type is encoded as a separate element outside both templates. With the
        // default "00" it is "DF360100".
        strTemp = formTLVFormat(strTransType_DF36, "DF36");

        // Putting DF36 in front makes it the first element of the result, ahead of the 7F30
        // template.
        strData = strTemp + strData;

        return strData;
    }

    @Override
    public String toString() {
        // Returns an empty string regardless of the field values, so the serialized form is
        // available only through formTLVFormat().
        return "";
    }
}
