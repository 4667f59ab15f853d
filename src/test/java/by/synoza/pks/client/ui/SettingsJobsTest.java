package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.peltelin.fiscal.hidapi.token.FakeFiscalToken;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.network.RetrofitServiceHelper;
import by.synoza.pks.client.ui.ui.activity.settings.ChequeSettingsActivity;
import by.synoza.pks.client.ui.ui.fragment.about.AboutFragment;
import by.synoza.pks.client.ui.ui.fragment.credential.CredentialsFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.credential.CredentialsMenuFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.MethodCashlessFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.SettingsFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.SoftPosSettingsFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.SystemSettingsFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.bank.BankSoftPos;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

/**
 * The settings and credentials jobs (20, 20a, 20c, 20d, 20e, 24, 25), each from the start as the
 * administrator does them; what a screen stores is read back where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /** Job 20: the drawer's settings open the settings menu, and its entries open their screens. */
    @Test
    public void settingsMenuOpensItsScreens() throws Exception {
        // Robolectric gives each test a new Application, so every job starts from the login again.
        AppDriver app = toSettings();
        app.screenshot("settings");
        app.tap(R.id.method_cashless_payment);
        app.waitForScreen(MethodCashlessFragment.class);
        app.screenshot("settings-card-terminal");
        // Waiting for SettingsFragment again keeps system_settings from being looked up while the
        // card terminal screen is still on top.
        app.tap(R.id.back_btn);
        app.waitForScreen(SettingsFragment.class);
        app.tap(R.id.system_settings);
        app.waitForScreen(SystemSettingsFragment.class);
        app.screenshot("settings-system");
    }

    /** Job 20a: the receipt header typed on ChequeSettingsActivity is what the receipts' header reads. */
    @Test
    public void receiptHeaderReachesTheReceipts() throws Exception {
        AppDriver app = toSettings();
        app.tap(R.id.cheque_btn);
        // cheque_btn starts an activity rather than a fragment, so the intent is taken from the
        // shadow and the activity is built from it.
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ChequeSettingsActivity.class.getName(), started.getComponent().getClassName());
        ChequeSettingsActivity screen = Robolectric.buildActivity(ChequeSettingsActivity.class, started).setup().get();
        ((TextView) screen.findViewById(R.id.market_name)).setText("Магазин «Ромашка»");
        ((Switch) screen.findViewById(R.id.market_name_switch)).setChecked(true);
        ((TextView) screen.findViewById(R.id.phone_market)).setText("+375 17 000-00-00");
        AppDriver.screenshot(screen, "cheque-settings");
        // The header is read only after back, so leaving the screen must already have stored the
        // typed fields.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());

        // getPlaceInfo is private, hence reflection; it is invoked on the running application
        // instance.
        java.lang.reflect.Method header = ClientApplication.class.getDeclaredMethod("getPlaceInfo");
        header.setAccessible(true);
        MarketPlaceInfo place = (MarketPlaceInfo) header.invoke(ClientApplication.Companion.getApplication());
        assertEquals("Магазин «Ромашка»", place.getMarketPlaceName());
        // the phone is not switched on for the receipt
        assertEquals("", place.getPhone());
    }

    /** Job 20c: the SoftPOS banks come from the server; the saved list is what card payments read. */
    @Test
    public void softPosBanksFromTheServerAreSaved() {
        JsonObject bank = new JsonObject();
        bank.addProperty("name", "Банк");
        bank.addProperty("packageName", "by.bank.softpos");
        AppDriver app = toSettings();
        // The bank is added before the SoftPOS screen opens, since that screen asks the server for
        // the list once it appears.
        LocalServer.get().banks.add(bank);
        app.tap(R.id.method_cashless_payment);
        app.waitForScreen(MethodCashlessFragment.class);
        app.tap(R.id.image_softPos);
        app.waitForScreen(SoftPosSettingsFragment.class);
        RecyclerView list = app.activity.findViewById(R.id.recycler);
        // The banks arrive asynchronously; save is tapped only once the one bank is listed.
        app.waitFor("the server's banks", () -> list.getAdapter().getItemCount() == 1);
        app.tap(R.id.save_button);
        // A fresh PreferenceManager reads the stored list rather than the screen's copy.
        List<BankSoftPos> saved = new PreferenceManager(app.activity).getListBanks();
        assertEquals(1, saved.size());
        assertEquals("by.bank.softpos", saved.get(0).getPackageName());
    }

    /** Job 20d: the system switches are stored where the start and the screens read them. */
    @Test
    public void systemSwitchesAreReadByTheApp() {
        AppDriver app = toSettings();
        app.tap(R.id.system_settings);
        app.waitForScreen(SystemSettingsFragment.class);
        // Each tap turns a switch on from off. The store is read right after, so the switches must
        // write through at once.
        app.tap(R.id.switch_http_server);
        app.tap(R.id.background_switch);
        PreferenceManager pref = new PreferenceManager(app.activity);
        assertTrue(pref.isHttpServerState());
        assertTrue(pref.isBackGroundOff());
        // The background switch also keeps the activity's window awake.
        assertTrue((app.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /** Job 20e: time sync sends the token's time request to the server, then checks the clock against it. */
    @Test
    public void timeSyncGoesThroughTheServer() {
        // The whole flow runs in Minsk time, the zone the clock check expects.
        inMinsk(() -> {
            AppDriver app = toSettings();
            app.tap(R.id.time_synchronize);
            app.waitFor("the clock check", () -> "Время в кассе верное. Синхронизация не требуется".equals(ShadowToast.getTextOfLatestToast()));
            // Exactly one request: a repeat would mean the sync was sent twice.
            assertEquals(1, LocalServer.get().received.get("timesync").size());
        });
    }

    /** Past five minutes from the server's clock, time sync offers the date settings. */
    @Test
    public void clockOffTheServersOffersTheDateSettings() {
        inMinsk(() -> {
            AppDriver app = toSettings();
            // Six minutes is just past the five-minute bound. It is set after login, so only the
            // sync sees the offset.
            LocalServer.get().clockOffset = 6 * 60_000;
            app.tap(R.id.time_synchronize);
            // The question is an ErrorDialogFragment, so it is found among dialog fragments rather
            // than through ShadowDialog.
            app.waitFor("the wrong time question", () -> app.dialogFragment() instanceof ErrorDialogFragment);
            Dialog question = app.dialogFragment().getDialog();
            assertEquals("Неверное время в кассе. Хотите выполнить настройку?",
                    ((TextView) question.findViewById(R.id.message)).getText().toString());
            app.tap(question, R.id.ok_btn);
            // OK opens the system date settings by their intent action.
            assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
        });
    }

    /** The cashbox keeps Minsk time (ValidUtils.isAutoTimeSettings). */
    public static void inMinsk(Runnable run) {
        // The default zone is JVM-wide, so it is restored in finally; otherwise it would leak into
        // later tests even when the run fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
        try {
            run.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Job 24: the credentials menu shows the token's registration data and opens about the device. */
    @Test
    public void credentialsMenuShowsRegistrationDataAndAbout() {
        AppDriver app = toMainMenu();
        select(app, R.id.nav_credentials);
        app.waitForScreen(CredentialsMenuFragment.class);
        app.tap(R.id.registration_data_btn);
        app.waitForScreen(CredentialsFragment.class);
        // The UNP is the one FakeFiscalToken carries, so the screen must read it from the token.
        String unp = FakeFiscalToken.UNP;
        String shown = ((TextView) app.activity.findViewById(R.id.registration_info)).getText().toString();
        assertTrue(shown, shown.contains("УНП: " + unp));
        // Selecting the menu item again is how the credentials menu is reached from a subscreen.
        select(app, R.id.nav_credentials);
        app.waitForScreen(CredentialsMenuFragment.class);
        app.tap(R.id.about_btn);
        app.waitForScreen(AboutFragment.class);
    }

    /** Job 25: about the program shows the app's version. */
    @Test
    public void aboutShowsTheVersion() {
        AppDriver app = toMainMenu();
        select(app, R.id.nav_help);
        app.waitForScreen(AboutFragment.class);
        assertEquals("2.5.0", ((TextView) app.activity.findViewById(R.id.version)).getText().toString());
    }

    private static AppDriver toSettings() {
        AppDriver app = toMainMenu();
        select(app, R.id.nav_settings);
        app.waitForScreen(SettingsFragment.class);
        return app;
    }

    private static void select(AppDriver app, int item) {
        // Calls the drawer's handler directly, so the drawer need not be open.
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(item));
    }

    /** The default administrator logged in, the printer question skipped, on the shift screen the login opens. */
    private static AppDriver toMainMenu() {
        // "1234" is the default administrator's password.
        AppDriver app = new AppDriver().toCashierLogin();
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        // The printer question may show on any poll; its negative button skips connecting.
        app.waitFor("main menu", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            // A non-null view means ShiftFragment is both on top and created, so taps can find its
            // views.
            return app.top() instanceof ShiftFragment && app.top().getView() != null;
        });
        // CashBoxUtils keeps the preferences of the JVM's first Application; in a new process (which each run
        // here stands for) they are this run's, whose server setting points at this run's server
        CashBoxUtils.INSTANCE.getPref().setServerUrl(new PreferenceManager(app.app).getServerUrl());
        // Rebuilds the client so it uses the URL just set; without this, requests would still go
        // to the first run's server.
        RetrofitServiceHelper.INSTANCE.setRetrofit();
        return app;
    }
}
