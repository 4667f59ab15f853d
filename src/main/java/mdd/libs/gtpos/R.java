package mdd.libs.gtpos;

/**
 * Символы
 */
public final class R {

    /**
     * Строки текста
     */
    public static final class string {
        public static final int app_name = 2131886129;

        private string() {
        }
    }

    private R() {
    }
}
