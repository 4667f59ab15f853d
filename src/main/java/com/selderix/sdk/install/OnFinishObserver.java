package com.selderix.sdk.install;

/**
 * Receives install and delete results from ApplicationManager's observers, called back on a binder
 * thread.
 */
public interface OnFinishObserver {

	/**
	 * 静默安装
	 * @param packageName 包名
	 * @param returnCode 安装结果
	 */
	void packageInstalled(String packageName, int returnCode);
	/**
	 * 删除
	 * @param packageName 包名
	 * @param returnCode 删除结果
	 */
	void packageDeleted(String packageName, int returnCode);

	
}
