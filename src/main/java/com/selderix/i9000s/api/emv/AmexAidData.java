/*
 * Holds one contactless application's terminal parameters as hex strings keyed by EMV tag, with
 * preset defaults, and turns them into one nested hex TLV string. A caller changes values through
 * the setters before calling the no-argument formTLVFormat(). That method encodes each field with
 * the private two-argument helper, wraps the run in a 7F00 template and then a 7F30 template, and
 * prefixes a DF36 element that stays outside both templates. Null fields are skipped only where
 * the code checks for null; every other field must hold a string.
 */
package com.selderix.i9000s.api.emv;


public class AmexAidData {
	/**
	 * The encoder takes each value's byte length as half its character count (integer division),
	 * so each value should have an even number of hex characters.
	 */
	private String strTransType_DF36="00";
	private String strApplicationIdentifier_9F06 = "A000000025";
	private String strTerminalTransactionQualifiers_9F6E = "58000000";
	private String strTerminallimit_9F6D = "C8";
	private String strTransactionLimit_9F92810D = "000000015000";
	private String strFloorLimit_9F92810F = "000000010000";
	private String strCvmRequiredLimit_9F92810E = "000000005000";
	private String strLimitSwitch_9F92810A = "FE00";
	private String strEmvTerminalFloorLimit_9F1B = "00004E20";
	private String strStrApplicationVersion_9F09 = "0001";
	private String strTerminalActionCodesOnLine_DF8122 = "0000000000";
	private String strTerminalActionCodesDenial_DF8121 = "0000000000";
	private String strTerminalActionCodesDefault_DF8120 = "0000000000";
	private String StrAmexRandom_9F928102 = "38";

	/**
	 * These start null and are left out of the TLV output until set; an empty string would still
	 * emit the tag with length 00, so only null omits them.
	 */
	private String strAdditionalTerminalCapabilities_9F40 = null;
	private String strTerminalCapabilities_9F33 = null;
	private String strAppSelIndicator_DF01 = "00";
	private String strTerminalType_9F35 = "22";
	private String strDRLDefault_3F01= null;
	private String strDRLNormal_3F02 = null;
	private String strDefaultTDOL_DF8502 = null;
	private String strDefaultDDOL_DF8501 = null;

	private String strKernelID_DF02= "04";

