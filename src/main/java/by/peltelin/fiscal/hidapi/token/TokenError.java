/*
 * Maps the numeric result codes listed here (device, file-system, session, shift and receipt
 * conditions) to named constants, each holding its number and a Russian-language description. A
 * caller hands a raw code to lookup, which scans the constants in declaration order and returns
 * the matching one or null; the code and text are then read through the package-private getters.
 * The table is fixed at class load, holds no mutable state and needs no particular call order.
 */
package by.peltelin.fiscal.hidapi.token;

/**
 * Package-private, so only classes in this package can translate codes. Each listed code appears
 * on exactly one constant, so a lookup never has two candidates. The enum ordinal is unrelated to
 * the device code and must not be used in its place.
 */
enum TokenError {
    /**
     * Zero is the only code meaning the command completed normally; every other constant describes
     * a failure or a refused command.
     */
    AVQFR_SUCCESS(0, "успешное завершение команды"),
    AVQFR_INVALID_COMMAND(5, "подана команда с неизвестным кодом или нарушен порядок подачи команд"),
    AVQFR_UNSUPPORTED_VERSION(6, "версия протокола взаимодействия с устройством не поддерживается"),
    AVQFR_ACCESS_DENIED(8, "неверно указана роль при авторизации (отличная от PIN, PUK или REG)"),
    AVQFR_BAD_SERIAL_NUMBER(9, "неверно задан серийный номер устиойства"),
    AVQFR_BAD_DEVICE_MODE(10, "команда не может быть выполнена в текущем режиме устройства"),
    AVQFR_INTERNAL_ERROR(11, "внутренняя ошибка (возможная причина - аппаратный сбой)"),
    AVQFR_TIMEOUT(12, "превышено время ожидания ответа при синхронизации времени"),
    AVQFR_BAD_FW_UPGRADE_KEY(13, "отсутствует ключ обновления прошивки или его целостность нарушена"),
    /**
     * The 101–112 group is declared ahead of codes 17 and up, so declaration order is not numeric
     * order. Lookup scans every constant and does not depend on sorting, so new codes can be added
     * anywhere as long as their number stays unique.
     */
    AVQFR_NOT_MOUNTED(101, "файловая система на смонтирована (внутренняя ошибка, устройство неисправно)"),
    AVQFR_NOT_FORMATED(102, "носитель на отформатирован (внутренняя ошибка, устройство неисправно)"),
    AVQFR_INSUFFICIENT_SPACE(103, "недостаточно места для записи данных"),
    AVQFR_FILE_IS_TOO_BIG(104, "превышен размер файла (внутренняя ошибка, устройство неисправно)"),
    AVQFR_FILE_NOT_EXIST(105, "файл не найден, необходимые данные отсутствуют"),
    AVQFR_FILE_ALREADY_EXISTS(106, "файл уже имеется (внутренняя ошибка, устройство неисправно)"),
    AVQFR_INVALID_OFFSET(107, "неверное смещение (внутренняя ошибка, устройство неисправно)"),
    AVQFR_PROGRAM_ERROR(108, "ошибка записи во флеш-память (внутренняя ошибка, устройство неисправно)"),
    AVQFR_BAD_ADDRESS(109, "неверно задан адрес блока памяти (внутренняя ошибка, устройство неисправно)"),
    AVQFR_ERASE_ERROR(110, "ошибка стирания флеш-памяти (внутренняя ошибка, устройство неисправно)"),
    AVQFR_NO_CIPHER_CALLBACKS(111, "функции шифрования файловой системы недоступны (внутренняя ошибка, устройство неисправно)"),
    AVQFR_MAC_NOT_FOUND(112, "у файла отсутствует имитовставка (внутренняя ошибка, устройство неисправно)"),
    AVQFR_NOT_ACTUAL_KEY(17, "срок действия ключа не наступил или истек"),
    AVQFR_BAD_SIGN(18, "подпись не верна"),
    AVQFR_INCORRECT_PARAM_SIZE(19, "неверный размер параметра (один из параметров команды имеет неверную длину)"),
    AVQFR_BAD_SYNC_REQUEST_ID(20, "неверный идентификатор запроса синхронизации времени"),
    AVQFR_BAD_FILE_INDEX(21,  "недопустимое имя файла (внутренняя ошибка, устройство неисправно)"),
    AVQFR_NO_DATA(22, "запрашиваемые данные отсутствуют (попытка получить внутренний или отсутствующий документ)"),
    AVQFR_INTEGRITY_ERROR(24, "нарушение целостности данных, хранящихся в устройстве (устройство неисправно)"),
    AVQFR_PRNG_NOT_INITIALIZED(25, "генератор СЧП не инициализирован, инициализация устройства не завершена"),
    AVQFR_BAD_SIGN_CTR(26, "неверное значение счетчика подписей"),
    AVQFR_BAD_STATUS_CODE(27, "неверное значение кода завершения обработки запроса сервером"),
    AVQFR_INVALID_MODE(28, "неверно задан режим алгоритма (внутренняя ошибка, устройство неисправно)"),
    AVQFR_INCORRECT_PARAM(29, "один из переданных параметров имеет недопустимое значение"),
    AVQFR_SELF_TEST_FAILURE(30, "ошибка самотестирования (устройство неисправно)"),
    AVQFR_SHIFT_IDLE_TIMEOUT(31, "превышено время бездействия, требуется синхронизация времени"),
    AVQFR_BAD_KEY_AUTH_DATA(32, "неверные данные для авторизации сессии (неверное значение PIN, PUK или REG)"),
    AVQFR_INVALID_ATTR_ID(33, "неверный идентификатор атрибута устройства (атрибут, не поддерживается устройством)"),
    AVQFR_BAD_KEY_TOKEN(34, "токен ключа сформирован некорректно"),
    AVQFR_FILE_BACKUP_ERROR(35, "ошибка дублирования файла (внутренняя ошибка, устройство неисправно)"),
    AVQFR_BAD_KEY_ID(36, "идентификатор ключа отсутствует или имеет неверный размер"),
    AVQFR_BAD_KEY(37, "ключ отсутствует, имеет неверный размер или неверный формат набора ключей"),
    AVQFR_ASN1_PARSE_ERROR(38, "невозможно разобрать ASN1-структуру (нарушена структура сертификата или ответа сервера)"),
    AVQFR_INCORRECT_DATA_SIZE(39, "неверный общий размер данных команды (передана команда неподдерживаемой длины)"),
    AVQFR_SESSIONS_LIMIT_EXCEEDED(40, "слишком много одновременно открытых сессий"),
    AVQFR_INVALID_SESSION_ID(41, "неверный идентификатор сессии"),
    AVQFR_SHIFT_IS_PENDING(42, "необходимо закрыть смену"),
    AVQFR_RECEIPT_IS_PENDING(43, "в устройстве присутствуют кассовые документы, которые необходимо передать на сервер"),
    AVQFR_RECEIPT_SUM_OVERFLOW(44, "переполнение счетчиков, необходимо закрыть смену"),
    AVQFR_RECEIPT_NEGATIVE_VALUE(45, "задано отрицательное значение суммы"),
    AVQFR_NEGATIVE_SHIFT_BALANCE(46, "получен отрицательный сменный баланс"),
    AVQFR_SESSION_ALREADY_AUTHORIZED(47, "сессия уже авторизована (попытка повторной авторизации уже авторизованной сессии)"),
    AVQFR_SESSION_NOT_AUTHORIZED(48, "сессия не авторизована (команда требует обязательной авторизации)"),
    AVQFR_SESSION_EXISTS(49, "имеется открытая сессия (выполнение команды возможно только в монопольном режиме)"),
    AVQFR_SHIFT_IS_OPENED(50, "смена открыта (команда возможна только при закрытой смене)"),
    AVQFR_SHIFT_IS_CLOSED(51, "смена закрыта (команда возможна только при открытой смене)"),
    AVQFR_BAD_DATE_TIME(52, "неверный формат или значение даты или времени (операция выполняется \"задним\" числом)"),
    AVQFR_BAD_CASHREG_NUMBER(53, "неверный номер кассового аппарата (номер КСА в СККО)"),
    AVQFR_BAD_CURRENCY_NAME(54, "неверное наименование кода валюты"),
    AVQFR_BAD_RECEIPT_TYPE(55, "неверный тип кассового документа"),
    AVQFR_BAD_RECEIPT_NUMBER(56, "номер кассового документа отличается от значения внутренего счетчика кассовых документов"),
    AVQFR_BAD_RECEIPT_COST(57, "рассогласование по полю \"Итого общая стоимость\""),
    AVQFR_BAD_RECEIPT_DISCOUNT(58, "рассогласование по полю \"Сумма скидки (надбавки)\""),
    AVQFR_BAD_RECEIPT_TOTAL(59, "рассогласование по полю \"Итого к оплате\""),
    AVQFR_BAD_RECEIPT_CENTS(60, "неправильное значение дробной части денежного поля"),
    AVQFR_BAD_TAXPAYER_NUMBER(61, "задан неверный УНП"),
    AVQFR_BAD_CORRECTION_VALUE(62, "задана ненулевая сумма коррекции при отсутствии коррекций"),
    /**
     * The highest code below the 101 group is 63, so values such as 64 through 100, or anything
     * above 112, resolve to no constant.
     */
    AVQFR_TOTAL_TRADE_OVERFLOW(63, "переполнение счетчика суммарного торгового оборота");

    /**
     * Holds the number the device reports, which is compared directly against the raw code in
     * lookup; changing it changes which input value maps to this constant.
     */
    final int errorCode;
    /**
     * Human-readable explanation of the code, passed through unchanged by getMessage.
     */
    final String message;

    /**
     * Enum constructors run once per constant at class initialisation, so both fields are set
     * before any lookup can observe them.
     */
    TokenError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    // Returns null when the code is not listed
    static TokenError lookup(int code) {
        // Linear scan over a fresh array from values(): for example lookup(12) walks past the
        // earlier constants and stops at AVQFR_TIMEOUT, while lookup(23) visits every constant
        // without a match. The table is small, so the cost per call stays bounded by its size.
        for (TokenError e : TokenError.values()) {
            if (e.getErrorCode() == code) {
                return e;
            }
        }
        // Reached for unlisted values such as 1–4, 7, 14–16 or 23, so callers must check for null
        // before reading the code or message.
        return null;
    }

    /**
     * Returns the device's numeric code, not the ordinal; lookup relies on this accessor for its
     * comparison.
     */
    int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the description text set for this constant.
     */
    String getMessage() {
        return message;
    }
}
