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
 * Class Name：CPUREBean
 * Description：Cpurebean参数<p></p>
 **/
public class CPUREBean implements Serializable {
    /**
     * extended ASI Value
     */
    protected String ASI_1F14 = "";
    /**
     * Transaction Type
     */
    protected String TransType_9C = "";
    /**
     * transTypeBitmap Value 1F62
     */
    protected String TransTypeBitmap_1F62 = "";
    /**
     * Kernel identifier 1F60
     */
    protected String KernelID_1F60 = "";
    /**
     * Acquirer Identifier
     */
    protected String AcquirerID_9F01 = "";
    /**
     * Application Identifier
     */
    protected String AID_9F06 = "";
    /**
     * Serial Number
     */
    protected String IFDSerial_9F1E = "";
    /**
     * Application Version Number
     */
    protected String AppVersionNumber_9F09 = "";
    /**
     * Terminal Type
     */
    protected String TerminalType_9F35 = "";
    /**
     * Transaction Currency Code
     */
    protected String TransCurrencyCode_5F2A = "";
    /**
     * Default Dynamic Data Authentication Data Object List (DDOL)
     */
    protected String DefaultDDOL_1F02 = "";
    /**
     * Terminal Action Code - Default
     */
    protected String TerminalActionCodeDefault_1F04 = "";
    /**
     * Terminal Action Code - Denial
     */
    protected String TerminalActionCodeDenial_1F05 = "";
    /**
     * Terminal Action Code - Online
     */
    protected String TerminalActionCodeOnline_1F06 = "";
    /**
     * Merchant Category Code
     */
    protected String MerchantCategoryCode_9F15 = "";
    /**
     * Terminal Country Code
     */
    protected String TerminalCountryCode_9F1A = "";
    /**
     * Reader Contactless Floor Limit
     */
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    /**
     * CVM Required Limit
     */
    protected String CVMRequiredLimit_DF8126 = "";
    /**
     * Status Check Support Flag
     */
    protected String StatusCheck_1F32 = "";
    /**
     * Extended Selection Support Flag
     */
    protected String ExtendedSelectionSupportFlag_1F38 = "";
    /**
     * Zero Amount Allowed SelectionFlag
     */
    protected String ZeroAmountAllowed_1F33 = "";
    /**
     * Terminal Floor Limit
     */
    protected String TerminalFloorLimit_9F1B = "";
    /**
     * Reader Contactless Transaction Limit (No On-device CVM)
     */
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    /**
     * Contactless Application Kernel Capabilities
     */
    protected String ContactlessAppKernelCapabilities_1F48 = "";
    /**
     * Mandatory TagObjectList For Pure Use
     */
    protected String MandatoryTagObjectList_1F49 = "";
    /**
     * Contactless POS Implementation Options
     */
    protected String ContactlessPOSImplementationOptions_1F4A = "";
    /**
     * Transaction Type value for AAT
     */
    protected String TransactionTypevalueforAAT_1F4B = "";
    /**
     * Additional TagObjectList
     */
    protected String AdditionalTagObjectList_1F4C = "";
    /**
     * Authentication Transaction Data TagObject List
     */
    protected String AuthenticationTransactionDataTagObjectList_1F4D = "";
    /**
     * Extra Tags
     */
    protected String ExtraTags = "";

    /**
     * Constructor
     */
    public CPUREBean() {

    }

    /**
     * Method Name：hexToBytes
     * Description：convert Hex to Byte Array
     *
     * @param value Value
     */
    private byte[] hexToBytes(String value) {
        // A null input gives one zero byte rather than an empty array. An empty string gives an
        // empty array.
        if (value == null) {
            return new byte[]{0};
        }
        // An odd-length input is padded on the left so the last digit stays the low nibble. For
        // example, "ABC" becomes "0ABC", which decodes to {0x0A, 0xBC}.
        if (value.length() % 2 == 1) {
            value = "0" + value;
        }
        // Upper-casing lets the 'A'..'F' arithmetic below also accept lower-case digits, so "0a"
        // and "0A" give the same byte. Characters outside 0-9 and A-F are not rejected; they just
        // yield other nibble values.
        value = value.toUpperCase();
        byte[] b;
        b = new byte[value.length() / 2];
        // The index i counts output bytes, and j walks two characters per byte. The loop header
        // moves j once and the ++j on the next line moves it again.
        for (int i = 0, j = 0; i < b.length; i++, j++) {
            int d = value.charAt(j) <= '9' ? value.charAt(j) - '0' : value.charAt(j) - 'A' + 10;
            int dd = value.charAt(++j) <= '9' ? value.charAt(j) - '0' : value.charAt(j) - 'A' + 10;
            // The first character is the high nibble and the second the low nibble. For example,
            // "9F" gives 9<<4 | 15 = 0x9F.
            b[i] = (byte) ((d << 4) | (dd));
        }
        return b;
    }

