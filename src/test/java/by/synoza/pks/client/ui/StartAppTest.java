package by.synoza.pks.client.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;

import by.synoza.pks.client.ui.ui.fragment.login.LoginFragment;
import by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): ClientApplication and its launcher MainActivity as a phone starts them, with the
 * stand-in fiscal token attached; it goes the way a cashier does and saves a screenshot of each
 * screen it reaches in target/screenshots/. Run: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().start(true);

        // first run with this token: the app offers to take it as its new token
        Dialog newToken = app.waitForDialog("new token dialog");
        AppDriver.screenshot(newToken, "01-new-token");
        // OK takes the token as the app's own; only then does the PIN login show.
        app.tap(newToken, R.id.ok_btn);

        app.waitForScreen(LoginFragment.class);
        app.screenshot("02-pin-login");
        // The welcome activity starts by itself over the PIN screen. It is waited for, then
        // dismissed by its start button before the PIN is typed.
        app.waitFor("welcome screen", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
        FragmentActivity welcome = app.startedActivity();
        AppDriver.screenshot(welcome, "03-welcome");
        welcome.findViewById(R.id.start_button).performClick();

        app.type(R.id.pin_field, AppDriver.PIN);
        app.tap(R.id.enter_pin_button);
        app.waitForScreen(EnterUserFragment.class);
        app.screenshot("04-cashier-login");

        app.type(R.id.user_name_password_field, "1234");
        app.tap(R.id.enter_user_button);
        app.waitFor("the cashier's main menu", () -> {
            // While a dialog fragment is showing, the plain dialog is left alone.
            Dialog d = app.dialogFragment() == null ? org.robolectric.shadows.ShadowDialog.getLatestDialog() : null;
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                // no printer connected: the app asks; skip connecting and go on
                try {
                    AppDriver.screenshot(d, "05-no-printer");
                } catch (Exception e) {
                    // The lambda cannot throw checked exceptions, so a screenshot failure fails
                    // the test as an AssertionError.
                    throw new AssertionError(e);
                }
                ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            // The shift item shows that the cashier's menu is built; a top other than
            // EnterUserFragment shows that the login has been left.
            return app.activity.navigationView.getMenu().findItem(R.id.shift) != null
                    && !(app.top() instanceof EnterUserFragment) && app.top() != null;
        });
        app.screenshot("06-after-cashier-login");
        app.activity.openDrawMenu();
        app.waitFor("drawer open", () -> app.activity.drawer.isDrawerOpen(GravityCompat.START));
        app.screenshot("07-main-menu");

        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(R.id.nav_exit));
        assertTrue("exit closes the app", app.activity.isFinishing());
    }
}
