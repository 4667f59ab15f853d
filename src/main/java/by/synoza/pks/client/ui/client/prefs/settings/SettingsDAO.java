package by.synoza.pks.client.ui.client.prefs.settings;

/**
 * Хранилище настроек приложения.
 *
 */
public interface SettingsDAO {


    /**
     * Вернуть текущий режим работы.
     *
     * @return {@link by.synoza.pks.client.ui.client.prefs.settings.WorkMode}
     */
    WorkMode getWorkMode();


    /**
     * Режим автовыплаты
     *
     * @return - true включен
     */
    boolean isAutoWithdraw();

    /**
     * Вернуть параметр настройки с переданным именем.
     *
     * @param setting - идентификатор параметра настройки
     * @return -  значение параметра.
     */
    String getMarketSetting(MarketSettings setting);

    /**
     * Отображать ли соответствующий параметр настройки.
     *
     * @return - true если да
     */
    boolean isDisplayedMarketSetting(MarketSettings setting);


    /**
     * Флаг синхронизации курса с ВС
     * @return true если включен
     */
    boolean isSyncCourse();
}
