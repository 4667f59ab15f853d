/*
 * Serialises a contactless application configuration, held as hex strings with each field's tag in
 * its name suffix, into one nested TLV hex string. The fields start with defaults and can be
 * changed through setters before formTLVFormat() is called. The private helper encodes one
 * element, and the public method joins elements in a fixed order, wraps them in a 7F00 block, and
 * puts the 9F06 element in front. It then wraps that in a 7F30 block and puts the DF36 element
 * outside it. Empty values still produce a zero-length element, while the three null-default
 * fields are left out until set.
 */
package com.selderix.i9000s.api.emv;

/**
 * Holds no state besides these strings; each call to formTLVFormat() rebuilds the whole output
 * from the current field values, so setters may be called in any order.
 */
public class MAidData {
	/**
	 * Emitted first in the output, outside the 7F30 block, so its bytes are not counted in either
	 * wrapper length.
	 */
	private String strTransType_DF36 = "00";
	/**
	 * Emitted directly before the 7F00 block, inside the 7F30 block, rather than with the other
	 * fields.
	 */
	private String strApplicationIdentifier_9F06 = "A0000000041010";
	/**
	 * An empty string is not left out: the helper emits the tag with a zero length, here "9F0100".
	 */
	private String strAcquirerIdentifier_9F01 = "";
	private String strAdditionalTerminalCapabilities_9F40 = "0000000000";
	private String strApplicationVersionNumber_9F09 = "0002";
	private String strCardDataInputCapability_DF8117 = "00";
	private String strCVMCapabilityPerCVMRequired_DF8118 = "60";
	private String strCVMCapabilityPerNoCVMRequired_DF8119 = "08";
	private String strDefaultUDOL_DF811A = "9F6A04";
	private String strDSACType_DF8108 = "";
	private String strDSInput_DF60 = "";
	private String strDSInput_DF8109 = "";
	private String strDSODSInfo_DF62 = "";
	private String strDSODSInfoForReader_DF810A = "";
	private String strDSODSTerm_DF63 = "";
	private String strDSVNTerm_DF810D = "";
	private String strInterfaceDeviceSerialNumber_9F1E = "11223344";
	private String strKernelConfiguration_DF811B = "20";
	private String strKernelID_DF810C = "02";
	private String strMagStripeApplicationVersionNumber_9F6D = "0001";
	private String strMagStripeCVMCapabilityPerCVMRequired_DF811E = "10";
	private String strMagStripeCVMCapabilityPerNoCVMRequired_DF812C = "00";
	private String strMaxLifetimeTransactLogRecord_DF811C = "0000";
	private String strMaxNumTransactLogRecords_DF811D = "00";
	private String strMerchantCategoryCode_9F15 = "11223344";
	private String strMerchantIdentifier_9F16 = "";
	private String strMerchantName_9F4E = "";
	private String strMobileSupportIndicator_9F7E = "";
	private String strReaderContactlessFloorLimit_DF8123 = "000000010000";
	private String strNoOnDeviceCVM_DF8124 = "000001000000";
	private String strOnDeviceCVM_DF8125 = "000001000000";
	private String strReaderCVMRequiredLimit_DF8126 = "000000001000";
	private String strSecurityCapability_DF811F = "08";
	private String strTerminalActionCodesOnLine_DF8122 = "0000000000";
	private String strTerminalActionCodesDenial_DF8121 = "0000000000";
	private String strTerminalActionCodesDefault_DF8120 = "0000000000";
	private String strTerminalCapabilities_9F33 = "E0E9C8";
	/**
	 * Null, unlike empty, means the element is left out of the output entirely; this field and the
	 * two default DOL fields are the only ones checked for null before encoding.
	 */
	private String strTerminalCountryCode_9F1A = null;
	private String strTerminalIdentification_9F1C = "";
	private String strTerminalRiskManagement_9F1D = "6CFF000000000000";
	private String strTerminalType_9F35 = "22";
	private String strTerminalTransactionQualifiers_9F66 = "36004000";
	private String strAppSelIndicator_DF01 = "00";
	private String strKernelID_DF02 = "02";
	private String strDefaultTDOL_DF8502 = null;
	private String strDefaultDDOL_DF8501 = null;

