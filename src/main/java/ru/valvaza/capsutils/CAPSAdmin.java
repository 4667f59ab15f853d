/*
 * Installs a bundled service APK on a background thread and then starts that service. A
 * process-wide singleton keeps the context and a notification manager. Install claims the running
 * flag and starts a thread that executes run. That thread migrates old files, checks device
 * permission, copies the first APK asset it finds, verifies the APK, clears a stale file, installs
 * it and optionally starts the service. Failures show one notification id with numbered titles,
 * and the flag is cleared in a finally block so Install can be called again.
 */
package ru.valvaza.capsutils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvaza.capsutils.filesystem.FS;
import ru.valvaza.devices.API;

public class CAPSAdmin implements Runnable {

    /**
     * A single fixed id, so showNotification replaces any earlier notice and hideNotification
     * cancels exactly that one.
     */
    private static final int NOTIFY_ID = 606066;

    /**
     * Holds the Context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static CAPSAdmin instance = null;

    /**
     * Set to true only by Install's compareAndSet and reset only in run's finally block, so at
     * most one installer thread runs at a time.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final Context context;
    private final NotificationManager notificationManager;

    private Thread installerTh;
    private Intent serviceIntent;
    /**
     * Stays null until run reaches api.getInfoDir(); getInfoDir covers that window.
     */
    private File infoDir;

