/*
 * Builds the fiscal server endpoint URLs from the client's base URL once, in the constructor, and
 * exposes them through getFiscalServerConfig. Each fixed path is resolved against the base URL and
 * the five results go to FiscalServerConfig, which normalises their endings. A malformed base URL
 * surfaces as MalformedURLException from the constructor.
 */
package by.peltelin.softwarecashdesk.config;

import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientConfig;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Класс конфигурации подключения к ФН
 */
public class AppConfig implements AppConfigInterface {
    /**
     * Конфигурация подключения к ФН
     */
    private final FiscalServerConfig fiscalServerConfig;


    private static final String CASH_DOC = "/cashdoc";
    private static final String EVENTS = "/events";
    private static final String GETCRL_CONFIG = "/getcrl/config";
    private static final String CUSTOM = "/proxy";
    private static final String TIME_SYNC = "/timesync";

    public AppConfig(final FiscalClientConfig fiscalClientConfig) throws MalformedURLException {
        this.fiscalServerConfig = generateFiscalConfig(fiscalClientConfig);
    }

    /**
     * Генерация конфигурации подключения к ФН
     * @param config конфигурация клиента
     * @return возвращает конфигурацию подключения к ФН
     * @throws MalformedURLException исключение ошибки
     */
    private FiscalServerConfig generateFiscalConfig(final FiscalClientConfig config) throws MalformedURLException {
        // The base URL string is parsed again for each endpoint, so any of these five lines can
        // throw MalformedURLException.
        final URL cashDocUrl = new URL(new URL(config.getUrl()), CASH_DOC);
        final URL eventsUrl = new URL(new URL(config.getUrl()), EVENTS);
        final URL crlConfigUrl = new URL(new URL(config.getUrl()), GETCRL_CONFIG);
        final URL customUrl = new URL(new URL(config.getUrl()), CUSTOM);
        final URL timeSyncUrl = new URL(new URL(config.getUrl()), TIME_SYNC);
        return new FiscalServerConfig(cashDocUrl.toString(), eventsUrl.toString(), crlConfigUrl.toString(),
                customUrl.toString(), timeSyncUrl.toString());
    }

    @Override
    public FiscalServerConfigInterface getFiscalServerConfig() {
        return this.fiscalServerConfig;
    }
}