	/**
	 * Builds tag + one-byte length + value as hex text, taking the byte count as half the number
	 * of hex characters. For example ("0002", "9F09") gives "9F09020002". The input must not be
	 * null, because isEmpty() on null throws NullPointerException.
	 */
	private String formTLVFormat(String strInput, String strTag) {
		String strLen = "";
		// Emits the tag followed by a zero length and no value, e.g. "" with "DF60" gives
		// "DF6000".
		if (strInput.isEmpty()) {
			strTag = strTag + "00";
		} else {
			// Integer division drops a trailing odd nibble from the count, so values are expected
			// to have an even number of hex characters.
			int iLen = strInput.length() / 2;
			// toHexString gives lowercase digits, so a 10-byte value gets length "0a", while the
			// wrapper lengths in formTLVFormat() are upper-cased.
			strLen = Integer.toHexString(iLen);
			// Left-pads single-digit lengths, e.g. 5 bytes gives "5" and then "05". The two-digit
			// form holds for values of up to 255 bytes.
			if (strLen.length() < 2) {
				strLen = "0" + strLen;
			}
			strTag = strTag + strLen;
			strTag = strTag + strInput;
		}
		return strTag;
	}

	public String getStrAcquirerIdentifier_9F01() {
		return this.strAcquirerIdentifier_9F01;
	}

	public String getStrAdditionalTerminalCapabilities_9F40() {
		return this.strAdditionalTerminalCapabilities_9F40;
	}

	public String getStrAppSelIndicator_DF01() {
		return this.strAppSelIndicator_DF01;
	}

	public String getStrApplicationIdentifier_9F06() {
		return this.strApplicationIdentifier_9F06;
	}

	public String getStrApplicationVersionNumber_9F09() {
		return this.strApplicationVersionNumber_9F09;
	}

	public String getStrCVMCapabilityPerCVMRequired_DF8118() {
		return this.strCVMCapabilityPerCVMRequired_DF8118;
	}

	public String getStrCVMCapabilityPerNoCVMRequired_DF8119() {
		return this.strCVMCapabilityPerNoCVMRequired_DF8119;
	}

	public String getStrCardDataInputCapability_DF8117() {
		return this.strCardDataInputCapability_DF8117;
	}

	public String getStrDSACType_DF8108() {
		return this.strDSACType_DF8108;
	}

	public String getStrDSInput_DF60() {
		return this.strDSInput_DF60;
	}

	public String getStrDSInput_DF8109() {
		return this.strDSInput_DF8109;
	}

	public String getStrDSODSInfoForReader_DF810A() {
		return this.strDSODSInfoForReader_DF810A;
	}

	public String getStrDSODSInfo_DF62() {
		return this.strDSODSInfo_DF62;
	}

	public String getStrDSODSTerm_DF63() {
		return this.strDSODSTerm_DF63;
	}

	public String getStrDSVNTerm_DF810D() {
		return this.strDSVNTerm_DF810D;
	}

	public String getStrDefaultDDOL_DF8501() {
		return this.strDefaultDDOL_DF8501;
	}

	public String getStrDefaultTDOL_DF8502() {
		return this.strDefaultTDOL_DF8502;
	}

	public String getStrDefaultUDOL_DF811A() {
		return this.strDefaultUDOL_DF811A;
	}

	public String getStrInterfaceDeviceSerialNumber_9F1E() {
		return this.strInterfaceDeviceSerialNumber_9F1E;
	}

	public String getStrKernelConfiguration_DF811B() {
		return this.strKernelConfiguration_DF811B;
	}

	public String getStrKernelID_DF02() {
		return this.strKernelID_DF02;
	}

	public String getStrKernelID_DF810C() {
		return this.strKernelID_DF810C;
	}

	public String getStrMagStripeApplicationVersionNumber_9F6D() {
		return this.strMagStripeApplicationVersionNumber_9F6D;
	}

	public String getStrMagStripeCVMCapabilityPerCVMRequired_DF811E() {
		return this.strMagStripeCVMCapabilityPerCVMRequired_DF811E;
	}

	public String getStrMagStripeCVMCapabilityPerNoCVMRequired_DF812C() {
		return this.strMagStripeCVMCapabilityPerNoCVMRequired_DF812C;
	}

	public String getStrMaxLifetimeTransactLogRecord_DF811C() {
		return this.strMaxLifetimeTransactLogRecord_DF811C;
	}

	public String getStrMaxNumTransactLogRecords_DF811D() {
		return this.strMaxNumTransactLogRecords_DF811D;
	}

