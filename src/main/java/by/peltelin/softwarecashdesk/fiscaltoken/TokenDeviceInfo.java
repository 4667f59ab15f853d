/*
 * Describes one attached token, including the PIN and PUK code lengths it uses.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface TokenDeviceInfo {

	String getType();

	String getDeviceLabel();

	String getDeviceName();

	String getManufacturerName();

	int getPinCodeLength();

	int getPukCodeLength();

	String getSerialNumber();

	String getVersion();
}
