/*
 * Registration data: certificate bytes, device id, organization name, unp and a registered flag.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface TokenRegistrationInfo {

	byte[] getCertificate();

	String getDeviceId();

	String getOrganizationName();

	String getUnp();

	boolean isRegistered();
}
