/*
 * Abstract base for a customer-facing display device that shows bitmaps, clears its screen, opens,
 * and reports its size into a caller-supplied array.
 */
package com.calsadex.sdk.device.secondarydisplay;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

public abstract class CustomerDisplay extends Device{
	public CustomerDisplay() {
		super();
		// Tags every instance with the inherited device type code 25, distinct from
		// SecondaryDisplay's 20.
		deviceType = 25;
	}
	
	public abstract int displayBitmap(Bitmap bitmap);
	
	public abstract int displayClear();

	public abstract int open();

	/**
	 * 
	 * @param sizes display analog image size 
	 * @return
	 */
	public abstract int getDisplaySize(int[] sizes);
}
