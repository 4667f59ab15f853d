/*
 * Client-side bridge between a host app and a separate payment service reached over Android
 * Messenger IPC. The constructor installs and binds the service on a background thread, and on
 * connection a HELLO carrying this instance's id is sent with a reply Messenger. CAPSCommand and
 * the legacy wrappers turn a CommandRequest into a Bundle and send it. Replies arrive on the main
 * looper, are parsed into CommandResult and are forwarded to the client Messenger either as a
 * CommandResult or as a legacy result-code message. An END_TRANSACTION is persisted to a file
 * until a successful reply, and each later transactional command re-sends it first.
 */
package ru.valvaza.capsapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import ru.valvaza.capsutils.CAPSAdmin;
import ru.valvaza.capsutils.CAPSLog;
import ru.valvaza.capsutils.CAPSVersionInfo;
import ru.valvaza.capsutils.Sleep;
import ru.valvaza.capsutils.constants.ERRORS;

/**
 * Holds the binding state, the client and service Messengers, and the pending-command file shared
 * by the calling thread, the background binding threads and the main-looper handler; Close ends
 * its usable life by setting reInit.
 */
@SuppressWarnings("unused")
//Основной класс в котором методы работы с ПО Кассир
public class CAPS {

    /**
     * Filled in by getAppVersion from the application label; it stays null if the label lookup
     * throws before the assignment.
     */
    private String appName;//Имя (метка) приложения-клиента

    //ошибки с сообщениями библиотеки
    public final static int  CAPS_RESULT_CAPSMODE_INIT      = 2000;//Результат инициализации режима CAPS
    //результаты для TransactionStart/TransactionEnd ШТАТНЫЕ
    public final static int  CAPS_RESULT_SHIFT_OPEN         = 2001;//результат открытия смены
    /**
     * The values 2000–2009 double as legacy reply codes: a non-zero oldStyle from a request comes
     * back as Message.what of the client reply, as built by createOldStyleRespClientMsg.
     */
    public final static int  CAPS_RESULT_SHIFT_CLOSE        = 2002;//результат закрытия смены
    public final static int  CAPS_RESULT_TRANSACTION_START  = 2003;//результат выполнения транзакции
    public final static int  CAPS_RESULT_TRANSACTION_END    = 2004;//результат закрытия документа
    //результаты для остальных устаревших вызовов
    public final static int  CAPS_ERR_SHOWMENU              = 2005;//для CAPSMenuShow
    public final static int  CAPS_RESULT_ISCONFIG           = 2006;//для CAPSIsConfigured
    public final static int  CAPS_RESULT_PRINTSLIPCOPY      = 2007;//для PrintSlipCopy
    public final static int  CAPS_RESULT_VIEW_DB            = 2009;//для CAPSOperation VIEWDB (old style!)
    /**
     * Message.what of every command-mode (oldStyle 0) reply to the client, with a CommandResult in
     * Message.obj; it is also the what the service uses for operation results.
     */
    public final static int  CAPS_RESULT_COMMAND            = 2103;//Результат для командного режима (CAPSCommand)

    /**
     * Service messages with this what are copied and forwarded to the client unchanged apart from
     * what.
     */
    public final static int  CAPS_UI_DSPNUM                 = 2104;

    /**
     * Перечисление операций которое может выполнить библиотека (приложение КАССИР),
     * используется для возможности блокировки/разблокировки пунктов меню (либо нажатии кнопки)
     */
    public enum eOperType {
        /**
         * The wire format uses name(), e.g. "SALE", in both directions; the numeric code strings
         * are matched only by convertCodeOperType.
         */
        GET_CONFIG_INFO     ("-4"),
        GETDB_PREV          ("-31"),          //Транзакция из ОТЧЕТОВ (Режим АККУМУЛЯТОР)
        GET_DB              ("-3"),             //Вызов из ОТЧЕТОВ
        CAPSMENU_SHOW       ("-2"),             //Показать меню
        IS_CONFIGURED       ("-1"),
        BREAK               ("0"),
        SALE                ("1"),              //Продажа
        CASH                ("2"),              //Наличные
        CREDIT              ("3"),              //Кредитование(возврат)
        BALANCE             ("4"),              //Запрос баланса
        REVERSAL            ("5"),              //Реверсал
        REFUND              ("6"),
        SHIFT_OPEN          ("7"),
        SHIFT_CLOSE         ("8"),
        END_TRANSACTION     ("9"),
        TRANSSLIPCOPY       ("10"),             //Копия слипа по номеру транзакции
        REPORTSLIPCOPY      ("11"),             //Вывод отчета по номеру даты
        ADMINMENU_SHOW      ("12"),             //Показать админское меню
        XREPORTSLIP         ("13"),
        VIEWDB              ("14"),
        SEARCH_BY_RECEIPT_NO("15"),
        PRINT_BY_RECEIPT_NO ("16"),
        GET_TOTALS          ("17"),             //Общие итоги (Режим АККУМУЛЯТОР)
        GETTOTALS_PREV      ("171"),             //Итоги за день по кнопке
        SEARCH_BY_RRN       ("18"),             //Поиск транзакции по RRN (Режим АККУМУЛЯТОР)
        LINK_TEST           ("19"),             //Тестовое соединение - проверка наличия ПО
        AUTHORIZATION       ("21"),
        COMPLETION          ("22");

        /**
         * Code string given in the constant list, e.g. "171" for GETTOTALS_PREV.
         */
        private final String operType;

        eOperType(String name) {
            operType = name;
        }

        /**
         * Returns the same string as getEOperType.
         */
        public String getCodeEOperType() {
            return operType;
        }

        public String getEOperType() {
            return operType;
        }
    }

    /**
     * Класс данных итоговых отчетов
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class TotalData {
        //todo: Описание данных и методы класса. Доделать чтение данных декодирование ошибок
    }

    /**
     * Класс хранения данных транзакции
     */
    public static class TransactionData {
        //признаки ошибок
        @Deprecated
        public final static int errCode_Ok          = 0;    //Выполнено без ошибок
        /**
         * Placeholder code meaning no error code was received; TransactionData, CommandResult and
         * the ErrCode reads fall back to it.
         */
        @Deprecated
        private final static int errCode_Default     =-100;  //Код ошибки не установлен  такое может быть если CommandData не пришел
        @Deprecated
        public final static int errCode_IsRunning    =-101;  //Попытка запустить когда работает
        @Deprecated
        public final static int errCode_TradeNotInit =-102;  //Не удалось поднять TradeService
        @Deprecated
        public final static int errCode_InputDataErr =-103;  //Ошибки во входных данных (некорректные параметры)
        @Deprecated
        public final static int errCode_CAPSNotConfig=-104;  //Кэссир не сконфигурирован
        @Deprecated
        public final static int errCode_OutputDataErr=-105;  //Ошибки при возврате данных
        @Deprecated
        public final static int errCode_CAPSNotReady =-106;  //Активность КАССИР не смогла подняться
        @Deprecated
        public final static int errCode_FatalErrorCAPS=-107; //Неисправимая ошибка подключения к Кэссиру
        /**
         * Reported to the client by repeatRequest when binding did not complete in time.
         */
        @Deprecated
        public static final int errCode_ServiceNotBound=-108;  //Не удалось привязаться к платежному сервису

        /**
         * Only field that can stay null after saveData, because convertOperType returns null for a
         * missing or unknown name.
         */
        private eOperType transactionOperType;
        private String amount;
        private String currency;
        private String rcHost;
        private String rcHostText;
        private String serverDateTime;
        private String terminalId;
        private String aid;
        private String maskedPan;
        private String cardEntryMode;
        private String cardHolderVerificationMethod;
        private String cardPSType;
        private String receiptNumber;
        private String receiptNumberFull;

