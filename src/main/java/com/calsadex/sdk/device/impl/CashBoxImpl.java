/*
 * Adapts the CashBox operations to a remote service interface, which it gets as a binder from the
 * DeviceManagerImpl holder. Nearly every method forwards one call and turns any exception into a
 * return of -1, so callers see failures only as return codes. open registers a callback stub that
 * relays status reports to the caller's CashListener. The two cassette queries fetch a raw byte
 * buffer and cut it into fixed-size records.
 */
package com.calsadex.sdk.device.impl;

import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IX86;
import com.calsadex.sdk.device.aidl.IX86Listener;
import com.calsadex.sdk.device.cash.CashBox;

public class CashBoxImpl extends CashBox {
	private IX86 mIX86 = null;
	private String TAG = "CPos" + CashBoxImpl.class.getSimpleName();
	
	private DeviceManagerImpl mHolder;
	
	public CashBoxImpl(DeviceManagerImpl holder) {
		mHolder = holder;
		// The binder is looked up by the inherited deviceType, so the holder must be able to
		// supply it when this object is built. The proxy is created once and reused by every call.
		mIX86 = IX86.Stub.asInterface(holder.getDeviceBinderByType(deviceType));
	}

	/**
	 * Decodes one cassette ID record. Bytes 0-7 become the currency text and bytes 8-15 the ID
	 * text, both in the platform default charset and untrimmed. Bytes 16 to 21 fill one field
	 * each, so the array must hold at least 22 bytes or the indexing throws.
	 */
	private CASSETTEID parseCassettleID(byte[] cassettleID, int len) {
		CASSETTEID cassetteid = new CASSETTEID();
		byte[] bytes = new byte[8];
		System.arraycopy(cassettleID, 0, bytes, 0, 8);
		cassetteid.cCurrency = new String(bytes);
		bytes = new byte[8];
		System.arraycopy(cassettleID, 8, bytes, 0, 8);
		cassetteid.cID = new String(bytes);
		cassetteid.nBillHorizontal = cassettleID[16];
		cassetteid.nBillThickness = cassettleID[17];
		cassetteid.nBillVertical = cassettleID[18];
		cassetteid.nDenomination = cassettleID[19];
		cassetteid.nHopper = cassettleID[20];
		cassetteid.nID = cassettleID[21];
		return cassetteid;
	}

	/**
	 * Set by open and read by the callback stub; each open replaces it.
	 */
	private CashListener mX86Listener;

