/*
 * Lists the attached tokens' device info and opens one as a FiscalSoftwareToken.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface FiscalTokenManager {

	Iterable<TokenDeviceInfo> getDeviceInfoList();

	FiscalSoftwareToken openFiscalToken(TokenDeviceInfo deviceInfo) throws Exception;
}
