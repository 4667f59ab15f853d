package by.peltelin.softwarecashdesk.config;

/**
 * Addresses of the tax server's endpoints.
 */
public interface FiscalServerConfigInterface {

    String getCashDocUrl();

    /**
     * Address of the server's CRL configuration, not of a list itself.
     */
    String getCrlConfigUrl();

    String getCustomUrl();

    String getEventsUrl();

    String getTimeSyncUrl();
}