        private String RRN;
        private String authCode;
        /**
         * Every String field is normalised by its setter so that null becomes "", so the String
         * getters never return null.
         */
        private String transactionOperStatus; // Статус транзакции

        @Deprecated
        private int errCode;
        @Deprecated
        private String errDescription;

        /**
         * Starts every field at its empty value and the error code at -100, so a result that is
         * never filled still reads as not set.
         */
        TransactionData() {
            setErrCode(errCode_Default);
            setTransactionOperType(null);// Операция проведеная транзакция (продажа/возврат и т.д)
            setAmount(null);     //Сумма операции
            setCurrency(null);// Валюта
            setRcHost(null);
            setRcHostText(null);
            setRRN(null);
            setAuthCode(null);
            setReceiptNumber(null);
            setReceiptNumberFull(null);
            setServerDateTime(null);
            setTerminalId(null);
            setAid(null);
            setMaskedPan(null);// маскированный PAN
            setCardEntryMode(null);
            setCardHolderVerificationMethod(null);
            setCardPaymentSystemName(null);
            setOperStatus(null);
        }

        /**
         * Looks up the text for the current errCode, keeping errDescription in step with every
         * setErrCode call.
         */
        private void setErrDescription() {
            errDescription = ERRORS.getDescription(errCode);
        }


        /**
         * Static lookup of the description for any code without needing an instance.
         */
        @Deprecated
        public static String getErrDescription(int errCode_ForGetError) {
            return ERRORS.getDescription(errCode_ForGetError);
        }

        /**
         * Public because CommandResult.setErrCode pushes its code down into the contained
         * TransactionData.
         */
        public void setErrCode(int errCode) {
            this.errCode = errCode;
            setErrDescription();
        }

        /**
         * The same null-to-"" rule applies to every setter below; only transactionOperType keeps
         * null.
         */
        private void setOperStatus(String oper_Status)               { if (null==oper_Status) transactionOperStatus="";else transactionOperStatus = oper_Status;}
        private void setTransactionOperType(eOperType oper_Type)     { this.transactionOperType = oper_Type; }
        private void setAmount(String oper_Amount)                   { if (null==oper_Amount) amount=""; else amount = oper_Amount; }
        private void setCurrency(String oper_Currency)               { if (null==oper_Currency) currency=""; else currency = oper_Currency; }
        private void setRcHost(String oper_RcHost)                   { if (null==oper_RcHost) rcHost=""; else rcHost = oper_RcHost; }
        private void setRcHostText(String oper_RcHostText)           { if (null==oper_RcHostText) rcHostText=""; else rcHostText = oper_RcHostText; }
        private void setServerDateTime(String oper_ServerDateTime)   { if (null==oper_ServerDateTime) serverDateTime=""; else serverDateTime = oper_ServerDateTime;}
        private void setRRN(String oper_RRN)                         { if (null==oper_RRN) RRN=""; else RRN = oper_RRN; }
        private void setAuthCode(String oper_AuthCode)               { if (null==oper_AuthCode) authCode=""; else authCode = oper_AuthCode;}
        private void setReceiptNumber(String oper_ReceiptNumber)     { if (null==oper_ReceiptNumber) receiptNumber=""; else receiptNumber = oper_ReceiptNumber; }
        private void setReceiptNumberFull(String oper_ReceiptNumberFull) { if (null==oper_ReceiptNumberFull) receiptNumberFull=""; else receiptNumberFull = oper_ReceiptNumberFull; }
        private void setTerminalId(String oper_TerminalId)           { if (null==oper_TerminalId) terminalId=""; else terminalId = oper_TerminalId; }
        private void setAid(String oper_Aid)                         { if (null==oper_Aid) aid=""; else aid =oper_Aid; }
        private void setMaskedPan(String oper_MaskedPan)             { if (null==oper_MaskedPan) maskedPan=""; else maskedPan = oper_MaskedPan; }
        private void setCardEntryMode(String oper_CardEntryMode)     { if (null==oper_CardEntryMode) cardEntryMode=""; else cardEntryMode = oper_CardEntryMode; }
        private void setCardHolderVerificationMethod(String oper_CardHolderVerificationMethod) { if (null==oper_CardHolderVerificationMethod) cardHolderVerificationMethod=""; else cardHolderVerificationMethod = oper_CardHolderVerificationMethod; }
        private void setCardPaymentSystemName(String oper_CardPaymentSystemName) {   if (null==oper_CardPaymentSystemName) cardPSType=""; else cardPSType = oper_CardPaymentSystemName; }

        @Deprecated
        public int getErrCode() { return errCode; }
        @Deprecated
        public String getErrDescription() { return errDescription; }

        private String getOperStatus()      { return transactionOperStatus; }
        public eOperType getTransactionOperType(){ return transactionOperType; } // Операция проведеная транзакция (продажа/возврат и т.д)
        public String getAmount()           { return amount; }
        public String getCurrency()         { return currency; }
        public String getRcHost()           { return rcHost; }
        public String getRcHostText()       { return rcHostText; }
        public String getServerDateTime()   { return serverDateTime; }
        public String getRRN()              { return RRN; }
        public String getAuthCode()         { return authCode; }
        public String getReceiptNumber()    { return receiptNumber; }
        public String getReceiptNumberFull(){ return receiptNumberFull; }
        public String getTerminalId()       { return terminalId; }
        public String getAid()              { return aid; }
        public String getMaskedPan()        { return maskedPan; }
        public String getCardEntryMode()    { return cardEntryMode; }
        public String getCardHolderVerificationMethod()     { return cardHolderVerificationMethod; }
        public String getCardPaymentSystemName()            { return cardPSType; }

        /**
         * Метод переписывающий все данные транзакции из Bundle
         * @param receivedData - данные результата операции от сервиса
         */
        private void saveData(Bundle receivedData) {
            // A null Bundle leaves every field at its previous value, including the -100 error
            // code.
            if (null==receivedData) {
                return;
            }

            // The transaction's own type is read from a separate key, not from
            // "operationResult.OperType", which CommandResult uses for the command type.
            String transactionOperTypeString = receivedData.getString("operationResult.transactionOperType", null);
            setTransactionOperType(CommandResult.convertOperType(transactionOperTypeString));
            setAmount(		receivedData.getString("operationResult.AMNT", null));
            setCurrency(	receivedData.getString("operationResult.Curr", null));
            setRcHost(		receivedData.getString("operationResult.RcHost", null));
            setRcHostText(	receivedData.getString("operationResult.HostText", null));

            setRRN(		receivedData.getString("operationResult.RRN", null));
            setAuthCode(	receivedData.getString("operationResult.AuthCode", null));
            setServerDateTime(	receivedData.getString("operationResult.ServDT", null));
            setTerminalId(	receivedData.getString("operationResult.TermId", null));
            setAid(		receivedData.getString("operationResult.AID", null));
            setMaskedPan(	receivedData.getString("operationResult.MPan", null));
            setCardEntryMode(	receivedData.getString("operationResult.EntrMode", null));
            setCardHolderVerificationMethod(	receivedData.getString("operationResult.CVM", null));
            setReceiptNumber(	receivedData.getString("operationResult.RcptNum", null));
            setReceiptNumberFull(	receivedData.getString("operationResult.RcptNumFull", null));
            setCardPaymentSystemName(	receivedData.getString("operationResult.CardType", null));
            setOperStatus(	receivedData.getString("operationResult.operStatus", null));

            // Read last so errDescription matches the code even when the key is missing, in which
            // case it falls back to -100.
            setErrCode(receivedData.getInt("operationResult.ErrCode", errCode_Default));

        }
    }

