/*
 * Holds one application's terminal parameter set as hex-string fields and turns them into a single
 * concatenated TLV hex string. Each field holds its value as hex text, two characters per byte,
 * and already has a default, so callers change only what differs through the setters and then call
 * formTLVFormat() once. The public formTLVFormat() passes each field to the private two-argument
 * overload, which adds the tag and a one-byte length; the public method also fixes the order of
 * tags in the output. Three fields start as null and are written only after they are set. Every
 * other field is always written, so it must not be null.
 */
package com.selderix.i9000s.api.emv;

public class MirAidData {

    /**
     * Written first in the output string, ahead of the AID; with the default "00" the element is
     * "9C0100".
     */
    private String strTransType_DF36 = "00"; //交易类型，组包时使用9C标签
    /**
     * Written second, directly after the transaction type; the 14-character default gives a length
     * byte of "07".
     */
    private String strApplicationIdentifier_9F06 = "A0000006581010"; //卡标识符 AID
    private String strAcquirerIdentifier_9F01 = "121212121212"; //收单机构标识
    private String strAdditionalTerminalCapabilities_9F40 = "0000000000"; //附加终端能力 5字节
    private String strApplicationVersionNumber_9F09  = "0002"; //应用版本号 2字节
    private String strEmvTerminalFloorLimit_9F1B= "00004E20";  //终端最低限额 4字节 20000
    private String strTermTPMCapabilities_DF55 = "E800";
    private String strDataExchangeTagList_DF04 = "5782";
    private String strMerchantCategoryCode_9F15 = "0000"; //商户类别码 2字节  默认0000
    private String strReaderContactlessFloorLimit_DF51 = "000000010000"; //非接触读写器脱机消费交易限额 6字节
    private String strNoOnDeviceCVM_DF53 = "000001000000"; //CVM-LIMIT  6字节 
    private String strOnDeviceCVM_DF54 = "000001000000"; //CVM-LIMIT  6字节 
    private String strReaderCVMRequiredLimit_DF52 = "000000001000"; //CVM-Required Limit 6字节
 
    private String strTerminalActionCodesOnLine_DF12 = "0000000000"; //TAC-联机 5字节
    private String strTerminalActionCodesDenial_DF13 = "0000000000"; //TAC-拒绝  5字节
    private String strTerminalActionCodesDefault_DF11 = "0000000000"; //TAC-缺省五字节
    private String strTerminalCapabilities_9F33 = "000000"; //终端功能 3字节
    /**
     * While this is null, tag 9F1A is left out of the output; any non-null value, even an empty
     * string, is written after DF01.
     */
    private String strTerminalCountryCode_9F1A = null; //终端国家代码 2字节,可不组
    private String StrThresholdValue_DF15 = "000000002000"; //Threshold-Value 6字节
    private String StrTargetPercentage_DF17 = "00"; //Target-Percentage 1字节
    private String StrMaxTargetPercentage_DF16 = "00"; //Max-Target-Percentage 1字节
    private String strTransactionRecoveryLimit_DF56= "03"; //交易恢复限额 1字节
    private String strTerminalType_9F35 = "22"; //终端类型 1字节
    private String strTerminalTransactionQualifiers_9F66 = "36004000";
    private String strAppSelIndicator_DF01 = "00";
    /**
     * Both DOL fields stay out of the output while null; once set, DF14 is written before DF19,
     * and both come after the optional 9F1A.
     */
    private String strDefaultTDOL_DF19 = null;
    private String strDefaultDDOL_DF14 = null;
    
    /**
     * Builds one TLV element as hex text: the tag, then the value's byte count as two hex digits,
     * then the value itself. The byte count is the character count divided by two using integer
     * division, so the value must hold an even number of hex characters. For "0002" under 9F09:
     * 4/2 = 2, toHexString gives "2", padding makes "02", and the result is "9F09020002". A null
     * value throws NullPointerException at isEmpty().
     */
    private String formTLVFormat(String strValue, String tag){        
       // An empty value still yields an element with a zero length byte, e.g. "9F1500" if the
       // merchant category code is set to "".
       if(strValue.isEmpty())
           return tag + "00";
        
       // The length field is meant to be two hex digits, so each value is expected to be at most
       // 255 bytes (510 characters); a 16-byte value gives "10" and needs no padding.
       String strLen = Integer.toHexString(strValue.length() / 2);
       // Pads single-digit lengths, e.g. the 1-byte DF56 default "03" gives length "1", which
       // becomes "01".
       if(strLen.length() < 2 )
           strLen = "0" + strLen;
       return tag + strLen + strValue;
    }
    

