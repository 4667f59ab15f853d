/*
 * Shared base for the app's screens, handling layout setup, hardware and document-sending
 * broadcasts, payment-terminal results and progress indicators. A subclass names its layout with
 * the Layout annotation and calls initLayout, which inflates it and binds progressFrame. onCreate
 * registers one broadcast receiver and onDestroy unregisters it. The receiver reacts to USB attach
 * and detach and updates a visible SendDocumentFragment on document results. The activity field is
 * set only in onResume, and the dialog helpers, the receiver's toasts and openMainLogOut work
 * through it, so they do nothing or fail before the first resume.
 */
package by.synoza.pks.client.ui.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.Constants;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.socket.SocketUseCase;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.send.SendDocumentFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import moxy.MvpAppCompatActivity;

import dorvovan.terminal.TerminalDorvoVanUtils;

import pax.terminal.TerminalPaxUtils;

import timber.log.Timber;

@SuppressLint("LogNotTimber")
public abstract class BaseActivity extends MvpAppCompatActivity {
    public static Boolean stateViewVisible = false;

    /**
     * Base action names; onCreate and the receiver both append the package name, e.g.
     * SEND_DOCUMENT_ERROR followed by the package name, so only that suffixed action reaches the
     * matching branch.
     */
    public static final String EMPTY_DOCUMENTS = "EMPTY_DOCUMENTS";
    public static final String SEND_DOCUMENT_ERROR = "SEND_DOCUMENT_ERROR";
    public static final String SEND_DOCUMENT_SUCCESS = "SEND_DOCUMENT_SUCCESS";
    public static final String CERTIFICATE_RECALLED = "CERTIFICATE_RECALLED";
    public static final String CLOSE_APP = "CLOSE_APP";
    public static final String CHANGE_INTERNET = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Simple name of the runtime subclass, so the layout error message names the concrete screen.
     */
    public final String TAG = getClass().getSimpleName();
    public final String SHIFT_IS_PENDING = "SHIFT_IS_PENDING";
    /**
     * Static, so one printer-check dialog is shared by every BaseActivity instance, and
     * hideProgressDialog on any screen dismisses the one shown last.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Per-instance dialog used by showProgressDialogMessage and hideProgressDialogMessage.
     */
    private ProgressDialog mProgressDialogMessage;
    @BindView(R.id.progressFrame)
    FrameLayout progressFrame;
    /**
     * Null until the first onResume and never cleared here; the dialog and toast helpers check it
     * for null and isFinishing.
     */
    private Activity activity;
    /**
     * Created in onCreate; checkStatusCashBox reads it to compare the current cashbox info with
     * the stored init state.
     */
    private PreferenceManager preferenceManager;


    /**
     * Reads the Layout annotation on the concrete class, e.g. CloseShiftActivity yields
     * R.layout.close_shift_activity; a class without the annotation makes initLayout throw a
     * RuntimeException.
     */
    private int getLayoutId() {
        Class clazz = this.getClass();
        if (!clazz.isAnnotationPresent(Layout.class)) {
            throw new RuntimeException("Layout for" + TAG + " don't present");
        }
        Layout annotation = (Layout) clazz.getAnnotation(Layout.class);
        return annotation.id();
    }

