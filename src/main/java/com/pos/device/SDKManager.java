/*
 * Declares the entry point for device access: string keys naming the device units, two init
 * overloads that take an Android Context and a callback, and release. Each method body throws
 * RuntimeException when called.
 */
package com.pos.device;

import android.content.Context;
import android.os.Bundle;

public class SDKManager {

	public static final String ICC = "icc";
	public static final String PICC = "picc";
	public static final String MagCard= "magcard";
	public static final String Printer = "printer";
	public static final String PINPAD = "pinpad";
	public static final String RTC = "rtc";
	public static final String Beeper = "beeper";
	public static final String Scanner = "scanner";
	
	public static void init(Context context, SDKManagerCallback callback) {
		throw new RuntimeException();
	}
	
	/**
	 * Same as the two-argument init, with an extra Bundle passed between the Context and the
	 * callback.
	 */
	public static void init(Context context, Bundle sdkSet,
			SDKManagerCallback callback) {
		throw new RuntimeException();
	}
	
	public static void release() {
		throw new RuntimeException();
	}
}
