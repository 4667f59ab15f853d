/*
 * Defines the integer result codes for the CAPS-related code and a Russian message for each,
 * joined by the one lookup method getDescription. Callers compare results against the public
 * codes, while the message strings stay private and are reached only through getDescription. All
 * members are static and final, so there is no mutable state and no call order to follow. Local
 * codes use -100 to -109 plus -201, CAPS codes run from -1001 to -1016, and 0 alone means success.
 */
package ru.valvaza.capsutils.constants;

public class ERRORS {

    //Коды ошибок
    public static final int errCode_Ok = 0; //Операция завершена без ошибок
    /**
     * Every code here is a compile-time constant, which lets getDescription use it as a switch
     * case label. Two constants with the same value would make that switch fail to compile, so a
     * new code needs an unused number.
     */
    public static final int errCode_IsRunning = -101; //Операция уже запущена
    public static final int errCode_Default = -100; //Текущий объект не инициализирован
    public static final int errCode_ApiNotInit = -102; //Ошибка инициализации hardware
    public static final int errCode_InputDataErr = -103; //Ошибка передачи входных данных
    public static final int errCode_CAPSNotConfig = -104; //Отсутствует конфигурация CAPS
    public static final int errCode_OutputDataErr = -105; //Ошибка получения ответа CAPS
    public static final int errCode_CAPSNotReady = -106; //CAPS сервис не готов выполнить операцию
    public static final int errCode_FatalErrorCAPS = -107; //фатальная ошибка сервиса
    public static final int errCode_ServiceNotBound = -108; //сервис не ответил
    public static final int errCode_BlockOperation = -109; //Выполнение операций заблокировано
    /**
     * This code sits outside the -100 band at -201, but getDescription maps it by its own case, so
     * its number gets no special handling.
     */
    public static final int errCode_BankNotSupport = -201; //Банк не поддерживается

    //Коды ошибок CAPS
    public static final int errCodeCAPS_1001 = -1001; // Фатальная ошибка CAPS
    /**
     * Each CAPS constant's name matches its value with the sign dropped, e.g. errCodeCAPS_1003
     * holds -1003.
     */
    public static final int errCodeCAPS_1002 = -1002; // Операция не поддерживается CAPS
    public static final int errCodeCAPS_1003 = -1003; // Ошибка связи с сервером банка
    public static final int errCodeCAPS_1004 = -1004; // Операция прервана пользователем
    public static final int errCodeCAPS_1005 = -1005; // Ошибка проведения операции
    public static final int errCodeCAPS_1006 = -1006; // Ошибка переданных данных для транзакции
    public static final int errCodeCAPS_1007 = -1007; // Нет операций в отчёте
    public static final int errCodeCAPS_1008 = -1008; // Нет данных для печати
    public static final int errCodeCAPS_1009 = -1009; // Описание совпадает с -1008
    public static final int errCodeCAPS_1010 = -1010; // Ошибка идентификатора вендора
    public static final int errCodeCAPS_1011 = -1011; // Операция не найдена
    public static final int errCodeCAPS_1012 = -1012; // Ошибка принтера(Нет бумаги)
    public static final int errCodeCAPS_1013 = -1013; // Ошибка принтера(Недостаточно мощности)
    public static final int errCodeCAPS_1014 = -1014; // Недостаточно заряда для транзакции
    public static final int errCodeCAPS_1015 = -1015; // База данных переполнена. Требуется закрытие смены
    public static final int errCodeCAPS_1016 = -1016; // Терминал заблокирован банком или сервисной организацией

    //Строчные значения ошибок CAPS
    private static final String strErrCodeCAPS_1001 = "Фатальная ошибка CAPS";
    /**
     * These texts are private, so getDescription is the only way callers receive them.
     */
    private static final String strErrCodeCAPS_1002 = "Операция не поддерживается CAPS";
    private static final String strErrCodeCAPS_1003 = "Ошибка связи с сервером банка";
    private static final String strErrCodeCAPS_1004 = "Операция прервана пользователем";
    private static final String strErrCodeCAPS_1005 = "Ошибка проведения операции";
    private static final String strErrCodeCAPS_1006 = "Ошибка переданных данных для транзакции";
    private static final String strErrCodeCAPS_1007 = "Нет операций в отчёте";
    private static final String strErrCodeCAPS_1008 = "Нет данных для печати";
    /**
     * This message has two \n breaks, so whatever shows it must render three lines, and its
     * contact text reaches the user verbatim.
     */
    private static final String strErrCodeCAPS_1010 = "Ошибка идентификатора вендора.\nОбратитесь в компанию \"Вендор Пример\"\nwww.vendor.example";
    private static final String strErrCodeCAPS_1011 = "Операция не найдена";
    private static final String strErrCodeCAPS_1012 = "Ошибка принтера(Нет бумаги)";
    private static final String strErrCodeCAPS_1013 = "Ошибка принтера(Недостаточно мощности)";
    private static final String strErrCodeCAPS_1014 = "Недостаточно заряда для транзакции";
    private static final String strErrCodeCAPS_1015 = "База данных переполнена. Требуется закрытие смены";
    private static final String strErrCodeCAPS_1016 = "Терминал заблокирован банком или сервисной организацией";

