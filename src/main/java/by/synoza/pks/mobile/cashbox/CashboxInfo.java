/*
 * Read-only description of the device, returned by findDevice and getCashboxInfo; the certificate
 * is raw bytes, the registration flag is a Boolean, and every other field is a String.
 */
package by.synoza.pks.mobile.cashbox;

public interface CashboxInfo {

    Boolean getIsRegistered();


    String getDeviceName();


    String getDeviceID();


    String getType();


    String getSerial();


    String getSerialNumber();


    byte[] getCertificate();


    String getUnpOrganisation();


    String getOrganisationName();


    String getNotBefore();


    String getNotAfter();


    String getStatus_description();


    String getVersion();


    String getManafacture();


   String getStatus();

}