    @Override
    public boolean equals(Object o) {
        // Two references to the same object are equal without comparing any fields.
        if (this == o)
            return true;
        // Only beans of exactly the same runtime class compare equal, so a subclass instance never
        // equals a plain CPUREBean.
        if (o == null || getClass() != o.getClass())
            return false;

        CPUREBean cpureBean = (CPUREBean) o;
        // Every field, including ExtraTags, must match for two beans to be equal. Objects.equals
        // treats two null fields as equal.
        return Objects.equals(AID_9F06, cpureBean.AID_9F06)
                && Objects.equals(ASI_1F14, cpureBean.ASI_1F14)
                && Objects.equals(TransType_9C, cpureBean.TransType_9C)
                && Objects.equals(TransTypeBitmap_1F62, cpureBean.TransTypeBitmap_1F62)
                && Objects.equals(KernelID_1F60, cpureBean.KernelID_1F60)
                && Objects.equals(AcquirerID_9F01, cpureBean.AcquirerID_9F01)
                && Objects.equals(IFDSerial_9F1E, cpureBean.IFDSerial_9F1E)
                && Objects.equals(AppVersionNumber_9F09, cpureBean.AppVersionNumber_9F09)
                && Objects.equals(TerminalType_9F35, cpureBean.TerminalType_9F35)
                && Objects.equals(TransCurrencyCode_5F2A, cpureBean.TransCurrencyCode_5F2A)
                && Objects.equals(DefaultDDOL_1F02, cpureBean.DefaultDDOL_1F02)
                && Objects.equals(TerminalActionCodeDefault_1F04, cpureBean.TerminalActionCodeDefault_1F04)
                && Objects.equals(TerminalActionCodeDenial_1F05, cpureBean.TerminalActionCodeDenial_1F05)
                && Objects.equals(TerminalActionCodeOnline_1F06, cpureBean.TerminalActionCodeOnline_1F06)
                && Objects.equals(MerchantCategoryCode_9F15, cpureBean.MerchantCategoryCode_9F15)
                && Objects.equals(TerminalCountryCode_9F1A, cpureBean.TerminalCountryCode_9F1A)
                && Objects.equals(ReaderContactlessFloorLimit_DF8123, cpureBean.ReaderContactlessFloorLimit_DF8123)
                && Objects.equals(CVMRequiredLimit_DF8126, cpureBean.CVMRequiredLimit_DF8126)
                && Objects.equals(StatusCheck_1F32, cpureBean.StatusCheck_1F32)
                && Objects.equals(ExtendedSelectionSupportFlag_1F38, cpureBean.ExtendedSelectionSupportFlag_1F38)
                && Objects.equals(ZeroAmountAllowed_1F33, cpureBean.ZeroAmountAllowed_1F33)
                && Objects.equals(TerminalFloorLimit_9F1B, cpureBean.TerminalFloorLimit_9F1B)
                && Objects.equals(ReaderContactlessTransactionLimit_DF8124, cpureBean.ReaderContactlessTransactionLimit_DF8124)
                && Objects.equals(ContactlessAppKernelCapabilities_1F48, cpureBean.ContactlessAppKernelCapabilities_1F48)
                && Objects.equals(MandatoryTagObjectList_1F49, cpureBean.MandatoryTagObjectList_1F49)
                && Objects.equals(ContactlessPOSImplementationOptions_1F4A, cpureBean.ContactlessPOSImplementationOptions_1F4A)
                && Objects.equals(TransactionTypevalueforAAT_1F4B, cpureBean.TransactionTypevalueforAAT_1F4B)
                && Objects.equals(AdditionalTagObjectList_1F4C, cpureBean.AdditionalTagObjectList_1F4C)
                && Objects.equals(AuthenticationTransactionDataTagObjectList_1F4D, cpureBean.AuthenticationTransactionDataTagObjectList_1F4D)
                && Objects.equals(ExtraTags, cpureBean.ExtraTags);
    }

    /**
     * Method Name：getAID_9F06
     * Description：Get the Application Identifier
     *
     * @return String
     */
    public String getAID_9F06() {
        return AID_9F06;
    }

    /**
     * Method Name：getASI_1F14
     * Description：get Extended ASI Value
     *
     * @return String
     */
    public String getASI_1F14() {
        return ASI_1F14;
    }

    /**
     * Method Name：getAcquirerID_9F01
     * Description：Get the Acquirer Identifier
     *
     * @return String AcquirerID_9F01
     */
    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    /**
     * Method Name：getAdditionalTagObjectList_1F4C
     * Description：Get Additional Tagobjectlist
     *
     * @return String
     */
    public String getAdditionalTagObjectList_1F4C() {
        return AdditionalTagObjectList_1F4C;
    }

    /**
     * Method Name：getAppVersionNumber_9F09
     * Description：Get Application Version Number
     *
     * @return String
     */
    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    /**
     * Method Name：getAuthenticationTransactionDataTagObjectList_1F4D
     * Description：Get Authentication Transaction Data Tagobject List
     *
     * @return String
     */
    public String getAuthenticationTransactionDataTagObjectList_1F4D() {
        return AuthenticationTransactionDataTagObjectList_1F4D;
    }

