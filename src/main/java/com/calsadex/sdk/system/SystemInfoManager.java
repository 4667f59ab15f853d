/*
 * Keeps one lazily created instance that stores system-info strings in the "systemInfo" shared
 * preferences file. Construction seeds default values once, and getString and setString then read
 * and write single keys.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemInfoManager {
	private static SystemInfoManager instance = null;
	private Context mContext;

	private SharedPreferences share;

	private SystemInfoManager(Context context) {
		mContext = context;

		share = mContext.getSharedPreferences("systemInfo", 0);

		init();
	}

	/**
	 * Only the context from the first call is kept; later arguments are ignored.
	 */
	public static SystemInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new SystemInfoManager(context);
		}
		return instance;
	}

	private void init() {
		if (share == null) {
			return;
		}

		// Defaults are written only while the flag is unset, and the flag is set in the same
		// commit, so values changed through setString survive later starts.
		if (!share.getBoolean("mInfoFlag", false)) {
			SharedPreferences.Editor editor = share.edit();
			editor.putString("INFO_LCD_TYPE", "00000008");
			editor.putString("INFO_ENUM_KEY", "08");
			editor.putString("INFO_ENUM_ICC", "01,02");
			editor.putString("INFO_ENUM_MAG", "3");
			editor.putString("INFO_ENUM_UART", "1,2");
			editor.putString("INFO_ENUM_NET", "05");
			editor.putString("INFO_ENUM_PLAY", "01,02");
			editor.putString("INFO_ENUM_IMAGE", "01,02,04");
			editor.putString("INFO_ENUM_LED", "00000001,00000002,00000004,00000008");
			editor.putBoolean("mInfoFlag", true);
			editor.commit();
		}
	}
	
	public String getString(String key){
		String ret = null;
		if (share != null) {
			// Keys never stored yield null.
			ret = share.getString(key, null);
		}
		return ret;
	}
	
	public void setString(String key, String value){
		if (share != null) {
			SharedPreferences.Editor editor = share.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
}
