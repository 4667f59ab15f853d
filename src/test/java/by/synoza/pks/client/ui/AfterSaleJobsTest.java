package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import by.peltelin.fiscal.cheque.BaseDocument;
import by.peltelin.fiscal.cheque.MoneyBackCheque;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.network.RetrofitServiceHelper;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.ui.BottomSheetLogOperations;
import by.synoza.pks.client.ui.ui.activity.moneyback.MoneyBackActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.activity.rollback.RollbackActivity;
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment;
import by.synoza.pks.client.ui.ui.fragment.logoperations.LogOperationsFragment;
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMethodFragment;
import by.synoza.pks.client.ui.ui.fragment.report.ReportsFragment;
import by.synoza.pks.client.ui.ui.fragment.rollback.RollbackDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.send.SendDocumentFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import by.synoza.pks.client.ui.ui.activity.search.SearchChequeActivity;
import by.synoza.pks.client.ui.ui.fragment.search.SearchFragment;

import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.storage.model.CashBoxInit;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PrintOut;

/**
 * The jobs after a sale (money back, rollback, search and reprint, sending to the fiscal server),
 * each from the start (AppDriver) with an open shift; the sale before them is registered through
 * the app's own operation classes, the job itself through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleJobsTest {

    private final TimeZone zone = TimeZone.getDefault();

    /** The screens work only with network time and zone on, in GMT+3 (ValidUtils.isAutoTimeSettings). */
    @Before
    public void minskTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Job 23: a document the token holds unsent goes to the fiscal server from the send screen. */
    @Test
    public void sendScreenSendsUnsentDocumentsToTheServer() throws Exception {
        AppDriver app = toMainMenu();
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        // registered on the token only, as a sale made while the server was out of reach
        await(app, CashboxLocator.getCashbox().registerDocument(cashSale("2.50")));
        menu(app, R.id.nav_send_documents);
        app.waitForScreen(SendDocumentFragment.class);
        app.waitFor("one unsent document", () -> "1".equals(text(app, R.id.count_field)));
        app.screenshot("send-documents");
        app.tap(R.id.button);
        app.waitFor("the document on the server", () -> LocalServer.get().documents.size() == 1
                && "0".equals(text(app, R.id.count_field)));
    }

    /** Job 10: an item of the sale is taken back for cash from the cash operations' money back. */
    @Test
    public void moneyBackReturnsAnItemForCash() throws Exception {
        AppDriver app = toMainMenu();
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        await(app, SaleOperation.newInstance().execute(cashSale("2.50")));
        menu(app, R.id.nav_admin_operations);
        app.waitForScreen(AdministrativeOperationFragment.class);
        app.waitFor("the money back button", () -> app.activity.findViewById(R.id.money_back_btn).getVisibility() == View.VISIBLE);
        app.tap(R.id.money_back_btn);
        MoneyBackActivity moneyBack = started(app, app.activity, MoneyBackActivity.class);
        Fragment keypad = screen(app, moneyBack, MoneyBackFragment.class);
        for (int key : new int[]{R.id.digit_2, R.id.dot_button, R.id.digit_5, R.id.digit_0, R.id.plus_button}) {
            tap(app, keypad, key);
        }
        tap(app, keypad, R.id.payment_button);
        PaymentMethodActivity payment = started(app, moneyBack, PaymentMethodActivity.class);
        tap(app, screen(app, payment, PaymentMethodFragment.class), R.id.cash_btn);
        app.waitFor("the money back registered and sent", () -> {
            answerPrintQuestion();
            return payment.isFinishing() && LocalServer.get().documents.size() == 2;
        });
        assertEquals(MoneyBackFragment.RESULT_START_SALE_SCREEN, shadowOf(payment).getResultCode());
        // the server's second document is the money back, of the item's price
        JsonObject second = new ArrayList<>(LocalServer.get().documents.values()).get(1);
        BaseDocument back = BaseDocument.create(new ByteArrayInputStream(Base64.getDecoder().decode(second.get("body").getAsString())));
        assertEquals(BaseDocument.MONEYBACK_CHEQUE, back.getType());
        assertEquals(0, new BigDecimal("2.50").compareTo(((MoneyBackCheque) back).getTotals().getSum()));
    }

    /** Job 10: a catalog item let go by a typed price stays gone; the section picked after it holds. */
    @Test
    public void moneyBackKeepsTheSectionPickedAfterTheCatalogItemIsLetGo() throws Exception {
        AppDriver app = toMainMenu();
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        menu(app, R.id.nav_admin_operations);
        app.waitForScreen(AdministrativeOperationFragment.class);
        app.waitFor("the money back button", () -> app.activity.findViewById(R.id.money_back_btn).getVisibility() == View.VISIBLE);
        app.tap(R.id.money_back_btn);
        MoneyBackFragment keypad = screen(app, started(app, app.activity, MoneyBackActivity.class), MoneyBackFragment.class);
        // the catalog's bottom sheet hands the picked item (3.00) to the screen
        keypad.setCatalog(new Catalog(7, "item", 7, 0, BigDecimal.TEN, "3", Collections.emptyList(), "", true, false, null,
                null, BigDecimal.ZERO, new BigDecimal("3"), BigDecimal.ZERO));
        tap(app, keypad, R.id.digit_5);
        keypad.getMoneyBackFragmentPresenter().setSection(2);
        tap(app, keypad, R.id.digit_0);
        assertEquals(2L, keypad.getMoneyBackFragmentPresenter().getSection());
    }

    /** Job 11: the last sale is cancelled from the cash operations' rollback; both go to the server. */
    @Test
    public void rollbackCancelsTheLastSale() throws Exception {
        AppDriver app = toMainMenu();
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        await(app, SaleOperation.newInstance().execute(cashSale("2.50")));
        menu(app, R.id.nav_admin_operations);
        app.waitForScreen(AdministrativeOperationFragment.class);
        app.waitFor("the rollback button", () -> app.activity.findViewById(R.id.rollback_btn).getVisibility() == View.VISIBLE);
        app.tap(R.id.rollback_btn);
        FragmentActivity rollback = started(app, app.activity, RollbackActivity.class);
        tap(app, screen(app, rollback, RollbackDialogFragment.class), R.id.rollback_btn);
        AtomicReference<AlertDialog> done = new AtomicReference<>();
        app.waitFor("the rollback's success", () -> {
            answerPrintQuestion();
            done.set(alert(rollback.getString(R.string.success_rollback_message) + "1"));
            return done.get() != null && LocalServer.get().documents.size() == 2;
        });
        AppDriver.screenshot(done.get(), "rollback-done");
        done.get().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor("the rollback closed", rollback::isFinishing);
    }

    /**
     * Job 17: the operations log, from the reports, lists the shift's sale; its sheet reprints the
     * receipt on the phone's printer (a PAX A930) and cancels the sale.
     */
    @Test
    public void operationsLogReprintsAndCancelsTheSale() throws Exception {
        AppDriver app = toMainMenu();
        // a PAX A930: its built-in printer (the stand-in prints into target/printed/); the
        // Application was made before the model was set, so its printer is picked again as its onCreate does
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        ClientApplication.Companion.getApplication().getPrinterController().initPrinter(app.app, null);
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        // the app's document store is process-wide: earlier runs' documents of this token stay in it
        int before = storedDocuments();
        await(app, SaleOperation.newInstance().execute(cashSale("2.50")));
        app.waitFor("the sale stored", () -> storedDocuments() == before + 1);
        menu(app, R.id.nav_reports);
        app.waitForScreen(ReportsFragment.class);
        app.tap(R.id.log_operations_btn);
        LogOperationsFragment log = app.waitForScreen(LogOperationsFragment.class);
        RecyclerView list = log.requireView().findViewById(R.id.recycler_list);
        app.waitFor("the sale in the log", () -> list.getAdapter().getItemCount() == before + 1 && list.getChildCount() > 0);
        app.screenshot("operations-log");
        View sale = list.getChildAt(0);
        assertEquals("№ 1", ((TextView) sale.findViewById(R.id.document_number)).getText().toString());
        assertEquals("2.50 BYN", ((TextView) sale.findViewById(R.id.sum_operation)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sale.performClick();
        AtomicReference<Dialog> sheet = new AtomicReference<>();
        app.waitFor("the document's sheet", () -> {
            sheet.set(app.dialogFragment() instanceof BottomSheetLogOperations ? app.dialogFragment().getDialog() : null);
            return sheet.get() != null && sheet.get().findViewById(R.id.rollback_btn).isShown();
        });
        AppDriver.screenshot(sheet.get(), "operations-log-sheet");
        int printed = printedPages();
        app.tap(sheet.get(), R.id.print_log_btn);
        app.waitFor("the receipt printed again", () -> {
            AlertDialog question = alert("Печатать чек?");
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                if (question != null && "Да".contentEquals(question.getButton(which).getText())) {
                    question.getButton(which).performClick();
                }
            }
            return printedPages() == printed + 1;
        });

        app.tap(sheet.get(), R.id.rollback_btn);
        TextView cancel = sheet.get().findViewById(R.id.rollback_btn);
        app.waitFor("the sale cancelled", () -> {
            answerPrintQuestion();
            return "Чек аннулирован".contentEquals(cancel.getText());
        });
        assertEquals(0, CashBoxUtils.INSTANCE.getCashBalance().signum());
    }

    /** Job 16: the cheque search, from the reports, finds the shift's sale by its number and shows it. */
    @Test
    public void searchFindsTheSaleByItsNumber() throws Exception {
        AppDriver app = toMainMenu();
        await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        await(app, SaleOperation.newInstance().execute(cashSale("2.50")));
        menu(app, R.id.nav_reports);
        app.waitForScreen(ReportsFragment.class);
        app.tap(R.id.search_btn);
        SearchChequeActivity search = started(app, app.activity, SearchChequeActivity.class);
        search.findViewById(R.id.btn1).performClick();
        search.findViewById(R.id.search_btn).performClick();
        SearchFragment found = screen(app, search, SearchFragment.class);
        AppDriver.screenshot(search, "search-found");
        assertEquals(1L, ((ChequeDocument) found.requireArguments().getParcelable("DOCUMENT")).getDocumentNumber());
    }

    /** Job 16: a QR uid (26 digits) that no cheque has gives the not-found message. */
    @Test
    public void searchByAnUnknownUidSaysNotFound() throws Exception {
        AppDriver app = toMainMenu();
        menu(app, R.id.nav_reports);
        app.waitForScreen(ReportsFragment.class);
        app.tap(R.id.search_btn);
        SearchChequeActivity search = started(app, app.activity, SearchChequeActivity.class);
        for (int i = 0; i < 26; i++) {
            search.findViewById(R.id.btn1).performClick();
        }
        search.findViewById(R.id.search_btn).performClick();
        app.waitFor("the not-found message", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("11111111111111111111111111"));
    }

    /** Waits until FROM starts an ACTIVITY, then creates and shows it. */
    private static <T extends FragmentActivity> T started(AppDriver app, Activity from, Class<T> activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        app.waitFor(activity.getSimpleName(), () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && activity.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return Robolectric.buildActivity(activity, started.get()).setup().visible().get();
    }

    /** Waits until the visible screen of ACTIVITY is a SCREEN. */
    private static <T extends Fragment> T screen(AppDriver app, FragmentActivity activity, Class<T> screen) {
        AtomicReference<T> found = new AtomicReference<>();
        app.waitFor(screen.getSimpleName(), () -> {
            answerPrintQuestion();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (screen.isInstance(f) && f.isVisible() && f.getView() != null) {
                    found.set(screen.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** A cashier's tap on a view of SCREEN (the screens ignore taps closer than a second). */
    private static void tap(AppDriver app, Fragment screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing alert whose title or message is TEXT, or null. */
    private static AlertDialog alert(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            TextView message = d.findViewById(android.R.id.message);
            TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
            if ((message != null && text.equals(message.getText().toString()))
                    || (title != null && text.equals(title.getText().toString()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * The cashier answers the app's printer questions; the phone here has no printer, so "print the
     * cheque?" no (its positive button, which AlertUtils labels "Нет") and "is the fiscal cheque's
     * print needed?" no.
     */
    private static void answerPrintQuestion() {
        AlertDialog question = alert("Печатать чек?");
        if (question != null) {
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        question = alert("Необходима печать фискального чека?");
        if (question != null) {
            question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    private static AppDriver toMainMenu() {
        CashBoxUtils.sendDocumentState = false;
        AppDriver app = new AppDriver().toCashierLogin();
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf(app.app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // the server's word that the cashbox is active (STOMP /user/queue/status, status_id 1), kept
        // where the socket keeps it
        CashboxInfo info = (CashboxInfo) CashboxLocator.getCashbox().getCashboxInfo().getOperationValue();
        CashBoxInit active = new CashBoxInit();
        active.setDeviceId(info.getDeviceID());
        active.setInitKassa(true);
        new PreferenceManager(app.app).setListCashbox(active, info);
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        app.waitFor("main menu", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            Menu m = app.activity.navigationView.getMenu();
            return m.findItem(R.id.nav_admin_operations) != null && m.findItem(R.id.nav_admin_operations).isEnabled();
        });
        freshProcess(app);
        return app;
    }

    /**
     * On a phone each start is a new process; the tests share one JVM, so the send use case, which
     * takes the app's cashbox adapter once, is given this start's adapter, and the routes, which the
     * cashbox utilities build from the first start's preferences, this start's server, as a new
     * process would have them.
     */
    private static void freshProcess(AppDriver app) {
        try {
            Field adapter = SendUseCase.class.getDeclaredField("cashboxAdapter");
            adapter.setAccessible(true);
            adapter.set(null, CashboxLocator.getCashbox());
            // the cashbox utilities keep the first start's preferences: this start's server address
            CashBoxUtils.INSTANCE.getPref().setServerUrl(new PreferenceManager(app.app).getServerUrl());
            RetrofitServiceHelper.INSTANCE.setRetrofit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The documents the app's store holds for the token. */
    private static int storedDocuments() {
        try {
            List<?> documents = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> BaseRoomUseCase.INSTANCE.getSaveDocuments(continuation));
            return documents.size();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The pages the phone's printer has printed. */
    private static int printedPages() {
        String[] pages = PrintOut.folder().list();
        return pages == null ? 0 : pages.length;
    }

    private static void menu(AppDriver app, int item) {
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(item));
    }

    private static String text(AppDriver app, int id) {
        TextView view = app.activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A cash sale of one item at PRICE, formed as the cash payment screen forms it. */
    static SaleUI cashSale(String price) {
        SaleItem item = new SaleItem();
        item.setPrice(new BigDecimal(price));
        item.setAmount(BigDecimal.ONE);
        item.setTaxRate(new BigDecimal("20.00"));
        item.setPriceNoTax(new BigDecimal(price));
        return SaleFormatter.getInstance("Администратор", "BYN", Collections.singletonList(item), BigDecimal.ZERO)
                .formatCashSale(new BigDecimal(price));
    }

    /** The value of SINGLE, run while the app's main looper turns. */
    static <T> T await(AppDriver app, Single<T> single) {
        AtomicReference<Object> out = new AtomicReference<>();
        single.subscribe(out::set, out::set);
        app.waitFor("the operation", () -> {
            answerPrintQuestion();
            return out.get() != null;
        });
        if (out.get() instanceof Throwable) {
            throw new AssertionError((Throwable) out.get());
        }
        @SuppressWarnings("unchecked") T value = (T) out.get();
        return value;
    }
}
