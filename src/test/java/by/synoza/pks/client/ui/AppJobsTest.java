/*
 * AppJobsTest drives the app shell under Robolectric as a cashier would: PIN login, wrong PINs,
 * PUK reset, cashier login, a start without the token, exit, and the login event the local server
 * receives. Each test starts its own AppDriver, acts through its type and tap helpers, and uses
 * waitFor to poll until the expected screen, dialog or server event appears. Two helpers are
 * shared. pinError waits for the error dialog fragment and returns its Dialog. skipPrinterQuestion
 * presses the negative button of any showing alert, so waits on the main menu or the login event
 * can go on.
 */
package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.TextView;

import by.peltelin.fiscal.hidapi.token.FakeFiscalToken;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.login.LoginFragment;
import by.synoza.pks.client.ui.ui.fragment.puk.PukFragment;
import by.synoza.pks.client.ui.ui.fragment.reset_pin.ResetPinFragment;
import by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment;
import by.synoza.pks.client.ui.ui.popup.ForgotPasswordDialogFragment;
import by.synoza.pks.mobile.exceptions.State;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/**
 * The app shell's jobs, each from the start (AppDriver) as a cashier does them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {

    @Test
    public void rightPinOpensCashierLogin() {
        // The check here is only that toCashierLogin returns without failing; nothing else is
        // asserted.
        new AppDriver().toCashierLogin();
    }

    @Test
    public void wrongPinShowsTheTokenErrorAndThirdOneOffersPuk() {
        AppDriver app = new AppDriver().toPinLogin();
        // The assertion below expects the token to refuse "9999" with the AUTH_ERROR message.
        app.type(R.id.pin_field, "9999");
        app.tap(R.id.enter_pin_button);
        Dialog error = pinError(app);
        assertEquals(ErrorMessageHelper.getMessageFromState(State.AUTH_ERROR),
                ((TextView) error.findViewById(R.id.message)).getText().toString());
        app.tap(error, R.id.ok_btn);
        // Two more taps make three wrong attempts in all. Only the second attempt's error is
        // closed (i == 0), because after the third the forgot-password dialog is expected instead.
        for (int i = 0; i < 2; i++) {
            app.tap(R.id.enter_pin_button);
            if (i == 0) app.tap(pinError(app), R.id.ok_btn);
        }
        app.waitForScreen(ForgotPasswordDialogFragment.class);
    }

    @Test
    public void defaultAdministratorLogsInToTheMainMenu() {
        AppDriver app = new AppDriver().toCashierLogin();
        // The cashier field already holds the default administrator's name before anything is
        // typed.
        assertEquals("Администратор", ((TextView) app.activity.findViewById(R.id.user_name_field)).getText().toString());
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        // Any alert that shows during the wait is answered on each poll. The loop ends once the
        // admin operations item exists and is enabled.
        app.waitFor("main menu", () -> {
            skipPrinterQuestion();
            Menu m = app.activity.navigationView.getMenu();
            return m.findItem(R.id.nav_admin_operations) != null && m.findItem(R.id.nav_admin_operations).isEnabled();
        });
        Menu menu = app.activity.navigationView.getMenu();
        // After login, the enter item is hidden, while reports, settings and credentials are
        // shown.
        assertFalse(menu.findItem(R.id.nav_enter).isVisible());
        assertTrue(menu.findItem(R.id.nav_reports).isVisible() && menu.findItem(R.id.nav_reports).isEnabled());
        assertTrue(menu.findItem(R.id.nav_settings).isVisible() && menu.findItem(R.id.nav_credentials).isVisible());
        assertEquals("Администратор",
                ((TextView) app.activity.navigationView.getHeaderView(0).findViewById(R.id.header_text)).getText().toString());
    }

    @Test
    public void pukLeadsToNewPinAndTheNewPinLogsIn() throws Exception {
        AppDriver app = new AppDriver().toPinLogin();
        app.tap(R.id.change_pin);
        app.waitForScreen(PukFragment.class);
        app.screenshot("puk");
        app.type(R.id.puk_field, AppDriver.PUK);
        app.tap(R.id.enter_puk_button);
        app.waitForScreen(ResetPinFragment.class);
        app.screenshot("reset-pin");
        app.type(R.id.newPin, "4321");
        app.type(R.id.repeat_pin, "4321");
        app.tap(R.id.resetPin);
        // The dialog must be waited for and closed with ok_btn before the PIN login screen comes
        // back.
        app.tap(app.waitForDialog("PIN changed"), R.id.ok_btn);
        app.waitForScreen(LoginFragment.class);
        app.type(R.id.pin_field, "4321");
        app.tap(R.id.enter_pin_button);
        app.waitForScreen(EnterUserFragment.class);
    }

    @Test
    public void withoutTheTokenThePinLoginSaysSo() {
        // start(false) leads to a login screen where even the right PIN gives the
        // PLUGGED_CASHBOX_ERROR message, as asserted below.
        AppDriver app = new AppDriver().start(false);
        app.waitForScreen(LoginFragment.class);
        app.type(R.id.pin_field, AppDriver.PIN);
        app.tap(R.id.enter_pin_button);
        assertEquals(ErrorMessageHelper.getMessageFromState(State.PLUGGED_CASHBOX_ERROR),
                ((TextView) pinError(app).findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void exitClosesTheApp() {
        AppDriver app = new AppDriver().toPinLogin();
        // The exit item is chosen by calling the activity's handler directly; the test passes once
        // the activity is finishing.
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_exit));
        assertTrue(app.activity.isFinishing());
    }

    private static Dialog pinError(AppDriver app) {
        // The poll stops as soon as the showing dialog fragment is an ErrorDialogFragment. Its
        // Dialog is then returned so callers can read the message and tap ok_btn.
        app.waitFor("PIN error", () -> app.dialogFragment() instanceof ErrorDialogFragment);
        return app.dialogFragment().getDialog();
    }

    /**
     * Job 31: the cashier's login is an event (1005) the server reads with the app's key: the cashbox's
     * number and serial, and the date the token's certificate ends (a year from its start the day before).
     */
    @Test
    public void cashierLoginIsAnEventTheServerReads() throws Exception {
        AppDriver app = new AppDriver().toCashierLogin();
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        LocalServer server = LocalServer.get();
        JsonObject[] event = new JsonObject[1];
        app.waitFor("the login event", () -> {
            skipPrinterQuestion();
            // The events are read inside synchronized (server), so the loop does not overlap other
            // code that holds the same lock.
            synchronized (server) {
                for (JsonElement e : server.events) {
                    // If several 1005 events are present, the last one in the list is kept.
                    if (e.getAsJsonObject().get("event_code").getAsInt() == 1005) event[0] = e.getAsJsonObject();
                }
            }
            return event[0] != null;
        });
        JsonObject login = event[0];
        assertEquals(Long.parseLong(FakeFiscalToken.REGISTER_ID), login.get("cashbox_number").getAsLong());
        assertEquals(FakeFiscalToken.SERIAL, login.get("cashbox_serial").getAsString());
        assertEquals("0", login.get("event_parameter").getAsString());
        // The date has no zone, so it is parsed in the default zone, and the division truncates.
        // For example, 364 days and 20 hours ahead gives 364. The 363 to 365 range allows for the
        // certificate starting the day before and for part days.
        long days = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(login.get("date").getAsString()).getTime()
                - System.currentTimeMillis()) / 86_400_000L;
        assertTrue(login.toString(), days >= 363 && days <= 365);
    }

    private static void skipPrinterQuestion() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing appcompat AlertDialog is answered; other dialogs, or none, are left as
        // they are.
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }
}
