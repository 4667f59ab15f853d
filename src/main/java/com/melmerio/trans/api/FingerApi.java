/*
 * Exposes the fingerprint reader to app code as static calls. Each call fetches the finger handler
 * from the SdkApi singleton, passes its arguments through unchanged and returns the service's
 * status code. No state is kept between calls, so any order the device needs is left to the caller
 * and the service, such as opening the reader first or grabbing an image before uploading it. On a
 * RemoteException the trace is printed and the method's default comes back instead: -1 for int
 * results and null for the bitmap. Methods that take a callback wrap the caller's plain listener
 * in an AIDL stub that forwards each event.
 */
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.api.interfaces.IFingerEntryProcessAIDL;
import com.melmerio.appsdk.api.interfaces.IFingerGrapImgProcessAIDL;
import com.melmerio.appsdk.client.SdkApi;

public class FingerApi {

	/***********************接口函数***********************/
	
	/**
	 * 指纹设备打开
	 */
	public static int FingerOpen_Api()
	{
		// -1 is what the caller gets when the remote call throws, so a lost connection and a
		// service result of -1 look the same.
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerOpen_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	}
	
	/**
	 * 指纹设备关闭
	 */
	public static int FingerClose_Api()
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerClose_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;

	} 
	
	/**
	 * 获取指纹模版个数
	 * @return 已录入指纹个数
	 */
	public static int FingerGetCount_Api()
	{
		// Because failure also yields -1, a negative count means the call failed, not that no
		// templates are stored.
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerGetCount_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;	
	}
	
	/**
	 * 删除所有的模版
	 * @return 函数执行结果
	 */
	public static int FingerDeleteAll_Api()
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerDeleteAll_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 获取下一个空ID
	 * @return 下一个空ID
	 */
	public static int FingerGetNextEmptyID_Api()
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerGetNextEmptyID_Api();
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 检查当前模版ID是否存在
	 * @param checkid 模版ID
	 * @return  0:存在, -1:不存在, 其它:错误代码
	 */
	public static int FingerCheckIDTemplate_Api(int checkid)
	{
		// The doc above gives -1 as "template absent", so a RemoteException here reads to the
		// caller as "this ID is not stored".
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerCheckIDTemplate_Api(checkid);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 录入指纹
	 * @param mbId 指纹ID号
	 * @param expflag 指纹录入方式 0:录入指纹 ID 若此 ID 已存在，则自
					动覆盖；其它：保留
	 * @param timeout 等待操作超时时间，超时后函数返回 0xF2 错误代码
	 * @param listemp 指纹录入回调函数
	 * @return 函数执行结果
	 */
	public static int FingerEnterFp_Api(final int mbId, final int expflag, int timeout, final IFingerEntryProcess listemp)
	{
		// This method has no early return inside try; the single return below gives the same value
		// either way.
		int ret = -1;
		try {
			// A stub is sent even when listemp is null, so the service always has a callback
			// object. Each stub method checks listemp itself and drops the event when there is no
			// listener. Events arrive through Binder, so they may run on a binder thread rather
			// than on the thread that started enrolment.
			ret = SdkApi.getInstance().getFingerHandler().FingerEnterFp_Api(mbId, expflag, timeout, new IFingerEntryProcessAIDL.Stub() {
				
				@Override
				public void upImg() throws RemoteException {
					if (listemp != null) {
						listemp.upImg();
					}
				}
				
				@Override
				public void success(int ID) throws RemoteException {
					if (listemp != null) {
						listemp.success(ID);
					}
				}
				
				@Override
				public void removeFinger() throws RemoteException {
					if (listemp != null) {
						listemp.removeFinger();
					}
				}
				
				@Override
				public void putFinger() throws RemoteException {
					if (listemp != null) {
						listemp.putFinger();
					}
				}
				
				@Override
				public void failed(int code, int type, int acqMinQuality) throws RemoteException {
					if (listemp != null) {
						// type is used as an index into FType.values(), so the service's numbering
						// must follow the enum order. For example, type 2 reaches the listener as
						// MERGE_CHAR, and any value outside 0..3 throws
						// ArrayIndexOutOfBoundsException inside this callback.
						listemp.failed(code, FType.values()[type], acqMinQuality);
					}
				}
				
				@Override
				public void entryFinger(int mbId) throws RemoteException {
					if (listemp != null) {
						listemp.entryFinger(mbId);
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 删除单个或连续多个模版
	 * @param mbId 指纹ID号
	 * @return 函数执行结果
	 */
	public static int FingerDelete_Api(int mbId)
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerDelete_Api(mbId);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 获取设备序号
	 * @param databuff 指纹设备序列号
	 * @return 函数执行结果
	 */
	public static int FingerGetDevSN_Api(byte[] databuff)
	{
		int ret = -1;
		try {
			// The caller allocates databuff; this wrapper neither sizes nor checks it before
			// passing it on.
			ret = SdkApi.getInstance().getFingerHandler().FingerGetDevSN_Api(databuff);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 获取证书
	 * @param databuff 指纹证书
	 * @return 函数执行结果
	 */
	public static int FingerGetDevInfo_Api(byte[] databuff)
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerGetDevInfo_Api(databuff);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 抓取指纹并生成图片
	 * @param expflag 指纹录入方式 0：录入指纹图像并存在缓冲区中 FINGERIMG 其它：保留
	 * @param listemp 指纹采集回调函数
	 * @return 函数执行结果
	 */
	public static int FingerGrabImg_Api(int expflag, final IFingerGrapImgProcess listemp)
	{
		int ret = -1;
		try {
			// The grab stub forwards only putFinger, so a listener of this type receives no
			// success or failure events; the outcome comes back only as the returned code.
			ret = SdkApi.getInstance().getFingerHandler().FingerGrabImg_Api(expflag, new IFingerGrapImgProcessAIDL.Stub() {
				
				@Override
				public void putFinger() throws RemoteException {
					if (listemp != null) {
						listemp.putFinger();
					}
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 上传存放在缓冲区中的取特征值生成的图片 FINGER_IMAGE (160*160*0.5)
	 * 注：必须先调用指纹采集函数，存放在缓冲区中，才能调用此接口
	 * @param databuff 指纹图片
	 * @return 函数执行结果
	 */
	public static int FingerUpImage_Api(byte[] databuff)
	{
		int ret = -1;
		try {
			ret = SdkApi.getInstance().getFingerHandler().FingerUpImage_Api(databuff);
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 抓取指纹并与传入的ID号的指纹特征值测试比对
	 * @param mbId 指纹ID号
	 * @param listemp 指纹采集回调函数
	 * @return 函数执行结果
	 */
	public static int FingerVerify_Api(int mbId, final IFingerGrapImgProcess listemp)
	{
		int ret = -1;
		try {
			// The same single-event stub is used for verifying against one stored ID.
			ret = SdkApi.getInstance().getFingerHandler().FingerVerify_Api(mbId, new IFingerGrapImgProcessAIDL.Stub() {
				
				@Override
				public void putFinger() throws RemoteException {
					if (listemp != null) {
						listemp.putFinger();
					}
				}
				
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 抓取指纹并循环与所有记录中的指纹特征值进行比对，直到比对出
	 * 符合的特征值记录，则返回其指纹 ID，否则继续比对直到所有记录比对
	 * 完毕。此接口没有设置超时时间。
	 * 具体可参考 FingerVerify_Api
	 * 
	 * @param listemp 指纹采集回调函数
	 * @return 函数执行结果
	 */
	public static int FingerVerifyAll_Api(final IFingerGrapImgProcess listemp)
	{
		int ret = -1;
		try {
			// Verify-all passes no ID, so matching against every stored template is done entirely
			// by the service.
			ret = SdkApi.getInstance().getFingerHandler().FingerVerifyAll_Api(new IFingerGrapImgProcessAIDL.Stub() {
				
				@Override
				public void putFinger() throws RemoteException {
					if (listemp != null) {
						listemp.putFinger();
					}
				}
			});
			return ret;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	
	/**
	 * 抓取指纹并与传入的ID号的指纹特征值比对，加入超时处理
	 * 注：如果指纹比对成功则返回 0，如果比对失败则返回 -1
	 * @param mbId 指纹ID号
	 * @param timeout 操作超时时间s
	 * @param listemp 指纹采集回调函数
	 * @return 函数执行结果
	 */
	public static int FingerVerifySetTimeout_Api(int mbId, int timeout, final IFingerGrapImgProcess listemp)
	{
		int ret = -1;
		try {
			// timeout is passed through as given, with no range check in this wrapper.
			ret = SdkApi.getInstance().getFingerHandler().FingerVerifySetTimeout_Api(mbId, timeout, new IFingerGrapImgProcessAIDL.Stub() {
				
				@Override
				public void putFinger() throws RemoteException {
					if (listemp != null) {
						listemp.putFinger();
					}
				}

			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;			
	}
	
	/**
	 * 清除缓存
	 */
	public static void FingerClearCache_Api()
	{
		// With no return value, a failed remote call here shows up only in the log.
		try {
			SdkApi.getInstance().getFingerHandler().FingerClearCache_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取指纹所见图像
	 * BMP图片数据
	 * @param bmp 位图
	 * @return BMP图片数据
	 */
	public static byte[] FingerGetBmp_Api(byte[] bmp)
	{
		// null stays the result when the remote call throws, so callers must check for null before
		// using the returned bytes.
		byte[] bmpreq = null;
		try {
			bmpreq = SdkApi.getInstance().getFingerHandler()
					.FingerGetBmp_Api(bmp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bmpreq;
	}

	/**
	 * 指纹采集回调接口
	 * 
	 */
	public interface IFingerGrapImgProcess {
		
		/**
		 * 请放入手指
		 */
		void putFinger();
	}
	
	/**
	 * The order of these constants matters: failed() maps the service's stage number to
	 * FType.values()[type], so inserting or reordering constants changes which stage a failure is
	 * reported as.
	 */
	public enum FType{
		GRAB_IMG,		//采取指纹图像
		GENERATE_CHAR,	//生成扫描指纹特征
		MERGE_CHAR,		//合成模板
		STORE_CHAR	    //存储模板
	}

	/**
	 * 指纹录入回调接口
	 * 
	 */
	public interface IFingerEntryProcess extends IFingerGrapImgProcess{

		/**
		 * 录入指纹
		 * @param mbId 录入指纹ID号
		 */
		public void entryFinger(int mbId);


		/**
		 * 录入成功，指纹成功保存记录在 Flash
		 * 中
		 * @param mbId 录入指纹ID号
		 */
		public void success(int mbId);

		/**
		 * 录入失败
		 * @param type 类型
		 * @param InfoCode 错误码：错误信息（0x01~0xFF） 
		 * @param acqMInQuality 返回最差分值
		 */
		public void failed(int InfoCode, FType type, int acqMInQuality);

		/**
		 * 移开手指
		 */
		public void removeFinger();

		/**
		 * 上传图片
		 */
		public void upImg();
	}
	
}