    /**
     * Класс-контейнер данных об исполнении команды
     */
    public static class CommandResult {
        /**
         * Created empty by the constructor but set to null by saveData after every parsed reply.
         */
        private ArrayList<TransactionData> listOperation;
        private TotalData totalData;
        private eOperType operationType;  // Тип выполненной операции
        private TransactionData transactionData;
        @SuppressWarnings("unused")
        private int errCode;                // Код ошибки (последней операции)
        private String errDescription;      // Описание ошибки (последней операции) по коду ошибки
        /**
         * 0 means command mode; any other value is the legacy result code, e.g. 2004, that becomes
         * Message.what of the client reply.
         */
        private int isOldStyle;            // признак типа вызова - 0 (командный) либо код результата устаревшего вызова

        /**
         * Order matters: setErrCode writes through to transactionData, so setTransactionData must
         * run first or the call would dereference null.
         */
        public CommandResult() {
            setCommandType(null);
            setListOperation(null);  //список транзакций (для операций по Базе)
            setTransactionData(null);  // данные по последней транзакции
            setTransactionTotal(null); // Итоговые суммы (для  операций по Базе)
            setErrCode(TransactionData.errCode_Default);
            setIsOldStyle(0);
        }

        /**
         * Null until saveData finds a known operation name; repeatRequest sets it directly.
         */
        public eOperType getCommandType() { return operationType; }
        public int getErrCode()           { return errCode; }
        public String getErrDescription() { return errDescription; }
        public TransactionData getTransactionData() { return transactionData; }
        private int getIsOldStyle()       { return isOldStyle; }
        private TotalData getTransactionTotal() {return totalData;}
        private ArrayList<TransactionData> getListOperation() {return listOperation;}

        private void setCommandType(eOperType value){ operationType = value; }
        /**
         * Sets the code on this result and on the contained TransactionData, so both report the
         * same code and description.
         */
        private void setErrCode(int errCode) {
            this.errCode = errCode;
            setErrDescription();
            transactionData.setErrCode(errCode);
            return;
        }
        private void setErrDescription() {
            errDescription = ERRORS.getDescription(errCode);
        }
        /**
         * Replaces null with a fresh empty TransactionData, so the constructor always has an
         * object to write the error code into.
         */
        private void setTransactionData(TransactionData value) {
            if (null==value) this.transactionData = new TransactionData();
            else this.transactionData = value;
        }
        private void setIsOldStyle(int value) { isOldStyle = value; }
        private void setTransactionTotal(TotalData value) {
            if (null==value) {
                this.totalData = new TotalData();
            } else {
                this.totalData = value;
            }
        }
        private void setListOperation(ArrayList<TransactionData> value) {
            if (null==value) {
                this.listOperation = new ArrayList<>();
            } else {
                this.listOperation = value;
            }
        }
        /**
         * Case-insensitive match on the constant name: "sale" or "SALE" gives SALE, while null, ""
         * or an unknown name gives null.
         */
        private static eOperType convertOperType(String operType) {
            if (operType == null || operType.isEmpty()) return null;
            eOperType[] allEOperTypeTypes = eOperType.values();
            for (eOperType type : allEOperTypeTypes) {
                if (type.name().compareToIgnoreCase(operType) == 0) {
                    return type;
                }
            }
            return null;
        }
        /**
         * Matches on the code string instead: "7" gives SHIFT_OPEN and "171" gives GETTOTALS_PREV.
         */
        @SuppressWarnings("unused")
        private static eOperType convertCodeOperType(String codeOperType) {
            if (codeOperType == null || codeOperType.isEmpty()) return null;
            eOperType[] allEOperTypeTypes = eOperType.values();
            for (eOperType type : allEOperTypeTypes) {
                if (type.getCodeEOperType().compareToIgnoreCase(codeOperType) == 0) {
                    return type;
                }
            }
            return null;
        }
        /**
         * Метод переписывающий данные об исполнении команды из Bundle
         */
        private void saveData(Bundle receivedData) {

            // A null Bundle leaves the constructor defaults: type null and error -100.
            if (null==receivedData) {
                return;
            }

            // A missing key defaults to "", which convertOperType maps to null, so an absent type
            // is handled the same way as an unknown one.
            eOperType operType = convertOperType(receivedData.getString("operationResult.OperType", ""));
            // Without a known type the reply is marked -105 and nothing else is read;
            // transactionData is kept with only the error code set.
            if (operType == null ) {
                setErrCode(TransactionData.errCode_OutputDataErr);
                return;
            }
            this.setCommandType(operType);
            // Read before the transaction fields, and then saveData on transactionData re-reads
            // the same ErrCode key, so both levels end with the same code.
            setErrCode(receivedData.getInt("operationResult.ErrCode", TransactionData.errCode_Default));
            // Decides later whether the reply goes to the client as a CommandResult or as a legacy
            // message.
            setIsOldStyle(receivedData.getInt("operationResult.OldStyle", 0));

            // Выделение данных из сообщения для каждой операции
            transactionData.saveData(receivedData);
            // В командном режиме данные транзакции остаются только для транзакционных операций
            if ((this.getIsOldStyle()==0 ) &&
                    (this.getCommandType() != eOperType.SALE) &&         //Оплата
                    (this.getCommandType() != eOperType.CASH) &&         //Выдача денег на руки
                    (this.getCommandType() != eOperType.CREDIT) &&       //Возврат
                    (this.getCommandType() != eOperType.BALANCE) &&      //Запрос баланса
                    (this.getCommandType() != eOperType.REVERSAL) &&     //Реверсал
                    (this.getCommandType() != eOperType.REFUND) &&       //Отмена платежа
                    (this.getCommandType() != eOperType.SEARCH_BY_RECEIPT_NO) &&  //Поиск транзакции по номеру чека
                    (this.getCommandType() != eOperType.SEARCH_BY_RRN)  //Поиск транзакции по RRN (Режим АККУМУЛЯТОР)
            ) {
                // For example, a command-mode SHIFT_OPEN reply leaves getTransactionData() null,
                // while a SALE or any legacy-style reply keeps it.
                transactionData = null;
            }
            // Neither list nor totals are filled from the Bundle, so both are set to null after
            // each parse.
            listOperation = null;
            totalData = null;
        }
    }

    /**
     * Класс-контейнер данных запроса команды.
     */
    public static class CommandRequest {
        /**
         * Final and required; the other fields default to "" or false in the constructor.
         */
        private final eOperType command; // type Command
        private String amount;          // amount Command
        private String currency; 	// currency Command
        private String RRN; 		// RRN Command
        private String receiptNum;	// receiptNum Command
        /**
         * Sent only with END_TRANSACTION, as "1" for true and "0" for false.
         */
        private boolean fiscalResult;	// fiscalResult Command
        /**
         * Always overwritten with clientId by CAPSCommand just before sending.
         */
        private String vendor;          // Идентификатор вендора
        /**
         * Set only through the private setOldStyle, so only the legacy wrappers and a restored
         * pending file produce non-zero values.
         */
        private int oldStyle;           //по факту режим работы (в том числе определяет тип возвращаемого сообщения)

        /**
         * Package-private, so clients build requests only through CAPSCommand's overload and the
         * legacy wrappers.
         */
        CommandRequest(@NonNull eOperType newCommand) {
            command = newCommand;
            setAmount(null);
            setCurrency(null);
            setRRN(null);
            setReceiptNum(null);
            setVendor(null);
            setFiscalResult(false);
            oldStyle = 0;
        }

