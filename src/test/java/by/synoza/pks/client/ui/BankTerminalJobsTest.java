package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import azur.terminal.TtkTerminal;

import by.a3c.gtpos.GtPos;
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;

import com.jalrivio.psconnector.ecr.EcrModule;
import com.jalrivio.psconnector.ecr.IncomingHandler;
import com.jalrivio.psconnector.messages.MessageRspDecoder;
import com.jalrivio.psconnector.messages.request.Cancel;
import com.jalrivio.psconnector.messages.request.Info;
import com.jalrivio.psconnector.messages.response.SaleRsp;
import com.jalrivio.psconnector.pos.PosModule;
import com.jalrivio.psconnector.pos.ResponseCallback;
import com.jalrivio.psconnector.pos.ResultType;
import com.jalrivio.psecr.exceptions.PSECRConnectionException;
import com.jalrivio.psecr.protocol.PSECRConnector;
import com.jalrivio.psecr.protocol.engine.PSECRTransport;
import com.jalrivio.psecr.tlv.TLVContainer;
import com.jalrivio.psecr.tlv.TLVDataContainer;
import com.jalrivio.psecr.tlv.TlvParserImpl;
import com.possoft.psapos.PsaPos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import ru.galtatra.basefinancialapp.BaseFinancialApp;
import ru.galtatra.opensdk.ServiceMsg;
import ru.galtatra.opensdk.TransAPIFactory;
import ru.valvaza.capsservice.CAPSService;

import standin.PrintOut;