    /**
     * Method Name：getCVMRequiredLimit_DF8126
     * Description：Get CVM Required Limit Value
     *
     * @return String
     */
    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    /**
     * Method Name：getContactlessAppKernelCapabilities_1F48
     * Description：Get Contactless Application Kernel Capabilities
     *
     * @return String
     */

    public String getContactlessAppKernelCapabilities_1F48() {
        return ContactlessAppKernelCapabilities_1F48;
    }

    /**
     * Method Name：getContactlessPOSImplementationOptions_1F4A
     * Description：Get Contactless POS Implementation Options
     *
     * @return String
     */
    public String getContactlessPOSImplementationOptions_1F4A() {
        return ContactlessPOSImplementationOptions_1F4A;
    }

    /**
     * Method Name：getDefaultDDOL_1F02
     * Description：Get Default Dynamic Data Authentication Data Object List (DDOL)
     *
     * @return String
     */
    public String getDefaultDDOL_1F02() {
        return DefaultDDOL_1F02;
    }

    /**
     * Method Name：getExtendedSelectionSupportFlag_1F38
     * Description：Get Extended Selection Support Flag
     *
     * @return String
     */
    public String getExtendedSelectionSupportFlag_1F38() {
        return ExtendedSelectionSupportFlag_1F38;
    }

    /**
     * Method Name：getExtraTags
     * Description：Get Extra Tags
     *
     * @return String
     */
    public String getExtraTags() {
        return ExtraTags;
    }

    /**
     * Method Name：getIFDSerial_9F1E
     * Description：Get Serial Number
     *
     * @return Serial Number
     */
    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    /**
     * Method Name：getKernelID_1F60
     * Description：Get Kernel identifier 1F60
     *
     * @return String
     */
    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    /**
     * Method Name：getMandatoryTagObjectList_1F49
     * Description：Get Mandatory Tag Object List
     *
     * @return String
     */
    public String getMandatoryTagObjectList_1F49() {
        return MandatoryTagObjectList_1F49;
    }

    /**
     * Method Name：getMerchantCategoryCode_9F15
     * Description：Get Merchant Category Code
     *
     * @return String
     */
    public String getMerchantCategoryCode_9F15() {
        return MerchantCategoryCode_9F15;
    }

    /**
     * Method Name：getReaderContactlessFloorLimit_DF8123
     * Description：Get Reader Contactless Floor Limit
     *
     * @return String
     */
    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    /**
     * Method Name：getReaderContactlessTransactionLimit_DF8124
     * Description：Get Reader Contactless Transaction Limit (No On-device CVM)
     *
     * @return String
     */
    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    /**
     * Method Name：getStatusCheck_1F32
     * Description：Get Status Check Support Flag
     *
     * @return String
     */
    public String getStatusCheck_1F32() {
        return StatusCheck_1F32;
    }

    /**
     * Method Name：getTerminalActionCodeDefault_1F04
     * Description：Get Terminal Action Code - Default
     *
     * @return String
     */
    public String getTerminalActionCodeDefault_1F04() {
        return TerminalActionCodeDefault_1F04;
    }

    /**
     * Method Name：getTerminalActionCodeDenial_1F05
     * Description：Get Terminal Action Code - Denial
     *
     * @return String
     */
    public String getTerminalActionCodeDenial_1F05() {
        return TerminalActionCodeDenial_1F05;
    }

    /**
     * Method Name：getTerminalActionCodeOnline_1F06
     * Description：Get Terminal Action Code - Online
     *
     * @return String
     */
    public String getTerminalActionCodeOnline_1F06() {
        return TerminalActionCodeOnline_1F06;
    }

    /**
     * Method Name：getTerminalCountryCode_9F1A
     * Description：Get Terminal Country Code
     *
     * @return String
     */
    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    /**
     * Method Name：getTerminalFloorLimit_9F1B
     * Description：get Terminal Floor Limit
     *
     * @return String
     */
    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    /**
     * Method Name：getTerminalType_9F35
     * Description：Get Terminal Type
     *
     * @return String
     */
    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    /**
     * Method Name：getTransCurrencyCode_5F2A
     * Description：Get Transaction Currency Code
     *
     * @return String
     */
    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    /**
     * Method Name：getTransTypeBitmap_1F62
     * Description：get transTypeByBitmap Value 1F62
     *
     * @return String
     */
    public String getTransTypeBitmap_1F62() {
        return TransTypeBitmap_1F62;
    }

    /**
     * Method Name：getTransType_9C
     * Description：getTransType 9C
     *
     * @return String
     */
    public String getTransType_9C() {
        return TransType_9C;
    }

    /**
     * Method Name：getTransactionTypevalueforAAT_1F4B
     * Description：get Transaction TypevalueforAAT
     *
     * @return String
     */
    public String getTransactionTypevalueforAAT_1F4B() {
        return TransactionTypevalueforAAT_1F4B;
    }