	public String getStrMerchantCategoryCode_9F15() {
		return this.strMerchantCategoryCode_9F15;
	}

	public String getStrMerchantIdentifier_9F16() {
		return this.strMerchantIdentifier_9F16;
	}

	public String getStrMerchantName_9F4E() {
		return this.strMerchantName_9F4E;
	}

	public String getStrMobileSupportIndicator_9F7E() {
		return this.strMobileSupportIndicator_9F7E;
	}

	public String getStrNoOnDeviceCVM_DF8124() {
		return this.strNoOnDeviceCVM_DF8124;
	}

	public String getStrOnDeviceCVM_DF8125() {
		return this.strOnDeviceCVM_DF8125;
	}

	public String getStrReaderCVMRequiredLimit_DF8126() {
		return this.strReaderCVMRequiredLimit_DF8126;
	}

	public String getStrReaderContactlessFloorLimit_DF8123() {
		return this.strReaderContactlessFloorLimit_DF8123;
	}

	public String getStrSecurityCapability_DF811F() {
		return this.strSecurityCapability_DF811F;
	}

	public String getStrTerminalActionCodesDefault_DF8120() {
		return this.strTerminalActionCodesDefault_DF8120;
	}

	public String getStrTerminalActionCodesDenial_DF8121() {
		return this.strTerminalActionCodesDenial_DF8121;
	}

	public String getStrTerminalActionCodesOnLine_DF8122() {
		return this.strTerminalActionCodesOnLine_DF8122;
	}

	public String getStrTerminalCapabilities_9F33() {
		return this.strTerminalCapabilities_9F33;
	}

	public String getStrTerminalCountryCode_9F1A() {
		return this.strTerminalCountryCode_9F1A;
	}

	public String getStrTerminalIdentification_9F1C() {
		return this.strTerminalIdentification_9F1C;
	}

	public String getStrTerminalRiskManagement_9F1D() {
		return this.strTerminalRiskManagement_9F1D;
	}

	public String getStrTerminalTransactionQualifiers_9F66() {
		return this.strTerminalTransactionQualifiers_9F66;
	}

	public String getStrTerminalType_9F35() {
		return this.strTerminalType_9F35;
	}

