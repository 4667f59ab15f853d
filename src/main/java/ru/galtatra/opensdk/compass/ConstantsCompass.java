/*
 * Bundle key names for the refund request in this package.
 */
package ru.galtatra.opensdk.compass;

public class ConstantsCompass {

    static class Req {

        static final String TERMINAL_ID = "transaction_id_compass";

    }

    static class Resp {

    }
}