    /**
     * Method Name：getZeroAmountAllowed_1F33
     * Description：Get Zero Amount Allowed Flag
     *
     * @return String
     */

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    /**
     * Method Name：initCPUREBean
     * Description：init CPUREBean
     *
     * @param key   key
     * @param value value
     */
    public void initCPUREBean(String key, String value) {
        // Tag keys are matched without regard to case, so "df8123" and "DF8123" act the same. A
        // key that matches none of the branches is ignored silently, and a null key throws
        // NullPointerException. ExtraTags cannot be set through this method.
        if (key.equalsIgnoreCase("1F14")) {
            setASI_1F14(value);
        } else if (key.equalsIgnoreCase("9C")) {
            setTransType_9C(value);
        } else if (key.equalsIgnoreCase("1F62")) {
            setTransTypeBitmap_1F62(value);
        } else if (key.equalsIgnoreCase("1F60")) {
            setKernelID_1F60(value);
        } else if (key.equalsIgnoreCase("9F01")) {
            setAcquirerID_9F01(value);
        } else if (key.equalsIgnoreCase("9F06")) {
            setAID_9F06(value);
        } else if (key.equalsIgnoreCase("9F1E")) {
            setIFDSerial_9F1E(value);
        } else if (key.equalsIgnoreCase("9F09")) {
            setAppVersionNumber_9F09(value);
        } else if (key.equalsIgnoreCase("9F35")) {
            setTerminalType_9F35(value);
        } else if (key.equalsIgnoreCase("5F2A")) {
            setTransCurrencyCode_5F2A(value);
        } else if (key.equalsIgnoreCase("1F02")) {
            setDefaultDDOL_1F02(value);
        } else if (key.equalsIgnoreCase("1F04")) {
            setTerminalActionCodeDefault_1F04(value);
        } else if (key.equalsIgnoreCase("1F05")) {
            setTerminalActionCodeDenial_1F05(value);
        } else if (key.equalsIgnoreCase("1F06")) {
            setTerminalActionCodeOnline_1F06(value);
        } else if (key.equalsIgnoreCase("9F15")) {
            setMerchantCategoryCode_9F15(value);
        } else if (key.equalsIgnoreCase("9F1A")) {
            setTerminalCountryCode_9F1A(value);
        } else if (key.equalsIgnoreCase("DF8123")) {
            setReaderContactlessFloorLimit_DF8123(value);
        } else if (key.equalsIgnoreCase("DF8126")) {
            setCVMRequiredLimit_DF8126(value);
        } else if (key.equalsIgnoreCase("1F38")) {
            setExtendedSelectionSupportFlag_1F38(value);
        } else if (key.equalsIgnoreCase("1F32")) {
            setStatusCheck_1F32(value);
        } else if (key.equalsIgnoreCase("1F33")) {
            setZeroAmountAllowed_1F33(value);
        } else if (key.equalsIgnoreCase("9F1B")) {
            setTerminalFloorLimit_9F1B(value);
        } else if (key.equalsIgnoreCase("DF8124")) {
            setReaderContactlessTransactionLimit_DF8124(value);
        } else if (key.equalsIgnoreCase("1F48")) {
            setContactlessAppKernelCapabilities_1F48(value);
        } else if (key.equalsIgnoreCase("1F49")) {
            setMandatoryTagObjectList_1F49(value);
        } else if (key.equalsIgnoreCase("1F4A")) {
            setContactlessPOSImplementationOptions_1F4A(value);
        } else if (key.equalsIgnoreCase("1F4B")) {
            setTransactionTypevalueforAAT_1F4B(value);
        } else if (key.equalsIgnoreCase("1F4C")) {
            setAdditionalTagObjectList_1F4C(value);
        } else if (key.equalsIgnoreCase("1F4D")) {
            setAuthenticationTransactionDataTagObjectList_1F4D(value);
        }
    }

    /**
     * Method Name：setAID_9F06
     * Description：Set Application Identifier
     *
     * @param value Value
     */
    public void setAID_9F06(String value) {
        // Stored without any format check. Hex validity is only relied on later, when
        // toTlvByteArray decodes the field.
        AID_9F06 = value;
    }

    /**
     * Method Name：setASI_1F14
     * Description：Set Extended ASI Value
     *
     * @param value Value
     */
    public void setASI_1F14(String value) {
        ASI_1F14 = value;
    }

    /**
     * Method Name：setAcquirerID_9F01
     * Description：Set Acquirer Identifier
     *
     * @param value Value
     */
    public void setAcquirerID_9F01(String value) {
        AcquirerID_9F01 = value;
    }

    /**
     * Method Name：setAdditionalTagObjectList_1F4C
     * Description：Set the Additional Tagobjectlist
     *
     * @param value Value
     */
    public void setAdditionalTagObjectList_1F4C(String value) {
        AdditionalTagObjectList_1F4C = value;
    }

    /**
     * Method Name：setAppVersionNumber_9F09
     * Description：Set Application Version Number
     *
     * @param value Value
     */
    public void setAppVersionNumber_9F09(String value) {
        AppVersionNumber_9F09 = value;
    }

