/*
 * Maps numeric status codes to named results, each pairing an integer code with a text message.
 * Callers turn a code into a constant with byCode, which scans every constant and falls back to
 * UNKNOWN_CASHBOX_ERROR for a code it does not know. They then read the pair back with
 * getStateCode and getMessage. No two constants share a code, so a code identifies at most one
 * constant.
 */
package by.synoza.pks.mobile.exceptions;

public enum State {
    /**
     * Code 0 is the only non-error result; every other constant describes a failure.
     */
    SUCCESS(0, "Success"),

    /**
     * Codes 201 to 214 form one block, skipping 205 and 207. OVERFLOW_ERROR with code 63 is listed
     * inside this block but sits numerically with the codes from 5 to 112.
     */
    AUTH_ACCESS_ERROR(201, "Trying access to secure feature without auth"),
    PLUGGED_CASHBOX_ERROR(202, "Cashbox is unplugged, please plugin device"),
    UNSUPPORTED_CASHBOX_ERROR(203, "Cashbox is unsupported, please plugin other device"),
    UNKNOWN_CASHBOX_ERROR(204, "Unknown error, please try again"),
    AUTH_ERROR(206, "Access is denied"),
    TOTAL_SUM_VALIDATE_ERROR(208, "Total sum do not be less or equal zerro!"),
    INVALID_DOCUMENT_TYPE_ERROR(209, "Invalid document type!"),
    INVALID_JSON_ERROR(210, "Invalid json!"),
    INVALID_CURRENCY_ERROR(211, "Invalid currency!"),
    INVALID_BALANCE_ERROR(212, "Invalid balance!"),
    REJECTED_ERROR(213, "Ticket rejected by the server!"),
    OVERFLOW_ERROR(63, "переполнение счетчика суммарного торгового оборота"),
    INVALID_CASHBOX_REST(214, "Invalid rest in casbox!"),

