package by.peltelin.softwarecashdesk.fiscalserver.client;

/**
 * Base address of the tax server.
 */
public class FiscalClientConfig {
    private final String url;

    /**
     * Stored as given, with no check or normalisation of the address.
     */
    public FiscalClientConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
