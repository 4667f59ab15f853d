package com.selderix.sdk.insertcard;

import android.device.IccManager;
import android.os.RemoteException;
import android.util.Log;

import com.selderix.file.logfile;
import com.selderix.sdk.insertcard.utils.SystemProperties;
import com.selderix.sdk.utils.Funs;

public class InsertCardHandlerImpl{
	private static final String TAG = "SELDERIX_printLog" + InsertCardHandlerImpl.class.getSimpleName();
	private static IccManager mICReader;
	private static IccManager mPSAMRreader;
	public static InsertCardHandlerImpl insertCardHandler;


	/**
	 * These buffers are shared by all calls and both readers, so concurrent exchanges overwrite
	 * each other. A response can be at most 256 bytes.
	 */
	byte[] atr = new byte[128];
	byte[] apduResponse = new byte[256];
	byte[] statusWord = new byte[2];
	/**
	 * These flags are 1 only after a successful powerUp and are cleared by powerDown. exchangeApdu
	 * refuses to send while a flag is 0.
	 */
	private int  IS_PSAM_POWER_UP = 0;
	private int  IS_USER_POWER_UP = 0;


	public static InsertCardHandlerImpl getInstance(){
		if(insertCardHandler == null){
			insertCardHandler = new InsertCardHandlerImpl();
		}

		if(mICReader == null ) {
			mICReader = new IccManager();
		}

		if(mPSAMRreader == null) {
			mPSAMRreader = new IccManager();
		}

		return  insertCardHandler;
	}


	/**
	 * Card command handling <br>
	 *<b>If hex data is used in the processing and the following comments are added for it:in ASCII format<b/>
	 *<br> APDU command, response information
	 * @param cardSlot Detailed definition in {@link com.selderix.i9000s.api.emv.CardUserInterfaceType}
	 * @param CAPDU Command APDU
	 * @return byte[] Null is returned in case of failure.
	 */
	public byte[] exchangeApdu( byte cardSlot, byte []CAPDU) throws RemoteException {
		if (null == CAPDU || 0 == CAPDU.length) {
			Log.e(TAG, "exchangeApdu error apdu ");
			return null;
		}
		logfile.printLog(TAG + "===cardSlot：" + cardSlot + "，apdu=" + Funs.bytesToHexString(CAPDU));

		if ((0 == cardSlot && null != mICReader)) {
			// This is set only when activate returned a positive length and the caller passed a
			// non-null ATR array.
			if(0 == IS_USER_POWER_UP) {
				return null;
			} else {
				int ret = mICReader.apduTransmit(CAPDU, CAPDU.length, apduResponse, statusWord);
				Log.d(TAG, "exchangeApdu response ret " + ret + " sw " + Funs.bytesToHexString(statusWord));
				// A response shorter than 2 bytes cannot even hold the status word, so it is
				// treated as a failure.
				if (ret < 2) {
					return null;
				}
				Log.d(TAG, "exchangeApdu response " + Funs.bytesToHexString(apduResponse));
				// Only the ret received bytes are returned, not the whole 256-byte buffer.
				byte[] res = new byte[ret];
				System.arraycopy(apduResponse, 0, res, 0, ret);
				return res;
			}
		}

		else if ((1 == cardSlot || 2 == cardSlot)  && null != mPSAMRreader) {
			if(0 == IS_PSAM_POWER_UP) {
				return null;
			} else {
				int ret = mPSAMRreader.apduTransmit(CAPDU, CAPDU.length, apduResponse, statusWord);
				if (ret < 2) {

					return null;
				}
				Log.d(TAG, "exchangeApdu response " + Funs.bytesToHexString(apduResponse));
				byte[] res = new byte[ret];
				System.arraycopy(apduResponse, 0, res, 0, ret);
				return res;
			}

		}
		else
		{

			return null;
		}
	}

	/**
	 * Check whether IC/SAM card is available
	 *
	 * @return true When there is IC/SAM card, and then returns true
	 */
	public boolean isCardIn( ) throws RemoteException {
		logfile.printLog(TAG + "===isCardIn");
		if(null == mICReader){
			return false;
		}

		int ret = mICReader.detect();
		logfile.printLog(TAG + "===detect：" + ret);
		// A detect result of 0 means a card is present. Any other code, including errors, reports
		// false.
		return (0 == ret) ? true : false;
	}