    private CAPSAdmin(Context context) {
        this.context = context;
        serviceIntent = null;
        infoDir = null;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns early when the service package is already installed, so the delay file is removed
     * only before a first install. Any error is logged and never propagated.
     */
    private void clearOldData(File infoDir) {
        try {
            if (isInstalled()) {
                return;
            }

            File mStartStopDataFile = new File(infoDir, "trans.delay");
            if (mStartStopDataFile.exists() && !mStartStopDataFile.delete()) {
                CAPSLog.e(CAPSAdmin.class, "Error delete file:" + mStartStopDataFile.getPath());
            }
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CAPSAdmin getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new CAPSAdmin(context);
        }
        return instance;
    }

    /**
     * Returns true only on error. Returns false with nothing done when the completion marker
     * exists or config.sys is missing, so the copy runs once per device. Copies only plain files
     * whose names have at most 14 characters, then creates the marker.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private boolean migration() {
        boolean bRet = false;

        String workDir = "/data/data/" + context.getPackageName() + "/files/";

        CAPSLog.i(CAPSAdmin.class, "workDir:" + workDir);

        try {
            File migrationCompFile = new File(workDir, "migrationcomplete.caps");
            if (migrationCompFile.exists()) {
                return false;
            }

            File configFile = new File(workDir, "config.sys");
            if (!configFile.exists()) {
                return false;
            }

            CAPSLog.i(CAPSAdmin.class, "Run migration");

            File migDir = new File("/cache/data/public/mig");
            // Clears leftovers from an earlier partial run so the copy starts from an empty
            // directory.
            FS.deleteDir(migDir.getPath()); //if exists

            if (!FS.createDir(migDir.getPath())) {
                CAPSLog.e(CAPSAdmin.class, "Error create dir:" + migDir.getPath());
                return true;
            }

            File dataDir = new File(workDir);
            // If listFiles returns null, the loop throws and the catch reports failure by setting
            // bRet.
            for (File file : dataDir.listFiles()) {
                // For example, "config.sys" (10 characters) is copied, while a 15-character name
                // or any directory is skipped.
                if (file.getName().length() > 14 || file.isDirectory()) {
                    continue;
                }

                File newFile = new File("/cache/data/public/mig", file.getName());

                if (!FS.copyFile(file, newFile)) {
                    CAPSLog.e(CAPSAdmin.class, "Error copy:" + file.getPath());
                    // A failed copy removes the whole directory and leaves no marker, so the next
                    // run retries from scratch.
                    FS.deleteDir(migDir.getPath());
                    return true;
                }
                // Permission failures are only logged; the file still counts as migrated.
                if (!newFile.setExecutable(true, true)) {
                    CAPSLog.e(CAPSAdmin.class, "Error set executable:" + newFile.getPath());
                }

                if (!newFile.setReadable(true, false)) {
                    CAPSLog.e(CAPSAdmin.class, "Error set readable:" + newFile.getPath());
                }
                if (!newFile.setWritable(true, true)) {
                    CAPSLog.e(CAPSAdmin.class, "Error set writable:" + newFile.getPath());
                }
            }

            // The marker is created last, so it exists only after every eligible file was copied.
            if (!migrationCompFile.createNewFile()) {
                CAPSLog.e(CAPSAdmin.class, "Error create mig file:" + migrationCompFile.getPath());
                FS.deleteDir(migDir.getPath());
                return true;
            }

        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
            // Early error returns give true directly; this catch is the only place bRet changes.
            bRet = true;
        }

        if (!bRet) {
            CAPSLog.i(CAPSAdmin.class, "All files copied");
        }

        return bRet;

    }

    /**
     * Grants read to everyone but write and execute to the owner only; each failure is logged and
     * the remaining calls still run.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private void modifyFilePermission(@NonNull File aFile) {
        if (!aFile.setReadable(true, false)) {
            CAPSLog.e(CAPSAdmin.class, "Error set readable:" + aFile.getPath());
        }
        if (!aFile.setWritable(true, true)) {
            CAPSLog.e(CAPSAdmin.class, "Error set writable:" + aFile.getPath());
        }
        if (!aFile.setExecutable(true, true)) {
            CAPSLog.e(CAPSAdmin.class, "Error set executable:" + aFile.getPath());
        }
    }

    /**
     * Returns this for chaining. A call made while an install is running only logs, keeping the
     * earlier serviceIntent.
     */
    public CAPSAdmin Install(Intent aIntent) {
        if (!running.compareAndSet(false, true)) {
            CAPSLog.e(CAPSAdmin.class, "Already run");
            return this;
        }

        // Stored before the thread starts, so run sees it.
        serviceIntent = aIntent;

        installerTh = new Thread(this);
        installerTh.start();

        return this;
    }

    /**
     * Shares the instance lock with startPaymentService and matches the service by exact class
     * name among all running services.
     */
    synchronized boolean isPaymentServiceRunning() {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                String className = "ru.valvaza.capsservice.CAPSService";
                if (className.equals(service.service.getClassName())) {
                    CAPSLog.i(CAPSAdmin.class, "Payment service:" + className + ", RUN");
                    return true;
                }
            }
            CAPSLog.e(CAPSAdmin.class, "Payment service:" + "ru.valvaza.capsservice.CAPSService" + ", NOT RUN");
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Uses the alarm sound and auto-cancel; any failure to build or post is only logged.
     */
    void showNotification(@NonNull String aTitle, @NonNull String aText) {
        try {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    .setContentTitle(aTitle)
                    .setContentText(aText)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setColor(0xf0a41919)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);

            notificationManager.notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
        }
    }

    public File getInfoDir() {
        // Returns an empty-path File rather than null before run has set infoDir.
        return infoDir == null ? new File("") : infoDir;
    }

    public CAPSAdmin hideNotification() {
        try {
            notificationManager.cancel(NOTIFY_ID);
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
        }
        return this;
    }

    /**
     * NameNotFoundException is the only signal for "not installed"; other exceptions propagate to
     * the caller.
     */
    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo("ru.valvaza.capsservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isInstalling() {
        return running.get();
    }

