/*
 * Drives one USB fiscal software token for the app's cashbox interface. findDevice opens the first
 * token the manager lists, closes sessions remembered from earlier opens, and caches the device
 * info, UNP and device ID. The PIN, PUK and PIN-change calls then set the authorized flag. Most
 * operations run as a Callable through executeFromCallable, which hands the found and authorized
 * flags to CashboxOperation and resets the device state on a plugged-cashbox error. Cheque methods
 * copy an app document into a library cheque, register it, and write the document ID, number and
 * timestamp back onto the same app object.
 */
package by.synoza.pks.avestcashbox.cashbox;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Base64;

import by.peltelin.fiscal.hidapi.token.HidFiscalToken;
import by.peltelin.fiscal.hidapi.token.IPacketSender;
import by.peltelin.fiscal.hidapi.token.TokenPacket;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClient;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientConfig;
import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientFactory;
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.DefaultFiscalClientFactory;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlErrorEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlSuccededEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationSubscriber;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.StartDownloadCrlEvent;
import by.peltelin.softwarecashdesk.fiscaltoken.Amount;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalTokenManager;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenAuthorizationException;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenCurrencyRate;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenDeviceInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Deposit;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.MoneyBack;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Rollback;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Withdraw;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.DefaultFiscalTokenManagerFactory;
import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.AvZReport;
import by.synoza.pks.avestcashbox.cashbox.storage_peltelin.PreferenceManagerPeltelin;
import by.synoza.pks.avestcashbox.parser.Parser;
import by.synoza.pks.mobile.cashbox.CashBoxExecutor;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.currency.CashBalance;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;
import by.synoza.pks.mobile.utils.ResultImpl;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Класс для управления кассовым аппаратом.
 */
@SuppressWarnings({"ConstantConditions", "Duplicates"})
public class AvCashboxExecutor implements CashBoxExecutor {
    // The opened token, set by findDevice and nulled by clear; whenever it is set it is a
    // TokenWithLockProxy, and every method that dereferences it needs a successful findDevice
    // first.
    private FiscalSoftwareToken softwareCashbox;
    private static ExecutorService executorService = Executors.newCachedThreadPool();
    // Authorized flag, written from the boolean outcome of authCashbox, authPuk and changePin and
    // reset by clear; executeFromCallable passes its current value to CashboxOperation.
    private boolean isAuthDevice;
    // Found flag, set by findDevice once a token opens and reset by clear; it reaches
    // CashboxOperation the same way as isAuthDevice.
    private boolean isFindDevice;
    private boolean sendDocumentState = false;
    // Static, so every executor in the process shares it: true after a revocation-list download
    // succeeds, false after one fails, and unchanged by a start event.
    private static boolean checkSOSStateUpdate;
    // Created lazily by getFiscalTokenManagerInstance and reused until clear drops it.
    private FiscalTokenManager tokenManager;
    private UsbManager usbManager;
    private PendingIntent permissionIntent;
    private Context context;
    // UNP and device ID parsed from the cached info in findDevice and passed to openShift; clear
    // sets both to -1.
    private long unp;
    private long device_id;
    // Device info from the last successful findDevice; clear does not reset it, so
    // getCashboxInfo() still returns it after a plugged-cashbox error.
    private CashboxInfo info;

    private FiscalClientFactory fiscalClientFactory;
    private FiscalClient client;

    enum EventImportance {
        evtLow, evtNormal, evtHigh
    }


    // Only stores the Android handles and builds the fiscal client factory from prepareConfig; the
    // token itself is not opened here, findDevice does that.
    public AvCashboxExecutor(UsbManager usbManager, PendingIntent intent, Context context) {
        this.context = context;
        this.usbManager = usbManager;
        this.permissionIntent = intent;
        isFindDevice = false;
        isAuthDevice = false;
        final String config = prepareConfig();
        final FiscalClientConfig checkConfig = new FiscalClientConfig(config);
        fiscalClientFactory = new DefaultFiscalClientFactory(context, checkConfig);

    }

    /**
     * Проверка достаточно ли средств для снятия с кассы.
     *
     * @param withdraw - Снятие средств с кассы.
     * @param cashbox  - Программный токен.
     * @return true - Если можно снять выбранную сумму со счета, иначе false.
     * @throws TokenException если произошли ошибки при вычислении остатка.
     * @throws IOException при возникновении ошибок ввода/вывода.
     * @throws UnpluggedTokenException если токен извлечен.
     */
    private static boolean checkRestCashbox(AvWithdraw withdraw, FiscalSoftwareToken cashbox) throws TokenException, IOException, UnpluggedTokenException {
        // Compares the requested withdrawal with the cash the token reports for the same currency;
        // compareTo ignores scale, so a balance of 100.0 allows a withdrawal of 100.00, while
        // 100.01 is refused.
        BigDecimal totalSum = withdraw.getTotalSum();
        String currencyName = withdraw.getCurrency();
        Amount cashIn = cashbox.getCashIn(currencyName);
        BigDecimal restSums = cashIn.getValue();

        return restSums.compareTo(totalSum) >= 0;
    }

