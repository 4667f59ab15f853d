/*
 * Forwards print operations to a remote IPrinter service obtained once from DeviceManagerImpl for
 * TYPE_PRINTER. Content methods reject null input with -102 before any remote call and return -1
 * when the call throws. Status depends on the inherited opened flag, which close sets and open
 * clears: while the flag is set, getStatus answers 242 without asking the service. Bitmaps reach
 * the service either as a file path or as JPEG bytes.
 */
package com.calsadex.sdk.device.impl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IPrinter;
import com.calsadex.sdk.device.aidl.IPrinterListener;
import com.calsadex.sdk.device.printer.Printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PrinterImpl extends Printer {
	private String TAG = "CPos" + PrinterImpl.class.getSimpleName();
	private DeviceManagerImpl mHolder;
	private IPrinter mIPrinter = null;

	public PrinterImpl(DeviceManagerImpl mHolder) {
		super();
		this.mHolder = mHolder;
		mIPrinter = IPrinter.Stub.asInterface(mHolder
				.getDeviceBinderByType(TYPE_PRINTER));
	}

	private Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		// Works on a mutable ARGB_8888 copy, so the caller's bitmap is not modified.
		Bitmap BitmapOrg = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		int newWidth = w;
		int newHeight = h;

		// Each axis gets its own scale factor; for example, 200x100 resized to 400x50 gives 2.0
		// and 0.5, so the aspect ratio can change.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
				height, matrix, true);
		return resizedBitmap;
	}

	
	public int addBarCode(String content) {
		if (content == null) {
			return -102;
		}
		try {
			return mIPrinter.addBarCode(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addCutPaper() {
		try {
			return mIPrinter.addCutPaper();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addFeedPaper(int row, int dot) {
		try {
			return mIPrinter.addGoPaper(row, dot);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addImg(byte[] data) {
		if (data == null) {
			return -102;
		}
		try {
			return mIPrinter.addImg(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addQrCode(String content) {
		if (content == null) {
			return -102;
		}
		try {
			return mIPrinter.addQrCode(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addStr(String content, int lines, boolean isRevVideo) {
		if (content == null) {
			return -102;
		}
		try {
			int revVideo = isRevVideo ? 1 : 0;
			// Text is encoded as GBK bytes; an encoding failure lands in the catch and returns -1.
			return mIPrinter.addStr(content.getBytes("gbk"), lines, revVideo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int clear() {
		try {
			return mIPrinter.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int close() {
		try {
			// Set before the remote call, so getStatus reports 242 even if close throws.
			opened = true;
			return mIPrinter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int getStatus() {
		if (this.opened) {
			return 242;
		}
		try {
			// The service is asked only when the flag is clear; if the query throws, the method
			// returns 240.
			return mIPrinter.queryStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 240;
	}

	
	public int open() {
		try {
			opened = false;
			return mIPrinter.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int print(byte[] buffer) {
		if (buffer == null) {
			return -102;
		}
		try {
			return mIPrinter.printData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int setConfig(Bundle conf) {
		if (conf == null) {
			return -102;
		}
		try {
			return mIPrinter.setConfig2(conf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int start(IPrinterListener listener) {
		try {
			return mIPrinter.start(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int addImg(Bitmap bitmap) {
		if (bitmap == null) {
			return -102;
		}
		try {
			// A fixed file on external storage, overwritten on each call.
			String path = "/sdcard/.print.bmp";
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			Log.e("resizeImage",
					"resizeImage-->" + bitmap.getWidth() + "--->"
							+ bitmap.getHeight());
			// Compressed at JPEG quality 100. The bytes are written to the file, and the service
			// receives the file's path as default-charset bytes.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			fos.write(stream.toByteArray());
			fos.close();
			return mIPrinter.addImg(file.getPath().getBytes());
		} catch (Exception e) {
			// Any failure on the file route, including a remote call that throws, falls back to
			// compressing again and sending the JPEG bytes directly.
			SzztDebug.e(TAG, "addImg failed:" + e.getMessage());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Log.e("resizeImage",
					"resizeImage-->" + bitmap.getWidth() + "--->"
							+ bitmap.getHeight());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			try {
				return mIPrinter.addImg(stream.toByteArray());
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

		}
		return -1;
	}

	
	public int addStr(String content, int lines, boolean isrevVideo, int align) {
		if (content == null) {
			return -102;
		}
		try {
			Bundle ALIGNbundle = new Bundle();
			// Alignment goes through setConfig2 first. Its result is not checked, and the method
			// returns addStr's result.
			ALIGNbundle.putInt("align", align);
			mIPrinter.setConfig2(ALIGNbundle);
			return mIPrinter.addStr(content.getBytes("gbk"), lines, isrevVideo ? 1 : 0 );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
