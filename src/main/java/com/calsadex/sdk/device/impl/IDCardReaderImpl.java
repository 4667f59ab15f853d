/*
 * Adapts a remote ID-card reader service, obtained as a binder from the device manager, to the
 * IDCardReader API. Most methods forward one call and turn any exception into -1 or null. readCard
 * runs the blocking wait on a single worker thread and posts the result to the main thread.
 * getCardInfo fetches the raw card record, swaps each byte pair so the characters decode as
 * big-endian UTF-16, and slices fixed positions into text fields. It then maps the nation code to
 * a name and loads the photo from a fixed file.
 */
package com.calsadex.sdk.device.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.calsadex.android.util.StringUtil;
import com.calsadex.sdk.device.aidl.IIDCardReader;
import com.calsadex.sdk.device.card.IDCardReader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IDCardReaderImpl extends IDCardReader {

	private String TAG = "CPos" + IDCardReaderImpl.class.getSimpleName();
	private DeviceManagerImpl mHolder;
	/**
	 * Null when the device manager has no binder for this type, because asInterface maps null to
	 * null; each wrapper then catches the resulting exception and returns -1.
	 */
	private IIDCardReader mIDCard = null;
	/**
	 * A single thread, so queued readCard requests run one at a time in the order they were
	 * submitted.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(1);

	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written on the worker thread in readCard and read by the runnable that is posted to the main
	 * thread.
	 */
	private int mRet = -1;

	public IDCardReaderImpl(DeviceManagerImpl holder) {
		mHolder = holder;
		mIDCard = IIDCardReader.Stub.asInterface(mHolder.getDeviceBinderByType(TYPE_IDCARDREADER));
	}

	/**
	 * The four plain wrappers below share one pattern: a single remote call, with any exception,
	 * including a null interface, giving -1.
	 */
	@Override
	public int cancle() {
		try {
			return mIDCard.cancle();
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public int close() {
		try {
			return mIDCard.close();
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public int getCardInfo(byte[] buffer) {
		try {
			return mIDCard.getCardInfo(buffer);
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public int open(byte[] buffer, int timeout) {
		try {
			return mIDCard.open(buffer, timeout);
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Returns at once, because the wait blocks on the executor thread; the listener then runs on
	 * the main thread with the wait result. If the remote call throws, nothing is posted and the
	 * listener is never called.
	 */
	@Override
	public void readCard(final int timeOut, final OnIDCardListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					mRet = mIDCard.waitForCard(timeOut);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.onNotify(mRet);
							}
						}
					});
				} catch (Exception e) {
				}
			}
		});
	}

	// 将UCS2编码的十六进制ASCII字符串转换为字符串
	public String ucs2Hex2String(String ucs2Hex) throws UnsupportedEncodingException {
		// Each pair of hex digits becomes one byte, so "004E" gives bytes 0x00 and 0x4E. Integer
		// halving drops an odd trailing digit, and a non-hex pair throws NumberFormatException.
		byte[] retVal = null;
		// 取UCS2码长度（十六进制ASCII长度的一半）
		int len = ucs2Hex.length() / 2;

		retVal = new byte[len];
		for (int i = 0; i < len; i++) {
			retVal[i] = (byte) Integer.parseInt(ucs2Hex.substring(i * 2, i * 2 + 2), 16);
		}

		// Java's UTF-16 decoder reads big-endian when there is no byte-order mark, so 0x00,0x4E
		// decodes to 'N'; getCardInfo swaps each byte pair first so the bytes arrive in this
		// order.
		return new String(retVal, "utf-16");
	}

	@Override
	public IDCardReader.IDCardInfo getCardInfo() {
		try {
			// The service fills this buffer and returns the record length; zero or less means
			// there is no record, and the method returns null.
			byte[] buffer = new byte[2048];
			int len = mIDCard.getCardInfo(buffer);
			if (len > 0) {
				byte[] data = new byte[len];
				System.arraycopy(buffer, 0, data, 0, len);
				IDCardInfo cardInfo = new IDCardInfo();
				cardInfo.data = data;
				byte[] bufName = new byte[256];
				// Reads data[15] through data[269], so a record shorter than 270 bytes throws here
				// and the catch returns null. Swapping each pair puts every two-byte character
				// high byte first, the order ucs2Hex2String decodes.
				for (int i = 0; i < 256; i += 2) {
					bufName[i] = data[14 + i + 1];
					bufName[i + 1] = data[14 + i];
				}

				// Every text field takes the same path: StringUtil.toHexString hex-encodes a fixed
				// slice of bufName, and ucs2Hex2String decodes it back to text.
				cardInfo.name = StringUtil.toHexString(bufName, 0, 30, false);
				cardInfo.name = ucs2Hex2String(cardInfo.name);
				// Byte 31 lies between the name slice and the nation slice; any value other than
				// 49 takes the else branch.
				if (bufName[31] == 49) {
					cardInfo.sex = "男";
				} else {
					cardInfo.sex = "女";
				}

				cardInfo.brithDay = ucs2Hex2String(StringUtil.toHexString(bufName, 36, 52, false));
				cardInfo.address = ucs2Hex2String(StringUtil.toHexString(bufName, 52, 122, false));
				cardInfo.idCardNo = ucs2Hex2String(StringUtil.toHexString(bufName, 122, 158, false));
				cardInfo.sina = ucs2Hex2String(StringUtil.toHexString(bufName, 158, 188, false));
				cardInfo.startTime = ucs2Hex2String(StringUtil.toHexString(bufName, 188, 188 + 16, false));
				cardInfo.endTime = ucs2Hex2String(StringUtil.toHexString(bufName, 204, 204 + 16, false));
				String nation = "";
				// The nation code is decoded to text and then parsed as an integer; text that is
				// not a number throws NumberFormatException, and the whole method returns null.
				String nuff = ucs2Hex2String(StringUtil.toHexString(bufName, 32, 36, false));
				switch (Integer.valueOf(nuff)) {
				// Cases 01 to 07 are octal literals, which have the same values as decimal 1 to 7.
				case 01:
					nation = "汉";
					break;
				case 02:
					nation = "蒙古";
					break;
				case 03:
					nation = "回";
					break;
				case 04:
					nation = "藏";
					break;
				case 05:
					nation = "维吾尔";
					break;
				case 06:
					nation = "苗";
					break;
				case 07:
					nation = "彝";
					break;
				case 8:
					nation = "壮";
					break;
				case 9:
					nation = "布依";
					break;
				case 10:
					nation = "朝鲜";
					break;
				case 11:
					nation = "满";
					break;
				case 12:
					nation = "侗";
					break;
				case 13:
					nation = "瑶";
					break;
				case 14:
					nation = "白";
					break;
				case 15:
					nation = "土家";
					break;
				case 16:
					nation = "哈尼";
					break;
				case 17:
					nation = "哈萨克";
					break;
				case 18:
					nation = "傣";
					break;
				case 19:
					nation = "黎";
					break;
				case 20:
					nation = "傈僳";
					break;
				case 21:
					nation = "佤";
					break;
				case 22:
					nation = "畲";
					break;
				case 23:
					nation = "高山";
					break;
				case 24:
					nation = "拉祜";
					break;
				case 25:
					nation = "水";
					break;
				case 26:
					nation = "东乡";
					break;
				case 27:
					nation = "纳西";
					break;
				case 28:
					nation = "景颇";
					break;
				case 29:
					nation = "柯尔克孜";
					break;
				case 30:
					nation = "土";
					break;
				case 31:
					nation = "达斡尔";
					break;
				case 32:
					nation = "仫佬";
					break;
				case 33:
					nation = "羌";
					break;
				case 34:
					nation = "布朗";
					break;
				case 35:
					nation = "撒拉";
					break;
				case 36:
					nation = "毛南";
					break;
				case 37:
					nation = "仡佬";
					break;
				case 38:
					nation = "锡伯";
					break;
				case 39:
					nation = "阿昌";
					break;
				case 40:
					nation = "普米";
					break;
				case 41:
					nation = "塔吉克";
					break;
				case 42:
					nation = "怒";
					break;
				case 43:
					nation = "乌孜别克";
					break;
				case 44:
					nation = "俄罗斯";
					break;
				case 45:
					nation = "鄂温克";
					break;
				case 46:
					nation = "德昂";
					break;
				case 47:
					nation = "保安";
					break;
				case 48:
					nation = "裕固";
					break;
				case 49:
					nation = "京";
					break;
				case 50:
					nation = "塔塔尔";
					break;
				case 51:
					nation = "独龙";
					break;
				case 52:
					nation = "鄂伦春";
					break;
				case 53:
					nation = "赫哲";
					break;
				case 54:
					nation = "门巴";
					break;
				case 55:
					nation = "珞巴";
					break;
				case 56:
					nation = "基诺";
					break;
				// Although default comes before case 97, a code of 97 still takes its own case;
				// every other unlisted code lands here.
				default:
					nation = "未知";
					break;
				case 97:
					nation = "其他";
					break;
				}
				cardInfo.nation = nation;
				// The photo is read from a fixed file path, not from the card record; decodeFile
				// returns null when the file is missing or cannot be decoded, so bitmap stays
				// null.
				File file = new File("/sdcard/wltlib/zp.bmp");
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				cardInfo.bitmap = bitmap;
				return cardInfo;
			}
		} catch (Exception e) {
		}
		// Reached when the record is empty or any step above throws, because the catch swallows
		// every exception.
		return null;
	}
}
