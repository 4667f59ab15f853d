/*
 * Binds by explicit intent to an SDK service in another package, then caches one handler per
 * device area that it fetches from the service's engine. init stores the context and the status
 * callback and starts a background bind loop. The ServiceConnection fills the handler fields under
 * a lock and reports success. On disconnect it clears every field, reports failure and rebinds
 * unless exit has been called. The public getters just read the cached fields, so callers must
 * wait for the success callback, or for init's short wait, before using them.
 */
package com.melmerio.appsdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.melmerio.appsdk.api.authface.AuthFaceHandler;
import com.melmerio.appsdk.api.cards.At24cXXHandler;
import com.melmerio.appsdk.api.cards.At88scXXHandler;
import com.melmerio.appsdk.api.cards.ContactlessHandler;
import com.melmerio.appsdk.api.cards.DesfireHandler;
import com.melmerio.appsdk.api.cards.ICHandler;
import com.melmerio.appsdk.api.cards.MAGHandler;
import com.melmerio.appsdk.api.cards.PICCHandler;
import com.melmerio.appsdk.api.common.ApnHandler;
import com.melmerio.appsdk.api.common.CommHandler;
import com.melmerio.appsdk.api.devinform.DevinformHandler;
import com.melmerio.appsdk.api.engine.SdkApiEngine;
import com.melmerio.appsdk.api.finger.FingerHandler;
import com.melmerio.appsdk.api.fiscal.FiscalHandler;
import com.melmerio.appsdk.api.hsm.HsmHandler;
import com.melmerio.appsdk.api.lcd.LcdHandler;
import com.melmerio.appsdk.api.numkeyboard.NumKeyBoardHandler;
import com.melmerio.appsdk.api.ped.PedHandler;
import com.melmerio.appsdk.api.printer.PrinterHandler;
import com.melmerio.appsdk.api.rs232.Rs232Handler;
import com.melmerio.appsdk.api.scan.ScanHandler;
import com.melmerio.appsdk.api.sign.SignHandler;
import com.melmerio.appsdk.api.sm.SmHandler;
import com.melmerio.appsdk.api.system.SystemHandler;
import com.melmerio.appsdk.api.taxcontrol.TaxControlHandle;
import com.melmerio.appsdk.api.wifiprobe.WIFIProbeHandler;
import com.melmerio.trans.api.SystemApi;

/**
 * Singleton client that binds to the SDK service in package com.melmerio.appsdk.api and caches one
 * handler per device area; every handler is null until the service connects, and null again after
 * it disconnects.
 */
public class SdkApi {
	private static String TAG = "SdkApi";
	private boolean isConnect = false;
	/**
	 * Binder proxy for the service; it is null until onServiceConnected runs and is set back to
	 * null by onServiceDisconnected or exit.
	 */
	private SdkApiEngine engine = null;
	private Context mContext = null;
    /**
     * Lazily created by getInstance; init and exit reach the context and engine through this
     * reference.
     */
    private static SdkApi sdkApi;
    /**
     * Lock taken by both connection callbacks and getEngine while the engine and handler fields
     * are replaced.
     */
    private Object syObjectForEngine = new Object();
	
    /**
     * Each handler field is filled from the matching engine getter on connect and stays null if
     * that getter throws.
     */
    private MAGHandler magHandler = null;
    private PICCHandler piccHandler = null;
    private ICHandler icHandler = null;
    private CommHandler commHandler = null;
    private DevinformHandler devinforHandler = null;
    private LcdHandler lcdHandler = null;
    private PedHandler pedHandler = null;
    private PrinterHandler printHandler = null;
    private Rs232Handler rs232Handler = null;
    private SystemHandler systemHandler = null;
    private ScanHandler scanHandler = null;
    private HsmHandler hsmHandler = null;
    private SignHandler signHandler = null;
    private TaxControlHandle taxControlHandle = null;
    private At88scXXHandler at88scXXHandler = null;
    private At24cXXHandler at24cXXHandler = null;
    private ApnHandler apnHandler = null;
    private ContactlessHandler contactlessHandler = null;
    private SmHandler smHandler = null;
    private WIFIProbeHandler wifiProbeHandler = null;
    private FingerHandler fingerHandler = null;
    private FiscalHandler fiscalHandler = null;
    private AuthFaceHandler authFaceHandler = null;
    private NumKeyBoardHandler numkeyboardhandler=null;
    private DesfireHandler desfireHandler = null;

