package com.calsadex.android.util;

import android.os.Bundle;
import android.util.Log;

/**
 * 
 * clasename: SzztDebug
 *
 * function: debug logging helpers
 * 
 */
public class SzztDebug {
	public static final String TAG="SzztDebug";
	public static final String SDK_TAG="-SDK:";
	public static final String SERVER_TAG="-SERVER:";
	/**
	 * 
	 * bytesToHexString:transfer to hex string
	 * @param b the bytes to transfer
	 * @return String
	 */
	public static String bytesToHexString(byte[] b) {   
	    // Starts empty, so an empty array yields "" and a null array throws NullPointerException
	    // on b.length.
	    String ret = "";   
	    for (int i = 0; i < b.length; i++) {   
	        // Masking with 0xFF drops sign extension, so byte -1 prints as "ff" rather than
	        // "ffffffff".
	        String hex = Integer.toHexString(b[i] & 0xFF);   
	        if (hex.length() == 1) {   
	            hex = '0' + hex;   
	        } 
	        // Every byte, the first included, gets the separator, so {0x0A, 0xFF} gives " ,0x0a
	        // ,0xff".
	        ret += " ,0x" + hex;
	    }   
	    return ret;   
	}   
	/**
	 * 
	 * debug method:
	 *
	 * @param classnamemethodName
	 *            the method name
	 * @param message
	 *            the message to be logged
	 */
	public static void d( String classnamemethodName, String message) {
		// The method name and message are joined with no separator, so callers supply their own
		// spacing.
		Log.d(TAG, "Call " + classnamemethodName + message);
	}

	/**
	 * 
	 * info method:
	 *
	 * @param classnamemethodName
	 *            the method name
	 * @param message
	 *            the message to be logged
	 */
	public static void i( String classnamemethodName, String message) {
		Log.i(TAG, "Call " + classnamemethodName + message);
	}

	/**
	 * 
	 * warn method:
	 *
	 * @param classnamemethodName
	 *            the method name
	 * @param message
	 *            the message to be logged
	 */
	public static void w( String classnamemethodName, String message) {
		Log.w(TAG, "Call " + classnamemethodName + message);
	}

	/**
	 * 
	 * error method:
	 *
	 * @param classnamemethodName
	 *            the method name
	 * @param message
	 *            the message to be logged
	 */
	public static void e( String classnamemethodName, String message) {
		Log.e(TAG, "Call " + classnamemethodName + message);
	}

	/**
	 * 
	 * verbose method:
	 *
	 * @param classnamemethodName
	 *            the method name
	 * @param message
	 *            the message to be logged
	 */
	public static void v( String classnamemethodName, String message) {
		Log.v(TAG, "Call " + classnamemethodName + message);
	}
	/**
	 * 
	 * printBundleForInt method:
	 * @param bundle
	 * @return String
	 */
	public static String printBundleForInt(Bundle bundle) {  
	    // A null bundle gives null, while an empty bundle gives "".
	    if (bundle==null) { 
	    	return null;
	    }
	          
	     String str="";  
	        //iterate over all keys and fetch each value as int  
	        for(String key: bundle.keySet()){  
	            // getInt returns 0 for keys whose value is not an int, so non-int entries show as
	            // 0 rather than failing.
	            str+="Key="+key+", content="+bundle.getInt(key)+"\n";  
	        }  
	    return  str;
	}

	/**
	 * 
	 * printBundleString method:
	 * @param bundle
	 * @return String
	 */
	public static String printBundleString(Bundle bundle) {  
	    if (bundle!=null) {  
	          
	     String str="";  
	        //iterate over all keys and fetch each value as string  
	        for(String key: bundle.keySet()){  
	            // A key mapped to null shows its content as "null".
	            str+="Key="+key+", content="+String.valueOf(bundle.get(key))+"\n";  
	        }  
	    return  str;
	    }else{
	    	return null;
	    }
	}
}
