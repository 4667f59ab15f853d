/*
 * Static helpers for reading Bundle extras and for finding the base payment application on the
 * device. Each get*Extra method returns a fallback when the bundle is null, the key is missing or
 * the read throws: null for objects, -1 for int and long. A thrown exception is logged, not
 * propagated. The installed-app lookup tries a fixed list of package names in order and returns
 * the first one found.
 */
package ru.galtatra.opensdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

/**
 * Класс содержит вспомогательные функции извлечения данных из Intent
 */

public class IntentUtil {
	private static final String TAG = "IntentUtil";

	private IntentUtil() {
	}

	public static String getBaseAppInstalledName(Context context) {
		final PackageInfo packageInfo = getBaseAppInstalledPackageInfo(context);
		if (packageInfo != null) {
			return packageInfo.packageName;
		}

		return null;
	}

	public static PackageInfo getBaseAppInstalledPackageInfo(Context context) {
		// Order matters: if several variants are installed, the earliest one listed is the one
		// reported.
		String[] packages = {
				"ru.galtatra.basefinancialapp",
				"ru.galtatra.basefinancialapp.tptp",
				"ru.galtatra.basefinancialapp.ow",
				"ru.galtatra.basefinancialapp.tieto",
				"ru.galtatra.basefinancialapp.cft",
				"ru.galtatra.basefinancialapp.smartvista",
				"ru.galtatra.basefinancialapp.hypercom",
				"ru.galtatra.basefinancialapp.golomt"
		};
		for (String name : packages) {
			try {
				// Returns on the first package that resolves; NameNotFoundException just moves the
				// loop on to the next name.
				return context.getPackageManager().getPackageInfo(name, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// пробуем дальше
			}
		}

		// Reached only when none of the listed packages is installed.
		return null;
	}

	public static byte[] getByteArrayExtra(Bundle bundle, String key) {
		byte[] ret = null;
		try {
			if (bundle != null) {
				ret = bundle.getByteArray(key);
			}
		} catch (Exception e) {
			Log.e(TAG, "getByteArrayExtra exception:" + e.getMessage());
		}
		return ret;
	}

	public static int getIntExtra(Bundle bundle, String key) {
		// -1 is the result for a null bundle, a missing key and an exception alike, so callers
		// cannot tell these cases apart from a stored -1.
		int ret = -1;
		try {
			if (bundle != null) {
				ret = bundle.getInt(key, -1);
			}
		} catch (Exception e) {
			Log.e(TAG, "getIntExtra exception:" + e.getMessage());
		}
		return ret;
	}

	public static long getLongExtra(Bundle bundle, String key) {
		long ret = -1;
		try {
			if (bundle != null) {
				ret = bundle.getLong(key, -1);
			}
		} catch (Exception e) {
			Log.e(TAG, "getLongExtra exception:" + e.getMessage());
		}
		return ret;
	}

	public static ArrayList<String> getStringArrayListExtra(Bundle bundle, String key) {
		ArrayList<String> ret = null;
		try {
			if (bundle != null) {
				ret = bundle.getStringArrayList(key);
			}
		} catch (Exception e) {
			Log.e(TAG, "getStringExtra exception:" + e.getMessage());
		}
		return ret;
	}

	public static String getStringExtra(Bundle bundle, String key) {
		String ret = null;
		try {
			if (bundle != null) {
				ret = bundle.getString(key);
			}
		} catch (Exception e) {
			Log.e(TAG, "getStringExtra exception:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Проверить наличие на устройстве приложения Базовая
	 *
	 * @return true, если приложение найдено
	 */
	public static boolean isBaseAppInstalled(Context context) {
		// Uses the same ordered search, so this is true exactly when getBaseAppInstalledName
		// returns non-null.
		return getBaseAppInstalledPackageInfo(context) != null;
	}

}
