/*
 * Holds one contactless application's terminal configuration as hex strings with built-in
 * defaults, and serializes it into one nested tag-length-value hex string. The setters overwrite
 * fields, and the public formTLVFormat() reads them only when it is called, so every change must
 * be made before serializing. Serializing encodes 22 fields as TLV entries, wraps them in a 7F00
 * template, wraps that in a 7F30 template, and puts the DF36 entry in front. Each value is treated
 * as hex, so its byte length is its character count divided by two.
 */
package com.selderix.i9000s.api.emv;

public class PureAidData {
	/**
	 * Only this field is encoded outside the 7F00 and 7F30 templates, as the first entry of the
	 * final string.
	 */
	private String strTransType_DF36="00";
	private String strApplicationIdentifier_9F06="D9999999991010";
	private String strContactlessApplicationCapabilities="36006043F9";
	/**
	 * The three 9F9281xx limits hold 12 hex digits, so each encodes as a 6-byte value with length
	 * byte 06.
	 */
	private String strTransactionLimit_9F92810D="000000015000";
	private String strFloorLimit_9F92810F="000000010000";
	private String strCvmRequiredLimit_9F92810E="000000005000";
	private String strLimitSwitch_9F92810A="FE00";
	private String strEmvTerminalFloorLimit_9F1B="00001770";
	private String strStrApplicationVersion_9F09="0001";
	private String strTerminalActionCodesOnLine_DF8122="0000000000";
	private String strTerminalActionCodesDenial_DF8121="0000000000";
	private String strTerminalActionCodesDefault_DF8120="0000000000";
	private String strContactlessImplementationOptions="D7";
	private String StrThresholdValue_DF810A="000000002000";
	private String StrTargetPercentage_DF810B="00";
	private String StrMaxTargetPercentage_DF810C="00";
	private String strMandatoryTagObjectList="8C57";
	/**
	 * With its default of 80 hex characters this field is 40 bytes, so its entry is "9F928140" +
	 * "28" + value, 45 bytes in all and the largest default entry.
	 */
	private String strAdditionalTagObjectList="9F029F039F26829F369F279F109F1A955F2A9A9C9F379F35579F34845F345AC79F339F739F779F45";
	private String strAuthenticationTransactionDataTagObjectList="82959F7784";
	private String strDefaultDDOL_DF8501="9F3704";
	private String strTransactionTypeValueforAAT="90";
	private String strAppSelIndicator_DF01="00";
	private String strKernelID_DF02="2D";

