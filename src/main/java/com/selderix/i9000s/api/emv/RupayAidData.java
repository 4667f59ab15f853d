/*
 * Holds one contactless application's terminal parameters as hex strings and serializes them into
 * a single hex TLV string. Each field starts with a default and has a getter and a setter. The
 * public formTLVFormat() walks the fields in a fixed order and encodes each one through the
 * private formTLVFormat(data, tag). It then appends the 7F40 record that formTLVFormatConfig_ep
 * builds from eight further fields, wraps everything in a 7F00 container and then a 7F30
 * container, and puts the DF36 element in front. Setters only replace fields and nothing is
 * cached, so a change shows up the next time formTLVFormat() runs.
 */
package com.selderix.i9000s.api.emv;

public class RupayAidData {

    /**
     * Every value is hex digits, two per byte, and lengths are derived by halving the character
     * count. A value must therefore have an even number of characters; with an odd count the half
     * is rounded down, so "123" would get length "01".
     */
    private String strTransType_DF36="00";
    private String strApplicationIdentifier_9F06="A0000005241010";
    private String strStrApplicationVersion_9F09="0002";
    private String strTerminalActionCodesOnLine_DF8122="0000000000";
    private String strTerminalActionCodesDenial_DF8121="0000000000";
    private String strTerminalActionCodesDefault_DF8120="0000000000";
    private String strDefaultTDOL_DF8142="9F0802";
    private String StrThresholdValue_DF8144="000000002000";
    private String StrTargetPercentage_DF8145="00";
    private String StrMaxTargetPercentage_DF8146="00";
    private String strCardtekCapabilities_DF8140="00F0000000";
    private String strTerminalType_9F35="22";
    private String strTerminalCountryCode_9F1A="0356";
    private String strTransactionCurrencyCode_5F2A="0356";
    private String strTransactionCurrencyExponent_5F36="02";
    private String strTerminalIdentification_9F1C="1122334455667788";
    private String strPosEntryMode_9F39="07";
    private String strMerchantCategoryCode_9F15="4131";
    private String strTerminalCapabilities_9F33="206808";
    private String strAdditionalTerminalCapabilities_9F40="FFC0F0A001";
    private String strServiceFormatData_DF44="E401E501E602E702E801EA0FEB0FEC04ED04EE01E923";
    private String strAdditionalTerminalCapabilitiesExtension_DF3A="0040000000";

    private String strConfig_ep_7F40="";//注意：7F40是由下列参数合成
    /**
     * From here on the eight fields have no tags of their own in the output.
     * formTLVFormatConfig_ep writes them in this order, each behind a fixed one-byte length.
     */
    private String strEntryPointConfig="00";
    private String strZeroAmountAllow="01";
    private String strContactlessTransactionLimit_9F92810D="000000015000";
    private String strContactlessFloorLimit_9F92810F="000000000000";
    private String strEmvTerminalFloorLimit_9F1B="00000000";
    private String strCvmRequiredLimit_9F92810E="000000005000";
    private String strTerminalTransactionQualifiers_9F66="24004000";
    private String strExtendedSelectionSupport="01";

    /**
     * 合成TLV格式
     * @param data
     * @param strTag
     * @return
     */
    private String formTLVFormat(String data,String strTag){
        String strResult="";

        // An empty value still yields an element, with zero length: tag 9F06 with "" gives
        // "9F0600". A null value throws NullPointerException at isEmpty.
        if (data.isEmpty()){

            strResult=strTag+"00";
        }else {

            // The length is the byte count in hex, taken as half the character count. For example,
            // "0002" has 4 characters, so 2 bytes and "2", padded below to "02", giving
            // "9F09020002" for tag 9F09.
            String strLengh=Integer.toHexString(data.length()/2);
            // Only one leading zero is added, so the length stays a single byte only for values of
            // up to 0xFF bytes.
            if (strLengh.length()<2){

                strLengh="0"+strLengh;
            }
            strResult=strTag+strLengh+data;
        }
        return strResult;
    }