	/**
	 * 获取SIM卡配置项persist.radio.multisim.config
	 * @return DSDS
	 */
	public  String getSIMConfig() {
		String value = "";
		// A missing property becomes an empty string, so the caller never gets null.
		value = SystemProperties.getSystemProperty("persist.radio.multisim.config", "").toUpperCase();
		Log.e(TAG, "getSIMConfig: " + value);
		return value;
	}


	/**
	 * Check whether the PSAM card in drabble is available
	 *
	 * @param mode [in]PSAM Slot
	 * @return TRUE TheDrabble SAM Card is existed
	 */
	public boolean isPSAMCardExists(byte mode)throws RemoteException{
		boolean isExist = false;
		logfile.printLog(TAG + "===isPSAMCardExists cardSlot：" + mode);
		if(2 == mode)
			return false;
		if (null != mPSAMRreader&&1 == mode) {
			int ret = mPSAMRreader.detect();
			if (0 == ret) {
				isExist = true;
			}


		}
		return isExist;
	}

	/**
	 * IC/SAM card, Power-down
	 * @param cardSlot Detailed definition in {@link com.selderix.i9000s.api.emv.CardUserInterfaceType}
	 * @return TRUE    Power-down successfully
	 */
	public boolean powerDown(byte cardSlot) throws RemoteException{
		logfile.printLog(TAG + "===powerDown：cardSlot=" + cardSlot);
		// The flag is cleared even when deactivate or close fails. The result reflects close only.
		if (0 == cardSlot && mICReader != null) {
			int ret = mICReader.deactivate();
			logfile.printLog(TAG + "===deactivate：" + ret);

			ret = mICReader.close();
			logfile.printLog(TAG + "===close：" + ret);
			IS_USER_POWER_UP = 0;
			return (0 == ret) ? true : false;
		} else if ((1 == cardSlot || 2 == cardSlot)  && mPSAMRreader != null) {
			if(mPSAMRreader == null) {
				return false;
			}
			int ret = mPSAMRreader.deactivate();
			logfile.printLog(TAG + "===deactivate：" + ret);
			ret = mPSAMRreader.close();
			logfile.printLog(TAG + "===close：" + ret);
			IS_PSAM_POWER_UP = 0;
			return (0 == ret) ? true : false;
		}
		return false;

	}

	/**
	 * IC card,power up，Currently framework supports USER_CARD,PSAM_CARD
	 * @param cardSlot Detailed definition in {@link com.selderix.i9000s.api.emv.CardUserInterfaceType}
	 * @param ATR Answer-To-Reset information
	 * @return length of ATR and data in ATR when the return value is greater than 0
	 */
	public int powerUp(byte cardSlot,byte[] ATR) throws RemoteException {
		logfile.printLog(TAG + "===powerUp：" + cardSlot);
		if (0 == cardSlot) {
			// The slot is opened before activation. A nonzero open result is returned as is, and
			// activation is skipped.
			int ret = mICReader.open(cardSlot, (byte) 1, (byte) 3);

			logfile.printLog(TAG + "powerUp===open：" + ret);
			if (ret != 0) {
				return ret;
			}
			ret = mICReader.activate(atr);
			logfile.printLog("powerUp===activate：" + ret);

			if (ret > 0) {
				// 拷贝atr到参数中返回上层
				if (ATR != null) {
					System.arraycopy(atr, 0, ATR, 0, ret);
					logfile.printLog("powerUp===atr：" +Funs.bytesToHexString(ATR));
					IS_USER_POWER_UP = 1;
				}

			}
			return ret;

		}
		else if(1 == cardSlot ||2 == cardSlot ) {
			String sim = getSIMConfig();
			logfile.printLog(TAG + "===SIM卡配置：" + sim);
			// The PSAM slot comes from the SIM configuration, not from the caller. "DSDS" selects
			// slot 2, and anything else selects slot 1.
			if("DSDS".equals(sim)) {
				cardSlot = 2;
			} else {
				cardSlot=1;
			}
			int ret = mPSAMRreader.open(cardSlot, (byte) 1, (byte) 1);
			//byte cardSlot, byte cardMode, byte powerMode
			logfile.printLog(TAG + "===open: " + ret);
			if (ret != 0) {
				return ret;
			}
			ret = mPSAMRreader.detect();
			logfile.printLog(TAG + "===detect: " + ret);
			if (ret != 0) {
				return -1;
			}
			ret = mPSAMRreader.activate(ATR);
			logfile.printLog(TAG + "===activate: " + ret);
			if (ret > 0) {
				IS_PSAM_POWER_UP = 1;
			}
			return ret;
		}
		else
		{
			Log.e(TAG, "powerUp error mode " + cardSlot);
			return -1;
		}
	}
}
