/*
 * Drives the whole app under Robolectric through AppDriver to run the cash operations the way an
 * administrator does them: log in, open the shift, deposit, withdraw, read the X-report and close
 * the shift. Every test starts from loggedIn, which sets the device's time settings, battery
 * charge and the cashbox's active status before typing the PIN. The tests then chain private
 * helpers, each waiting for the next screen, dialog or started activity before tapping on. The
 * helpers share no fields. Their common state is the JVM-wide default time zone, set before each
 * test and put back after, and the cashbox reached through CashboxLocator, whose shift flag and
 * cash balance the assertions read.
 */
package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.activity.report.XReportActivity;
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment;
import by.synoza.pks.client.ui.ui.fragment.deposit.DepositFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.report.ReportsFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.DialogIntroductionMoneyFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.ui.fragment.withdraw.WithdrawFragment;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.CashBoxInit;
import by.synoza.pks.storage.model.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.TimeZone;

/**
 * The cash operations jobs (open shift, deposit, withdraw, X-report, close shift), each from the
 * start (AppDriver) as the administrator does them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashOperationsJobsTest {

    /**
     * Captured when the instance is built, before minskTime runs, so restoreZone can hand later
     * tests in the same JVM the zone they started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The screens work only with network time and zone on, in GMT+3 (ValidUtils.isAutoTimeSettings). */
    @Before
    public void minskTime() {
        // TimeZone.setDefault is JVM-wide, so without restoreZone every later test class in the
        // run would inherit this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Opens the shift from the screen shown right after login. The shift number 1 on screen and
     * the cashbox's own flag must agree.
     */
    @Test
    public void openShiftFromTheShiftScreen() throws Exception {
        AppDriver app = loggedIn();
        app.waitForScreen(ShiftFragment.class);
        app.screenshot("shift");
        // The shift popup is awaited by shiftOpened, which also taps away an error dialog should
        // one come up on the way.
        app.tap(R.id.shift_button);
        shiftOpened(app);
        app.screenshot("shift-opened");
        assertEquals("1", ((TextView) app.activity.findViewById(R.id.tv_number_shift)).getText().toString());
        // blockingGet waits for the cashbox's answer, so the flag reflects the opening just done
        // rather than a pending result.
        assertTrue(CashboxLocator.getCashbox().isShiftOpened().blockingGet().getOperationValue());
        app.tap(R.id.ok_btn);
        // The popup's OK leads on to the question of bringing money in.
        app.waitForScreen(DialogIntroductionMoneyFragment.class);
        app.screenshot("introduction");
        View skip = app.activity.findViewById(R.id.cancel_btn);
        // isShown alone passes for a zero-height view, so the height check makes sure the cashier
        // could actually see and tap the skip button.
        assertTrue(skip.isShown() && skip.getHeight() > 0);
    }

    /** With the network time off the shift stays closed: the app says which settings to turn on, and its progress goes. */
    @Test
    public void shiftStaysClosedWithTheNetworkTimeOff() throws Exception {
        AppDriver app = loggedIn();
        app.waitForScreen(ShiftFragment.class);
        // AUTO_TIME is switched off only after login, so the login went through with network time
        // on and only the shift button's check meets it off.
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        app.tap(R.id.shift_button);
        // Passes only when the showing dialog's standard message names the setting and the
        // progress overlay is gone. Checking both in one poll keeps the wait from ending while the
        // progress is still up.
        app.waitFor("the time settings named, no progress", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("Использовать время сети")
                    && !app.activity.findViewById(R.id.progressFrame).isShown();
        });
        // The cashbox itself reports the shift still closed, not just the screen.
        assertFalse(CashboxLocator.getCashbox().isShiftOpened().blockingGet().getOperationValue());
    }

    @Test
    public void depositPutsCashInTheDrawer() throws Exception {
        // Each deposit goes through administrative operations and the keypad, then back to
        // administrative operations (see deposit).
        AppDriver app = loggedIn();
        openShiftFromAdministrativeOperations(app);
        deposit(app, "50");
        // The toast is compared with the string resource read through the activity, so the check
        // follows the app's own text.
        assertEquals(app.activity.getString(R.string.text_type_discount), ShadowToast.getTextOfLatestToast());
        // setScale(2) is needed because BigDecimal.equals counts scale: 50 and 50.00 are unequal
        // without it.
        assertEquals(new BigDecimal("50.00"), CashBoxUtils.INSTANCE.getCashBalance().setScale(2));
    }

    @Test
    public void withdrawTakesCashAndMoreThanTheDrawerHoldsIsRefused() throws Exception {
        // Deposits 50, tries to withdraw 80 and is refused, then withdraws 20, leaving 30.00.
        AppDriver app = loggedIn();
        openShiftFromAdministrativeOperations(app);
        deposit(app, "50");
        // 80 against a drawer holding 50: the confirmation is still reached and confirmed, and the
        // refusal comes afterwards.
        withdrawScreen(app, "80");
        app.screenshot("withdraw-confirm");
        confirm(app);
        app.waitFor("refusal", () -> app.dialogFragment() instanceof ErrorDialogFragment);
        // The dialog's text must be exactly the message the app maps from
        // State.INVALID_CASHBOX_REST.
        assertEquals(ErrorMessageHelper.getMessageFromState(State.INVALID_CASHBOX_REST),
                ((TextView) app.dialogFragment().getDialog().findViewById(R.id.message)).getText().toString());
        // The balance is still 50.00, so the refused withdrawal took nothing.
        assertEquals(new BigDecimal("50.00"), CashBoxUtils.INSTANCE.getCashBalance().setScale(2));
        app.tap(app.dialogFragment().getDialog(), R.id.ok_btn);

        // Administrative operations are opened again from the menu before the second withdrawal.
        admin(app);
        withdrawScreen(app, "20");
        confirm(app);
        backToAdministrativeOperations(app);
        assertEquals(app.activity.getString(R.string.text_type_withdraw), ShadowToast.getTextOfLatestToast());
        // 50.00 deposited minus 20 withdrawn gives 30.00.
        assertEquals(new BigDecimal("30.00"), CashBoxUtils.INSTANCE.getCashBalance().setScale(2));
    }

    @Test
    public void xReportShowsTheShift() throws Exception {
        AppDriver app = loggedIn();
        openShiftFromAdministrativeOperations(app);
        deposit(app, "50");
        // Calls the activity's navigation listener with the reports item directly, without opening
        // the drawer.
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_reports));
        app.waitForScreen(ReportsFragment.class);
        app.tap(R.id.x_report_btn);
        // The X-report opens as its own activity, so its views are read from report, not from
        // app.activity.
        FragmentActivity report = app.startedActivity();
        assertTrue(report instanceof XReportActivity);
        // Polled because the report's values fill in after the screen shows. text returns an empty
        // string while the view is missing, so the check just stays false until then.
        app.waitFor("X-report", () -> text(report, R.id.cashInValue).contains("50"));
        AppDriver.screenshot(report, "x-report");
    }

    @Test
    public void closeShiftPrintsTheZReport() throws Exception {
        AppDriver app = loggedIn();
        openShiftFromAdministrativeOperations(app);
        // After the shift opens, the test goes back to administrative operations so the shift
        // button there is the one tapped.
        admin(app);
        // the button closes the shift once the screen knows the shift is open (it then shows deposit)
        app.waitFor("deposit button", () -> visible(app.activity, R.id.deposit_btn));
        app.tap(R.id.shift_button);
        // A one-element array lets the lambda keep the activity it found, since a lambda can
        // capture only effectively final locals.
        FragmentActivity[] started = new FragmentActivity[1];
        app.waitFor("close shift screen started", () -> (started[0] = app.startedActivity()) != null);
        FragmentActivity close = started[0];
        assertTrue(close instanceof CloseShiftActivity);
        // The close-shift button is waited for in the new activity's own views.
        app.waitFor("close shift screen", () -> visible(close, R.id.button_close_shift));
        AppDriver.screenshot(close, "close-shift");
        tapIn(app, close, R.id.button_close_shift);
        // A printer question may come up while the shift closes. Dismissing it on every poll lets
        // the close go on until the popup fragment fills the container.
        app.waitFor("shift closed", () -> {
            skipPrinterQuestion();
            return fragmentOf(close) instanceof DialogPopupFragment;
        });
        AppDriver.screenshot(close, "shift-closed");
        // The cashbox reports the shift closed after the Z-report.
        assertFalse(CashboxLocator.getCashbox().isShiftOpened().blockingGet().getOperationValue());
    }

    /**
     * Administrator logged in, the app's first screen after the login shown, on a phone with network
     * time, a charged battery and the server's word that the cashbox is active.
     */
    private static AppDriver loggedIn() {
        // Both network time and network zone must be on for the shift screens, as minskTime's
        // comment says. The battery is set to 80 for the charged battery the helper promises.
        AppDriver app = new AppDriver().toCashierLogin();
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf(app.app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // The server's word that the cashbox is active (STOMP /user/queue/status, status_id 1), kept
        // as SocketUseCase keeps it: its socket is process-wide and outlives the Application of a run.
        CashboxInfo info = (CashboxInfo) CashboxLocator.getCashbox().getCashboxInfo().getOperationValue();
        CashBoxInit active = new CashBoxInit();
        active.setDeviceId(info.getDeviceID());
        active.setInitKassa(true);
        new PreferenceManager(app.app).setListCashbox(active, info);
        // Types the administrator's PIN and enters.
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        // The login is done once the administrative operations item exists and is enabled. Any
        // printer question on the way is dismissed on each poll.
        app.waitFor("main menu", () -> {
            skipPrinterQuestion();
            Menu m = app.activity.navigationView.getMenu();
            return m.findItem(R.id.nav_admin_operations) != null && m.findItem(R.id.nav_admin_operations).isEnabled();
        });
        return app;
    }

    /**
     * Opens administrative operations through the navigation listener and waits until that
     * fragment is the screen.
     */
    private static void admin(AppDriver app) {
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_admin_operations));
        app.waitForScreen(AdministrativeOperationFragment.class);
    }

    private static void openShiftFromAdministrativeOperations(AppDriver app) {
        // The shift screen that follows login must be up before administrative operations are
        // opened. The shift button tapped next is that screen's.
        app.waitForScreen(ShiftFragment.class);
        admin(app);
        app.tap(R.id.shift_button);
        shiftOpened(app);
    }

    /**
     * The shift opened, the cashier confirming the phone's time where the app could not ask the
     * server for it (the app's routes are process-wide and may still name an earlier run's server).
     */
    private static void shiftOpened(AppDriver app) {
        // Each poll taps OK on an error dialog if one is showing. That is the phone-time
        // confirmation mentioned above.
        app.waitFor("shift opened", () -> {
            if (app.dialogFragment() instanceof ErrorDialogFragment) {
                app.dialogFragment().getDialog().findViewById(R.id.ok_btn).performClick();
            }
            // The view must exist too, since a fragment can be on top before its view is created.
            return app.top() instanceof DialogPopupFragment && app.top().getView() != null;
        });
    }

    /** Administrative operations, deposit, the sum, confirmed: the app is back on administrative operations. */
    private static void deposit(AppDriver app, String sum) throws Exception {
        admin(app);
        app.waitFor("deposit button", () -> visible(app.activity, R.id.deposit_btn));
        app.tap(R.id.deposit_btn);
        app.waitForScreen(DepositFragment.class);
        // Each character of SUM picks the button named operation_button_ plus that character: "50"
        // taps operation_button_5, then operation_button_0. getIdentifier gives 0 for a name with
        // no such id.
        for (char c : sum.toCharArray()) {
            app.tap(app.activity.getResources().getIdentifier("operation_button_" + c, "id", app.activity.getPackageName()));
        }
        // btn_plus and btn_layout take the entered sum on to the confirmation.
        app.tap(R.id.btn_plus);
        app.tap(R.id.btn_layout);
        app.screenshot("deposit-confirm");
        confirm(app);
        backToAdministrativeOperations(app);
    }

    /**
     * Leaves the app on the confirmation, so the caller can take a screenshot before calling
     * confirm.
     */
    private static void withdrawScreen(AppDriver app, String sum) {
        app.waitFor("withdraw button", () -> visible(app.activity, R.id.withdrawal_btn));
        app.tap(R.id.withdrawal_btn);
        app.waitForScreen(WithdrawFragment.class);
        for (char c : sum.toCharArray()) {
            // The withdraw keypad's buttons are named btn_ plus the digit, unlike the deposit
            // keypad's operation_button_.
            app.tap(app.activity.getResources().getIdentifier("btn_" + c, "id", app.activity.getPackageName()));
        }
        app.tap(R.id.btn_plus);
        app.tap(R.id.btn_layout);
    }

    /** The confirmation's OK, once its X-report is in, going on without the printer. */
    private static void confirm(AppDriver app) {
        // waitForConfirmation holds until the confirmation is ready, as the comment above says,
        // before its OK is tapped.
        app.waitForConfirmation();
        app.tap(R.id.ok);
        // skipPrinterQuestion is the condition itself, so confirm returns only after a printer
        // question has actually appeared and been answered.
        app.waitFor("printer question", () -> skipPrinterQuestion());
    }

    /** The app restarts its main screen on the administrative operations (operation_type 105). */
    private static void backToAdministrativeOperations(AppDriver app) {
        Intent[] next = new Intent[1];
        // The printer question is answered on each poll until the app has started its main screen
        // again.
        app.waitFor("main screen started again", () -> {
            answer("Нет"); // "Печатать чек?": there is no printer
            return (next[0] = shadowOf(app.activity).getNextStartedActivity()) != null;
        });
        // With -1 as the default, a missing extra fails the assertion instead of passing silently.
        assertEquals(105, next[0].getIntExtra("operation_type", -1));
        // Robolectric records a started activity without launching it, so the intent is delivered
        // to the running activity through its controller.
        app.controller.newIntent(next[0]);
        app.waitForScreen(AdministrativeOperationFragment.class);
    }

    /**
     * Clicks the negative button of any showing AppCompat alert, whatever it asks, and reports
     * whether it did. A framework android.app.AlertDialog does not match.
     */
    private static boolean skipPrinterQuestion() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            return true;
        }
        return false;
    }

    /** Taps the button with the label LABEL of the alert on screen, if any. */
    private static void answer(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            // Both the positive and the negative button are checked. contentEquals compares LABEL
            // with the button's CharSequence text, and with no match nothing is tapped.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                android.widget.Button b = ((androidx.appcompat.app.AlertDialog) d).getButton(which);
                if (b != null && label.contentEquals(b.getText())) b.performClick();
            }
        }
    }

    /**
     * A view missing from the current layout counts as not visible instead of throwing.
     */
    private static boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /**
     * Gives an empty string for a missing or non-text view, so a polling condition stays false
     * instead of throwing.
     */
    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /**
     * The fragment now in the activity's fragment_container, or null while it is empty.
     */
    private static Fragment fragmentOf(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void tapIn(AppDriver app, Activity activity, int id) {
        // The always-true condition lets one waitFor round pass before the click.
        app.waitFor("a cashier's pause", () -> true);
        // The click goes straight to the view found in ACTIVITY, not through app.tap.
        activity.findViewById(id).performClick();
    }
}
