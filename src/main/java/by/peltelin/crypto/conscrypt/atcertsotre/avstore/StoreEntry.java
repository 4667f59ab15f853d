/*
 * Base class for store entries built from a row. At construction it decodes the row's Blob
 * attribute from Base64 into bytes, which subclasses parse through getBlob.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.io.IOException;

abstract class StoreEntry {
    
    private static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    /**
     * Indexed by character code. Characters outside the alphabet, including '=', map to 0. Codes
     * of 128 or more throw ArrayIndexOutOfBoundsException.
     */
    private static int toInt[] = new int[128];
    static {
        for (int i=0; i< ALPHABET.length; i++) {
            toInt[ALPHABET[i]]= i;
        }
    }
    
    protected byte[] blob;

    public StoreEntry(Row row) throws IOException {
        super();
        init(row);
    }
    
    /** 
     * Decodes a Base64 string.
     * @param base64 Base64 text
     * @return decoded bytes
     */  
    public static byte[] decode(String base64){
        int sLen = base64.length(), numExtraChars = 0;
        if (base64.endsWith("==")) numExtraChars = 2;
        else if (base64.endsWith("=")) numExtraChars = 1;
        // Four characters carry three bytes, minus one byte for each trailing '='. For example, 8
        // characters ending in one '=' give 8*3/4-1 = 5 bytes.
        byte[] dArr = new byte[sLen*3/4 - numExtraChars];
        int i= 0; // base64 cursor
        int j= 0; // dArr cursor
        while(i< sLen){
            // Each group of four characters builds up to 24 bits. The first two characters fill
            // the top 12 bits, enough for the first byte.
            int n= (toInt[base64.charAt(i++)] << 18)+(toInt[base64.charAt(i++)] << 12);
            dArr[j++]= (byte) ((n >>> 16) & 0xff);
            // These breaks stop before the padding positions, so the last group writes only as
            // many bytes as remain.
            if (j >= dArr.length) break;
            n+= (toInt[base64.charAt(i++)] << 6);
            dArr[j++]= (byte) ((n >>> 8) & 0xff);
            if (j >= dArr.length) break;
            n+= toInt[base64.charAt(i++)];
            dArr[j++]= (byte) (n & 0xff);
        }
        return dArr;
    }
    
    private void init(Row row) throws IOException {
        String sBlob = row.getAttribute("Blob");
        // A row without Blob passes null, and decode then throws NullPointerException.
        blob = decode(sBlob);
    }

    /**
     * @return the blob
     */
    protected byte[] getBlob() {
        return blob;
    }
    
}
