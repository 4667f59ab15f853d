package com.pax.so;

/**
 * Stand-in for the R class of the PAX SO library (an AAR no registry serves): the one id the
 * screens bind, which shares the app's id as a library R does.
 */
public final class R {

    public static final class id {
        public static final int title = by.synoza.pks.client.ui.R.id.title;

        private id() {
        }
    }

    private R() {
    }
}
