package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.TextView;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer.BluetoothController;
import by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment;
import by.synoza.pks.storage.model.PreferenceManager;

import com.bellevan.apiservice.PosServer;
import com.calsadex.sdk.device.server.DeviceManagerService;

import standin.OrangeBlePrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A sale's receipt on each printer the app picks, from the start as on that device: the device
 * model is set before the app starts (its onCreate picks the printer), the administrator logs in
 * (the login asks the printer's state), the shift is opened and a sale registered through the
 * app's own operation classes, the cashier answers "print the cheque?" yes, and the printer's
 * stand-in prints the receipt into target/printed/. The receipt's lines are whole when the paper
 * is as wide as the receipt the app composed for that printer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrinterReceiptJobsTest {

    @Rule
    public final TestName test = new TestName();

    private File printed;

    @Before
    public void printedApart() {
        printed = new File("target/printed/" + test.getMethodName());
        deleteAll(printed);
        System.setProperty("printed.dir", printed.getPath());
    }

    @After
    public void printedBack() {
        System.clearProperty("printed.dir");
    }

    @Test
    public void paxA930() throws Exception {
        assertWholeReceipt(sale("PAX", "A930"), "pax");
    }

    @Test
    public void xgdN5() throws Exception {
        assertWholeReceipt(sale("XGD", "N5"), "dorvovan");
    }

    @Test
    public void ubxI9100() throws Exception {
        assertWholeReceipt(sale("UBX", "i9100/W"), "urovo");
    }

    @Test
    public void mercury() throws Exception {
        assertWholeReceipt(sale("", "Mercury"), "fm");
    }

    @Test
    public void sunmiT1miniG() throws Exception {
        assertWholeReceipt(sale("SUNMI", "T1mini-G"), "sunmi");
    }

    @Test
    public void unknownKs8223() throws Exception {
        assertWholeReceipt(sale("Unknown", "KS8223", DeviceManagerService::attach), "calsadex");
    }

    /** A print the KS8223's printer finished answers 0, which the app's callers read as printed. */
    @Test
    public void unknownKs8223PrintAnswersPrinted() {
        AppDriver app = sale("Unknown", "KS8223", DeviceManagerService::attach);
        Bitmap receipt = Bitmap.createBitmap(384, 100, Bitmap.Config.ARGB_8888);
        AtomicInteger result = new AtomicInteger(-1);
        new Thread(() -> result.set(((ClientApplication) app.app).getPrinterController().printCheck(receipt, null, 0, false, false, null))).start();
        app.waitFor("the print's result", () -> {
            answer("Печатать чек?", "Да");
            return result.get() != -1;
        });
        assertEquals(0, result.get());
    }

    @Test
    public void qualcommF20() throws Exception {
        // the bank app the F20's terminal binds (psapos) is not installed here: Android refuses its bind
        assertWholeReceipt(sale("QUALCOMM", "F20", app -> {
            PosServer.attach(app);
            shadowOf(app).declareActionUnbindable("com.possoft.baseapp.ecr.LAUNCH");
        }), "bellevan");
    }

    @Test
    public void bluetoothBlack() throws Exception {
        assertWholeReceipt(sale("Google", "Pixel 7", app -> paired(app, "BLACK",
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))), "rongta");
    }

    @Test
    public void bluetoothLeOrange() throws Exception {
        assertWholeReceipt(sale("Google", "Pixel 7", app -> paired(app, "ORANGE",
                OrangeBlePrinter.attach("00:11:22:33:44:66"))), "orange");
    }

    /** A phone without a built-in printer, with the cashier's Bluetooth printer of TYPE paired, on and saved. */
    private static void paired(Application app, String type, BluetoothDevice printer) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothController.INSTANCE.getMBluetoothAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(printer).setConnected(true);
        PreferenceManager settings = new PreferenceManager(app);
        settings.setTypePrinter(type);
        settings.setAddressPrinter(printer.getAddress());
    }

    private AppDriver sale(String maker, String model) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setModel(model);
        return sale();
    }

    /**
     * The vendor's device service stands in through Robolectric, which can bind it only once the
     * Application exists: the app starts, the service is attached and the printer is picked
     * again for the model, as the app's onCreate picks it.
     */
    private AppDriver sale(String maker, String model, Consumer<Application> deviceService) {
        Application started = RuntimeEnvironment.getApplication();
        deviceService.accept(started);
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setModel(model);
        ((ClientApplication) started).getPrinterController().initPrinter(started, null);
        return sale();
    }

    /** Logged in, the shift opened and a cash sale of 2.50 registered and printed. */
    private AppDriver sale() {
        AppDriver app = new AppDriver().toCashierLogin();
        app.type(R.id.user_name_password_field, AppDriver.PIN);
        app.tap(R.id.enter_user_button);
        app.waitFor("the cashier logged in", () -> app.top() != null && !(app.top() instanceof EnterUserFragment));
        AfterSaleJobsTest.await(app, new OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse());
        List<Object> done = new ArrayList<>();
        SaleOperation.newInstance().execute(AfterSaleJobsTest.cashSale("2.50")).subscribe(done::add, done::add);
        app.waitFor("the sale printed", () -> {
            answer("Печатать чек?", "Да");
            return !done.isEmpty();
        });
        assertFalse(String.valueOf(done.get(0)), done.get(0) instanceof Throwable);
        return app;
    }

    /** The cashier's answer to the app's QUESTION, wherever it shows. */
    private static void answer(String question, String button) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
            if (d.isShowing() && title != null && question.contentEquals(title.getText())) {
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button b = ((androidx.appcompat.app.AlertDialog) d).getButton(which);
                    if (button.contentEquals(b.getText())) b.performClick();
                }
            }
        }
    }

    private void assertWholeReceipt(AppDriver app, String printer) throws IOException {
        File[] pages = printed.listFiles((dir, name) -> name.startsWith(printer + "-"));
        assertTrue("nothing printed by " + printer, pages != null && pages.length > 0);
        int width = new PreferenceManager(app.app).getWidthBitmap();
        for (File page : pages) {
            byte[] bytes = Files.readAllBytes(page.toPath());
            Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertTrue(page + " is narrower than the receipt", png.getWidth() >= width);
        }
    }

    private static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
