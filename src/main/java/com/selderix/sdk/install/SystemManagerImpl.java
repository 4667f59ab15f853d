/*
 * Gives callers install and uninstall calls with a callback for each result. The result code is
 * turned into text through InstallAppCodeConstant. One ApplicationManager is created lazily on
 * first use, from the context kept in the static mContext, and reused afterwards. Each call
 * registers a fresh OnFinishObserver before issuing its request, which replaces the observer of
 * any request still pending. install lets setup and start-up exceptions propagate to the caller.
 * uninstall catches them and reports code -1000 to its listener.
 */
package com.selderix.sdk.install;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.selderix.file.logfile;
import com.selderix.sdk.install.listener.InstallApkListener;
import com.selderix.sdk.install.utils.InstallAppCodeConstant;

public class SystemManagerImpl {
    private static final String TAG = SystemManagerImpl.class.getSimpleName();
    Message message = new Message();
    public static SystemManagerImpl mSystemManager;
    ApplicationManager applicationManager;
    /**
     * Static, so constructing any instance overwrites the context used by every instance.
     */
    private static Context mContext;

    public SystemManagerImpl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only the context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static SystemManagerImpl getInstance(Context context) {
        if (null == mSystemManager) {
            mSystemManager = new SystemManagerImpl(context);
        }
        return mSystemManager;
    }
    //安装应用

    public void install(String apkPath, final InstallApkListener listener) throws Exception {
        logfile.printLog(TAG + "===install, apkPath: " + apkPath);
        // The constructor can throw NoSuchMethodException, which escapes from install.
        if (null == applicationManager) {
            applicationManager = new ApplicationManager(mContext);
        }
        // The listener is set before the install starts, so a very fast result reaches it.
        applicationManager.setOnInstalledPackaged(new OnFinishObserver() {

            @Override
            public void packageInstalled(String packageName, int returnCode) {
                logfile.printLog(TAG + "===packageInstalled，pkgName：" + packageName + ", returnCode: " + returnCode);
                try {
                    // For example, returnCode -25 is passed along with the text mapped for case
                    // -25, and an unlisted code such as -30 gets the default "其他错误：-30".
                    listener.onInstallFinished(packageName, returnCode, InstallAppCodeConstant.returnRspMsg(returnCode));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "packageInstalled：" + e.getMessage());
                    // Reached when the listener's own callback throws. The listener is then called
                    // again with -1000 and the exception message. If that second call also throws,
                    // the exception propagates out of packageInstalled.
                    listener.onInstallFinished(packageName, -1000, "安装失败：" + e.getMessage());
                }
            }

            @Override
            public void packageDeleted(String packageName, int returnCode) {
                // Delete results arriving during an install are only logged, not forwarded.
                logfile.printLog(TAG + "===packageDeleted, packageName: " + packageName + ", returnCode: " + returnCode);
            }
        });
        // Flag 2 replaces an existing install. A missing file throws IllegalArgumentException to
        // the caller here.
        applicationManager.installPackage(mContext, apkPath, ApplicationManager.INSTALL_REPLACE_EXISTING);
    }
    //卸载应用
    public void uninstall(String packageName, final InstallApkListener listener) throws Exception {
        // Unlike install, exceptions here are caught and reported to the listener with -1000
        // on a failed start.
        logfile.printLog(TAG + "===packageName: " + packageName);
        try {
            if (null == applicationManager) {
                applicationManager = new ApplicationManager(mContext);
            }
            // Set before the delete request, so an early result reaches this listener.
            applicationManager.setOnInstalledPackaged(new OnFinishObserver() {
                @Override
                public void packageInstalled(String packageName, int returnCode) {
                    // Install results arriving during an uninstall are only logged.
                    logfile.printLog(TAG + "===packageInstalled，pkgName：" + packageName + ", returnCode: " + returnCode);
                }

                @Override
                public void packageDeleted(String packageName, int returnCode) {
                    logfile.printLog(TAG + "===packageDeleted, packageName: " + packageName + ", returnCode: " + returnCode);
                    try {
                        listener.onUnInstallFinished(packageName, returnCode, InstallAppCodeConstant.returnRspMsg(returnCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "packageInstalled：" + e.getMessage());
                        listener.onUnInstallFinished(packageName, -1000, "卸载失败：" + e.getMessage());
                    }
                }
            });
            // Flag 1 equals ApplicationManager.DELETE_KEEP_DATA.
            applicationManager.deletePackage(packageName, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers manager construction and reflective-call failures. The listener is called
            // synchronously from this thread with -1000.
            listener.onUnInstallFinished(packageName, -1000, "卸载失败：" + e.getMessage());
        }
    }


}
