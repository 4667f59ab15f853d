package by.peltelin.fiscal.hidapi.token;

import java.util.Date;

/**
 * What the token reports about its certificate and registered owner.
 */
public interface IHidFiscalTokenInfo {

	byte[] getCertificate();

	String getDeviceId();

	Date getNotAfter();

	Date getNotBefore();

	String getOrganizationName();

	String getSerialNumber();

	String getUnp();
}
