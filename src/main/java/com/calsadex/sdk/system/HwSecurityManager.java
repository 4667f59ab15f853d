/*
 * Guards and forwards calls to a security module reached through an IHwSecurityManager interface:
 * certificate and key-pair storage, RSA encryption and decryption, CSR generation, random bytes
 * and defender state. Each public method checks one of the READONLY, DELETE or INJECT permissions,
 * null-checks the interface, then forwards the call and catches any exception. Failures collapse
 * to one value per return type: int methods give -1001 for a denied permission and -1 otherwise,
 * byte[] methods give null, and boolean methods give false, except that isTampered gives true when
 * the call throws. Open and close are forwarded as-is; no call order is enforced here.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IHwSecurityManager;

import java.lang.reflect.Method;

/**
 * 安全模块管理类。
 */
public class HwSecurityManager {
	/**
	 * 下载证书格式
	 * <p>pem = 0;
	 */
    public static final int FORMAT_PEM = 0;
    /**
	 * 下载证书格式
	 * <p>der = 1;
	 */
    public static final int FORMAT_DER = 1;
    
    /**
	 * 缓冲区最大值
	 */
    public static final int BUFF_SIZE = 10*1024;
 
    /**
     * RSA算法
     */
    public static final int ALGORITHM_RSA = 1;
    
    /**
	 * @param CERT_TYPE_PRIVATEKEY
	 * <p>证书类型
	 * <p>私钥证书
	 */
    public static final int CERT_TYPE_PRIVATEKEY = 0;
    /**
	 * @param CERT_TYPE_OWNER 
	 * <p>证书类型
	 * <p>自有公钥证书
	 */
    public static final int CERT_TYPE_OWNER = 1;
    /**
	 * @param CERT_TYPE_PUBLICKEY 
	 * <p>证书类型
	 * <p>外来公钥证书
	 */
    public static final int CERT_TYPE_PUBLICKEY = 2;
    /**
	 * @param CERT_TYPE_APPROOT 
	 * <p>证书类型
	 * <p>应用根证书
	 */
    public static final int CERT_TYPE_APPROOT = 3;
    /**
	 * @param CERT_TYPE_COMMUNICATION 
	 * <p>证书类型
	 * <p>通信根证书
	 */
    public static final int CERT_TYPE_COMMUNICATION = 4;
    

	
    /**
     * Log tag, used here only by open to report a failed service call.
     */
    private static String TAG = HwSecurityManager.class.getSimpleName() +"-SDK:";
    /**
     * Service interface every public method forwards to; when null, each method returns its
     * failure value without calling anything.
     */
    private IHwSecurityManager mIHwSecurityManager=null;
    /**
     * Must be non-null: checkPermissions reads its PackageManager before any other step, so a null
     * context makes every public method throw NullPointerException.
     */
    private Context mContext =null;
    
    /**
	 * 安全模块管理类构造函数
	 * @param mIHwSecurityManager 安全管理底层接口
	 * @param context 上下文
	 * @see SystemManager#getHwSecurityManager()
	 */
    public HwSecurityManager(IHwSecurityManager mIHwSecurityManager, Context context) {
        this.mIHwSecurityManager = mIHwSecurityManager;
        this.mContext = context;
    }

