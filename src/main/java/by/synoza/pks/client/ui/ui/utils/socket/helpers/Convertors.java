package by.synoza.pks.client.ui.ui.utils.socket.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Convertors {
	/**
	 * Builds the string by repeated concatenation, which grows in quadratic time with len; len
	 * must not exceed bt.length.
	 */
	public static String ByteArrayToString(byte bt[], int len) {
		String res = new String();

		for (int i = 0; i < len; i++)
			res += String.format("%02X", bt[i]);

		return res;
	}

	public static String addZeroIfOdd(String hexString) {
		if (hexString.length() % 2 != 0) {
			hexString = "0" + hexString;
		}

		return hexString;
	}

	public final static String asciiBytesToNumString(byte[] value) {
		String res = null;
		if (value != null) {
			StringBuilder resBuf = new StringBuilder();
			for (byte oneBt : value) {
				// Each byte is widened with sign extension, so only values 0 to 127 map to the
				// matching ASCII characters.
				resBuf.append(String.valueOf((char) oneBt));
			}
			res = resBuf.toString();
		}
		return res;
	}

	/**
	 * Aligning String-type by setting char symbol in right side of string for
	 * getting length to needed size.
	 * 
	 * @param toAdjust
	 *            String which neede to align.
	 * 
	 * @param targetLen
	 *            Length to which need to align string.
	 * 
	 * @param alPattern
	 *            Pattern for appending to back side of string
	 * 
	 * @return Aligned string, or toAdjust if it is already long enough.
	 */
	public static String backResizeString(String toAdjust, int targetLen, char alPattern) {
		if (toAdjust.length() < targetLen) {
			char alChars_[] = new char[targetLen - toAdjust.length()];
			Arrays.fill(alChars_, alPattern);
			return toAdjust + String.valueOf(alChars_);
		}

		return toAdjust;
	}

	/*
	 * The method returns string presentation of byte-array in hexadecimal
	 * encoding
	 */
	public static char[] bin2hex(byte byteSrc[]) {
		if (byteSrc != null) {
			char hexBuffer[] = new char[byteSrc.length * 2];

			for (int i = 0; i < byteSrc.length; i++) {
				hexBuffer[i * 2] = kHexCharMap[(byteSrc[i] >> 4) & 0x0F];
				hexBuffer[(i * 2) + 1] = kHexCharMap[byteSrc[i] & 0x0F];
			}

			return hexBuffer;
		}

		return null;
	}

	/**
	 * Packs pairs of digit values, each expected to be 0 to 9, into single bytes. With an odd
	 * count the first digit gets a byte of its own: {1,2,3} becomes {0x01,0x23}.
	 */
	public static byte[] byte2bcd(byte[] bytes) {

		byte[] res;
		if (bytes.length % 2 == 0)
			res = new byte[bytes.length / 2];
		else
			res = new byte[(bytes.length / 2) + 1];

		int shift = 0;
		if (bytes.length % 2 == 1) {
			res[0] = bytes[0];
			shift = 1;
		}

		for (int a = shift, x = shift; a < bytes.length; a += 2, x++) {
			// A value above 15 or a negative byte spills into the other nibble, because nothing
			// masks the input.
			res[x] = (byte) ((bytes[a] << 4) | bytes[a + 1]);
		}
		return res;

	}

	public static String byte2hex(byte[] bt) {
		if (bt == null) {
			return null;
		} else {
			return ByteArrayToString(bt, bt.length);
		}
	}

	public static Integer byte2int(byte[] bytes) {
		return byteArrayToInt(bytes);
	}

	public static Integer byteArrayToInt(byte[] b) {
		if (b.length == 4) {
			// b[0] carries its sign into the top byte, so a four-byte array reads as signed
			// big-endian; two bytes read as unsigned 0 to 65535. Any other length gives null.
			return b[0] << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
		} else if (b.length == 2) {
			return 0x00 << 24 | 0x00 << 16 | (b[0] & 0xff) << 8 | (b[1] & 0xff);
		}
		return null;

	}

	public static String completeStrLeftNulls(String argStr, int reqStrLen) {

		String res;
		if (argStr.length() >= reqStrLen) {
			res = argStr;
		} else {
			char alCh[] = new char[reqStrLen - argStr.length()];
			Arrays.fill(alCh, '0');
			StringBuffer tmp = new StringBuffer();
			tmp.append(alCh);
			tmp.append(argStr);
			res = tmp.toString();
		}

		return res;
	}

	public static String formatedDateOrNull(String dateFormat, Date dateTime) {
		SimpleDateFormat sDateFmt = new SimpleDateFormat(dateFormat, Locale.getDefault());

		String answer = null;

		if (dateTime != null) {
			answer = sDateFmt.format(dateTime);
		}

		return answer;
	}

	/**
	 * Aligning String-type by setting char symbol in left side of string for
	 * getting length to needed size.
	 * 
	 * @param toAdjust
	 *            String which neede to align.
	 * 
	 * @param targetLen
	 *            Length to which need to align string.
	 * 
	 * @param alPattern
	 *            Pattern for appending to front side of string
	 * 
	 * @return Aligned string, or toAdjust if it is already long enough.
	 */
	public static String frontResizeString(String toAdjust, int targetLen, char alPattern) {

		if (toAdjust.length() < targetLen) {
			char alChars_[] = new char[targetLen - toAdjust.length()];
			java.util.Arrays.fill(alChars_, alPattern);
			StringBuffer buf = new StringBuffer();
			buf.append(alChars_);
			buf.append(toAdjust);
			return buf.toString();
		}

		return toAdjust;
	}

	public static byte[] getBytesOrNull(String someStr) {
		byte[] res;
		if (someStr != null) {
			res = someStr.getBytes();
		} else {
			res = null;
		}
		return res;
	}

	/**
	 * Method converts hex-string data to byte array presentation.
	 * 
	 * @param hexFormatData
	 *            String in hex internal format
	 * 
	 * @param from
	 *            Offset of the first hex symbol in hexFormatData
	 * 
	 * @param len
	 *            Count of bytes to produce
	 * 
	 * @return byte-type array stores same data
	 */
	public static byte[] hex2byte(String hexFormatData, int from, int len) {
		byte bData[] = new byte[len];
		int bytesAmount = len * 2;

		for (int i = 0; i < bytesAmount; i++) {
			int shift = (i % 2 == 1) ? 0 : 4;
			// Even positions set the high nibble and odd positions the low one; the OR works only
			// because the new array starts as zeros. A non-hex character gives -1 from
			// Character.digit, which corrupts the byte.
			bData[i >> 1] |= Character.digit(hexFormatData.charAt(from + i), 16) << shift;
		}
		return bData;
	}

	/*
	 * The routine converts string in the hexadecimal encoding (each byte is
	 * presented as two-bytes-hexadecimal word) to the array of bytes
	 * 
	 * @param toConvert The hexadecimal string, spaces are ignored
	 * 
	 * @return Array of bytes stores actual data. Returns null if input data is
	 * incorrected - contains not-hexadecimal symbols, has length not-multiple
	 * of 2
	 */
	public static byte[] hexString2bytes(String toConvert) {
		if (toConvert != null) {
			toConvert = trimSpace(toConvert);
			// isHexChar rejects empty and odd-length input, so an empty string returns null rather
			// than an empty array.
			if (isHexChar(toConvert, false)) {
				int byteToConvertQty = toConvert.length();

				return hex2byte(toConvert, 0, byteToConvertQty >> 1);
			}
		}

		return null;
	}

	/**
	 * The routine converts string in the hexadecimal encoding (each byte is
	 * presented as two-bytes-hexadecimal word) to the array of bytes with
	 * prepending '0' to an odd-length string before converting.
	 * 
	 * @param toConvert
	 *            The hexadecimal string
	 * 
	 * @return Array of bytes stores actual data. Returns null if input data is
	 *         incorrected - contains not-hexadecimal symbols.
	 */
	public static byte[] hexString2bytes2Can(String toConvert) {

		// Odd length is padded with a leading zero before spaces are removed, so a string with
		// spaces can still end up odd and be rejected.
		String added = addZeroIfOdd(toConvert);
		return hexString2bytes(added);
	}

	public static byte[] int2byte(int ioValue) {
		return intToByteArray(ioValue);
	}

	public static String int2str(Integer ioData) {
		String ioString;
		if (ioData == null) {
			ioString = null;
		} else {
			ioString = ioData.toString();
		}

		return ioString;
	}

	public static byte[] intToBytes(int integerValue) throws IOException {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The result includes the object-stream header ahead of the four int bytes, so it is
		// longer than four bytes; intToByteArray gives the bare four.
		ObjectOutput out = new ObjectOutputStream(bos);
		out.writeInt(integerValue);
		out.close();

		byte[] integerBytes = bos.toByteArray();
		bos.close();
		return integerBytes;

	}

	/**
	 * Routine returns true, when param is a correct hexadecimal presentation of
	 * data presented as String type.
	 * 
	 * @param param
	 *            String contains data to cheking for correcting
	 * 
	 * @param flag
	 *            If flag is true, spaces in all parts of string are removed
	 *            before checking. In other case - no.
	 * 
	 * @return Returns true if param is non-empty, has even length and all
	 *         symbols are hexadecimal digits. In other case - false.
	 */
	public static boolean isHexChar(String param, boolean flag) {

		if (param == null || param.length() == 0)
			return false;

		if (flag)
			param = trimSpace(param);

		if (param.length() % 2 == 0) {
			int len = param.length();
			for (int a = 0; a < len; a++) {
				if (HexChars.indexOf(param.charAt(a)) < 0) {
					return false;
				}
			}
		} else {
			return false;
		}

		return true;
	}

	public static byte[] str2bcd(String data) {
		byte[] res;
		if (data.length() % 2 == 0)
			res = new byte[data.length() / 2];
		else
			res = new byte[(data.length() / 2) + 1];

		int shift = 0;
		if (data.length() % 2 == 1) {
			// Subtracting 0x30 maps '0' to '9' onto 0 to 9; characters other than digits produce
			// garbage nibbles.
			res[0] = (byte) (data.charAt(0) - 0x30);
			shift = 1;
		}

		for (int a = shift, x = shift; a < data.length(); a += 2, x++) {
			res[x] = (byte) (((data.charAt(a) - 0x30) << 4) | (data.charAt(a + 1) - 0x30));
		}
		return res;

	}

	public static Integer str2int(String ioData) {
		return (ioData == null) ? null : Integer.parseInt(ioData);
	}

	/**
	 * Removes all space symbols from the string.
	 * 
	 * @param source
	 * 
	 * @return Returns null if source is null-object. Returns empty string
	 *         object if source is an empty string. In other case, returns a
	 *         new string without space symbols.
	 */
	public static String trimSpace(String source) {
		if (source == null) {
			// Only the ASCII space is removed; tabs and other whitespace are kept.
			source = null;
		} else {
			if (source.length() == 0) {
				source = "";
			} else {
				StringBuffer addHelperBuffer = new StringBuffer();

				int sourceLength = source.length();
				for (int a = 0; a < sourceLength; a++)
					if (' ' != source.charAt(a)) {
						addHelperBuffer.append(source.charAt(a));
					}

				source = addHelperBuffer.toString();
			}
		}

		return source;
	}

	public static byte[] getBytesOrNull(Integer someInt) {

		byte[] res;
		if (someInt != null) {
			res = int2byte(someInt);
		} else {
			res = null;
		}
		return res;

	}

	public static byte[] getBytesOrNull(Character someInt) {

		byte[] res;
		if (someInt != null) {
			res = new byte[1];
			// Casting to byte keeps only the low 8 bits of the char.
			res[0] = (byte) (char) someInt;
		} else {
			res = null;
		}
		return res;
	}

	/**
	 * Decodes one packed BCD byte: 0x42 gives 42, and any nibble above 9 gives -1.
	 */
	public static int bcd2bin(int bcd) {
		int res;

		int div = (bcd >> 4) & 0x0F;
		if (div > 9) {
			res = -1;
		} else {
			res = 10 * div;

			div = bcd & 0x0F;
			if (div > 9) {
				res = -1;
			} else {
				res += div;
			}
		}

		return res;
	}

	public static final byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	/**
	 * Used only for membership tests, so the order of the characters does not matter.
	 */
	private static final String HexChars = "1234567890abcdefABCDEF";

	/*
	 * Symbols map for fast converting to hexadecimal string format
	 */
	private static final char[] kHexCharMap = "0123456789ABCDEF".toCharArray();

}
