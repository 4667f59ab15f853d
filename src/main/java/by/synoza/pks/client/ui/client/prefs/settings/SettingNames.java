package by.synoza.pks.client.ui.client.prefs.settings;

/**
 * Названия параметров настроек.
 *
 */
enum SettingNames {


    /**
     * Базовая валюта в случае когда синхронизация курсом включена
     */
    BASE_CURRENCY("base_currency"),

    /**
     * Валюта в которой производится оплата
     */
    PAY_CURRENCY("pay_currency"),


    /**
     * Синхронизация курса с ВС
     */
    SYNC_CURRENCY("sync_currency"),


    /**
     * Лист нацональных валют которые должны быть добавлены в кассу
     */
    LIST_CURRENCIES("list_currencies"),

    /**
     * Режим работы
     */
    WORK_MODE("work_mode"),

    /**
     * Автовыплата
     */
    AUTO_WITHDRAW("auto_withdraw"),

    /**
     * Текущий курс валют
     */
    CURRENCY_COURSE("currency_course"),


    /**
     * Базовая валюта для синхронизации с Вс при включеной синхронизации
     */
    BASE_SYNC_CURRENCY("base_sync_currency");




    /**
     * These keys are stored in SharedPreferences, so renaming one makes values already saved under
     * the old key unreachable.
     */
    private String preferenceKey;

    SettingNames(String key) {
        this.preferenceKey = key;
    }

    public String getKey() {
        return this.preferenceKey;
    }

}
