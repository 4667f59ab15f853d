/*
 * Implements the host side of a serial link to an external pad. MakeRs232SendPack wraps each
 * command in a frame of STX, length, CID, data, XOR checksum and ETX, and Rs232Write and SendDatas
 * send it. rRs232Read parses the reply one byte at a time, and SigPadCommand uses its own shorter
 * framing. All port access goes through one static IRs232Oper that setRs232Oper must install
 * first; without it the I/O methods return -1. RecvDatas keeps a static read-ahead buffer shared
 * by every caller, and each SendDatas call empties it so bytes buffered before a send are not read
 * as its reply.
 */
package com.melmerio.trans.api;

import android.util.Log;

import com.melmerio.trans.api.jni.C;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;

public class ExComm {
	public static final int RS232WRITEFAIL=255;
	public static final int RS232READFAIL=254;
	/**
	 * Framing bytes around a reply's payload: STX, two length bytes, two CID bytes, checksum and
	 * ETX. This matches the 7 that rRs232Read subtracts to get the data length.
	 */
	public static final int NOUSEDATALEN=7;
	public static final int SOH_LEN = 1;
	public static final int MAXSENDRECVLEN = 600;
	
	/**
	 * Function ids are sent as the BCD-encoded CID of a frame, and rRs232Read expects the reply to
	 * carry the same id.
	 */
	public static final int PICCOPENEX_API =0;
	public static final int PICCCLOSEEX_API =1;
	public static final int PICCCHECKEX_API =2;
	public static final int PICCISOCOMMANDEX_API =3;
	public static final int PICCREMOVEEX_API =4;


	public static final int ICCDETECTEX_API=5;
	public static final int ICCINITEX_API=6;
	public static final int ICCPOWEROFFEX_API=7;
	public static final int ICCISOCOMMANDEX_API=8;

	public static final int SCRCLSEX_API=9;
	public static final int SCRCLRLINEEX_API=10;
	public static final int SCRGRAYEC_API=11;
	public static final int SCRBACKLIGHTEX_API=12;
	public static final int SCRFONTSETEX_API=13;
	public static final int SCRDISPEX_API=14;
	public static final int WAITENTERANDESCEX=87;

	public static final int PPGETPWDEX_API=15;
	public static final int PPGETEXPRESSEX_API=16;
	public static final int PPWRITEMKEYEX_API=17;
	public static final int PPWRITEWKEYEX_API=18;
	public static final int PPMACEX_API=19;
	public static final int PPWRITEICBCKEYEX_API=20;
	
	public static final int PPDESEX_API = 21;
	public static final int PPSAVEPINPADSNEX_API = 22;
	public static final int PPREADPINPADSNEX_API = 23;

	public static final int QPBOCSALEEX_API = 24;
	public static final int QPBOCBALANCEEX_API = 25;
	public static final int QPBOCDETAILEX_API = 26;

	public static final int PLAYSOUNDEX_API = 27;
	public static final int FILERENAMEEX_API = 29;
	public static final int FILEREADEX_API = 30;
	public static final int FILEWRITEEX_API = 31;
	public static final int FILEGETSIZEEX_API = 32;
	public static final int FILEDELEX_API = 33;
	public static final int FILESAVEWHOLEFILEEX_API = 34;
	public static final int PPPOWERON_API = 35;
	public static final int PPPOWEROFF_API = 36;
	public static final int PPGETVERSION_API = 37;
	public static final int SM2INITEX = 38;
	public static final int SM3EX = 39;
	public static final int SM2VERIFYEX = 40;
	public static final int KBMUTE_API = 41;
	public static final int SPADCAL_0xE0 = 42;
	public static final int PPWRITEKEY_API = 43;
	public static final int PPGETSCANFEX_API = 44;
	public static final int PPGETTERMINFOREX_API = 45;
	public static final int SYSCONFIGEX_API = 46;
	public static final int APPUPDATEEX_API = 47;
	public static final int LEDLIGHTONEX_API = 49;
	public static final int LEDLIGHTOFFEX_API = 50;
	public static final int SETBAUDEEX_API = 51;
	public static final int PPPREGETPWD_API = 53;
	public static final int  SCANOPENEX_API = 54;
	public static final int  SCANGETDATAEX_API = 55;
	public static final int SCANCLOSEEX_API = 56;
	public static final int PPPEDINIT_API = 72;
	public static final int SIDCARDCOMMANDEX_API = 73;
	public static final int BEEFEX_API	=	74;
	public static final int SCRDISPSETEX_API = 58;
	public static final int SCRFRAMESETCOLOR_API = 59;
	