    /**
     * The remaining constants use codes from 5 to 112, declared out of numeric order. Order does
     * not affect lookup because byCode compares codes, not positions. A duplicate code added later
     * would make byCode return whichever constant is declared last.
     */
    OVERFLOW_CASHBOX_MEMORY(103, "Overflow cashbox memory"),
    INVALID_CASHBOX_COMMAND_ERROR(5, "Cashbox can't handle command"),
    ACCESS_DENIED(8, "Wrong key for auth"),
    INTEGRITY_DATA_ERROR(24, "Integrity data error"),
    ASN1_PARSE_ERROR(38, "Cashbox can't parse string by asn1"),
    SHIFT_IS_PENDING(42, "Смена открыта более 24 часов. Для продолжения работы закройте смену."),
    RECEIPT_IS_PENDING(43, "Documents not send too long"),
    RECEIPT_NEGATIVE_VALUE(45, "Trying set to cashbox negative value"),
    NEGATIVE_SHIFT_BALANCE(46, "Shift balance is negative"),
    SESSION_ALREADY_AUTHORIZED(47, "Session already auth"),
    SESSION_NOT_AUTHORIZED(48, "Session is not auth"),
    SESSION_EXISTS(49, "Session already exist"),
    SHIFT_IS_OPENED(50, "Session is opened"),
    SHIFT_IS_CLOSED(51, "Session is closed"),
    BAD_DATE_TIME(52, "Time in the past"),
    BAD_CURRENCY_NAME(54, "Name of currency is bad"),
    BAD_RECEIPT_TYPE(55, "Incorrect type of document"),
    TOTAL_COST(57, "total cost quot does not match the sum of all items in the check"),
    DISCOUNT_AMOUNT(58, "Discount amount (premium) ; does not match the amount of discounts in the check"),
    INCORRECT_DATA_FOR_SESSION(20, "Incorrect data for session authorization"),
    BAD_RECEIPT_TOTAL(59, "Value total_sum is bad"),
    BAD_RECEIPT_CENTS(60, "Invalid fractional part"),
    BAD_KEY_AUTH_DATA(32, "Wrong data to auth"),
    PROGRAM_ERROR(108, "Error programming flesh memory"),
    BAD_ADDRESS(109, "Wrong address"),
    INCORRECT_SIGN(18, "Wrong sign"),
    INCORRECT_PARAM_SIZE(19, "Incorrect param size"),
    NO_DATA(22, "Error finding data in cashbox"),
    INCORRECT_PARAM(29, "Incorrect param"),
    SELF_TEST_FAILURE(30, "Failure inner cashbox test"),
    INVALID_ATTR_ID(33, "Invalid id of attr device"),
    INCORRECT_DATA_SIZE(39, "Incorrect data size(cheque document?)"),
    SESSIONS_LIMIT_EXCEEDED(40, "Too many opened sessions"),
    INVALID_SESSION_ID(41, "Invalid sessiong id"),
    RECEIPT_SUM_OVERFLOW(44, "Receipt sum overflow"),
    BAD_CASHREG_NUMBER(53, "Wrong cash device number"),
    BAD_RECEIPT_NUMBER(56, "Wrong cheque document number"),
    UNSUPPORTED_VERSION(6, "Версия протокола взаимодействия с устройством не поддерживается"),
    BAD_SERIAL_NUMBER(9, "Неверно задан серийный номер устиойства"),
    BAD_DEVICE_MODE(10, "Команда не может быть выполнена в текущем режиме устройства"),
    INTERNAL_ERROR(11, "Внутренняя ошибка (возможная причина - аппаратный сбой)"),
    TIMEOUT(12, "Превышено время ожидания ответа при синхронизации времени"),
    BAD_FW_UPGRADE_KEY(13, "Отсутствует ключ обновления прошивки или его целостность нарушена"),
    NOT_MOUNTED(101, "Файловая система на смонтирована (внутренняя ошибка, устройство неисправно)"),
    NOT_FORMATED(102, "Носитель на отформатирован (внутренняя ошибка, устройство неисправно)"),
    FILE_IS_TOO_BIG(104, "Превышен размер файла (внутренняя ошибка, устройство неисправно)"),
    FILE_NOT_EXIST(105, "Файл не найден, необходимые данные отсутствуют"),
    FILE_ALREADY_EXISTS(106, "Файл уже имеется (внутренняя ошибка, устройство неисправно)"),
    INVALID_OFFSET(107, "Неверное смещение (внутренняя ошибка, устройство неисправно)"),
    ERASE_ERROR(110, "Ошибка стирания флеш-памяти (внутренняя ошибка, устройство неисправно)"),
    NO_CIPHER_CALLBACKS(111, "Функции шифрования файловой системы недоступны (внутренняя ошибка, устройство неисправно)"),
    MAC_NOT_FOUND(112, "У файла отсутствует имитовставка (внутренняя ошибка, устройство неисправно)"),
    NOT_ACTUAL_KEY(17, "Cрок действия ключа не наступил или истек"),
    BAD_FILE_INDEX(21, "Недопустимое имя файла (внутренняя ошибка, устройство неисправно)"),
    PRNG_NOT_INITIALIZED(25, "Генератор СЧП не инициализирован, инициализация устройства не завершена"),
    BAD_SIGN_CTR(26, "Неверное значение счетчика подписей"),
    BAD_STATUS_CODE(27, "Неверное значение кода завершения обработки запроса сервером"),
    INVALID_MODE(28, "Неверно задан режим алгоритма (внутренняя ошибка, устройство неисправно)"),
    SHIFT_IDLE_TIMEOUT(31, "Превышено время бездействия, перейдите в настройки iKassa для синхронизации времени"),
    BAD_KEY_TOKEN(34, "Токен ключа сформирован некорректно"),
    FILE_BACKUP_ERROR(35, "Ошибка дублирования файла (внутренняя ошибка, устройство неисправно)"),
    BAD_KEY_ID(36, "Идентификатор ключа отсутствует или имеет неверный размер"),
    BAD_KEY(37, "Ключ отсутствует, имеет неверный размер или неверный формат набора ключей"),
    BAD_TAXPAYER_NUMBER(61, "Задан неверный УНП"),
    BAD_CORRECTION_VALUE(62, "Задана ненулевая сумма коррекции при отсутствии коррекций");

    /**
     * Both fields are assigned only in the constructor and have no setters here, so each constant
     * keeps the code and message it was declared with.
     */
    private int code;
    private String message;

    /**
     * Receives the code and message from each constant declaration, for example SUCCESS passes 0
     * and "Success".
     */
    private State(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Never returns null: any int, including negative or unlisted values, yields some constant.
     */
    public static State byCode(int code) {
        State[] values = State.values();
        State returnValue = null;
        // The loop has no break, so it visits every constant and keeps the last match. With unique
        // codes this is the same as the only match.
        for (State value : values) {
            if(value.code == code) {
                returnValue = value;
            }
        }

        // For example, byCode(42) returns SHIFT_IS_PENDING. byCode(205) matches nothing and
        // returns UNKNOWN_CASHBOX_ERROR, whose own code is 204. Calling getStateCode on that
        // result therefore reports 204, not the 205 that was asked for, and an unknown code cannot
        // be told apart from a real 204.
        return returnValue == null ? State.UNKNOWN_CASHBOX_ERROR : returnValue;
    }

    /**
     * Returns the text exactly as declared, which is English for some constants and Russian for
     * others.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Returns the same number that byCode matches against, so byCode(s.getStateCode()) gives back
     * s for every constant s.
     */
    public int getStateCode() {
        return this.code;
    }
}