    private static boolean checkRestCashboxSale(AvSale sale, FiscalSoftwareToken cashbox) throws TokenException, IOException, UnpluggedTokenException {
        BigDecimal totalSum = sale.getTotalSum();
        String currencyName = sale.getCurrency();
        Amount cashIn = cashbox.getCashIn(currencyName);
        BigDecimal restSums = cashIn.getValue();

        return restSums.compareTo(totalSum) >= 0;
    }

    /**
     * Функция получает адрес сервера для подключения сервиса.
     *
     * @return возвращает строку с адресом сервера.
     */
    private String prepareConfig() {
        return "https://sb.cashdesk.example:443";
    }

    // Serves as the Callable behind isShiftOpened.
    private Boolean fetchShiftOpened() throws Exception {
        return softwareCashbox.isShiftOpened();
    }

    // The next cheque number is read before registering so the same number goes into the header
    // and back onto the app document, and one Date feeds both the header and the formatted
    // timestamp, so they agree. If registerCheque throws, the deposit keeps its old ID, number and
    // timestamp.
    private ChequeDocument createDepositCheque(AvDeposit deposit) throws Exception {
        final long chequeNumber = softwareCashbox.getNextChequeNumber();
        final Date currentDate = new Date();

        final Cheque.Header header = new Cheque.Header(deposit.getCashierId(), chequeNumber,
                currentDate, deposit.getCurrency());
        final Deposit createdDeposit = softwareCashbox.createDeposit(header);
        // A deposit carries only a total and no items.
        createdDeposit.setTotals(new Deposit.Totals(deposit.getTotalSum()));

        // registerCheque returns the document ID written back below; the app object itself is the
        // result.
        final String documentId = softwareCashbox.registerCheque(createdDeposit);
        deposit.setDocumentId(documentId);
        deposit.setDocumentNumber(chequeNumber);
        deposit.setTimestamp(DateFormatter.formatDate(currentDate));

        return deposit;
    }

    // Builds one library item per app item in list order, then the subtotals and the four totals,
    // and registers the sale; the write-back follows the same order as createDepositCheque.
    private ChequeDocument createSaleCheque(AvSale sale) throws Exception {
        final long chequeNumber = softwareCashbox.getNextChequeNumber();
        final Date currentDate = new Date();

        final Cheque.Header header = new Cheque.Header(sale.getCashierId(), chequeNumber,
                currentDate, sale.getCurrency());
        Sale createdSale = softwareCashbox.createSale(header);

        for (AvSale.Item saleItem : sale.getItems()) {
            // Each item's sum is rebuilt through its string form, so the BigDecimal holds exactly
            // the digits that sum's toString prints.
            Sale.Item item = new Sale.Item(
                    new Sale.ItemInfo(saleItem.typeId, saleItem.productId, saleItem.quantity),
                    new BigDecimal(saleItem.sum.toString()),
                    saleItem.discount
            );
            createdSale.addItem(item);
        }
        createdSale.setSubTotals(new Sale.SubTotals(sale.getSubSum(), sale.getSubDiscount()));
        // Totals go in the order total, cashless, cash, other; rollbacks reuse the same
        // Sale.Totals shape.
        createdSale.setTotals(new Sale.Totals(sale.getTotalSum(), sale.getTotalCashlessSum(),
                sale.getTotalCashSum(), sale.getTotalOtherSum()));

        final String documentId = softwareCashbox.registerCheque(createdSale);
        sale.setDocumentId(documentId);
        sale.setDocumentNumber(chequeNumber);
        sale.setTimestamp(DateFormatter.formatDate(currentDate));

        return sale;
    }

    private ChequeDocument createWithdrawCheque(AvWithdraw withdraw) throws Exception {
        boolean hasRestSums;
        // The balance test runs before any cheque is built, so a refused withdrawal throws
        // CashboxException with INVALID_CASHBOX_REST and the withdraw object is left unchanged.
        hasRestSums = checkRestCashbox(withdraw, softwareCashbox);
        if (!hasRestSums) {
            throw new CashboxException(State.INVALID_CASHBOX_REST);
        }

        final long chequeNumber = softwareCashbox.getNextChequeNumber();
        final Date currentDate = new Date();

        final Cheque.Header header = new Cheque.Header(withdraw.getCashierId(), chequeNumber,
                currentDate, withdraw.getCurrency());
        final Withdraw createdWithdrawCheque = softwareCashbox.createWithdraw(header);
        createdWithdrawCheque.setTotals(new Withdraw.Totals(withdraw.getTotalSum()));

        final String documentID = softwareCashbox.registerCheque(createdWithdrawCheque);
        withdraw.setDocumentID(documentID);
        withdraw.setDocumentNumber(chequeNumber);
        withdraw.setTimestamp(DateFormatter.formatDate(currentDate));

        return withdraw;
    }

