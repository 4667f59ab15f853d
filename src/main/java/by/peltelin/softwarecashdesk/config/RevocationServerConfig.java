package by.peltelin.softwarecashdesk.config;

import java.util.List;

/**
 * The revocation lists to download, as parsed from the server's CRL configuration.
 */
public class RevocationServerConfig implements RevocationServerConfigInterface {
    private final List<CrlConfig> crlConfigs;

    /**
     * Keeps the caller's list itself; later changes to it show in getCrlConfigs.
     */
    public RevocationServerConfig(List<CrlConfig> crlConfigs) {
        this.crlConfigs = crlConfigs;
    }

    @Override
    public List<CrlConfig> getCrlConfigs() {
        return crlConfigs;
    }
}
