/*
 * Starts and stops a scan through a remote scan service, and turns its asynchronous callbacks into
 * shared static state that a blocking reader can poll. ScanOpen_Api resets the status and gives
 * the service one internal binder stub. That stub forwards each event to the caller's callback and
 * then records the code or the error. ScanGetData_Api waits on that status and maps it to a return
 * value, so it only makes progress after ScanOpen_Api has been called. ScanClose_Api drops the
 * caller's callback and resets the status.
 */
package com.melmerio.trans.api;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.melmerio.appsdk.api.interfaces.IScanResult;
import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.utils.ByteUtils;

public class ScanApi {

	public static final String TAG = "ScanApi";
	/**
	 * Holds the caller's listener from the latest ScanOpen_Api; it is null after ScanClose_Api or
	 * when none was given, so each forwarding step checks it first.
	 */
	private static IScanResult mScanCallback;
	public static final int BDL_SCAN_CODE_ALL = 0;
	public static final int BDL_SCAN_CODE_ONLY_BARCODE = 1;
	public static final int BDL_SCAN_CODE_ONLY_QRCODE = 2;

	/**
	 * The keys below name entries of the Bundle passed to ScanOpen_Api, which hands the Bundle to
	 * the scan handler without reading any of them here.
	 */
	public final static String BDL_SCAN_MODE = "scan_mode";

	public final static String BDL_SCAN_MULTTIME = "scan_multime";
	public final static String BDL_SCAN_TIMEOUTS = "scan_timeouts";
	public final static String BDL_SCAN_TIME_INTERVAL = "scan_time_interval";
	public final static String BDL_SCAN_HEIGHT = "scan_height";
	public final static String BDL_SCAN_WIDTH = "scan_width";
	public final static String BDL_SCAN_TOGGLE_ON = "scan_toggle_no";
	public final static String BDL_SCAN_CODE_MODE = "scan_barcode_mode";
	public final static String BDL_SCAN_VIBRATE = "scan_vibrate";
	public final static String BDL_SCAN_BUZZER = "scan_buzzer";
	public final static String BDL_SCAN_FlASH = "scan_flash";
	public final static String BDL_SCAN_TOOLS = "scan_tools";    //ture为需要提供闪光灯按钮 , false为默认 无闪光灯按钮
	public final static String BDL_SCAN_ONESHOT = "scan_oneshot"; //ture为单次扫描模式			
	public final static String BDL_SCAN_CANINPUT = "can_input_barcode"; // 是否可输入条码
	public final static String BDL_SCAN_DIALOGTITLE = "title_text";// 设置扫描显示框标题

	public final static String BDL_SCAN_LAYOUT_TYPES = "scan_layout_type"; // 1//外层带有标题栏和退出功能的扫描布局
																			// 2//仅有扫描布局
	public final static String BDL_SCAN_LAYOUT_TITLE = "scan_layout_title";
	public final static String BDL_SCAN_LAYOUT_ESCBTN_TEXT = "scan_layout_escbtn_text"; // 外层带有标题栏和退出功能的扫描布局--返回按钮的文字
	public final static String BDL_SCAN_LAYOUT_ESCBTN_POSIT = "scan_layout_escbtn_posit"; // 外层带有标题栏和退出功能的扫描布局--返回按钮的位置
																							// 0:左上角，1:右上角
	public final static String BDL_SCAN_LAYOUT_SUBTEXT = "scan_subtext"; // 外层带有标题栏和退出功能的扫描布局--标题栏下方的文字

	public final static String BDL_SCAN_CUSTOM_TARGET_ACTIVITY = "scan_custom_target_activity"; // 修改Scan后返回主重载函数

	public final static String BDL_SCAN_CUSTOM_BUTTON_SHOW = "scan_custom_button_show";

	/* 按钮文字修改 */
	public final static String BDL_SCAN_CUSTOM_BTNTEXT = "scan_custom_btntext";
	public final static String BDL_SCAN_CUSTOM_BTNTEXT_COLOR = "scan_custom_btntext_color";
	public final static String BDL_SCAN_CUSTOM_BTNTEXT_SIZE = "scan_custom_btntext_size";
	public final static String BDL_SCAN_CUSTOM_BTNTEXT_FONT = "scan_custom_btntext_font"; // 1:sans 2:serif 3:monspace
																								// 0:normal

	/* 年月日标题文字修改 */
	public final static String BDL_SCAN_CUSTOM_TITLE_COLOR = "scan_custom_title_color";
	public final static String BDL_SCAN_CUSTOM_TITLE_SIZE = "scan_custom_title_size";
	public final static String BDL_SCAN_CUSTOM_TITLE_FONT = "scan_custom_title_font";

