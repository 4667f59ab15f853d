/*
 * Holds a printer's gray level and reverse-printing mode and lets them travel between Android
 * processes through a Parcel; the receiving side rebuilds the object through CREATOR.
 */
package com.calsadex.sdk.device.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterConfig implements Parcelable {
	
	/** the grey level of printer. */
	public int graylevel;
	
	/** the mode of reverse printing, 0: normal printing, 1: reverse printing. */
	public int reverse;

	/**
	 * Both values start at 0, which for reverse means normal printing.
	 */
	public PrinterConfig() {
		this.graylevel = 0;
		this.reverse = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written graylevel first, then reverse. The Parcel constructor reads them in
		// this same order, so any new field must go at the same position in both.
		dest.writeInt(graylevel);
		dest.writeInt(reverse);
	}
	
	public PrinterConfig(Parcel source) {
		this.graylevel = source.readInt();
		this.reverse = source.readInt();
	}
	
	public static final Creator<PrinterConfig> CREATOR = new Creator<PrinterConfig>() {
		
		@Override
		public PrinterConfig[] newArray(int size) {
			return new PrinterConfig[size];
		}
		
		@Override
		public PrinterConfig createFromParcel(Parcel source) {
			return new PrinterConfig(source);
		}
	};
}
