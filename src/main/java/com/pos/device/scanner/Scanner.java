package com.pos.device.scanner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Build-in scanner module. The user can Capture image from camera and
 * identify 1D/2D barcode from the image.
 */
public class Scanner {
	/** decode mode: normal */
	public static final int DECODE_MODE_NORMAL = 0;
	/** decode mode: mirror */
	public static final int DECODE_MODE_MIRROR = 1;
	/** decode mode: normal and mirror */
	public static final int DECODE_MODE_ALL = 2;

	/** pixel resolution 1920x1080 for set */
	public static final int Resolution_1920x1080 = 1;
	/** pixel resolution 1280x720 for set */
	public static final int Resolution_1280x720 = 2;
	/** pixel resolution 640x480 for set */
	public static final int Resolution_640x480 = 3;
	/** pixel resolution 352x288 for set */
	public static final int Resolution_352x288 = 4;

	/** result code: scanner exited */
	public static final int SCANNER_EXIT = -1;
	/** result code: success */
	public static final int SCANNER_SUCCESS = 0;
	/** result code: invalid parameter */
	public static final int SCANNER_PARAM_INVALID = -2;
	/** result code: timeout */
	public static final int SCANNER_TIMEOUT = -3;

	/** key name for camera ID, this is a boolean value. */
	public static final String SCANNER_IS_BACK_CAMERA = "is_Back_Camera";
	/** key name for plaing beep, this is a boolean value. */
	public static final String SCANNER_PLAY_BEEP = "play_beep";
	/**
	 * key name for camera's resolution, the value of this key can only be set
	 * to 1,2,3,4.
	 */
	public static final String SCANNER_RESOLUTION = "resolution";
	/** key name for continue or once mode scan. */
	public static final String SCANNER_CONTINUE_SCAN = "continue_scan";
	/** key name for decode mode. */
	public static final String SCANNER_DECODE_MODE = "decode_mode";
	/** key name for torch state. */
	public static final String SCANNER_IS_TORCH_ON = "is_Torch_On";
	/** key name for vendor type. */
	public static final String SCANNER_VENDOR = "vendor_type";

	/** Get Scan Object */
	public static Scanner getInstance() {
		// Throws RuntimeException, so no Scanner object is returned and the instance methods
		// cannot be reached.
		throw new RuntimeException();
	}

	/**
	 * Throws RuntimeException instead of returning a version string.
	 */
	public String getScanLibVersion() {
		throw new RuntimeException();
	}
	
	/**
	 * Init the scanner module. You can pass some parameters to the method.
	 * 
	 * @param param
	 *            The parameters listed above.
	 */
	public void initScanner(Bundle param) {
		// Throws RuntimeException before reading the Bundle, so keys such as SCANNER_RESOLUTION,
		// which only accepts 1 to 4 for the Resolution_* sizes, are never checked.
		throw new RuntimeException();
	}

	/**
	 * Throws RuntimeException, so the listener never receives SCANNER_SUCCESS, SCANNER_TIMEOUT or
	 * any other result, for any timeout.
	 */
	public void startScan(int timeout, OnScanListener listener) {
		throw new RuntimeException();
	}

	/**
	 * Throws RuntimeException even when no scan is running.
	 */
	public void stopScan() {
		throw new RuntimeException();
	}

	/**
	 * Overload that also takes a Context and should return a View. It throws RuntimeException, so
	 * no View is produced.
	 */
	public View initScanner(Context context, Bundle param) {
		throw new RuntimeException();
	}
}
