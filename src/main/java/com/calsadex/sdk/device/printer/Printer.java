package com.calsadex.sdk.device.printer;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.aidl.IPrinterListener;

/**
 * This class provide all Printer functions, include open device, close device,
 * start print and so on
 * 
 */
public abstract class Printer extends Device {

	/** unknown status */
	public static final int STATUS_UNKNOWN = -1;

	/** insufficient paper */
	public static final int STATUS_NO_PAPER = 0x00;
	
	/** hardware are ok. */
	public static final int STATUS_OK = 0x01;
	
	/** hardware error */
	public static final int STATUS_HARDERR = 0x02;
	
	/** printer is abnormal in overheating condition. */
	public static final int STATUS_OVERHEAT = 0x03;
	
	/** printer is abnormal when voltage is low in low battery. */
	public static final int STATUS_LOWVOL = 0x04;
	
	/** printer malfunctions as continual paper jam. */
	public static final int STATUS_PAPERJAM = 0x05;
	
	/** printer is printing and cannot implement other operations. */
	public static final int STATUS_BUSY = 0x06;
	
	/** Printer malfunctions unless the printer cover is closed. */
	public static final int STATUS_LIFTHEAD = 0x07;	
	
	/** Printer halt printing in cutter position error */
	public static final int STATUS_CUTPOSITIONERR = 0x08;	
	
	/** low temperature */
	public static final int STATUS_LOWTEMP = 0x09;	
	 
	 
	/**Format tags: <br>
	 * 
	 * "font": font size<p>
	 * "align": alignment<p>
	 * "width": width,<p>
	 * "height": height,<p>
	 * "bold": bold,<p>
	 * "density": density<p>
	 * "offset":<p>
	 * "expectedHeight": expected height<p>
	 * "qrcodeformat": qr code format;<p>
	 * "graylevel": gray level<p>
	 * "reverse": reverse<p>
*/
	public static class Format {
		/**
		 * These tag strings are Bundle keys for setConfig; an implementation matches them by exact
		 * text, so do not change their spelling.
		 */
		public static final String FORMAT_FONT_TAG = "font";
		public static final String FORMAT_ALIGN_TAG = "align";
		public static final String FORMAT_WIDTH_TAG = "width";
		public static final String FORMAT_HEIGHT_TAG = "height";
		public static final String FORMAT_BOLD_TAG = "bold";
		public static final String FORMAT_DENSITY_TAG = "density";
		public static final String FORMAT_OFFSET_TAG = "offset";
		public static final String FORMAT_EXPECTEDHEIGHT_TAG = "expectedHeight";
		public static final String FORMAT_QRCODE_FORMAT_TAG = "qrcodeformat";
		public static final String FORMAT_GRAYLEVEL_TAG = "graylevel";
		public static final String FORMAT_REVERSE_TAG = "reverse";
		
		/** HRI location of a barcode */
		public static final String FORMAT_BARCODE_HRILOCATION = "HRI-location";
		
		/**1: distinct, 0: no distinct for distinct HRI font to numberic chars*/
		public static final String FORMAT_DISTINCT = "distinct";
}
	
	/**
	 * HRI printing location
	 */
	public static class HRILOCATION {
		/* “up-down”：上下打印 */
		public static final String FORMAT_BARCODE_HRILOCATION_UPDOWN = "up-down";
		/**
		 * Values for the FORMAT_BARCODE_HRILOCATION key; they must match exactly, including case.
		 */
		public static final String FORMAT_BARCODE_HRILOCATION_NONE = "none";
		public static final String FORMAT_BARCODE_HRILOCATION_UP = "up";
		public static final String FORMAT_BARCODE_HRILOCATION_DOWN = "down";
	}
	
	/**
	 * Printer Unit 	
	 */
	public static class Unit {
		/**
		 * Values for addFeedPaper's unit argument: 0 feeds by lines, 1 feeds by pixels.
		 */
		public static final int LINE = 0;
		public static final int PIXEL = 1;
	}

	/**
	 * Printer Font 	
	 */
	public static class Font {
		/**
		 * The values are not in size order: SMALL=0, NORMAL=1, FONT_2=2, FONT_3=3, LARGE=4.
		 */
		public static final int SMALL = 0;
		public static final int FONT_2 = 2;
		public static final int FONT_3 = 3;
		public static final int NORMAL = 1;
		public static final int LARGE = 4;
	}

	/**
	 * Printer Align 	
	 */
	public static class Align {
		/**
		 * Single-bit values 1, 2 and 4, matching the align argument of addStr.
		 */
		public static final int LEFT = 1;
		public static final int CENTER = 2;
		public static final int RIGHT =4;
	}
	
	/**	
	 * QR or CODE 
	 */
	public static class QRCode {
		/**
		 * Value for the qrcodeformat tag; numbering starts at 1.
		 */
		public static final int CODE_QR = 1;
		public static final int CODE_STACKED = 2;
		public static final int CODE_CHINESE = 3;
	}
	
	/**
	 * Sets the device type id to 2, the value that marks this device as a printer.
	 */
	public Printer() {
		// device type id of the printer device
		this.deviceType = 2;
	}
	
	/**
	 * Open printer device.
	 */	
	public abstract int open();

	/**
	 * Clear the print buffer.
	 */	
	public abstract int clear();

	/**
	 * start print
	 * @param listener listener for printer
	 */	
	public abstract int start(IPrinterListener listener);

	/** 
	 * add string to print buffer
	 * @param content_str the text to print
	 * @param fontSize font size
	 * @param isBold bold or not
	 */
	public abstract int addStr(String content_str, int fontSize, boolean isBold);

	/**
	 * Print images
	 * 
	 * @param Image_data
	 *            : the image data
	 */
	public abstract int addImg(byte[] Image_data);

	/**
	 * Overload that takes an Android Bitmap instead of raw image bytes.
	 */
	public abstract int addImg(Bitmap bitmap);

	/**
	 * Add barcode message.
	 * 
	 * @param Content_str
	 *            : the need to print the one-dimensional barcode information
	 */
	public abstract int addBarCode(String Content_str);

	/**
	 * Add QR code data.<p>
	 * 
	 * @param content_str
	 *            : the QR code content
	 */
	public abstract int addQrCode(String content_str);

	/**
	 * Print feed paper
	 * 
	 * @param unit
	 *            : the unit of value, see Unit
	 * @param value
	 *            : the amount to feed
	 */
	public abstract int addFeedPaper(int unit, int value);

	/**
	 * Keys for this Bundle are the Format tag strings.
	 */
	public abstract int setConfig(Bundle bundle);

	/**
	 * Print and cut
	 */
	public abstract int addCutPaper();

	/**
	 * @param text
	 * @param fontSize the font size
	 * @param isBold either bold or not
	 * @param align can be: 1(left),2 (center),4(right)
	 */
	public abstract int addStr(String text, int fontSize,
			boolean isBold, int align);

	/**
	 * Print raw data
	 * 
	 * @param buffer
	 *            : the data to print
	 */
	public abstract int print(byte[] buffer);
	
}
