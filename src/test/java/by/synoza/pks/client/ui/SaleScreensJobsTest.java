package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.TextView;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.network.LocalServer;

import by.synoza.pks.client.ui.ui.activity.payment.PaymentMethodActivity;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.DialogIntroductionMoneyFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * The sale screens' jobs (sell, pay in cash, by certificate, mixed), each from the start (AppDriver)
 * as the administrator does them: PIN, cashier, the shift opened on the screen the app shows first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleScreensJobsTest {

    private final TimeZone zone = TimeZone.getDefault();

    /** The screens work only with network time and zone on, in GMT+3 (ValidUtils.isAutoTimeSettings). */
    @Before
    public void minskTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
        // a PAX A930: its built-in printer (the stand-in prints into target/printed/)
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        // Robolectric made the Application before the model was set: its printer is picked again
        // the way its onCreate picks it
        ClientApplication app = ClientApplication.Companion.getApplication();
        app.getPrinterController().initPrinter(app, null);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Job 5: two lines on the calculator (12.50, then 3 x 2) make the cheque's total, and paying opens the payment methods. */
    @Test
    public void sellItems() throws Exception {
        AppDriver app = toSale();
        for (int key : new int[] {R.id.button_1, R.id.button_2, R.id.button_00point, R.id.button_5}) app.tap(key);
        app.tap(R.id.button_plus);
        for (int key : new int[] {R.id.button_3, R.id.button_multi, R.id.button_2}) app.tap(key);
        app.tap(R.id.button_plus);
        app.screenshot("sale");
        assertEquals("18.50", text(app, R.id.total_sum_text));
        assertEquals("2", text(app, R.id.total_count_text));
        app.tap(R.id.sale_cash_button);
        assertTrue(app.startedActivity() instanceof PaymentMethodActivity);
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    /** Logged in as the administrator, the shift opened on the first screen, the sale screen shown. */
    static AppDriver toSale() {
        AppDriver app = new AppDriver().toCashierLogin();
        shadowOf((BatteryManager) app.app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        app.type(R.id.user_name_password_field, AppDriver.PIN);
        app.tap(R.id.enter_user_button);
        // the server tells the app its cashbox is registered and active
        app.waitFor("the app's socket subscription", () -> LocalServer.push("/user/queue/status", "{\"status_id\":1}"));
        app.waitFor("shift screen", () -> {
            skipPrinterQuestion();
            return app.top() instanceof ShiftFragment;
        });
        app.tap(R.id.shift_button);
        app.waitForScreen(DialogPopupFragment.class);
        app.tap(R.id.ok_btn);
        app.waitForScreen(DialogIntroductionMoneyFragment.class);
        app.tap(R.id.cancel_btn);
        app.waitForScreen(SaleFragment.class);
        return app;
    }

    private static void skipPrinterQuestion() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }
}