	public void SetStrAmexRandom_9F928102(String str)
	{
		StrAmexRandom_9F928102=str;
	}
	public void SetTerminallimit_9F6D(String str)
	{
		strTerminallimit_9F6D=str;
	}
	public String getStrAdditionalTerminalCapabilities_9F40() {
		return strAdditionalTerminalCapabilities_9F40;
	}
	public String getStrAmexRandom_9F928102() {
		return StrAmexRandom_9F928102;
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
	public String getStrCvmRequiredLimit_9F92810E() {
		return strCvmRequiredLimit_9F92810E;
	}
	public String getStrDRLDefault_3F01() {
		return strDRLDefault_3F01;
	}
	public String getStrDRLNormal_3F02() {
		return strDRLNormal_3F02;
	}
	public String getStrDefaultDDOL_DF8501(){
		return strDefaultDDOL_DF8501;
	}
	public String getStrDefaultTDOL_DF8502(){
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
	public String getStrLimitSwitch_9F92810A() {
		return strLimitSwitch_9F92810A;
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
	public String getStrTerminalType_9F35() {
		return strTerminalType_9F35;
	}
	public String getStrTransType_DF36() {
		return strTransType_DF36;
	}
	public String getStrTransactionLimit_9F92810D() {
		return strTransactionLimit_9F92810D;
	}
	public String getTerminalTransactionQualifiers_9F6E() {
		return strTerminalTransactionQualifiers_9F6E;
	}

	public String getTerminallimit_9F6D() {
		return strTerminallimit_9F6D;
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
	public void setStrApplicationVersion_9F09(String strStrApplicationVersion_9F09){
		this.strStrApplicationVersion_9F09 = strStrApplicationVersion_9F09;
	}
	public void setStrCvmRequiredLimit_9F92810E(String strCvmRequiredLimit_9F92810E) {
		this.strCvmRequiredLimit_9F92810E = strCvmRequiredLimit_9F92810E;
	}

	public void setStrDRLDefault_3F01(String strDRLDefault_3F01) {
		this.strDRLDefault_3F01 = strDRLDefault_3F01;
	}

	public void setStrDRLNormal_3F02(String strDRLNormal_3F02) {
		this.strDRLNormal_3F02 = strDRLNormal_3F02;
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
	public void setStrLimitSwitch_9F92810A(String strLimitSwitch_9F92810A) {
		this.strLimitSwitch_9F92810A = strLimitSwitch_9F92810A;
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
	public void setStrTerminalType_9F35(String strTerminalType_9F35) {
		this.strTerminalType_9F35 = strTerminalType_9F35;
	}
	public void setStrTransType_DF36(String strTransType_DF36) {
		this.strTransType_DF36 = strTransType_DF36;
	}
	public void setStrTransactionLimit_9F92810D(String strTransactionLimit_9F92810D) {
		this.strTransactionLimit_9F92810D = strTransactionLimit_9F92810D;
	}
	public void setTerminalTransactionQualifiers_9F6E(String strTerminalTransactionQualifiers_9F6E) {
		this.strTerminalTransactionQualifiers_9F6E = strTerminalTransactionQualifiers_9F6E;
	}

	@Override
	public String toString() {
		// Lists only some of the fields, and the DF36, 9F66 and 9F928101 entries always print an
		// empty value, so this text does not show what formTLVFormat() emits.
		return "AidData{" +
				"strTransType_DF36='" + "" + '\'' +
				", strApplicationIdentifier_9F06='" + strApplicationIdentifier_9F06 + '\'' +
				", strTerminalTransactionQualifiers_9F66='" + "" + '\'' +
				", strTransactionLimit_9F92810D='" + strTransactionLimit_9F92810D + '\'' +
				", strFloorLimit_9F92810F='" + strFloorLimit_9F92810F + '\'' +
				", strCvmRequiredLimit_9F92810E='" + strCvmRequiredLimit_9F92810E + '\'' +
				", strLimitSwitch_9F92810A='" + strLimitSwitch_9F92810A + '\'' +
				", strEmvTerminalFloorLimit_9F1B='" + strEmvTerminalFloorLimit_9F1B + '\'' +
				", strKernelToUse_9F928101='" + "" + '\'' +
				'}';
	}

	/**
	 * The order of the appends fixes the order of elements inside the 7F00 template. A field
	 * outside the null checks that has been set to null throws NullPointerException from the
	 * helper's isEmpty() call.
	 */
	public String formTLVFormat(){
		String ans = "";
		ans += formTLVFormat(strApplicationIdentifier_9F06, "9F06");
		ans += formTLVFormat(strTerminalTransactionQualifiers_9F6E, "9F6E");
		ans += formTLVFormat(strTerminallimit_9F6D, "9F6D");
		ans += formTLVFormat(strTransactionLimit_9F92810D, "9F92810D");
		ans += formTLVFormat(strFloorLimit_9F92810F, "9F92810F");
		ans += formTLVFormat(strCvmRequiredLimit_9F92810E, "9F92810E");
		ans += formTLVFormat(strLimitSwitch_9F92810A, "9F92810A");
		ans += formTLVFormat(strEmvTerminalFloorLimit_9F1B, "9F1B");
		ans += formTLVFormat(strStrApplicationVersion_9F09, "9F09");
		ans += formTLVFormat(strTerminalActionCodesOnLine_DF8122, "DF8122");
		ans += formTLVFormat(strTerminalActionCodesDenial_DF8121, "DF8121");
		ans += formTLVFormat(strTerminalActionCodesDefault_DF8120, "DF8120");
		ans += formTLVFormat(StrAmexRandom_9F928102, "9F928102");
		if(strAdditionalTerminalCapabilities_9F40 != null){
			ans += formTLVFormat(strAdditionalTerminalCapabilities_9F40, "9F40");
		}
		if(strTerminalCapabilities_9F33 != null){
			ans += formTLVFormat(strTerminalCapabilities_9F33, "9F33");
		}
		ans += formTLVFormat(strAppSelIndicator_DF01, "DF01");
		ans += formTLVFormat(strKernelID_DF02, "DF02");
		ans += formTLVFormat(strTerminalType_9F35, "9F35");
		if(strDefaultDDOL_DF8501 != null){
			ans += formTLVFormat(strDefaultDDOL_DF8501, "DF8501");
		}
		if(strDefaultTDOL_DF8502 != null){
			ans += formTLVFormat(strDefaultTDOL_DF8502, "DF8502");
		}
		if(strDRLDefault_3F01 != null){
			ans += formTLVFormat(strDRLDefault_3F01, "3F01");
		}
		if(strDRLNormal_3F02 != null){
			// Appended without a tag or length, so the stored value must already be a complete TLV
			// element, such as the 3F02-wrapped output that AmexDRL.formTLVFormat() gives for a
			// non-default entry.
			ans += strDRLNormal_3F02;
		}
		String temp = ans;
		ans = "";
		// The length is temp.length()/2 in uppercase hex. It is written bare up to 0x7F, after 81
		// up to 0xFF, and after 82 plus a literal 0 above that; e.g. 300 bytes gives 0x12C and
		// 7F0082012C. Integer.toHexString adds no leading zero, so a count below 0x10 comes out as
		// one digit.
		if(temp.length()/2 <=0x7f){
			ans = "7F00" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}else if(temp.length()/2 <= 0xFF){
			ans = "7F0081" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}else{
			ans = "7F00820" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}
		temp = ans;
		ans = "";
		// Applies the same length rule to the whole 7F00 block, header included, to nest it in
		// 7F30; e.g. a 120-byte 7F00 block gives 0x78 and 7F3078 followed by the block.
		if(temp.length()/2 <=0x7f){
			ans = "7F30" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}else if(temp.length()/2 <= 0xFF){
			ans = "7F3081" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}else{
			ans = "7F30820" + Integer.toHexString(temp.length()/2).toUpperCase() + temp;
		}
		// Prepended after both wraps, so DF36 sits outside the 7F30 template and its bytes are
		// counted in neither template length.
		ans = formTLVFormat(strTransType_DF36, "DF36") + ans;
		return ans;
	}

	/**
	 * Builds tag + length + value, where length is value.length()/2 in hex padded to two digits
	 * below 0x10; e.g. "A000000025" has 10 characters, gives 5, and yields 9F0605A000000025. An
	 * empty value yields tag+"00" and a null value throws NullPointerException.
	 */
	private String formTLVFormat(String value, String tag){
		String ans = "";
		if (value.isEmpty()) {
			ans = tag+ "00" ;
			return ans;
		} else {
			// toHexString returns lowercase digits, so a 26-byte value gets length "1a", unlike
			// the uppercased template lengths.
			String tempHex = Integer.toHexString(value.length() / 2);
			if (tempHex.length() < 2) {
				ans = tag+ "0" + tempHex;
			} else {
				ans = tag+ tempHex ;
			}
			ans += value;
			return ans;
		}
	}
}
