/*
 * Application settings; only the tax server's addresses are exposed here.
 */
package by.peltelin.softwarecashdesk.config;

public interface AppConfigInterface {

    FiscalServerConfigInterface getFiscalServerConfig();
}
