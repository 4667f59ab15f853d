/*
 * Defines the work modes and the integer codes that SettingsManager stores for them.
 */
package by.synoza.pks.client.ui.client.prefs.settings;

/**
 * Режимы работы приложения.
 */
public enum WorkMode {

    /**
     * Ручной режим работы.
     */
    MANUAL_MODE(1),

    /**
     * Отображение списка товаров.
     */
    CATALOG_MODE(2);

    private int code;

    WorkMode(int code) {
        this.code = code;
    }

    /**
     * A linear scan that stops at the first matching code. An unknown code such as 3 returns null,
     * so callers must handle null.
     */
    public static WorkMode byCode(int code) {
        WorkMode res = null;
        WorkMode[] workModes = values();
        for (int i = 0; i < workModes.length && res == null; i++) {
            if (workModes[i].code == code) {
                res = workModes[i];
            }
        }
        return res;
    }

    public int getCode() {
        return this.code;
    }
}