    @Override
    public void run() {
        try {
            // installerTh is assigned in Install before start(), so it is non-null here.
            long thId = installerTh.getId();

            CAPSLog.i(CAPSAdmin.class, "run id:" + thId);

            // A migration error is only logged; installation continues.
            if (migration()) {
                CAPSLog.e(CAPSAdmin.class, "Error migration");
            }

            API api = new Device(context);
            // The permission check applies only to this device name; other devices skip it.
            // Failure codes run from -1 to -5, one per exit point.
            if (api.getCurrDeviceName().equalsIgnoreCase("MELMERIO")) {
                if (!api.hasPermission()) {
                    showNotification("Installing:-5", "Permission denied");
                    CAPSLog.e(CAPSAdmin.class, "Permission denied");
                    return;
                }
            }

            // Assigned before any later failure, so getInfoDir reflects it even when installation
            // stops.
            infoDir = api.getInfoDir();

            if (!FS.createDir(api.getUpdDir().getPath())) {
                showNotification("Installing:-1", "Error create upd dir");
                CAPSLog.e(CAPSAdmin.class, "Error create dir");
                return;
            }

            String aFileName;

            // Tries asset names in a fixed order and the first successful copy wins. For example,
            // if the two regional files are absent but capsservice_sign.apk exists, apkFile points
            // at that copy.
            File apkFile = new File(api.getUpdDir(), aFileName = "capsservice_BY.apk");
            if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                apkFile = new File(api.getUpdDir(), aFileName = "capsservice_KZ.apk");
                if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                    apkFile = new File(api.getUpdDir(), aFileName = "capsservice_sign.apk");
                    if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                        apkFile = new File(api.getUpdDir(), aFileName = "capsservice_kkm_BY.apk");
                        if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                            apkFile = new File(api.getUpdDir(), aFileName = "capsservice_kkm_KZ.apk");
                            if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                                apkFile = new File(api.getUpdDir(), aFileName = "capsservice_kkm_sign.apk");
                                if (!FS.copyAssetsFile(context, aFileName, apkFile)) {
                                    showNotification("Installing:-2", "Error copy or apk not found");
                                    CAPSLog.e(CAPSAdmin.class, "Error copy or apk not found");
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            modifyFilePermission(apkFile);

            // A failed check deletes the copied APK and returns without a notification.
            if (!api.verifyCAPSVersion(apkFile)) {
                if (!apkFile.delete()) {
                    CAPSLog.e(CAPSAdmin.class, "Error delete file:" + apkFile.getPath());
                }
                return;
            }

            // Must come before installApplication, because clearOldData skips its work once the
            // package reports as installed.
            clearOldData(infoDir);

            if (!api.installApplication(apkFile)) {
                showNotification("Installing:-4", "Hw_Install error");
                CAPSLog.e(CAPSAdmin.class, "Install error");
                return;
            }

            // The service is started only when Install received a non-null intent.
            if (null != serviceIntent && !startPaymentService(serviceIntent)) {
                showNotification("Installing:-3", "Start error");
            }
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
        } finally {
            // Runs on every exit, including the early returns, so isInstalling turns false and
            // Install can run again.
            running.set(false);
        }
    }

    /**
     * Returns false if the package is absent and true at once if the service already runs.
     * Otherwise it starts the service and rechecks about every 500 ms for up to 5 s, then checks
     * once more. For example, a service that appears at 1.2 s is detected on the check near 1.5 s.
     * The instance lock is held throughout.
     */
    public synchronized boolean startPaymentService(@NonNull Intent aIntent) {
        try {
            if (!isInstalled()) {
                return false;
            }

            if (isPaymentServiceRunning()) {
                return true;
            }

            context.startService(aIntent);

            long startTime = SystemClock.elapsedRealtime();
            while (SystemClock.elapsedRealtime() - startTime < 5_000) {
                if (isPaymentServiceRunning()) {
                    return true;
                }
                Sleep.set(500);
            }

            return isPaymentServiceRunning();
        } catch (Exception e) {
            CAPSLog.e(CAPSAdmin.class, "Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Adds nothing beyond API's constructor and is used only by run.
     */
    private static class Device extends API {

        protected Device(@NonNull Context context) {
            super(context);
        }

    }

}