    /**
     * 合成tlv
     * @return
     */
    private String formTLVFormatConfig_ep(String strTag){

        // The length bytes here are constants. The values must keep 1, 1, 6, 6, 4, 6, 4 and 1
        // bytes in that order for each prefix to match the data after it.
        String strResult=""+"01"+strEntryPointConfig+
                "01"+strZeroAmountAllow+
                "06"+strContactlessTransactionLimit_9F92810D+
                "06"+strContactlessFloorLimit_9F92810F+
                "04"+strEmvTerminalFloorLimit_9F1B+
                "06"+strCvmRequiredLimit_9F92810E+
                "04"+strTerminalTransactionQualifiers_9F66+
                "01"+strExtendedSelectionSupport;

        // With the defaults the body is 8 length bytes plus 29 value bytes, 74 hex characters in
        // all. The length is therefore 37, written "25", and the result starts "7F4025".
        String strLengh=Integer.toHexString(strResult.length()/2);
        if (strLengh.length()<2){

            strLengh="0"+strLengh;
        }
        strResult=strTag+strLengh+strResult;

        return strResult;
    }

    // getter & setter
    public String getStrAdditionalTerminalCapabilitiesExtension_DF3A() {
        return strAdditionalTerminalCapabilitiesExtension_DF3A;
    }

    public String getStrAdditionalTerminalCapabilities_9F40() {
        return strAdditionalTerminalCapabilities_9F40;
    }

    public String getStrApplicationIdentifier_9F06() {
        return strApplicationIdentifier_9F06;
    }

    public String getStrCardtekCapabilities_DF8140() {
        return strCardtekCapabilities_DF8140;
    }

    public String getStrConfig_ep_7F40() {
        return strConfig_ep_7F40;
    }

    public String getStrContactlessFloorLimit_9F92810F() {
        return strContactlessFloorLimit_9F92810F;
    }

    public String getStrContactlessTransactionLimit_9F92810D() {
        return strContactlessTransactionLimit_9F92810D;
    }

    public String getStrCvmRequiredLimit_9F92810E() {
        return strCvmRequiredLimit_9F92810E;
    }

    public String getStrDefaultTDOL_DF8142() {
        return strDefaultTDOL_DF8142;
    }

    public String getStrEmvTerminalFloorLimit_9F1B() {
        return strEmvTerminalFloorLimit_9F1B;
    }

    public String getStrEntryPointConfig() {
        return strEntryPointConfig;
    }

    public String getStrMaxTargetPercentage_DF8146() {
        return StrMaxTargetPercentage_DF8146;
    }

    public String getStrMerchantCategoryCode_9F15() {
        return strMerchantCategoryCode_9F15;
    }

    public String getStrPosEntryMode_9F39() {
        return strPosEntryMode_9F39;
    }

    public String getStrServiceFormatData_DF44() {
        return strServiceFormatData_DF44;
    }

    public String getStrStrApplicationVersion_9F09() {
        return strStrApplicationVersion_9F09;
    }

    public String getStrTargetPercentage_DF8145() {
        return StrTargetPercentage_DF8145;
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

    public String getStrTerminalCapabilities_9F33() {
        return strTerminalCapabilities_9F33;
    }

    public String getStrTerminalCountryCode_9F1A() {
        return strTerminalCountryCode_9F1A;
    }

    public String getStrTerminalIdentification_9F1C() {
        return strTerminalIdentification_9F1C;
    }

    public String getStrTerminalTransactionQualifiers_9F66() {
        return strTerminalTransactionQualifiers_9F66;
    }

    public String getStrTerminalType_9F35() {
        return strTerminalType_9F35;
    }

    public String getStrThresholdValue_DF8144() {
        return StrThresholdValue_DF8144;
    }

    public String getStrTransType_DF36() {
        return strTransType_DF36;
    }

    public String getStrTransactionCurrencyCode_5F2A() {
        return strTransactionCurrencyCode_5F2A;
    }

    public String getStrTransactionCurrencyExponent_5F36() {
        return strTransactionCurrencyExponent_5F36;
    }

    public String getStrZeroAmountAllow() {
        return strZeroAmountAllow;
    }


    /**
     * Setters store the argument without checking it. The new value reaches the output only when
     * formTLVFormat() is next called.
     */
    public void setStrAdditionalTerminalCapabilitiesExtension_DF3A(String strAdditionalTerminalCapabilitiesExtension_DF3A) {
        this.strAdditionalTerminalCapabilitiesExtension_DF3A = strAdditionalTerminalCapabilitiesExtension_DF3A;
    }

    public void setStrAdditionalTerminalCapabilities_9F40(String strAdditionalTerminalCapabilities_9F40) {
        this.strAdditionalTerminalCapabilities_9F40 = strAdditionalTerminalCapabilities_9F40;
    }

    public void setStrApplicationIdentifier_9F06(String strApplicationIdentifier_9F06) {
        this.strApplicationIdentifier_9F06 = strApplicationIdentifier_9F06;
    }

    public void setStrCardtekCapabilities_DF8140(String strCardtekCapabilities_DF8140) {
        this.strCardtekCapabilities_DF8140 = strCardtekCapabilities_DF8140;
    }

    public void setStrConfig_ep_7F40(String strConfig_ep_7F40) {
        this.strConfig_ep_7F40 = strConfig_ep_7F40;
    }

    public void setStrContactlessFloorLimit_9F92810F(String strContactlessFloorLimit_9F92810F) {
        this.strContactlessFloorLimit_9F92810F = strContactlessFloorLimit_9F92810F;
    }

    /**
     * Must stay 12 hex characters to match the fixed "06" length byte written before it inside
     * 7F40.
     */
    public void setStrContactlessTransactionLimit_9F92810D(String strContactlessTransactionLimit_9F92810D) {
        this.strContactlessTransactionLimit_9F92810D = strContactlessTransactionLimit_9F92810D;
    }

    public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
        this.strCvmRequiredLimit_9F92810E = strCvmRequiredLimit_9F92810E;
    }

