package com.calsadex.common.constants;

/**
 * 
 * clasename: PrinterConstants
 *
 * function:constants for Printer
 * 
 */
public class PrinterConstants {
	/**
	 * keys of the print string format
	 */
	public static final String FORMAT_ALIGN_LFAG = "align";
	/**
	 * The key string is the same as the middle word of the constant name, e.g. "width".
	 */
	public static final String FORMAT_WIDTH_LFAG = "width";
	public static final String FORMAT_HEIGHT_LFAG = "height";
	public static final String FORMAT_FONT_LFAG = "font";
	public static final String FORMAT_OFFSET_LFAG = "offset";
	/**
	 * This key is camel-case, unlike the others.
	 */
	public static final String FORMAT_EXPECTEDHEIGHT_LFAG = "expectedHeight";
}