	@Override
	public int LedControl(int led, int type) {
		int ret = -1;
		try {
			ret = mIX86.led_control(led, type);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int advPlay(int id) {
		int ret = -1;
		try {
			ret = mIX86.adv_play(id);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int advStop() {
		int ret = -1;
		try {
			ret = mIX86.adv_stop();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int audioPlay(int index) {
		int ret = -1;
		try {
			ret = mIX86.audio_play(index);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int audioStop() {
		int ret = -1;
		try {
			ret = mIX86.audio_stop();
		} catch (Exception e) {
		}
		return ret;	
	}

	@Override
	public int cashAdd(int value) {
		int ret = -1;
		try {
			ret = mIX86.cash_add(value);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int cashClear() {
		int ret = -1;
		try {
			ret = mIX86.cash_clear();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int cashGetSN(int slot, byte[] sn) {
		int ret = -1;
		try {
			ret = mIX86.cash_get_sn(slot, sn);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int cashLock() {
		int ret = -1;
		try {
			// Locking maps to the service's cash_stop call and unlocking to cash_start.
			ret = mIX86.cash_stop();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int cashOut(int value, int cashType) {
		int ret = -1;
		try {
			ret = mIX86.cash_out(value, cashType);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int cashUnlock() {
		int ret = -1;
		try {
			ret = mIX86.cash_start();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int close() {
		int ret = -1;
		try {
			ret = mIX86.close();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int encryptCashOut(byte[] data, int dataLen, int flag) {
		int ret = -1;
		try {
			ret = mIX86.encrypt_cash_out(data, dataLen, flag);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int getHwStatus() {
		int ret = -1;
		try {
			ret = mIX86.get_hw_status();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int getStatus() {
		int ret = -1;
		try {
			ret = mIX86.cash_status();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int loadMkey(byte[] key) {
		int ret = -1;
		try {
			ret = mIX86.load_mkey(key);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int loadWkey(byte[] key) {
		int ret = -1;
		try {
			ret = mIX86.load_wkey(key);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int monitorEnd() {
		int ret = -1;
		try {
			ret = mIX86.monitor_end();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int monitorStart(byte[] data) {
		int ret = -1;
		try {
			ret = mIX86.monitor_start(data);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int open(CashListener cashListener) {
		int ret = -1;
		try {
			mX86Listener = cashListener;
			// The listener is stored before the remote open, so a status callback that arrives
			// during or right after registration already finds it. Each call creates a new stub.
			ret = mIX86.open(new X86ListenerImpl());
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Callbacks arrive on a binder thread and are forwarded as they are, without switching
	 * threads. Nothing is delivered while no listener has been set.
	 */
	private class X86ListenerImpl extends IX86Listener.Stub {

		@Override
		public void onGetStatus(int deposit, int push, int eject, int reject)
				throws RemoteException {
			if(null != mX86Listener)
			{
			    mX86Listener.onGetStatus(deposit, push, eject, reject);
			}
		}

	}

	@Override
	public CASSETTEID[] getCassetteID() {
		try {
			// The service fills this fixed 2048-byte buffer and returns how many bytes it wrote,
			// or a negative code.
			byte[] cassetteid = new byte[2048];
			int ret = mIX86.getcassetteID(cassetteid);
			if (ret >= 0) {
				// Integer division drops a partial trailing record. With a record length of L and
				// ret = 3L + 5, three IDs are parsed. A ret of 0 gives an empty array and a
				// negative ret gives null.
				int cassettesCount = ret
						/ CASSETTEID.getCassettleIDLen();
				CASSETTEID[] cassetteIDList = new CASSETTEID[cassettesCount];
				int pos = 0;
				for (int i = 0; i < cassettesCount; i++) {
					int len = CASSETTEID.getCassettleIDLen();
					byte[] cassettleID = new byte[len];
					System.arraycopy(cassetteid, pos, cassettleID, 0,
							cassettleID.length);
					CASSETTEID m_CASSETTEID = parseCassettleID(cassettleID,
							cassettleID.length);
					pos += len;
					cassetteIDList[i] = m_CASSETTEID;
				}
				return cassetteIDList;
			}
			return null;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public CASSETTEINFO[] getCassetteInfo() {
		try {
			byte[] cassetteid = new byte[2048];
			int ret = mIX86.getcassetteInfo(cassetteid);
			// A negative ret gives a negative count, so the array allocation throws and the catch
			// returns null.
			int cassettesCount = ret / CASSETTEINFO.getCassettleInfoLen();
			
			Log.e(null, "len-->" + cassettesCount);
			
			CASSETTEINFO[] CASSETTEINFO = new CASSETTEINFO[cassettesCount];
			int pos = 0;
			// Each record is read as a cassette ID of getCassettleIDLen bytes, then a status byte
			// and a type byte. Next come an 8-byte text invalid count, a logic ID byte, and four
			// 8-byte text counts for out, reject, remain and total. pos advances by exactly these
			// widths, not by getCassettleInfoLen.
			for (int i = 0; i < cassettesCount; i++) {
				CASSETTEINFO m_CASSETTEINFO = new CASSETTEINFO();

				int len = CASSETTEID.getCassettleIDLen();
				byte[] cassettleID = new byte[len];
				System.arraycopy(cassetteid, pos, cassettleID, 0,
						cassettleID.length);
				m_CASSETTEINFO.sCassetteID = parseCassettleID(cassettleID,
						cassettleID.length);
				pos += len;

				m_CASSETTEINFO.eStatus = cassetteid[pos++];
				m_CASSETTEINFO.eType = cassetteid[pos++];

				len = 8;
				byte[] nInvalidCount = new byte[len];
				System.arraycopy(cassetteid, pos, nInvalidCount, 0,
						nInvalidCount.length);
				pos += len;
				// trim strips leading and trailing spaces and NUL bytes, so an 8-byte field
				// holding "     120" parses to 120. Text that is empty after trimming, or is not a
				// decimal integer, throws NumberFormatException, and the whole query then returns
				// null.
				String strInvalidCount = new String(nInvalidCount).trim();
				m_CASSETTEINFO.nInvalidCount = Integer
						.parseInt(strInvalidCount);

				m_CASSETTEINFO.nLogicID = cassetteid[pos++];

				len = 8;
				byte[] nOutCount = new byte[len];
				System.arraycopy(cassetteid, pos, nOutCount, 0,
						nOutCount.length);
				pos += len;
				String strOutCount = new String(nOutCount).trim();
				m_CASSETTEINFO.nOutCount = Integer.parseInt(strOutCount);

				len = 8;
				byte[] nRejectCount = new byte[len];
				System.arraycopy(cassetteid, pos, nRejectCount, 0,
						nRejectCount.length);
				pos += len;
				String strRejectCount = new String(nRejectCount).trim();
				m_CASSETTEINFO.nRejectCount = Integer.parseInt(strRejectCount);

				len = 8;
				byte[] nRemainCount = new byte[len];
				System.arraycopy(cassetteid, pos, nRemainCount, 0,
						nRemainCount.length);
				pos += len;
				String strRemainCount = new String(nRemainCount).trim();
				m_CASSETTEINFO.nRemainCount = Integer.parseInt(strRemainCount);

				len = 8;
				byte[] nTotalCount = new byte[len];
				System.arraycopy(cassetteid, pos, nTotalCount, 0,
						nTotalCount.length);
				pos += len;
				String strTotalCount = new String(nTotalCount).trim();
				m_CASSETTEINFO.nTotalCount = Integer.parseInt(strTotalCount);

				CASSETTEINFO[i] = m_CASSETTEINFO;
			}
			
			Log.e(null, "mCASSETTEINFO-->" + CASSETTEINFO);
			
			return CASSETTEINFO;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
