/*
 * Drives the sale flow end to end under Robolectric: log in, open the shift with or without a
 * 10.00 deposit, ring up two calculator lines totalling 18.50, then pay by cash, card, cash and
 * card, or certificate. Each payment test then checks the total screen, the cashbox's X-report
 * counters and the printed receipt files. toSale brings every test to the sale screen,
 * toPaymentMethods and choose lead into a payment activity, and paid checks the outcome. Before
 * each test the device's manufacturer and model are set, and the printer is initialised again
 * after the printed.dir property names a fresh folder, which paid then lists for PNG files. The
 * catalog tests put products and stop-list rules on LocalServer before opening the catalog.
 */
package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.ui.BottomSheetListCatalog;
import by.synoza.pks.client.ui.ui.activity.cheque.ProvisionalChequeActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentCashActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentCertificateActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMixedActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity;
import by.synoza.pks.client.ui.ui.activity.print.PrintChequeActivity;
import by.synoza.pks.client.ui.ui.fragment.catalog.CatalogFragment;
import by.synoza.pks.client.ui.ui.fragment.cheque.ProvisionalChequeFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCashFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCertificateFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMethodFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentMixedFragment;
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentTotalFragment;
import by.synoza.pks.client.ui.ui.fragment.print.PrintChequeFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.DialogIntroductionMoneyFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragmentForCatalog;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;
import by.synoza.pks.client.ui.ui.fragment.deposit.DepositFragment;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.terminal.TypeTerminal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.TimeZone;