	/* 黄色标题文字修改 */
	public final static String BDL_SCAN_CUSTOM_SUM_COLOR = "scan_custom_sum_color";
	public final static String BDL_SCAN_CUSTOM_SUM_SIZE = "scan_custom_sum_size";
	public final static String BDL_SCAN_CUSTOM_SUM_FONT = "scan_custom_sum_font";
	public final static String BDL_SCAN_CUSTOM_SUM = "scan_custom_sum";

	/* 底部标题文字修改 */
	public final static String BDL_SCAN_CUSTOM_WARM_COLOR = "scan_custom_warm_color";
	public final static String BDL_SCAN_CUSTOM_WARM_SIZE = "scan_custom_warm_size";
	public final static String BDL_SCAN_CUSTOM_WARM_FONT = "scan_custom_warm_font";

	/* 标题栏背景色 */
	public final static String BDL_SCAN_CUSTOM_TITLEBAR_COLOR = "scan_custom_title_bgcolor";

	public final static String BDL_SCAN_CAMERA_FORE = "scan_camera_fore";


	/**
	 * SCANS_STATUS holds one of these codes or, after onScanFailed, the service's raw error code.
	 */
	public static int SCANS_NORMAL = 0;
	public static int SCANS_DONE = 1;
	public static int SCANS_CANCEL = 2;
	public static int SCANS_ERROR = 3;
	public static int SCANS_TIMEROUT = 4;
	/**
	 * Written by the binder callback thread and polled by ScanGetData_Api on another thread;
	 * volatile makes each new value visible to the poll loop.
	 */
	public static volatile int SCANS_STATUS = SCANS_NORMAL;
	/**
	 * Code from the last successful scan; it is set before SCANS_STATUS becomes SCANS_DONE, so a
	 * reader that sees DONE also sees the code.
	 */
	public static String SCANS_DATA  = null;

	private static boolean mOpenFlag = false;

	
	/**
	 * The only stub given to the service for every scan, so the static status is updated whichever
	 * listener the caller passed.
	 */
	private static IScanResult.Stub theScanResult = new IScanResult.Stub() {
		@Override
		public void onScanSuccessed(String code) throws RemoteException {

			Log.d(TAG, "onScanSuccessed  code=" + code);
			if (mScanCallback != null) {
				mScanCallback.onScanSuccessed(code);
			}
			// The data is stored before the volatile status write; swapping these two lines could
			// let ScanGetData_Api copy a stale or null code.
			SCANS_DATA = code;
			SCANS_STATUS = SCANS_DONE;
		}

		@Override
		public void onScanFailed(int errCode, String errMsg) throws RemoteException {

			Log.d(TAG, "errCode=" + errCode + ",errMsg=" + errMsg);
			if (mScanCallback != null) {
				mScanCallback.onScanFailed(errCode, errMsg);
			}
			// Stored as is, so ScanGetData_Api's mapping depends on the service's numbers: errCode
			// 4 returns -1 and errCode 2 returns 123.
			SCANS_STATUS = errCode;
		}

		@Override
		public void onButtonClick(String btnText) throws RemoteException {
			if (mScanCallback != null) {
				mScanCallback.onButtonClick(btnText);
			}
		}
	};

	/*
	 * 供第三方调用，启动扫描操作。
	 * 
	 * @param bundle 参数设定
	 * 
	 * @param callback 获取数据时的回调接口
	 * 
	 * 
	 * @return 扫描服务的返回值；远程调用失败时返回1
	 */
	public static int ScanOpen_Api(Bundle bundle, IScanResult callback) {
		mScanCallback = callback;
		// Reset before the remote call so that ScanGetData_Api waits for this scan's outcome
		// instead of returning a previous one.
		SCANS_STATUS = SCANS_NORMAL;
		try {
			return SdkApi.getInstance().getScanHandler().ScanOpen_Api(bundle, theScanResult);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 1;
	}

	/*
	 * 供第三方调用，用于关闭并退出扫描程序，
	 * 
	 * @return 扫描服务的返回值；远程调用失败时返回1
	 */

	public static int ScanClose_Api() {
		// Clearing the callback first means events the service still sends after close reach no
		// caller listener.
		mScanCallback = null;
		SCANS_STATUS = SCANS_NORMAL;
		try {
			return SdkApi.getInstance().getScanHandler().ScanClose_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Blocks in 50 ms steps until a callback changes the status, with no timeout of its own. It
	 * returns 0 on success, -1 on timeout, 123 on cancel and the status on other errors. pszData
	 * must have room for the code and its terminator.
	 */
	public static int ScanGetData_Api(byte[] pszData) {
		while(SCANS_STATUS == SCANS_NORMAL){
			SystemApi.Delay_Api(50);
		}
		if(SCANS_STATUS == SCANS_DONE){
			ByteUtils.strcpy(pszData, SCANS_DATA);
			return 0;
		}else if(SCANS_STATUS==SCANS_TIMEROUT)
			return -1;
		else if(SCANS_STATUS==SCANS_CANCEL)
			return 123;
		else
			return SCANS_STATUS;		
	}
}
