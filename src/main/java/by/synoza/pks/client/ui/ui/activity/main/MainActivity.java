/*
 * Main cashbox screen: a navigation drawer whose selections swap fragments into one container,
 * plus start-up, barcode input and results returned by other screens. onCreate runs in a fixed
 * order. It binds the Application as InitAppOperation, binds the presenter and drawer, checks that
 * the connected device's serial matches the stored factory number and only then initialises the
 * app, then starts the terminal and optional daemons. The presenter drives this class through
 * MainView to rebuild and enable menus by shift state and user permissions. Requests from other
 * apps are kept in IntentUseCase, and many branches check it to either show UI or return an error
 * to the caller. State is also shared through static flags in CashBoxUtils, EnterUserPresenter and
 * BaseFragment.
 */
package by.synoza.pks.client.ui.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.InitAppOperation;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.Constants;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.daemon.Daemon;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.main.MainPresenter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController;
import by.synoza.pks.client.ui.presentation.view.BarcodeListener;
import by.synoza.pks.client.ui.presentation.view.main.MainView;
import by.synoza.pks.client.ui.ui.activity.SettingsManageActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity;
import by.synoza.pks.client.ui.ui.activity.rollback.RollbackActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.about.AboutFragment;
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment;
import by.synoza.pks.client.ui.ui.fragment.bank.BankOperationFragment;
import by.synoza.pks.client.ui.ui.fragment.catalog.CatalogFragment;
import by.synoza.pks.client.ui.ui.fragment.credential.CredentialsMenuFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.login.LoginFragment;
import by.synoza.pks.client.ui.ui.fragment.report.ReportsFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.fragment.send.SendDocumentFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.SettingsConfigurationFragment;
import by.synoza.pks.client.ui.ui.fragment.settings.SettingsFragment;
import by.synoza.pks.client.ui.ui.fragment.shift.ShiftFragment;
import by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import moxy.presenter.InjectPresenter;

import pax.printer.PrinterPax;
import pax.terminal.TerminalPaxUtils;

import timber.log.Timber;

/**
 * Implements MainView so the presenter can drive menus and progress, and the drawer item listener
 * so every menu tap, including the programmatic ones from checkItem, goes through
 * onNavigationItemSelected.
 */