    /**
     * Method Name：setAuthenticationTransactionDataTagObjectList_1F4D
     * Description：Set Authentication Transaction Data Tagobject List
     *
     * @param value Value
     */
    public void setAuthenticationTransactionDataTagObjectList_1F4D(String value) {
        AuthenticationTransactionDataTagObjectList_1F4D = value;
    }

    /**
     * Method Name：setCVMRequiredLimit_DF8126
     * Description：Set CVM Required Limit Value
     *
     * @param value Value
     */
    public void setCVMRequiredLimit_DF8126(String value) {
        CVMRequiredLimit_DF8126 = value;
    }

    /**
     * Method Name：setContactlessAppKernelCapabilities_1F48
     * Description：Set Contactless Application Kernel Capabilities
     *
     * @param value Value
     */

    public void setContactlessAppKernelCapabilities_1F48(String value) {
        ContactlessAppKernelCapabilities_1F48 = value;
    }

    /**
     * Method Name：setContactlessPOSImplementationOptions_1F4A
     * Description：Set Contactless POS Implementation Options
     *
     * @param value Value
     */
    public void setContactlessPOSImplementationOptions_1F4A(String value) {
        ContactlessPOSImplementationOptions_1F4A = value;
    }

    /**
     * Method Name：setDefaultDDOL_1F02
     * Description：Set Default Dynamic Data Authentication Data Object List (DDOL)
     *
     * @param value Value
     */
    public void setDefaultDDOL_1F02(String value) {
        DefaultDDOL_1F02 = value;
    }

    /**
     * Method Name：setExtendedSelectionSupportFlag_1F38
     * Description：Set Extended Selection Support Flag
     *
     * @param value Value
     */
    public void setExtendedSelectionSupportFlag_1F38(String value) {
        ExtendedSelectionSupportFlag_1F38 = value;
    }

    /**
     * Method Name：setExtraTags
     * Description：Set ExtraTags
     *
     * @param value value
     */
    public void setExtraTags(String value) {
        ExtraTags = value;
    }

    /**
     * Method Name：setIFDSerial_9F1E
     * Description：set Serial Number
     *
     * @param value 值
     */
    public void setIFDSerial_9F1E(String value) {
        IFDSerial_9F1E = value;
    }

    /**
     * Method Name：setKernelID_1F60
     * Description：Set Kernel identifier 1F60
     *
     * @param value 值
     */
    public void setKernelID_1F60(String value) {
        KernelID_1F60 = value;
    }

    /**
     * Method Name：setMandatoryTagObjectList_1F49
     * Description：Set Mandatory Tagobject List for PURE
     *
     * @param value Value
     */
    public void setMandatoryTagObjectList_1F49(String value) {
        MandatoryTagObjectList_1F49 = value;
    }

    /**
     * Method Name：setMerchantCategoryCode_9F15
     * Description：Set Merchant Category Code
     *
     * @param value Value
     */
    public void setMerchantCategoryCode_9F15(String value) {
        MerchantCategoryCode_9F15 = value;
    }

    /**
     * Method Name：setReaderContactlessFloorLimit_DF8123
     * Description：Set Reader Contactless Floor Limit
     *
     * @param value Value
     */
    public void setReaderContactlessFloorLimit_DF8123(String value) {
        ReaderContactlessFloorLimit_DF8123 = value;
    }

    /**
     * Method Name：setReaderContactlessTransactionLimit_DF8124
     * Description：Set Reader Contactless Transaction Limit (No On-device CVM)
     *
     * @param value Value
     */
    public void setReaderContactlessTransactionLimit_DF8124(String value) {
        ReaderContactlessTransactionLimit_DF8124 = value;
    }

    /**
     * Method Name：setStatusCheck_1F32
     * Description：Set Status Check Support Flag
     *
     * @param value Value
     */
    public void setStatusCheck_1F32(String value) {
        StatusCheck_1F32 = value;
    }

    /**
     * Method Name：setTerminalActionCodeDefault_1F04
     * Description：Set Terminal Action Code - Default
     *
     * @param value Value
     */
    public void setTerminalActionCodeDefault_1F04(String value) {
        TerminalActionCodeDefault_1F04 = value;
    }

    /**
     * Method Name：setTerminalActionCodeDenial_1F05
     * Description：Set Terminal Action Code - Denial
     *
     * @param value Value
     */
    public void setTerminalActionCodeDenial_1F05(String value) {
        TerminalActionCodeDenial_1F05 = value;
    }

    /**
     * Method Name：setTerminalActionCodeOnline_1F06
     * Description：Set Terminal Action Code - Online
     *
     * @param value Value
     */
    public void setTerminalActionCodeOnline_1F06(String value) {
        TerminalActionCodeOnline_1F06 = value;
    }

    /**
     * Method Name：setTerminalCountryCode_9F1A
     * Description：Set Terminal Country Code
     *
     * @param value Value
     */
    public void setTerminalCountryCode_9F1A(String value) {
        TerminalCountryCode_9F1A = value;
    }

    /**
     * Method Name：setTerminalFloorLimit_9F1B
     * Description：set Terminal Floor Limit
     *
     * @param value Value
     */
    public void setTerminalFloorLimit_9F1B(String value) {
        TerminalFloorLimit_9F1B = value;
    }