    /**
     * The getters and setters below only read and replace the raw hex strings; nothing is checked
     * until formTLVFormat() serialises them, so a bad length or a null shows up only there.
     */
    public String getStrAcquirerIdentifier_9F01() {
        return strAcquirerIdentifier_9F01;
    }

    public String getStrAdditionalTerminalCapabilities_9F40() {
        return strAdditionalTerminalCapabilities_9F40;
    }

    public String getStrAppSelIndicator_DF01() {
        return strAppSelIndicator_DF01;
    }

    public String getStrApplicationIdentifier_9F06() {
        return strApplicationIdentifier_9F06;
    }

    public String getStrApplicationVersionNumber_9F09() {
        return strApplicationVersionNumber_9F09;
    }

    public String getStrDataExchangeTagList_DF04() {
        return strDataExchangeTagList_DF04;
    }

    public String getStrDefaultDDOL_DF14() {
        return strDefaultDDOL_DF14;
    }

    public String getStrDefaultTDOL_DF19() {
        return strDefaultTDOL_DF19;
    }

    public String getStrEmvTerminalFloorLimit_9F1B() {
        return strEmvTerminalFloorLimit_9F1B;
    }

    public String getStrMaxTargetPercentage_DF16() {
        return StrMaxTargetPercentage_DF16;
    }

    public String getStrMerchantCategoryCode_9F15() {
        return strMerchantCategoryCode_9F15;
    }

    public String getStrNoOnDeviceCVM_DF53() {
        return strNoOnDeviceCVM_DF53;
    }

    public String getStrOnDeviceCVM_DF54() {
        return strOnDeviceCVM_DF54;
    }

    public String getStrReaderCVMRequiredLimit_DF52() {
        return strReaderCVMRequiredLimit_DF52;
    }

    public String getStrReaderContactlessFloorLimit_DF51() {
        return strReaderContactlessFloorLimit_DF51;
    }

    public String getStrTargetPercentage_DF17() {
        return StrTargetPercentage_DF17;
    }

    public String getStrTermTPMCapabilities_DF55() {
        return strTermTPMCapabilities_DF55;
    }

    public String getStrTerminalActionCodesDefault_DF11() {
        return strTerminalActionCodesDefault_DF11;
    }

    public String getStrTerminalActionCodesDenial_DF13() {
        return strTerminalActionCodesDenial_DF13;
    }

    public String getStrTerminalActionCodesOnLine_DF12() {
        return strTerminalActionCodesOnLine_DF12;
    }

    public String getStrTerminalCapabilities_9F33() {
        return strTerminalCapabilities_9F33;
    }

    public String getStrTerminalCountryCode_9F1A() {
        return strTerminalCountryCode_9F1A;
    }

    public String getStrTerminalTransactionQualifiers_9F66() {
        return strTerminalTransactionQualifiers_9F66;
    }

        
    public String getStrTerminalType_9F35() {
        return strTerminalType_9F35;
    }

    public String getStrThresholdValue_DF15() {
        return StrThresholdValue_DF15;
    }

    public String getStrTransType_DF36() {
        return strTransType_DF36;
    }

    public String getStrTransactionRecoveryLimit_DF56() {
        return strTransactionRecoveryLimit_DF56;
    }

    public void setStrAcquirerIdentifier_9F01(String strAcquirerIdentifier_9F01) {
        this.strAcquirerIdentifier_9F01 = strAcquirerIdentifier_9F01;
    }

    public void setStrAdditionalTerminalCapabilities_9F40(String strAdditionalTerminalCapabilities_9F40) {
        this.strAdditionalTerminalCapabilities_9F40 = strAdditionalTerminalCapabilities_9F40;
    }

