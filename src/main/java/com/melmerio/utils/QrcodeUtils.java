/*
 * Builds black-and-white barcode and QR bitmaps with ZXing and reads text back from a bitmap.
 * creatBarcode encodes through MultiFormatWriter and turns the module matrix into pixels with
 * toBitmap. When asked, it adds a caption strip below the code, rendered from an off-screen
 * TextView by renderTextBitmap and joined on by overlayBitmap. createQRImage is a QR-only path
 * with its own pixel loop, and decode runs ZXing's reading pipeline over a bitmap's pixels.
 */
package com.melmerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;



public class QrcodeUtils
{
	private static ImageView sweepIV;  
	public QrcodeUtils()
	{
	}
	 /**
	  * Lays out an off-screen TextView and returns its drawing cache. setWidth and setHeight pin
	  * both the minimum and maximum size, so measuring with UNSPECIFIED specs still gives w by h.
	  * layout must run before buildDrawingCache, because a view that has not been laid out has
	  * zero size.
	  */
	 protected static Bitmap renderTextBitmap(String text, int w,int h ,Context context) {   
			Bitmap bitmap = null;   
			TextView view = new TextView(context);  
			view.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));   
			view.setText(text);  
			view.setHeight(h); 
			view.setGravity(Gravity.CENTER_HORIZONTAL); 
			view.setWidth(w);
			view.setDrawingCacheEnabled(true);
			view.setTextColor(Color.BLACK);
			view.setBackgroundColor(Color.WHITE);  
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0,  
			                View.MeasureSpec.UNSPECIFIED);  
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0,  
			                View.MeasureSpec.UNSPECIFIED);  
			            
			view.measure(widthSpec, heightSpec);   
			            
			view.layout(0, 0,view.getMeasuredWidth(),  
			                    view.getMeasuredHeight());   
			            
			
			view.buildDrawingCache();  
			Bitmap cache = view.getDrawingCache();   
			            
			bitmap = cache;   
			            
		       
			return bitmap;
	} 
	
	 /**
	  * Makes a canvas as wide as map1 and as tall as both bitmaps together. map1 goes at the
	  * top-left and map2 at location, and any part of map2 beyond map1's width is cut off. Any
	  * null argument gives null.
	  */
	 protected static Bitmap overlayBitmap(Bitmap map1, Bitmap map2,PointF location) {
		 	if(map1 != null && map2 != null && location != null){
		 		int height = map1.getHeight()+map2.getHeight();
		 		int width = map1.getWidth();
		 		Bitmap newbitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
		 		
		 		Canvas canvas = new Canvas(newbitmap);
		 		canvas.drawBitmap(map1, 0, 0, null);
		 		canvas.drawBitmap( map2, location.x,location.y, null);
		 		canvas.save(Canvas.ALL_SAVE_FLAG );
		 		canvas.restore();
		 		return newbitmap;
		 	}
		 	return null;
		 }
	/**
	 * Encodes contents with a UTF-8 hint and returns null when ZXing rejects the input. With
	 * addFilePathString set, a caption of the contents, width wide and height/2 tall, is placed at
	 * y = height. For 300 by 200, the code fills rows 0 to 199 and the text starts at row 200 on a
	 * 300 by 300 canvas.
	 */
	public static  Bitmap creatBarcode(Context context,String contents, int width,int height, BarcodeFormat format ,boolean addFilePathString) {
		String DEFAULT_CODE = contents;
		BitMatrix matrix = null;
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		try {
			// If encoding throws, null is returned instead of a bitmap.
			matrix = new MultiFormatWriter().encode(DEFAULT_CODE,
					format, width, height,
					hints);
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		if(addFilePathString){
			Bitmap b = QrcodeUtils.overlayBitmap(toBitmap(matrix), QrcodeUtils.renderTextBitmap(contents, width, (height)/2, context), new PointF(0, height ));
		
			return b;
		}else{
			return toBitmap(matrix);
		}
	}
	/**
	 * Returns null for a null or empty string, and also on WriterException, because bitmap is
	 * still null then. Pixels are filled row by row at y * qr_width + x: opaque black for set
	 * modules, opaque white otherwise.
	 */
	public static Bitmap createQRImage(String str, int qr_width,
			int qr_height) {
		Bitmap bitmap = null;

		try {
			if (str == null || "".equals(str) || str.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			BitMatrix matrix =  new QRCodeWriter().encode(str,
					BarcodeFormat.QR_CODE, qr_width, qr_height, hst);

			int[] pixels = new int[qr_width * qr_height];
			for (int y = 0; y < qr_height; y++) {
				for (int x = 0; x < qr_width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * qr_width + x] = 0xff000000;
					} else {
						pixels[y * qr_width + x] = 0xffffffff;
					}
				}
			}

			bitmap = Bitmap.createBitmap(qr_width, qr_height,
					Bitmap.Config.ARGB_8888);

			bitmap.setPixels(pixels, 0, qr_width, 0, 0, qr_width, qr_height);

		} catch (WriterException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Binarizes the ARGB pixels and lets MultiFormatReader try its default formats. It returns
	 * Result.toString, or an empty string when decoding throws.
	 */
	public static String decode(Bitmap bitmap1) {
        Result result = null;
        int[] intArray = new int[bitmap1.getWidth()*bitmap1.getHeight()];
        bitmap1.getPixels(intArray, 0, bitmap1.getWidth(), 0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap1.getWidth(),bitmap1.getHeight(),intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new DataMatrixReader();
        MultiFormatReader reader1 = new MultiFormatReader();
        try {
            result = reader1.decodeWithState(bitmap);

            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


	/**
	 * Converts the matrix at its own size, one pixel per entry, stored row-major at offset y *
	 * width.
	 */
	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