    private ChequeDocument createRollbackCheque(AvRollback rollback) throws Exception {
        final Date currentDate = new Date();
        final long chequeNumber = softwareCashbox.getNextChequeNumber();

        Cheque.Header header = new Cheque.Header(rollback.getCashierId(), chequeNumber,
                currentDate, rollback.getCurrency());
        final Rollback createdRollback = softwareCashbox.createRollback(header);
        // The single item points at the cheque being rolled back, and the totals reuse Sale.Totals
        // with total, cashless, cash and other sums.
        createdRollback.setItem(new Rollback.Item(rollback.getRollbackingCheque()));
        createdRollback.setTotals(new Sale.Totals(rollback.getTotalSum(),
                rollback.getCashlessSum(), rollback.getCashSum(), rollback.getOtherSum()));

        final String documentId = softwareCashbox.registerCheque(createdRollback);
        rollback.setDocumentId(documentId);
        rollback.setDocumentNumber(chequeNumber);
        rollback.setTimestamp(DateFormatter.formatDate(currentDate));

        return rollback;
    }

    private ChequeDocument createMoneyBackCheque(AvMoneyBack avCheque) throws Exception {
        final long chequeNumber = softwareCashbox.getNextChequeNumber();
        final Date currentDate = new Date();

        Cheque.Header header = new Cheque.Header(avCheque.getCashierId(), chequeNumber, currentDate,
                avCheque.getCurrency());

        final MoneyBack moneyBack = softwareCashbox.createMoneyBack(header);
        // A money-back cheque carries one item, identified by type, ID and quantity, and totals of
        // sum, cashless and cash only.
        moneyBack.setItem(new MoneyBack.Item(new Sale.ItemInfo(avCheque.getType(),
                avCheque.getId(), avCheque.getQuantity())));
        moneyBack.setTotals(new MoneyBack.Totals(avCheque.getSum(), avCheque.getCashlessSum(),
                avCheque.getCashSum()));

        final String documentId = softwareCashbox.registerCheque(moneyBack);
        avCheque.setDocumentId(documentId);
        avCheque.setDocumentNumber(chequeNumber);
        avCheque.setTimestamp(DateFormatter.formatDate(currentDate));

        return avCheque;
    }

    // Post-step of every executeFromCallable call: a PLUGGED_CASHBOX_ERROR result wipes the flags,
    // token, manager, UNP and device ID, so later operations start from an unfound, unauthorized
    // state until findDevice runs again; other results pass through unchanged.
    private <T> Result<T, State> onErrorHandle(Result<T, State> result) {
        if (result.isError() && result.getState() == State.PLUGGED_CASHBOX_ERROR) {
            clear();
        }
        return result;
    }

    // Returns true when a balance value was obtained and the balance for the given currency
    // differs from nominalSum in either direction: with a balance of 50, nominalSum 50 gives false
    // while 40 or 60 give true. A currency absent from the list leaves balance at zero, so any
    // nonzero nominalSum gives true; a result with no value gives false.
    @Override
    public boolean isCheckBalanceKassa(final double nominalSum, List<CurrencyCourse> rcsl, String currency) {
        boolean nominalFlag = false;
        Result<List<CashBalance>, State> cashBalance;
        BigDecimal balance = BigDecimal.ZERO;
        cashBalance = getCashBalance(rcsl);
        if (cashBalance.getOperationValue() != null) {
            for (int j = 0; j < cashBalance.getOperationValue().size(); j++) {
                if (cashBalance.getOperationValue().get(j).getCurrency().equals(currency)) {
                    balance = cashBalance.getOperationValue().get(j).getBalance(); //каждый раз перетирается
                }
            }
            BigDecimal res = balance.subtract(BigDecimal.valueOf(nominalSum));
            if (res.compareTo(BigDecimal.ZERO) != 0) {
                nominalFlag = true;
            }
        }
        return nominalFlag;
    }

    /**
     * Проверка баланса на беззнаковый максимум.
     *
     * @return - True - при корректном состоянии баланса. False при переполнении баланса
     */
    @Override
    public boolean isBalanceNotMax(List<CurrencyCourse> rcsl, String summNominal) {
        // Only the first balance is tested, which belongs to the first course in rcsl because
        // getCashBalance keeps that order, and its currency is not compared. The nominal is added
        // to that balance, and the result turns false once the sum reaches the fixed maximum,
        // equality included. summNominal must be a plain decimal string and rcsl must be non-empty
        // when the read succeeds, or the parse or get(0) throws.
        Result<List<CashBalance>, State> cashBalance;
        boolean nominalFlag = true;
        cashBalance = getCashBalance(rcsl);
        if (cashBalance.getOperationValue() != null) {
            BigDecimal balance = cashBalance.getOperationValue().get(0).getBalance();
            BigDecimal maximum = new BigDecimal(5.4975581388799E11);
            BigDecimal sum = new BigDecimal(summNominal).add(balance);
            if (maximum.compareTo(sum) <= 0) {
                nominalFlag = false;
            }
        }
        return nominalFlag;
    }

    /**
     * Проевряет на системном уровне всем ли что нужно для выполнения операции.
     *
     * @param command          - Пользовательская команда.
     * @param isUsePermited    - Обязательно ли наличие найденного устройства.
     * @param isNeedAttributes - Обязательно ли наличие успешной авторизации на устройстве.
     * @param <T>              Тип проверяемой команды.
     * @return Сообщение о системной ошибке или выхов функции праметра {@code command}.
     */
    private <T> Result<T, State> executeFromCallable(Callable<T> command,
                                                     boolean isUsePermited,
                                                     boolean isNeedAttributes) {
        // The current found and authorized flags are handed over when CashboxOperation is built,
        // while the two parameters choose which of them it checks: openToken passes false and
        // false, device-info, close, logout and login calls pass true and false, and document,
        // balance, shift and report calls pass true and true. Every result then goes through
        // onErrorHandle.
        Result<T, State> result = new CashboxOperation<>(command, isFindDevice, isAuthDevice)
                .setCheckFindDevice(isUsePermited)
                .setCheckAuthDevice(isNeedAttributes)
                .execute();

        return onErrorHandle(result);
    }

