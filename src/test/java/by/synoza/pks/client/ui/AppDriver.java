/*
 * Drives the app end to end under Robolectric. start attaches the local server and, if asked, a
 * fake fiscal token, resets static state that outlives earlier tests, and then builds MainActivity
 * from the intent the manifest routes to it. toPinLogin and toCashierLogin build on start. Every
 * interaction goes through waitFor, which idles the main looper, draws a frame and polls a
 * condition for up to twenty seconds. The tap methods first advance 1.1 s of looper time. start
 * must run first, because the activity and controller fields it sets are used by the screen
 * helpers.
 */
package by.synoza.pks.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import by.peltelin.fiscal.hidapi.token.FakeFiscalToken;
import by.synoza.pks.client.ui.network.LocalServer;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.popup.ConfirmDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a phone would (the manifest's Application, its launcher MainActivity) with the
 * stand-in fiscal token on Robolectric's USB and the local server the app's server setting points at,
 * and drives its screens: wait, type, tap, screenshot.
 */
public final class AppDriver {
    /**
     * These credentials are handed to FakeFiscalToken.attach, and toCashierLogin types PIN into
     * the login, so the two must match.
     */
    public static final String PIN = "1234";
    public static final String PUK = "12345678";

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is null until start runs. top, dialogFragment, type and the one-argument tap
     * dereference it, so calling them before start fails.
     */
    public MainActivity activity;
    /** Whether the cashier ticks "remember PIN" on the PIN login (toCashierLogin). */
    public boolean rememberPin;

    /** Attaches the token (unless told not to) and launches the launcher activity. */
    public AppDriver start(boolean withToken) {
        // The launcher intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as launcher. routed then fails unless that activity is MainActivity.
        return start(withToken, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * The controller is kept so a test can drive later lifecycle steps of the activity that start
     * built.
     */
    public ActivityController<MainActivity> controller;

    /** Starts the app as another app's REQUEST does: the activity the manifest routes it to gets it. */
    public AppDriver start(boolean withToken, Intent request) {
        // The server is attached before freshProcess rebuilds the routes. A checked failure
        // becomes an AssertionError, so start need not declare exceptions.
        try {
            LocalServer.attach(app);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (withToken) {
            FakeFiscalToken.attach(app, PIN, PUK);
        }
        // This runs after the attachments and before the activity is built, so the activity's
        // first use of the routes and settings sees this test's state.
        freshProcess();
        // The permission is granted before setup so the activity's permission checks pass without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class, routed(request));
        // setup drives create, start and resume, and visible attaches the window. Only after that
        // do views get a width, which both waitFor's frame drawing and save need.
        activity = controller.setup().visible().get();
        return this;
    }

    /**
     * On a phone each start is a new process; here the app's objects that keep settings (the routes with the
     * server address, the socket) outlive the Application of an earlier test: they read this Application's
     * settings, as a new process would have them, and the screens' static back-press flag starts anew.
     */
    private void freshProcess() {
        try {
            by.synoza.pks.storage.model.PreferenceManager current = new by.synoza.pks.storage.model.PreferenceManager(app);
            // For each holder, the static PreferenceManager it keeps gets its pref and editor
            // fields copied from one built on the current Application. Everything already
            // referring to that kept instance then sees this test's settings.
            for (Object[] holder : new Object[][] {
                    {by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils.class, "pref"},
                    {by.synoza.pks.client.ui.presentation.socket.SocketUseCase.class, "preferenceManager"}}) {
                java.lang.reflect.Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[1]);
                field.setAccessible(true);
                Object kept = field.get(null);
                for (String name : new String[] {"pref", "editor"}) {
                    java.lang.reflect.Field f = by.synoza.pks.storage.model.PreferenceManager.class.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(kept, f.get(current));
                }
            }
            by.synoza.pks.client.ui.network.RetrofitServiceHelper.INSTANCE.setRetrofit();
            // a new process starts with back press allowed, whatever an earlier test left unfinished
            by.synoza.pks.client.ui.ui.fragment.BaseFragment.checkBackPressClickable = true;
            // the PAX A930 bank client's installer keeps the context of its first use
            java.lang.reflect.Field caps = ru.valvaza.capsutils.CAPSAdmin.class.getDeclaredField("instance");
            // Clearing the static instance makes the next use create it afresh with this test's
            // context.
            caps.setAccessible(true);
            caps.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** REQUEST with the component the manifest's intent filters route it to (fails if none is MainActivity). */
    public Intent routed(Intent request) {
        // resolveActivity with flags 0 applies the manifest's intent filters. A null result means
        // nothing accepts the request.
        android.content.pm.ResolveInfo to = app.getPackageManager().resolveActivity(request, 0);
        if (to == null || !to.activityInfo.name.equals(MainActivity.class.getName())) {
            throw new AssertionError("the manifest routes " + request + " to " + to);
        }
        // The request is copied, so the caller's intent stays unchanged, and the copy is made
        // explicit with the resolved class name.
        return new Intent(request).setClassName(app, to.activityInfo.name);
    }

    /** Start with the token, take it as the app's token, and wait for the PIN login. */
    public AppDriver toPinLogin() {
        start(true);
        // A first start with an unknown token shows a dialog, and tapping ok_btn accepts the
        // token.
        tap(waitForDialog("new token dialog"), R.id.ok_btn);
        waitForScreen(by.synoza.pks.client.ui.ui.fragment.login.LoginFragment.class);
        return this;
    }

    /** Log in with the token's PIN and wait for the cashier login. */
    public AppDriver toCashierLogin() {
        toPinLogin();
        // Every tap waits 1.1 s first, so the checkbox tap and the later enter tap are always more
        // than a second apart.
        if (rememberPin) tap(R.id.remember_pin_checkbox);
        type(R.id.pin_field, PIN);
        tap(R.id.enter_pin_button);
        waitForScreen(by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment.class);
        return this;
    }

    /** Runs the main looper and gives the app's background threads time until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time because background threads run in real time and looper
        // idling does not advance them.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Each round advances the main looper clock by 50 ms and runs the work posted for that
            // span.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // A width of 0 means the window is not laid out yet, so drawing is skipped until it
            // is.
            if (activity != null && activity.getWindow().getDecorView().getWidth() > 0) {
                // a frame, as the screen would draw it: animations (the drawer's) advance when drawn
                View decor = activity.getWindow().getDecorView();
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // The condition is checked after the frame, so it sees the effects of this round's
            // work.
            if (condition.getAsBoolean()) {
                return;
            }
            // On timeout, the message names the top screen, any showing dialog fragment, the words
            // of the latest plain dialog if it still shows, and the last toast.
            if (System.currentTimeMillis() > end) {
                Dialog d = ShadowDialog.getLatestDialog();
                boolean showing = d != null && d.isShowing();
                throw new AssertionError("timed out waiting for " + what + "; screen " + top() + ", dialog "
                        + dialogFragment() + ", latest dialog " + (showing ? d + " saying " + words(d.getWindow().getDecorView()) : null)
                        + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            // The real sleep gives background threads 50 ms to post their results before the next
            // idle.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The words a view shows, its own and its children's, for a failure's message. */
    private static String words(View view) {
        // The walk is depth-first: a TextView adds its text in brackets, then its children follow
        // in order. For example, a layout with a title "A" and a button "OK" yields "[A][OK]".
        StringBuilder words = new StringBuilder(view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words.append(words(((ViewGroup) view).getChildAt(i)));
        }
        return words.toString();
    }

    /** A cashier's pause between taps (the screens ignore taps closer than a second). */
    private void pause() {
        // 1100 ms is just over the one-second window in which the screens ignore a repeated tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /**
     * Returns the topmost visible screen. It scans the fragment list from its end, because
     * fragments added later sit on top, and skips dialogs. It returns null when nothing is
     * visible.
     */
    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!(fragments.get(i) instanceof DialogFragment) && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Waits until the top screen's confirmation (ConfirmDialogFragment) shows with its X-report in. */
    public void waitForConfirmation() {
        // The search runs over the top screen's child fragments rather than the activity's. A
        // confirmation counts only once its view exists and its private xReport field is non-null.
        waitFor("the confirmation with its X-report", () -> {
            for (Fragment f : top().getChildFragmentManager().getFragments()) {
                if (f instanceof ConfirmDialogFragment && f.getView() != null) {
                    try {
                        java.lang.reflect.Field x = ConfirmDialogFragment.class.getDeclaredField("xReport");
                        x.setAccessible(true);
                        return x.get(f) != null;
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return false;
        });
    }

    public <T extends Fragment> T waitForScreen(Class<T> screen) {
        // A view is required as well as the type, so the caller can find views in the returned
        // screen at once.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top()) && top().getView() != null);
        return screen.cast(top());
    }

    public DialogFragment dialogFragment() {
        // Only a dialog fragment whose dialog exists and is showing counts. A dismissed one still
        // listed in the manager is skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    public Dialog waitForDialog(String what) {
        // Either a showing dialog fragment or any showing dialog Robolectric tracks satisfies the
        // wait. On return the fragment's dialog is preferred, with the latest tracked dialog as
        // the fallback.
        waitFor(what, () -> dialogFragment() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        DialogFragment f = dialogFragment();
        return f != null ? f.getDialog() : ShadowDialog.getLatestDialog();
    }

    /**
     * There is no pause or idle here: setText updates the field at once, and the next tap pauses
     * anyway.
     */
    public void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public void tap(int id) {
        // The pause comes before the click and the idle after it, so work the click posts has run
        // by the time tap returns.
        pause();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void tap(Dialog dialog, int id) {
        pause();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity (or a dialog's window) into target/screenshots/NAME.png. */
    public File screenshot(String name) throws IOException {
        return screenshot(activity, name);
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), name);
    }

    public static File screenshot(Dialog dialog, String name) throws IOException {
        return save(dialog.getWindow().getDecorView(), name);
    }

    private static File save(View view, String name) throws IOException {
        int w = view.getWidth(), h = view.getHeight();
        // A zero size means the view was never laid out, for example an activity not made visible.
        // createBitmap would reject that size.
        if (w == 0 || h == 0) throw new IllegalStateException("view not laid out: " + name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The screenshot.dir system property can override the directory. mkdirs is harmless when
        // the directory already exists, and an earlier file with the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /** Waits until FROM starts an ACTIVITY, then creates and shows it. */
    public <T extends FragmentActivity> T started(Activity from, Class<T> activity) {
        // A one-element array lets the lambda store the intent, since a lambda may only read
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(activity.getSimpleName(), () -> {
            // getNextStartedActivity consumes each intent, so intents for other activities are
            // dropped while polling. Once the wanted intent is stored, it stays even if later
            // polls return null.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && activity.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The activity is built from the captured intent, so it receives that intent's extras.
        return Robolectric.buildActivity(activity, started[0]).setup().visible().get();
    }

    /** Waits until the visible screen of ACTIVITY is a SCREEN. */
    public <T extends Fragment> T screen(FragmentActivity activity, Class<T> screen) {
        Object[] found = new Object[1];
        waitFor(screen.getSimpleName(), () -> {
            // All fragments are scanned, and the last visible match that has a view is kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (screen.isInstance(f) && f.isVisible() && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return screen.cast(found[0]);
    }

    /** A cashier's tap on a view of SCREEN (or of a popup in it). */
    public void tap(Fragment screen, int id) {
        // The wait covers views that appear late, for example in a popup. getResourceEntryName
        // names the id in any timeout message.
        waitFor("view " + app.getResources().getResourceEntryName(id),
                () -> screen.getView() != null && screen.requireView().findViewById(id) != null);
        pause();
        screen.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button labelled ANSWER of the showing alert whose title is QUESTION (e.g. the print
     * question "Печатать чек?", on whichever activity is in front); false when no such alert shows.
     */
    public static boolean answer(String question, String answer) {
        // Only the most recent dialog is examined, so an alert hidden under a newer dialog is
        // never found.
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof androidx.appcompat.app.AlertDialog) || !d.isShowing()) return false;
        TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
        // contentEquals compares the characters whether or not the title carries styling spans.
        if (title == null || !question.contentEquals(title.getText())) return false;
        // The positive button is tried before the negative one, and a neutral button is never
        // tapped. No looper idle follows the click, so the caller must wait for its effects.
        for (int which : new int[] {Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE}) {
            android.widget.Button b = ((androidx.appcompat.app.AlertDialog) d).getButton(which);
            if (b != null && answer.contentEquals(b.getText())) {
                b.performClick();
                return true;
            }
        }
        return false;
    }

    /** The activity the app started last (e.g. the welcome screen), created and shown. */
    public FragmentActivity startedActivity() {
        // This consumes the next intent MainActivity started and returns null if there is none.
        // The class is loaded by name because the intent carries only the name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> cls =
                    (Class<? extends FragmentActivity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