	/**
	 * A reply whose decoded CID equals this value makes rRs232Read return 1 instead of resyncing.
	 */
	public static final int ERRORCMD_API	=	0xFF;

	public static final int PPWRITEMKEYMODE	=	28;

	/**
	 * Port backend used for every send, receive and baud change; it stays null until setRs232Oper
	 * is called.
	 */
	private static IRs232Oper mRs232Oper;

	/**
	 * Read-ahead state for RecvDatas: mRecvBuf holds mRecvlen bytes from the last port read, and
	 * mStartPos is the next unread one. Because these are static, all callers share one read
	 * position.
	 */
	private static int mRecvlen,mStartPos;
	private static byte[] mRecvBuf = new byte[4096];
	/**
	 * Wraps datalen bytes of pData into a frame in place and returns the frame length, or 0 if
	 * pData is null. The length field counts CID, data and checksum (datalen+3), so a 4-byte
	 * payload gives length bytes 0x00,0x07 and an 11-byte frame. pData must hold datalen+7 bytes
	 * for the final copy back.
	 */
	public static int MakeRs232SendPack(int funid,byte[] pData,int datalen)
	{
		byte[] tmpBuf = new byte[2104];
		ByteUtils.memset(tmpBuf, 0, C.sizeof(tmpBuf));
		int outlen = 0;
		if(pData == null)
			return outlen;
		tmpBuf[outlen++] = 0x02;
		// Length is stored high byte first, and rRs232Read decodes it the same way as 256*hi+lo.
		tmpBuf[outlen++] = (byte)((datalen + SOH_LEN + 2)/256);
		tmpBuf[outlen++] = (byte)((datalen + SOH_LEN + 2)%256);
		byte[] cid=new byte[2];
		MathsApi.LongToBcd_Api(cid,funid,2);
		tmpBuf[outlen] = cid[0];	 //CID
		outlen++;
		tmpBuf[outlen] = cid[1];
		outlen++;
		ByteUtils.memcpy(tmpBuf, outlen, pData, 0, datalen);
		outlen += datalen;

		int  nCheck = 0;
		// The XOR starts after STX, so the checksum covers length, CID and data. The receiver XORs
		// these plus the checksum and expects zero.
		nCheck = MathsApi.XorCalc_Api(tmpBuf, 1, outlen-1);
		tmpBuf[outlen] = (byte)nCheck;
		outlen++;
		tmpBuf[outlen] = 0x03;
		outlen++;
		
		ByteUtils.memcpy(pData, tmpBuf, outlen);
		return outlen;
	}
	
	/**
	 * Forwards the port settings to the installed backend; -1 means none is installed.
	 */
	public static int PPPortSetBaud(int nPort, int nBaudRate, int nDatabit, int nParity)
	{
		if(null != mRs232Oper)
		{
			return mRs232Oper.portSetBaud(nPort,nBaudRate,nDatabit,nParity);
		}
		return -1;
	}

	/**
	 * index is the function id the reply must carry; rRs232Read describes the result codes.
	 */
	public static int Rs232Read(int index,byte[] pOutDData,byte[] pDLen,int iTimeout)
	{
		return rRs232Read(index, pOutDData, pDLen, iTimeout);
	}
	/**
	 * Returns 238 for a null buffer and 1 when length exceeds 2104, the size of
	 * MakeRs232SendPack's work buffer. Otherwise it returns the backend's send result.
	 */
	public static int Rs232Write(byte[] pData,int length)
	{
		if(pData == null)
		{
			return 238;
		}
		if(length > 2104)
		{
			return 1;
		}
		return SendDatas(pData, length);
	}