	/**
	 * Set only after every engine getter has been tried; it ends the bind loop, turns
	 * bindSdkService into a no-op, and is polled by init.
	 */
	private boolean mConnectFlag=false;	
	/**
	 * Callback from init: sdkInitSuccessed after each connect, and sdkInitFailed on each
	 * disconnect and on every retry after the first.
	 */
	private ISdkStatue mSdkStatue=null;
	/**
	 * Set by exit and cleared by init; while true the bind loop stops and a disconnect does not
	 * trigger a rebind.
	 */
	private boolean mUserCancle=false;
	
	/**
	 * The same connection object is passed to bindService on every attempt and to unbindService in
	 * exit.
	 */
	private ServiceConnection connect = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG,"ServiceConnected");
			synchronized (syObjectForEngine) {
				// Wraps the raw binder in the engine interface so the handler getters below can be
				// called on it.
				engine = SdkApiEngine.Stub.asInterface(service);
				// Each getter has its own try block, so a failure in one area is logged and leaves
				// only that field null while the others are still fetched.
				try {
					magHandler = engine.getMagHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("magHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					piccHandler = engine.getPiccHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("piccHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					icHandler = engine.getIcHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("icHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					commHandler = engine.getCommHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("commHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					devinforHandler = engine.getDevinformHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("devinforHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					lcdHandler = engine.getLcdHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("lcdHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					pedHandler = engine.getPedHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("pedHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					printHandler = engine.getPrinterHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("printHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					rs232Handler = engine.getRs232Handler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("rs232Handler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					systemHandler = engine.getSystemHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("systemHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					scanHandler = engine.getScanHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("scanHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					hsmHandler = engine.getHsmHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("hsmHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					signHandler = engine.getSignHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("signHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					taxControlHandle = engine.getTaxControlHandle();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("taxControlHandle Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					at88scXXHandler = engine.getAt88scXXHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("at88scXXHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					at24cXXHandler = engine.getAt24cXXHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("at24cXXHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					apnHandler = engine.getApnHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("apnHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					contactlessHandler = engine.getContactlessHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("contactlessHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					smHandler = engine.getSmHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("smHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					wifiProbeHandler = engine.getWifiProbeHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("wifiProbeHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					fingerHandler = engine.getFingerHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("fingerHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					fiscalHandler = engine.getFiscalHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("fiscalHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					authFaceHandler = engine.getAuthFaceHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("authFaceHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					numkeyboardhandler = engine.getNumKeyBoardHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("numkeyboardhandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				try {
					desfireHandler = engine.getDesfireHandler();
				} catch (Exception e) {
					com.melmerio.utils.Log.writeLog("desfireHandler Exception = "+e.getMessage());
					e.printStackTrace();
				}
				// Raised last, so init's wait loop and the bind loop stop only once all handler
				// fetches have been attempted.
				mConnectFlag=true;
				
			}
			//返回回调函数
			if(mSdkStatue != null) mSdkStatue.sdkInitSuccessed();
			
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG,"ServiceDisconnected");
			// Every cached proxy belongs to the lost binder, so all fields are nulled together and
			// the getters return null rather than stale objects.
			synchronized (syObjectForEngine) {
				magHandler = null;
				piccHandler = null;
				icHandler = null;
				engine = null;
				commHandler = null;
				devinforHandler = null;
				lcdHandler = null;
				pedHandler = null;
				printHandler = null;
				rs232Handler = null;
				systemHandler = null;
				scanHandler = null;
				hsmHandler = null;
				signHandler = null;
				taxControlHandle = null;
				at88scXXHandler = null;
				at24cXXHandler = null;
				apnHandler = null;
				contactlessHandler = null;
				smHandler = null;
				wifiProbeHandler = null;
				fingerHandler = null;
				fiscalHandler = null;
				authFaceHandler = null;
				numkeyboardhandler = null;
				desfireHandler = null;
				mConnectFlag=false;
			}
			
			if(mSdkStatue != null) mSdkStatue.sdkInitFailed();
			
			// Reconnects automatically after an unexpected loss; after exit, mUserCancle stops
			// this.
			if(mUserCancle == false) bindSdkService();	//自动重新连接	
		}
	};
	
	//构造函数
	private SdkApi(){
	}
	
	/**
	 * Returns at once if already connected or if init has not supplied a context. Otherwise it
	 * starts a thread that retries the bind every 3000 ms until the connect callback raises
	 * mConnectFlag or exit cancels. For example, if the service connects during the first sleep,
	 * the loop ends after one bind; if not, the second pass reports sdkInitFailed and binds again.
	 */
	private void bindSdkService() {
		if(mConnectFlag) return;
		if (mContext==null) return;
		Log.i(TAG,"bindSdkService begin");
		//在Android 5.0 必须使用显示Intent 不能用隐式Intent
		new Thread(new Runnable() {
			public void run() {
				int iTime=0;
				while (!mConnectFlag && mUserCancle == false){		
					// iTime is 0 on the first pass, so failure is reported only for retries and
					// never for the initial attempt.
					if(iTime>0 && mSdkStatue != null) mSdkStatue.sdkInitFailed();
					iTime++;
					Log.i(TAG, "bind Timer " + iTime);
					// The action together with the package name targets the service explicitly.
					Intent serviceIntent = new Intent();
					serviceIntent.setAction("com.melmerio.appsdk.api.service");
					serviceIntent.setPackage("com.melmerio.appsdk.api");
					try {
						if(mContext != null ) mContext.bindService(serviceIntent, connect,
								Context.BIND_AUTO_CREATE);
					} catch (Exception e) {
						e.printStackTrace();
					}		
					try {
						// The pause between attempts gives the connect callback time to set
						// mConnectFlag before the loop condition is checked again.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}		
			}
		}).start();
	}
	
	/**
	 * Reads the engine under the same lock the connection callbacks use and logs when no service
	 * is bound; it may return null.
	 */
	private SdkApiEngine getEngine() {
		synchronized (syObjectForEngine) {
			if (engine == null) {
				Log.e(TAG, "engine is null");
			} 
		}
		return engine;
	}
	
	/**
	 * 获取SdkApi的实例
	 * @return SdkApi
	 */
	public static SdkApi getInstance(){
		// Creates the single instance on the first call; later calls return the same object.
		if(sdkApi == null)
		{
			sdkApi = new SdkApi();
		}
		return sdkApi;
	}
	
	/**
	 * Cancels first so neither the bind loop nor the disconnect callback rebinds, then unbinds and
	 * clears the engine and flag so a later init binds again.
	 */
	public void exit()
	{
		mUserCancle = true;
		if (mContext!=null) mContext.unbindService(connect);//停止自动重连
		sdkApi.engine = null;
    	mConnectFlag=false;
	}
	
	/**
	 * init SDK
	 * @param c Context app上下文
	 * @param sdkStatue 服务状态回调
	 */
	public void init(Context c, ISdkStatue sdkStatue)
	{	
		// Counts polls in the wait loop below.
		int iTime=0;
		// Cleared so that init after exit can bind and auto-reconnect again.
		mUserCancle = false;
		sdkApi.mContext = c;
    	this.mSdkStatue = sdkStatue;
		// A live engine means the service is already bound, so init reports success at once
		// instead of binding again.
		if(sdkApi.engine == null) {
			sdkApi.bindSdkService();
			// The connect callback runs on the main thread, so waiting there cannot succeed.
			if (this.mSdkStatue==null && Looper.myLooper() != Looper.getMainLooper()){
				//Worry Dealy Wait
				while (mConnectFlag==false) {
					SystemApi.Delay_Api(100); 
					iTime++;
					if(iTime>30) break;
					Log.d(TAG,"Wait Server Connect " + iTime);
				}
			}
			
		}else{
			// Reports success immediately on the calling thread; it also replaces the stored
			// callback with the new one passed in.
			if(sdkStatue != null) sdkStatue.sdkInitSuccessed();
		}
		Log.d(TAG,"wait end");
	}
	
	
	/**
     * Get Mag Card Handler
     */
	public MAGHandler getMagHandler(){
		// Like every getter below, it returns the cached field without locking: null before
		// connect, after disconnect, or if the engine getter failed.
		return this.magHandler;
	}
	
	/**
     * Get Piccc Card Handler
     */
	public PICCHandler getPiccHandler(){
		return this.piccHandler;
	}
	
	/**
     * Get Ic Card Handler
     */
	public ICHandler getIcHandler(){
		return this.icHandler;
	}
	
	/**
     * Get Comm Handler
     */
	public CommHandler getCommHandler(){
		return this.commHandler;
	}
	
	/**
     * Get Devinform Handler
     */
	public DevinformHandler getDevinformHandler(){
		return this.devinforHandler;
	}
	
	/**
     * Get Lcd Handler
     */
	public LcdHandler getLcdHandler(){
		return this.lcdHandler;
	}
	
	/**
     * Get Ped Handler
     */
	public PedHandler getPedHandler(){
		return this.pedHandler;
	}

	/**
     * Get Printer Handler
     */
	public PrinterHandler getPrinterHandler() {
		// Null if getPrinterHandler threw during connect.
		return this.printHandler;
	}
	
	/**
     * Get Rs232 Handler
     */
	public Rs232Handler getRs232Handler() {
		return this.rs232Handler;
	}
	
	/**
     * Get System Handler
     */
	public SystemHandler getSystemHandler() {
		return this.systemHandler;
	}
	
	/**
     * Get Scan Handler
     */
	public ScanHandler getScanHandler() {
		return this.scanHandler;
	}
	
	/**
     * Get Hsm Handler
     */
	public HsmHandler getHsmHandler() {
		return this.hsmHandler;
	}
	
	/**
     * Get SignHandler Handler
     */
	public SignHandler getSignHandler() {
		return this.signHandler;
	}
	
	/**
     * Get Tax Control Handler
     */
	public TaxControlHandle getTaxControlHandle() {
		// Returns the field fetched through the engine's getTaxControlHandle.
		return this.taxControlHandle;
	}
    
	/**
     * Get At88scxx Handler
     */
	public At88scXXHandler getAt88scXXHandler() {
		return this.at88scXXHandler;
	}

	/**
     * Get At24cxx Handler
     */
	public At24cXXHandler getAt24cXXHandler() {
		return this.at24cXXHandler;
	}

	/**
     * Get Apn Handler
     */
	public ApnHandler getApnHandler() {
		return this.apnHandler;
	}
	
    /**
     * Get ContactlessHandler Handler 
     */
	public ContactlessHandler getContactlessHandler(){
		// Filled from getContactlessHandler on the same connect as getPiccHandler, but kept as a
		// separate field.
		return this.contactlessHandler;
	}
	
	/**
     * Get sm
     */
	public SmHandler getSmHandler(){
		return this.smHandler;
	}
	
	/**
     * Get WIFIProbeHandler
     */
	public WIFIProbeHandler getWifiProbeHandler(){
		return this.wifiProbeHandler;
	}
	
	
	/**
     * Get FingerHandler
     */
	public FingerHandler getFingerHandler() {
		return this.fingerHandler;
	}
	
	/**
     * Get Fiscal
     */
	public FiscalHandler getFiscalHandler() {
		return this.fiscalHandler;
	}
	
    /**
     * Get FaceHandler
     */
    public AuthFaceHandler getAuthFaceHandler() {
        return this.authFaceHandler;
    }

    /**
     * Returns the field filled from the engine's getNumKeyBoardHandler; it is null under the same
     * conditions as the other getters.
     */
    public NumKeyBoardHandler getNumKeyBoardHandler() {
        return this.numkeyboardhandler;

    }

	/**
	 * Get DesfireHandler
	 */
	public DesfireHandler getDesfireHandler() {
		// Last handler fetched on connect; it is still read before mConnectFlag is raised.
		return this.desfireHandler;

	}
}
