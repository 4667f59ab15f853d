package com.selderix.sdk.print;

/**
 * <pre>
 * You can customize PrintResource format with PrintFormat
 * 
 * E.g
 * 	PrintResource resource = new PrintResource();
 *	//Default alignment of PrintResource is 0, the alignment of the following printInfo is auto.
 *	//You can also customize the alignment of any printInfo like PrintResource
 *	resource.addPrintInfo("this is left090909090909090909\n");
 *	resource.addPrintInfo("this is center\n");
 *	HashMap<String, Object> centerFormat = new HashMap<String, Object>();
 *	centerFormat.put(PrintFormat.ALIGN, PrintFormat.ALIGN_CENTER);
 *	resource.addPrintInfo(centerFormat, "print in center");
 *	
 *	
 *	resource.addPrintInfo("print 5 space --");
 *	HashMap<String, Object> spaceFormat = new HashMap<String, Object>();
 *	spaceFormat.put(PrintFormat.OFFSET, -5);
 *	resource.addPrintInfo(spaceFormat, ",");
 *	resource.addPrintInfo("\n");
 *
 *	//print bitmap data.
 *	final Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/image.png");
 *	resource.addPrintInfo(bitmap, 384);
 *	resource.addPrintInfo("****************\n\n\n");
 *
 * 	//font
 * 	resource.addPrintInfo("thisis normal\n");
 * 	HashMap<String, Object> smallFont = new HashMap<String, Object>();
 * 	smallFont.put(PrintFormat.FONT, PrintFormat.FONT_SMALL);
 * 	resource.addPrintInfo(smallFont, "thisis small\n");
 * 	HashMap<String, Object> largeFont = new HashMap<String, Object>();
 * 	largeFont.put(PrintFormat.FONT, PrintFormat.FONT_LARGE);
 * 	resource.addPrintInfo(largeFont, "this is large\n");
 * 
 * 	HashMap<String, Object> largeUnderLine = new HashMap<String,Object>();
 * 	largeUnderLine.put(PrintFormat.FONT, PrintFormat.FONT_LARGE);
 * 	largeUnderLine.put(PrintFormat.UNDERLINE, true);
 *  resource.addPrintInfo(largeUnderLine, "this is large and underline");
 *  resource.addPrintInfo("\n\n");
 * </pre>
 */
public class PrintFormat {
	/**
	 * indicate how to align the content.It should be 
	 * one of {@link #ALIGN_LEFT}{@link #ALIGN_RIGHT}
	 *  or{@link #ALIGN_CENTER}.
	 * use like:
	 *     PrintFormat.ALIGN_CENTER<br/>
	 */
	public static final String ALIGN = "align";
	/**
	 * the printInfo content alignment is left
	 */
	public static final int ALIGN_LEFT = 0x000;
	/**
	 * the printInfo content alignment is center
	 */
	public static final int ALIGN_CENTER = 0x001;
	/**
	 * the printInfo content alignment is right
	 */
	public static final int ALIGN_RIGHT = 0x002;
	/**
	 * the printInfo content alignment is left and right
	 */
	public static final int ALIGN_LEFT_RIGHT = 0x003;
	/**
	 * the printInfo content alignment is left right and center
	 */
	public static final int ALIGN_LEFT_RIGHT_CENTER = 0x004;
	/**
	 * indicate set offset.use like: PrintFormat.OFFSET, 1<br/>
	 */
	public static final String OFFSET = "offset";
	/**
	 * indicate set font size.It should be one of 
	 * {@link #FONT_SMALL} {@link #FONT_NORMAL} 
	 * or {@link #FONT_LARGE}<br/>use like:<br/>
	 *     PrintFormat.FONT, PrintFormat.FONT_NORMAL<br/>
	 */
	public static final String FONT = "font";
	/**
	 * the printInfo content's font is small
	 */
	public static final int FONT_SMALL = 0x000;
	/**
	 * the printInfo content's font is normal
	 */
	public static final int FONT_NORMAL = 0x001;
	/**
	 * the printInfo content's font is large
	 */
	public static final int FONT_LARGE = 0x002;
	/**
	 * It should be a canonical name or an alias of an available font.<br/>
	 * Canonical Name: DejaVu Sans Mono Oblique,DejaVu Sans Mono Bold,DejaVu Sans
	 * Mono,DejaVu Sans Mono BoldOblique,Roboto Thin,Roboto Black,Roboto Light<br/>
	 * alias: Monospace,serif,sans-serif<br/><br/>
	 * It used like:<br/>
	 * PrintFormat.FONTNAME, "Monospace"<br/>
	 */
	public static final String FONTNAME = "fontName";
	/**
	 * indicate the printInfo content should be underline <br/>
	 * use like:<br/>
	 *     PrintFormat.UNDERLINE, true
	 */
	public static final String UNDERLINE = "underline";
	/**
	 * indicate if print a new line at the end <br/>
	 * use like:<br/>
	 *     PrintFormat.NEWLINE, false
	 */
	public static final String NEWLINE = "newline";
	/**
	 * print the bitMap with the width.<br/>
	 * use like:<br/>
	 * PrintFormat.WIDTH, 384<br/>
	 */
	public static final String WIDTH = "width";
	/**
	 * To set the int height value print the bitMap which height is the value
	 * this method is only for bitMap
	 */
	public static final String HEIGHT = "height";
	/**
	 * use when print the pictures.<br/>
	 * use like:<br/>
	 * PrintFormat.EXHEIGHT, 0<br/>
	 */
	public static final String EXHEIGHT = "expectedHeight";
	/**
	 * use when print the pictures.<br/>
	 * use like:<br/>
	 * PrintFormat.AUTOTRUNC, false<br/>
	 */
	public static final String AUTOTRUNC = "autoTrunc";

}
