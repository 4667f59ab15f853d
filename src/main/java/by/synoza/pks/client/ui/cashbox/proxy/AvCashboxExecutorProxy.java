/*
 * Runs cash-register operations against a USB fiscal token behind the CashBoxExecutor interface.
 * findDevice builds the token manager on first use, opens the first listed token, closes stale
 * sessions and caches its info, UNP and device id. Most later calls wrap their token work in a
 * Callable and pass it to executeFromCallable, along with the current found and authenticated
 * flags; a plugged-cashbox error from that path resets the connection state through clear().
 * Cheque documents are dispatched by type to builders that take the next cheque number, build a
 * header and body, register them, then write the id, number and timestamp back. A revocation-list
 * service and a document-submitting runnable report progress through the log and package-suffixed
 * broadcasts.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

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
import by.synoza.pks.avestcashbox.cashbox.AvCashboxInfo;
import by.synoza.pks.avestcashbox.cashbox.TokenExecutionHealer;
import by.synoza.pks.avestcashbox.cashbox.TokenWithLockProxy;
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
 * One instance holds at most one opened token at a time; softwareCashbox, tokenManager, both
 * flags, unp and device_id belong together and are reset together by clear().
 */
public class AvCashboxExecutorProxy implements CashBoxExecutor{
    // Менеджер токенов устройства.
    private FiscalTokenManager tokenManager;
    //объект для работы с кассой
    private FiscalSoftwareToken softwareCashbox;
    /**
     * Server client used by the submitter runnable to send each fiscal document and get back a
     * ticket.
     */
    private FiscalClient client;
    /**
     * Built once in the constructor from the configuration string; getSOS asks it for a new
     * revocation service on each call.
     */
    private FiscalClientFactory fiscalClientFactory;

    /**
     * Info from the last findDevice whose info lookup succeeded; getCashboxInfo() returns it
     * without touching the token.
     */
    private CashboxInfo info;

    //флаг определения наличия подключаемого устройства (токена)
    private boolean isFindDevice;

    //флаг осуществления аутентификации на устройстве
    private boolean isAuthDevice;

    /**
     * Set to false by the submitter runnable on each path that stops sending.
     */
    private boolean sendDocumentState = false;
    /**
     * Static, so every instance shares one cached pool whose threads are created on demand and
     * reused when idle.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Replaced by sendDoc and submitTicket, so later broadcasts and preference access use the most
     * recently passed context.
     */
    private Context context;

    /**
     * Parsed from the cashbox info in findDevice, set to -1 by clear(), and passed to openShift
     * together with device_id.
     */
    private long unp;
    private long device_id;

    /**
     * Both the USB manager and the permission intent are handed to the token manager factory the
     * first time a manager is needed.
     */
    private UsbManager usbManager;
    private PendingIntent permissionIntent;
    /**
     * Static, so the latest revocation-list download outcome is shared by all instances: true
     * after a success, false after an error, and untouched by a start event.
     */
    private static boolean checkSOSStateUpdate;

    /**
     * Only prepares the server-side factory; no USB work happens here, so the token stays unfound
     * and unauthenticated until findDevice and a PIN call.
     */
    public AvCashboxExecutorProxy(UsbManager usbManager, PendingIntent permissionIntent, Context context) {
        this.context = context;
        this.usbManager = usbManager;
        this.permissionIntent = permissionIntent;

        isFindDevice = false;
        isAuthDevice = false;

        // The string from prepareConfig is the whole client configuration handed to
        // FiscalClientConfig.
        String cfg = prepareConfig();
        FiscalClientConfig cfgClient = new FiscalClientConfig(cfg);

        fiscalClientFactory = new DefaultFiscalClientFactory(context, cfgClient);
    }


    /**
     * True when the cash held in the withdrawal's currency is at least its total. For example,
     * 100.00 held against a withdrawal of 150.00 gives a negative compareTo and false. compareTo
     * ignores scale, so 150.0 and 150.00 count as equal.
     */
    private static boolean checkRestCashbox(AvWithdraw withdraw, FiscalSoftwareToken softwareCashbox) throws TokenException, IOException, UnpluggedTokenException {
        return softwareCashbox.getCashIn(withdraw.getCurrency()).getValue().compareTo(withdraw.getTotalSum()) >= 0;
    }

    /**
     * Same test as checkRestCashbox, applied to a sale: the cash held in the sale's currency must
     * be at least the sale total.
     */
    private static boolean checkRestCashboxSale(AvSale sale, FiscalSoftwareToken softwareCashbox) throws TokenException, IOException, UnpluggedTokenException {
        return softwareCashbox.getCashIn(sale.getCurrency()).getValue().compareTo(sale.getTotalSum()) >= 0;
    }
    /**
     * Drops the token and manager references so the next findDevice creates a fresh manager and
     * reopens the device; the ids go to -1 until findDevice parses them again.
     */
    private void clear(){
        isFindDevice = false;
        isAuthDevice = false;
        softwareCashbox = null;
        tokenManager = null;
        unp = -1;
        device_id = -1;
    }