    public void setStrAppSelIndicator_DF01(String strAppSelIndicator_DF01) {
        this.strAppSelIndicator_DF01 = strAppSelIndicator_DF01;
    }

    public void setStrApplicationIdentifier_9F06(String strApplicationIdentifier_9F06) {
        this.strApplicationIdentifier_9F06 = strApplicationIdentifier_9F06;
    }

    public void setStrApplicationVersionNumber_9F09(String strApplicationVersionNumber_9F09) {
        this.strApplicationVersionNumber_9F09 = strApplicationVersionNumber_9F09;
    }

    public void setStrDataExchangeTagList_DF04(String strDataExchangeTagList_DF04) {
        this.strDataExchangeTagList_DF04 = strDataExchangeTagList_DF04;
    }

    public void setStrDefaultDDOL_DF14(String strDefaultDDOL_DF14) {
        this.strDefaultDDOL_DF14 = strDefaultDDOL_DF14;
    }

    public void setStrDefaultTDOL_DF19(String strDefaultTDOL_DF19) {
        this.strDefaultTDOL_DF19 = strDefaultTDOL_DF19;
    }

    public void setStrEmvTerminalFloorLimit_9F1B(String strEmvTerminalFloorLimit_9F1B) {
        this.strEmvTerminalFloorLimit_9F1B = strEmvTerminalFloorLimit_9F1B;
    }

    public void setStrMaxTargetPercentage_DF16(String StrMaxTargetPercentage_DF16) {
        this.StrMaxTargetPercentage_DF16 = StrMaxTargetPercentage_DF16;
    }

    public void setStrMerchantCategoryCode_9F15(String strMerchantCategoryCode_9F15) {
        this.strMerchantCategoryCode_9F15 = strMerchantCategoryCode_9F15;
    }

    public void setStrNoOnDeviceCVM_DF53(String strNoOnDeviceCVM_DF53) {
        this.strNoOnDeviceCVM_DF53 = strNoOnDeviceCVM_DF53;
    }

    public void setStrOnDeviceCVM_DF54(String strOnDeviceCVM_DF54) {
        this.strOnDeviceCVM_DF54 = strOnDeviceCVM_DF54;
    }

    public void setStrReaderCVMRequiredLimit_DF52(String strReaderCVMRequiredLimit_DF52) {
        this.strReaderCVMRequiredLimit_DF52 = strReaderCVMRequiredLimit_DF52;
    }

    public void setStrReaderContactlessFloorLimit_DF51(String strReaderContactlessFloorLimit_DF51) {
        this.strReaderContactlessFloorLimit_DF51 = strReaderContactlessFloorLimit_DF51;
    }

    public void setStrTargetPercentage_DF17(String StrTargetPercentage_DF17) {
        this.StrTargetPercentage_DF17 = StrTargetPercentage_DF17;
    }

    public void setStrTermTPMCapabilities_DF55(String strTermTPMCapabilities_DF55) {
        this.strTermTPMCapabilities_DF55 = strTermTPMCapabilities_DF55;
    }

    public void setStrTerminalActionCodesDefault_DF11(String strTerminalActionCodesDefault_DF11) {
        this.strTerminalActionCodesDefault_DF11 = strTerminalActionCodesDefault_DF11;
    }

    public void setStrTerminalActionCodesDenial_DF13(String strTerminalActionCodesDenial_DF13) {
        this.strTerminalActionCodesDenial_DF13 = strTerminalActionCodesDenial_DF13;
    }

    public void setStrTerminalActionCodesOnLine_DF12(String strTerminalActionCodesOnLine_DF12) {
        this.strTerminalActionCodesOnLine_DF12 = strTerminalActionCodesOnLine_DF12;
    }

    public void setStrTerminalCapabilities_9F33(String strTerminalCapabilities_9F33) {
        this.strTerminalCapabilities_9F33 = strTerminalCapabilities_9F33;
    }

    public void setStrTerminalCountryCode_9F1A(String strTerminalCountryCode_9F1A) {
        this.strTerminalCountryCode_9F1A = strTerminalCountryCode_9F1A;
    }

