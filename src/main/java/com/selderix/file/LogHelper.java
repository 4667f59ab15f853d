package com.selderix.file;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * Helper class for logging.
 */
public class LogHelper {

	/**
	 * Depends on LOG_PREFIX being initialised first; as a compile-time constant string it is
	 * inlined, so declaration order does not matter here.
	 */
	private static final int LOG_PREFIX_LENGTH = LogHelper.LOG_PREFIX.length();
	/** Public directory for BCM log */
	public static final String LOG_DIR = "storage/sdcard0/BCMLog/";
	/** Format string for format YYYYMMDD */
	public static final String LOG_FILENAME_FORMAT = "yyyyMMdd";
	public static int MAXLENGTH = 1024 * 1000;
	/** Maximun log size for BCM log */
	public static final int MAX_LOG_SIZE = 10;
	/** This is the max available length for Logcat tag */
	private static final int MAX_LOG_TAG_LENGTH = 23;
	/** This is the prefix for logcat information. */
	private static final String LOG_PREFIX = "sample_";
	/** Switch for BCM log */
	private static final boolean DEBUG = false;

	/**
	 * Debug and verbose output is compiled out while DEBUG is false; info and above always go
	 * through log.
	 */
	public static void d(String tag, Object... messages) {
		if (DEBUG) {
			log(tag, Log.DEBUG, null, messages);
		}

	}

	public static void v(String tag, Object... messages) {
		if (DEBUG) {
			log(tag, Log.VERBOSE, null, messages);
		}
	}

	public static void i(String tag, Object... messages) {
		log(tag, Log.INFO, null, messages);
	}

	public static void w(String tag, Object... messages) {
		log(tag, Log.WARN, null, messages);
	}

	public static void w(String tag, Throwable throwable,
			Object... messages) {
		log(tag, Log.WARN, throwable, messages);
	}

	public static void e(String tag, Object... messages) {
		log(tag, Log.ERROR, null, messages);
	}

	public static void e(String tag, Throwable throwable,
			Object... messages) {
		log(tag, Log.ERROR, throwable, messages);
	}

	public static String makeLogTag(Class cls) {
		return makeLogTag(cls.getSimpleName());
	}

	public static String makeLogTag(String str) {
		// Keeps prefix plus name within the 23-character tag limit; with the 7-character prefix a
		// name over 16 characters is cut to 15, giving 22 characters.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX
					+ str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH
							- 1);
		}
		return LOG_PREFIX + str;
	}

	public static void log(String tag, int priority, Throwable tr,
			Object... args) {
		if (Log.isLoggable(tag, priority)) {
			String message;
			// A single argument is converted directly; a null single argument becomes
			// the text "null".
			if (tr == null && args != null && args.length == 1) {
				// Single arg that isn't a throwable; just use simple string
				// conversion
				message = String.valueOf(args[0]);
			} else {
				StringBuilder sb = new StringBuilder();
				if (args != null) {
					for (Object arg : args) {
						// A null element is appended as the text "null".
						sb.append(arg);
					}
				}
				if (tr != null) {
					sb.append("\n");
					sb.append(Log.getStackTraceString(tr));
				}
				message = sb.toString();
			}
			Log.println(priority, tag, message);
		}
	}

	static SimpleDateFormat dateFormat = new SimpleDateFormat(
			LOG_FILENAME_FORMAT);

	/**
	 * Converts packed BCD bytes to ASCII hex digits.
	 */
	private static void BcdToAsc(byte byDest[], byte bySrc[], int iLen) {
		int nAscIndex = 0;
		int nBcdIndex = 0;
		// Each source byte yields two ASCII digits, high nibble first; an odd iLen takes only the
		// high nibble of the last byte, so byDest needs at least iLen bytes.
		for (nAscIndex = 0; nAscIndex < iLen / 2; nAscIndex++) {
			byDest[nBcdIndex] = (byte) ((bySrc[nAscIndex] & 0xF0) >> 4);
			byDest[nBcdIndex] = abcd_to_asc(byDest[nBcdIndex]);
			byDest[++nBcdIndex] = (byte) (bySrc[nAscIndex] & 0x0F);
			byDest[nBcdIndex] = abcd_to_asc(byDest[nBcdIndex]);
			nBcdIndex++;
		}
		if (iLen % 2 != 0) {
			byDest[nBcdIndex] = (byte) ((bySrc[nAscIndex] & 0xF0) >> 4);
			byDest[nBcdIndex] = abcd_to_asc(byDest[nBcdIndex]);
		}
	}

	// File logging is disabled in this build.
	public static void printLogHex(String tag, byte[] byteData, int iLen) {
	}

	// File logging is disabled in this build.
	public static void appendLog(String tag, String message) {
	}

	private static byte abcd_to_asc(byte bySrc) {
		byte byDest;

		byDest = (byte) (bySrc & 0x0F);
		// Nibble 0x0B becomes 0x0B + 0x41 - 0x0A = 0x42, the letter 'B'; 0x05 becomes '5'.
		if (byDest <= 0x09) {
			byDest += 0x30;
		} else {
			byDest += 0x41;
			byDest -= 0x0A;
		}
		return byDest;
	}

}
