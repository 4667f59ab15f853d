/*
 * Pushes status messages from LocalServer to the app's socket subscription. Each push is checked
 * by the toast it shows and by whether the stored settings still match the cashbox info. status_id
 * 2 blocks the cashbox and 1 unblocks it.
 */
package by.synoza.pks.client.ui.presentation.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import by.synoza.pks.client.ui.AppDriver;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Server push over the socket: the server blocks and unblocks the cashbox (job 29). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocketPushTest {

    @Test
    public void serverBlocksAndUnblocksTheCashbox() {
        AppDriver app = new AppDriver().toCashierLogin();
        // The info is read once before the pushes; isEqualsCashBoxInit compares the settings
        // against it, and the block makes them differ.
        CashboxInfo info = ClientApplication.Companion.getApplication().getCashboxAdapter().getCashboxInfo().getOperationValue();
        PreferenceManager settings = new PreferenceManager(app.app);

        // The push is retried inside waitFor until the app has subscribed; the second push can be
        // asserted directly because the subscription already exists.
        app.waitFor("the app's socket subscription", () -> LocalServer.push("/user/queue/status", "{\"status_id\":2}"));
        app.waitFor("blocked", () -> "Касса заблокирована".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isEqualsCashBoxInit(info));

        assertTrue(LocalServer.push("/user/queue/status", "{\"status_id\":1}"));
        app.waitFor("unblocked", () -> settings.isEqualsCashBoxInit(info));
        assertEquals("Касса разблокирована", ShadowToast.getTextOfLatestToast());
    }
}
