/*
 * Produces the FiscalTokenManager that lists and opens tokens.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface FiscalTokenManagerFactory {

	FiscalTokenManager create();
}