    public void setStrTerminalTransactionQualifiers_9F66(String strTerminalTransactionQualifiers_9F66) {
        this.strTerminalTransactionQualifiers_9F66 = strTerminalTransactionQualifiers_9F66;
    }

    public void setStrTerminalType_9F35(String strTerminalType_9F35) {
        this.strTerminalType_9F35 = strTerminalType_9F35;
    }

    public void setStrThresholdValue_DF15(String StrThresholdValue_DF15) {
        this.StrThresholdValue_DF15 = StrThresholdValue_DF15;
    }

    public void setStrTransType_DF36(String strTransType_DF36) {
        this.strTransType_DF36 = strTransType_DF36;
    }

    public void setStrTransactionRecoveryLimit_DF56(String strTransactionRecoveryLimit_DF56) {
        this.strTransactionRecoveryLimit_DF56 = strTransactionRecoveryLimit_DF56;
    }

    
    /**
     * Serialises the whole parameter set into TLV elements joined with no outer wrapper. The order
     * is 9C, 9F06, then the 22 fixed tags exactly as listed, then whichever of 9F1A, DF14 and DF19
     * are non-null. The fields are not changed, so repeated calls return the same string until a
     * setter runs.
     */
    public String formTLVFormat(){
       String strData = "";
       
       // Each line in this fixed block appends one element, so moving a line changes the byte
       // layout of the result; with the defaults this first element is "9F0106121212121212".
       strData += formTLVFormat(strAcquirerIdentifier_9F01, "9F01");
       strData += formTLVFormat(strAdditionalTerminalCapabilities_9F40, "9F40");
       strData += formTLVFormat(strApplicationVersionNumber_9F09, "9F09");
       strData += formTLVFormat(strEmvTerminalFloorLimit_9F1B, "9F1B");
       strData += formTLVFormat(strTermTPMCapabilities_DF55, "DF55");
       strData += formTLVFormat(strDataExchangeTagList_DF04, "DF04");
       strData += formTLVFormat(strMerchantCategoryCode_9F15, "9F15");
       strData += formTLVFormat(strReaderContactlessFloorLimit_DF51, "DF51");
       strData += formTLVFormat(strNoOnDeviceCVM_DF53, "DF53");
       strData += formTLVFormat(strOnDeviceCVM_DF54, "DF54");
       strData += formTLVFormat(strReaderCVMRequiredLimit_DF52, "DF52");
       strData += formTLVFormat(strTerminalActionCodesOnLine_DF12, "DF12");
       strData += formTLVFormat(strTerminalActionCodesDenial_DF13, "DF13");
       strData += formTLVFormat(strTerminalActionCodesDefault_DF11, "DF11");
       strData += formTLVFormat(strTerminalCapabilities_9F33, "9F33");
       strData += formTLVFormat(strTerminalType_9F35, "9F35");
       strData += formTLVFormat(strTerminalTransactionQualifiers_9F66, "9F66");
       strData += formTLVFormat(StrThresholdValue_DF15, "DF15");
       strData += formTLVFormat(StrMaxTargetPercentage_DF16, "DF16");
       strData += formTLVFormat(StrTargetPercentage_DF17, "DF17");
       strData += formTLVFormat(strTransactionRecoveryLimit_DF56, "DF56");
       strData += formTLVFormat(strAppSelIndicator_DF01, "DF01");


       
       // Optional tags are appended only when non-null, so a null field adds no bytes at all
       // rather than a zero-length element.
       if(strTerminalCountryCode_9F1A != null)
        strData += formTLVFormat(strTerminalCountryCode_9F1A, "9F1A");
       
       if(strDefaultDDOL_DF14 != null)
        strData += formTLVFormat(strDefaultDDOL_DF14, "DF14");
              
       if(strDefaultTDOL_DF19 != null)
        strData += formTLVFormat(strDefaultTDOL_DF19, "DF19");
       
       // AID and transaction type are placed in front of the other tags
       strData = formTLVFormat(strApplicationIdentifier_9F06, "9F06") + strData;
              
       // Prepending this after 9F06 puts 9C ahead of it; with the defaults the output starts
       // "9C01009F0607A0000006581010".
       strData = formTLVFormat(strTransType_DF36, "9C") + strData;

       return strData;
    }
    
}
