/*
 * Holds the five fiscal server endpoint URLs as final strings. The constructor normalises each one
 * so that it ends with "/", and the getters return them unchanged.
 */
package by.peltelin.softwarecashdesk.config;

/**
 * Класс конфигурации подключения
 */
public class FiscalServerConfig implements FiscalServerConfigInterface {
    /**
     * URL для отправки запросов
     */
    private final String cashDocUrl;
    /**
     * URL для отправки запросов для работы с событиями
     */
    private final String eventsUrl;
    /**
     * URL для получения конфигурации сервера проверки сертификатов
     */
    private final String crlConfigUrl;
    /**
     * URL для отправки произвольных запросов
     */
    private final String customUrl;
    /**
     * URL для синхронизации времени
     */
    private final String timeSyncUrl;

    public FiscalServerConfig(final String cashDocUrl,
                              final String eventsUrl, final String crlConfigUrl, final String customUrl,
                              final String timeSyncUrl) {
        this.cashDocUrl = fixUrlEnding(cashDocUrl);
        this.eventsUrl = fixUrlEnding(eventsUrl);
        this.crlConfigUrl = fixUrlEnding(crlConfigUrl);
        this.customUrl = fixUrlEnding(customUrl);
        this.timeSyncUrl = fixUrlEnding(timeSyncUrl);
    }

    private String fixUrlEnding(final String url) {
        if (url != null && !url.endsWith("/")) {
            return url + "/";
        }
        return url;
    }

    @Override
    public String getCashDocUrl() {
        return cashDocUrl;
    }

    @Override
    public String getCrlConfigUrl() {
        return crlConfigUrl;
    }

    @Override
    public String getCustomUrl() {
        return this.customUrl;
    }

    @Override
    public String getEventsUrl() {
        return eventsUrl;
    }

    @Override
    public String getTimeSyncUrl() {
        return timeSyncUrl;
    }
}