    /**
     * Method Name：setTerminalType_9F35
     * Description：Set Terminal Type
     *
     * @param value Value
     */
    public void setTerminalType_9F35(String value) {
        TerminalType_9F35 = value;
    }

    /**
     * Method Name：setTransCurrencyCode_5F2A
     * Description：Set Transaction Currency Code
     *
     * @param value Value
     */
    public void setTransCurrencyCode_5F2A(String value) {
        TransCurrencyCode_5F2A = value;
    }

    /**
     * Method Name：setTransTypeBitmap_1F62
     * Description：set transaction Type By Bitmap 1F62
     *
     * @param value 值
     */
    public void setTransTypeBitmap_1F62(String value) {
        TransTypeBitmap_1F62 = value;
    }

    /**
     * Method Name：setTransTypeGroup_1F62
     * Description：set Transaction Group By Bitmap 1F62
     *
     * @param value 值
     */
    public void setTransTypeGroup_1F62(String value) {
        // Unlike setTransTypeBitmap_1F62, this setter takes a comma-separated list. It stores
        // whatever BytesUtils.parseTypes builds from that list in the same 1F62 field, so the two
        // setters overwrite each other.
        TransTypeBitmap_1F62 = BytesUtils.parseTypes(value, ",");
    }

    /**
     * Method Name：setTransType_9C
     * Description：set Trans Type 9C
     *
     * @param value 值
     */
    public void setTransType_9C(String value) {
        TransType_9C = value;
    }

    /**
     * Method Name：setTransactionTypevalueforAAT_1F4B
     * Description：set Transaction Typevalue for AAT
     *
     * @param value Value
     */
    public void setTransactionTypevalueforAAT_1F4B(String value) {
        TransactionTypevalueforAAT_1F4B = value;
    }

    /**
     * Method Name：setZeroAmountAllowed_1F33
     * Description：Set Zero Amount Allowed Flag
     *
     * @param value 值
     */
    public void setZeroAmountAllowed_1F33(String value) {
        ZeroAmountAllowed_1F33 = value;
    }

    /**
     * Method Name：toString
     * Description：to String
     *
     * @return String
     */
    @Override
    public String toString() {
        // Puts each field on its own line for log output. Values are shown as stored, so "" and
        // null can both appear.
        return "CPUREBean{" +
                "\nASI_1F14 ='" + ASI_1F14 + '\'' +
                "\n, TransType_9C ='" + TransType_9C + '\'' +
                "\n, TransTypeBitmap_1F62 ='" + TransTypeBitmap_1F62 + '\'' +
                "\n, KernelID_1F60 ='" + KernelID_1F60 + '\'' +
                "\n, AcquirerID_9F01 ='" + AcquirerID_9F01 + '\'' +
                "\n, AID_9F06 ='" + AID_9F06 + '\'' +
                "\n, IFDSerial_9F1E ='" + IFDSerial_9F1E + '\'' +
                "\n, AppVersionNumber_9F09 ='" + AppVersionNumber_9F09 + '\'' +
                "\n, TerminalType_9F35 ='" + TerminalType_9F35 + '\'' +
                "\n, TransCurrencyCode_5F2A ='" + TransCurrencyCode_5F2A + '\'' +
                "\n, DefaultDDOL_1F02 ='" + DefaultDDOL_1F02 + '\'' +
                "\n, TerminalActionCodeDefault_1F04 ='" + TerminalActionCodeDefault_1F04 + '\'' +
                "\n, TerminalActionCodeDenial_1F05 ='" + TerminalActionCodeDenial_1F05 + '\'' +
                "\n, TerminalActionCodeOnline_1F06 ='" + TerminalActionCodeOnline_1F06 + '\'' +
                "\n, MerchantCategoryCode_9F15 ='" + MerchantCategoryCode_9F15 + '\'' +
                "\n, TerminalCountryCode_9F1A ='" + TerminalCountryCode_9F1A + '\'' +
                "\n, ReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' +
                "\n, CVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' +
                "\n, ExtendedSelectionSupportFlag_1F38 ='" + ExtendedSelectionSupportFlag_1F38 + '\'' +
                "\n, StatusCheck_1F32 ='" + StatusCheck_1F32 + '\'' +
                "\n, ZeroAmountAllowed_1F33 ='" + ZeroAmountAllowed_1F33 + '\'' +
                "\n, TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' +
                "\n, ReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' +
                "\n, ContactlessAppKernelCapabilities_1F48 ='" + ContactlessAppKernelCapabilities_1F48 + '\'' +
                "\n, MandatoryTagObjectList_1F49 ='" + MandatoryTagObjectList_1F49 + '\'' +
                "\n, ContactlessPOSImplementationOptions_1F4A ='" + ContactlessPOSImplementationOptions_1F4A + '\'' +
                "\n, TransactionTypevalueforAAT_1F4B ='" + TransactionTypevalueforAAT_1F4B + '\'' +
                "\n, AdditionalTagObjectList_1F4C ='" + AdditionalTagObjectList_1F4C + '\'' +
                "\n, AuthenticationTransactionDataTagObjectList_1F4D ='" + AuthenticationTransactionDataTagObjectList_1F4D + '\'' +
                "\n, ExtraTags ='" + ExtraTags + '\'' +
                "\n}";
    }

