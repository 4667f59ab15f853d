package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import by.synoza.pks.client.ui.ui.popup.ConfirmDialogFragment;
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

    @Test
    public void openShiftFromTheShiftScreen() throws Exception {
        AppDriver app = loggedIn();
        app.waitForScreen(ShiftFragment.class);
        app.screenshot("shift");
        app.tap(R.id.shift_button);
        shiftOpened(app);
        app.screenshot("shift-opened");
        assertEquals("1", ((TextView) app.activity.findViewById(R.id.tv_number_shift)).getText().toString());
        assertTrue(CashboxLocator.getCashbox().isShiftOpened().blockingGet().getOperationValue());
        app.tap(R.id.ok_btn);
        app.waitForScreen(DialogIntroductionMoneyFragment.class);
    }

    /**
     * Administrator logged in, the app's first screen after the login shown, on a phone with network
     * time, a charged battery and the server's word that the cashbox is active.
     */
    private static AppDriver loggedIn() {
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
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        app.waitFor("main menu", () -> {
            skipPrinterQuestion();
            Menu m = app.activity.navigationView.getMenu();
            return m.findItem(R.id.nav_admin_operations) != null && m.findItem(R.id.nav_admin_operations).isEnabled();
        });
        return app;
    }

    /**
     * The shift opened, the cashier confirming the phone's time where the app could not ask the
     * server for it (the app's routes are process-wide and may still name an earlier run's server).
     */
    private static void shiftOpened(AppDriver app) {
        app.waitFor("shift opened", () -> {
            if (app.dialogFragment() instanceof ErrorDialogFragment) {
                app.dialogFragment().getDialog().findViewById(R.id.ok_btn).performClick();
            }
            return app.top() instanceof DialogPopupFragment && app.top().getView() != null;
        });
    }

    private static boolean skipPrinterQuestion() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            return true;
        }
        return false;
    }

}