    // Resolves or reuses the manager, opens the first listed token, and only then reads device
    // info; on an open failure the error is converted to the CashboxInfo result type and no field
    // changes.
    @Override
    public Result<CashboxInfo, State> findDevice() {
        Result<CashboxInfo, State> cashboxInfo;
        tokenManager = getFiscalTokenManagerInstance();
        Result<FiscalSoftwareToken, State> openCashbox = openToken(tokenManager);
        if (!openCashbox.isError()) {
            // The found flag must be set before getCashboxInfo runs, because that call checks for
            // a found device and CashboxOperation takes the flag's value when it is built.
            softwareCashbox = new TokenWithLockProxy(openCashbox.getOperationValue()); //softwareCashbox - инициализация
            isFindDevice = true;
            cashboxInfo = getCashboxInfo(softwareCashbox, tokenManager, context);
            if (!cashboxInfo.isError()) {
                info = cashboxInfo.getOperationValue();
                if (info != null) {
                    // Both identifiers must be decimal strings: Long.parseLong throws
                    // NumberFormatException otherwise, and it propagates out of findDevice with
                    // the token already stored and the found flag set.
                    this.unp = Long.parseLong(info.getUnpOrganisation());
                    this.device_id = Long.parseLong(info.getDeviceID());
                }
            }
        } else {
            cashboxInfo = ResultHelper.convertErrorResult(openCashbox);
        }
        return cashboxInfo;
    }


    // Returns the executor to its state before findDevice, with -1 marking no UNP or device ID;
    // the cached info is left in place.
    private void clear() {
        this.isFindDevice = false;
        this.isAuthDevice = false;
        this.softwareCashbox = null;
        this.tokenManager = null;
        this.unp = -1L;
        this.device_id = -1L;
    }


    // Opens only the first device the manager lists and runs with no found or authorized check,
    // since no device is known yet. An empty list makes the callable return null, which is
    // replaced by ResultHelper.pluggedCashboxError(); that error is returned directly, not through
    // onErrorHandle.
    private Result<FiscalSoftwareToken, State> openToken(FiscalTokenManager tokenManager) {
        Callable<FiscalSoftwareToken> openCashbox = () -> {
            Iterator<TokenDeviceInfo> iterator = tokenManager.getDeviceInfoList().iterator();
            TokenWithLockProxy result = null;

            if (iterator.hasNext()) {
                result = new TokenWithLockProxy(tokenManager.openFiscalToken(iterator.next()));
                // Old sessions are closed right after the token opens, before it is handed back to
                // findDevice.
                clearSession(result);
            }
            return result;
        };

        Result<FiscalSoftwareToken, State> getToken = executeFromCallable(openCashbox, false, false);
        return getToken.isError() || getToken.getOperationValue() != null ? getToken : ResultHelper.pluggedCashboxError();
    }