        /**
         * Every public setter returns this for chaining and maps null to "".
         */
        public CommandRequest setAmount(String value) {
            amount = (null == value) ? "" : value;
            return this;
        }
        public CommandRequest setCurrency(String value) {
            currency = (null == value) ? "" : value;
            return this;
        }
        public CommandRequest setRRN(String value) {
            RRN = (null == value) ? "" : value;
            return this;
        }
        public CommandRequest setReceiptNum(String value) {
            receiptNum = (null == value) ? "" : value;
            return this;
        }
        /**
         * Добавляет к списку команды, для получения текущего результата печати
         * @param value - Результат печати: true-печать прошла нормально/false ошибка печати
         */
        public CommandRequest setFiscalResult(boolean value) {
            fiscalResult = value;
            return this;
        }
        /**
         * Private because the vendor always comes from the instance's clientId, not from the
         * caller.
         */
        private void setVendor(String value) { vendor = (null == value) ? "" : value; }
        /**
         * Returns this so the legacy wrappers can chain it into the CAPSCommand argument.
         */
        private CommandRequest setOldStyle(int value) { oldStyle = value; return this; }
        public eOperType getCommand() { return command; }
        public String getAmount() { return amount; }
        public String getCurrency() { return currency; }
        public String getRRN() { return RRN; }
        public String getReceiptNum() { return receiptNum; }
        public boolean getFiscalResult() { return fiscalResult; }
        private String getVendor() { return vendor; }
        private int getOldStyle() { return oldStyle; }

        /**
         * idObj tags the request with the sending CAPS instance, the same value announced in
         * HELLO.
         */
        private Bundle getCommandData(long idObj) {

            Bundle operationData = new Bundle();
            operationData.putLong("operationData.idObj", idObj);
            // Type is sent as the constant name, e.g. "END_TRANSACTION", not its numeric code.
            operationData.putString("operationData.type",		getCommand().name());
            operationData.putString("operationData.amount",		getAmount());
            operationData.putString("operationData.currency",	getCurrency());
            operationData.putString("operationData.rrn",		getRRN());
            operationData.putString("operationData.receipt",		getReceiptNum());
            operationData.putString("operationData.apiVendor",	getVendor());

            // Only a document close carries the fiscal flag; for other commands the key is absent
            // from the Bundle.
            if (getCommand() == eOperType.END_TRANSACTION) {
                operationData.putString("operationData.fiscal",		String.valueOf(getFiscalResult()?1:0));
            }
            // Sent as an int, while the pending file stores it as a String that getCommandData
            // parses back.
            operationData.putInt("operationData.oldstyle", getOldStyle());
            return operationData;
        }
    }

    /**
     * Создает клиент API и запускает установку и привязку к платежному сервису
     */
    public CAPS(Context context, Messenger messengerClientSide, String idVendor) throws Exception {
        // Logging is configured first so the constructor's own steps are logged under the API tag.
        CAPSLog.setLogTag("API");
        CAPSLog.i(CAPS.class, "Builder");

        // Both start null: the pending file object is created lazily on the first bound command.
        delayRequest = null;
        fileDelayRequest = null;

        // The creation time in milliseconds identifies this client instance in HELLO, GOODBYE and
        // each operation Bundle.
        objId = System.currentTimeMillis();
        // Stays true if either argument check throws, and is cleared only after both pass.
        reInit = true;
        isBoundPaymentService = false;

        // Context and client Messenger are required; a null idVendor is allowed and becomes the
        // string "null".
        if (null == context) {
            String errMessage = "Error: input context null";
            throw new Exception(errMessage);
        }
        if (null == messengerClientSide) {
            String errMessage = "Error: input Messenger null";
            throw new Exception(errMessage);
        }
        reInit = false;
        this.context = context;
        clientId = (null == idVendor) ? "null": idVendor;
        clientMessenger = messengerClientSide;

        // Version strings come from the app's assets and are only logged.
        CAPSVersionInfo verInfo = new CAPSVersionInfo(context.getAssets());
        String version = verInfo.getCAPSApiVersion();
        String versionUtils = verInfo.getCAPSUtilsVersion();
        CAPSLog.i(CAPS.class, "CAPSApi:"+version+", UtilsVer:"+versionUtils);

        // Replies are handled on the main looper, so parseServiceMessage and the delayed-command
        // resend run on the main thread.
        receiverMessenger = new Messenger(new ServiceHandler(context.getMainLooper(), this));
        // getAppVersion() runs before the appName extra is read within this chain, so appName is
        // already filled when it is added.
        intentPaymentService = new Intent()
                .setComponent(new ComponentName("ru.valvaza.capsservice", "ru.valvaza.capsservice.CAPSService"))
                .putExtra("ru.valvaza.capsapi.mainversion", getAppVersion())
                .putExtra("ru.valvaza.capsapi.appName", appName)
                .putExtra("ru.valvaza.capsapi.idvendor", clientId)
                .putExtra("ru.valvaza.capsapi.idObj", objId);

        CAPSLog.i(CAPS.class, "appName:"+appName+", id:"+objId);

        // The admin singleton prepares and installs the service before binding;
        // bindPaymentService's thread then waits while isInstalling() is true.
        admin = CAPSAdmin.getInstance(context)
            .hideNotification()
            .Install(intentPaymentService);

        // Binding is asynchronous, so the object returns unbound and early commands go through
        // repeatRequest.
        bindPaymentService();
    }

