/*
 * Lists the market settings, each backed by two preference keys. getKey gives the text key, and
 * getEnableKey adds the "enable_" prefix for the show-or-hide flag, so MARKET_NAME uses
 * market_name and enable_market_name.
 */
package by.synoza.pks.client.ui.client.prefs.settings;

/**
 * Список всех возможных настроек
 */
public enum MarketSettings {

    /**
     * Торговая точка
     */
    MARKET_NAME("market_name"),

    /**
     * Адрес точки продаж
     */
    ADDRESS_MARKET("address_market"),

    /**
     * Телефон точки продаж
     */
    PHONE_MARKET("phone_market"),

    /**
     * Рекламный текст.
     */
    ADVERTISING_TEXT("advertising_text");

    private String preferenceKey;

    MarketSettings(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    private static final String ENABLE_PREFIX = "enable_";

    public String getEnableKey() {
        return ENABLE_PREFIX + this.preferenceKey;
    }

    public String getKey() {
        return this.preferenceKey;
    }

}