/**
 * The bank terminal jobs on each device the app knows a terminal of, from the start as the administrator does them:
 * a card sale of two items, the terminal's configuration, the bank's reconciliation and the day close at the shift's
 * close, against a stand-in of the device's bank app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BankTerminalJobsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void minskTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The phone's model is set before the Application starts, so the app picks its terminal and printer from it. */
    private static void device(String maker, String model) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setModel(model);
    }

    /**
     * The device's own printer has no stand-in here yet (the printers' part): the app starts on a PAX A930, so its
     * Application picks that printer, and the device model is set before the main screen picks the terminal.
     */
    private static void printerOfA930() {
        device("PAX", "A930");
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void paxA910() throws Exception {
        device("PAX", "A910");
        BaseFinancialApp.install(RuntimeEnvironment.getApplication());
        AppDriver app = SaleScreensJobsTest.toSale(false);
        cardSale(app, BaseFinancialApp::answer);
        assertEquals(1, BaseFinancialApp.batchSize());
        bankXReport(app, BaseFinancialApp::answer, () -> BaseFinancialApp.totalsPrinted == 1);
        closeShift(app, BaseFinancialApp::answer);
        assertEquals(0, BaseFinancialApp.batchSize());
    }

    /** A card the bank declines (its funds don't cover the total): the app shows the bank's word and registers nothing. */
    @Test
    public void declinedCardPayment() throws Exception {
        device("PAX", "A910");
        BaseFinancialApp.install(RuntimeEnvironment.getApplication());
        BaseFinancialApp.funds = 1000;
        AppDriver app = SaleScreensJobsTest.toSale(false);
        PaymentMethodActivity pay = twoItemsToPay(app);
        tapIn(app, pay, R.id.card_btn);
        app.waitFor("the bank app answered", () -> BaseFinancialApp.answer(pay));
        app.waitFor("the decline shown", () -> {
            android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "Недостаточно средств".contentEquals(shadowOf(d).getMessage());
        });
        assertEquals(BigDecimal.ZERO, cashless().stripTrailingZeros());
        assertEquals(0, BaseFinancialApp.batchSize());
    }

    @Test
    public void paxA930() throws Exception {
        device("PAX", "A930");
        CAPSService.install(RuntimeEnvironment.getApplication());
        AppDriver app = SaleScreensJobsTest.toSale(false);
        // the configuration: not there until the terminal's menu has loaded it; the screen's first answer from the
        // terminal is waited for (the button shows before it, and an answer after the tap ends the app's later check)
        menu(app, R.id.config_download);
        app.waitFor("the download offered", () -> visible(app.activity, R.id.download_config)
                && text(app.activity, R.id.text_configuration).equals("Терминал не настроен"));
        app.tap(R.id.download_config);
        app.waitFor("the terminal's menu", () -> CAPSService.configured);
        int asked = CAPSService.configAsked;
        app.controller.pause().resume();
        // back from the menu, the app gives the terminal 10 s to install it and asks again
        app.waitFor("the app asking the terminal again", () -> CAPSService.configAsked > asked);
        app.waitFor("configuration loaded", () -> !visible(app.activity, R.id.download_config)
                && text(app.activity, R.id.text_configuration).equals("Конфигурация загружена"));
        menu(app, R.id.nav_sale);
        cardSale(app, pay -> true);
        assertEquals(1, CAPSService.batch.size());
        bankXReport(app, a -> true, () -> CAPSService.xReports == 1);
        closeShift(app, a -> true);
        assertEquals(0, CAPSService.batch.size());
    }

    @Test
    public void dorvoVan() throws Exception {
        device("XGD", "N5");
        GtPos.install(RuntimeEnvironment.getApplication());
        AppDriver app = SaleScreensJobsTest.toSale(false);
        cardSale(app, GtPos::answer);
        assertEquals(1, GtPos.batch.size());
        bankXReport(app, GtPos::answer, () -> GtPos.dayReports == 1);
        closeShift(app, GtPos::answer);
        assertEquals(0, GtPos.batch.size());
    }

    @Test
    public void drarivia() throws Exception {
        printerOfA930();
        device("QUALCOMM", "F20");
        PsaPos.install(RuntimeEnvironment.getApplication());
        AppDriver app = SaleScreensJobsTest.toSale(false);
        cardSale(app, pay -> true);
        assertEquals(1, PsaPos.batch.size());
        bankXReport(app, a -> true, () -> PsaPos.reports == 1);
        closeShift(app, a -> true);
        assertEquals(0, PsaPos.batch.size());
    }

    @Test
    public void azur() throws Exception {
        printerOfA930();
        device("Unknown", "KS8223");
        try (TtkTerminal terminal = TtkTerminal.start()) {
            AppDriver app = SaleScreensJobsTest.toSale(false);
            cardSale(app, pay -> true);
            assertEquals(1, terminal.batch.size());
            // the device shows no bank menu; the day close goes with the shift's close
            closeShift(app, a -> true);
            assertEquals(0, terminal.batch.size());
        }
    }

    /** The Drarivia ECR side takes the PSECR cancel the app's POS module sends on the cancel channel. */
    @Test
    public void psecrCancelReachesTheEcrSide() {
        boolean[] cancelled = {false};
        EcrModule ecr = new EcrModule(new PSECRConnector((PSECRTransport) null));
        ecr.setIncomingHandler(new IncomingHandler() {
            @Override public void onCancel() { cancelled[0] = true; }
            @Override public boolean onRequest(TLVContainer request) { return false; }
        });
        ecr.onRequest(new Cancel().encode(), 3);
        assertTrue(cancelled[0]);
    }

    /** The POS's INFO message (a new timeout) decodes on the app's side. */
    @Test
    public void psecrInfoDecodes() {
        assertTrue(MessageRspDecoder.decode(new Info(1, "60").encode()) instanceof Info);
    }

    /** A start that cannot connect while a sale is pending leaves the sale's result to reach the app. */
    @Test
    public void psecrFailedStartKeepsThePendingSale() throws Exception {
        boolean[] up = {true};
        PSECRTransport.TransportCallback[] app = new PSECRTransport.TransportCallback[1];
        TlvParserImpl tlv = new TlvParserImpl();
        PosModule pos = new PosModule(new PSECRConnector(new PSECRTransport() {
            @Override public void close() { }
            @Override public boolean isConnected() { return up[0]; }
            @Override public void open() { throw new PSECRConnectionException(); }
            @Override public void send(byte[] data, int pipeId) {
                TLVDataContainer taken = new TLVDataContainer();
                taken.add(45069, 0);
                if (pipeId == 1) app[0].onReceived(tlv.pack(taken.getContainer()), 1);
            }
            @Override public void sendWithoutAndNotExpectResponse(byte[] data, int pipeId) { }
            @Override public void setTransportCallback(TransportCallback callback) { app[0] = callback; }
        }));
        CompletableFuture<TLVContainer> result = new CompletableFuture<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override public void onInternalError(ResultType type, String details) { }
            @Override public void onTimerUpdate(int remain) { }
            @Override public void onComplete(TLVContainer container) { result.complete(container); }
        };
        assertEquals(ResultType.NoError, pos.start(new com.jalrivio.psconnector.messages.request.Sale(500, 1, 933).encode(), callback));
        up[0] = false;
        assertEquals(ResultType.ConnectionError, pos.start(new com.jalrivio.psconnector.messages.request.Test().encode(), callback));
        app[0].onReceived(tlv.pack(new SaleRsp(500, 1, "00", "Одобрено", true, "").encode()), 2);
        assertTrue(result.get(10, TimeUnit.SECONDS) != null);
    }

    /** The base financial app's answer to a service request (command type 64) reads back as its response. */
    @Test
    public void paxA910ServiceResult() {
        Intent answer = new Intent().putExtra("command_type", 64);
        assertTrue(TransAPIFactory.createTransAPI(null).onResult(100, Activity.RESULT_OK, answer) instanceof ServiceMsg.Response);
    }

    /** A card sale of two items: the bank approves it, the token registers it as cashless and the receipt prints. */
    private static void cardSale(AppDriver app, Predicate<Activity> bank) {
        PaymentMethodActivity pay = twoItemsToPay(app);
        int printed = printed();
        tapIn(app, pay, R.id.card_btn);
        app.waitFor("the bank app answered", () -> bank.test(pay));
        backToMain(app, pay);
        app.waitFor("the sale registered", () -> cashless().compareTo(new BigDecimal("18.50")) == 0);
        app.waitFor("the receipt printed", () -> {
            answer("Да");
            return printed() > printed;
        });
    }

    /** The bank's X-report from the bank menu: the terminal is asked for it and the app says it is done. */
    private static void bankXReport(AppDriver app, Predicate<Activity> bank, BooleanSupplier reported) {
        menu(app, R.id.bank_menu);
        app.waitFor("the bank menu", () -> visible(app.activity, R.id.x_report));
        app.tap(R.id.x_report);
        app.waitFor("the bank's X-report", () -> {
            bank.test(app.activity);
            return reported.getAsBoolean() && "Операция выполнена".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The shift closed from the administrative operations; the app closes the bank's day with it. */
    private static void closeShift(AppDriver app, Predicate<Activity> bank) {
        menu(app, R.id.nav_admin_operations);
        app.waitForScreen(AdministrativeOperationFragment.class);
        app.tap(R.id.shift_button);
        FragmentActivity close = app.startedActivity();
        app.waitFor("the close shift screen", () -> visible(close, R.id.button_close_shift));
        tapIn(app, close, R.id.button_close_shift);
        app.waitFor("the shift closed", () -> {
            bank.test(close);
            answer("Нет");
            return close.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DialogPopupFragment;
        });
        assertFalse(CashboxLocator.getCashbox().isShiftOpened().blockingGet().getOperationValue());
    }

    private static void menu(AppDriver app, int item) {
        assertTrue(app.activity.navigationView.getMenu().findItem(item).isVisible());
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(item));
        app.waitFor("the screen of the menu item", () -> true);
    }

    private static boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        TextView v = activity.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Sells 12.50 and 3 x 2 and opens the payment methods. */
    private static PaymentMethodActivity twoItemsToPay(AppDriver app) {
        for (int key : new int[] {R.id.button_1, R.id.button_2, R.id.button_00point, R.id.button_5}) app.tap(key);
        app.tap(R.id.button_plus);
        for (int key : new int[] {R.id.button_3, R.id.button_multi, R.id.button_2}) app.tap(key);
        app.tap(R.id.button_plus);
        app.tap(R.id.sale_cash_button);
        FragmentActivity pay = app.startedActivity();
        app.waitFor("payment methods", () -> pay.findViewById(R.id.card_btn) != null);
        return (PaymentMethodActivity) pay;
    }

    /** The payment screen hands the paid sale to the app's singleTask MainActivity: Android delivers it as a new intent. */
    private static void backToMain(AppDriver app, Activity from) {
        Intent[] next = new Intent[1];
        app.waitFor("the paid sale handed to the main screen", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(MainActivity.class.getName());
        });
        app.controller.newIntent(next[0]);
    }

    private static BigDecimal cashless() {
        AvXReport x = (AvXReport) CashboxLocator.getCashbox().getXReport().blockingGet().getOperationValue();
        for (CurrencyReport r : x.getCurrencyReports()) {
            if (r.getCurrency().equals("BYN")) return r.getSaleCashlessSum();
        }
        return BigDecimal.ZERO;
    }

    private static void tapIn(AppDriver app, Activity activity, int id) {
        app.waitFor("a cashier's pause", () -> true);
        activity.findViewById(id).performClick();
    }

    /** Taps the button of the app's question that says WORD. */
    private static void answer(String word) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button b = ((AlertDialog) d).getButton(which);
                if (b != null && word.contentEquals(b.getText())) b.performClick();
            }
        }
    }

    private static int printed() {
        File[] files = PrintOut.folder().listFiles();
        return files == null ? 0 : files.length;
    }
}