    public void setStrDefaultTDOL_DF8142(String strDefaultTDOL_DF8142) {
        this.strDefaultTDOL_DF8142 = strDefaultTDOL_DF8142;
    }

    public void setStrEmvTerminalFloorLimit_9F1B(String strEmvTerminalFloorLimit_9F1B) {
        this.strEmvTerminalFloorLimit_9F1B = strEmvTerminalFloorLimit_9F1B;
    }

    /**
     * Feeds formTLVFormatConfig_ep, where it is written behind a fixed "01" length byte, so it
     * must stay 2 hex characters.
     */
    public void setStrEntryPointConfig(String strEntryPointConfig) {
        this.strEntryPointConfig = strEntryPointConfig;
    }

    /**
     * No "this." is needed here because the field starts with a capital S and the parameter with a
     * lowercase s, so the names differ and the parameter does not shadow the field.
     */
    public void setStrMaxTargetPercentage_DF8146(String strMaxTargetPercentage_DF8146) {
        StrMaxTargetPercentage_DF8146 = strMaxTargetPercentage_DF8146;
    }

    public void setStrMerchantCategoryCode_9F15(String strMerchantCategoryCode_9F15) {
        this.strMerchantCategoryCode_9F15 = strMerchantCategoryCode_9F15;
    }

    public void setStrPosEntryMode_9F39(String strPosEntryMode_9F39) {
        this.strPosEntryMode_9F39 = strPosEntryMode_9F39;
    }

    /**
     * DF44 goes through the one-byte length path, so it must stay within 0xFF bytes; the default
     * is 22 bytes.
     */
    public void setStrServiceFormatData_DF44(String strServiceFormatData_DF44) {
        this.strServiceFormatData_DF44 = strServiceFormatData_DF44;
    }

    public void setStrStrApplicationVersion_9F09(String strStrApplicationVersion_9F09) {
        this.strStrApplicationVersion_9F09 = strStrApplicationVersion_9F09;
    }