	/**
	 * Builds one TLV entry by joining the tag, a length byte and the value. For example, tag
	 * "DF8501" with value "9F3704" gives "DF8501039F3704".
	 */
	private String formTLVFormat(String withoutL,String tagName){
		// An empty value still yields an entry with zero length, such as "DF0100", so the entry is
		// kept rather than dropped. A null value throws NullPointerException here.
		if(withoutL.isEmpty()) {
			return tagName+"00";
		}
		// The length counts bytes, two hex characters each; an odd character count is rounded down
		// by integer division.
		String l= Integer.toHexString(withoutL.length()/2);
		// Pads to two digits so that, for example, a 5-byte value gets length "05" and not "5".
		if(l.length()<2){
			l="0"+l;
		}
		return tagName+l+withoutL;		
	}
	public String getStrAdditionalTagObjectList() {
		return strAdditionalTagObjectList;
	}
	public String getStrAppSelIndicator_DF01() {
		return strAppSelIndicator_DF01;
	}
	public String getStrApplicationIdentifier_9F06() {
		return strApplicationIdentifier_9F06;
	}
	public String getStrAuthenticationTransactionDataTagObjectList() {
		return strAuthenticationTransactionDataTagObjectList;
	}
	public String getStrContactlessApplicationCapabilities() {
		return strContactlessApplicationCapabilities;
	}
	public String getStrContactlessImplementationOptions() {
		return strContactlessImplementationOptions;
	}
	public String getStrCvmRequiredLimit_9F92810E() {
		return strCvmRequiredLimit_9F92810E;
	}
	public String getStrDefaultDDOL_DF8501() {
		return strDefaultDDOL_DF8501;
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
	public String getStrLimitSwitch_9F92810A() {
		return strLimitSwitch_9F92810A;
	}
	public String getStrMandatoryTagObjectList() {
		return strMandatoryTagObjectList;
	}
	public String getStrMaxTargetPercentage_DF810C() {
		return StrMaxTargetPercentage_DF810C;
	}
	public String getStrStrApplicationVersion_9F09() {
		return strStrApplicationVersion_9F09;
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
	public String getStrThresholdValue_DF810A() {
		return StrThresholdValue_DF810A;
	}
	public String getStrTransType_DF36() {
		return strTransType_DF36;
	}
	public String getStrTransactionLimit_9F92810D() {
		return strTransactionLimit_9F92810D;
	}
	public String getStrTransactionTypeValueforAAT() {
		return strTransactionTypeValueforAAT;
	}
	/**
	 * Setters store the argument as given, with no check; formTLVFormat reads whatever is stored
	 * when it runs.
	 */
	public void setStrAdditionalTagObjectList(String strAdditionalTagObjectList) {
		this.strAdditionalTagObjectList = strAdditionalTagObjectList;
	}
	public void setStrAppSelIndicator_DF01(String strAppSelIndicator_DF01) {
		this.strAppSelIndicator_DF01 = strAppSelIndicator_DF01;
	}
	public void setStrApplicationIdentifier_9F06(String strApplicationIdentifier_9F06) {
		this.strApplicationIdentifier_9F06 = strApplicationIdentifier_9F06;
	}
	public void setStrAuthenticationTransactionDataTagObjectList(String strAuthenticationTransactionDataTagObjectList) {
		this.strAuthenticationTransactionDataTagObjectList = strAuthenticationTransactionDataTagObjectList;
	}
	public void setStrContactlessApplicationCapabilities(String strContactlessApplicationCapabilities) {
		this.strContactlessApplicationCapabilities = strContactlessApplicationCapabilities;
	}
	public void setStrContactlessImplementationOptions(String strContactlessImplementationOptions) {
		this.strContactlessImplementationOptions = strContactlessImplementationOptions;
	}
	public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
		this.strCvmRequiredLimit_9F92810E = strCvmRequiredLimit_9F92810E;
	}
	public void setStrDefaultDDOL_DF8501(String strDefaultDDOL_DF8501) {
		this.strDefaultDDOL_DF8501 = strDefaultDDOL_DF8501;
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
	public void setStrLimitSwitch_9F92810A(String strLimitSwitch_9F92810A) {
		this.strLimitSwitch_9F92810A = strLimitSwitch_9F92810A;
	}
	public void setStrMandatoryTagObjectList(String strMandatoryTagObjectList) {
		this.strMandatoryTagObjectList = strMandatoryTagObjectList;
	}
	public void setStrMaxTargetPercentage_DF810C(String strMaxTargetPercentage_DF810C) {
		StrMaxTargetPercentage_DF810C = strMaxTargetPercentage_DF810C;
	}
	public void setStrStrApplicationVersion_9F09(String strStrApplicationVersion_9F09) {
		this.strStrApplicationVersion_9F09 = strStrApplicationVersion_9F09;
	}
	public void setStrTargetPercentage_DF810B(String strTargetPercentage_DF810B) {
		StrTargetPercentage_DF810B = strTargetPercentage_DF810B;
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
	public void setStrThresholdValue_DF810A(String strThresholdValue_DF810A) {
		StrThresholdValue_DF810A = strThresholdValue_DF810A;
	}
	public void setStrTransType_DF36(String strTransType_DF36) {
		this.strTransType_DF36 = strTransType_DF36;
	}
	public void setStrTransactionLimit_9F92810D(String strTransactionLimit_9F92810D) {
		this.strTransactionLimit_9F92810D = strTransactionLimit_9F92810D;
	}
	public void setStrTransactionTypeValueforAAT(String strTransactionTypeValueforAAT) {
		this.strTransactionTypeValueforAAT = strTransactionTypeValueforAAT;
	}
	
	/**
	 * Returns DF36 TLV + 7F30 TLV, where 7F30 holds the 7F00 TLV that holds all other entries.
	 * With the defaults the 22 inner entries total 208 bytes, and the result is 220 bytes.
	 */
	public String formTLVFormat(){
		String str="";
		// Entries go out in this fixed order, not in field order; moving a line changes the byte
		// layout of the output.
		str+=formTLVFormat(strApplicationIdentifier_9F06,"9F06");
		str+=formTLVFormat(strAdditionalTagObjectList,"9F928140");
		str+=formTLVFormat(strAuthenticationTransactionDataTagObjectList,"9F928142");
		str+=formTLVFormat(strContactlessApplicationCapabilities,"9F928121");
		str+=formTLVFormat(strContactlessImplementationOptions,"9F928122");
		str+=formTLVFormat(strDefaultDDOL_DF8501,"DF8501");
		str+=formTLVFormat(strTerminalActionCodesOnLine_DF8122,"DF8122");
		str+=formTLVFormat(strTerminalActionCodesDenial_DF8121,"DF8121");
		str+=formTLVFormat(strTerminalActionCodesDefault_DF8120,"DF8120");
		str+=formTLVFormat(strTransactionLimit_9F92810D,"9F92810D");
		str+=formTLVFormat(strFloorLimit_9F92810F,"9F92810F");
		str+=formTLVFormat(strCvmRequiredLimit_9F92810E,"9F92810E");
		str+=formTLVFormat(strLimitSwitch_9F92810A,"9F92810A");
		str+=formTLVFormat(strEmvTerminalFloorLimit_9F1B,"9F1B");
		str+=formTLVFormat(strStrApplicationVersion_9F09,"9F09");
		str+=formTLVFormat(strMandatoryTagObjectList,"9F928141");
		str+=formTLVFormat(StrThresholdValue_DF810A,"DF810A");
		str+=formTLVFormat(StrTargetPercentage_DF810B,"DF810B");
		str+=formTLVFormat(StrMaxTargetPercentage_DF810C,"DF810C");
		str+=formTLVFormat(strTransactionTypeValueforAAT,"9F928129");
		str+=formTLVFormat(strAppSelIndicator_DF01,"DF01");
		str+=formTLVFormat(strKernelID_DF02,"DF02");
		String str7F00="";
		// Wrap all entries in a 7F00 template. At most 0x7F bytes fits in one length byte; longer
		// content gets the 81 prefix and one length byte, or above 0xFF the 82 prefix and two.
		if(str.length()/2<=0x7F) {
			str7F00 = "7F00"+ Integer.toHexString(str.length()/2).toUpperCase() + str;
		}else {
			// Default trace: 208 bytes is above 0x7F but not above 0xFF, so the header is
			// "7F0081D0".
			str7F00 = (str.length()/2<=0xFF ? "7F0081" + Integer.toHexString(str.length()/2).toUpperCase() : "7F0082" + String.format("%04X", str.length()/2)) + str;
		}
		// The accumulator now holds the complete 7F00 TLV, header included, so the 7F30 length
		// below counts those header bytes too.
		str = "";
		str += str7F00;
		String str7F30="";
		// Same length rule as for 7F00. With the defaults the 7F00 TLV is 2 + 1 + 1 + 208 = 212
		// bytes = 0xD4, so the header is "7F3081D4".
		if(str.length()/2<=0x7F) {
			str7F30 = "7F30"+Integer.toHexString(str.length()/2).toUpperCase() + str;
		}else {
			// Here str and str7F00 hold the same text, so measuring either one gives the same
			// length.
			str7F30 = (str.length()/2<=0xFF ? "7F3081"+Integer.toHexString(str7F00.length() / 2).toUpperCase() : "7F3082"+String.format("%04X", str7F00.length() / 2)) + str;
		}
		// The accumulator is reused. DF36 is encoded on its own and put ahead of the 7F30
		// template; with the default "00" it is "DF360100".
		str = formTLVFormat(strTransType_DF36,"DF36");
		str += str7F30;
		return str;
		
	}

	
}
