/*
 * Wraps the IC card reader service behind static methods. The contact-card calls cover power,
 * init, detection and ISO 7816 command exchange; the memory-card calls cover read, write, password
 * checks and power. Every call goes to the IC handler of the SdkApi singleton. The memory-card
 * methods first unpack the card number and type from MemCardInfo and the buffer and length from
 * MemCardOut. The command method copies ApduSend into the service's Apdu and then copies the reply
 * into ApduResp. A RemoteException is printed and a default returned: -1 for most calls, but 1 for
 * init and the two detection calls.
 */
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.api.struct.Apdu;
import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.trans.api.struct.ApduResp;
import com.melmerio.trans.api.struct.ApduSend;
import com.melmerio.trans.api.struct.MemCardInfo;
import com.melmerio.trans.api.struct.MemCardOut;
import com.melmerio.trans.api.struct.MemCardPwd;

public class IcApi {
	/**
	 * No method in this class reads these codes; the card type actually sent to the service comes
	 * from MemCardInfo.getCardType().
	 */
	public static final int AT24C02 = 0x01;
	public static final int AT24C08 = 0x02;
	public static final int AT24C16 = 0x03;
	public static final int AT88SC102 = 0x04;
	public static final int AT88SC1604 = 0x05;
	public static final int AT88C1608 = 0x06;
	public static final int CPUCARD = 0x07;
	public static final int SLE44X2 = 0x08;
	public static final int SLE44X8 = 0x09;

	/**
	 * Short alias that forwards to IcCardSetAutoResp_Api with the same arguments and result.
	 */
	public static int IcCardSetAutoResp(int transmission, int autopps) {
		return IcCardSetAutoResp_Api(transmission, autopps);
	}