	public static int SendDatas(byte[] sendbuf,int sendlen)
	{
		int nResult;
		
		// Dropping buffered receive bytes here means leftovers from an earlier exchange cannot be
		// parsed as the reply to this send.
		mRecvlen=0;
		mStartPos=0;
		if (null != mRs232Oper) {
			nResult = mRs232Oper.portSends(sendbuf, sendlen);
			Log.e("IRs232Oper", "portSends="+nResult);
			return nResult;
		}
		return -1;
	}
	/**
	 * Copies up to size bytes into recvbuf and returns how many. It returns 0 on null,
	 * non-positive size or timeout, and -1 with no backend. Bytes left from the last port read are
	 * served first, so ten bytes arriving at once satisfy ten one-byte calls with one port read.
	 */
	public static int RecvDatas(byte[] recvbuf,int size,int timeout)
	{
		int recvlen=0;
		if (null == recvbuf) {
			return 0;
		}
		if( size<=0 )
		{
			return 0;
		}
		
		if(null == mRs232Oper) {
			return -1;
		}

		// buffered data used up: read a new chunk from the port
		if(mRecvlen-mStartPos==0)
		{
			mRecvlen=0;
			mStartPos=0;
			
			int startTime=SystemApi.TimerSet_Api();
			Log.e("IRs232Oper","start to recv");
			// Polls without sleeping until the backend returns data or timeout expires. A timeout
			// leaves mRecvlen at 0, so 0 is returned.
			while(SystemApi.TimerCheck_Api(startTime, timeout)==0)
			{
				recvlen=mRs232Oper.portRecvs(mRecvBuf, mRecvBuf.length);
				if(recvlen>0)
				{
					Log.e("IRs232Oper","portRecvs="+recvlen);
					mRecvlen=recvlen;
					break;
				}
			}
			Log.e("IRs232Oper","end to recv");
		}
		
		recvlen=mRecvlen-mStartPos;
		
		if(size<=recvlen)
		{
			recvlen=size;
		}
		
		if(recvlen>0)
		{
			ByteUtils.memcpy(recvbuf,0,mRecvBuf,mStartPos,recvlen);
			mStartPos+=recvlen;
		}
		
		return recvlen;
	}

