/*
 * Turns a JSON configuration string into a RevocationServerConfig listing CRL sources, all inside
 * the constructor. The base URL is first cut down to everything before its path. That prefix
 * replaces every {CRL_SRV_HOST_URL} placeholder in the raw text before parsing. The "crls" array
 * of the "revocationServer" object is then checked entry by entry, and any missing or invalid
 * field throws IllegalStateException.
 */
package by.peltelin.softwarecashdesk.config;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Класс парсера конфигурации
 */
public class CrlConfigParser {
    /**
     * Конфигурация сервера проверки сертификатов
     */
    private final RevocationServerConfig revocationServerConfig;

    public CrlConfigParser(final String config, final String baseUrl){
        this.revocationServerConfig = parseRevocationServerConfig(config, extractBaseUrl(baseUrl));
    }

    private String extractBaseUrl(final String baseUrl) {
        try {
            final URL url = new URL(baseUrl);
            final int pathLength = url.getPath().length();
            return baseUrl.substring(0, baseUrl.length() - pathLength);
        } catch (final MalformedURLException e) {
            throw new IllegalStateException("Ошибка в url подключения", e);
        }
    }

    /**
     * Парсинг конфигурации сервера проверки сертификатов
     * @param jsonObject json объект, содержащий конфигурацию
     * @return Возвращает конфигурацию сервера проверки сертификатов
     */
    @SneakyThrows
    private RevocationServerConfig parseRevocationConfig(final JSONObject jsonObject) {
        final List<CrlConfig> ret = new ArrayList<>();
        final JSONArray jsonArray = jsonObject.getJSONArray("crls");
        // An empty "crls" array is rejected, so a successful parse yields at least one entry.
        if (jsonArray == null || jsonArray.length()==0) {
            throw new IllegalStateException("revocationServerConfig does not contains any crl description");
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject crl = jsonArray.getJSONObject(i);
            // ++i turns the index into a 1-based position for the message, so a fault in the first
            // entry (i = 0) reports "1". The throw ends the loop, so the increment never skips an
            // entry.
            if (!crl.has("subject"))
                throw new IllegalStateException("subject must be specified at \"" + ++i + "\"");
            if (!crl.has("label"))
                throw new IllegalStateException("label must be specified at \"" + ++i + "\"");
            if(crl.has("crlProtocol")){
                JSONObject crlProtocol = crl.getJSONObject("crlProtocol");
                if (!crlProtocol.has("url"))
                    throw new IllegalStateException("url must be specified at \"" + ++i + "\"");
                final String url = crlProtocol.getString("url");
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                    throw new IllegalStateException("unsupported protocol at \"" + ++i + "\"");
                ret.add(new CrlProtocolConfig(url, crl.getString("label")));
            }else{
                if (!crl.has("url"))
                    throw new IllegalStateException("url must be specified at \"" + ++i + "\"");
                final String url = crl.getString("url");
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                    throw new IllegalStateException("unsupported protocol at \"" + ++i + "\"");
                ret.add(new CrlResourceConfig(url, crl.getString("label")));
            }
        }
        return new RevocationServerConfig(ret);
    }

    /**
     * Парсинг всей конфигурации проверки сертификатов
     * @param config строка JSON конфигурации
     * @param baseUrl базовый url подключения к ФН
     * @return возвращает конфигурацию сервера проверки сертификатов
     */
    @SneakyThrows
    private RevocationServerConfig parseRevocationServerConfig(String config, final String baseUrl) {
        // A null or empty string is rejected before any JSON parsing or placeholder replacement.
        if (config == null || config.isEmpty())
            throw new IllegalStateException("revocationServerConfig can't be null");
        config = config.replace("{CRL_SRV_HOST_URL}", baseUrl);
        final JSONObject object = new JSONObject(config);
        return parseRevocationConfig(object.getJSONObject("revocationServer"));
    }

    /**
     * Returns the configuration built in the constructor; nothing is parsed again here.
     */
    public RevocationServerConfig getRevocationServerConfig() {
        return this.revocationServerConfig;
    }
}
