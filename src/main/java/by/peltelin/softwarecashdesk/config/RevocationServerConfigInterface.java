/*
 * Supplies the revocation lists to load, each with its URL and label.
 */
package by.peltelin.softwarecashdesk.config;

import java.util.List;

public interface RevocationServerConfigInterface {

    List<CrlConfig> getCrlConfigs();
}
