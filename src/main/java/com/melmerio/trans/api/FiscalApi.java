/*
 * Forwards fiscal-box operations to the fiscal handler of the SdkApi singleton, one static method
 * per remote call. These cover power, identity and version reads, authentication, the record
 * database, the upload log, server settings and the worm flash area. Buffers and arrays go to the
 * service untouched, and results come back unchanged. Each method catches RemoteException, prints
 * it and returns its default: -1 for int and long results, false for the boolean one. The wrappers
 * hold no state, so any sequence the service needs, such as locking the database before counting
 * rows, rests with the caller.
 */
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.client.SdkApi;

public class FiscalApi {
	/**
	 * 打开税控盒设备
	 */
	public static int FiscalPowerOn_Api() {
		// -1 matches the documented failure value of several methods below, so a broken connection
		// reads as an ordinary device failure.
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler().FiscalPowerOn_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 关闭税控盒设备
	 */
	public static int FiscalPowerOff_Api() {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler().FiscalPowerOff_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取ID
	 * 
	 * @param keyType
	 *            值为以下所列值 0： 获取税控盒 ESAM 安全模块 超级用户码的税盘卡卡号(KEY 卡卡号) 1： 获取税盘卡(KEY
	 *            卡)超级用户码 2： 获取管理员卡卡号 3：获取管理员卡管理码 4：获取操作员卡 IC 卡卡号 5：获取操作员卡 IC 卡操作码
	 * @param IdsLen
	 *            获取IDs的长度
	 * @param Ids
	 *            返回获取的内容
	 * @return 正确返回0，失败返回-1
	 */
	public static int FiscalGetIds_Api(int keyType, int ids_offset, int IdsLen, byte[] Ids) {
		int ret = -1;
		try {
			// keyType selects which identifier is read (0 to 5 per the doc above); ids_offset and
			// IdsLen are passed as given, with no check against Ids.length.
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalGetIds_Api(keyType, ids_offset, IdsLen, Ids);
			return ret;

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取idkey
	 * 
	 * @param addr
	 *            指定地址的idkey
	 * @param idkeyLen
	 *            获取idkey的长度
	 * @return 正确返回0，找不到返回-1
	 */
	public static int FiscalGetIdkey_Api(long addr, int idkeyLen) {
		int ret = -1;
		try {
			// addr is a long and goes to the service unchanged; the wrapper does no range check on
			// it or on idkeyLen.
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalGetIdkey_Api(addr, idkeyLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 获取软件版本
	 * 
	 * @param FiscalSoftVerBuf
	 *            返回软件版本
	 * @return 成功返回0，失败返回-1
	 */
	public static int FiscalGetSoftVersion_Api(byte[] FiscalSoftVerBuf) {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalGetSoftVersion_Api(FiscalSoftVerBuf);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 获取硬件版本
	 * 
	 * @param HdVerBuf
	 *            返回硬件版本
	 */
	public static int FiscalGetHdVersion_Api(byte[] HdVerBuf) {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalGetHdVersion_Api(HdVerBuf);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取系统序列号(8个字节,如果不足,补’\0’)
	 * 
	 * @param SysSnBuf
	 *            返回系统序列号
	 */
	public static int FiscalGetSysSN_Api(byte[] SysSnBuf) {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalGetSysSN_Api(SysSnBuf);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 系统身份认证
	 * 
	 * @return 0:表示系统身份认证成功 -1:表示系统身份认证失败
	 */
	public static int FiscalAuth_Api() {
		// A RemoteException yields -1, the documented "authentication failed" value, so the caller
		// sees a failed authentication rather than a transport error.
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler().FiscalAuth_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 打开数据库
	 * 
	 * @return 如果打开成功，就返回0。否则返回错误码。
	 */
	public static int FiscalOpenDatabase_Api() {
		int ret = -1;

		try {
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalOpenDatabase_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int FiscalWriteDataById_Api(int DataId, byte[] pData,
			long DataLen) {
		int ret = -1;

		try {
			// DataLen is passed separately from pData.length, and nothing here checks that the two
			// agree.
			ret= SdkApi.getInstance().getFiscalHandler().FiscalWriteDataById_Api(DataId, pData, DataLen);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;

	}

	/**
	 * 根据索引读取数据
	 * 
	 * @param DataId
	 *            数据索引
	 * @param DataBuf
	 *            返回读取的数据
	 */
	public static int FiscalReadDataById_Api(int DataId, byte[] DataBuf) {
		int ret = -1;

		try {
			// DataBuf is allocated by the caller and sent as is; its size is not checked against
			// DataId's record.
			ret = SdkApi.getInstance().getFiscalHandler().FiscalReadDataById_Api(DataId, DataBuf);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;

	}

	/**
	 * 向已锁定的数据库中查询总数据条数
	 */
	public static int FiscalGetTotalRow_Api() {
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFiscalHandler().FiscalGetTotalRow_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 锁定对数据库中的修改
	 * 
	 * @return 成功返回0失败返回非0
	 */
	public static int FiscalDBRecordOpen_Api() {
		int ret = -1;

		try {
			ret = SdkApi.getInstance().getFiscalHandler()
					.FiscalDBRecordOpen_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * 初始化对数据库修改后生效
	 * 
	 * @return 成功返回0失败返回非0
	 */
	public static int FiscalDBRecordClose_Api() {
		int ret = -1;

		try {
			ret= SdkApi.getInstance().getFiscalHandler().FiscalDBRecordClose_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;

	}

	/**
	 * 读取上传日志内容
	 * @param dstLen 表示实际要读取的记录长度
	 * @param cnt  1.	设置要读取的上传记录条数：1~100.
					2.    返回上传记录的实际读取总长度．
	 * @param offset 读取上传记录在log文件中的偏移值．
	 * @param DstBuff 上传记录内容．
	 */
	public static int FiscalDBRecordRead_Api(int dstLen, int[] cnt, byte[] DstBuff, int[] offset) {
		int ret = -1;

		try {
			// cnt and offset are arrays so their elements can carry values both ways. Per the doc,
			// cnt goes in as the requested record count and comes back as the total length read,
			// so callers should read the results from these arrays after the call.
			ret= SdkApi.getInstance().getFiscalHandler().FiscalDBRecordRead_Api(dstLen, cnt, DstBuff, offset);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}
	
	
	public static int FiscalDBRecordCheck_Api(){
		
		int ret = -1;

		try {
			ret= SdkApi.getInstance().getFiscalHandler().FiscalDBRecordCheck_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;

	}

	public static int FiscalUpdateServer_Api(byte[] server, int port){
		int ret = -1;

		try {
			// server is sent as raw bytes rather than a String; neither its encoding nor the port
			// range is checked here.
			ret= SdkApi.getInstance().getFiscalHandler().FiscalUpdateServer_Api(server, port);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}
	
	
	/**
	 * 连接绑定服务器
	 */
	public static int FiscalBindServer_Api() {
		int ret = -1;

		try {
			ret= SdkApi.getInstance().getFiscalHandler().FiscalBindServer_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}
	
	/**
	 * 关闭数据库
	 */
	public static int FiscalCloseDatabase_Api(){
		int ret = -1;

		try {
			ret = SdkApi.getInstance().getFiscalHandler().FiscalCloseDatabase_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}
	
	
	/**
	 *  写入worm 区的数据
	 * @param cnt 数据长度
	 * @param DesBuff 写入的数据
	 * @param offset 写入所需要偏移的值
	 * @return  成功：非负值 失败：返回负值
	 */
	public static long FiscalWriteWormFlashData_Api(long cnt, byte[] DesBuff, long offset){
		
		// The long result lets large counts pass through, and the -1 returned on RemoteException
		// falls within the documented "negative means failure".
		long ret = -1;

		try {
			ret= SdkApi.getInstance().getFiscalHandler().FiscalWriteWormFlashData_Api(cnt, DesBuff, offset);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
		
	}
	
	
	public static long FiscalGetFreeDiskSpace_Api(){
		
		long ret = -1;

		try {
			// On RemoteException this returns -1, which a caller must not treat as a free-space
			// figure.
			ret= SdkApi.getInstance().getFiscalHandler().FiscalGetFreeDiskSpace_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}

	
	public static boolean FiscalReadWormFlashData_Api(long offset , long cnt , String Path){
    	// false is the failure result, including when the remote call throws. Path is handed to
    	// the service as a plain string with no check here.
    	boolean ret = false;

		try {
			ret =  SdkApi.getInstance().getFiscalHandler().FiscalReadWormFlashData_Api(offset, cnt,Path);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    return ret;
	}
}