@Layout(id = R.layout.activity_main)
@SuppressLint("NonConstantResourceId")
public class MainActivity extends SettingsManageActivity
        implements MainView, NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = "MainActivity";
    /**
     * Passed as the third argument of the error dialog shown in dialogView; showBackMessage passes
     * an empty string there and showErrorTime passes "TIME".
     */
    public static final String SPLASH_ACTIVITY = "SPLASH_ACTIVITY";

    /**
     * Progress overlay; showProgress and hideProgress check it for null before touching it.
     */
    @BindView(R.id.progressFrame)
    FrameLayout progressBar;

    /**
     * Start-up view, hidden by goneViewProgress and also when the device lookup in installToken
     * fails with an error.
     */
    @BindView(R.id.initView)
    ConstraintLayout initView;

    /**
     * Injected by Moxy and bound to a UserPreferenceHelper in initLayout; also supplies fallback
     * permissions when userPermissions is null.
     */
    @InjectPresenter
    public MainPresenter mMainPresenter;

    /**
     * Last device info seen by check(), stored even when null, so installToken can tell "a
     * different device" (non-null) from "no device" (null).
     */
    CashboxInfo cashboxInfo;

    /**
     * Assigned in setupNavigation; onBackPressed and onNavigationItemSelected use it without a
     * null check, so initLayout must run first.
     */
    public DrawerLayout drawer;

    /**
     * Assigned in setupNavigation; most menu methods here dereference it directly, so they must
     * not run before initLayout.
     */
    public NavigationView navigationView;

    /**
     * Created in onCreate; setupMenuPermissionsUI recreates it if it is still null when called.
     */
    private PreferenceManager preferenceManager;

    /**
     * The Application itself, cast by init(); initApp depends on it being set.
     */
    public InitAppOperation initAppOperation;

    /**
     * Signed-in user's display name, set by setStatusName and shown in the drawer header; compared
     * to literal labels in the drawer listener and setupMenuPermissionsUI, and passed to
     * CredentialsMenuFragment.
     */
    private String nameUser;

    /**
     * Permissions of the current user, taken from the selected user in onResume or passed in
     * setMenuStatePermission; when null, the presenter's permission getters are used instead.
     */
    private UserPermissions userPermissions;

    /**
     * Characters collected from key-down events since the last Enter or since input switched to a
     * different device.
     */
    String barcodeBuffer = "";

    // -9999 means no key event has been received yet
    int lastDeviceId = -9999;

    /**
     * Records info as a side effect, then returns true only when the stored factory number equals
     * the device serial. For example, stored "A1" and serial "A1" gives true. Serial "B2" gives
     * false with cashboxInfo set, which makes installToken show the new-device dialog. A null info
     * gives false with cashboxInfo null, which leads to messageNoToken.
     */
    private boolean check(CashboxInfo info) {
        cashboxInfo = info;
        if (info != null) {
            return new PreferenceManager(this).getFactoryNumber().equals(info.getSerialNumber());
        }
        return false;
    }

    /**
     * Clears the static visibility and send-document flags and marks the adapter connection as
     * closed before finishing, so code reading those flags sees the app as gone;
     * finishAndRemoveTask also removes the task from recents.
     */
    private void close() {
        CashBoxUtils.sendDocumentState = false;
        CashBoxUtils.appVisible = false;
        Timber.d("CashBoxUtils.sendDocumentState  =" + CashBoxUtils.sendDocumentState);
        ClientApplication.Companion.getApplication().getCashboxAdapter().setOpenConnection(false);
        finishAndRemoveTask();
    }

    /**
     * Shows the new-device question with a MainStatusCallback; any exception while building or
     * showing the dialog is only printed, so start-up continues without it.
     */
    private void dialogView() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ErrorDialogFragment.newInstance(
                    getString(R.string.new_sko), new MainStatusCallback(this), SPLASH_ACTIVITY
            ).show(fragmentTransaction, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawer listener that works alongside the toggle. Opening the drawer re-applies
     * permission-based enabling, except when nameUser is null or the not-signed-in label, and
     * clears focus. Every state change hides the soft keyboard.
     */
    private DrawerLayout.DrawerListener getClearFocusListener() {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Skipped before anyone has signed in, so the login menu is not altered by
                // permission rules.
                if (nameUser != null && !nameUser.equals("Вход не выполнен"))
                    setMenuStatePermission(userPermissions);
                if (drawer != null)
                    if (drawer.findFocus() != null) {
                        drawer.findFocus().clearFocus();
                    }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                hideKeyboard();
            }
        };
    }

    /**
     * Only acts when some view has focus, because the window token needed to hide the keyboard is
     * taken from that view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Must run before initApp; fails fast with a RuntimeException if the Application does not
     * implement InitAppOperation.
     */
    private void init() {
        Application app = getApplication();
        if (app instanceof InitAppOperation) {
            initAppOperation = (InitAppOperation) app;
        } else {
            throw new RuntimeException("Application must implements InitAppOperation interface");
        }
    }

    /**
     * Runs initialisation on the io scheduler and handles the result on the main thread. On
     * success it either opens the login item or, if another app's request is pending, signs in for
     * that request. Any error goes to messageNoToken.
     */
    @SuppressLint({"CheckResult", "LogNotTimber"})
    private void initApp() {
        initAppOperation.initApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        initResultOperation -> {
                            if (!IntentUseCase.checkIntentData()) {
                                checkItem(R.id.nav_login);
                            } else {
                                // the token's session installToken has just opened signs in with the remembered PIN, then the request's screen opens
                                IntentUseCase.INSTANCE.signIn(preferenceManager, IntentUseCase.INSTANCE.getTypeIntent(), this);
                            }
                        },
                        error -> messageNoToken()
                );
    }

    private void initTerminal() {
        Timber.d("===initTerminal");
        TerminalFlowController.initTerminal(this);
    }

    /**
     * Without a pending request from another app, falls back to the login screen; with one, lets
     * IntentUseCase.noToken report the failure.
     */
    private void messageNoToken() {
        if (!IntentUseCase.checkIntentData()) {
            checkItem(R.id.nav_login);
        } else {
            IntentUseCase.INSTANCE.noToken(this);
        }
    }

    /**
     * Adds the typed character unless getUnicodeChar returns 0, as it does for keys with no
     * character such as Shift. On Enter, the buffer is trimmed and delivered, which removes the
     * newline Enter may itself add. For example, keys 4, 6, 0 and Enter give "460\n", which is
     * delivered as "460".
     */
    private void setEvent(KeyEvent keyEvent) {
        char pressedKey = (char) keyEvent.getUnicodeChar();
        if (pressedKey != 0) {
            barcodeBuffer += pressedKey;
        }

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!barcodeBuffer.isEmpty()) {
                // Only the first fragment in the manager's list is offered the code; if it is not
                // a BarcodeListener, the buffer is still cleared and the code is dropped.
                Fragment fr = getSupportFragmentManager().getFragments().get(0);
                if (fr instanceof BarcodeListener) {
                    ((BarcodeListener) fr).setDataForBarcode(barcodeBuffer.trim());
                }
                barcodeBuffer = "";
            }
        }
    }

    /**
     * Links the toolbar's drawer button to the drawer; syncState runs after the listeners are
     * added so the indicator matches the current drawer state.
     */
    private void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        drawer.addDrawerListener(getClearFocusListener());
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Opens RollbackActivity with the error text and code taken from the rollback intent extras.
     */
    private void startRollbackScreenWithArgs(final int errorCode, final String errorDescription) {

        final Intent intent = RollbackActivity.getIntent(this, errorDescription, errorCode);
        startActivity(intent);
    }

    /**
     * setCheckedItem only highlights the item and does not notify the listener, so the selection
     * handler is called directly to actually switch screens.
     */
    @Override
    public void checkItem(int menuItem) {
        navigationView.setCheckedItem(menuItem);
        final MenuItem item = navigationView.getMenu().findItem(menuItem);
        onNavigationItemSelected(item);
    }

    /**
     * Fails immediately with a NullPointerException if CashboxLocator has no cashbox. Otherwise it
     * searches for the device on the io scheduler and maps the found value through check(), which
     * also updates cashboxInfo.
     */
    @SuppressLint("CheckResult")
    public Single<Boolean> checkSKO() {
        return Objects.requireNonNull(CashboxLocator.getCashbox()).findDevice()
                .subscribeOn(Schedulers.io())
                .map(byResult -> check(byResult.getOperationValue()));
    }

    /**
     * Queues one popBackStack for each fragment currently in the manager, not for each back-stack
     * entry; pops run asynchronously, and a pop on an empty stack does nothing.
     */
    @Override
    public void clearBackStack() {
        final FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fr : fragments) {
            manager.popBackStack();
        }
    }

    /**
     * Hides the configuration download item on smart terminals; any exception is only logged.
     */
    public void closeVisibleConfig() {
        try {
            if (navigationView != null) {
                Menu menu = navigationView.getMenu();
                if (TerminalFlowController.termiamal instanceof TerminalSmartController)
                    menu.findItem(R.id.config_download).setVisible(false);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Only non-UP actions are buffered, so each key is counted once; the event is always passed to
     * super so normal key handling still happens.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            // a key from another device starts a new barcode
            if (lastDeviceId == -9999) {
                lastDeviceId = keyEvent.getDeviceId();
            } else if (lastDeviceId != keyEvent.getDeviceId()) {
                barcodeBuffer = "";
                lastDeviceId = keyEvent.getDeviceId();
            }

            setEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; starts a cashless sale with zero
     * discount, using the extras of the given intent.
     */
    public void fiscalCashlessIntent(ArrayList<SaleItem> saleItems, Intent intent) {
        runOnUiThread(() -> {
            showProgress();
            mMainPresenter.saleFromCashlessMethod(saleItems, BigDecimal.ZERO, intent.getExtras(), this);
        });

    }

    /**
     * Sets the static back-press flag, then resets the sale presenter or the catalog, whichever is
     * the first fragment; any exception, including an empty fragment list, is swallowed.
     */
    @Override
    public void fullReset() {
        try {
            BaseFragment.checkBackPressClickable = true;

            Fragment fr = getSupportFragmentManager().getFragments().get(0);
            if (fr instanceof SaleFragment) {
                ((SaleFragment) fr).getSalePresenter().fullReset();
            } else if (fr instanceof CatalogFragment) {
                ((CatalogFragment) fr).fullReset();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the launching intent for other-app handling and binds the presenter before the
     * drawer is built; the drawer must exist before any checkItem call.
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        IntentUseCase.INSTANCE.initIntentForOtherApp(this, getIntent());

        mMainPresenter.bind(new UserPreferenceHelper(this));
        setupNavigation();
    }

    public void goneViewProgress() {
        initView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts each listed service class, which is only Daemon. From Android O on, background starts
     * need startForegroundService, and the started service must then call startForeground
     * promptly.
     */
    public void initDaemons() {
        List<Class<?>> daemons = new ArrayList<>(Collections.singleton(Daemon.class));
        for (Class<?> daemon : daemons) {
            Timber.i("%s is not running, starting.", daemon.getName());
            Intent intent = new Intent(this, daemon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Has three outcomes after the device check. A matching serial initialises the app. A
     * different device found asks the user through dialogView. No device goes to messageNoToken. A
     * failed lookup only hides initView.
     */
    @SuppressLint({"CheckResult", "LogNotTimber"})
    public void installToken() {
        Timber.d("==========installToken===========");
        checkSKO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        skoExist -> {
                            if (skoExist) {
                                initApp();
                            } else if (cashboxInfo != null) {
                                dialogView();
                            } else {
                                messageNoToken();
                            }
                        },
                        error -> initView.setVisibility(View.GONE)
                );
    }

    /**
     * Request codes 6666 and 6667 resume the pending other-app request if its type is set.
     * Otherwise resultCode selects which extra carries the result text: the default code reads the
     * operation info, and the X-report code reads the shift info. A non-empty text is sent back to
     * the caller, and the pending request data is then deleted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6666 || requestCode == 6667) {
            if (IntentUseCase.INSTANCE.getTypeIntent() != null)
                IntentUseCase.INSTANCE.signInForTypeIntent(this);
        } else {
            if (data != null) {
                String resultInfo = null;
                if (resultCode == IntentUseCase.requestCodeDefault) {
                    resultInfo = data.getStringExtra("INTENT_OPERATION_RESULT_INFO");
                } else if (resultCode == IntentUseCase.requestCodeXReport) {
                    resultInfo = data.getStringExtra("INTENT_OPERATION_RESULT_INFO_SHIFT");
                }

                if (resultInfo != null && !resultInfo.isEmpty()) {
                    Timber.d("======t = %s", resultInfo);
                    IntentUseCase.INSTANCE.backForOtherApp(resultCode, this, resultInfo);

                    String operationData = data.getStringExtra("INTENT_OPERATION_DATA");
                    Timber.d("======l = %s", operationData);
                    IntentUseCase.deleteIntentDataForOtherApp(this);
                }
            }
        }
    }

    /**
     * Back never walks fragment history: it closes an open drawer, otherwise it closes the whole
     * app through close().
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            close();
        }
    }

    /**
     * Order matters: init sets initAppOperation before installToken can reach initApp, and
     * initLayout builds the drawer that installToken's callbacks select items in.
     */
    @Override
    @SuppressLint("LogNotTimber")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the activity the print question and printer alerts show on, as onNewIntent sets it
        ClientApplication.Companion.getApplication().setBaseContextActivity(this);
        preferenceManager = new PreferenceManager(MainActivity.this);
        // the printer's questions and progress show on this activity (onNewIntent sets it again)
        ClientApplication.Companion.getApplication().setBaseContextActivity(this);

        init();
        initLayout();
        installToken();
        initTerminal();
        // The daemon is started only when the HTTP server setting is on.
        if (preferenceManager.isHttpServerState()) {
            initDaemons();
        }

        // Runs after start-up has been kicked off; the asynchronous callbacks above may run before
        // or after it.
        UserPreferenceHelper userPreferenceHelper = new UserPreferenceHelper(MainActivity.this);
        userPreferenceHelper.migrateAdminUserIfNeeded();
    }

    /**
     * Deletes pending other-app request data, the same step onActivityResult takes after returning
     * a result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUseCase.deleteIntentDataForOtherApp(this);

        Timber.d("FF" + "onDestroy" + getIntent().getStringExtra("INTENT_OPERATION_DATA"));
    }

    /**
     * Maps each drawer id to a fragment and tag, then replaces the container without adding to the
     * back stack. The tag starts as "SettingsFragment", so bank_menu, which sets none, keeps that
     * tag. commitAllowingStateLoss lets the switch happen even after the state was saved, at the
     * cost of the change being lost on restore.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("CheckResult")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        hideKeyboard();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        String tag = "SettingsFragment";
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_credentials:
                fragment = CredentialsMenuFragment.newInstance(nameUser);
                tag = "CredentialsMenuFragment";
                break;
            case R.id.nav_help:
                fragment = AboutFragment.newInstance();
                tag = "AboutFragment";
                break;
            case R.id.nav_reports:
                fragment = ReportsFragment.newInstance();
                tag = "ReportsFragment";
                break;
            case R.id.nav_sale:
                // The sale screen opens only while the cashbox adapter reports an open connection.
                // Otherwise a pending other-app request gets a CASHBOX_NO_INIT error, and with no
                // request nothing changes and the drawer stays open.
                boolean state = ClientApplication.Companion.getApplication().getCashboxAdapter().isOpenConnection();
                if (state) {
                    fragment = SaleFragment.newInstance();
                    tag = "SaleFragment";
                } else {
                    if (IntentUseCase.checkIntentData()) {
                        IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(this, OperationError.CASHBOX_NO_INIT.getCode(), getString(R.string.error_title), OperationError.CASHBOX_NO_INIT.getMessage());
                    }
                }
                break;
            case R.id.nav_settings:
                tag = "SettingsFragment";
                fragment = SettingsFragment.newInstance();
                break;
            // Clears the static sign-in flag. On PAX it also closes the terminal and re-enables
            // the printer button, with exceptions ignored so close() still runs. Returns early
            // because no fragment is shown.
            case R.id.nav_exit:
                EnterUserPresenter.checkSignIn = false;
                try {
                    if (TerminalFlowController.getTypeTerminal() == TerminalFlowController.TypeTerminal.PAX) {
                        TerminalPaxUtils.INSTANCE.closePax();
                        PrinterPax printerPax = (PrinterPax) ClientApplication.Companion.getApplication().getPrinterController().getPrinter();
                        printerPax.enableButton();
                    }
                } catch (Exception e) {
                }
                close();
                return true;
            case R.id.nav_enter:
                tag = "EnterUserFragment";
                fragment = EnterUserFragment.Companion.newInstance();
                break;
            case R.id.nav_send_documents:
                tag = "SendDocumentFragment";
                fragment = SendDocumentFragment.newInstance(true);
                break;
            case R.id.nav_admin_operations:
                tag = "AdministrativeOperationFragment";
                fragment = AdministrativeOperationFragment.newInstance();
                break;
            case R.id.nav_login:
                tag = "LoginFragment";
                fragment = LoginFragment.Companion.newInstance("");
                break;
            case R.id.shift:
                tag = "ShiftFragment";
                fragment = ShiftFragment.newInstance();
                break;
            case R.id.bank_menu:
                Timber.d("==========onNavigationItemSelected bank_menu ");
                fragment = BankOperationFragment.newInstance();
                break;
            case R.id.config_download:
                Timber.d("==========onNavigationItemSelected config_download ");
                tag = "SettingsConfigurationFragment";
                fragment = SettingsConfigurationFragment.Companion.newInstance();
                break;
            case R.id.catalog:
                tag = "CatalogFragment";
                fragment = CatalogFragment.Companion.newInstance();
                break;
        }

        // Only items that produced a fragment switch the screen, tell the presenter the new tag
        // and close the drawer.
        if (fragment != null) {
            mMainPresenter.setTagShowingFragment(tag);
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
            drawer.closeDrawer(GravityCompat.START);
        }

        return true;
    }

    /**
     * A new intent re-registers this activity as the base context and records the request. A
     * pending other-app request restarts the device check. Otherwise the operation_type extra
     * picks the action, and an absent extra gives -1, which falls to default.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ClientApplication.Companion.getApplication().setBaseContextActivity(this);
        IntentUseCase.INSTANCE.initIntentForOtherApp(this, intent);
        if (IntentUseCase.checkIntentData()) {
            installToken();
        } else {
            hideProgress();
            final int operationType = intent.getIntExtra("operation_type", -1);
            switch (operationType) {
                // The result code defaults to -1 when the extra is absent.
                case Constants.ROLLBACK_TYPE_OPERATION:

                    final String messageRollback = intent.getStringExtra("rollback_value");
                    final int errorCode = intent.getIntExtra("result_code", -1);
                    startRollbackScreenWithArgs(errorCode, messageRollback);
                    break;
                case Constants.LOGOUT_FROM_CASHBOX:
                    if (!IntentUseCase.checkIntentData()) {
                        mMainPresenter.logout(this);
                    } else {
                        IntentUseCase.INSTANCE.noToken(this);
                    }
                    break;
                // Same reset as fullReset but without the back-press flag and without exception
                // handling.
                case 106:
                    Fragment fr = getSupportFragmentManager().getFragments().get(0);
                    if (fr instanceof SaleFragment) {
                        ((SaleFragment) fr).getSalePresenter().fullReset();
                    } else if (fr instanceof CatalogFragment) {
                        ((CatalogFragment) fr).fullReset();
                    }
                    break;
                // Uses commit rather than commitAllowingStateLoss, so it needs the activity state
                // not to have been saved yet.
                case 105:
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, AdministrativeOperationFragment.newInstance(), "AdministrativeOperationFragment");
                    fragmentTransaction.commit();
                    break;
                case 107:
                    FragmentTransaction loginTransaction = getSupportFragmentManager().beginTransaction();
                    loginTransaction.replace(R.id.fragment_container, LoginFragment.Companion.newInstance(""), "LoginFragment");
                    loginTransaction.commit();
                    break;
                // Shows the money-returned message, then opens the sale screen.
                case 5:
                    hideProgress();
                    showBackMessage();
                    checkItem(R.id.nav_sale);
                    break;
                // Acts only when payment_result is true. With no pending other-app request, the
                // discount text is parsed, with null or empty treated as "0", and rounded to 2
                // places HALF_UP. For example "12.345" becomes 12.35 and "" becomes 0.00. A
                // non-numeric string throws NumberFormatException from the BigDecimal constructor.
                default:
                    final boolean isPaid = intent.getBooleanExtra("payment_result", false);
                    final int operationTypeValue = intent.getIntExtra("operation_type", -1);
                    if (isPaid) {
                        showProgress();
                        if (getSupportFragmentManager().getFragments() != null && !IntentUseCase.checkIntentData()) {
                            String discount = intent.getStringExtra("cheque_discount");
                            final ArrayList<SaleItem> list = intent.getParcelableArrayListExtra("item_list");
                            discount = discount == null || discount.length() == 0 ? BigDecimal.ZERO.toString() : discount;
                            final BigDecimal disc = new BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
                            mMainPresenter.saleFromCashlessMethod(list, disc, intent.getExtras(), this);
                            if (operationTypeValue == 5) {
                                hideProgress();
                                showBackMessage();
                                checkItem(R.id.nav_sale);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Takes permissions from the user at the static selected position. An out-of-range index
     * throws, and the catch then resets the position to 0 and clears the password-select setting.
     * appVisible is set only when no exception occurs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        UserPreferenceHelper userPreferenceHelper = new UserPreferenceHelper(MainActivity.this);
        List<User> userList = userPreferenceHelper.getUserList();
        try {
            if (!userList.isEmpty()) {
                userPermissions = userList.get(EnterUserPresenter.selectedUserPosition).getPermissions();
            }
            Timber.d("==========onResume MainActivity===========");
            CashBoxUtils.appVisible = true;
        } catch (Exception e) {
            preferenceManager.setStatePasswordSelectUser(false);
            EnterUserPresenter.selectedUserPosition = 0;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Hides the progress overlay so it is not still showing when the screen returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideProgress();
    }

    public void openDrawMenu() {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Replaces the whole drawer menu with the login menu, then selects the login item so the login
     * fragment is shown.
     */
    @Override
    public void openLoginScreen() {

        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.login);
        checkItem(R.id.nav_login);
    }

    @Override
    public void setBaseMenuAuthorized() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_admin_operations).setEnabled(true);
        menu.findItem(R.id.nav_enter).setVisible(false);
    }

    /**
     * Disables every item, then re-enables a fixed list; any item not named here, such as catalog
     * or shift if the menu has them, stays disabled. Each named item must exist in the current
     * menu.
     */
    @Override
    public void setBaseMenuCloseShift() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(false);
        }
        menu.findItem(R.id.nav_sale).setEnabled(true);
        menu.findItem(R.id.nav_admin_operations).setEnabled(true);
        menu.findItem(R.id.nav_send_documents).setEnabled(true);
        menu.findItem(R.id.bank_menu).setEnabled(true);
        menu.findItem(R.id.config_download).setEnabled(true);
        menu.findItem(R.id.nav_credentials).setEnabled(true);
        menu.findItem(R.id.nav_help).setEnabled(true);
        menu.findItem(R.id.nav_reports).setEnabled(true);
        menu.findItem(R.id.nav_settings).setEnabled(true);
    }

    /**
     * Enables every item in the current menu.
     */
    @Override
    public void setBaseMenuOpenShift() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(true);
        }
    }

    /**
     * Checks only for the sale item's presence; the catalog item is assumed to exist alongside it.
     */
    public void setMenuSaleState(boolean state) {
        Menu menu = navigationView.getMenu();
        if (menu.findItem(R.id.nav_sale) != null) {
            menu.findItem(R.id.nav_sale).setEnabled(state);
            menu.findItem(R.id.catalog).setEnabled(state);
        }
    }

    /**
     * Stores the permissions, then hides configuration download on smart terminals and the bank
     * menu on AZUR or smart terminals. If the reports item exists, reports, settings and
     * credentials are enabled from these permissions, or from the presenter when they are null.
     */
    @Override
    public void setMenuStatePermission(UserPermissions userSettings) {
        Menu menu = navigationView.getMenu();
        userPermissions = userSettings;
        if (TerminalFlowController.termiamal instanceof TerminalSmartController) {
            menu.findItem(R.id.config_download).setVisible(false);
        }
        if (TerminalFlowController.getTypeTerminal() == TerminalFlowController.TypeTerminal.AZUR || TerminalFlowController.termiamal instanceof TerminalSmartController) {
            menu.findItem(R.id.bank_menu).setVisible(false);
        }
        if (menu.findItem(R.id.nav_reports) != null) {
            if (userPermissions != null) {
                menu.findItem(R.id.nav_reports).setEnabled(userPermissions.isReports());
                menu.findItem(R.id.nav_settings).setEnabled(userPermissions.isSettings());
                menu.findItem(R.id.nav_credentials).setEnabled(userPermissions.isCredentials());
            } else {
                menu.findItem(R.id.nav_reports).setEnabled(mMainPresenter.getReportsPermission());
                menu.findItem(R.id.nav_settings).setEnabled(mMainPresenter.getSettingsPermission());
                menu.findItem(R.id.nav_credentials).setEnabled(mMainPresenter.getCredentialsPermission());
            }
        }
    }

    /**
     * The header text is taken from header view 0, so the drawer must have a header.
     */
    public void setStatusName(String statusName) {
        this.nameUser = statusName;
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.header_text)).setText(statusName);
    }

    public void setVisibleAdministration() {
        Menu menu = navigationView.getMenu();
        if (menu.findItem(R.id.nav_admin_operations) != null) {
            menu.findItem(R.id.nav_admin_operations).setVisible(true);
        }
    }

    /**
     * Replaces the drawer menu with the user menu; any items previously enabled or hidden are
     * rebuilt from the resource.
     */
    @Override
    public void setupAuthMenu() {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.user);
    }

    /**
     * Sets visibility, unlike setMenuStatePermission, which sets enabled state. nameUser is filled
     * from the selected user if still null. Admin operations are hidden when the HTTP server
     * setting is on and the name is not the "Администратор" literal. Reports, credentials and
     * settings visibility come from the presenter, each only if present.
     */
    @Override
    public void setupMenuPermissionsUI() {
        if (navigationView != null) {
            UserPreferenceHelper preferenceHelper = new UserPreferenceHelper(this);
            User mainUser = preferenceHelper.getSelectedUser();
            Menu menu = navigationView.getMenu();

            if (preferenceManager == null) {
                preferenceManager = new PreferenceManager(MainActivity.this);
            }
            if (nameUser == null) {
                nameUser = mainUser.getName();
            }

            if (preferenceManager.isHttpServerState() && !nameUser.equals("Администратор")) {
                if (menu.findItem(R.id.nav_admin_operations) != null) {
                    menu.findItem(R.id.nav_admin_operations).setVisible(false);
                }
            }
            if (menu.findItem(R.id.nav_reports) != null) {
                menu.findItem(R.id.nav_reports).setVisible(mMainPresenter.getReportsPermission());
            }
            if (menu.findItem(R.id.nav_credentials) != null) {
                menu.findItem(R.id.nav_credentials).setVisible(mMainPresenter.getCredentialsPermission());
            }
            if (menu.findItem(R.id.nav_settings) != null) {
                menu.findItem(R.id.nav_settings).setVisible(mMainPresenter.getSettingsPermission());
            }
        }
    }

    /**
     * The dialog gets no callback, so dismissing it triggers nothing further.
     */
    @SuppressLint("CheckResult")
    public void showBackMessage() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ErrorDialogFragment.newInstance(getString(R.string.back_money_ok), null, "").show(fragmentTransaction, "");
    }

    /**
     * Outside an other-app request, only a toast is shown. During one, the request ends with an
     * UNKNOWN error whose text comes from the state. Progress is hidden either way.
     */
    @Override
    public void showErrorFiscalToast(State state) {
        if (!IntentUseCase.checkIntentData()) {
            Toast.makeText(this, getString(R.string.error_fiscal_cheque), Toast.LENGTH_LONG).show();
        } else {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(
                    this, OperationError.UNKNOWN.getCode(), getResources().getString(R.string.error_title),
                    ErrorMessageHelper.getMessageFromState(state));
        }
        hideProgress();
    }

    /**
     * The "TIME" dialog reports back through MainResultCallback, which ends in onTimeDialogResult.
     * During an other-app request, a TIME error is returned instead.
     */
    @Override
    public void showErrorTime() {
        if (!IntentUseCase.checkIntentData()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ErrorDialogFragment.newInstance(getResources().getString(R.string.error_time_),
                    new MainResultCallback(this), "TIME").show(fragmentTransaction, "");
        } else {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(this, OperationError.TIME.getCode(), getResources().getString(R.string.error_title), getResources().getString(R.string.error_time_));
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Extras are merged in order: this activity's intent, then the given bundle, whose equal keys
     * overwrite, then a zero "change". For an other-app request, the total sum and item count are
     * added as strings. The result comes back with request code 1.
     */
    @Override
    public void startTotalPayment(String chequeNumber, Bundle bundle) {
        final Intent intent = getIntent();

        final Intent intentTotal = PaymentTotalActivity.getIntent(this, chequeNumber);
        intentTotal.putExtras(intent);
        intentTotal.putExtras(bundle);
        intentTotal.putExtra("change", ScaleFormatter.scaleMoney(BigDecimal.ZERO).toString());
        if (IntentUseCase.checkIntentData()) {
            SaleOperation saleOperation = IntentUseCase.INSTANCE.getSaleOperation();
            String sum = saleOperation.getTotalSum().toString();
            String count = String.valueOf(saleOperation.getItemList().size());

            intentTotal.putExtra("total_sum", sum);
            intentTotal.putExtra("total_count", count);
        }
        startActivityForResult(intentTotal, 1);
        hideProgress();
    }

    /**
     * "OK" clears the catalog and the other-app stage state, then reruns initialisation for the
     * newly found device. Any other token falls back to the login screen, or returns CANCEL_USER
     * to the calling app.
     */
    public void onDialogResult(String resultToken) {
        if (resultToken.equals("OK")) {
            BaseRoomUseCase.INSTANCE.deleteAllCatalog();
            IntentUseCase.INSTANCE.deleteStageStateOtherApp(preferenceManager);
            initApp();
        } else {
            if (!IntentUseCase.checkIntentData()) {
                checkItem(R.id.nav_login);
            } else {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(this, OperationError.CANCEL_USER.getCode(), getResources().getString(R.string.error_title), OperationError.CANCEL_USER.getMessage());
            }
        }
    }

    /**
     * "OK" opens the system date settings; progress is hidden whatever the answer.
     */
    public void onTimeDialogResult(String resultToken) {
        if (resultToken.equals("OK")) {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        }
        hideProgress();
    }
}
