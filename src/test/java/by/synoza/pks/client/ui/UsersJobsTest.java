/*
 * Drives the app under Robolectric through AppDriver to check the jobs of the credentials menu
 * against the users the app stores. Each test starts a new AppDriver at the cashier login and logs
 * in the first user of the login list with "1234" through logIn. It then moves between screens
 * with select and toUsers. The checks read users back through a new UserPreferenceHelper each time
 * (users), so they test what was saved and not only what a screen shows. The log test instead
 * reads the request bodies that LocalServer recorded.
 */
package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.ui.fragment.credential.CredentialsMenuFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.ui.fragment.user.AddUserFragment;
import by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment;
import by.synoza.pks.client.ui.ui.fragment.user.UserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.List;

/**
 * The users jobs of the credentials menu (24), from the start: the Administrator adds, edits and
 * deletes users, a new user logs in and opens their own data, and the log goes up to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsersJobsTest {

    /** A user added on the users list (once refused: the passwords differ) logs in with what was given. */
    @Test
    public void addedUserLogsInAndOpensTheirData() {
        // Each users job starts here, because the credentials menu is only reachable from the
        // screen that follows a login.
        AppDriver app = new AppDriver().toCashierLogin();
        logIn(app, 0, "1234");
        toUsers(app);
        app.tap(R.id.add_user_btn);
        app.waitForScreen(AddUserFragment.class);
        app.type(R.id.user_name, "Кассир");
        app.type(R.id.user_password, "5678");
        // The repeated password differs on purpose, so the first save must be refused.
        app.type(R.id.user_repeat_password, "8765");
        app.type(R.id.user_info, "Утренняя смена");
        app.tap(R.id.permission_credentials);
        app.tap(R.id.permission_create_user);
        app.tap(R.id.save_btn);
        // The refused save leaves the store unchanged: the next assertion still finds one user.
        assertEquals("Пароли не совпадают", ShadowToast.getTextOfLatestToast());
        assertEquals(1, users(app).size());
        // Only the repeat field is typed again; the other fields and both permission ticks keep
        // their values for the second save.
        app.type(R.id.user_repeat_password, "5678");
        app.tap(R.id.save_btn);
        app.waitForScreen(UserListFragment.class);
        // Two rows are the first user plus the one just saved.
        assertEquals(2, ((RecyclerView) app.activity.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // The new user was saved after the first one, so it is position 1 of the login list.
        select(app, R.id.nav_enter);
        app.waitForScreen(EnterUserFragment.class);
        logIn(app, 1, "5678");
        Menu menu = app.activity.navigationView.getMenu();
        // Credentials was ticked when the user was added, so it is enabled; settings was never
        // ticked, so it is not.
        assertTrue(menu.findItem(R.id.nav_credentials).isEnabled());
        assertFalse(menu.findItem(R.id.nav_settings).isEnabled());

        // the cashier's "Пользователи" opens their own data, which they may not change
        select(app, R.id.nav_credentials);
        app.waitForScreen(CredentialsMenuFragment.class);
        app.tap(R.id.users_btn);
        // For this user the button starts a separate activity showing their own data, and the
        // hidden save button means they cannot change it.
        Activity own = app.startedActivity();
        assertEquals("Кассир", text(own, R.id.user_name));
        assertEquals("Утренняя смена", text(own, R.id.user_info));
        assertEquals(View.GONE, own.findViewById(R.id.save_btn).getVisibility());
    }

    /** The Administrator changes a user's data and what they may do, then deletes the user. */
    @Test
    public void administratorEditsAndDeletesAUser() throws Exception {
        AppDriver app = new AppDriver().toCashierLogin();
        logIn(app, 0, "1234");
        User cashier = new User();
        cashier.setName("Кассир");
        cashier.setPassword("5678");
        // The cashier is written straight into storage and never goes through the add screen, so
        // the list must show two users.
        new UserPreferenceHelper(app.app).addUser(cashier);
        toUsers(app);
        RecyclerView list = app.activity.findViewById(R.id.recycler);
        // The rows must exist as child views before a row's R.id.user_btn can be tapped.
        app.waitFor("the users' rows", () -> list.getChildCount() == 2);

        app.screenshot("users");
        app.tap(R.id.user_btn);
        Activity edit = app.startedActivity();
        AppDriver.screenshot(edit, "edit-user");
        ((TextView) edit.findViewById(R.id.user_info)).setText("Вечерняя смена");
        ((TextView) edit.findViewById(R.id.user_password)).setText("4321");
        // Only deposit is clicked, so withdrawal staying false shows that no other permission
        // changed.
        edit.findViewById(R.id.permission_deposit).performClick();
        edit.findViewById(R.id.save_btn).performClick();
        // Saving finishes the edit screen at once, so the stored user can be read back right away.
        assertTrue(edit.isFinishing());
        User saved = users(app).get(1);
        assertEquals("Вечерняя смена", saved.getInfo());
        assertEquals("4321", saved.getPassword());
        assertTrue(saved.getPermissions().isDeposit());
        assertFalse(saved.getPermissions().isWithdrawal());

        // The same row opens the edit screen again, this time to delete the user.
        app.tap(R.id.user_btn);
        Activity delete = app.startedActivity();
        delete.findViewById(R.id.delete_btn).performClick();
        // Deleting does not finish the screen at once, so the test waits for it.
        app.waitFor("the user deleted", delete::isFinishing);
        assertEquals(1, users(app).size());
        // The remaining user is the administrator, so the cashier was the one deleted.
        assertEquals("Администратор", users(app).get(0).getName());
    }

    /** "Выгрузить лог" sends the app's log (the logcat stand-in prints what the app logged) to the server. */
    @Test
    public void logUploadReachesTheServer() {
        AppDriver app = new AppDriver().toCashierLogin();
        logIn(app, 0, "1234");
        select(app, R.id.nav_credentials);
        app.waitForScreen(CredentialsMenuFragment.class);
        app.tap(R.id.save_log_btn);
        app.waitFor("the upload", () -> "Успешно выгрузили".equals(ShadowToast.getTextOfLatestToast()));
        // LocalServer keeps each request body under its route; the first body under "logs" is the
        // log in MIME Base64, which the MIME decoder reads even with line breaks.
        List<String> sent = LocalServer.get().received.get("logs");
        String log = new String(Base64.getMimeDecoder().decode(sent.get(0)));
        // the login's event, as the app logged it
        assertTrue(log.substring(log.indexOf("Logcat -d")).contains("SendUseCase$sendEvent: ОТПРАВЛЕНО СОБЫТИЕ С НОМЕРОМ :1005"));
    }

    /** Logs in the user at POSITION of the login's list and waits for the shift screen (the printer question skipped). */
    private static void logIn(AppDriver app, int position, String password) {
        // The selection is made without animation, and the test then waits until the name field
        // shows the chosen item before typing a password.
        Spinner users = app.activity.findViewById(R.id.spinner);
        users.setSelection(position, false);
        app.waitFor("the user chosen", () -> ((TextView) app.activity.findViewById(R.id.user_name_field)).getText().toString()
                .equals(users.getItemAtPosition(position)));
        app.type(R.id.user_name_password_field, password);
        app.tap(R.id.enter_user_button);
        // The wait requires the fragment's view too, because the callers tap and read views of the
        // shift screen next.
        app.waitFor("the shift screen", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            return app.top() instanceof ShiftFragment && app.top().getView() != null;
        });
    }

    /**
     * Opens the users list for the administrator: credentials menu first, then its users button.
     */
    private static void toUsers(AppDriver app) {
        select(app, R.id.nav_credentials);
        app.waitForScreen(CredentialsMenuFragment.class);
        app.tap(R.id.users_btn);
        app.waitForScreen(UserListFragment.class);
    }

    /**
     * Calls the activity's navigation handler directly, so the drawer never has to be opened.
     */
    private static void select(AppDriver app, int item) {
        app.activity.onNavigationItemSelected(app.activity.navigationView.getMenu().findItem(item));
    }

    /**
     * A new helper on each call returns the list as currently stored.
     */
    private static List<User> users(AppDriver app) {
        return new UserPreferenceHelper(app.app).getUserList();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
