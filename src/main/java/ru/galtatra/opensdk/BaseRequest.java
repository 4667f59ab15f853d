/*
 * Abstract base for requests carried in an Android Bundle. Subclasses supply a numeric command
 * type and an argument check, and extend toBundle and fromBundle with their own keys. They call
 * these base versions to handle the shared app_id and app_package entries. toLog and toString
 * render the same shared fields for diagnostics.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class BaseRequest implements Serializable {
	private String appId;
	private String packageName;

	BaseRequest() {
	}

	abstract boolean checkArgs();


	protected void fromBundle(Bundle bundle) {
		appId = IntentUtil.getStringExtra(bundle, "app_id");
		packageName = IntentUtil.getStringExtra(bundle, "app_package");
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Тип запроса
	 *
	 * @return тип
	 */
	abstract int getType();

	/**
	 * True only for a non-null, non-empty string; toLog methods use it to leave out unset text
	 * fields.
	 */
	protected boolean isAvailable(String value) {
		return value != null && value.length() > 0;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@NonNull
	protected Bundle toBundle(@NonNull Bundle bundle) {
		// The command type comes from getType(), so each subclass's type code travels with the
		// bundle. fromBundle never reads it back.
		bundle.putInt("command_type", getType());
		bundle.putString("app_id", appId);
		bundle.putString("app_package", packageName);
		return bundle;
	}

	public String toLog() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("Command Type: %d", getType()));
		if (isAvailable(packageName)) {
			sb.append(String.format("\nPackage Name: %s", packageName));
		}
		if (isAvailable(appId)) {
			sb.append(String.format("\nApplication Id: %s", appId));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "appId: " + appId + "\n" +
				"app_package: " + packageName + "\n" +
				"command_type: " + getType();
	}
}