	/**
	 * Grants a permission if it exactly matches an entry in the shared static
	 * SystemManager.enabledPermissions list, which is checked first, or else if PackageManager
	 * reports it granted to this app's package. A null permission gives false; a null or empty
	 * list just falls through to the PackageManager check.
	 */
	private boolean checkPermissions(String permission) {
		PackageManager localPackageManager = mContext.getPackageManager();
		if (permission != null) {
			
			String[] authorizedPermissions = SystemManager.enabledPermissions;
			if (authorizedPermissions != null) {
				for (String pmsion : authorizedPermissions) {
					if (permission.equals(pmsion)) {
						return true;
					}
				}
			}
			int i = localPackageManager.checkPermission(permission,mContext.getPackageName());
			if ((i == PackageManager.PERMISSION_GRANTED)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Reads a system property by reflectively calling android.os.SystemProperties.get(key, def);
     * any reflection or invocation failure is swallowed and defaultValue is returned.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            value = (String)(get.invoke(null, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

	/**
	 * 清除防御系统状态
	 * @return
	 */
	public boolean clearDefenderStatus() {
		// Clearing is gated by the READONLY permission, as are enableDefender, open and close.
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			// Any non-negative code from the service counts as success, so 0 or 3 both give true
			// and -2 gives false. Denial, a null interface and an exception also give false, and
			// callers cannot tell these cases apart.
			if(mIHwSecurityManager.clearDefenderStatus() >= 0){
				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 关闭安全模块（防御系统关闭）
	 * @return 0 为成功，其他为错误码
	 */
	public int close() {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			// -1001 marks a denied permission, kept apart from the -1 used for a null interface or
			// a thrown exception; other codes come straight from the service.
			return -1001;
		}
		if(mIHwSecurityManager == null) {
			return -1;
		}
		try {
			return mIHwSecurityManager.close();
		} catch (Exception e) {
			return -1;
		}
	}
	/**
	 * 删除对应证书
	 * @param type 证书类型
	 * @param label 证书的标签
	 * @return 删除是否成功
	 */
	public boolean deleteCertificate(int type, String label) {
		// The two delete methods are the only ones that require the DELETE permission.
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_DELETE")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		
		boolean ret = false;
		try {
			// The service's boolean passes through unchanged; type should be a CERT_TYPE_ constant
			// but is not range-checked here.
			ret = mIHwSecurityManager.deleteCertificate(type, label);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 删除对应秘钥对
	 * @param label 分配给秘钥对的标签
	 * 
	 * @return 删除是否成功
	 */
	public boolean deleteKeyPair(String label) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_DELETE")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			ret = mIHwSecurityManager.deleteKeyPair(label);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 使用系统内对应标签的秘钥进行rsa解密
	 * @param label 标签
	 * @param cipherText 密文
	 * @return 明文
	 */
	public byte[] doRSADecrypt(String label, byte[] cipherText) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		byte[] ret = null;
		try {
			// Decrypts with the key stored under label inside the module; null means denial, no
			// interface, an exception, or null from the service.
			ret = mIHwSecurityManager.doRSADecrypt(label, cipherText);
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * 使用系统内对应标签的秘钥进行rsa加密
	 * @param label 标签
	 * @param plainText 明文
	 * @return 密文
	 */
	public byte[] doRSAEncrypt(String label, byte[] plainText) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		byte[] ret = null;
		try {
			ret = mIHwSecurityManager.doRSAEncrypt(label, plainText);
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * 开关防御系统
	 * @return 是否成功
	 */
	public boolean enableDefender( boolean enable) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		// The interface takes an int flag, so true becomes 1 and false becomes 0; the result
		// counts as success when it is non-negative.
		int boValue = enable?1:0;
		try {
			if(mIHwSecurityManager.enableDefender(boValue) >= 0){
				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 导出相应秘钥对的CSR（根证书请求）文件  
	 * @param label 秘钥标签
	 * @param dn 申请根证书的信息
	 * @return 证书请求数据
	 */
	public byte[] generateCSR(String label, String dn) {
		// Key generation, CSR export and certificate injection all require the INJECT permission.
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		byte[] ret = null;
		try {
			ret = mIHwSecurityManager.generateCSR(label, dn);
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * 生成RSA秘钥对
	 * @param label 秘钥标签
	 * @return 是否成功
	 */
	public boolean generateKeyPair(String label) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			ret = mIHwSecurityManager.generateKeyPair(label);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 提取秘钥对中的证书
	 * @param type 证书类型
	 * @param label 标签
	 * @param format 证书格式
	 * @return 证书
	 */
	public byte[] getCertificate(int type, String label, int format) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		byte[] ret = null;
		try {
			// format should be FORMAT_PEM or FORMAT_DER and type a CERT_TYPE_ constant; neither is
			// validated before forwarding.
			ret = mIHwSecurityManager.getCertificate(type, label, format);
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * 获取随机数
	 * @param len 长度
	 * @return 随机数
	 */
	public byte[] getRandom(int len) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		try {
			// len is forwarded unchecked, so zero, negative or large lengths are left to the
			// service.
			return mIHwSecurityManager.getRandom(len);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 下载公钥证书到对应证书路径下
	 * @param data 证书数据
	 * @param label 标签
	 * @param dn 证书信息
	 * @param format 证书格式
	 */
	public boolean injectPublicKeyCertificate(byte[] data, String label, String dn, int format) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			ret = mIHwSecurityManager.injectPublicKeyCertificate(data, label, dn, format);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 下载根证书到对应证书路径下
	 * @param type 证书类型
	 * @param data 证书数据
	 * @param label 分配证书的标签
	 * @param format 证书格式
	 */
	public boolean injectRootCertificate(int type, byte[] data, String label, int format) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_INJECT")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			ret = mIHwSecurityManager.injectRootCertificate(type, data, label, format);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * 防御系统是否被篡改或者曾被篡改
	 * @return 是否被篡改
	 */
	public boolean isTampered() {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return false;
		}
		if(mIHwSecurityManager == null) {
			return false;
		}
		boolean ret = false;
		try {
			ret = mIHwSecurityManager.isTampered();
		} catch (Exception e) {
			// A thrown exception is reported as tampered, while a denied permission or a null
			// interface gives false, so false alone does not prove the device is untampered.
			ret = true;
		}
		return ret;
	}
	/**
	 * 打开安全模块
	 * @return 0 为成功，其他为错误码
	 */
	public int open(){
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return -1001;
		}
		if(mIHwSecurityManager == null) {
			return -1;
		}
		try {
		
			return mIHwSecurityManager.open();
		} catch (Exception e) {
			// Unlike the other methods, open logs the exception message before returning -1.
			SzztDebug.e(TAG, "open failed:"+e.getMessage());
			return -1;
		}
	}
	/**
	 * 查询 CA 的证书个数
	 * @param type 证书类型
	 * @return 证书个数 通用错误码
	 */
	public int queryCertCount(int type) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return -1001;
		}
		if(mIHwSecurityManager == null) {
			return -1;
		}
		try {
			// A non-negative result is a count; -1001 and -1 can come from this wrapper itself, so
			// a negative value must not be used as a count.
			return mIHwSecurityManager.queryCertCount(type);
		} catch (Exception e) {
			return -1;
		}
	}
	/**
	 * 获取所有标签
	 * @param type 证书类型
	 * @return 标签数据
	 */
	public byte[] queryCertLabels(int type) {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		try {
			// Labels come back as one raw byte array; any separation between them is left to the
			// service.
			return mIHwSecurityManager.queryCertLabels(type);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 查询秘钥的个数
	 * @return 秘钥个数
	 */
	public int queryPrivateKeyCount() {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return -1001;
		}
		if(mIHwSecurityManager == null) {
			return -1;
		}
		try {
			return mIHwSecurityManager.queryPrivateKeyCount();
		} catch (Exception e) {
			return -1;
		}
	}
	/**
	 * 获取所有标签
	 * @return 标签数据
	 */
	public byte[] queryPrivateKeyLabels() {
		if(!checkPermissions("android.permission.CLOUDPOS_SAFE_MODULE_READONLY")) {
			return null;
		}
		if(mIHwSecurityManager == null) {
			return null;
		}
		try {
			return mIHwSecurityManager.queryPrivateKeyLabels();
		} catch (Exception e) {
			return null;
		}
	}
}
