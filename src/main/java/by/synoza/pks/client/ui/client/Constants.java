/*
 * Shared string keys and integer codes for the client UI, gathered in one interface so that other
 * classes read them as implicit static constants.
 */
package by.synoza.pks.client.ui.client;

public interface Constants {
    String DEVICE_ID = "DEVICE_ID";

    String TYPE = "TYPE";
    String TEXT = "TEXT";
    String TOTAL_SUM = "TOTAL_SUM";
    String MIXED = "MIXED";

    /**
     * The integer codes 102 to 109 in this interface are all different, so code that tells them
     * apart by value keeps working only while they stay unique.
     */
    int CLOSE_SHIFT_ACT = 105;
    int DEACTIVATE_KASSA = 107;
    int REQUEST_PAYMENT_MIXED = 106;
    int LOGOUT_FROM_CASHBOX = 104;

    String BANK_RECEIPT = "BANK_RECEIPT";

    String MAX_SUM_IN_CASSA = "549755813887.99";

    String EXTRA_PAYMENT_RESULT = "payment_result";
    String EXTRA_TYPE_OPERATION = "operation_type";

    String EXTRA_RESULT_CODE = "result_code";
    String EXTRA_ROLLBACK_VALUE = "rollback_value";

    int SETINGS_CONFIG = 109;
    int ATTACHED_USB = 108;
    int ROLLBACK_TYPE_OPERATION = 102;

    int EXATBEL_PAYMENT_TYPE = 1;
    int EXATBEL_MONEYBACK_TYPE = 3;
}
