package ru.valvaza.capsutils;

/**
 * Resource ids of the CAPS utils library, which shares the app's resources.
 */
public final class R {

    public static final class drawable {
        public static final int ic_stat_name = by.synoza.pks.client.ui.R.drawable.ic_stat_name;

        private drawable() {
        }
    }

    private R() {
    }
}
