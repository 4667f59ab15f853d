/*
 * Static checks for the client UI: string and email validation, package and version lookups,
 * battery, network and Bluetooth state, device time settings, and cashbox shift validity. The
 * shift checks request an X report from the cashbox returned by CashboxLocator, switch to the
 * Android main thread and map the result to a Boolean. isOpenShiftValid may also show an error
 * dialog whose CloseShiftCallback calls back into openCloseShiftIfPermitted to start
 * CloseShiftActivity for a permitted user. Nothing here keeps state of its own; it reads
 * application-wide objects such as the current base activity and the selected user position.
 */
package by.synoza.pks.client.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter;
import by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer.BluetoothController;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import timber.log.Timber;

@SuppressWarnings({"unchecked", "EmptyMethod", "ConstantConditions"})
public class ValidUtils {
    // True when the string starts with one or more digits; the trailing .* lets anything follow,
    // so "12abc" passes and "a12" does not.
    public static boolean isOnlyNumber(String str) {
        return str.matches("[0-9]+.*");
    }

    // Every character must be a letter per Character.isLetter; an empty string has no character to
    // fail on and so returns true.
    public static boolean isAlpha(String str) {
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (!Character.isLetter(ch)) {
                return false;
            }
        }
        return true;
    }

    // Accepts anything Integer.parseInt accepts, and otherwise a dotted value whose part after the
    // first dot is empty or is "0", "00" or "000"; only that part decides.
    public static boolean checkStringIsInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfe) {
            // For example "5.00" splits into "5" and "00" and returns true, "5." splits into just
            // "5" because split drops trailing empty parts, "." yields no parts and returns false,
            // and "5.10" returns false.
            if (str.contains(".")) {
                String[] checkDouble = str.split("\\.");
                if (checkDouble.length == 0) {
                    return false;
                } else if (checkDouble.length == 1) {
                    return true;
                } else
                    return checkDouble[1].isEmpty() || checkDouble[1].equals("000") || checkDouble[1].equals("00") || checkDouble[1].equals("0");
            } else {
                return false;
            }
        }
    }

    // Existence test only: a lookup with flags 0 that throws NameNotFoundException means the
    // package is not installed.
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Reads the current charge as a percentage from BatteryManager's capacity property.
    public static int getBatteryPercentage(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // Decides whether the shift in an X report result is still usable. A state code of 51 gives
    // true, and so does any exception thrown while inspecting the result, such as a failed cast to
    // AvXReport. An error result or an unparseable open timestamp gives false.
    @SuppressLint({"SimpleDateFormat", "CheckResult"})
    private static boolean check(Result<ChequeDocument, State> result, Boolean error) {
        try {
            if (result.getState().getStateCode() != 51) {

                // The open timestamp is expected as day.month.year hours:minutes:seconds and is
                // parsed in the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                if (!result.isError()) {
                    Object value = result.getOperationValue();
                    AvXReport xReport = (AvXReport) value;
                    try {
                        Date newShiftOpen = formatter.parse(xReport.getOpenShiftTimestamp());

                        // 86400000 ms is 24 hours: a shift opened 23 hours ago passes, while one
                        // opened 25 hours ago falls through to the blocking branch.
                        if (new Date().getTime() - newShiftOpen.getTime() < 86400000L) {
                            return true;
                        } else {
                            // The event is sent before any dialog condition is checked, so it is
                            // reported even when no dialog can be shown.
                            SendUseCase.sendEvent(3, "105", "");

                            FragmentActivity activity = ClientApplication.Companion.getApplication().getContextBaseActivity();
                            //Если смена открыта больше суток
                            if (activity != null && (!IntentUseCase.checkIntentData() && error)) {
                                // The dialog appears only when a base activity exists,
                                // IntentUseCase.checkIntentData() is false and the caller passed
                                // error as true; its CloseShiftCallback lets the user go on to
                                // close the shift.
                                DialogFragment dialog = ErrorDialogFragment.newInstance("Смена открыта более 24 часов. Закройте текущую смену для возможности продолжения работы с кассой", new CloseShiftCallback(activity));

                                // Showing is skipped while the activity is finishing.
                                if (!activity.isFinishing()) {
                                    dialog.show(activity.getSupportFragmentManager(), "ErrorDialogFragment");
                                }
                            }
                            return false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    // True whenever the X report request did not end in error; isConnectToken uses this as a
    // reachability test.
    public static boolean checkConnect(Result<ChequeDocument, State> result) {
        if (!result.isError()) {
            return true;
        } else {
            return false;
        }
    }

    // Same existence test as isPackageInstalled, but the lookup also asks for the package's
    // activities.
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Calls the BluetoothDevice isConnected method by reflection. Null gives false, and any
    // reflective failure is rethrown as IllegalStateException rather than treated as disconnected.
    public static boolean isConnected(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            try {
                return (boolean) bluetoothDevice.getClass().getMethod("isConnected", null).invoke(bluetoothDevice, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 0 - no connection, 1 - cellular, 2 - wifi
        int connectionType = 0;
        // From API 23 the active network's capabilities are inspected; older releases fall back to
        // the NetworkInfo type. Only Wi-Fi or cellular count, so another transport such as
        // Ethernet, or a missing ConnectivityManager, yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connectionType = 2;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connectionType = 1;
                    }
                }
            }
        } else if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = 2;
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connectionType = 1;
                }
            }
        }
        return connectionType != 0;
    }

    // Validity is whatever InternetAddress parsing and validate() accept; an AddressException from
    // either gives false.
    public static boolean isValidEmailAddress(String email) {
        boolean result = true;
        try {
            InternetAddress emailAddr = new InternetAddress(email);
            emailAddr.validate();
        } catch (AddressException ex) {
            result = false;
        }
        return result;
    }

    @SuppressLint("LogNotTimber")
    public static boolean isValidVersionCodeApp(Activity activity, String packageName, long minVersionCode) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is used; older releases widen the int versionCode.
            // A missing package returns false.
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode()
                    : Long.parseLong(String.valueOf(packageInfo.versionCode));
            Timber.d("================versionCode = $versionCode");
            return versionCode >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // The error text is not consulted. The permission is read from the stored user at
    // EnterUserPresenter.selectedUserPosition, so that position must lie within the list whenever
    // the list is non-empty; with no stored users nothing opens.
    static void openCloseShiftIfPermitted(FragmentActivity activity,String error) {

        UserPreferenceHelper helper = new UserPreferenceHelper(ClientApplication.Companion.getApplication());
        List<User> userList = helper.getUserList();

        if (!userList.isEmpty() && userList.get(EnterUserPresenter.selectedUserPosition).getPermissions().isCloseShift()) {
            Intent intent = new Intent(activity, CloseShiftActivity.class);
            activity.startActivity(intent);
        }
    }


    @NonNull
    public static Single<Boolean> isConnectToken() {
        // Emits whether the X report request succeeded, delivered on the main thread.
        return CashboxLocator.getCashbox().getXReport()
                .observeOn(AndroidSchedulers.mainThread())
                .map(ValidUtils::checkConnect);
    }

    @NonNull
    public static Single<Boolean> isOpenShiftValid(Boolean error) {
        // Fails with NullPointerException at call time, before any Single is built, when no
        // cashbox is registered.
        CashboxAdapter cashbox = CashboxLocator.getCashbox();
        Objects.requireNonNull(cashbox);
        // The error flag only decides whether check may show the over-24-hours dialog; the emitted
        // Boolean is the same either way.
        return cashbox.getXReport()
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> check(result, error));
    }

    // True when at least 1000 ms have passed since lastClickTime on the elapsed-realtime clock,
    // meaning the click may proceed; for example, a last click at 5000 and now 5600 gives false.
    public static boolean isDoubleClickButton(Long lastClickTime) {
        return SystemClock.elapsedRealtime() - lastClickTime >= 1000;
    }

    // Only checks that the adapter held by BluetoothController exists and is enabled; no device
    // connection is examined.
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothController.INSTANCE.getMBluetoothAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    // Returns true when the time settings are not acceptable, after showing an alert that says
    // why, and false when they are acceptable.
    public static boolean isAutoTimeSettings(Activity activity) {

        int autoTimeZone = 0;
        int autoTime = 0;
        // If a setting is missing, the exception is logged and the value stays 0, which counts as
        // disabled.
        try {
            autoTimeZone = Settings.Global.getInt(activity.getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE);
            autoTime = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Current offset from UTC in hours, including daylight saving; for example 10800000 ms /
        // 3600000 = 3.0 for GMT+3.
        double timeZone = (double) TimeZone.getDefault().getOffset(new Date().getTime()) / DateUtils.HOUR_IN_MILLIS;
        Timber.d("%s", timeZone);
        boolean error = true;

        String text;

        // The zone is checked first, so a wrong offset produces the GMT+3 message even when the
        // automatic settings are also off.
        if (timeZone != 3.0) {
            text = "Операция не может быть выполнена. Задайте в настройках часовой пояс - GMT+3";
        } else if (autoTimeZone != 0 && autoTime != 0) {
            text = "";
            error = false;
        } else {
            text = "Операция не может быть выполнена. Включите в настройках функции \"Использовать время сети\" и \"Использовать часовой пояс сети\"";
        }

        // The alert's OK button has an empty listener, so pressing it only dismisses the alert.
        if (error)
            AlertUtils.showAlertOneCustom(activity, text, activity.getResources().getString(R.string.ok), 0, (dialog, which) -> {
            });

        return error;
    }
}
