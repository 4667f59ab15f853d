package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.api.struct.Apdu;
import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.trans.api.struct.ApduResp;
import com.melmerio.trans.api.struct.ApduSend;

public class PiccApi {

	private static final String TAG = "PICCAPI";

	/**
	 * CPU卡或非接触CPU卡，和卡片通讯
	 * @param commandbuf	命令数据
	 * @param commandlen	命令长度
	 * @param returnbuf		[OUT]卡片返回数据
	 */
	public static int CommCardCommand_Api(byte[] commandbuf, int commandlen, byte[] returnbuf){
		try {
			// When the remote call throws RemoteException the caller gets 0, which cannot be told
			// apart from a zero-length answer or a zero status coming back from the card.
			return SdkApi.getInstance().getPiccHandler().CommCardCommand_Api(commandbuf, commandlen, returnbuf);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * M1校验密码
	 * @param sector		扇区号
     * @param authBA		密码类型，[AUTH_A]密码A  或[AUTH_B]密码B
	 * @param passwd		密码
	 * @return 0成功 非0 失败
	 */
	public static int M1Authority_Api(int sector, int authBA, byte[] passwd){
		try {
			return SdkApi.getInstance().getPiccHandler().M1Authority_Api(sector, authBA, passwd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A RemoteException is turned into 1, so callers that treat only 0 as success see a failed
		// authentication rather than an exception.
		return 1;
	}
	
	/**
	 * 该函数用于将M1卡的块减值，并传送回命令执行的状态，同步函数。
	 * @param adr		块地址
     * @param authBA	密码类型，[AUTH_A]密码A或[AUTH_B]密码B
	 * @param incValue	需要减的值
	 * @return 0
	 */
	public static int M1DecreaseValue_Api(int adr,int authBA, int incValue){
		try {
			return SdkApi.getInstance().getPiccHandler().M1DecreaseValue_Api(adr, authBA, incValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The non-zero result on RemoteException keeps a lost service connection from being read
		// as a completed decrement.
		return 1;
	}
	
	/**
	 * 该函数用于将M1卡的块加值，并传送回命令执行的状态，同步函数。
	 * @param adr		块地址
     * @param authBA	密码类型，[AUTH_A]密码A或[AUTH_B]密码B
	 * @param incValue	需要加的值
	 * @return 0
	 */
	public static int M1IncreaseValue_Api(int adr,int authBA, int incValue){
		try {
			return SdkApi.getInstance().getPiccHandler().M1IncreaseValue_Api(adr, authBA, incValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// As with the decrement, a RemoteException yields 1 so the block is not taken as
		// increased.
		return 1;
	}
	
	/**
	 * 该函数用于读取M1卡的块数据，并传送回命令执行的状态，同步函数。
	 * @param adr		块地址
	 * @param outData	[OUT]存储M1卡块内容
	 * @return 0
	 */
	public static int M1ReadBlock_Api(int adr,byte[] outData){
		try {
			return SdkApi.getInstance().getPiccHandler().M1ReadBlock_Api(adr, outData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// On RemoteException this returns 1, and outData may still hold whatever it had before the
		// call.
		return 1;
	}
	
	/**
	 * 该函数用于写入数据到M1卡的块，并传送回命令执行的状态，同步函数。
	 * @param adr		块地址
	 * @param inData	存储需写入M1的内容
	 */
	public static int M1WriteBlock_Api(int adr,byte[] inData){
		try {
			return SdkApi.getInstance().getPiccHandler().M1WriteBlock_Api(adr, inData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A RemoteException gives 1; whether any bytes reached the card is unknown to the caller.
		return 1;
	}
	
	/**
	 * 应用前需要先检测射频卡，长时间应用可以定时发送该命令来验证卡是否还在。
	 * @param piccTimeOut 	设备搜索卡的等待时间，建议设置为5000ms
	 * @param outPara		输出参数
	 *   -----------------------------------------------------------------------------------
	 * 	outPara[0]	寻卡状态0x00：寻卡成功，已找到卡片可进行后续操作，或卡片为休眠状态请发送PiccHalt解除。
	 * 				0x01：未找到
	 * 				0x02：发现多张卡片，请拔出不需要的卡。
	 * 				0x03：访问卡片出现错误，可能卡片不支持该操作，需要重新下
	 * 				0x04：找卡超时
	 *   -----------------------------------------------------------------------------------
	 *   outPara【1】   对应outPara【0】== 0x00 时 卡片的类型：     
	 *   -----------------------------------------------------------------------------------
	 *   			0x00:  M1S50卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x01:  M1S70卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x02:  未知的M1卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x03:  与M1卡兼容的ISO14443-3协议卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x04:  CPU卡或非接触CPU卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x05:  FM1208卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x06:  FM1216卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x07:  未知的FM卡
	 *   -----------------------------------------------------------------------------------
	 *   			0x08:  非接CPU卡
	 *   -----------------------------------------------------------------------------------
	 *   			0xFF:  请拔出您的卡片
	 *   -----------------------------------------------------------------------------------
	 *   
	 * 	outPara[2] 对应outPara[0] == 0x00 时 outPara[2]:卡片序列号的字节数
	 * 
	 * 	outPara[3~31]  对应outPara[0] == 0x00 时 outPara[3]~outPara[31]   卡片序列号 （最多29个字节）
	 * 
	 * @return 返回outPara[0]的返回数值在这个命令里使用
	 */
	public static int PiccCheck_Api(int piccTimeOut, byte[] outPara, byte[] outSerialNo){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccCheck_Api(piccTimeOut,outPara,outSerialNo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A RemoteException returns 0xFF, outside the documented 0x00 to 0x04 search states, so no
		// caller can mistake it for "card found"; outPara and outSerialNo are left as they were.
		return 0xFF;
	}
	
	/**
	 * 关闭射频模块电源，如果之前上电失败，此命令返回0xff后，模块应该自动关闭电源。
	 */
	public static int PiccClose_Api(){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccClose_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Returns 1 on RemoteException, so the radio may still be powered after a failed close.
		return 1;
	}
	
	/**
	 * 用于获取卡片信息
	 * @param outPara			参考PiccCheck中表格
	 * @param piccIdentify	
	 * 	PiccIdentify(InOutPut):  pl<16 byte>
	 *   如果uc8BType是CPU卡或者非接触CPU卡：
	 *   	PiccIdentify == NULL,返回原始的ATS.
	 *   	PiccIdentify != NULL,此处需要放card identify: 任何可以被传到GetPiccInfo2下面的DATA;
	 *   	length <  21 byte
	 *   	在处理如下返回消息之前做以下的事情：  
	 *   	找到了卡片。
	 *   	终端应该进行pre-GPO处理，pre-GPO命令在下面定义。  
	 *   	9000：GPO命令成功，数据被安全读取。  
	 *   	6985：卡片使用后中断了连接，不能被识别，应该提示用户选择其他卡。
	 *   	如果uc8BType是M1卡：  
	 *   	对于M1S50卡：从sector0, block0读数据，并返回读到的16个字节；
	 *   	对于M1S70卡：根据PiccIdentify的第一个字节sector num,从相对的地址，从block0读数据，并返回读到的数据.
	 *   	如果uc8BType是ISO14443P3 或者 FM1208/1216：  
	 *   	PiccIdentify == NULL,返回原始的ATS.  
	 *   	PiccIdentify != NULL,把PiccIdentify数据传给GetPiccInfo2.  
	 *    	RFU 
	 * @param outInfo 
	 * 	对于金融卡：  
	 *   如果我们可以安全读卡，GetPiccInfo2应该返回根据PiccIdentify读数据. 数据格式：card identify 数据   Date   format
	 *   如果我们不能安全读卡，GetPiccInfo2应该返回原始的ATS.没有AFL数据，没有其他数据被发送的flag，数据格式：Original ATS data   if    AFL  none      below flag     data    format   no data   flag
	 *   对于M1卡： 
	 *   GetPiccInfo 0x00 ： MUST
	 * 	   flag: CardType, UID, UID length;
	 * 	   返回读到的数据或者5A33=没有数据，如果可以读到数据数据格式：data   is   normal    flag    8   byte   data    format 
	 *   对于non-financial CPU 卡：
	 *   如果BlockValid = empty，返回原始的ATS
	 *   GetPiccInfo 0x00 :必须.若BlockIdentify != NULL,返回它，否则返回0x5A34
	 *   GetPiccInfo 0x01 :非必须
	 *   如果uc8BType是ISO14443P3 或者 FM1208/1216：
	 *   GetPiccInfo 0x00 : MUST. If PiccIdentify =null, return Original ATS data, data   format, If PiccIdentify !=null, return data read by GPO
	 *   GetPiccInfo 0x01 : optional为可选  
	 *   
	 * @param outApdu
	 * 	该参数只针对非接触式的IC卡而言（非接式存储卡没有该数据对象），用于描述非接式IC卡中APDU数据，也就是dataout中提供的数据：
	 * 	 如DEP为0（Low-level 提供force activation  deactivation ）：  指明了卡片中的ATS数据，AutoApdu数据格式：0x0a         ATR . . . . . . . 
	 * 	 如DEP为1（Low-level 不提供force activation  deactivation ）：  指明了卡片中的ATR数据包格式，返回格式如下：0x0a		pps	atr . . . . 
	 */
	public static int PiccGetCardInfo_Api(byte[] outPara,byte[] piccIdentify,byte[]outInfo,byte[] outApdu){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccGetCardInfo_Api(outPara,piccIdentify,outInfo,outApdu);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A RemoteException returns 0, the same value a successful call may return, so callers
		// cannot rely on the result alone to know the out-buffers were filled.
		return 0;
	}
	
	/**
	 * 该函数用于关闭和激活卡片天线，并传送回命令执行的状态，同步函数
	 */
	public static int PiccHalt_Api(){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccHalt_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Returns 1 on RemoteException.
		return 1;
	}
	
	/**
	 * 发送IC卡指令
	 * @param apduSend		发送数据包
	 * @param apduResp	  卡片返回结果数据包
	 */
	public static void PiccIsoCommand_Api(ApduSend apduSend,ApduResp apduResp){
		// Fields are copied one by one between the trans structs and the sdk Apdu because the
		// remote handler works only on its own Apdu type.
		Apdu apdu = null;
		try {
			apdu = new Apdu();
			apdu.Command = apduSend.Command;
			apdu.Lc = apduSend.Lc;
			apdu.DataIn = apduSend.DataIn;
			apdu.Le = apduSend.Le;
			apdu.EnableCancel = apduSend.EnableCancel;
			SdkApi.getInstance().getPiccHandler().PiccIsoCommand_Api(apdu);
			// Response fields are copied only after the remote call returns; when it throws,
			// apduResp keeps its earlier values and no error is reported to the caller.
			apduResp.readCardDataOk = apdu.readCardDataOk;
			apduResp.lenOut = apdu.lenOut;
			apduResp.dataOut = apdu.dataOut;
			apduResp.sWA = apdu.sWA;
			apduResp.sWB = apdu.sWB;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 射频模块电源上电，使用相关指令之前必须调用此函数初始化RF电源，并传送回命令执行的状态，同步函数
	 * @return 0为上电成功，其它失败，同时内部要调用PiccRemove去检测卡
	 */
	public static int PiccOpen_Api(){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccOpen_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Returns 1 on RemoteException, which the documentation treats as a power-up failure.
		return 1;
	}
	
	/**
	 * 该命令会持续查找射频卡
	 * @return 1成功取走卡片
	 */
	public static int PiccRemove_Api(){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccRemove_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A RemoteException returns 0, which differs from the documented 1 for a removed card, so
		// the caller keeps treating the card as present.
		return 0;
	}
	
	/**
	 * 该函数用于设置M1电平，，并传送回命令执行的状态，同步函数
	 * @param mode  0有源  1无源    本版本子模块未引用该参数，统一为1
	 * @param outInfo size=25
	 *   在下面的返回后，提供其他数据用于诊断和分析。outInfo：
	 *   outInfo[0]:本次操作的错误代码；
	 *   outInfo[1]:详细长度；
	 *   outInfo[2~25]：诊断和分析数据；
	 * outInfo isn't a initial parameter,just supply here for the return!!!! extState's length : 25 bytes
	 * @return 0 正常 1 异常
	 */
	public static int PiccRest_Api(int mode,byte[] outInfo){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccRest_Api(mode,outInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Returns 1 on RemoteException, matching the documented error value.
		return 1;
	}
	
	
	/**
	 * Global switch shared by all callers; while it is true, SidCardCommand_Api sends over the
	 * serial link through PiccExApi instead of the remote handler.
	 */
	private static boolean SidCommandUseEx = false;
	public static void SidCardCommandSelectEx_Api(boolean bool){
		SidCommandUseEx = bool;
	}

	public static int SidCardCommand_Api(byte[] commandbuf, int commandlen,byte[] returnbuf){
		if(SidCommandUseEx)
			return PiccExApi.SidCardCommandEx_Api(commandbuf, commandlen, returnbuf);
		else {
			try {
				return SdkApi.getInstance().getPiccHandler().SidCardCommand_Api(commandbuf, commandlen, returnbuf);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Returns 0 on RemoteException, which reads the same as an empty response.
			return 0;
		}
	}
	
	
	/**
	 * Overload carrying a type flag; it goes to PiccIsoCommandType_Api and returns -1 on
	 * RemoteException so that failure stands apart from any length result.
	 */
	public static int PiccIsoCommand_Api(int flag,byte[] commandbuf, int commandlen, byte[] returnbuf){
		try {
			return SdkApi.getInstance().getPiccHandler().PiccIsoCommandType_Api(flag,commandbuf, commandlen, returnbuf);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