	/**
	 * Exchanges one command with a signature pad: STX, 0, a one-byte length of 2+datalen, the
	 * one-byte funcid, data, ETX, then an XOR of everything after STX. pDLen carries the data
	 * length in and the whole reply frame length out, and pOutDData supplies the data and receives
	 * the full reply frame. Returns 0 on a valid frame, 2 for a reply with bytes 0xB0,0x00 after
	 * the header, -1 on a bad ETX or checksum and -2 when iTimeout, scaled by 1000 here, runs out.
	 */
	public static int SigPadCommand(int funcid,byte[] pOutDData,byte[] pDLen,int iTimeout)
	{
		byte[] sendbuf=new byte[64];
		byte[] recvbuf=new byte[1];
		int startTime;
		int recvlen=0,sendlen=0;
		int index=0;
		int datalen;
		
		datalen=C.lArry2int(pDLen);
		
		sendbuf[index++]=0x02;//stx
		sendbuf[index++]=0;
		
		sendbuf[index++]=(byte)(2+datalen);
		sendbuf[index++]=(byte) funcid;	
		ByteUtils.memcpy(sendbuf, index, pOutDData, 0, datalen);
		index+=datalen;
		sendbuf[index++]=0x03;//etx
		
		byte lrc=0;

		// Covers indices 1 to datalen+4, from the zero byte through ETX; with 3 data bytes that is
		// indices 1 to 7.
		for (int i=1;i<(datalen+5) ;i++ ) {
			lrc^=sendbuf[i];
		}
		sendbuf[index++]=lrc;
		Log.i("rRs232Read", "sendCommand:totallen="+index);

	 	Rs232Write(sendbuf,index);
	
		// The timer starts once and is not restarted after a 0xD1 frame, so skipped frames count
		// against the same timeout.
		startTime=SystemApi.TimerSet_Api();
		receive:
		while(true)
		{
			index=0;
			sendlen=0;
			do
			{
				// Each call waits up to 120 for one byte, while the loop condition enforces the
				// overall timeout.
				recvlen=RecvDatas(recvbuf,1,120);
				if (recvlen==1) {

					pOutDData[index]=recvbuf[0];

					// header: STX followed by two length bytes
					if (sendlen==0) {
						if (index==0) {
							if (recvbuf[0]==0x02) {
								index++;
							}
						}
						else if (index==1) {
							index++;
						}
						else if (index==2) {
							index++;
							// The length field counts funcid, data and ETX; adding STX, the two
							// length bytes and the checksum gives the frame size. For example,
							// length 0x00,0x05 gives a 9-byte frame.
							sendlen=C.u8(pOutDData[1])*256+C.u8(pOutDData[2])+4;
							if (sendlen > pOutDData.length) {
								// frame does not fit the output buffer: wait for the next STX
								index=0;
								sendlen=0;
							}
						}
					}
					else if (++index>=sendlen) {
						lrc=0;
						// The checksum runs over everything between STX and the final byte, ETX
						// included, matching how the request was built.
						for (int i = 1; i < (sendlen-1); i++) {
							lrc^=pOutDData[i];
						}
						Log.i("rRs232Read", "check crc");
						// This reply is accepted before ETX or the checksum is examined.
						if (pOutDData[3]==(byte)0xB0&&pOutDData[4]==0) {
							return 2;		
						}
						if (pOutDData[sendlen-2]==0x03&&pOutDData[sendlen-1]==lrc) {
							
							// A valid 0xD1 frame is discarded and reception restarts from STX.
							if (pOutDData[3]==(byte)0xd1) {
								Log.i("rRs232Read", "pData[3] == 0xd1");
								continue receive;
							}
							C.int2lArry(pDLen, sendlen);
							Log.i("rRs232Read", "success:totallen="+sendlen);
							return 0;
						}
						Log.i("rRs232Read", "\u63a5\u6536\u6821\u9a8c\u5931\u8d25");
						return -1;
					}
				}
				
				// Pressing this key while waiting sends QQQ to the pad, and the reply is still
				// awaited afterwards.
				if (KeyApi.GetKey_Api()==0x7b) {//esc
					Log.i("SigPadCommand", "ESC");
					String data="QQQ";

					SendDatas(CommonConvert.StringToBytes(data, "GBK"),data.length());
				}
			} while(SystemApi.TimerCheck_Api(startTime, iTimeout*1000)==0);
			Log.i("SigPadCommand", "\u624b\u5199\u677f\u65e0\u5e94\u7b54");
			return -2;
		}
	}
	/**
	 * Reads one reply frame and copies its data, without the 7 framing bytes, into pOutDData, with
	 * the length in pDLen. The timer restarts on each received byte, so iTimeout bounds silence
	 * rather than the whole reply. Returns 0 on success, 238 for null arguments, -2 on timeout,
	 * 255 on a checksum mismatch and 1 when the reply CID equals ERRORCMD_API. An oversized frame,
	 * one that does not fit pOutDData, or one carrying another CID is dropped, and scanning
	 * resumes at the next STX.
	 */
	private static int rRs232Read(int funcidflg,byte[] pOutDData,byte[] pDLen,int iTimeout)
	{
		int  lOutLen, lRecvLen;
		byte aucRecvTmp[] = new byte[4208];	

		int lTimer;
		int  nStep,nKey;
		int usCId;
		byte[] byOneChar=new byte[1];
		ByteUtils.memset(aucRecvTmp, 0, C.sizeof(aucRecvTmp));
		if (pOutDData == null || pDLen == null)
		{
			return 238;
		}

		lTimer = SystemApi.TimerSet_Api();
		lOutLen = 0;
		lRecvLen = 0;
		nStep = 0;

		while (true)
		{
			ByteUtils.memset(aucRecvTmp, 0, C.sizeof(aucRecvTmp));
			while (true)
			{

				// During PIN and expression entry, keys 123 and 29 on the local keypad send
				// CANCELTOQUIT to the pad, and reading continues for its reply.
				if(funcidflg==PPGETPWDEX_API||funcidflg==PPGETEXPRESSEX_API)
				{
					nKey = KeyApi.GetKey_Api();
					if(nKey==123 || nKey==29)
					{
						SendDatas(CommonConvert.StringToBytes("CANCELTOQUIT", "GBK"), 12);
					}
				}

				if(funcidflg==SPADCAL_0xE0)
				{
					nKey = KeyApi.GetKey_Api();
					if(nKey==0x7b)
					{
						String tmpQQQ="QQQ";
						SendDatas(CommonConvert.StringToBytes(tmpQQQ, "GBK"), tmpQQQ.length());
					}
				}



				if (SystemApi.TimerCheck_Api(lTimer, iTimeout) != 0)
				{
					return -2;
				}	
			
				// A missing byte loops back to the key and timeout checks.
				if (RecvDatas(byOneChar,1,120) < 1)
				{
					continue;
				}
				lTimer = SystemApi.TimerSet_Api();
			
				// wait for STX
				if (nStep == 0 && byOneChar[0] != 0x02)
				{
					continue;
				}

				if (lRecvLen >= C.sizeof(aucRecvTmp))
				{
					break;
				}

				aucRecvTmp[lRecvLen++] = byOneChar[0];

				if (nStep == 0 && byOneChar[0] == 0x02)
				{
					nStep = 1;
					continue;
				}

				if (nStep == 1)
				{
					if (lRecvLen == 3){
						// The third byte completes the length field, and a frame that cannot fit
						// aucRecvTmp triggers a resync.
						lOutLen = 256*C.u8(aucRecvTmp[1]) + C.u8(aucRecvTmp[2]);
						if (lOutLen + 4 > C.sizeof(aucRecvTmp))
						{
							break;
						}
					}
					// complete frame: STX, length, CID, data, checksum, ETX
					if (lRecvLen > 3 && byOneChar[0] == 0x03 && (lOutLen+4 == lRecvLen))
					{					
						// A 0x03 ends the frame only when the byte count also equals lOutLen+4.
						// The XOR over length, CID, data and checksum is zero only when the
						// checksum matches; a length of 7 checks 9 bytes.
						if (0!= MathsApi.XorCalc_Api(aucRecvTmp, SOH_LEN, lOutLen+2))	
	 					{
							Log.i("rRs232Read", "\u63a5\u6536\u7684\u6821\u9a8c\u4f4d\u4e0d\u5bf9");
							return 255;
						}
						else
						{
							// The CID sits at offsets 3 and 4 and is decoded from BCD for
							// comparison with funcidflg.
							usCId = (int) MathsApi.BcdToLong_Api(ByteUtils.subBytes(aucRecvTmp, 3, 2), 2);
							if(funcidflg!=usCId)
							{
								Log.i("rRs232Read", "\u8fd4\u56e0\u7684ID\u4e0d\u5bf9");
								if(usCId==0xff){
									return 1;
								}
								Log.i("rRs232Read", "\u63a5\u6536\u7684\u6821\u9a8c\u4f4d\u4e0d\u5bf9,funId="+funcidflg+";BackId="+usCId);
								break;
							}
							else
							{
								// Removes the 7 framing bytes, so an 11-byte frame yields 4 data
								// bytes copied from offset 5.
								lRecvLen=lRecvLen - 7;
								Log.i("rRs232Read", "OK,len="+lRecvLen);
								if(lRecvLen < 0 || lRecvLen > pOutDData.length)
								{
									break;
								}
								
								if(lRecvLen!=0)
								{
									ByteUtils.memcpy(pOutDData, 0, aucRecvTmp, 5, lRecvLen);
								}
								C.int2lArry(pDLen,lRecvLen);
								return 0;						
							}
						}
					}
					continue;
				}
			}

			// Reached only by break: state resets so scanning restarts at the next STX, keeping
			// the same timer.
			lOutLen = 0;
			nStep = 0;
			lRecvLen = 0;
		}
	}
	
	/**
	 * Must be called before any I/O; passing null makes the I/O methods return -1 again.
	 */
	public static void setRs232Oper(IRs232Oper operator)
	{
		mRs232Oper = operator;
	}

	/**
	 * portRecvs returns the number of bytes read, and RecvDatas treats any value above 0 as data.
	 */
	public interface IRs232Oper
	{
		int portSends(byte[] buffer, int length);
		int portRecvs(byte[] buffer, int size);
		int portSetBaud(int nPort, int nBaudRate, int nDatabit, int nParity);

	}
}
