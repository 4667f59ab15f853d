/*
 * Installs and deletes packages by calling PackageManager's installPackage(Uri,
 * IPackageInstallObserver, int, String) and deletePackage(String, IPackageDeleteObserver, int)
 * through reflection. Both methods are looked up once in the constructor. Every installPackage
 * overload funnels down the same chain: path, then File (existence check), then Uri, then the
 * reflective call. Results arrive later through the two inner observer stubs. Both stubs forward
 * to the one OnFinishObserver held in onInstalledPackaged, so install and delete results share a
 * single listener, and setting a new one replaces the old.
 */
package com.selderix.sdk.install;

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

	//安装状态
    public static final int INSTALL_SUCCEEDED = 1;

    /**
     * Delete flag used by {@link #deletePackage(String)}.
     */
    public static final int DELETE_KEEP_DATA = 1;

    /**
     * Install flag used by {@link #installPackage(Context, String)}.
     */
    public  static final int INSTALL_REPLACE_EXISTING = 2;

	/**
	 * Read by both observer stubs when a result arrives. If it is null, the result is dropped
	 * without notice.
	 */
	private OnFinishObserver onInstalledPackaged;

	/**
	 * Set only in the constructor, so both are non-null on any instance that was constructed
	 * successfully.
	 */
	private Method method,delMethod;
	private PackageManager pm;
	//删除状态
	public static final int DELETE_SUCCEEDED = 1;

	/**
	 * One observer of each kind per manager, reused for every request. Results of overlapping
	 * requests therefore all reach whichever listener is current when they arrive.
	 */
	private PackageInstallObserver observer = new PackageInstallObserver();
	private PackageDeleteObserver delObserver = new PackageDeleteObserver();

	/**
	 * getMethod finds only public methods, including inherited ones, on the runtime PackageManager
	 * class. If either signature is absent, NoSuchMethodException escapes and no instance is
	 * created.
	 */
	public ApplicationManager(Context context) throws SecurityException, NoSuchMethodException {
		pm = context.getPackageManager();
		Class<?>[] types = new Class[4];
		types[0] = Uri.class;
		types[1] = IPackageInstallObserver.class;
		types[2] = int.class;
		types[3] = String.class;
		method = pm.getClass().getMethod("installPackage", types);

		Class<?>[] types2 = new Class[3];
		types2[0] = String.class;
		types2[1] = IPackageDeleteObserver.class;
		types2[2] = int.class;
		delMethod = pm.getClass().getMethod("deletePackage",types2);
	}
	public void deletePackage(String packageName)throws IllegalArgumentException, IllegalAccessException, InvocationTargetException{
			// Always passes DELETE_KEEP_DATA (1); use the two-argument overload for other flags.
			delMethod.invoke(pm, packageName, delObserver,DELETE_KEEP_DATA);
	}

	//基本安装
	public void installPackage(Context context, String packagePath) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		File file = new File(packagePath);
		// Defaults to INSTALL_REPLACE_EXISTING (2).
		installPackage(context, file, INSTALL_REPLACE_EXISTING);
	}

	//设置静默安装监听器
	public void setOnInstalledPackaged(OnFinishObserver onInstalledPackaged){
		this.onInstalledPackaged = onInstalledPackaged;
	}

	//卸载APK *********************************************
	public void deletePackage(String packageName,int flags)throws IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		delMethod.invoke(pm, packageName, delObserver,flags);
	}

	class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
		@Override
		public void packageDeleted(String packageName, int returnCode) throws RemoteException {
			if (null != onInstalledPackaged){
				onInstalledPackaged.packageDeleted(packageName,returnCode);
			}
		}
	}

	public void installPackage(Context context, String packagePath, int installFlags) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		File file = new File(packagePath);
		installPackage(context, file, installFlags);
	}

	//安装APK *********************************************
	public void installPackage(Context context, File file, int installFlags) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// A missing file fails here with a message-less IllegalArgumentException, before any
		// system call is made.
		if (!file.exists())
			throw new IllegalArgumentException();

		Uri uri = Uri.fromFile(file);
		installPackage(context, uri, installFlags);
	}

	//安装APK *********************************************
	public void installPackage(Context context, Uri uri, int installFlags) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// The last argument is this app's own package name. Exceptions thrown inside the target
		// method arrive wrapped in InvocationTargetException.
		method.invoke(pm, uri, observer, installFlags, context.getApplicationContext().getPackageName());
	}

	class PackageInstallObserver extends IPackageInstallObserver.Stub {

		@Override
		public void packageInstalled(String packageName, int returnCode) throws RemoteException {
			if (null != onInstalledPackaged){
				onInstalledPackaged.packageInstalled(packageName,returnCode);
			}
		}
	}
	
}
