/*
 * Holds the fields every base-app answer shares and moves them to and from a Bundle, while
 * subclasses supply the command type and the argument check. fromBundle fills the four shared
 * fields from their keys, toBundle writes them back along with command_type taken from getType,
 * and toLog renders them for a log.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Base for every answer the base app returns as Bundle extras: the response code (0 is success)
 * and its message. Each subclass must keep fromBundle and toBundle using the same keys.
 */
public abstract class BaseResponse implements Serializable {
	private int rspCode;
	private String rspMsg;
	private String appId;
	private String packageName;

	BaseResponse() {
	}

	abstract boolean checkArgs();

	/**
	 * Тип ответа, равный типу запроса
	 *
	 * @return тип
	 */
	abstract int getType();

	/**
	 * command_type is not read back here; the type comes from the subclass being filled.
	 */
	protected void fromBundle(Bundle bundle) {
		rspCode = IntentUtil.getIntExtra(bundle, "response_code");
		rspMsg = IntentUtil.getStringExtra(bundle, "response_msg");
		appId = IntentUtil.getStringExtra(bundle, "app_id");
		packageName = IntentUtil.getStringExtra(bundle, "app_package");
	}

	@NonNull
	protected Bundle toBundle(@NonNull Bundle bundle) {
		bundle.putInt("command_type", getType());
		bundle.putInt("response_code", rspCode);
		bundle.putString("response_msg", rspMsg);
		bundle.putString("app_id", appId);
		bundle.putString("app_package", packageName);
		return bundle;
	}

	/**
	 * False for null and for the empty string, so toLog leaves out fields that were never set.
	 */
	protected boolean isAvailable(String value) {
		return value != null && value.length() > 0;
	}

	public int getRspCode() {
		return rspCode;
	}

	public void setRspCode(int rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Type and code always appear; message, package name and app id each get a line only when
	 * isAvailable passes, so a bare success prints just two lines.
	 */
	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("Command Type: %d", getType()));
		sb.append(String.format("\nResponse Code: %d", rspCode));
		if (isAvailable(rspMsg)) {
			sb.append(String.format("\nResponse Message: %s", rspMsg));
		}
		if (isAvailable(packageName)) {
			sb.append(String.format("\nPackage Name: %s", packageName));
		}
		if (isAvailable(appId)) {
			sb.append(String.format("\nApplication Id: %s", appId));
		}
		return sb.toString();
	}
}