    /**
     * Reads the session id of the token just opened through a chain of private fields (token, then
     * sender, then sid). It then sends a session-close packet for each id saved by earlier calls,
     * and replaces the saved list with the current id. Synchronized so two opens cannot interleave
     * the read, clear and save of the stored list.
     */
    private synchronized void clearSession(FiscalSoftwareToken token) {
        Timber.d("===clearSession=====");
        PreferenceManagerPeltelin preferenceManagerPeltelin = new PreferenceManagerPeltelin(context);

        try {
            // getDeclaredField looks only at the exact runtime class, so the field must be
            // declared on the wrapper's own class, not inherited.
            Field fieldToken = token.getClass().getDeclaredField("token");
            fieldToken.setAccessible(true);
            HidFiscalToken fiscalToken = (HidFiscalToken) fieldToken.get(token);

            Field fieldSender = fiscalToken.getClass().getDeclaredField("sender");
            fieldSender.setAccessible(true);

            IPacketSender sender = (IPacketSender) fieldSender.get(fiscalToken);

            Field fieldSid = sender.getClass().getDeclaredField("sid");
            fieldSid.setAccessible(true);

            // Id of the session just opened; it is saved at the end so that a later open can close
            // it.
            byte[] sid = (byte[]) fieldSid.get(sender);
            // Base64.DEFAULT is the same flag used by decode below, so a stored id decodes back to
            // the same bytes.
            String sidStr = android.util.Base64.encodeToString(sid, android.util.Base64.DEFAULT);

            //метод для закрытия сессии
            Method methodExecute = null;
            // The first declared method named execute is taken; getDeclaredMethods returns no
            // particular order, so with overloads the match is not fixed.
            Method[] methods = sender.getClass().getDeclaredMethods();

            for (Method method: methods) {
                if (method.getName().equals("execute")) {
                    methodExecute = method;
                    break;
                }
            }

            // Without the send method no old session can be closed, so this aborts into the outer
            // catch before the stored list is changed.
            if (methodExecute == null) {
                throw new IllegalStateException("Can't be null");
            }

            // One packet object serves every stored id; only the session-id argument differs per
            // call.
            TokenPacket tokenPacket = new TokenPacket.Builder()
                                                    .setCommand(53)
                                                    .build();

            // Ids saved by previous openings, Base64-encoded with the DEFAULT flag.
            List<String> listSID = preferenceManagerPeltelin.getListSession();

            Timber.d("===listSID.size=====" + listSID.size());

            if (!listSID.isEmpty()) {
                // Each stored id is decoded and sent on its own, so the number of close attempts
                // equals the number of saved ids.
                for (int i = 0; i < listSID.size(); i++) {
                    byte[] bytebuf = android.util.Base64.decode(listSID.get(i), android.util.Base64.DEFAULT);
                    methodExecute.setAccessible(true);

                    // Failures are caught per id: a session that is already gone or rejected is
                    // logged and the loop moves on to the next id.
                    try {
                        methodExecute.invoke(sender, bytebuf, tokenPacket);
                        Timber.d("===закрыл сессию=====");
                    } catch (Exception e) {
                        Timber.d("===не мог закрыть сессию=====");
                    }
                }
            }

            // Runs whether or not each close worked, so ids that failed to close are dropped as
            // well. Afterwards only the current session is saved, for the next open to close.
            preferenceManagerPeltelin.clearListSession();
            preferenceManagerPeltelin.saveSession(sidStr);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Copies the Iterable into a new ArrayList in iteration order; an empty iterable gives an
     * empty list.
     */
    private List<FiscalDocument> convertIterableToList(Iterable<FiscalDocument> iterable) {
        List<FiscalDocument> list = new ArrayList<>();
        for (FiscalDocument document: iterable) {
            list.add(document);
        }
        return list;
    }

    /**
     * The current isFindDevice and isAuthDevice values are captured when the proxy is built. The
     * two booleans are passed to setCheckFindDevice and setCheckAuthDevice, and the returned
     * Result goes through onErrorHandle. A flag changed after this call does not affect this
     * operation.
     */
    private <T>Result<T, State> executeFromCallable(Callable<T> callable, boolean isChangeFindDevice, boolean isChangeAuthDevice){
        CashBoxOperationProxy<T> operation = new CashBoxOperationProxy<>(callable, isFindDevice, isAuthDevice);
        return onErrorHandle(operation.setCheckFindDevice(isChangeFindDevice)
                                    .setCheckAuthDevice(isChangeAuthDevice)
                                    .execute());
    }

    /**
     * Builds the info from the first device in the manager's list; it checks only the found-device
     * flag, because it runs before any PIN login.
     */
    private Result<CashboxInfo, State> getCashboxInfo(FiscalSoftwareToken softwareCashbox, FiscalTokenManager tokenManager, Context context) {
        return executeFromCallable(() -> {
            Iterator<TokenDeviceInfo> iterator = tokenManager.getDeviceInfoList().iterator();
            return new AvCashboxInfo(softwareCashbox, iterator.next(), context);
        }, true, false);
    }

    /**
     * Creates the manager once and then reuses it; clear() nulls it, so the next call after a
     * plugged-cashbox error builds a new one.
     */
    private FiscalTokenManager getFiscalTokenManagerInstance(){
        if (tokenManager == null) {
            DefaultFiscalTokenManagerFactory factory = new DefaultFiscalTokenManagerFactory(usbManager,
                                                                permissionIntent);
            tokenManager = factory.create();
        }
        return tokenManager;
    }

    /**
     * Reads up to count documents from the token and copies them into a list; it checks both
     * flags, so it needs a found and authenticated device.
     */
    private Result<List<FiscalDocument>, State> getListIFiscalDocument(int count) {

        return executeFromCallable(() -> {
            Iterable<FiscalDocument> fiscalDocuments = softwareCashbox.getFiscalDocuments(count);
            return convertIterableToList(fiscalDocuments);
        }, true, true);
    }

    /**
     * Returns a loop that sends stored fiscal documents to the server one at a time. Each accepted
     * ticket is confirmed to the token before the next document is read. Every stop sends a
     * broadcast whose action is a fixed word followed by the package name, so receivers must
     * register that exact suffixed action.
     */
    private Runnable getSubmitter(){
        return () -> {
            try {
                while (!Thread.interrupted()) {
                    // Only one document is asked for per pass; it is removed from the token when
                    // its ticket is accepted, so the next pass reads the following one.
                    final List<FiscalDocument> documents = softwareCashbox.getFiscalDocuments(1);

                    // An empty read means nothing is left to send. The loop clears the send state,
                    // marks its thread interrupted, broadcasts EMPTY_DOCUMENTS and ends.
                    if (documents.isEmpty()){
                        sendDocumentState = false;
                        Thread.currentThread().interrupt();
                        context.sendBroadcast(new Intent("EMPTY_DOCUMENTS" + context.getPackageName()));
                        break;
                    }

                    for (FiscalDocument document: documents) {
                        FiscalDocumentTicket ticket;
                        try {
                            Timber.d( "[DocumentsSubmitter] Получен фискальный документ с устройства: " + document.getId() + ", размер документа " + document.getContent().length + " байт");

                            // A network or server failure here stops the whole run and broadcasts
                            // SEND_DOCUMENT_ERROR; the document stays on the token for a later
                            // attempt.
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

                        // An accepted ticket is handed back to the token; only a true return from
                        // acceptTicket counts as success and lets the loop read the next document.
                        if (ticket.isAccepted()) {
                            boolean deleted = softwareCashbox.acceptTicket(ticket);
                            if (deleted) {
                                Intent intent = new Intent("SEND_DOCUMENT_SUCCESS" + context.getPackageName());
                                context.sendBroadcast(intent);
                                Timber.d( "[DocumentsSubmitter] Квитанция сервера успешно принята устройством");
                            } else {
                                sendDocumentState = false;
                                context.sendBroadcast(new Intent("SEND_DOCUMENT_ERROR" + context.getPackageName()));
                                Timber.e("[DocumentsSubmitter] Квитанция сервера не принята устройством, отправка документов на сервер прекращена");
                                Thread.currentThread().interrupt();
                                return;
                            }
                        } else {
                            sendDocumentState = false;
                            context.sendBroadcast(new Intent("SEND_DOCUMENT_ERROR" + context.getPackageName()));
                            Timber.e( "[DocumentsSubmitter] Документ был отвергнут сервером: " + ticket.getErrorMessage() + " [" + ticket.getErrorCode() + "]");
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            } catch (UnpluggedTokenException e) {
                Thread.currentThread().interrupt();
                Timber.e("[DocumentsSubmitter] Токен извлечен.");
                sendDocumentState = false;
            }catch (Exception e){
                Thread.currentThread().interrupt();
                Timber.e("[DocumentsSubmitter] ошибка: %s", e.getMessage());
                sendDocumentState = false;
                e.printStackTrace();
            }
        };
    }

    /**
     * The cheque number is read first and passed to registerCheque, so that recovery after an I/O
     * failure can tell whether the token used it. The same document object is returned with its
     * id, number and timestamp filled in.
     */
    private ChequeDocument registerDeposit(final AvDeposit document) throws Exception {
        final long depositNumber = softwareCashbox.getNextChequeNumber();

        // The header time and the timestamp written back to the document are one Date object, so
        // both show the same moment.
        final Date depositTimestamp = new Date();
        final Cheque.Header header = new Cheque.Header(
                document.getCashierId(),
                depositNumber,
                depositTimestamp,
                document.getCurrency());

        final Deposit deposit = softwareCashbox.createDeposit(header);
        deposit.setTotals(new Deposit.Totals(
                document.getTotalSum()));

        final String depositId = registerCheque(deposit, depositNumber);

        document.setDocumentId(depositId);
        document.setDocumentNumber(depositNumber);
        document.setTimestamp(DateFormatter.formatDate(depositTimestamp));

        return document;
    }

    /**
     * Builds a money-back cheque with one item (type, id, quantity) and three totals in the order
     * sum, cashless, cash, then registers it like the other cheque types.
     */
    private ChequeDocument registerMoneyBack(final AvMoneyBack document) throws Exception {
        final long depositNumber = softwareCashbox.getNextChequeNumber();

        final Date depositTimestamp = new Date();
        final Cheque.Header header = new Cheque.Header(
                document.getCashierId(),
                depositNumber,
                depositTimestamp,
                document.getCurrency());

        final MoneyBack deposit = softwareCashbox.createMoneyBack(header);
        deposit.setItem(new MoneyBack.Item(
                new Sale.ItemInfo(
                        document.getType(),
                        document.getId(),
                        document.getQuantity())
        ));
        deposit.setTotals(new MoneyBack.Totals(
                document.getSum(),
                document.getCashlessSum(),
                document.getCashSum()));

        final String depositId = registerCheque(deposit, depositNumber);

        document.setDocumentId(depositId);
        document.setDocumentNumber(depositNumber);
        document.setTimestamp(DateFormatter.formatDate(depositTimestamp));

        return document;
    }

    /**
     * A rollback names the cheque being rolled back and carries four totals in Sale.Totals order:
     * total, cashless, cash, other.
     */
    private ChequeDocument registerRollback(final AvRollback document) throws Exception {

        final Date rollbackTimestamp = new Date();
        final long rollbackNumber = softwareCashbox.getNextChequeNumber();
        final Cheque.Header header = new Cheque.Header(
                document.getCashierId(),
                rollbackNumber,
                rollbackTimestamp,
                document.getCurrency());
        final Rollback rollback = softwareCashbox.createRollback(header);
        rollback.setItem(new Rollback.Item(document.getRollbackingCheque()));
        rollback.setTotals(new Sale.Totals(
                document.getTotalSum(),
                document.getCashlessSum(),
                document.getCashSum(),
                document.getOtherSum()));

        final String depositId = registerCheque(rollback, rollbackNumber);

        document.setDocumentId(depositId);
        document.setDocumentNumber(rollbackNumber);
        document.setTimestamp(DateFormatter.formatDate(rollbackTimestamp));

        return document;
    }

    /**
     * Each document item becomes one Sale.Item in list order, followed by the subtotal with its
     * discount and the four-part totals.
     */
    private ChequeDocument registerSale(final AvSale document) throws Exception {
        final long receiptNumber = softwareCashbox.getNextChequeNumber();

        final Date receiptTimestamp = new Date();
        final Cheque.Header header = new Cheque.Header(document.getCashierId(), receiptNumber, receiptTimestamp, document.getCurrency());

        final Sale sale = softwareCashbox.createSale(header);

        for (AvSale.Item item : document.getItems()) {
            // The item sum is converted through its toString form, so the digits that form prints
            // are the exact decimal that is registered.
            sale.addItem(new Sale.Item(new Sale.ItemInfo(item.typeId,
                    item.productId,
                    item.quantity),
                    new BigDecimal(item.sum.toString()),
                    item.discount));
        }

        sale.setSubTotals(new Sale.SubTotals(document.getSubSum(), document.getSubDiscount()));
        sale.setTotals(new Sale.Totals(document.getTotalSum(),
                document.getTotalCashlessSum(),
                document.getTotalCashSum(),
                document.getTotalOtherSum()));

        final String saleId = registerCheque(sale, receiptNumber);

        document.setDocumentId(saleId);
        document.setDocumentNumber(receiptNumber);
        document.setTimestamp(DateFormatter.formatDate(receiptTimestamp));

        return document;
    }

    /**
     * The cash on hand in the document currency is checked before a cheque number is taken. A
     * failing check throws CashboxException with INVALID_CASHBOX_REST, and the token state is left
     * unchanged.
     */
    private ChequeDocument registerWithdraw(final AvWithdraw document) throws Exception {
        if (!checkRestCashbox(document, softwareCashbox)) {
            throw new CashboxException(State.INVALID_CASHBOX_REST);
        }

        final long withdrawNumber = softwareCashbox.getNextChequeNumber();

        final Date withdrawTimestamp = new Date();
        final Cheque.Header header = new Cheque.Header(document.getCashierId(),
                withdrawNumber,
                withdrawTimestamp,
                document.getCurrency());
        final Withdraw withdraw = softwareCashbox.createWithdraw(header);
        withdraw.setTotals(new Withdraw.Totals(document.getTotalSum()));
        final String withdrawId = registerCheque(withdraw, withdrawNumber);

        // This document type sets its id through setDocumentID, unlike the setDocumentId used by
        // the other builders.
        document.setDocumentID(withdrawId);
        document.setDocumentNumber(withdrawNumber);
        document.setTimestamp(DateFormatter.formatDate(withdrawTimestamp));

        return document;
    }

    /**
     * Only PLUGGED_CASHBOX_ERROR resets the connection; every other error and every success passes
     * through unchanged.
     */
    private <T> Result<T, State> onErrorHandle(Result<T, State> operation){
        if (operation.isError()) {
            if (operation.getState() == State.PLUGGED_CASHBOX_ERROR){
                clear();
            }
        }
        return operation;
    }

    /**
     * Opens the first device the manager lists, wraps it in TokenWithLockProxy and closes stale
     * sessions with clearSession before handing it back. Both flag checks are off because this
     * runs before the device is found.
     */
    private Result<FiscalSoftwareToken, State> openToken(FiscalTokenManager tm){

        // With no listed device the callable returns null. A successful Result with a null value
        // is then replaced by a plugged-cashbox error, so callers never get a null token on
        // success.
        Result<FiscalSoftwareToken, State> result = executeFromCallable(() ->{
            TokenWithLockProxy cashbox = null;
            Iterator<TokenDeviceInfo> iterator = tm.getDeviceInfoList().iterator();
            if (iterator.hasNext()) {
                TokenDeviceInfo next = iterator.next();
                cashbox = new TokenWithLockProxy(tm.openFiscalToken(next));
                clearSession(cashbox);
            }
            return cashbox;
        }, false, false);
        // устройство не найдено
        return !result.isError() && result.getOperationValue() == null ? ResultHelper.pluggedCashboxError() : result;
    }

    /**
     * Parses each document in order with the same token string; the result list has exactly one
     * entry per input document.
     */
    private List<ChequeDocument> parseIFiscalDocument(List<FiscalDocument> documents, String token) {
        List<ChequeDocument> chequeDocuments = new ArrayList<>(documents.size() + 2);
        for (FiscalDocument fiscalDocument : documents) {
            ChequeDocument chequeDocument = Parser.parseDocument(fiscalDocument, token);
            chequeDocuments.add(chequeDocument);
        }
        return chequeDocuments;
    }

    /**
     * Maps the three revocation events to a log line; success and error also record the outcome in
     * the shared static flag. Any other event type leaves the message null, and "null" is logged.
     */
    @SuppressLint("LogNotTimber")
    private void processRevocationServiceEvent(RevocationEvent event) {
        String msg = null;

        if (event instanceof StartDownloadCrlEvent) {
            StartDownloadCrlEvent tEvent = (StartDownloadCrlEvent) event;
            msg = "Запуск обновления СОС " + tEvent.getLabel();

        } else if (event instanceof DownloadCrlSuccededEvent) {
            DownloadCrlSuccededEvent tEvent = (DownloadCrlSuccededEvent)event;
            msg = "СОС обновлен: " + tEvent.getLabel();
            checkSOSStateUpdate = true;

        } else if (event instanceof DownloadCrlErrorEvent) {
            DownloadCrlErrorEvent tEvent = (DownloadCrlErrorEvent) event;
            String label = tEvent.getLabel();
            Exception exception = tEvent.getException();
            msg = "Ошибка обновления СОС " + label;
            checkSOSStateUpdate = false;

            // The exception message is appended only when both the exception and its message are
            // present.
            if (exception != null && exception.getMessage() != null) {
                msg += ": " + exception.getMessage();
            }
        }

        Timber.d("===========[SEND]==========" + msg);
    }

    /**
     * On an I/O failure, the next cheque number decides what happens. If it still equals docID,
     * the token did not use the number and the exception is rethrown. If the number has moved on,
     * TokenExecutionHealer is asked for the id. Example: docID 15 with next number 15 rethrows;
     * with next number 16 it heals.
     */
    private String registerCheque(Cheque cheque, long docID) throws TokenException, UnpluggedTokenException, IOException {
        String documentId;
        try {
            documentId = softwareCashbox.registerCheque(cheque);

        } catch (IOException e) {
            if (softwareCashbox.getNextChequeNumber() == docID) {
                throw e;
            }
            documentId = TokenExecutionHealer.INSTANCE.tryHeal(docID, softwareCashbox);
        }
        return documentId;
    }

    /**
     * Each sendAndSave method runs its builder through executeFromCallable with both checks on; an
     * exception from the builder is returned as an error Result.
     */
    private Result<ChequeDocument, State> sendAndSaveDeposit(AvDeposit document) {
        return executeFromCallable(() -> registerDeposit(document),
                                                                    true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveMoneyBack(AvMoneyBack document) {
        return executeFromCallable(() -> registerMoneyBack(document),
                                                                        true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveRollback(AvRollback document) {
        return executeFromCallable(() -> registerRollback(document),
                                                                        true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveSale(AvSale document) {
        return executeFromCallable(() -> registerSale(document),
                                                                true, true);
    }

    private Result<ChequeDocument, State> sendAndSaveWithdraw(AvWithdraw document) {
        return executeFromCallable(() -> registerWithdraw(document),
                                                            true, true);
    }

    /**
     * The PIN is sent directly, and every listed exception is printed and turned into a false
     * flag. The flag then goes through the proxy with the found-device check. A successful Result
     * sets isAuthDevice to the flag, and false becomes AUTH_ERROR.
     */
    @Override
    public Result<Boolean, State> authCashbox(String pin){
        boolean authSuccess = false;

        try {
            // With no opened token nothing is sent and the flag stays false.
            if (softwareCashbox != null) {
                softwareCashbox.pinCodeAuth(pin);
                authSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        } catch (TokenAuthorizationException e) {
            e.printStackTrace();
        }

        final boolean flag = authSuccess;
        Result<Boolean, State> operation = executeFromCallable(() -> flag, true, false);

        if (!operation.isError()){
            isAuthDevice = operation.getOperationValue();
            if (!operation.getOperationValue()) {
                operation = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        }

        return operation;
    }

    /**
     * Same flow as authCashbox, but with the PUK code. A successful PUK login also sets
     * isAuthDevice.
     */
    @Override
    public Result<Boolean, State> authPuk(String puk) {
        boolean authSuccess = false;
        try {
            softwareCashbox.pukCodeAuth(puk);
            authSuccess = true;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        } catch (TokenAuthorizationException e) {
            e.printStackTrace();
        }

        final boolean flag = authSuccess;
        Result<Boolean, State> operationResult = executeFromCallable(() -> flag, true, false);

        if (!operationResult.isError()){
            isAuthDevice = operationResult.getOperationValue();
            if (!operationResult.getOperationValue()) {
                operationResult = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        }
        return operationResult;
    }

    /**
     * Unlike the login calls, any error Result from the proxy is also turned into AUTH_ERROR. A
     * successful change leaves isAuthDevice true.
     */
    @Override
    public Result<Boolean, State> changePin(String pin) {
        boolean authSuccess = false;
        try {
            softwareCashbox.changePinCode(pin);
            authSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        }
        final boolean flag = authSuccess;
        Result<Boolean, State> operation = executeFromCallable(() -> flag, true, false);
        if (!operation.isError()){
            isAuthDevice = operation.getOperationValue();
            if (!operation.getOperationValue()) {
                operation = ResultHelper.createErrorResult(State.AUTH_ERROR);
            }
        }else{
            operation = ResultHelper.createErrorResult(State.AUTH_ERROR);
        }
        return operation;
    }

    /**
     * Empties the saved session-id list without sending close packets, so clearSession will not
     * try to close those sessions.
     */
    @Override
    public void clearListSession() {
        PreferenceManagerPeltelin preferenceManagerPeltelin = new PreferenceManagerPeltelin(context);
        preferenceManagerPeltelin.clearListSession();
    }

    /**
     * A failed close is printed and returned as a successful Result holding false, unless the
     * proxy's found-device check produces an error first.
     */
    @Override
    public Result<Boolean, State> close() {
        boolean close = false;
        try {
            softwareCashbox.close();
            close = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        }
        final boolean flag = close;
        return executeFromCallable(() -> flag, true, false);
    }

    /**
     * One Date is passed to the token and also stored on the Z report as its formatted timestamp.
     */
    @Override
    public Result<ChequeDocument, State> closeShift() {
        return executeFromCallable(() -> {
            Date closeShiftTimestamp = new Date();
            ZReport zReport = softwareCashbox.closeShift(closeShiftTimestamp);
            AvZReport avZReport = new AvZReport(zReport);
            avZReport.setCloseShiftTimestamp(DateFormatter.formatDate(closeShiftTimestamp));
            return avZReport;
        }, true, true);
    }

    /**
     * Registers a sales correction of zero. Failures are only printed, and no result reaches the
     * caller.
     */
    @Override
    public void correct(){
        try {
            softwareCashbox.registerSalesCorrection(new BigDecimal(0));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. The manager is made or reused, the token opened, and isFindDevice set
     * before getCashboxInfo. That method captures the flag when it builds its proxy, so setting it
     * later would make the info lookup fail its found-device check.
     */
    @Override
    public Result<CashboxInfo, State> findDevice() {
        tokenManager = getFiscalTokenManagerInstance();
        Result<FiscalSoftwareToken, State> tokenState = openToken(tokenManager);

        if (!tokenState.isError()) {
            // The token from openToken is already a TokenWithLockProxy; it is wrapped once more
            // here.
            softwareCashbox = new TokenWithLockProxy(tokenState.getOperationValue());
            isFindDevice = true;
            Result<CashboxInfo, State> cashboxInfoState = getCashboxInfo(softwareCashbox, tokenManager, context);
            if (!cashboxInfoState.isError()) {
                info = cashboxInfoState.getOperationValue();
                if (info != null) {
                    // Long.parseLong throws on non-numeric text, and that exception leaves
                    // findDevice uncaught. unp and device_id keep their earlier values when info
                    // is null or the lookup fails.
                    unp = Long.parseLong(info.getUnpOrganisation());
                    device_id = Long.parseLong(info.getDeviceID());
                }
            }
            return cashboxInfoState;
        }
        return ResultHelper.convertErrorResult(tokenState);
    }

    /**
     * Both checks apply, so the count is read only from a found, authenticated token.
     */
    @Override
    public Result<Integer, State> getAmountFiscalDocuments() {
        return executeFromCallable(() ->
                softwareCashbox.getDocumentsCount(), true, true);
    }

    /**
     * Returns one balance per course, in the courses' order, using each course name as the
     * currency code. A failure on any currency aborts the whole list.
     */
    @Override
    public Result<List<CashBalance>, State> getCashBalance(List<CurrencyCourse> courses) {
        return executeFromCallable(()->{
            List<CashBalance> list = new ArrayList<>();
            for (CurrencyCourse currencyCourse: courses) {
                Amount amount = softwareCashbox.getCashIn(currencyCourse.getName());
                list.add(new CashBalance(currencyCourse.getName(), amount.getValue()));
            }

            return list;
        }, true, true);
    }

    /**
     * Single.just holds the token reference taken now, and getDocumentsCount runs when the Single
     * is subscribed. No flag checks or onErrorHandle apply; a thrown exception reaches the
     * subscriber as an error.
     */
    @Override
    public Single<Integer> getCountDocument() {
        return Single.just(softwareCashbox).map(FiscalSoftwareToken::getDocumentsCount);
    }

    /**
     * uniqueTime is passed to the parser as its token string. On error the list is null and the
     * error flag and state are copied from the read.
     */
    @Override
    public Result<List<ChequeDocument>, State> getFiscalDocumentList(int count, String uniqueTime) {
        Result<List<FiscalDocument>, State> state = getListIFiscalDocument(count);
        List<ChequeDocument> list = null;
        if (!state.isError()) {
            list = parseIFiscalDocument(state.getOperationValue(), uniqueTime);
        }
        return new ResultImpl<>(state.isError(), list, state.getState());
    }

    @Override
    public Result<Long, State> getNextChequeNumber() {
        return executeFromCallable(() ->
                softwareCashbox.getNextChequeNumber(), true, true);
    }

    /**
     * Each call creates, subscribes and starts a new revocation service, so repeated calls each
     * run their own service, and each reports through processRevocationServiceEvent.
     */
    @Override
    @SuppressLint("LogNotTimber")
    public void getSOS() {
        RevocationSubscriber subscriber = event -> processRevocationServiceEvent(event);
        RevocationService revocationService = fiscalClientFactory.createRevocationService();

        Timber.d("Сервис контроля СОС создан");
        revocationService.subscribe(subscriber);
        revocationService.start();
        Timber.d("Сервис контроля СОС запущен");
    }

    /**
     * The creation timestamp is the time the report is wrapped here, formatted with DateFormatter,
     * not a time taken from the token.
     */
    @Override
    public Result<ChequeDocument, State> getXReport() {
        return executeFromCallable(() -> {
            XReport report = softwareCashbox.getXReport();
            AvXReport xReport = new AvXReport(report);
            xReport.setCreationReportTimestamp(DateFormatter.formatDate(new Date()));
            return xReport;
        }, true, true);
    }

    //проверка что баланс в кассе не максимальный
    @Override
    public boolean isBalanceNotMax(List<CurrencyCourse> currencyCourses, String sumPayDocument){
        // If the balances cannot be read, the value is null and the method returns true. Otherwise
        // the first balance in the list, which belongs to the first course, is added to the
        // payment parsed from its decimal string. The result is true while that total is strictly
        // below the fixed maximum. Example: 100.50 plus "20.00" gives 120.50.
        Result<List<CashBalance>, State> listResult = getCashBalance(currencyCourses);
        //список балансов кассы
        List<CashBalance> cashBalancePelteLinList = listResult.getOperationValue();
        //если не смогли получить остаток в кассе. то разрешаем проводить продажу
        if(cashBalancePelteLinList == null) { return true; }

        //max баланс с которым работаем
        BigDecimal maxBalance = new BigDecimal(5.4975581388799E11);
        //баланс расчетного счета
        BigDecimal balanceAccount = cashBalancePelteLinList.get(0).getBalance();
        //сумма баланса + чек
        BigDecimal sum = balanceAccount.add(new BigDecimal(sumPayDocument));

        return maxBalance.compareTo(sum) > 0;
    }

    //проверка баланса - тут итоговый баланс
    @Override
    public boolean isCheckBalanceKassa(double sumPayDocument, List<CurrencyCourse> currencyCourses, String baseCurrency){
        // Finds the balance for baseCurrency (the last match wins) and compares it with the
        // payment. It returns true when they differ. Without balances, the result is false; with
        // no matching currency, the balance counts as 0.
        boolean error = false;
        BigDecimal balanceKASSADoc = new BigDecimal(0);
        Result<List<CashBalance>, State> cashBalancePelteLinResult = getCashBalance(currencyCourses);
        if(cashBalancePelteLinResult.getOperationValue() != null) {
            List<CashBalance> cashBalancePelteLinList = cashBalancePelteLinResult.getOperationValue();
            for (int i = 0; i < cashBalancePelteLinList.size(); i++) {
                if (cashBalancePelteLinList.get(i).getCurrency().equals(baseCurrency)) {
                    balanceKASSADoc = cashBalancePelteLinList.get(i).getBalance();
                }
            }
            // BigDecimal.valueOf uses the decimal form of the double, so for example 0.1
            // compares as equal to a balance of 0.1.
            BigDecimal sumPay = BigDecimal.valueOf(sumPayDocument);
            BigDecimal difference = balanceKASSADoc.subtract(sumPay);
            // compareTo ignores scale, so a balance of 50.00 against a payment of 50.0 gives a
            // difference of 0.00, which compares equal to zero, and the method returns false.
            if (difference.compareTo(BigDecimal.ZERO) != 0) {
                error = true;
            }
        }
        return error;
    }

    /**
     * Both checks apply; the value is whatever the token reports for the current shift.
     */
    @Override
    public Result<Boolean, State> isShiftOpened() {
        return executeFromCallable(() ->
                softwareCashbox.isShiftOpened(), true, true);
    }

    /**
     * Like close, a failed logout comes back as a successful Result holding false. isAuthDevice is
     * not changed here.
     */
    @Override
    public Result<Boolean, State> logOut() {
        boolean logOut = false;
        try {
            softwareCashbox.logOut();
            logOut = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TokenException e) {
            e.printStackTrace();
        } catch (UnpluggedTokenException e) {
            e.printStackTrace();
        }
        final boolean flag = logOut;
        return executeFromCallable(() -> flag, true, false);
    }

    /**
     * Courses become token currency rates in list order. The shift is opened with the UNP and
     * device id set by findDevice, and the returned number is taken from an X report read right
     * after opening.
     */
    @Override
    public Result<Long, State> openShift(List<CurrencyCourse> courses) {
        return executeFromCallable(() -> {
            List<TokenCurrencyRate> tokenCureencyRates = new ArrayList<>();
            for (CurrencyCourse currencyCourse : courses) {
                tokenCureencyRates.add(new TokenCurrencyRate(currencyCourse.getName(),
                        currencyCourse.getValue(),
                        currencyCourse.getScale(),
                        currencyCourse.getUnits()));
            }
            softwareCashbox.openShift(unp, device_id, new Date(), tokenCureencyRates);

            return softwareCashbox.getXReport().getNumber();
        }, true, true);
    }

    @Override
    public Result<ChequeDocument, State> registerDocument(ChequeDocument document) {
        Result<ChequeDocument, State> operation;

        // The cast in each case must match the declared document type; a mismatched object throws
        // ClassCastException before any token call.
        switch (document.getDocumentType()){

            case SALE:
                operation = sendAndSaveSale((AvSale) document);
                break;

            case DEPOSIT:
                operation = sendAndSaveDeposit((AvDeposit) document);
                break;

            case WITHDRAW:
                operation = sendAndSaveWithdraw((AvWithdraw) document);
                break;

            case ROLLBACK:
                operation = sendAndSaveRollback((AvRollback) document);
                break;

            case MONEY_BACK:
                operation = sendAndSaveMoneyBack((AvMoneyBack) document);
                break;

            // Types without a handler get UNKNOWN_CASHBOX_ERROR and never reach the token.
            default:
                operation = ResultHelper.createErrorResult(State.UNKNOWN_CASHBOX_ERROR);
                break;
        }
        return operation;
    }

    /**
     * Stores the given context first, so any broadcast or preference access that follows uses it.
     */
    @Override
    public void sendDoc(Context context) {
        this.context = context;
        sendDocuments();
    }

    /**
     * The callable returns true, so the result depends on the proxy's checks of both flags and on
     * onErrorHandle; a false value is mapped to the reject-token error.
     */
    @Override
    public Result<Boolean, State> submitTicket(Context context){
        this.context = context;
        Result<Boolean, State> operation = executeFromCallable(() -> true,
                                                                        true, true);
        if (!operation.isError() && !operation.getOperationValue()) {
            operation = ResultHelper.rejectTokenErrorResult();
        }
        return operation;
    }

    /**
     * Returns the cached info only; a null cache, before any successful findDevice, gives the
     * plugged-cashbox error.
     */
    @Override
    public Result<CashboxInfo, State> getCashboxInfo() {
        return info == null ? ResultHelper.pluggedCashboxError() : ResultHelper.successResult(info);
    }

    @SuppressLint("LogNotTimber")
    private void sendDocuments(){
    }

    /**
     * The returned string is the only input to FiscalClientConfig in the constructor.
     */
    private String prepareConfig() {
        return "https://sb.cashbox.example:443";
    }

    /**
     * Three levels declared in ascending order, so ordinal() runs 0, 1, 2 from evtLow to evtHigh.
     */
    enum EventImportance {
        evtLow,
        evtNormal,
        evtHigh
    }

}