	public String getStrTransType_DF36() {
		return this.strTransType_DF36;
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

	public void setStrCVMCapabilityPerCVMRequired_DF8118(String strCVMCapabilityPerCVMRequired_DF8118) {
		this.strCVMCapabilityPerCVMRequired_DF8118 = strCVMCapabilityPerCVMRequired_DF8118;
	}

	public void setStrCVMCapabilityPerNoCVMRequired_DF8119(String strCVMCapabilityPerNoCVMRequired_DF8119) {
		this.strCVMCapabilityPerNoCVMRequired_DF8119 = strCVMCapabilityPerNoCVMRequired_DF8119;
	}

	public void setStrCardDataInputCapability_DF8117(String strCardDataInputCapability_DF8117) {
		this.strCardDataInputCapability_DF8117 = strCardDataInputCapability_DF8117;
	}

	public void setStrDSACType_DF8108(String strDSACType_DF8108) {
		this.strDSACType_DF8108 = strDSACType_DF8108;
	}

	public void setStrDSInput_DF60(String strDSInput_DF60) {
		this.strDSInput_DF60 = strDSInput_DF60;
	}

	public void setStrDSInput_DF8109(String strDSInput_DF8109) {
		this.strDSInput_DF8109 = strDSInput_DF8109;
	}

	public void setStrDSODSInfoForReader_DF810A(String strDSODSInfoForReader_DF810A) {
		this.strDSODSInfoForReader_DF810A = strDSODSInfoForReader_DF810A;
	}

	public void setStrDSODSInfo_DF62(String strDSODSInfo_DF62) {
		this.strDSODSInfo_DF62 = strDSODSInfo_DF62;
	}

	public void setStrDSODSTerm_DF63(String strDSODSTerm_DF63) {
		this.strDSODSTerm_DF63 = strDSODSTerm_DF63;
	}

	public void setStrDSVNTerm_DF810D(String strDSVNTerm_DF810D) {
		this.strDSVNTerm_DF810D = strDSVNTerm_DF810D;
	}

	public void setStrDefaultDDOL_DF8501(String strDefaultDDOL_DF8501) {
		this.strDefaultDDOL_DF8501 = strDefaultDDOL_DF8501;
	}

	public void setStrDefaultTDOL_DF8502(String strDefaultTDOL_DF8502) {
		this.strDefaultTDOL_DF8502 = strDefaultTDOL_DF8502;
	}

	public void setStrDefaultUDOL_DF811A(String strDefaultUDOL_DF811A) {
		this.strDefaultUDOL_DF811A = strDefaultUDOL_DF811A;
	}

	public void setStrInterfaceDeviceSerialNumber_9F1E(String strInterfaceDeviceSerialNumber_9F1E) {
		this.strInterfaceDeviceSerialNumber_9F1E = strInterfaceDeviceSerialNumber_9F1E;
	}

	public void setStrKernelConfiguration_DF811B(String strKernelConfiguration_DF811B) {
		this.strKernelConfiguration_DF811B = strKernelConfiguration_DF811B;
	}

	public void setStrKernelID_DF02(String strKernelID_DF02) {
		this.strKernelID_DF02 = strKernelID_DF02;
	}

	public void setStrKernelID_DF810C(String strKernelID_DF810C) {
		this.strKernelID_DF810C = strKernelID_DF810C;
	}

	public void setStrMagStripeApplicationVersionNumber_9F6D(String strMagStripeApplicationVersionNumber_9F6D) {
		this.strMagStripeApplicationVersionNumber_9F6D = strMagStripeApplicationVersionNumber_9F6D;
	}

	public void setStrMagStripeCVMCapabilityPerCVMRequired_DF811E(String strMagStripeCVMCapabilityPerCVMRequired_DF811E) {
		this.strMagStripeCVMCapabilityPerCVMRequired_DF811E = strMagStripeCVMCapabilityPerCVMRequired_DF811E;
	}

	public void setStrMagStripeCVMCapabilityPerNoCVMRequired_DF812C(String strMagStripeCVMCapabilityPerNoCVMRequired_DF812C) {
		this.strMagStripeCVMCapabilityPerNoCVMRequired_DF812C = strMagStripeCVMCapabilityPerNoCVMRequired_DF812C;
	}

	public void setStrMaxLifetimeTransactLogRecord_DF811C(String strMaxLifetimeTransactLogRecord_DF811C) {
		this.strMaxLifetimeTransactLogRecord_DF811C = strMaxLifetimeTransactLogRecord_DF811C;
	}

	public void setStrMaxNumTransactLogRecords_DF811D(String strMaxNumTransactLogRecords_DF811D) {
		this.strMaxNumTransactLogRecords_DF811D = strMaxNumTransactLogRecords_DF811D;
	}

	public void setStrMerchantCategoryCode_9F15(String strMerchantCategoryCode_9F15) {
		this.strMerchantCategoryCode_9F15 = strMerchantCategoryCode_9F15;
	}

	public void setStrMerchantIdentifier_9F16(String strMerchantIdentifier_9F16) {
		this.strMerchantIdentifier_9F16 = strMerchantIdentifier_9F16;
	}

	public void setStrMerchantName_9F4E(String strMerchantName_9F4E) {
		this.strMerchantName_9F4E = strMerchantName_9F4E;
	}

	public void setStrMobileSupportIndicator_9F7E(String strMobileSupportIndicator_9F7E) {
		this.strMobileSupportIndicator_9F7E = strMobileSupportIndicator_9F7E;
	}

	public void setStrNoOnDeviceCVM_DF8124(String strNoOnDeviceCVM_DF8124) {
		this.strNoOnDeviceCVM_DF8124 = strNoOnDeviceCVM_DF8124;
	}

	public void setStrOnDeviceCVM_DF8125(String strOnDeviceCVM_DF8125) {
		this.strOnDeviceCVM_DF8125 = strOnDeviceCVM_DF8125;
	}

	public void setStrReaderCVMRequiredLimit_DF8126(String strReaderCVMRequiredLimit_DF8126) {
		this.strReaderCVMRequiredLimit_DF8126 = strReaderCVMRequiredLimit_DF8126;
	}

	public void setStrReaderContactlessFloorLimit_DF8123(String strReaderContactlessFloorLimit_DF8123) {
		this.strReaderContactlessFloorLimit_DF8123 = strReaderContactlessFloorLimit_DF8123;
	}

	public void setStrSecurityCapability_DF811F(String strSecurityCapability_DF811F) {
		this.strSecurityCapability_DF811F = strSecurityCapability_DF811F;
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

	/**
	 * Null or the literal "0" is ignored and the current value is kept, so a caller passing those
	 * cannot clear this field and the "E0E9C8" default or the last valid value remains.
	 */
	public void setStrTerminalCapabilities_9F33(String strTerminalCapabilities_9F33) {
		if ((strTerminalCapabilities_9F33 == null) || "0".equals(strTerminalCapabilities_9F33))
			return;
		this.strTerminalCapabilities_9F33 = strTerminalCapabilities_9F33;
	}

	public void setStrTerminalCountryCode_9F1A(String strTerminalCountryCode_9F1A) {
		this.strTerminalCountryCode_9F1A = strTerminalCountryCode_9F1A;
	}

	public void setStrTerminalIdentification_9F1C(String strTerminalIdentification_9F1C) {
		this.strTerminalIdentification_9F1C = strTerminalIdentification_9F1C;
	}

	public void setStrTerminalRiskManagement_9F1D(String strTerminalRiskManagement_9F1D) {
		this.strTerminalRiskManagement_9F1D = strTerminalRiskManagement_9F1D;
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
	 * Builds DF36-TLV, then 7F30 + length, then 9F06-TLV, then 7F00 + length + the body. Each
	 * wrapper length is measured on the hex built so far before its header is added. The steps
	 * must run in this order, because each length covers exactly what has been concatenated up to
	 * that point.
	 */
	public String formTLVFormat() {
		// Accumulates the body of the 7F00 block; with all defaults it reaches 220 bytes from 39
		// elements.
		String strRet = "";




		// Elements are appended in this fixed order, one TLV per field, with no separator because
		// each carries its own tag and length.
		strRet = strRet + formTLVFormat(this.strAcquirerIdentifier_9F01, "9F01");

		strRet = strRet + formTLVFormat(this.strAdditionalTerminalCapabilities_9F40, "9F40");


		strRet = strRet + formTLVFormat(this.strApplicationVersionNumber_9F09, "9F09");


		strRet = strRet + formTLVFormat(this.strCardDataInputCapability_DF8117, "DF8117");


		strRet = strRet + formTLVFormat(this.strCVMCapabilityPerCVMRequired_DF8118, "DF8118");


		strRet = strRet + formTLVFormat(this.strCVMCapabilityPerNoCVMRequired_DF8119, "DF8119");


		// The default "9F6A04" is three bytes, so this yields "DF811A039F6A04" (7 bytes).
		strRet = strRet + formTLVFormat(this.strDefaultUDOL_DF811A, "DF811A");


		strRet = strRet + formTLVFormat(this.strDSACType_DF8108, "DF8108");


		strRet = strRet + formTLVFormat(this.strDSInput_DF60, "DF60");


		strRet = strRet + formTLVFormat(this.strDSInput_DF8109, "DF8109");


		strRet = strRet + formTLVFormat(this.strDSODSInfo_DF62, "DF62");


		strRet = strRet + formTLVFormat(this.strDSODSInfoForReader_DF810A, "DF810A");


		strRet = strRet + formTLVFormat(this.strDSODSTerm_DF63, "DF63");


		strRet = strRet + formTLVFormat(this.strDSVNTerm_DF810D, "DF810D");



		strRet = strRet + formTLVFormat(this.strInterfaceDeviceSerialNumber_9F1E, "9F1E");


		strRet = strRet + formTLVFormat(this.strKernelConfiguration_DF811B, "DF811B");


		strRet = strRet + formTLVFormat(this.strKernelID_DF810C, "DF810C");


		strRet = strRet + formTLVFormat(this.strMagStripeApplicationVersionNumber_9F6D, "9F6D");


		strRet = strRet + formTLVFormat(this.strMagStripeCVMCapabilityPerCVMRequired_DF811E, "DF811E");


		strRet = strRet + formTLVFormat(this.strMagStripeCVMCapabilityPerNoCVMRequired_DF812C, "DF812C");


		strRet = strRet + formTLVFormat(this.strMaxLifetimeTransactLogRecord_DF811C, "DF811C");

		strRet = strRet + formTLVFormat(this.strMaxNumTransactLogRecords_DF811D, "DF811D");


		strRet = strRet + formTLVFormat(this.strMerchantCategoryCode_9F15, "9F15");


		strRet = strRet + formTLVFormat(this.strMerchantIdentifier_9F16, "9F16");


		strRet = strRet + formTLVFormat(this.strMerchantName_9F4E, "9F4E");


		strRet = strRet + formTLVFormat(this.strMobileSupportIndicator_9F7E, "9F7E");


		// The four six-byte defaults here each encode to 10 bytes, for example "DF8123" + "06" +
		// the 12 hex digits.
		strRet = strRet + formTLVFormat(this.strReaderContactlessFloorLimit_DF8123, "DF8123");


		strRet = strRet + formTLVFormat(this.strNoOnDeviceCVM_DF8124, "DF8124");


		strRet = strRet + formTLVFormat(this.strOnDeviceCVM_DF8125, "DF8125");


		strRet = strRet + formTLVFormat(this.strReaderCVMRequiredLimit_DF8126, "DF8126");


		strRet = strRet + formTLVFormat(this.strSecurityCapability_DF811F, "DF811F");


		strRet = strRet + formTLVFormat(this.strTerminalActionCodesOnLine_DF8122, "DF8122");


		strRet = strRet + formTLVFormat(this.strTerminalActionCodesDenial_DF8121, "DF8121");


		strRet = strRet + formTLVFormat(this.strTerminalActionCodesDefault_DF8120, "DF8120");


		strRet = strRet + formTLVFormat(this.strTerminalIdentification_9F1C, "9F1C");


		strRet = strRet + formTLVFormat(this.strTerminalRiskManagement_9F1D, "9F1D");


		strRet = strRet + formTLVFormat(this.strTerminalType_9F35, "9F35");


		strRet = strRet + formTLVFormat(this.strAppSelIndicator_DF01, "DF01");


		strRet = strRet + formTLVFormat(this.strKernelID_DF02, "DF02");
		// These three are guarded because they default to null, and the helper would throw on
		// null. When set, they come after DF02 in the order 9F1A, DF8501, DF8502.
		if (this.strTerminalCountryCode_9F1A != null) {
			strRet = strRet + formTLVFormat(this.strTerminalCountryCode_9F1A, "9F1A");
		}
		if (this.strDefaultDDOL_DF8501 != null) {
			strRet = strRet + formTLVFormat(this.strDefaultDDOL_DF8501, "DF8501");
		}
		if (this.strDefaultTDOL_DF8502 != null) {
			strRet = strRet + formTLVFormat(this.strDefaultTDOL_DF8502, "DF8502");
		}



		// Chooses the length form for the 7F00 header from the body size in bytes. Above 255 it
		// writes 82 followed by a two-byte length, otherwise 81 followed by a one-byte length.
		if (strRet.length() / 2 > 255) {
			// The literal "0" pads a three-digit hex count to two bytes, e.g. a 300-byte body
			// gives "12C" and the header "7F0082012C".
			strRet = "7F00820" + Integer.toHexString(strRet.length() / 2).toUpperCase() + strRet;
		} else {
			// With all defaults the body is 220 bytes, giving hex "DC" and the header "7F0081DC",
			// so the whole 7F00 block is 224 bytes.
			strRet = "7F0081" + Integer.toHexString(strRet.length() / 2).toUpperCase() + strRet;
		}



		// Prepended only after the 7F00 length is fixed, so 9F06 sits outside that block but is
		// counted in the 7F30 length computed next. With the 7-byte default it encodes to 10
		// bytes.
		strRet = formTLVFormat(this.strApplicationIdentifier_9F06, "9F06") + strRet;

		// Same length rule as the 7F00 header, now measured over the 9F06 element plus the full
		// 7F00 block. With defaults that is 10 + 224 = 234 bytes, giving "7F3081EA".
		if (strRet.length() / 2 > 255) {
			strRet = "7F30820" + Integer.toHexString(strRet.length() / 2).toUpperCase() + strRet;
		} else {
			strRet = "7F3081" + Integer.toHexString(strRet.length() / 2).toUpperCase() + strRet;
		}



		// DF36 goes in front after the outer wrapper is built, so it lies outside 7F30 and no
		// length covers it. With the "00" default it adds "DF360100".
		strRet = formTLVFormat(this.strTransType_DF36, "DF36") + strRet;

		// The result is a hex string and is not converted to bytes here, so callers receive text
		// two characters per byte.
		return strRet;
	}
}
