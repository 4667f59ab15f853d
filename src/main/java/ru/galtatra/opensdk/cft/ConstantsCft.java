/*
 * Bundle key names for the refund request in this package.
 */
package ru.galtatra.opensdk.cft;

public class ConstantsCft {

    static class Req {

        static final String TERMINAL_ID = "transaction_id_cft";

    }

    static class Resp {

    }
}
