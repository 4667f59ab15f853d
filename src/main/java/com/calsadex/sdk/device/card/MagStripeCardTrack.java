/*
 * Parses raw magnetic stripe track bytes into field objects. The constructor runs parseTrack1 on
 * the first buffer and parseTrack2 on both the second and third, so track3 uses the Track2 layout.
 * A field left null means its track was missing or malformed, and each outcome is logged. isICCard
 * then reads the service code of track 2.
 */
package com.calsadex.sdk.device.card;

import android.util.Log;

public class MagStripeCardTrack {

	private final static String TAG = "SZZT-StripecardTrack";
	/**
	 * Track 1 bytes are compared only by their low five bits, so a separator matches whatever its
	 * high bits hold.
	 */
	private final static int MASK = 0x1F;

	public static class Track1 {
		public final static int FieldSeparator = '^';
		public byte[] data1;
		public byte[] data2;
		public byte[] data3;

		@Override
		public String toString() {
			try {
				String track1 = new String(data1) + new String(data2)
						+ new String(data3);
				return track1;
			} catch (Exception e) {
				return "Track Data Error";
			}
		}

	}

	public static class Track2 {
		public final static int TRACK_LENGTH = 37;
		public final static int STX = ';';

		public final static int FieldSeparator = '=';

		public String PAN;

		public String ExpireDate;

		public String ServiceCode;

		public String extenedData;

		/**
		 * True when the service code starts with 6 or 2; it relies on ServiceCode being set, which
		 * parseTrack2 always does.
		 */
		public boolean isICCard() {
			if (ServiceCode.startsWith("6") || ServiceCode.startsWith("2")) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			try {
				String track2 = "PAN:" + PAN + " Expire:" + ExpireDate
						+ " Service:" + ServiceCode + " extended:"
						+ extenedData;
				return track2;
			} catch (Exception e) {
				return "Track Data Error";
			}
		}

	}

	public static class Track3 {

		public final static int FieldSeparator = '=';

	}

	public int trackIndex;
	public boolean bEffective;
	public Track1 track1;
	public Track2 track2;
	public Track2 track3;

	public MagStripeCardTrack(final byte[] track1, final byte[] track2,
			final byte[] track3) {
		this.track1 = parseTrack1(track1);

		this.track2 = parseTrack2(track2);
		this.track3 = parseTrack2(track3);

		Log.e(TAG, "track1 data " + (this.track1 != null));
		Log.e(TAG, "track2 data " + (this.track2 != null));
		Log.e(TAG, "track3 data " + (this.track3 != null));
	}

	public boolean isICCard() {
		if (track2 != null) {
			return track2.isICCard();
		} else {
			return false;
		}
	}

	/**
	 * Finds a start byte whose low five bits are 0x05, falling back to index 0. Fields begin two
	 * bytes after it: the first two end at '^' and the third at a byte with all five low bits set.
	 * Returns null on empty input, on a start byte in the last place, on a missing separator, or
	 * on a copy that would run past the buffer.
	 */
	public Track1 parseTrack1(final byte[] buffer) {
		if (buffer == null || buffer.length == 0) {
			return null;
		}

		int i, fieldSeparatorIndex = 0;
		i = 0;
		int len = buffer.length;
		while (i < len) {
			if ((buffer[i] & MASK) == 0x05) {
				break;
			}
			i++;
		}
		if (i >= len) {
			i = 0;
		}
		if (i == len - 1) {
			return null;
		}
		Track1 track = new Track1();
		int start = i + 2;
		for (i = start; i < len; i++) {
			if ((buffer[i] & MASK) == (Track1.FieldSeparator & MASK)) {
				fieldSeparatorIndex = i;
				break;
			}
		}
		if (fieldSeparatorIndex < start) {
			return null;
		}
		track.data1 = new byte[fieldSeparatorIndex - start + 1];
		start = fieldSeparatorIndex + 1;
		if (start + track.data1.length > len) {
			return null;
		}
		System.arraycopy(buffer, start, track.data1, 0, track.data1.length);

		for (i = start; i < len; i++) {
			if ((buffer[i] & MASK) == (Track1.FieldSeparator & MASK)) {
				fieldSeparatorIndex = i;
				break;
			}
		}
		if (fieldSeparatorIndex < start) {
			return null;
		}
		track.data2 = new byte[fieldSeparatorIndex - start + 1];
		start = fieldSeparatorIndex + 1;
		if (start + track.data2.length > len) {
			return null;
		}
		System.arraycopy(buffer, start, track.data2, 0, track.data2.length);
		fieldSeparatorIndex = 0;
		for (i = start; i < len; i++) {
			if ((buffer[i] & MASK) == 0x1F) {
				fieldSeparatorIndex = i;
				break;
			}
		}
		if (fieldSeparatorIndex < start) {
			return null;
		}
		track.data3 = new byte[fieldSeparatorIndex - start + 1];
		if (fieldSeparatorIndex + 1 + track.data3.length > len) {
			return null;
		}
		System.arraycopy(buffer, fieldSeparatorIndex + 1, track.data3, 0,
				track.data3.length);
		return track;
	}

	/**
	 * Parses a buffer in the Track2 layout without changing this object's fields.
	 */
	public Track2 parseTrack2(final byte[] buffer) {
		// At least 37 bytes are required, and bytes past index 36 are ignored.
		if (buffer == null || buffer.length < Track2.TRACK_LENGTH) {
			return null;
		}
		Track2 track2 = new Track2();

		int len = buffer.length;
		int i = 0;
		while (i < len) {
			if (buffer[i] == Track2.FieldSeparator) {
				break;
			}
			i++;
		}
		// Without an '=', the PAN is empty and the expiry starts at byte 1.
		if (i >= len) {
			i = 0;
		}
		// The separator plus 4 expiry bytes and 3 service bytes must fit within 37. With '=' at
		// 16, the expiry is bytes 17-20, the service code 21-23 and the extended data 24-36.
		if (i + 8 > Track2.TRACK_LENGTH) {
			return null;
		}
		track2.PAN = new String(buffer, 0, i);
		i++;
		track2.ExpireDate = new String(buffer, i, 4);
		i += 4;

		track2.ServiceCode = new String(buffer, i, 3);
		i += 3;
		track2.extenedData = new String(buffer, i, Track2.TRACK_LENGTH - i);

		return track2;
	}
}