    /**
     * Финальный обмен при котором посылается сообщение GOODBYE с идентификатором соединения
     * и выполняется отвязка от платежного сервиса
     */
    public void Close() {
        // Set first so any CAPSCommand from here on returns ERR_REINIT (-2) instead of using state
        // about to be cleared.
        reInit = true;
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId);
        // GOODBYE is sent only while bound, since sendServiceMsg needs the service Messenger.
        if (isBoundPaymentService) {
            Bundle aBundle = new Bundle();
            aBundle.putLong("ru.valvaza.capsapi.idObj", objId);

            Message msgBye = new Message();
            msgBye.arg1 = MSG_GOODBYE;
            msgBye.setData(aBundle);
            sendServiceMsg(msgBye);
        }
        tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call UnBind service");
        //Unbind Payment service
        try {
            // unbindService throws when the connection was never bound, so the exception is caught
            // and logged, and the cleanup below still runs.
            context.unbindService(capsServiceConnection);
        } catch (Exception e) {
            tmpId = objId;
            String errMess = e.getMessage();
            CAPSLog.e(CAPS.class, "id:"+tmpId+", UnBind error, " + errMess);
        }
        //освобождение
        clientId = "";
        // After this, log lines and any later HELLO or request carry -1 as the id.
        objId = -1;
        if (null != intentPaymentService) {
            intentPaymentService = null;
        }
        if (null != clientMessenger) {
            clientMessenger = null;
        }
    }

    /** Выполнение команды через платежный сервис **/
    public int CAPSCommand(@NonNull CommandRequest command) {
        // Returns ERR_REINIT (-2) after Close, 0 when the request was handed off or sent, and -1
        // when the service send threw.
        int procErr;

        // Serialises client calls with the resend made from the main-looper handler, since both
        // read and change delayRequest and the pending file.
        synchronized (this) {
            long tmpId = objId;
            String cmdType = String.valueOf(command.getCommand());
            String amount = command.getAmount();
            String currency = command.getCurrency();
            String RRN = command.getRRN();
            String receiptNum = command.getReceiptNum();
            boolean fiscalResult = command.getFiscalResult();
            int oldStyle = command.getOldStyle();

            CAPSLog.i(CAPS.class, "id:"+tmpId+", call CAPSCommand:" + cmdType + ", Amount:"+amount+
                    ", Currency:"+currency+", RRN:"+RRN+", ReceiptNum:"+receiptNum+
                    ", Result:"+fiscalResult+", isOldStyle:"+oldStyle);

            // Once Close has run, this instance can no longer send and a new CAPS must be created.
            if (reInit) {
                String errMsg = "need reInit library";
                CAPSLog.e(CAPS.class, "id:"+tmpId+", error: " + errMsg);
                procErr = ERR_REINIT;
            } else if (!isBoundPaymentService) {
                // запрос будет повторен после привязки к сервису
                bindPaymentService();
                // Returns 0 at once; the real result, or an errCode_ServiceNotBound reply, arrives
                // later on the client Messenger.
                repeatRequest(command);
                procErr = ERR_OK;
            } else {

                // The file lives in the admin's info directory under "trans.delay" and is created
                // lazily because that directory is only asked for once bound.
                if (null == fileDelayRequest) {
                    fileDelayRequest = new File(admin.getInfoDir(), fileNameDelayCommand);
                }

                // Если команда является транзакционной - пытаемся получить pending данные
                CommandRequest pendingRequest = null;
                // Only these types check for a stored END_TRANSACTION; other commands such as
                // LINK_TEST or TRANSSLIPCOPY go straight out.
                if ((command.getCommand() == eOperType.SALE) ||         //Оплата
                        (command.getCommand() == eOperType.CASH) ||         //Выдача денег на руки
                        (command.getCommand() == eOperType.CREDIT) ||       //Возврат
                        (command.getCommand() == eOperType.BALANCE) ||      //Запрос баланса
                        (command.getCommand() == eOperType.REVERSAL) ||     //Реверсал
                        (command.getCommand() == eOperType.REFUND) ||       //Отмена платежа
                        (command.getCommand() == eOperType.END_TRANSACTION) ||//Закрытие документа
                        (command.getCommand() == eOperType.SHIFT_OPEN) ||     //Открытие Смены
                        (command.getCommand() == eOperType.SHIFT_CLOSE) ||    //Закрытие Смены
                        (command.getCommand() == eOperType.VIEWDB) ||
                        (command.getCommand() == eOperType.XREPORTSLIP) ||      //Принт XREPORT
                        (command.getCommand() == eOperType.AUTHORIZATION) ||
                        (command.getCommand() == eOperType.COMPLETION)) {
                    // Returns null when there is no file or the file could not be read.
                    pendingRequest = getPendingCommand();
                }
                // With nothing pending, an END_TRANSACTION is written to the file before it is
                // sent, so it survives a crash or lost reply; other types leave the file
                // untouched.
                if (null == pendingRequest) {
                    createPendingRequest(command);
                } else {
                    // сначала отправляется отложенная команда, текущая выполняется после её успеха
                    delayRequest = command;
                    // Example: a stored END_TRANSACTION plus a new SALE sends END_TRANSACTION now,
                    // and parseServiceMessage sends the SALE only after that reply has error code
                    // 0.
                    command = pendingRequest;
                }
                // Done here because the pending file does not store the vendor, so a restored
                // request also gets this instance's id.
                command.setVendor(clientId);

                Message msgRequest = new Message();
                msgRequest.what = MSG_OPERATION;
                msgRequest.setData(command.getCommandData(objId));
                // The result code only reflects whether the message was handed to the service
                // Messenger; the operation result comes back asynchronously.
                procErr = sendServiceMsg(msgRequest);
            }
        }
        // Set on every branch of the synchronized block above.
        return procErr;
    }

    /**
     * Convenience form: nulls become "" through the request setters, and the request runs in
     * command mode (oldStyle 0).
     */
    public int CAPSCommand(@NonNull eOperType oper, String amount, String currency, String rrn, String receiptNum,
                           boolean fiscalResult) {
        return CAPSCommand(new CommandRequest(oper).setAmount(amount).setCurrency(currency).setRRN(rrn)
                .setReceiptNum(receiptNum).setFiscalResult(fiscalResult));
    }

    /**
     * Устаревший вызов: показать меню CAPS
     */
    @Deprecated
    public int CAPSMenuShow() {
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId + ", call deprecated CAPSMenuShow");
        // Legacy marker 2005 makes the reply come back with what 2005 and the error code in arg1.
        return CAPSCommand(new CommandRequest(eOperType.CAPSMENU_SHOW).setOldStyle(CAPS_ERR_SHOWMENU));
    }

    /**
     * Устаревший вызов: выполнение операции заданного типа
     */
    @Deprecated
    public int CAPSOperation(@NonNull eOperType oper) {
        // Only VIEWDB is given a legacy code (2009); every other type runs in command mode and
        // answers with CAPS_RESULT_COMMAND.
        long tmpId = objId;
        String operType = String.valueOf(oper);
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated CAPSOperation, oper:"+operType);
        CommandRequest commandRequest = new CommandRequest(oper);
        if (commandRequest.getCommand() == eOperType.VIEWDB) {
            commandRequest.setOldStyle(CAPS_RESULT_VIEW_DB);
        }
        return CAPSCommand(commandRequest);
    }

    /**
     * Устаревший вызов: проверка конфигурации
     */
    @Deprecated
    public int CAPSIsConfigured() {
        // The reply comes back as what 2006 with the error code in arg1.
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated CAPSIsConfigured");
        return CAPSCommand(new CommandRequest(eOperType.IS_CONFIGURED).setOldStyle(CAPS_RESULT_ISCONFIG));
    }

    /**
     * Устаревший вызов: начало транзакции (операция + amount + currency + RRN)
     */
    @Deprecated
    public int TransactionStart(eOperType oper, String amount, String currency, String rrn) {
        long tmpId = objId;
        String operType = String.valueOf(oper);
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated TransactionStart, " +
                "operation:"+operType+", amount:"+amount+", curr:"+ currency+", rrn:"+rrn);
        // RRN, amount and currency are stored as given, with null becoming "".
        CommandRequest command = new CommandRequest(oper);
        command.setAmount(amount);
        command.setCurrency(currency);
        command.setRRN(rrn);
        // Legacy code 2003 is the one reply type that carries the full TransactionData in
        // Message.obj.
        return CAPSCommand(command.setOldStyle(CAPS_RESULT_TRANSACTION_START));
    }

    /**
     * Устаревший вызов: печать копии слипа
     */
    @Deprecated
    public int PrintSlipCopy(eOperType operType) {
        long tmpId = objId;
        String operTypeString = String.valueOf(operType);
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated PrintSlipCopy, oper:"+operTypeString);
        CommandRequest command = new CommandRequest(operType);
        // Any operation type is accepted; the reply is what 2007 with the error code in arg1.
        return CAPSCommand(command.setOldStyle(CAPS_RESULT_PRINTSLIPCOPY));
    }

    /**
     * Устаревший вызов: END_TRANSACTION, FiscalResult=true при PrintRC == 0
     */
    @Deprecated
    public int TransactionEnd(int PrintRC) {
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated TransactionEnd, printRc:"+PrintRC);
        CommandRequest command = new CommandRequest(eOperType.END_TRANSACTION);
        // Example: PrintRC 0 sends fiscal "1"; any other value, e.g. 3, sends "0".
        command.setFiscalResult(PrintRC == 0);
        return CAPSCommand(command.setOldStyle(CAPS_RESULT_TRANSACTION_END));
    }

    /**
     * Устаревший вызов: открытие смены
     */
    @Deprecated
    public int ShiftOpen() {
        // Legacy code 2001 gives a reply with what 2001 and the error code in arg1.
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated ShiftOpen");
        return CAPSCommand(new CommandRequest(eOperType.SHIFT_OPEN).setOldStyle(CAPS_RESULT_SHIFT_OPEN));
    }

    /**
     * Устаревший вызов: закрытие смены
     */
    @Deprecated
    public int ShiftClose() {
        // Legacy code 2002 gives a reply with what 2002 and the error code in arg1.
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", call deprecated ShiftClose");
        return CAPSCommand(new CommandRequest(eOperType.SHIFT_CLOSE).setOldStyle(CAPS_RESULT_SHIFT_CLOSE));
    }

    // region  =============================================== Внутренние функции и поля ============================


    private void PrintFileDelayCommand() {
        // Runs on its own thread, logging the size and each numbered line of the unreadable
        // pending file, and then deleting it so later commands do not keep failing on it.
        new Thread(() -> {
            try {
                // length() returns 0 for a missing file, so the size log does not throw.
                long length = fileDelayRequest.length();
                CAPSLog.i(CAPS.class, "DelayFile size:"+length);
                try (BufferedReader br = new BufferedReader(new FileReader(fileDelayRequest))) {
                    String line = br.readLine();

                    int countLine = 1;
                    while (line != null) {
                        CAPSLog.i(CAPS.class, "Line(" + countLine + "): [" + line + "]");
                        line = br.readLine();
                        countLine++;
                    }
                } catch (IOException e) {
                    String pathName = fileDelayRequest.getPath();
                    String exMess = e.getMessage();
                    CAPSLog.e(CAPS.class, "Read file:[" + pathName + "], exception:"+exMess);
                }
                // Deleted even when reading failed, which drops the stored END_TRANSACTION.
                if (fileDelayRequest.exists()) {
                    if (!fileDelayRequest.delete()) {
                        String pathName = String.valueOf(fileDelayRequest);
                        CAPSLog.e(CAPS.class, "Error delete file" + pathName);
                    }
                }
            } catch(Exception e) {
                String exMess = e.getMessage();
                CAPSLog.e(CAPS.class, "Exception:"+exMess);
            }
        }).start();
    }

    /**
     * Создает файл с отложенной командой
     * @param commandRequest команда транзакции
     */
    private void createPendingRequest(CommandRequest commandRequest) {
        // Файл отложенной команды создается только для операции END_TRANSACTION
        if (commandRequest.getCommand() != eOperType.END_TRANSACTION) {
            // Every other type returns without writing.
            return;
        }
        // An existing file is never overwritten, so the oldest unconfirmed END_TRANSACTION is the
        // one kept.
        if (fileDelayRequest.exists()) {
            CAPSLog.e(CAPS.class, "Delay file exist");
            return;
        }

        // Opening the stream creates or truncates the file; on IOException the error is logged and
        // nothing is stored.
        try (OutputStream delayFos = new FileOutputStream(fileDelayRequest)) {
            Properties propertyDelay = new Properties();
            propertyDelay.put("operationData.type", commandRequest.getCommand().name());
            // Empty fields are left out, and getCommandData's "" defaults restore them to the same
            // value.
            if (!commandRequest.getAmount().isEmpty()) {
                propertyDelay.put("operationData.amount", commandRequest.getAmount());
            }
            if (!commandRequest.getCurrency().isEmpty()) {
                propertyDelay.put("operationData.currency", commandRequest.getCurrency());
            }
            if (!commandRequest.getRRN().isEmpty()) {
                propertyDelay.put("operationData.rrn", commandRequest.getRRN());
            }
            if (!commandRequest.getReceiptNum().isEmpty()) {
                propertyDelay.put("operationData.receipt", commandRequest.getReceiptNum());
            }
            // Требуется при открытом/закрытом документе
            if ((eOperType.END_TRANSACTION == commandRequest.getCommand()) ) {
                propertyDelay.put("operationData.fiscal", commandRequest.getFiscalResult()?"1":"0");
            }
            // oldstyle is stored as its full number, and getCommandData reads it back as written.
            propertyDelay.put("operationData.oldstyle", String.valueOf(commandRequest.getOldStyle()));
            // Properties.store writes key=value lines with escaping, which Properties.load
            // reverses in getCommandData.
            propertyDelay.store(delayFos, null);
        } catch (IOException ex) {
            String exMess = ex.getMessage();
            CAPSLog.e(CAPS.class, "Error:"+exMess);
        }
    }

    /**
     * Возвращает строку версии приложения-клиента и запоминает его имя
     */
    private String getAppVersion() {

        // Example: label "Shop", versionName "1.2", versionCode 5 gives "Shop-1.2(5)".
        String appVersionName;
        try {
            // The package's own info is looked up, so the version belongs to the host app that
            // created this CAPS.
            PackageInfo packageInfo =context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Side effect: this is where appName is set, so callers that read appName must call
            // this method first.
            appName = context.getApplicationInfo()
                    .loadLabel(context.getPackageManager()).toString();

            appVersionName = appName+"-"+packageInfo.versionName+"(" + packageInfo.versionCode + ")";
            long tmpId = objId;
            CAPSLog.i(CAPS.class, "id:"+tmpId+", AppVersionName:"+appVersionName);

        } catch (Exception e) {
            // On any failure the version is "", and appName keeps whatever was assigned before the
            // exception.
            appVersionName = "";
            long tmpId = objId;
            String errMsg = e.getMessage();
            CAPSLog.e(CAPS.class, "id:"+tmpId+", Exception:" + errMsg);
        }
        return appVersionName;
    }

    /**
     * Читает отложенную команду из файла
     */
    private CommandRequest getCommandData(File tmpFile) {
        // Both streams are closed by try-with-resources; an IOException is logged and turned into
        // a null result.
        try (InputStream targetStream = new FileInputStream(tmpFile);
             InputStreamReader inputStreamReader = new InputStreamReader(targetStream, StandardCharsets.UTF_8)) {
            Properties propertyDelay = new Properties();
            propertyDelay.load(inputStreamReader);
            // Missing keys fall back to "", matching fields that createPendingRequest left out.
            String str_Type = propertyDelay.getProperty("operationData.type", "");
            String str_Amount = propertyDelay.getProperty("operationData.amount", "");
            String str_Currency = propertyDelay.getProperty("operationData.currency", "");
            String str_RRN = propertyDelay.getProperty("operationData.rrn", "");
            String str_Receipt = propertyDelay.getProperty("operationData.receipt", "");
            // A missing fiscal key counts as success ("1"), unlike the constructor default of
            // false.
            boolean bool_Result = propertyDelay.getProperty("operationData.fiscal", "1").equalsIgnoreCase("1");
            // The stored oldstyle is restored as written, so a legacy result code such as 2004
            // is kept.
            int old_Style = Integer.parseInt(propertyDelay.getProperty("operationData.oldstyle", "0"));
            // An unknown type name gives a request whose command is null; a non-numeric oldstyle
            // throws NumberFormatException, which getPendingCommand catches.
            return new CommandRequest(CommandResult.convertOperType(str_Type))
                    .setAmount(str_Amount).setCurrency(str_Currency)
                    .setRRN(str_RRN).setReceiptNum(str_Receipt)
                    .setFiscalResult(bool_Result).setOldStyle(old_Style);
        } catch (IOException ex) {
            String pathName = tmpFile.getPath();
            String exMess = ex.getMessage();
            CAPSLog.e(CAPS.class, "Read file:[" + pathName + "], exception:"+exMess);
            return null;
        }
    }

    /**
     * Reads the stored END_TRANSACTION, if any; returns null both when there is no file and when
     * reading fails.
     */
    private CommandRequest getPendingCommand() {
        CommandRequest preResult = null;
        try {
            // exists() is checked first so the common case of no pending command does no file I/O.
            if (fileDelayRequest.exists()) {
                CAPSLog.i(CAPS.class, "Detect pending command");
                preResult = getCommandData(fileDelayRequest);
            } else {
                return null;
            }
        } catch(Exception e) {
            long tmpId = objId;
            String errorMess = e.getMessage();
            CAPSLog.e(CAPS.class, "id:"+tmpId+", Exception:" + errorMess);
            // Only exceptions that escape getCommandData, such as a bad oldstyle number, lead
            // here, and the file is then dumped to the log and deleted on another thread.
            PrintFileDelayCommand();
        }
        return preResult;
    }

    /**
     * повторяет запрос при той же команде после инициализации
     */
    private void repeatRequest(CommandRequest commandRequest) {
        // Runs off the caller's thread, so CAPSCommand can return 0 while this waits for
        // onServiceConnected to set isBoundPaymentService.
        new Thread(() -> {
            // An initial 100 ms pause gives bindPaymentService's thread a head start.
            Sleep.set(100);
            int i = 0;
            // Time spent while the service is installing does not count: that branch sleeps 100 ms
            // and skips the counter.
            while (!isBoundPaymentService) {
                if (admin.isInstalling()) {
                    Sleep.set(100);
                    continue;
                }
                // Counts 500 rounds of 10 ms, about 5 s; on exit i is 501, and the progress log
                // shows 10*i ms every tenth round.
                if (i++ >= 500) {
                    break;
                }
                Sleep.set(10);
                if (i % 10 == 0) {
                    CAPSLog.i(CAPS.class, "Wait binding:"+(10*i)+"(ms)");
                }
            }

            CAPSLog.i(CAPS.class, "i:" + i + ", isBound:" + isBoundPaymentService);
            // When bound, the request goes through CAPSCommand again and so takes the normal bound
            // path, including the pending-command check.
            if (isBoundPaymentService) {
                CAPSLog.i(CAPS.class, "Repeat request");
                CAPSCommand(commandRequest);
            } else {
                // On timeout a failure reply is built locally so the client still gets an answer
                // for the request that returned 0.
                Message msgBodyMessage = new Message();
                CommandResult commandResult = new CommandResult();
                commandResult.setIsOldStyle(commandRequest.getOldStyle());
                // If a pending resend is outstanding, the failure is reported under the held-back
                // command's type, as parseServiceMessage does.
                commandResult.setCommandType((null == delayRequest) ?
                        commandRequest.getCommand() : delayRequest.getCommand());
                // Code -108; the constructor already created transactionData, so the write-through
                // in setErrCode has an object to use.
                commandResult.setErrCode(TransactionData.errCode_ServiceNotBound);

                // Command-mode requests get a CommandResult in obj; legacy requests get their
                // legacy what and code.
                if (commandResult.getIsOldStyle() == 0) {
                    msgBodyMessage.what = CAPS_RESULT_COMMAND;
                    msgBodyMessage.obj = commandResult;
                } else {
                    createOldStyleRespClientMsg(msgBodyMessage, commandResult);
                }
                sendClMsg(msgBodyMessage);
            }
        }).start();
    }

    /**
     * Runs on the main looper via ServiceHandler and routes each service reply by what; an unknown
     * what is only logged.
     */
    private void parseServiceMessage(Message messageFromService) {
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", what:"+ messageFromService.what);
        switch (messageFromService.what) {
            // Initialisation and display notices are forwarded as copies with the same what.
            case CAPS_RESULT_CAPSMODE_INIT:
                sendClMsg(messageFromService, CAPS_RESULT_CAPSMODE_INIT);
                break;
            case CAPS_UI_DSPNUM:
                sendClMsg(messageFromService, CAPS_UI_DSPNUM);
                break;
            // Parses the Bundle into a fresh CommandResult, so nothing carries over between
            // replies.
            case CAPS_RESULT_COMMAND: {
                CommandResult issueCommandResult = new CommandResult();
                issueCommandResult.saveData(messageFromService.getData());

                // Успешное закрытие документа снимает отложенную команду
                if ((issueCommandResult.getErrCode() == 0) &&
                        (issueCommandResult.getCommandType() == eOperType.END_TRANSACTION)) {
                    // fileDelayRequest stays null until the first bound command, so a reply
                    // arriving earlier skips the delete.
                    if (fileDelayRequest != null) {
                        if (fileDelayRequest.exists()) {
                            if (!fileDelayRequest.delete()) {
                                long tmpVar = objId;
                                CAPSLog.e(CAPS.class, "id:"+tmpVar+", error delete file delayCommand");
                            }
                        }
                    }
                }
                // Runs after the file delete above, so a resent END_TRANSACTION that succeeded is
                // off disk before the held command goes through CAPSCommand's pending check.
                if (null != delayRequest) {
                    // The client never sees the reply to the resent command on success; it
                    // receives only the reply to its own command once that runs.
                    if (issueCommandResult.getErrCode() == 0) {
                        CAPSCommand(delayRequest);
                        delayRequest = null;
                        return;
                    } else {
                        // On failure the held command is dropped and the client gets this failure
                        // under the held command's type, so it sees its own request fail.
                        issueCommandResult.setCommandType(delayRequest.getCommand());
                        delayRequest = null;
                    }
                }
                // Если сообщение получено в API не старом формате (командном)
                if (issueCommandResult.getIsOldStyle() == 0) {
                    // obj is set on the inbound message first, and sendClMsg then copies it, obj
                    // included, into the message sent on.
                    messageFromService.obj = issueCommandResult;
                    sendClMsg(messageFromService, CAPS_RESULT_COMMAND);
                    // Если сообщение получено в API в старом формате
                } else {
                    // A new Message is built because the legacy form sets what, arg1 and obj from
                    // the result and does not copy the service Bundle.
                    Message msgRespClient = new Message();
                    createOldStyleRespClientMsg(msgRespClient, issueCommandResult);
                    sendClMsg(msgRespClient);
                }
                break;
            }
            default: {
                long tmpVar = objId;
                CAPSLog.e(CAPS.class, "id:"+tmpVar+", unknown what:"+ messageFromService.what);
                break;
            }
        }
    }

    /**
     * Maps a legacy result to a client message: what is the oldStyle code, and the payload depends
     * on that code.
     */
    private void createOldStyleRespClientMsg(Message RespMsg, CommandResult respClientData) {
        CAPSLog.e(CAPS.class, "createOldStyleRespClientMsg:"+respClientData.getIsOldStyle());
        // Example: a TransactionEnd reply has oldStyle 2004, so the client gets what 2004 with the
        // error code in arg1.
        RespMsg.what = respClientData.getIsOldStyle();

        // A code not listed below, such as 2000, leaves the message with only what set.
        switch (RespMsg.what) {

            case CAPS_RESULT_CAPSMODE_INIT:
                break;
            // Only TransactionStart replies carry data; saveData kept transactionData because
            // oldStyle is non-zero.
            case CAPS_RESULT_TRANSACTION_START://OK
                RespMsg.obj = respClientData.getTransactionData();
                break;

            // These legacy calls report only the error code, in arg1.
            case CAPS_ERR_SHOWMENU:
            case CAPS_RESULT_ISCONFIG:
            case CAPS_RESULT_PRINTSLIPCOPY:
            case CAPS_RESULT_SHIFT_OPEN:
            case CAPS_RESULT_SHIFT_CLOSE:
            case CAPS_RESULT_TRANSACTION_END:
            case CAPS_RESULT_VIEW_DB:
                RespMsg.arg1 = respClientData.getErrCode();
                break;
        }
    }

    /**
     * Sends to the client Messenger; after Close the messenger is null, so late replies are logged
     * and dropped.
     */
    private void sendClMsg(Message clientMsg) {
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId+", sendClMsg");
        if (clientMessenger == null) {
            long tmpVar = objId;
            CAPSLog.e(CAPS.class, "id:"+tmpVar+", error sendClient: Client messenger is null");
        } else if (clientMsg == null) {
            long tmpVar = objId;
            CAPSLog.e(CAPS.class, "id:"+tmpVar+", error sendClient: msg is null");
        } else {
            try {
                // A RemoteException, e.g. when the client side is gone, is logged and not
                // rethrown, so parsing on the main looper continues.
                clientMessenger.send(clientMsg);
            } catch (RemoteException e) {
                long tmpVar = objId;
                String errorMessage = e.getMessage();
                CAPSLog.e(CAPS.class, "id:"+tmpVar+", error sendClient client msg:" + errorMessage);
            }
        }
    }

    /**
     * Forwards a service message under a chosen what, copying it first because the inbound Message
     * belongs to the Looper that is dispatching it.
     */
    private void sendClMsg(Message messageFromService, int whatStyle) {
        Message clientMessage = new Message();
        // copyFrom takes what, arg1, arg2, obj, replyTo and a copy of the data Bundle.
        clientMessage.copyFrom(messageFromService);
        clientMessage.what = whatStyle;
        sendClMsg(clientMessage);
    }

    /**
     * Static nested class with a weak reference, so a pending message on the main looper does not
     * keep a discarded CAPS alive.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<CAPS> mReference;

        private ServiceHandler(Looper looper, CAPS pms) {
            super(looper);
            mReference = new WeakReference<>(pms);
        }

        @Override
        public void handleMessage(Message serviceMsg) {
            super.handleMessage(serviceMsg);

            // Messages that arrive after the CAPS has been collected are ignored.
            CAPS caps = mReference.get();
            if (caps == null)
                return;
            caps.parseServiceMessage(serviceMsg);
        }
    }

    /**
     * Returns 0 when the service Messenger accepted the message and -1 on any exception, including
     * a null paymentServiceMessenger after a disconnect.
     */
    private int sendServiceMsg(Message msgServiceRequest) {
        long tmpId;
        try {
            tmpId = objId;
            CAPSLog.i(CAPS.class, "id:"+tmpId);
            // paymentServiceMessenger is set only in onServiceConnected, so before then this
            // throws and the -1 path is taken.
            paymentServiceMessenger.send(msgServiceRequest);
            return 0;
        } catch (Exception e) {
            tmpId = objId;
            String exMess = e.getMessage();
            CAPSLog.e(CAPS.class, "id:"+tmpId+"Exception:"+exMess);
            // Matches ERR_LIB, and CAPSCommand passes it on to the client unchanged.
            return -1;
        }
    }
    //endregion =============================================================================================

    private static final int MSG_HELLO                      = 2100;
    /**
     * GOODBYE is placed in Message.arg1 by Close, while OPERATION is placed in Message.what by
     * CAPSCommand.
     */
    private static final int MSG_GOODBYE                    = 2101;
    private static final int MSG_OPERATION                  = 2102;
    /**
     * ERR_OK is returned by CAPSCommand when the request is handed to repeatRequest; ERR_REINIT is
     * returned after Close.
     */
    private static final int ERR_OK                         = 0;
    private static final int ERR_LIB                        = -1;
    private static final int ERR_REINIT                     = -2;
    /**
     * Name of the pending END_TRANSACTION file inside the admin's info directory.
     */
    private final static String fileNameDelayCommand = "trans.delay";
    /** For Sending client messages **/
    private Messenger clientMessenger;

    // Класс для взаимодействия с Сервисом
    private final ServiceConnection capsServiceConnection = new ServiceConnection() {

        // Called on the main thread once bindService succeeds; this is the only place
        // isBoundPaymentService becomes true.
        @Override
        public void onServiceConnected(ComponentName compName, IBinder iBinder) {
            long tmpId = objId;
            String strCompName = compName.getClassName();
            CAPSLog.i(CAPS.class, "id:"+tmpId+", compName:"+strCompName);
            // Must be set before the flag below, so a command that sees the flag can send.
            paymentServiceMessenger = new Messenger(iBinder);
            // Unblocks repeatRequest's wait loop, and also sends later CAPSCommand calls down the
            // direct path.
            isBoundPaymentService = true;

            Bundle aBundle = new Bundle();
            aBundle.putString("ru.valvaza.capsapi.idvendor", clientId);
            aBundle.putLong("ru.valvaza.capsapi.idObj", objId);
            aBundle.putString("ru.valvaza.capsapi.mainversion", getAppVersion());
            aBundle.putString("ru.valvaza.capsapi.appName", appName);

            tmpId = objId;
            CAPSLog.i(CAPS.class, "id:"+tmpId+", send hello");
            // HELLO introduces this instance by vendor, id and app version before any operation is
            // sent.
            Message msgHello = Message.obtain(null, MSG_HELLO);
            // replyTo is how the service learns where to send results, which then reach
            // ServiceHandler and parseServiceMessage.
            msgHello.replyTo = receiverMessenger;
            msgHello.setData(aBundle);
            try {
                paymentServiceMessenger.send(msgHello);
            } catch (RemoteException e) {
                tmpId = objId;
                String exMess = e.getMessage();
                CAPSLog.e(CAPS.class, "id:"+tmpId+", error send HELLO msg:" + exMess);
            }
        }

        // Called when the service process dies; the next CAPSCommand sees the flag cleared and
        // rebinds.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            long tmpId = objId;
            CAPSLog.i(CAPS.class, "id:"+tmpId);
            // The Messenger is cleared as well, so sendServiceMsg fails with -1 instead of sending
            // to a dead binder.
            isBoundPaymentService = false;
            paymentServiceMessenger = null;
        }
    };

    /**
     * Binding happens on a new thread each call, so the constructor and CAPSCommand do not block
     * while installation runs.
     */
    private void bindPaymentService() {
        long tmpId = objId;
        CAPSLog.i(CAPS.class, "id:"+tmpId);
        // Each step only logs on failure, so a command waiting in repeatRequest learns of it only
        // through the timeout reply.
        new Thread(() -> {
            try {
                // Polls every 100 ms with no limit while the admin reports an install in progress.
                while ((admin.isInstalling())) {
                    Sleep.set(100);
                }
                // An uninstalled service ends the attempt; any waiting repeatRequest then times
                // out and reports -108.
                if (!admin.isInstalled()) {
                    long tmpIdEr = objId;
                    CAPSLog.e(CAPS.class, "id:"+tmpIdEr+", payment service not installed");
                    return;
                }
                // The service is started before binding because bindService is called with flags
                // 0, which does not create a service that is not already running.
                if (!admin.startPaymentService(intentPaymentService)) {
                    long tmpIdEr = objId;
                    CAPSLog.e(CAPS.class, "id:"+tmpIdEr+", error start payment service");
                    return;
                }
                long tmpId1 = objId;
                CAPSLog.i(CAPS.class, "id:"+tmpId1+", binding...");
                // A true return only means the bind was accepted; the Messenger is ready once
                // onServiceConnected runs.
                if (context.bindService(intentPaymentService, capsServiceConnection
                        , 0)) {
                    long tmpId2 = objId;
                    CAPSLog.i(CAPS.class, "id:"+tmpId2+", connected");
                } else {
                    long tmpId2 = objId;
                    CAPSLog.e(CAPS.class, "id:"+tmpId2+", NOT connected");
                }

            } catch (Exception e) {
                long tmpId1 = objId;
                String exMess = e.getMessage();
                CAPSLog.e(CAPS.class, "id:" + tmpId1 + ", Exception:" + exMess);
            }
        }).start();
    }

    /**
     * Set on connect and cleared on disconnect; every send to the service goes through it.
     */
    private Messenger paymentServiceMessenger;
    /**
     * Handed to the service as replyTo in HELLO; it wraps ServiceHandler on the main looper.
     */
    private final Messenger receiverMessenger;
    private final Context context;
    private final CAPSAdmin admin;
    /**
     * The same Intent is used to install, start and bind the service; Close sets it to null.
     */
    private Intent intentPaymentService;

    /**
     * Creation time in milliseconds while active, and -1 after Close.
     */
    private long objId;
    /**
     * Sent in HELLO and written as apiVendor in every request.
     */
    private String clientId;

    /**
     * True only after Close or if the constructor threw; when true, CAPSCommand refuses to send.
     */
    private boolean reInit;
    /**
     * Written by the service callbacks on the main thread and polled by repeatRequest's background
     * thread.
     */
    private boolean isBoundPaymentService;

    /**
     * Command held back while a stored END_TRANSACTION is resent; parseServiceMessage sends it or
     * reports its failure and then clears it.
     */
    private CommandRequest delayRequest;
    /**
     * Stays null until the first command made while bound, which is why every read of it after
     * setup checks for null or runs after that point.
     */
    private File fileDelayRequest;
}
