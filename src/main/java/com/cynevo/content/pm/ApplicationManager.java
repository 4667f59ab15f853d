/*
 * Installs and removes application packages by calling installPackage and deletePackage on the
 * context's PackageManager through reflection. The constructor resolves both Method objects once.
 * Each install overload turns a path or File into a Uri and ends in one reflective install call,
 * while both delete overloads invoke the delete method directly. Results arrive asynchronously on
 * two Binder observer stubs, and both forward to the single listener set through
 * setOnInstalledPackaged.
 */
package com.cynevo.content.pm;

import android.content.Context;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplicationManager {

    private static final String TAG = "ApplicationManager";

    public static final int DELETE_KEEP_DATA = 1;

    public static final int DELETE_SUCCEEDED = 1;

    public static final int INSTALL_REPLACE_EXISTING = 2;

    public static final int INSTALL_SUCCEEDED = 1;

    private Method method;

    private Method delMethod;

    private PackageManager pm;

    /**
     * Created with the manager and reused for every install, so all installs started from one
     * instance report through this observer.
     */
    private PackageInstallObserver observer = new PackageInstallObserver();

    private PackageDeleteObserver delObserver = new PackageDeleteObserver();

    /**
     * May stay null, in which case both observers drop the result without reporting it anywhere.
     */
    private OnFinishObserver onInstalledPackaged;

    public ApplicationManager(Context context) throws SecurityException,
            NoSuchMethodException {
        pm = context.getPackageManager();
        // getMethod matches the exact parameter types, so if installPackage or deletePackage has a
        // different signature at runtime the constructor throws NoSuchMethodException and no
        // instance exists.
        method = pm.getClass().getMethod("installPackage",
                new Class[] { Uri.class, IPackageInstallObserver.class, int.class, String.class });
        delMethod = pm.getClass().getMethod("deletePackage",
                new Class[] { String.class, IPackageDeleteObserver.class, int.class });
    }

    public void deletePackage(String packageName) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // DELETE_KEEP_DATA is passed as the flags argument; the two-argument overload lets the
        // caller choose other flags.
        delMethod.invoke(pm, packageName, delObserver, DELETE_KEEP_DATA);
    }

    public void installPackage(Context context, String path)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        // Uses INSTALL_REPLACE_EXISTING as the flags.
        installPackage(context, new File(path), INSTALL_REPLACE_EXISTING);
    }

    public void setOnInstalledPackaged(OnFinishObserver onInstalledPackaged) {
        this.onInstalledPackaged = onInstalledPackaged;
    }

    public void deletePackage(String packageName, int flags) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        delMethod.invoke(pm, packageName, delObserver, flags);
    }

    public void installPackage(Context context, String path, int flags)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        installPackage(context, new File(path), flags);
    }

    public void installPackage(Context context, File file, int flags)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        // Throws an IllegalArgumentException with no message for a missing file; the Uri overload
        // makes no such check.
        if (!file.exists())
            throw new IllegalArgumentException();
        Uri mPackageURI = Uri.fromFile(file);
        installPackage(context, mPackageURI, flags);
    }

    public void installPackage(Context context, Uri mPackageURI, int flags)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {

        // The caller's application package name is passed as the last argument. The call returns
        // before the install completes, and an exception thrown inside the target method surfaces
        // as InvocationTargetException.
        method.invoke(pm, mPackageURI, observer, flags, context.getApplicationContext().getPackageName());
        
    }

    /**
     * Receives the package name and raw return code from the system over Binder and passes them on
     * unchanged.
     */
    class PackageInstallObserver extends IPackageInstallObserver.Stub {
        @Override
        public void packageInstalled(String packageName, int returnCode)
                throws RemoteException {

            if (onInstalledPackaged != null) {
                onInstalledPackaged.packageInstalled(packageName, returnCode);
            }
        }
    }

    class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        @Override
        public void packageDeleted(String packageName, int returnCode)
                throws RemoteException {
          
            // Delete results go to the same listener as install results, through its
            // packageDeleted callback.
            if (onInstalledPackaged != null) {
                onInstalledPackaged.packageDeleted(packageName, returnCode);
            }
        }
    }
}
