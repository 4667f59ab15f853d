package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.TextView;

import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.ui.fragment.send.SendDocumentFragment;

import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs after a sale (money back, rollback, search and reprint, sending to the fiscal server),
 * each from the start (AppDriver) with an open shift; the sale before them is registered through
 * the app's own operation classes, the job itself through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleJobsTest {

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

    private static AppDriver toMainMenu() {
        AppDriver app = new AppDriver().toCashierLogin();
        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        app.waitFor("main menu", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            Menu m = app.activity.navigationView.getMenu();
            return m.findItem(R.id.nav_admin_operations) != null && m.findItem(R.id.nav_admin_operations).isEnabled();
        });
        return app;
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
        app.waitFor("the operation", () -> out.get() != null);
        if (out.get() instanceof Throwable) {
            throw new AssertionError((Throwable) out.get());
        }
        @SuppressWarnings("unchecked") T value = (T) out.get();
        return value;
    }
}
