package ru.valvaza.devices;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;

/**
 * What the CAPS installer needs from the device it runs on: its maker's name, the folders for
 * service data and updates, and installing the CAPS service package.
 */
public abstract class API {
    private static final String CAPS_SERVICE = "ru.valvaza.capsservice";
    protected final Context context;

    protected API(@NonNull Context context) {
        this.context = context;
    }

    public String getCurrDeviceName() {
        return Build.MANUFACTURER;
    }

    /** Whether this app may install packages itself. */
    public boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_PACKAGES)
                == PackageManager.PERMISSION_GRANTED;
    }

    public File getInfoDir() {
        return new File(context.getFilesDir(), "info");
    }

    public File getUpdDir() {
        return new File(context.getFilesDir(), "upd");
    }

    /**
     * True when the file is a CAPS service package newer than the one installed, or when none is
     * installed.
     */
    public boolean verifyCAPSVersion(@NonNull File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), 0);
        if (archive == null || !CAPS_SERVICE.equals(archive.packageName)) {
            return false;
        }
        try {
            return PackageInfoCompat.getLongVersionCode(archive)
                    > PackageInfoCompat.getLongVersionCode(pm.getPackageInfo(CAPS_SERVICE, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Hands the package to the system installer. */
    public boolean installApplication(@NonNull File apk) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(apk))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
