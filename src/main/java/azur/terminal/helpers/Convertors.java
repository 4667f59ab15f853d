/*
 * Static helpers that convert between byte arrays, hexadecimal text, BCD-packed digits, big-endian
 * ints and padded strings. hexString2bytes removes spaces with trimSpace and checks the text with
 * isHexChar, then hex2byte packs each pair of characters into one byte. hexString2bytes2Can first
 * left-pads an odd-length string with a zero. Amount uses frontResizeString to pad its digits.
 * None of the methods keep state.
 */
package azur.terminal.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Convertors
{
	private static final String HexChars="1234567890abcdefABCDEF";
	private static final char[] kHexCharMap = "0123456789ABCDEF".toCharArray();
	
	
	/**
	 * Writes two uppercase hex digits for each of the first len bytes. %02X prints a byte as its
	 * unsigned value, so -1 becomes "FF".
	 */
	public static String ByteArrayToString(byte[] ba, int len)
	{
		String hex = new String();

		for (int i = 0; i < len; i++)
			hex += String.format("%02X", ba[i]);

		return hex;
	}
	
	public static String addZeroIfOdd(String s){
		return s.length()%2 != 0 ? "0" + s : s;
	}
	
	/**
	 * Each byte is cast straight to one char, so the ASCII digits {0x31,0x32} give "12".
	 */
	public static final String asciiBytesToNumString(byte[] binArr){
		if (binArr != null) {
			StringBuilder str = new StringBuilder();
			for (byte c : binArr) str.append(String.valueOf((char) c));
			return str.toString();
		} else return null;
	}
	
	/**
	 * Pads on the right: ("12", 4, ' ') gives "12  ". A string that is already long enough is
	 * returned unchanged.
	 */
	public static String backResizeString(String str, int newLen, char placeHolder){
		if (str.length() >= newLen)
			return str;
		char[] nullArr = new char[newLen - str.length()];
		Arrays.fill(nullArr, placeHolder);
		str += new String(nullArr);
		return str;
	}
	
	/**
	 * 字节数组-->字符数组
	 * @param binArr binArr.length()-字符串长度的一半
	 */
	public static char[] bin2hex(byte[] binArr) {
		if (binArr != null) {
			char[] result = new char[binArr.length * 2];
			for (int i = 0; i < binArr.length; i++) {
				// The high nibble comes first and is looked up in an uppercase table: 0x3A gives
				// '3' then 'A'.
				result[i * 2] = kHexCharMap[(binArr[i] >> 4) & 0x0F];
				result[(i * 2) + 1] = kHexCharMap[binArr[i] & 0x0F];
			}
			return result;
		}
		return null;
	}

	static public byte[] byte2bcd (byte[] digits) {
		int newLen;
		// Each input byte holds one digit value from 0 to 9, packed two to an output byte. With an
		// odd count, the first digit sits alone in the low nibble of byte 0, so {1,2,3} gives
		// {0x01,0x23}.
		if((digits.length) % 2 == 0) {
			newLen = digits.length / 2;
		} else {
			newLen = digits.length / 2 + 1;
		}
		byte[] newArray;
		newArray = new byte[newLen];

		int i = 0;
		int ratio = 0;
		if( (digits.length) % 2 == 1) {
			newArray[0] = digits[0];
			i = 1;
			ratio = 1;
		}

		for(int j = ratio; i < digits.length; i += 2, j ++)
		{
			newArray[j] = (byte) ((digits[i]<<4) | digits[i+1]);
		}

		return newArray;
	}
	
	public static String byte2hex(byte[] inbytes){
		return (inbytes == null) ? null : ByteArrayToString(inbytes, inbytes.length);
	}
	
	public static Integer byte2int(byte[] inbytes){
		return byteArrayToInt(inbytes);
	}

	/**
	 * 1 int = 4 bytes
	 */
	public static Integer byteArrayToInt(byte[] b) {
		// Four bytes are read big-endian, and the top byte keeps its sign. Two bytes give an
		// unsigned value from 0 to 65535. Any other length returns null.
		if (b.length == 4)
			return b[0] << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
		else if (b.length == 2)
			return 0 << 24 | 0 << 16 | (b[0] & 0xff) << 8 | (b[1] & 0xff);
		else
			return null;
	}

	public static int bcd2bin(int data) {
		int high, low;

		// Each nibble must be a decimal digit: 0x42 gives 42, while 0x4A gives -1.
		high = ((data >> 4) & 0x0F);
		if (high > 9)
			return -1;

		low = (data & 0x0F);
		if (low > 9)
			return -1;

		return (high * 10 + low);
	}

	/**
	 * Works like frontResizeString with '0': ("7", 3) gives "007".
	 */
	public static String completeStrLeftNulls(String str, int len) {
		if (str.length() >= len)
			return str;
		char[] nullArr = new char[len - str.length()];
		Arrays.fill(nullArr, '0');
		String res = new String(nullArr);
		res += str;
		return res;
	}
	
	public static String formatedDateOrNull(String format, Date date){
		// The formatter uses the default locale, so month and day names follow the device setting.
		SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.getDefault());
		return (date != null) ? fmt.format(date) : null;
	}

	/**
	 * Pads on the left: ("5", 3, '0') gives "005", which is the padding Amount relies on.
	 */
	public static String frontResizeString(String str, int newLen, char placeHolder){
		if (str.length() >= newLen)
			return str;
		char[] nullArr = new char[newLen - str.length()];
		Arrays.fill(nullArr, placeHolder);
		str = new String(nullArr) + str;
		return str;
	}
	
	public static byte[] getBytesOrNull(String str){
		// String.getBytes() uses the platform default charset.
		return (str != null) ? str.getBytes() : null;
	}
	
	
	public static  byte[] hex2byte(String hex, int startIndex, int numbytes) {
        byte[] ret = new byte[numbytes];
        for (int i = 0; i < numbytes<<1; i++) {
			// An even i fills the high nibble and an odd i the low nibble of byte i>>1. For "1F",
			// i=0 gives 1<<4 = 0x10, then OR 15 gives 0x1F. The caller must supply startIndex +
			// 2*numbytes characters.
			ret[i>>1] |= Character.digit(hex.charAt(startIndex + i), 16) << (4 * ((i % 2) ^ 1));
        }
		return ret;
    }

	public static byte[] hexString2bytes(String hexStr)
	{
		if (hexStr == null) return null;
		
		hexStr=trimSpace(hexStr);
		// Spaces are removed before the check, and an odd length or any non-hex character returns
		// null rather than throwing.
		if (!isHexChar(hexStr, false)) return null;
		
		return hex2byte(hexStr, 0, hexStr.length()>>1);
	}
	
	public static byte[] hexString2bytes2Can(String hexStr){
		// Left-padding keeps the last nibble in the low position: "ABC" becomes "0ABC" and then
		// {0x0A,0xBC}.
		hexStr = addZeroIfOdd(hexStr);
		return hexString2bytes(hexStr);
	}
	
	public static byte[] int2byte(int inint){
		return intToByteArray(inint);
	}
	
	public static String int2str(Integer inint){
		return (inint == null) ? null : inint.toString();
	}


	/**
	 * 1 int = 4 bytes, big-endian
	 */
	public static final byte[] intToByteArray(int value) {
		return new byte[] {
				(byte)(value >>> 24),
				(byte)(value >>> 16),
				(byte)(value >>> 8),
				(byte)value};
	}

	/**
	 * Serializes the int through an ObjectOutputStream, stream header included
	 */
	public static byte[] intToBytes(int val) throws IOException
	{
		// The ObjectOutputStream adds its stream header and block-data framing, so the result is
		// longer than the four bytes that intToByteArray returns for the same value.
		ByteArrayOutputStream aos = new ByteArrayOutputStream();
		ObjectOutput out = new ObjectOutputStream(aos);
		out.writeInt(val);
		out.close();
		byte[] intkey = aos.toByteArray();
		aos.close();
		return intkey;
	}
	
	/**
	 * 
	 * @param inChars - string to check
	 * @param space_trim - remove spaces before checking
	 * @return true if length of inChars is even and all chars are hexadecimal
	 */
	public static boolean isHexChar (String inChars, boolean space_trim)
	{
		if (inChars == null || inChars.length() == 0) return false; 
		
		String hexStr = inChars;
		if (space_trim) hexStr=trimSpace(hexStr);
		
		// length of string must be even : AB0F
		if (hexStr.length()%2 != 0) return false;
		
		for (int i = 0, iMax = hexStr.length(); i < iMax; ++i) {
			// HexChars holds the digits and both letter cases, so "ab0F" passes.
			if (HexChars.indexOf(hexStr.charAt(i)) < 0 ) return false;
		}
		
		return true;
	}
	
	static public byte[] str2bcd (String strNumber) {
		int newLen;
		if((strNumber.length()) % 2 == 0) {
			newLen = strNumber.length() / 2;
		} else {
			newLen = strNumber.length() / 2 + 1;
		}
		byte[] newArray;
		newArray = new byte[newLen];

		int i = 0;
		int ratio = 0;
		// Same packing as byte2bcd, but each digit's value is its char minus '0', so "123" gives
		// {0x01,0x23}.
		if( (strNumber.length()) % 2 == 1) {
			newArray[0] = (byte) (strNumber.charAt(0) - '0');	//можно было ASCII???
			i = 1;
			ratio = 1;
		}

		for(int j = ratio; i < strNumber.length(); i += 2, j ++)
		{
			newArray[j] = (byte) ((strNumber.charAt(i)-'0')<<4 | (strNumber.charAt(i+1)-'0'));	//можно было ASCII???
		}

		return newArray;
	}
	
	public static Integer str2int(String instr){
		// Null gives null, and text that is not an integer makes parseInt throw
		// NumberFormatException.
		return (instr == null) ? null : Integer.parseInt(instr); 
	}
	
	public static String trimSpace(String in)
	{
		if (in == null) return null;
		
		if (0==in.length()) return "";
		
		StringBuffer sb=new StringBuffer();
		for (int i = 0, n = in.length(); i < n; ++i) {
			// Only the ' ' character is removed; tabs and other whitespace stay.
			if(' ' != in.charAt(i)){
				sb.append(in.charAt(i));
			}
		}
    	
		return sb.toString();
	}

	public static byte[] getBytesOrNull(Integer inInt) {
		return (inInt != null) ? int2byte(inInt) : null;
	}

	public static byte[] getBytesOrNull(Character inChar) {
		// Keeps only the low 8 bits of the char, so 'A' gives {0x41}.
		return (inChar != null) ? new byte[]{ (byte) inChar.charValue() } : null;
	}

}
