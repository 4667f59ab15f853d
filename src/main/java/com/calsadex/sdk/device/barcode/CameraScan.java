/*
 * Abstract camera scanner tagged as device type 24. It takes its settings as an Android Bundle
 * through setConfig. Unlike the Barcode class, whose scan returns bytes, its scan reports each
 * outcome to the CameraListener passed in.
 */
package com.calsadex.sdk.device.barcode;

import android.os.Bundle;

import com.calsadex.sdk.device.Device;

public abstract class CameraScan extends Device {

	public static class CarmeraType {
		public final static int TYPE_BACK_FACING = 1;
		public final static int TYPE_FRONT_FACING = 2;
	}


	public static final String BARCODE_TITLE = "title";
	public static final String BARCODE_BEEP = "beep";
	public static final String BARCODE_CAMERA_TYPE = "type";

	public CameraScan()  {
		deviceType = 24;
	}


	public abstract void setConfig(Bundle bundle);

	public interface CameraListener {
		void onNotify(int status, byte[] barcodes);
	}

	public abstract void scan(int timeout, CameraListener listener);


	public abstract void cancle();

}
