package com.selderix.sdk.install.listener;

/**
 * Callbacks arrive on the package manager's binder thread, not the main thread.
 */
public interface InstallApkListener {
    /**
     * 安装APK监听
     * @param packageName
     * @param returnCode
     * @param rspMsg
     */
    void onInstallFinished(String packageName, int returnCode, String rspMsg);

    /**
     * 卸载APK监听
     * @param packageName
     * @param returnCode
     * @param rspMsg
     */
    void onUnInstallFinished(String packageName, int returnCode, String rspMsg);
}
