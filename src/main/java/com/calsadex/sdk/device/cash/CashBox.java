/*
 * Declares the contract for a cash-handling device that accepts and pays out cash, locks its
 * cassettes, loads keys, plays audio and drives LEDs, with each operation returning an int code.
 * The constructor tags every instance as device type 16 through the inherited deviceType field. A
 * caller hands a CashListener to open, and that listener receives status callbacks. CASSETTEINFO
 * and CASSETTEID are plain data holders that getCassetteInfo and getCassetteID return as arrays,
 * and each exposes a fixed record length through a static getter.
 */
package com.calsadex.sdk.device.cash;

import com.calsadex.sdk.device.Device;

public abstract class CashBox extends Device
{
	public CashBox(){
		this.deviceType = 16;
	}
	public abstract int open(CashListener listener);
	@Override
	public abstract int close();
	/**
	 * Receives the four status values, all ints, from the listener registered through open.
	 */
	public interface CashListener {
		public void onGetStatus(int type, int status, int value, int id);
	}
	
	/**
	 * These are character literals, so the stored ints are character codes, for example LED_ON is
	 * 48 rather than 0. LED_PRINT and LED_ON share that value, and LED_READ_CARD and LED_OFF share
	 * 49.
	 */
	public static class LED {
		public static final int LED_PRINT    = '0';
		public static final int LED_ON       = '0';
		public static final int LED_READ_CARD = '1';
		public static final int LED_EPP      ='2';
		public static final int LED_OFF      = '1';
	}
	
	public abstract int advPlay(int filenum);
	
	public abstract int advStop();
	
	public abstract int cashAdd(int inType);//RecycleAdd
	
	public abstract int monitorStart(byte[] clrInfo);
	
	public abstract int monitorEnd();
	
	public abstract int cashOut(int outType, int outCount);//RecycleBackout
	
	public abstract int encryptCashOut(byte[] encryData,int amt,int currency);

	public abstract int cashClear();
	
	public abstract int cashLock();
	
	public abstract int cashUnlock();
	
	public abstract int loadWkey(byte[] encTMK);
	
	public abstract int loadMkey(byte[] encPIK);
	
	public abstract int cashGetSN(int index,byte[] sn);
	
	public abstract int audioPlay(int filenum);
	
	public abstract int audioStop();
	
	public abstract int LedControl(int num,int stausType);
	
	public abstract int getHwStatus();
	
	@Override
	public abstract int getStatus();
	
	public abstract CASSETTEID[] getCassetteID();
	
	public abstract CASSETTEINFO[] getCassetteInfo();
	
	 public static class CASSETTEINFO {
	    	private static final String TAG = "CASSETTEINFO";
	        /**
	         * Static and not final, so this length is shared by every instance and reached only
	         * through getCassettleInfoLen.
	         */
	        private static int cassettleInfoLen = 65;
	        public int nLogicID;				// 逻辑地址（只读）
	    	public int eType;					// 类型（只读）
	    	public int eStatus;					// 状态（只读）
	    	public int nTotalCount;				// 在库总数量（只读）
	    	public int nOutCount;				// 待出币数量（只读）
	    	public int nRemainCount;			// 非回收币盒，币箱剩余容量（只读）
	    	public int nInvalidCount;			// 出币失败的数量
	    	public int nRejectCount;			// 出币被驱回的数量
	    	public CASSETTEID sCassetteID;		//卡片信息（只读）
	    	
	    	public static int getCassettleInfoLen() {
				return cassettleInfoLen;
			}
	}
		    
    public static class CASSETTEID {
    	/**
    	 * The parts sum to 22, which getCassettleIDLen returns.
    	 */
    	private static int cassettleIDLen = 7+3+4+2+4+2;
	    public String cCurrency;			//币种,2个字符
	    public int nDenomination;			//面额(大额有效）
	    public int nBillThickness;			//票据厚度100u
	    public int nBillHorizontal;		    //票据水平尺寸0.1mm
	    public int nBillVertical;			//票据垂直尺寸0.1mm
	  	public int nID;						//物市唯一序号
	  	public String cID;					//钞箱身份(大额有效),6个字符
	    public int nHopper;					//hopper位置
	    
	    public static int getCassettleIDLen() {
			return cassettleIDLen;
		}
    }
}