    public void setStrTargetPercentage_DF8145(String strTargetPercentage_DF8145) {
        StrTargetPercentage_DF8145 = strTargetPercentage_DF8145;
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

    public void setStrTerminalCapabilities_9F33(String strTerminalCapabilities_9F33) {
        this.strTerminalCapabilities_9F33 = strTerminalCapabilities_9F33;
    }

    public void setStrTerminalCountryCode_9F1A(String strTerminalCountryCode_9F1A) {
        this.strTerminalCountryCode_9F1A = strTerminalCountryCode_9F1A;
    }

    public void setStrTerminalIdentification_9F1C(String strTerminalIdentification_9F1C) {
        this.strTerminalIdentification_9F1C = strTerminalIdentification_9F1C;
    }

    /**
     * Must stay 8 hex characters to match the fixed "04" prefix written before it inside 7F40.
     */
    public void setStrTerminalTransactionQualifiers_9F66(String strTerminalTransactionQualifiers_9F66) {
        this.strTerminalTransactionQualifiers_9F66 = strTerminalTransactionQualifiers_9F66;
    }

    public void setStrTerminalType_9F35(String strTerminalType_9F35) {
        this.strTerminalType_9F35 = strTerminalType_9F35;
    }

    public void setStrThresholdValue_DF8144(String strThresholdValue_DF8144) {
        StrThresholdValue_DF8144 = strThresholdValue_DF8144;
    }

    /**
     * DF36 goes through formTLVFormat(data, tag), so a null here throws at isEmpty, while an empty
     * value gives "DF3600".
     */
    public void setStrTransType_DF36(String strTransType_DF36) {
        this.strTransType_DF36 = strTransType_DF36;
    }

    public void setStrTransactionCurrencyCode_5F2A(String strTransactionCurrencyCode_5F2A) {
        this.strTransactionCurrencyCode_5F2A = strTransactionCurrencyCode_5F2A;
    }

    public void setStrTransactionCurrencyExponent_5F36(String strTransactionCurrencyExponent_5F36) {
        this.strTransactionCurrencyExponent_5F36 = strTransactionCurrencyExponent_5F36;
    }

    /**
     * Written inside 7F40 behind a fixed "01" length byte, so it must stay 2 hex characters.
     */
    public void setStrZeroAmountAllow(String strZeroAmountAllow) {
        this.strZeroAmountAllow = strZeroAmountAllow;
    }

    /**
     * The result is the DF36 element followed by a 7F30 container. The 7F30 container holds a 7F00
     * container with the 21 field elements and the 7F40 record. The order of the statements below
     * fixes the byte order, so reordering them changes the output.
     */
    public String formTLVFormat(){

        String strResult="";

        strResult=strResult+formTLVFormat(strApplicationIdentifier_9F06,"9F06");
        strResult=strResult+formTLVFormat(strStrApplicationVersion_9F09,"9F09");
        strResult=strResult+formTLVFormat(strTerminalActionCodesOnLine_DF8122,"DF8122");
        strResult=strResult+formTLVFormat(strTerminalActionCodesDenial_DF8121,"DF8121");
        strResult=strResult+formTLVFormat(strTerminalActionCodesDefault_DF8120,"DF8120");
        strResult=strResult+formTLVFormat(strDefaultTDOL_DF8142,"DF8142");
        strResult=strResult+formTLVFormat(StrThresholdValue_DF8144,"DF8144");
        strResult=strResult+formTLVFormat(StrTargetPercentage_DF8145,"DF8145");
        strResult=strResult+formTLVFormat(StrMaxTargetPercentage_DF8146,"DF8146");
        strResult=strResult+formTLVFormat(strCardtekCapabilities_DF8140,"DF8140");
        strResult=strResult+formTLVFormat(strTerminalType_9F35,"9F35");
        strResult=strResult+formTLVFormat(strTerminalCountryCode_9F1A,"9F1A");
        strResult=strResult+formTLVFormat(strTransactionCurrencyCode_5F2A,"5F2A");
        strResult=strResult+formTLVFormat(strTransactionCurrencyExponent_5F36,"5F36");
        strResult=strResult+formTLVFormat(strTerminalIdentification_9F1C,"9F1C");
        strResult=strResult+formTLVFormat(strPosEntryMode_9F39,"9F39");
        strResult=strResult+formTLVFormat(strMerchantCategoryCode_9F15,"9F15");
        strResult=strResult+formTLVFormat(strTerminalCapabilities_9F33,"9F33");
        strResult=strResult+formTLVFormat(strAdditionalTerminalCapabilities_9F40,"9F40");
        strResult=strResult+formTLVFormat(strServiceFormatData_DF44,"DF44");
        strResult=strResult+formTLVFormat(strAdditionalTerminalCapabilitiesExtension_DF3A,"DF3A");
        // The 7F40 record is appended last, so it is the final element inside 7F00.
        strResult=strResult+formTLVFormatConfig_ep("7F40");

        // With every default value the 22 elements total 203 bytes (0xCB). Integer.toHexString
        // gives lowercase digits, so the next step prints "7F0081cb", while the two-byte branch
        // uses %04X and prints uppercase.
        String strMaxLeng=Integer.toHexString(strResult.length()/2);

        // "81" means one length byte follows, in BER long form. This lets the length run from 0x80
        // to 0xFF, which a short-form length cannot express; above 0xFF "82" and two bytes follow.
        strResult=(strResult.length()/2<=0xFF?"7F0081"+strMaxLeng:"7F0082"+String.format("%04X",strResult.length()/2))+strResult;

        // The outer length also counts the 7F00 header: 203 bytes plus 2 tag bytes plus 2 length
        // bytes is 207 (0xCF), giving "7F3081cf".
        strResult=(strResult.length()/2<=0xFF?"7F3081"+Integer.toHexString(strResult.length()/2):"7F3082"+String.format("%04X",strResult.length()/2))+strResult;

        // DF36 is placed before the 7F30 container, not inside it. With the default "00" it adds
        // "DF360100" at the front.
        strResult=formTLVFormat(strTransType_DF36,"DF36")+strResult;


        return strResult;
    }




}
