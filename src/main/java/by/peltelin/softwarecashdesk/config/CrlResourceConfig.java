package by.peltelin.softwarecashdesk.config;

/**
 * Класс конфигурации источника сервера проверки сертификатов
 */
public class CrlResourceConfig extends CrlConfig {
    /**
     * Marks a CRL URL that was given directly on the "crls" entry.
     */
    public CrlResourceConfig(String url, String label) {
        super(url, label);
    }
}