    // Reaches private state by reflection: the wrapper's token field must hold a HidFiscalToken,
    // its sender field an IPacketSender, and the sender's sid field a byte array with the current
    // session ID. Any missing field, wrong type or absent execute method lands in the outer catch,
    // which prints the exception, records it in Crashlytics and leaves the stored session list as
    // it was. The method is synchronized on the executor, so two concurrent opens cannot
    // interleave the list update.
    private synchronized void clearSession(FiscalSoftwareToken openedToken) {
        Timber.d("===clearSession=====");
        PreferenceManagerPeltelin pref = new PreferenceManagerPeltelin(context);
        try {
            Field fieldToken = openedToken.getClass().getDeclaredField("token");
            fieldToken.setAccessible(true);
            Object valueToken = fieldToken.get(openedToken);
            HidFiscalToken token = (HidFiscalToken) valueToken;

            Field fieldSender = token.getClass().getDeclaredField("sender");
            fieldSender.setAccessible(true);
            Object senderValue = fieldSender.get(token);
            IPacketSender sender = (IPacketSender) senderValue;

            Field fieldSID = sender.getClass().getDeclaredField("sid");
            fieldSID.setAccessible(true);
            Object valueSID = fieldSID.get(sender);
            byte[] sid = (byte[]) valueSID;
            // The current ID is kept in Base64 so it can be stored as a string and closed on a
            // later open.
            String pastSID = Base64.encodeToString(sid, Base64.DEFAULT);

            Method executeMethod = null;
            // getDeclaredMethods returns methods in no set order, so taking the first one named
            // execute relies on the sender class declaring a single method of that name.
            for (Method m : sender.getClass().getDeclaredMethods()) {
                if (m.getName().equals("execute")) {
                    executeMethod = m;
                    break;
                }
            }

            if (executeMethod == null)
                throw new IllegalStateException("Can't be null");

            // One packet, named closeSession, is built once and sent with each stored session ID.
            TokenPacket closeSession = new TokenPacket.Builder()
                    .setCommand(0x35)
                    .build();

            List<String> listSID = pref.getListSession();
            Timber.d("===listSID.size=====" + listSID.size());
            if (!listSID.isEmpty())
            for (int i = 0; i < listSID.size(); i++) {
                // Each stored ID is decoded back to bytes and sent with the packet; a failed send
                // is only logged, so the remaining IDs are still tried.
                byte[] sidToken = Base64.decode(listSID.get(i), Base64.DEFAULT);

                executeMethod.setAccessible(true);
                try {
                    executeMethod.invoke(sender, sidToken, closeSession);
                    Timber.d("===закрыл сессию=====");
                } catch (Exception e) {
                    Timber.d("===не мог закрыть сесиию=====");
                }
            }
            // The stored list is replaced by the current session ID alone, so the next open closes
            // this session and drops the IDs just handled.
            pref.clearListSession();
            pref.saveSession(pastSID);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return;
    }

    @SuppressLint("LogNotTimber")
    private void sendDocuments() {
    }

    // Turns each revocation-service event into a log line and records success or failure in the
    // static flag; for an error the exception message is appended when present, and an event of
    // any other type leaves msg null, which is logged as the text null.
    @SuppressLint("LogNotTimber")
    private void processRevocationServiceEvent(RevocationEvent e) {
        String msg = null;
        if (e instanceof StartDownloadCrlEvent) {
            final StartDownloadCrlEvent ev = (StartDownloadCrlEvent) e;
            msg = "Запуск обновления СОС " + ev.getLabel();
        } else if (e instanceof DownloadCrlSuccededEvent) {
            final DownloadCrlSuccededEvent ev = (DownloadCrlSuccededEvent) e;
            msg = "СОС обновлен: " + ev.getLabel();
            checkSOSStateUpdate = true;
        } else if (e instanceof DownloadCrlErrorEvent) {
            final DownloadCrlErrorEvent ev = (DownloadCrlErrorEvent) e;
            final String label = ev.getLabel();
            final Exception exception = ev.getException();
            msg = "Ошибка обновления СОС " + label;
            checkSOSStateUpdate = false;
            if (exception != null && exception.getMessage() != null)
                msg += ": " + exception.getMessage();
        }
        Timber.d("===========[SEND]==========" + msg);
    }

    private Runnable getSubmitter() {
        return () -> {
            FiscalDocument document;
            while (true) {
                try {
                    if (Thread.interrupted())
                        return;

                    List<FiscalDocument> list = softwareCashbox.getFiscalDocuments(1);
                    if (list.isEmpty()) {
                        sendDocumentState = false;
                        Thread.currentThread().interrupt();
                        context.sendBroadcast(new Intent("EMPTY_DOCUMENTS" + context.getPackageName()));
                        return;
                    }

                    for (FiscalDocument fiscalDocument : list) {

                        document = fiscalDocument;
                        final FiscalDocumentTicket ticket;
                        try {
                            Timber.d("[DocumentsSubmitter] Получен фискальный документ с устройства: " + document.getId() + ", размер документа " + document.getContent().length + " байт");
                            ticket = client.submitDocument(document);
                            Timber.d("[DocumentsSubmitter] Документ успешно отправлен на сервер и получена квитанция сервера");
                        } catch (Exception e) {
                            sendDocumentState = false;
                            Timber.e("[DocumentsSubmitter] Ошибка отправки документа на сервер%s", e.getMessage());
                            Thread.currentThread().interrupt();
                            context.sendBroadcast(new Intent("SEND_DOCUMENT_ERROR" + context.getPackageName()));
                            e.printStackTrace();
                            return;
                        }

                        if (ticket.isAccepted()) {
                            if (softwareCashbox.acceptTicket(ticket)) {

                                Intent intent = new Intent("SEND_DOCUMENT_SUCCESS" + context.getPackageName());
                                context.sendBroadcast(intent);

                                Timber.d("[DocumentsSubmitter] Квитанция сервера успешно принята устройством");
                            } else {
                                sendDocumentState = false;
                                Intent intent = new Intent("SEND_DOCUMENT_ERROR" + context.getPackageName());
                                context.sendBroadcast(intent);

                                Timber.e("[DocumentsSubmitter] Квитанция сервера не принята устройством, отправка документов на сервер прекращена");
                                Thread.currentThread().interrupt();
                                return;
                            }
                        } else {
                            sendDocumentState = false;
                            Intent intent = new Intent("SEND_DOCUMENT_ERROR" + context.getPackageName());
                            context.sendBroadcast(intent);

                            Timber.e("[DocumentsSubmitter] Документ был отвергнут сервером: " + ticket.getErrorMessage() + " [" + ticket.getErrorCode() + "]");
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                } catch (UnpluggedTokenException e) {
                    break;
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                    Timber.e("[DocumentsSubmitter] ошибка: %s", e.getMessage());
                    sendDocumentState = false;
                    e.printStackTrace();
                    return;
                }
            }
            Thread.currentThread().interrupt();
            Timber.e("[DocumentsSubmitter] Токен извлечен.");
            sendDocumentState = false;
        };
    }

    // Builds the token manager from the USB manager and permission intent on first use; the
    // instance stays until clear sets the field to null, after which the next findDevice builds a
    // new one.
    private FiscalTokenManager getFiscalTokenManagerInstance() {
        if (this.tokenManager == null) {
            final DefaultFiscalTokenManagerFactory tokenManagerFactory = new DefaultFiscalTokenManagerFactory(
                    usbManager,
                    permissionIntent
            );
            tokenManager = tokenManagerFactory.create();
        }
        return tokenManager;
    }

    /**
     * Команда получения информации о кассе.
     *
     * @param fiscalSoftwareToken - Программная касса.
     * @param tokenManager        - Локальный менеджер управления кассами.
     * @param context             - Контекс приложения.
     * @return {@code Result<CashboxInfo, State>}.
     */
    private Result<CashboxInfo, State> getCashboxInfo(FiscalSoftwareToken fiscalSoftwareToken,
                                                      FiscalTokenManager tokenManager, Context context) {
        // Reads the first entry of the device list, as openToken does, and builds AvCashboxInfo
        // from it and the open token; needs only a found device, since no PIN has been entered at
        // this point.
        Callable<CashboxInfo> getInfo = () -> {
            TokenDeviceInfo deviceInfo = tokenManager.getDeviceInfoList().iterator().next();
            return new AvCashboxInfo(fiscalSoftwareToken, deviceInfo, context);
        };

        return executeFromCallable(getInfo, true, false);
    }

    // Dispatches on the document type and casts to the matching Av class, so the object passed in
    // must be that class or the cast throws ClassCastException. Any other type gets
    // UNKNOWN_CASHBOX_ERROR at once, without the device checks or onErrorHandle.
    @Override
    public Result<ChequeDocument, State> registerDocument(ChequeDocument cheque) {
        Result<ChequeDocument, State> result;

        switch (cheque.getDocumentType()) {
            case SALE: {
                result = sendAndSaveSale((AvSale) cheque);
                break;
            }
            case DEPOSIT: {
                result = sendAndSaveDeposit((AvDeposit) cheque);
                break;
            }
            case WITHDRAW: {
                result = sendAndSaveWithdraw((AvWithdraw) cheque);
                break;
            }
            case ROLLBACK: {
                result = sendAndSaveRollback((AvRollback) cheque);
                break;
            }
            case MONEY_BACK: {
                result = sendAndSaveMoneyBack((AvMoneyBack) cheque);
                break;
            }
            default: {
                Result<ChequeDocument, State> errorTypeOfDoc =
                        ResultHelper.createErrorResult(State.UNKNOWN_CASHBOX_ERROR);
                result = errorTypeOfDoc;
            }
        }
        return result;
    }

    // Each sendAndSave method wraps its save method in a Callable that requires a found and
    // authorized device.
    private Result<ChequeDocument, State> sendAndSaveMoneyBack(AvMoneyBack cheque) {
        Callable<ChequeDocument> saveAndSend = () -> saveMoneyBack(cheque);
        return executeFromCallable(saveAndSend, true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveSale(AvSale cheque) {
        Callable<ChequeDocument> saveAndSend = () -> saveSale(cheque);
        return executeFromCallable(saveAndSend, true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveRollback(AvRollback rollback) {
        Callable<ChequeDocument> saveAndSend = () -> saveRollback(rollback);
        return executeFromCallable(saveAndSend, true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveWithdraw(AvWithdraw withdraw) {
        Callable<ChequeDocument> saveAndSend = () -> saveWithdraw(withdraw);
        return executeFromCallable(saveAndSend, true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveDeposit(AvDeposit deposit) {
        Callable<ChequeDocument> saveAndSend = () -> saveDeposit(deposit);
        return executeFromCallable(saveAndSend, true, true);
    }

    // Returns the same object createSaleCheque filled in; a checked exception from the token is
    // rethrown by sneakyThrow without wrapping, so CashboxOperation receives the original
    // exception object.
    public ChequeDocument saveSale(AvSale sale) {
        try {
            createSaleCheque(sale);
            return sale;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public ChequeDocument saveRollback(AvRollback rollback) {
        try {
            createRollbackCheque(rollback);
            return rollback;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public ChequeDocument saveMoneyBack(AvMoneyBack moneyBack) {
        try {
            createMoneyBackCheque(moneyBack);
            return moneyBack;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public ChequeDocument saveDeposit(AvDeposit deposit) {
        try {
            createDepositCheque(deposit);
            return deposit;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Same pattern as saveSale; the CashboxException from the balance check also passes through as
    // is.
    public ChequeDocument saveWithdraw(AvWithdraw withdraw) {
        try {
            createWithdrawCheque(withdraw);
            return withdraw;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Пробрасывает исключение как есть, без обёртки, несмотря на отсутствие throws в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Result<Boolean, State> authCashbox(String pinCode) {

        boolean login;

        // The PIN call runs outside executeFromCallable, so it goes to the token even when no
        // device was found; if softwareCashbox is null the call is skipped and the device checks
        // below report the error.
        try {
            login = softwareCashbox != null;
            if (login) {
                softwareCashbox.pinCodeAuth(pinCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
            login = false;
        } catch (TokenException e) {
            e.printStackTrace();
            login = false;
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
            login = false;
        } catch (TokenAuthorizationException e) {
            e.printStackTrace();
            login = false;
        }

        final boolean finalLogin = login;
        // The PIN outcome is fixed before the checks and is the Callable's only value.
        Result<Boolean, State> result = executeFromCallable(() -> finalLogin, true, false);

        // A false outcome clears the authorized flag and becomes AUTH_ERROR; when the checks
        // themselves fail, the flag keeps its previous value.
        if (!result.isError()) {
            isAuthDevice = result.getOperationValue();
            if (!result.getOperationValue()) {
                result = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        }
        return result;
    }

    // Forgets every stored session ID, so the next clearSession closes no earlier sessions and
    // stores only the new one.
    @Override
    public void clearListSession() {
        PreferenceManagerPeltelin pref = new PreferenceManagerPeltelin(context);
        pref.clearListSession();
    }

    // Same flow as authCashbox with the PUK: any of the four caught exceptions gives false, which
    // clears the authorized flag and returns AUTH_ERROR.
    @Override
    public Result<Boolean, State> authPuk(String pukCode) {
        boolean login;

        try {
            softwareCashbox.pukCodeAuth(pukCode);
            login = true;
        } catch (IOException e) {
            e.printStackTrace();
            login = false;
        } catch (TokenException e) {
            e.printStackTrace();
            login = false;
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
            login = false;
        } catch (TokenAuthorizationException e) {
            e.printStackTrace();
            login = false;
        }

        final boolean finalLogin = login;
        Result<Boolean, State> result = executeFromCallable(() -> finalLogin, true, false);

        if (!result.isError()) {
            isAuthDevice = result.getOperationValue();
            if (!result.getOperationValue()) {
                result = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        }
        return result;
    }

    // Answers from the info cached by findDevice without touching the token; before any successful
    // findDevice it returns ResultHelper's plugged-cashbox error.
    @Override
    public Result<CashboxInfo, State> getCashboxInfo() {
        if (info != null)
            return ResultHelper.successResult(info);
        else
            return ResultHelper.pluggedCashboxError();
    }

    // Reads cash-in per course name and adds one CashBalance per entry in rcsl order, so duplicate
    // names give duplicate entries; needs a found and authorized device.
    @Override
    public Result<List<CashBalance>, State> getCashBalance(List<CurrencyCourse> rcsl) {
        return executeFromCallable(() -> {
            List<CashBalance> list = new ArrayList<>();

            for (CurrencyCourse courses : rcsl) { //получаем остаток наличных в кассе по каждой переданной валюте
                Amount amount = softwareCashbox.getCashIn(courses.getName());
                list.add(new CashBalance(courses.getName(), amount.getValue()));
            }
            return list;
        }, true, true);
    }

    // Closes the token first and then passes the outcome through the found-device check; the flags
    // and stored token are not reset here.
    @Override
    public Result<Boolean, State> close() {
        boolean closed;
        try {
            softwareCashbox.close();

            closed = true;
        } catch (IOException e) {
            e.printStackTrace();
            closed = false;
        } catch (TokenException e) {
            e.printStackTrace();
            closed = false;
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
            closed = false;
        }

        final boolean finalClosed = closed;
        return executeFromCallable(() -> finalClosed, true, false);
    }

    // Unlike authCashbox, a failed device check is also reported as AUTH_ERROR, replacing its own
    // state; a failed PIN change clears the authorized flag.
    @Override
    public Result<Boolean, State> changePin(String pinCode) {
        boolean login;
        try {
            softwareCashbox.changePinCode(pinCode);
            login = true;
        } catch (IOException e) {
            e.printStackTrace();
            login = false;
        } catch (TokenException e) {
            e.printStackTrace();
            login = false;
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
            login = false;
        }

        final boolean finalLogin = login;
        Result<Boolean, State> result = executeFromCallable(() -> finalLogin, true, false);
        if (!result.isError()) {
            isAuthDevice = result.getOperationValue();
            if (!result.getOperationValue()) {
                result = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        } else {
            result = ResultHelper.createErrorResult(State.AUTH_ERROR);
        }

        return result;
    }

    @Override
    public void sendDoc(Context context) {
        this.context = context;
        sendDocuments();
    }

    // Stores the new context and runs a Callable that always yields true with both checks, so the
    // result tells whether a found and authorized device is present.
    @Override
    public Result<Boolean, State> submitTicket(Context context) {
        this.context = context;
        Result<Boolean, State> result = executeFromCallable(() -> true, true, true);
        if (!result.isError() && !result.getOperationValue()) {
            return ResultHelper.rejectTokenErrorResult();
        }

        return result;
    }

    @Override
    public Result<Long, State> getNextChequeNumber() {
        // Uses the same token call the cheque builders make before each registration.
        return executeFromCallable(() -> softwareCashbox.getNextChequeNumber(), true, true);
    }

    // The timestamp is the time of this call, formatted by DateFormatter, not a value read from
    // the report.
    @Override
    public Result<ChequeDocument, State> getXReport() {
        return executeFromCallable(() -> {
            XReport xReport = softwareCashbox.getXReport();
            AvXReport avXReport = new AvXReport(xReport);
            avXReport.setCreationReportTimestamp(DateFormatter.formatDate(new Date()));
            return avXReport;
        }, true, true);
    }

    // One Date is sent to the token and formatted into the Z-report, so the recorded close time
    // matches what the token received.
    @Override
    public Result<ChequeDocument, State> closeShift() {
        return executeFromCallable(() -> {
            Date currentDate = new Date();
            ZReport zReport = softwareCashbox.closeShift(currentDate);

            AvZReport avZReport = new AvZReport(zReport);
            avZReport.setCloseShiftTimestamp(DateFormatter.formatDate(currentDate));
            return avZReport;
        }, true, true);
    }

    @Override
    public Result<Boolean, State> isShiftOpened() {
        return executeFromCallable(this::fetchShiftOpened, true, true);
    }

    // Parses each document with Parser in the given mode, keeping token order; the list is sized
    // with two spare slots.
    private List<ChequeDocument> parseIFiscalDocument(List<FiscalDocument> list, String mode) {
        List<ChequeDocument> result = new ArrayList<>(list.size() + 2);
        for (FiscalDocument fd : list) {
            final ChequeDocument parsedDocument = Parser.parseDocument(fd, mode);
            result.add(parsedDocument);
        }
        return result;
    }

    // Copies the token's Iterable into a list in iteration order.
    private List<FiscalDocument> convertIterableToList(Iterable<FiscalDocument> iterableFiscalDocuments) {
        List<FiscalDocument> converted = new ArrayList<>();
        for (FiscalDocument f : iterableFiscalDocuments) {
            converted.add(f);
        }

        return converted;
    }

    private Result<List<FiscalDocument>, State> getListIFiscalDocument(int amountDocument) {
        return executeFromCallable(() -> convertIterableToList(softwareCashbox.getFiscalDocuments(amountDocument)), true, true);
    }

    // Each call builds, subscribes and starts a new revocation service from the factory made in
    // the constructor; its events reach processRevocationServiceEvent, which updates the static
    // flag.
    @SuppressLint("LogNotTimber")
    @Override
    public void getSOS() {
        RevocationSubscriber revocationSubscriber = event -> {
            processRevocationServiceEvent(event);
        };

        final RevocationService revocationService = fiscalClientFactory.createRevocationService();
        Timber.d("Сервис контроля СОС создан");
        revocationService.subscribe(revocationSubscriber);
        revocationService.start();
        Timber.d("Сервис контроля СОС запущен");
        return;
    }

    @Override
    public Result<Integer, State> getAmountFiscalDocuments() {
        return executeFromCallable(() -> softwareCashbox.getDocumentsCount(), true, true);
    }

    // On error the list is null and the error flag and state are copied from the fetch result; on
    // success each document is parsed in the requested mode.
    @Override
    public Result<List<ChequeDocument>, State> getFiscalDocumentList(int amountDocument, String mode) {

        Result<List<FiscalDocument>, State> result = getListIFiscalDocument(amountDocument);
        List<ChequeDocument> fiscalDocumentList = null;
        if (!result.isError()) {
            fiscalDocumentList = parseIFiscalDocument(result.getOperationValue(), mode);
        }
        return new ResultImpl<>(result.isError(), fiscalDocumentList, result.getState());
    }

    // Converts each course into a token currency rate, opens the shift with the UNP and device ID
    // cached by findDevice and the current time, then returns the number of an X-report read right
    // after opening.
    @Override
    public Result<Long, State> openShift(List<CurrencyCourse> rcsl) {
        return executeFromCallable(() -> {

            List<TokenCurrencyRate> list = new ArrayList();
            for (CurrencyCourse currencyCourse : rcsl) {
                list.add(new TokenCurrencyRate(
                        currencyCourse.getName(),
                        currencyCourse.getValue(),
                        currencyCourse.getScale(),
                        currencyCourse.getUnits()));
            }
            Date openDate = new Date();
            softwareCashbox.openShift(unp, device_id, openDate, list);
            return softwareCashbox.getXReport().getNumber();
        }, true, true);
    }

    // Logs out on the token, then passes the outcome through the found-device check; the
    // authorized flag is not cleared here.
    @Override
    public Result<Boolean, State> logOut() {
        boolean logOut;
        try {
            softwareCashbox.logOut();
            logOut = true;
        } catch (IOException e) {
            e.printStackTrace();
            logOut = false;
        } catch (TokenException e) {
            e.printStackTrace();
            logOut = false;
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
            logOut = false;
        }

        final boolean finalLogOut = logOut;
        return executeFromCallable(() -> finalLogOut, true, false);
    }

    // Captures the token when the Single is built and counts when it is subscribed, outside
    // executeFromCallable, so neither device check nor onErrorHandle applies; RxJava's just
    // rejects null, so this needs a prior successful findDevice.
    @Override
    public Single<Integer> getCountDocument() {
        return Single.just(softwareCashbox)
                .map(FiscalSoftwareToken::getDocumentsCount);
    }

    // Registers a sales correction of zero without the device checks; IO, token and unplug errors
    // are only printed, and no result reaches the caller.
    @Override
    public void correct() {
        try {
            softwareCashbox.registerSalesCorrection(BigDecimal.ZERO); //коррекция продаж на сумму 0
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        }
    }
}
