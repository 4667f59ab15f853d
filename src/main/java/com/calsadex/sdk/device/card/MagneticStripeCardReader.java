/*
 * Abstract magnetic stripe reader, device type 1. It detects a swipe by a blocking waitForCard or
 * a callback from listenForCard, and getTrackData returns the raw bytes of each track, indexed 0
 * to 2 by the TRACK_INDEX constants.
 */
package com.calsadex.sdk.device.card;

import com.calsadex.sdk.device.Device;

public abstract class MagneticStripeCardReader extends Device {

	public static final int TRACK_INDEX_1 = 0;
	public static final int TRACK_INDEX_2 = 1;
	public static final int TRACK_INDEX_3 = 2;

	public final static int TRACK_CHECK_FLAG = 0x08;

	public MagneticStripeCardReader() {
		deviceType = 1;
	}

	public abstract int open();
	
	public abstract int close();

	public abstract int waitForCard(int elapsedTime);

	public abstract byte[] getTrackData(int trackIndex);
    
	public abstract void listenForCard(int elapsedTime,
			MagneticStripeCardListener listener);

	public abstract void cancle();

	public abstract void setCheckLrc(int trackSelect);

}