    /**
     * Method Name：toTlvByteArray
     * Description：convert TLV to Byte Array
     *
     * @return Byte[]
     */
    public byte[] toTlvByteArray() {
        // Keyed by tag, so each tag appears at most once in the output. The order of the TLVs in
        // the result is left to TlvUtil.getTlvString, since a HashMap keeps no order of its own.
        Map<ITag, TLV> map = new HashMap<>();
        // A field equal to "" counts as absent and adds no TLV. A field set to null is not equal
        // to "", so it is sent as the single byte 00 that hexToBytes returns for null.
        if (!"".equals(ASI_1F14)) {
            ITag tag = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR;
            byte[] value = hexToBytes(ASI_1F14);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TransType_9C)) {
            ITag tag = PaymentTags.TRANSACTION_TYPE;
            byte[] value = hexToBytes(TransType_9C);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TransTypeBitmap_1F62)) {
            ITag tag = PaymentTags.FT_TRANS_TYPE_BITMAP;
            byte[] value = hexToBytes(TransTypeBitmap_1F62);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(KernelID_1F60)) {
            ITag tag = PaymentTags.FT_KERNAL_ID;
            byte[] value = hexToBytes(KernelID_1F60);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(AID_9F06)) {
            ITag tag = PaymentTags.AID_TERMINAL;
            byte[] value = hexToBytes(AID_9F06);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TransCurrencyCode_5F2A)) {
            ITag tag = PaymentTags.TRANSACTION_CURRENCY_CODE;
            byte[] value = hexToBytes(TransCurrencyCode_5F2A);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(AcquirerID_9F01)) {
            ITag tag = PaymentTags.ACQUIRER_IDENTIFIER;
            byte[] value = hexToBytes(AcquirerID_9F01);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(IFDSerial_9F1E)) {
            ITag tag = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            // The serial number is sent as the raw bytes of the string, not hex-decoded like the
            // other fields. A serial of "12345678" therefore becomes eight bytes 31..38, using the
            // platform default charset.
            byte[] value = IFDSerial_9F1E.getBytes();
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalType_9F35)) {
            ITag tag = PaymentTags.TERMINAL_TYPE;
            byte[] value = hexToBytes(TerminalType_9F35);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalCountryCode_9F1A)) {
            ITag tag = PaymentTags.TERMINAL_COUNTRY_CODE;
            byte[] value = hexToBytes(TerminalCountryCode_9F1A);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(AppVersionNumber_9F09)) {
            ITag tag = PaymentTags.APP_VERSION_NUMBER_TERMINAL;
            byte[] value = hexToBytes(AppVersionNumber_9F09);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(DefaultDDOL_1F02)) {
            ITag tag = PaymentTags.FT_DEFAULT_DYNAMIC_DATA_DDOL;
            byte[] value = hexToBytes(DefaultDDOL_1F02);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            ITag tag = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT;
            byte[] value = hexToBytes(TerminalActionCodeDefault_1F04);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            ITag tag = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL;
            byte[] value = hexToBytes(TerminalActionCodeDenial_1F05);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            ITag tag = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE;
            byte[] value = hexToBytes(TerminalActionCodeOnline_1F06);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(MerchantCategoryCode_9F15)) {
            ITag tag = PaymentTags.MERCHANT_CATEGORY_CODE;
            byte[] value = hexToBytes(MerchantCategoryCode_9F15);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ExtendedSelectionSupportFlag_1F38)) {
            ITag tag = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG;
            byte[] value = hexToBytes(ExtendedSelectionSupportFlag_1F38);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            ITag tag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT;
            byte[] value = hexToBytes(ReaderContactlessFloorLimit_DF8123);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            ITag tag = PaymentTags.READER_CMV_REQUIRED_LIMIT;
            byte[] value = hexToBytes(CVMRequiredLimit_DF8126);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(StatusCheck_1F32)) {
            ITag tag = PaymentTags.FT_STATUS_CHECK_SUPPORT;
            byte[] value = hexToBytes(StatusCheck_1F32);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ZeroAmountAllowed_1F33)) {
            ITag tag = PaymentTags.FT_ZERO_AMOUNT_ALLOWED;
            byte[] value = hexToBytes(ZeroAmountAllowed_1F33);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            ITag tag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            byte[] value = hexToBytes(TerminalFloorLimit_9F1B);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            ITag tag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV;
            byte[] value = hexToBytes(ReaderContactlessTransactionLimit_DF8124);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ContactlessAppKernelCapabilities_1F48)) {
            ITag tag = PaymentTags.FT_PURE_KERNEL_CAPABILITY;
            byte[] value = hexToBytes(ContactlessAppKernelCapabilities_1F48);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(MandatoryTagObjectList_1F49)) {
            ITag tag = PaymentTags.FT_PURE_MTOL;
            byte[] value = hexToBytes(MandatoryTagObjectList_1F49);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(ContactlessPOSImplementationOptions_1F4A)) {
            ITag tag = PaymentTags.FT_PURE_POS_IMPL_OPTIONS;
            byte[] value = hexToBytes(ContactlessPOSImplementationOptions_1F4A);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(TransactionTypevalueforAAT_1F4B)) {
            ITag tag = PaymentTags.FT_PURE_TRANS_TYPE_AAT;
            byte[] value = hexToBytes(TransactionTypevalueforAAT_1F4B);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(AdditionalTagObjectList_1F4C)) {
            ITag tag = PaymentTags.FT_PURE_ATOL;
            byte[] value = hexToBytes(AdditionalTagObjectList_1F4C);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        if (!"".equals(AuthenticationTransactionDataTagObjectList_1F4D)) {
            ITag tag = PaymentTags.FT_PURE_ATDTOL;
            byte[] value = hexToBytes(AuthenticationTransactionDataTagObjectList_1F4D);
            TLV item = new TLV(tag, value);
            map.put(tag, item);
        }
        // The map is turned into a hex string first so ExtraTags, also hex text, can be joined on
        // before a single decode. ExtraTags is added after every built tag and is not checked
        // against them.
        String data = TlvUtil.getTlvString(map);
        // The encoded terminal parameters, without ExtraTags, are written to the error log level
        // on every call.
        Log.e("FTSDK ", "PURE azTrans " + data);
        // The joined string is decoded as one unit. If its total length is odd, hexToBytes puts a
        // leading zero on the whole string, not on ExtraTags alone.
        return hexToBytes(data + ExtraTags);
    }

    /**
     * Method Name：setCVMRequiredLimit_DF8126
     * Description：Set CVM Required Limit as 12 digits, zero padded on the left
     *
     * @param value Value
     */
    public void setCVMRequiredLimit_DF8126(final long value) {
        // Formats the amount as exactly 12 decimal digits, zero-padded on the left. For example,
        // 1500 becomes "000000001500". A value with more than 12 digits returns early and keeps
        // the previous limit.
        String realMoney = String.valueOf(value);
        if (realMoney.length() > 12) {
            return;
        }
        int leftNum = 12 - realMoney.length();
        String loseNum = "";
        for (int i = 0; i < leftNum; i++) {
            loseNum += "0";
        }
        // The result is always 12 characters long when assigned, because this line is reached only
        // when the digit string fits.
        CVMRequiredLimit_DF8126 = loseNum + realMoney;
    }

    /**
     * Method Name：setReaderContactlessFloorLimit_DF8123
     * Description：set to Reader Contactless Floor Limit to DF8123
     *
     * @param value Value
     */
    public void setReaderContactlessFloorLimit_DF8123(final long value) {
        // Same 12-digit left zero-padding as the CVM limit setter. For example, 0 becomes
        // "000000000000". A value with more than 12 digits leaves the field unchanged.
        String realMoney = String.valueOf(value);
        if (realMoney.length() > 12) {
            return;
        }
        int leftNum = 12 - realMoney.length();
        String loseNum = "";
        for (int i = 0; i < leftNum; i++) {
            loseNum += "0";
        }
        ReaderContactlessFloorLimit_DF8123 = loseNum + realMoney;
    }

    /**
     * Method Name：setReaderContactlessTransactionLimit_DF8124
     * Description：Set Reader Contactless Transaction Limit (No On-device CVM)
     *
     * @param value Value
     */
    public void setReaderContactlessTransactionLimit_DF8124(final long value) {
        // Same 12-digit left zero-padding. For example, 99999 becomes "000000099999". A value with
        // more than 12 digits leaves the field unchanged.
        String realMoney = String.valueOf(value);
        if (realMoney.length() > 12) {
            return;
        }
        int leftNum = 12 - realMoney.length();
        String loseNum = "";
        for (int i = 0; i < leftNum; i++) {
            loseNum += "0";
        }
        ReaderContactlessTransactionLimit_DF8124 = loseNum + realMoney;
    }

    /**
     * Method Name：setTerminalFloorLimit_9F1B
     * Description：Set Terminal Floor Limit
     *
     * @param value Value
     */
    public void setTerminalFloorLimit_9F1B(final long value) {
        // Same 12-digit left zero-padding. For example, 2000 becomes "000000002000". A value with
        // more than 12 digits leaves the field unchanged.
        String realMoney = String.valueOf(value);
        if (realMoney.length() > 12) {
            return;
        }
        int leftNum = 12 - realMoney.length();
        String loseNum = "";
        for (int i = 0; i < leftNum; i++) {
            loseNum += "0";
        }
        TerminalFloorLimit_9F1B = loseNum + realMoney;
    }

    /**
     * Constructor
     *
     * @param aid aid
     */
    public CPUREBean(String aid) {
        // Only the AID is set here. Every other field keeps its "" default, so toTlvByteArray
        // emits just the AID tag plus ExtraTags.
        this.AID_9F06 = aid;
    }
}
