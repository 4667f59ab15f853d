package by.peltelin.softwarecashdesk.config;

/**
 * Класс конфигурации протокола подключения сервера проверки сертификатов
 */
public class CrlProtocolConfig extends CrlConfig {
    /**
     * Marks a CRL URL that was given inside a "crlProtocol" object.
     */
    public CrlProtocolConfig(String url, String label) {
        super(url, label);
    }
}