	/** ********* IC cards related APIS ************** */
	public static void IccPowerOff_Api(int slotno) {//IC卡下电
		// Power-off returns nothing, so a failed remote call is visible only in the log.
		try {
			SdkApi.getInstance().getIcHandler().IccPowerOff_Api(slotno);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 功能: 执行ISO7816标准指令（CALL SMT CARD)
	 * 参数rsp--指令响应-响应数据
	 * 响应长度（长度+2，包括两个状态字节)
	 */
	public static void IccIsoCommand_Api(int slotno,ApduSend apdu_send ,ApduResp apdu_resp ) {
		// A fresh Apdu is built on each call, so request fields from one exchange do not carry
		// into the next.
		Apdu apdus = new Apdu();
		//将发送指令中的相应字段复制到Apdu中
		apdus.Command = apdu_send.Command;
		apdus.Lc = apdu_send.Lc;
		// DataIn is assigned by reference, so apdus and apdu_send share the same array rather than
		// a copy.
		apdus.DataIn = apdu_send.DataIn;
		apdus.Le = apdu_send.Le;
		apdus.EnableCancel = apdu_send.EnableCancel;
		try {
			// The response fields are read back from apdus only after this call returns. If it
			// throws, they are skipped and apdu_resp keeps whatever it held before. Per the doc,
			// the response length counts the data plus the two status bytes held in sWA and sWB.
			SdkApi.getInstance().getIcHandler().IccIsoCommand_Api(slotno, apdus);
			//更新响应信息
			apdu_resp.readCardDataOk = apdus.readCardDataOk;
			apdu_resp.lenOut = apdus.lenOut;  
			apdu_resp.dataOut = apdus.dataOut;
			apdu_resp.sWA = apdus.sWA;
			apdu_resp.sWB = apdus.sWB;
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * slotno---卡槽号 protocol---协议 clock---时钟参数 etu---ETU参数
	 */
	public static int IccInit_Api(int slotno, int protocol, byte[] clock,
			byte[] etu) {
		// The default here is 1, unlike the -1 used elsewhere in the class. A RemoteException from
		// init, detect or detect-out therefore reports 1.
		int ret = 1;
		try {
			ret = SdkApi.getInstance().getIcHandler()
					.IccInit_Api(slotno, protocol, clock, etu);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 刷卡的时候调用
	 * 
	 * @param slotno
	 *            打开的槽位
	 */
	public static int IccDetect_Api(int slotno) {
		int ret = 1;
		try {
			ret = SdkApi.getInstance().getIcHandler().IccDetect_Api(slotno);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int IccDetectOut_Api(int slotno) {
		int ret = 1;
		try {
			ret = SdkApi.getInstance().getIcHandler().IccDetectOut_Api(slotno);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int IccGetCardType_Api() {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getIcHandler().IccGetCardType_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/************* IC MEMORY CARD *********************************/

	public static int MemIccReadData_Api(MemCardInfo cardno, int offset, int len, MemCardOut out) {
		int ret = -1;
		try {
			// cardno and out are dereferenced inside try, but a NullPointerException from a null
			// argument is not caught and reaches the caller.
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			byte[] outBufHex = out.getOutBufHex();
			int outLen = out.getOutLen();
			
			// outLen is an int passed by value, so the setOutLen below stores the length read from
			// out before the call.
			ret = SdkApi.getInstance().getIcHandler().MemIccReadData_Api(s_cardno, s_cardmode, offset, len, outBufHex, outLen);

			// Only this read method stores the buffer back into out; the write, password and check
			// methods leave out untouched.
			out.setOutBufHex(outBufHex);
			out.setOutLen(outLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int MemIccWriteData_Api(MemCardInfo cardno, byte[] indata, int offset, int len, MemCardOut out) {
		int ret = -1;
		try {
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			byte[] outBufHex = out.getOutBufHex();
			int outLen = out.getOutLen();
			// Unlike the read method, nothing is copied back into out after the write.
			ret = SdkApi.getInstance().getIcHandler().MemIccWriteData_Api(s_cardno, s_cardmode, indata, offset, len, outBufHex, outLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int MemIccPwdProc_Api(MemCardInfo cardno, MemCardPwd pwdInfo ,MemCardOut out) {
		int ret = -1;
		try {
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			byte[] outBufHex = out.getOutBufHex();
			int outLen = out.getOutLen();
			
			// The option and both password arrays come from pwdInfo and go to the service
			// unchanged.
			int checkopt = pwdInfo.getCheckOrModify();
			byte[] pwdold = pwdInfo.getOldPwd();
			byte[] pwdnew = pwdInfo.getNewPwd();
			
			ret = SdkApi.getInstance().getIcHandler()
					.MemIccPwdProc_Api(s_cardno, s_cardmode, checkopt, pwdold, pwdnew, outBufHex, outLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int MemIccCheck_Api(MemCardInfo cardno, int checkopt, MemCardOut out) {
		int ret = -1;
		try {
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			byte[] outBufHex = out.getOutBufHex();
			int outLen = out.getOutLen();
			
			ret = SdkApi.getInstance().getIcHandler().MemIccCheck_Api(s_cardno, s_cardmode, checkopt, outBufHex, outLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static int MemIccPowerOn_Api(MemCardInfo cardno) {
		int ret = -1;
		try {
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			
			ret = SdkApi.getInstance().getIcHandler().MemIccPowerOn_Api(s_cardno, s_cardmode);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static int Mem4442IccGetPwdCount_Api(MemCardOut out) {
		int ret = -1;
		try {
			byte[] outBufHex = out.getOutBufHex();
			int outLen = out.getOutLen();
			
			// Unlike the other memory-card calls, this one sends no card number or type, only the
			// output buffer and its length.
			ret = SdkApi.getInstance().getIcHandler().Mem4442IccGetPwdCount_Api(outBufHex, outLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int MemIccPowerOff_Api(MemCardInfo cardno) {
		int ret = -1;
		try {
			byte s_cardno = cardno.getCardNo();
			byte s_cardmode = cardno.getCardType();
			
			ret = SdkApi.getInstance().getIcHandler().MemIccPowerOff_Api(s_cardno, s_cardmode);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The remote method called here has no _Api suffix. Both IcCardSetAutoResp and this method
	 * return its result, or -1 on RemoteException.
	 */
	public static int IcCardSetAutoResp_Api(int transmission, int autopps) {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getIcHandler().IcCardSetAutoResp(transmission, autopps);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