/**
 * The sale screens' jobs, each from the start (AppDriver) as the administrator does them: PIN,
 * cashier, the shift opened on the screen the app shows first, two lines on the calculator
 * (12.50, then 3 x 2: 18.50) and the payment by cash, card, cash and card, or certificate, each
 * ending in the cheque on the token, its receipt printed and the cheque's number on the total screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleScreensJobsTest {

    private final TimeZone zone = TimeZone.getDefault();
    /**
     * This test's receipt folder, set in minskTime and listed in paid.
     */
    private File printed;

    /** The screens work only with network time and zone on, in GMT+3 (ValidUtils.isAutoTimeSettings). */
    @Before
    public void minskTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
        // a PAX A930: its built-in printer (the stand-in prints into a folder of this test's own)
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        // System.nanoTime in the name gives each test a folder of its own, so a receipt from an
        // earlier test cannot pass paid's check.
        printed = new File("target/printed/sale-" + System.nanoTime());
        // Set before initPrinter below, and cleared in restoreZone so it does not carry into later
        // tests.
        System.setProperty("printed.dir", printed.getPath());
        // Robolectric made the Application before the model was set: its printer is picked again
        // the way its onCreate picks it
        ClientApplication app = ClientApplication.Companion.getApplication();
        app.getPrinterController().initPrinter(app, null);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // The property is JVM-wide like the zone, so it is cleared here along with it.
        System.clearProperty("printed.dir");
    }

    /** Job 6: 20.00 in cash for 18.50: the change 1.50 shown (given from the 10.00 deposited), the cheque paid in cash. */
    @Test
    public void cashWithChange() throws Exception {
        // true deposits 10.00 first, so the drawer holds cash to give change from.
        AppDriver app = toSale(true);
        FragmentActivity method = toPaymentMethods(app);
        choose(app, method, R.id.cash_btn);
        FragmentActivity cash = app.started(method, PaymentCashActivity.class);
        PaymentCashFragment screen = app.screen(cash, PaymentCashFragment.class);
        // Tapping 2 then 0 enters 20. Then 20 - 18.50 = 1.50, the change asserted next.
        enter(app, screen, R.id.cash_field, R.id.button_2, R.id.button_0);
        assertEquals("1.50", text(screen, R.id.change_text));
        shown(app, screen, R.id.total_btn);
        AppDriver.screenshot(cash, "cash-before-paying");
        app.tap(screen, R.id.total_btn);
        // Document 2 because the deposit took number 1. Cash counted is the sale's 18.50, not the
        // 20 handed over.
        FragmentActivity total = paid(app, cash, 2L, "18.50", "0.00"); // the deposit is document 1
        app.tap(app.screen(total, PaymentTotalFragment.class), R.id.cheque_button);
        FragmentActivity print = app.started(total, PrintChequeActivity.class);
        // The print screen is checked by its copy button being laid out inside the window.
        shown(app, app.screen(print, PrintChequeFragment.class), R.id.copy_btn);
        AppDriver.screenshot(print, "print-cheque");
    }

    /** Job 6: 5.00 in cash for 18.50 is too little: the error shows, no pay button, no cheque. */
    @Test
    public void tooLittleCashIsRefused() throws Exception {
        AppDriver app = toSale(false);
        FragmentActivity method = toPaymentMethods(app);
        choose(app, method, R.id.cash_btn);
        FragmentActivity cash = app.started(method, PaymentCashActivity.class);
        PaymentCashFragment screen = app.screen(cash, PaymentCashFragment.class);
        // 5 is less than 18.50: the error shows and the pay button stays hidden.
        enter(app, screen, R.id.cash_field, R.id.button_5);
        AppDriver.screenshot(cash, "cash-too-little");
        assertTrue(screen.requireView().findViewById(R.id.text_error).isShown());
        assertFalse(screen.requireView().findViewById(R.id.total_btn).isShown());
        // A sale count of 0 shows nothing reached the cashbox.
        assertEquals(0, xReport().getSaleAmount());
    }

    /** Job 7: by card on the external terminal, the cashier confirming its approval on the screen. */
    @Test
    public void cardOnTheExternalTerminal() throws Exception {
        AppDriver app = toSale(false);
        // The terminal type is stored before the payment methods open, so the card row takes the
        // external-terminal path.
        new PreferenceManager(app.app).setTypeTerminal(TypeTerminal.EXTERNAL.name());
        FragmentActivity method = toPaymentMethods(app);
        PaymentMethodFragment screen = choose(app, method, R.id.card_btn);
        app.tap(screen, R.id.ok); // the terminal's confirmation, in the screen's frame
        // the payment screen hands the paid sale to the main screen (payment_result), which registers it
        Intent[] next = new Intent[1];
        // The restart intent is read from method's shadow, the payment methods activity, because
        // that activity is the one handing the sale back.
        app.waitFor("the sale handed to the main screen", () -> (next[0] = shadowOf(method).getNextStartedActivity()) != null);
        app.controller.newIntent(next[0]);
        // The total screen starts from the main activity here. It is cheque 1, all 18.50 cashless.
        paid(app, app.activity, 1L, "0.00", "18.50");
    }

    /**
     * Job 8: 10.00 by card and 8.50 in cash, on a Sunmi desk register with the external terminal
     * setting (the card terminal beside it, the app's smart-terminal path).
     */
    @Test
    public void cashAndCard() throws Exception {
        // Set after minskTime's model and before toSale, so the app runs as this register from
        // login on.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T1mini-G");
        AppDriver app = toSale(false);
        // its printer picked again as the app's onCreate picks it, once the app has its print settings
        ClientApplication.Companion.getApplication().getPrinterController().initPrinter(app.app, null);
        PaymentMixedFragment screen = cardAndCashEntered(app, TypeTerminal.EXTERNAL);
        FragmentActivity mixed = screen.requireActivity();
        // 10.00 by card plus 8.50 in cash covers 18.50 exactly, leaving 0.00 BYN.
        assertEquals("0.00 BYN", text(screen, R.id.balance_for_deposit));
        shown(app, screen, R.id.total_button);
        AppDriver.screenshot(mixed, "mixed");
        app.tap(screen, R.id.total_button);
        // Cheque 1, with 8.50 counted as cash and 10.00 as cashless.
        paid(app, mixed, 1L, "8.50", "10.00");
    }

    /** Job 8 with the card part refused (the bank app has no bank to pay with): its word shows and no cheque is made. */
    @Test
    public void cashAndCardWithTheCardRefusedMakesNoCheque() throws Exception {
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T1mini-G");
        AppDriver app = toSale(false);
        // With PAY_IKASSA as the terminal type, the card part goes to that payment path.
        app.tap(cardAndCashEntered(app, TypeTerminal.PAY_IKASSA), R.id.total_button);
        // The toast must match the refusal text exactly.
        app.waitFor("the refusal shown", () -> "Список банков пуст.".equals(ShadowToast.getTextOfLatestToast()));
        // No sale was registered, so no cheque was made.
        assertEquals(0, xReport().getSaleAmount());
    }

    /** With TERMINAL set, the cash and card payment chosen and 10.00 by card and 8.50 in cash entered on its keypads. */
    private static PaymentMixedFragment cardAndCashEntered(AppDriver app, TypeTerminal terminal) throws IOException {
        // Stored before the payment methods open, as in cardOnTheExternalTerminal.
        new PreferenceManager(app.app).setTypeTerminal(terminal.name());
        FragmentActivity method = toPaymentMethods(app);
        choose(app, method, R.id.card_and_cash);
        PaymentMixedFragment screen = app.screen(app.started(method, PaymentMixedActivity.class), PaymentMixedFragment.class);
        // button_1 and button_0 enter 10 on the card field. button_8, button_dot and button_5 then
        // enter 8.5 on the cash field.
        enter(app, screen, R.id.card_edit, R.id.button_1, R.id.button_0);
        enter(app, screen, R.id.cash_edit, R.id.button_8, R.id.button_dot, R.id.button_5);
        return screen;
    }

    /** Job 9: the whole sum by a gift certificate. */
    @Test
    public void certificate() throws Exception {
        AppDriver app = toSale(false);
        FragmentActivity method = toPaymentMethods(app);
        choose(app, method, R.id.certificate);
        FragmentActivity certificate = app.started(method, PaymentCertificateActivity.class);
        PaymentCertificateFragment screen = app.screen(certificate, PaymentCertificateFragment.class);
        shown(app, screen, R.id.total_btn);
        AppDriver.screenshot(certificate, "certificate");
        app.tap(screen, R.id.total_btn);
        // A certificate counts as neither cash nor cashless, so both are 0.00, while the sale
        // total below is still 18.50.
        paid(app, certificate, 1L, "0.00", "0.00");
        assertEquals(new BigDecimal("18.50"), xReport().getSaleTotalSum().setScale(2));
    }

    /** The cashier's "print the cheque? yes"; then the total screen FROM starts shows the cheque NUMBER the token holds. */
    private FragmentActivity paid(AppDriver app, FragmentActivity from, long number, String cash, String cashless) throws Exception {
        // Polled until AppDriver.answer reports the print question answered with "Да".
        app.waitFor("the print question", () -> AppDriver.answer("Печатать чек?", "Да"));
        FragmentActivity total = app.started(from, PaymentTotalActivity.class);
        PaymentTotalFragment screen = app.screen(total, PaymentTotalFragment.class);
        AppDriver.screenshot(total, "paid-" + from.getClass().getSimpleName());
        // The expected number is formatted through the same format_document_number resource, so
        // the check follows the screen's wording.
        assertEquals(total.getString(R.string.format_document_number, number), text(screen, R.id.number_text));
        CurrencyReport x = xReport();
        // Exactly one sale in the shift: a second registered payment would fail here.
        assertEquals(1, x.getSaleAmount());
        assertEquals(new BigDecimal(cash), x.getSaleCashSum().setScale(2));
        assertEquals(new BigDecimal(cashless), x.getSaleCashlessSum().setScale(2));
        // Any PNG in this test's folder counts as the receipt. listFiles gives null for a folder
        // never created, which the null check turns into a failed assertion.
        File[] receipts = printed.listFiles((dir, name) -> name.endsWith(".png"));
        assertTrue("a receipt printed", receipts != null && receipts.length > 0);
        return total;
    }

    /** The token's sale counters of the shift. */
    private static CurrencyReport xReport() {
        // Reads only the first currency report. blockingGet waits for the cashbox's answer.
        return ((AvXReport) CashboxLocator.getCashbox().getXReport().blockingGet().getOperationValue()).getCurrencyReports()[0];
    }

    /** Taps FIELD of SCREEN, then KEYS and OK on the keypad it opens, its digits and point shown on their keys. */
    private static void enter(AppDriver app, Fragment screen, int field, int... keys) throws IOException {
        app.tap(screen, field);
        // The keys are tapped on SCREEN once the field has opened its keypad.
        for (int key : keys) app.tap(screen, key);
        // The key at index i must show digit i, and index 10, the point key, must show ".".
        int[] digits = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
                R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_dot};
        for (int i = 0; i < digits.length; i++) {
            // shown also waits until each key is laid out inside the window before its label is
            // read.
            assertEquals(i < 10 ? String.valueOf(i) : ".", ((TextView) shown(app, screen, digits[i])).getText().toString());
        }
        AppDriver.screenshot(screen.requireActivity(), "keypad-" + app.app.getResources().getResourceEntryName(field));
        app.tap(screen, R.id.go_payment);
        // The keypad counts as closed once go_payment is gone from the fragment's view.
        app.waitFor("the keypad closed", () -> screen.requireView().findViewById(R.id.go_payment) == null);
    }

    /** Taps the payment method ROW as the cashier sees it on the screen (its screenshot saved). */
    private static PaymentMethodFragment choose(AppDriver app, FragmentActivity method, int row) throws IOException {
        PaymentMethodFragment screen = app.screen(method, PaymentMethodFragment.class);
        // The row must be laid out inside the window before the screenshot and the tap.
        shown(app, screen, row);
        AppDriver.screenshot(method, "payment-method");
        app.tap(screen, row);
        return screen;
    }

    /** The view ID of SCREEN once laid out as a cashier sees it: shown, with a size, inside the screen. */
    private static View shown(AppDriver app, Fragment screen, int id) {
        View view = screen.requireView().findViewById(id);
        // Reused across polls: getLocationOnScreen writes the view's x and y into it.
        int[] at = new int[2];
        app.waitFor(app.app.getResources().getResourceEntryName(id) + " in view", () -> {
            view.getLocationOnScreen(at);
            View window = view.getRootView();
            // The view must lie wholly inside its root view. For example, a view 100 wide at x 700
            // in a window 768 wide ends at 800 and fails.
            return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
        });
        return view;
    }

    /** A backspace on the calculator takes back the last digit of a quantity (2.5 x 1.05 becomes 2.5 x 1.0), not the whole quantity. */
    @Test
    public void backspaceTakesBackOneDigitOfTheQuantity() throws Exception {
        AppDriver app = toSale(false);
        Fragment sale = app.waitForScreen(SaleFragment.class);
        // The keys type 2.5 times 1.05, with button_00point used as the point key. Each key must
        // be shown before it is tapped.
        for (int key : new int[] {R.id.button_2, R.id.button_00point, R.id.button_5, R.id.button_multi, R.id.button_1,
                R.id.button_00point, R.id.button_0, R.id.button_5}) app.tap(sale, shown(app, sale, key).getId());
        TextView text = sale.requireView().findViewById(R.id.operation_expand_text);
        String typed = text.getText().toString();
        // typed is the failure message, so a failed check shows the text as it stood.
        assertTrue(typed, typed.endsWith("*1.05"));
        app.tap(sale, shown(app, sale, R.id.button_clear_last_symbol).getId());
        // The backspace must remove exactly one character: 2.5*1.05 becomes 2.5*1.0.
        assertEquals(typed.substring(0, typed.length() - 1), text.getText().toString());
    }

    /** Two lines on the calculator (12.50, then 3 x 2), the cheque's total 18.50, and paying opens the payment methods. */
    private static FragmentActivity toPaymentMethods(AppDriver app) throws IOException {
        ringUp(app);
        app.tap(R.id.sale_cash_button);
        return app.started(app.activity, PaymentMethodActivity.class);
    }

    /** Two lines on the calculator (12.50, then 3 x 2), each key tapped shown: the cheque's total 18.50 (screenshot "sale"). */
    private static void ringUp(AppDriver app) throws IOException {
        Fragment sale = app.waitForScreen(SaleFragment.class);
        // 1, 2, point, 5 and plus make the 12.50 line. Then 3 x 2 and plus make a line of 6, and
        // 12.50 + 6 = 18.50 over 2 lines.
        for (int key : new int[] {R.id.button_1, R.id.button_2, R.id.button_00point, R.id.button_5, R.id.button_plus,
                R.id.button_3, R.id.button_multi, R.id.button_2, R.id.button_plus}) app.tap(sale, shown(app, sale, key).getId());
        // The total and the line count are read only once their views are laid out.
        assertEquals("18.50", ((TextView) shown(app, sale, R.id.total_sum_text)).getText().toString());
        assertEquals("2", ((TextView) shown(app, sale, R.id.total_count_text)).getText().toString());
        shown(app, sale, R.id.provisional_cheque);
        shown(app, sale, R.id.sale_cash_button);
        app.screenshot("sale");
    }

    /**
     * Job 18: the server's catalog, searched by part of a name ("Пив"), lists the product whose name holds it.
     * The catalog's use cases keep the database of the process's first Application: this runs in a sandbox
     * of its own (a package name no other test gives), as in a new process.
     */
    @Test
    @Config(instrumentedPackages = {"by.synoza.pks.client.ui.catalogsearchtest"})
    @SuppressWarnings("unchecked")
    public void catalogFindsByPartOfAName() throws Exception {
        AppDriver app = toSale(false);
        // The products are on the server before the catalog opens, so its first load fetches both.
        LocalServer.get().products.add(product(1, "Пиво светлое 0,5 л"));
        LocalServer.get().products.add(product(2, "Молоко 3,2%"));
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.catalog));
        app.waitForScreen(CatalogFragment.class);
        RecyclerView list = app.activity.findViewById(R.id.recycler_list);
        // Both products listed confirms the load before the search narrows it.
        app.waitFor("the server's catalog", () -> list.getAdapter().getItemCount() == 2);
        ((SearchView) app.activity.findViewById(R.id.searchView)).setQuery("Пив", true);
        app.waitFor("the search's result", () -> list.getAdapter().getItemCount() == 1);
        app.screenshot("catalog-search");
        // The row is created and bound by hand, so its title is read whether or not the list has
        // laid out its children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        assertEquals("Пиво светлое 0,5 л", ((TextView) row.itemView.findViewById(R.id.title_name)).getText().toString());
        // a keyboard scanner on the sale screen types the milk's code and Enter: the catalog picker lists it
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_sale));
        app.waitForScreen(SaleFragment.class);
        // 4810000000002 is product 2's code (4810000000000 + 2 in product). The trailing newline
        // becomes the Enter key's events.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("4810000000002\n".toCharArray())) {
            app.activity.dispatchKeyEvent(key);
        }
        app.waitFor("the catalog picker", () -> app.dialogFragment() instanceof BottomSheetListCatalog
                && ((RecyclerView) app.dialogFragment().requireView().findViewById(R.id.catalog_list)).getAdapter().getItemCount() == 1);
        // The picker received the scanned code without the Enter.
        assertEquals("4810000000002", app.dialogFragment().requireArguments().getString(BottomSheetListCatalog.CODE));
        AppDriver.screenshot(app.dialogFragment().getDialog(), "catalog-scanned-code");
    }

    /**
     * Job 18: a product whose stop-list rule (all day, 0 to 24 h) ended three days ago opens from the
     * catalog for its quantity, as any other product does.
     */
    @Test
    @Config(instrumentedPackages = {"by.synoza.pks.client.ui.catalogstoplisttest"})
    @SuppressWarnings("unchecked")
    public void catalogOpensProductOfEndedStopList() throws Exception {
        AppDriver app = toSale(false);
        LocalServer.get().products.add(product(1, "Пиво светлое 0,5 л"));
        // The dates are relative to today, so the rule, from 30 to 3 days ago, has always ended
        // when the test runs.
        LocalDate today = LocalDate.now();
        LocalServer.get().stopLists.getAsJsonArray("stopListRules").add(new Gson().fromJson("{\"id\":0,\"info\":{"
                + "\"dateStart\":\"" + today.minusDays(30) + "\",\"dateEnd\":\"" + today.minusDays(3) + "\","
                + "\"hourStart\":0,\"hourEnd\":24,\"minutesStart\":null,\"minutesEnd\":null,\"weekDays\":null,"
                + "\"name\":\"Алкоголь\"}}", JsonObject.class));
        // Ties rule id 0 to product 1.
        LocalServer.get().stopLists.getAsJsonObject("stopListIdsToProductsIds").add("0", new Gson().fromJson("[1]", JsonArray.class));
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.catalog));
        CatalogFragment catalog = app.waitForScreen(CatalogFragment.class);
        RecyclerView list = app.activity.findViewById(R.id.recycler_list);
        app.waitFor("the server's catalog", () -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        // Clicking the bound row runs the adapter's click handling. The quantity calculator among
        // the catalog's child fragments shows the product was not blocked.
        row.itemView.performClick();
        app.waitFor("the product's quantity", () -> catalog.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CalculatorPopupFragmentForCatalog));
    }

    private static JsonObject product(long id, String name) {
        // Price 2.50 and code 4810000000000 + ID, so product 1 gets 4810000000001. NAME goes into
        // the JSON unescaped, so it must hold no double quote.
        return new Gson().fromJson("{\"id\":" + id + ",\"external_id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"price\":2.50,\"quantity\":10,\"code\":" + (4810000000000L + id) + ",\"code_type\":1,"
                + "\"categories\":[],\"allow_negative\":true,\"weight\":false,\"article\":null,\"tax_rate\":null,"
                + "\"price_with_tax\":2.50,\"discount\":0}", JsonObject.class);
    }

    private static String text(Fragment screen, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Logged in as the administrator, the shift opened on the first screen (with 10.00 deposited when
     * DEPOSIT), the sale screen shown.
     */
    static AppDriver toSale(boolean deposit) {
        // Uses a fresh AppDriver.
        return toSale(new AppDriver(), deposit);
    }

    /** The same with APP (e.g. one whose cashier has the PIN remembered). */
    public static AppDriver toSale(AppDriver app, boolean deposit) {
        app.toCashierLogin();
        // A charge of 80 and network time and zone on, as in CashOperationsJobsTest.loggedIn.
        shadowOf((BatteryManager) app.app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        app.type(R.id.user_name_password_field, AppDriver.PIN);
        app.tap(R.id.enter_user_button);
        // the server tells the app its cashbox is registered and active: the shift button's check
        // reads it from the settings the socket writes
        app.waitFor("the app's socket subscription", () -> LocalServer.push("/user/queue/status", "{\"status_id\":1}"));
        CashboxInfo info = (CashboxInfo) CashboxLocator.getCashbox().getCashboxInfo().getOperationValue();
        // The shift button is tapped only once the shift screen is on top and the preferences hold
        // a cashbox init matching info, that is, once the pushed status has been stored.
        app.waitFor("shift screen of an active cashbox", () -> {
            skipPrinterQuestion();
            return app.top() instanceof ShiftFragment && new PreferenceManager(app.app).isEqualsCashBoxInit(info);
        });
        app.tap(R.id.shift_button);
        // The shift popup's OK leads to the money question, which is answered by deposit or by
        // cancel_btn.
        app.waitForScreen(DialogPopupFragment.class);
        app.tap(R.id.ok_btn);
        app.waitForScreen(DialogIntroductionMoneyFragment.class);
        if (deposit) {
            deposit(app);
        } else {
            app.tap(R.id.cancel_btn);
        }
        app.waitForScreen(SaleFragment.class);
        return app;
    }

    /** "Deposit?" yes: 10.00 confirmed once its X-report is in, no receipt; the main screen shows the sale. */
    private static void deposit(AppDriver app) {
        app.tap(R.id.ok_btn);
        app.waitForScreen(DepositFragment.class);
        // 1 and 0 enter 10, then btn_plus and btn_layout take the sum on to the confirmation.
        for (int key : new int[] {R.id.operation_button_1, R.id.operation_button_0, R.id.btn_plus, R.id.btn_layout}) app.tap(key);
        app.waitForConfirmation();
        app.tap(R.id.ok);
        Intent[] next = new Intent[1];
        // asked stays true once the print question has been answered in any poll, so the wait
        // needs both the answer and the restart, in whichever order they come.
        boolean[] asked = new boolean[1];
        app.waitFor("the main screen started again", () -> {
            asked[0] |= AppDriver.answer("Печатать чек?", "Нет");
            // Kept from the first poll that finds it, because getNextStartedActivity removes the
            // intent from the shadow's queue and a later call would not return it again.
            if (next[0] == null) next[0] = shadowOf(app.activity).getNextStartedActivity();
            return asked[0] && next[0] != null;
        });
        // The restart is delivered by hand, since Robolectric only records it.
        app.controller.newIntent(next[0]);
        // The sale screen is then selected from the menu, and toSale waits for it.
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_sale));
    }

    /**
     * Clicks the negative button of any showing AppCompat alert. Unlike CashOperationsJobsTest's
     * version, it does not report whether it did.
     */
    private static void skipPrinterQuestion() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    /** Job 18, the cart: the sale screen's cheque lists its two lines and the total 18.50, and its pay button opens the payment methods. */
    @Test
    public void cartListsTheLinesAndPays() throws Exception {
        AppDriver app = toSale(false);
        ringUp(app);
        // The cart opens from the sale screen's provisional cheque button as its own activity.
        app.tap(R.id.provisional_cheque);
        FragmentActivity cart = app.started(app.activity, ProvisionalChequeActivity.class);
        ProvisionalChequeFragment screen = app.screen(cart, ProvisionalChequeFragment.class);
        shown(app, screen, R.id.total_btn);
        // getChildCount counts the rows attached as views, so 2 means both lines were laid out.
        app.waitFor("the cart's two lines", () -> ((RecyclerView) cart.findViewById(R.id.recycler_view)).getChildCount() == 2);
        assertEquals("18.50", text(screen, R.id.total_sum_text));
        AppDriver.screenshot(cart, "cart");
        app.tap(screen, R.id.total_btn);
        // Ends once the cart has started the payment methods activity.
        app.started(cart, PaymentMethodActivity.class);
    }
}