    /**
     * Returns true only if both checks pass: the pending-document check from CashBoxUtils, which
     * shows an alert on failure, and, while the activity is showing, the match between the cashbox
     * info and the stored init state. Later steps can only turn the result to false, never back to
     * true.
     */
    public boolean checkStatusCashBox() {
        boolean result = true;
        CashboxAdapter cashboxAdapter = ClientApplication.Companion.getApplication().getCashboxAdapter();
        CashboxInfo cashboxInfo = cashboxAdapter.getCashboxInfo().getOperationValue();
        result = CashBoxUtils.INSTANCE.checkForSendDocuments();
        if (!result) {
            AlertUtils.showAlertNoCustom(this, getString(R.string.error_receipt_is_pending) + "43");
        }

        try {
            if (activity != null && !activity.isFinishing()) {

                // When the cashbox info does not match the stored init state, the toast depends on
                // connectivity: one message without internet, another with it, and both return
                // false. A matching state leaves the result unchanged.
                if (!preferenceManager.isEqualsCashBoxInit(cashboxInfo) && !ValidUtils.isInternetAvailable(activity)) {
                    result = false;
                    Toast.makeText(activity, getResources().getString(R.string.erro_no_register_ikassa), Toast.LENGTH_SHORT).show();
                } else if (!preferenceManager.isEqualsCashBoxInit(cashboxInfo) && ValidUtils.isInternetAvailable(activity)) {
                    result = false;
                    Toast.makeText(activity, getResources().getString(R.string.error_negative_balande_init_ikassa), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Must run before progressFrame is usable, because binding fills it; until then showProgress
     * and hideProgress do nothing because of their null checks.
     */
    protected void initLayout() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Posts through the application's main looper rather than the activity, so it can be called
     * from any thread even when activity is null; hide is called after dismiss only while the
     * activity is still running.
     */
    public void hideProgressDialog() {
        try {
            new Handler(ClientApplication.Companion.getApplication().getApplicationContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        if (activity != null && !activity.isFinishing()) {
                            mProgressDialog.hide();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when activity is null or finishing, so a message dialog shown earlier stays
     * open in that case.
     */
    public void hideProgressDialogMessage() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (mProgressDialogMessage != null) {
                        mProgressDialogMessage.dismiss();
                        if (!activity.isFinishing()) {
                            mProgressDialogMessage.hide();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("LogNotTimber")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Smart terminals handle every result that carries data; otherwise request code 100 goes
        // to the Pax flow and 200 to the DorvoVan flow, and other codes are ignored.
        if (data != null && TerminalFlowController.termiamal instanceof TerminalSmartController) {
            TerminalSmartController.INSTANCE.parseResultTransaction(this, data, requestCode, resultCode);
        } else {
            if (requestCode == 100) {
                TerminalPaxUtils.INSTANCE.finishTransaction(requestCode, resultCode, data, 0);
            }
            if (requestCode == 200) {
                TerminalDorvoVanUtils.INSTANCE.finishTransaction(requestCode, resultCode, data, 0);
            }
        }

    }

    @Override
    @SuppressLint({"LogNotTimber", "CheckResult"})

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept if already set, so a second onCreate call on the same instance reuses the existing
        // manager.
        if (preferenceManager == null)
            preferenceManager = new PreferenceManager(this);

        // The custom actions get the package-name suffix here so they match the names the receiver
        // compares against.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        filter.addAction("android.intent.ACTION_DECODE_DATA");
        filter.addAction(SEND_DOCUMENT_ERROR + getPackageName());
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(CERTIFICATE_RECALLED + getPackageName());
        filter.addAction(EMPTY_DOCUMENTS + getPackageName());
        filter.addAction(SEND_DOCUMENT_SUCCESS + getPackageName());

        // RECEIVER_NOT_EXPORTED lets system broadcasts and this app's own broadcasts through, but
        // not broadcasts from other apps. Each registration must be matched by the
        // unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Handles an action in two stages: the switch covers USB attach and detach, then four separate
     * checks compare the action with the package-suffixed document actions. Fragment updates are
     * posted with runOnUiThread and look up the fragment by the tag "SendDocumentFragment".
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @SuppressLint({"LogNotTimber", "BinaryOperationInTimber"})
        @Override
        public void onReceive(Context context, Intent intent) {
            // These locals shadow the static constants with the package-suffixed forms registered
            // in onCreate.
            final String SEND_DOCUMENT_ERROR = BaseActivity.SEND_DOCUMENT_ERROR + getPackageName();
            final String CERTIFICATE_RECALLED = BaseActivity.CERTIFICATE_RECALLED + getPackageName();
            final String EMPTY_DOCUMENTS = BaseActivity.EMPTY_DOCUMENTS + getPackageName();
            final String SEND_DOCUMENT_SUCCESS = BaseActivity.SEND_DOCUMENT_SUCCESS + getPackageName();

            String action = intent.getAction();
            if (action != null && !action.isEmpty()) {
                Timber.d("==========================action = " + action);
            }

            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    Timber.d("==========================ATTACHED USB=======================================");
                    Toast.makeText(getApplicationContext(),
                            "Подсоединили usb",
                            Toast.LENGTH_LONG).show();
                    // Every USB attach, whatever the device, calls the Pax finishTransaction with
                    // the last argument 1.
                    TerminalPaxUtils.INSTANCE.finishTransaction(0, 0, null, 1);

                    try {
                        // Event 1010 is sent only for vendor id 10401 with product id 2561. A
                        // failure reading the device is caught here, so the toast and the call
                        // above have already run.
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (device.getVendorId() == 10401 && device.getProductId() == 2561)
                            SendUseCase.sendEvent(1010, "0", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    // Any detached device has its details logged; if reading its serial number
                    // throws, the cashbox serial from CashboxLocator is logged instead, and if
                    // that also fails only a fixed line is logged.
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (device != null) {
                        try {
                            Timber.d("ACTION_USB_DEVICE_DETACHED getManufacturerName =  " + device.getManufacturerName());
                            Timber.d("ACTION_USB_DEVICE_DETACHED getProductName =  " + device.getProductName());
                            try {
                                Timber.d("ACTION_USB_DEVICE_DETACHED getSerialNumber =  " + device.getSerialNumber());
                            } catch (Exception e) {
                                try {
                                    Timber.d("ACTION_USB_DEVICE_DETACHED cashBoxSerialNumber =  " + CashboxLocator.getCashbox().getCashboxInfo().getOperationValue().getSerialNumber());
                                } catch (Exception ee) {
                                    Timber.d("ACTION_USB_DEVICE_DETACHED unable to get serial number");
                                }
                            }

                            if (device.getManufacturerName() != null) {
                                // Only a detached device whose manufacturer is exactly
                                // "PELTELIN-SYSTEMS" stops the socket client, sends event 1011 and
                                // may log the user out.
                                if (device.getManufacturerName().equals("PELTELIN-SYSTEMS")) {
                                    Timber.d("==========================DETACHED USB PELTELIN-SYSTEMS=======================================");
                                    SocketUseCase.INSTANCE.stopStompClient();
                                    SendUseCase.sendEvent(1011, "0", "");

                                    Toast.makeText(getApplicationContext(),
                                            R.string.cashbox_not_found_message,
                                            Toast.LENGTH_LONG).show();

                                    // Logout to MainActivity happens only when
                                    // IntentUseCase.checkIntentData() returns false.
                                    if (!IntentUseCase.checkIntentData()) {
                                        openMainLogOut();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }

            // Runs after the switch for every action; the four checks are independent, but each
            // suffixed name is distinct, so at most one matches.
            if (action.equals(SEND_DOCUMENT_ERROR)) {
                runOnUiThread(() -> {
                    try {
                        SendDocumentFragment sendDocumentFragment = (SendDocumentFragment) getSupportFragmentManager().findFragmentByTag("SendDocumentFragment");
                        // Only a visible fragment is updated: its button is re-enabled and a toast
                        // shows the intent's TEXT extra, or a default message if the extra is
                        // absent.
                        if (sendDocumentFragment != null && sendDocumentFragment.isVisible()) {
                            sendDocumentFragment.enableButton();

                            if (activity != null && !activity.isFinishing()) {
                                if (!intent.hasExtra("TEXT"))
                                    Toast.makeText(activity, "Ошибка отправки документа", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(activity, intent.getStringExtra("TEXT"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            if (action.equals(CERTIFICATE_RECALLED)) {
                runOnUiThread(() -> {
                    try {
                        SendDocumentFragment sendDocumentFragment = (SendDocumentFragment) getSupportFragmentManager().findFragmentByTag("SendDocumentFragment");
                        // Same handling as a send error, but the toast always shows the fixed
                        // recalled-certificate message.
                        if (sendDocumentFragment != null && sendDocumentFragment.isVisible()) {
                            sendDocumentFragment.enableButton();

                            if (activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity, "Ошибка при проверке сертификата. Сертификат отозван", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            if (action.equals(EMPTY_DOCUMENTS)) {
                // Only logs; no UI changes on this action.
                runOnUiThread(() -> Timber.d("Отправили все документы"));
            }

            if (action.equals(SEND_DOCUMENT_SUCCESS)) {
                runOnUiThread(() -> {
                    // Refreshes the document count shown by the visible fragment; unlike the other
                    // branches, this one is not wrapped in a try block.
                    SendDocumentFragment sendDocumentFragment = (SendDocumentFragment) getSupportFragmentManager().findFragmentByTag("SendDocumentFragment");
                    if (sendDocumentFragment != null && sendDocumentFragment.isVisible()) {
                        sendDocumentFragment.setDocCount();
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog and unregisters the receiver added in onCreate.
        hideProgressDialog();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("LogNotTimber")
    protected void onResume() {
        super.onResume();
        // Makes this screen the target of the activity-based helpers from its first resume on.
        activity = this;
        // the activity in front is the one the app's print question and printer alerts show on
        ClientApplication.Companion.getApplication().setBaseContextActivity(this);
    }

    /**
     * Uses the activity field, so it needs onResume to have run. It starts MainActivity with
     * operation_type LOGOUT_FROM_CASHBOX and does not finish this screen.
     */
    public void openMainLogOut()
    {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("operation_type", Constants.LOGOUT_FROM_CASHBOX);
        activity.startActivity(mainIntent);
    }

    public void showProgress() {
        if (progressFrame != null) {
            progressFrame.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressFrame != null) {
            progressFrame.setVisibility(View.GONE);
        }
    }

    /**
     * While a receipt prints, the screen takes no touches.
     */
    public void showProgressBlockUI() {
        // Until hideProgressBlockUI clears the flag, the window ignores all touches, so each call
        // must be paired with a hide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideProgressBlockUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void showProgressPrint() {
        showProgressDialogMessage("Печать");
    }

    public void hideProgressPrint() {
        hideProgressDialogMessage();
    }

    /**
     * Replaces the shared dialog with a new, non-cancelable, indeterminate one tied to this
     * activity. It is shown only if the activity is still running when the UI-thread block
     * executes.
     */
    public void showProgressDialog() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog.hide();
                    }
                    mProgressDialog = new ProgressDialog(this);

                    mProgressDialog.setMessage("Проверка состояния принтера");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(true);
                    if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
                        mProgressDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable, indeterminate dialog with the given text, e.g. "Печать" from
     * showProgressPrint. The show call is posted again to the UI thread and skipped if the
     * activity has started finishing by then.
     */
    public void showProgressDialogMessage(String message) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // Any earlier dialog is closed before the field is replaced, so
                    // hideProgressDialogMessage always reaches the dialog on screen.
                    if (mProgressDialogMessage != null) {
                        mProgressDialogMessage.dismiss();
                    }
                    mProgressDialogMessage = new ProgressDialog(this);

                    mProgressDialogMessage.setMessage(message);
                    mProgressDialogMessage.setCancelable(false);
                    mProgressDialogMessage.setIndeterminate(true);
                    if (mProgressDialogMessage != null) {
                        activity.runOnUiThread(() -> {
                            if (activity != null && !activity.isFinishing()) {
                                mProgressDialogMessage.show();
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