    //Строчные значения ошибок
    private static final String strErrCode_Ok = "Успешно";
    private static final String strErrCode_IsRunning = "Операция уже запущена";
    private static final String strErrCode_Default = "Текущий объект не инициализирован";
    private static final String strErrCode_TradeNotInit = "Ошибка инициализации hardware";
    private static final String strErrCode_InputDataErr = "Ошибка передачи входных данных";
    private static final String strErrCode_CAPSNotConfig = "Отсутствует конфигурация CAPS";
    private static final String strErrCode_OutputDataErr = "Ошибка получения ответа CAPS";
    private static final String strErrCode_CAPSNotReady = "CAPS сервис не готов выполнить операцию";
    private static final String strErrCode_FatalErrorCAPS = "Фатальная ошибка сервиса";
    /**
     * Unlike the other local messages, this one is split by \n into two lines.
     */
    private static final String strErrCode_ServiceNotBound = "Фатальная ошибка!\nСервис не отвечает";
    private static final String strErrCode_BlockOperation = "Выполнение операций заблокировано";
    private static final String strErrCode_BankNotSupport = "Банк не поддерживается";


    /**
     * Returns the message for errCode and never null: each known code maps to one fixed string,
     * and any other value falls to the default branch. For example, -104 gives the missing CAPS
     * configuration text, while -110 gives "Неизвестная ошибка:-110".
     */
    public static String getDescription(int errCode) {

        switch (errCode) {
            case errCode_Ok:
                return strErrCode_Ok;
            case errCode_IsRunning:
                return strErrCode_IsRunning;
            case errCode_Default:
                return strErrCode_Default;
            // The code named ApiNotInit is paired with the string named TradeNotInit, so the
            // pairing comes from this case and not from matching names.
            case errCode_ApiNotInit:
                return strErrCode_TradeNotInit;
            case errCode_InputDataErr:
                return strErrCode_InputDataErr;
            case errCode_CAPSNotConfig:
                return strErrCode_CAPSNotConfig;
            case errCode_OutputDataErr:
                return strErrCode_OutputDataErr;
            case errCode_CAPSNotReady:
                return strErrCode_CAPSNotReady;
            case errCode_FatalErrorCAPS:
                return strErrCode_FatalErrorCAPS;
            case errCode_ServiceNotBound:
                return strErrCode_ServiceNotBound;
            case errCode_BlockOperation:
                return strErrCode_BlockOperation;
            case errCode_BankNotSupport:
                return strErrCode_BankNotSupport;


            case errCodeCAPS_1001:
                return strErrCodeCAPS_1001;
            case errCodeCAPS_1002:
                return strErrCodeCAPS_1002;
            case errCodeCAPS_1003:
                return strErrCodeCAPS_1003;
            case errCodeCAPS_1004:
                return strErrCodeCAPS_1004;
            case errCodeCAPS_1005:
                return strErrCodeCAPS_1005;
            case errCodeCAPS_1006:
                return strErrCodeCAPS_1006;
            case errCodeCAPS_1007:
                return strErrCodeCAPS_1007;
            case errCodeCAPS_1008:
                return strErrCodeCAPS_1008;
            // Returns the -1008 text, so the message alone cannot tell -1008 from -1009. Compare
            // the int code when the difference matters.
            case errCodeCAPS_1009:
                return strErrCodeCAPS_1008;
            case errCodeCAPS_1010:
                return strErrCodeCAPS_1010;
            case errCodeCAPS_1011:
                return strErrCodeCAPS_1011;
            // These two cases return inline literals worded like the -1012 and -1013 constants.
            // Editing those constants will not change what is returned here.
            case errCodeCAPS_1012:
                return "Ошибка принтера(Нет бумаги)";
            case errCodeCAPS_1013:
                return "Ошибка принтера(Недостаточно мощности)";
            case errCodeCAPS_1014:
                return strErrCodeCAPS_1014;
            case errCodeCAPS_1015:
                return strErrCodeCAPS_1015;
            case errCodeCAPS_1016:
                return strErrCodeCAPS_1016;


            // Any code without a case ends here, including positive values. The number follows the
            // colon with no space, e.g. 7 gives "Неизвестная ошибка:7".
            default:
                return "Неизвестная ошибка:" + errCode;
        }
    }

}
