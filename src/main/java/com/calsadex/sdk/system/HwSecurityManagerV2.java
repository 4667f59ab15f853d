/*
 * Forwards key management, signing, symmetric cryptography and hashing requests to a security
 * service through an IHwSecurityManagerV2 interface, with no permission check. Keys live in
 * numbered slots: genKey and the import methods write a slot, while getPublicKey, sign, verify and
 * decryptByPrivateKey read one. Each method null-checks the interface, catches only
 * RemoteException after printing its stack trace, and returns -1, null or false on failure; other
 * runtime exceptions reach the caller. encryptByPublicKey copies a slot's public key into slot 255
 * and encrypts from there, so that slot is scratch space shared by every call.
 */
package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IHwSecurityManagerV2;

/**
 * 安全模块管理类V2.0
 */
public class HwSecurityManagerV2 {
	private static String TAG = HwSecurityManagerV2.class.getSimpleName() +"-SDK:";
	/**
	 * May be null, in which case each method returns its failure value without a call.
	 */
	private IHwSecurityManagerV2 mIHwSecurityManagerV2 = null;

	public HwSecurityManagerV2(IHwSecurityManagerV2 mIHwSecurityManagerV2, Context context) {
		this.mIHwSecurityManagerV2 = mIHwSecurityManagerV2;
	}

	/**
	 * SM2 (0x0c) is the type value encryptByPublicKey passes when importing into slot 255.
	 */
	public interface AlgType {
		public static final int AES = 0x03 ;
		public static final int SM2 = 0x0c ;
	}
	public interface HashType {
		public static final int HASH_SM3 = 0x15 ;
	}
	public interface HashFlag {
		public static final int HASH_DIRECT  = 0; 
		public static final int HASH_INIT    = 1;
		public static final int HASH_UPDATE  = 2;
		public static final int HASH_RESULT  = 3;
	}
	/**
	 * Mode bits combine by OR: bit 0 picks encrypt or decrypt, bits 8 to 10 the chaining mode, and
	 * bits 12 to 15 a MAC mode. MODE_ENCRYPT and MODE_ECB are both 0, so a mode of 0 means ECB
	 * encryption, while MODE_DECRYPT | MODE_CBC gives 0x101.
	 */
	public interface CryptMode {
		public static final int MODE_ENCRYPT   = 0x00000000;    ///< 加密
		public static final int MODE_DECRYPT   = 0x00000001;    ///< 解密
		public static final int MODE_ECB       = 0x00000000;    ///< ECB模式
		public static final int MODE_CBC       = 0x00000100;    ///< CBC模式
		public static final int MODE_OFB       = 0x00000200;    ///< OFB模式
		public static final int MODE_CFB       = 0x00000400;    ///< CFB模式
		public static final int MODE_MAC_X919  = 0x00001000;    ///< 算法x919, 模式MAC
		public static final int MODE_MAC_CBC   = 0x00002000;    ///< 算法CBC, 模式MAC
		public static final int MODE_MAC_CUP   = 0x00004000;    ///< 模式MAC
		public static final int MODE_MAC_EMV   = 0x00008000;    ///< 模式MAC
	}

	@Deprecated
	public int select(int index) {
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		int ret = 0;
		try {
			ret = mIHwSecurityManagerV2.hsm_select(index);
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * The service's code is returned as-is, and -1 also marks a null interface or RemoteException,
	 * so a -1 from the service looks the same.
	 */
	public int genKey(int index,int type, int bits){
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		int ret = 0;
		try {
			ret = mIHwSecurityManagerV2.hsm_genkey(index, type, bits);
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int importPrivateKey(int index,int type, byte[] privatekey){
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		int ret = 0;
		try {
			ret = mIHwSecurityManagerV2.hsm_import_privatekey(index, type, privatekey);
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int importPublicKey(int index,int type,byte[] publickey) {
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		int ret = 0;
		try {
			ret = mIHwSecurityManagerV2.hsm_import_publickey(index,type, publickey);
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int importSecretKey(int index, int type, byte[] data, int keylen){
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		int ret = 0;
		try {
			ret = mIHwSecurityManagerV2.hsm_import_secretkey(index, type, data, keylen);
		} catch (RemoteException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * key stays null when the call throws, so null covers both a missing interface and a failed
	 * call.
	 */
	public byte[] getPublicKey(int index) {
		byte key[] = null;
		if(mIHwSecurityManagerV2 == null) {
			return null;
		}
		try {
			key = mIHwSecurityManagerV2.hsm_get_publickey(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return key;
	}

	public byte[] sign(int index, byte[] indata) {
		if(mIHwSecurityManagerV2 == null) {
			return null;
		}
		try {
			return mIHwSecurityManagerV2.sign(index, indata);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * @param index
	 * @param indata
	 * @return byte[]
	 */
	public byte[] sign2psbc(int index, byte[] indata) {
		if(mIHwSecurityManagerV2 != null) {
			try {
				return mIHwSecurityManagerV2.sign2psbc(index, indata);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		SzztDebug.e(TAG,"mIHwSecurityManagerV2 null error");
		return null;
	}
	
    /**
     * verify
     *
     * @param index        公钥index
     * @param indata	   要验证签名的16进制数据
     * @param signature    签名S,R的BCD码
     * @return boolean
     */
	public boolean verify(int index, byte[] indata, byte[] signature) {
		if(mIHwSecurityManagerV2 != null) {
			try {
				return mIHwSecurityManagerV2.verify(index, indata, signature);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		SzztDebug.e(TAG, "mIHwSecurityManagerV2 null error");
		return false;
	}
	/**
	 * @param index
	 * @param indata
	 * @param signature
	 * @return boolean
	 */
	public boolean verify2psbc(int index, byte[] indata, byte[] signature) {
		if(mIHwSecurityManagerV2 != null) {
			try {
				return mIHwSecurityManagerV2.verify2psbc(index, indata, signature);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		SzztDebug.e(TAG, "mIHwSecurityManagerV2 null error");
		return false;
	}

	/**
	 * mode is a CryptMode bit combination; the service's return code is passed through, with -1
	 * for a null interface or RemoteException.
	 */
	public int crypt(int mode, byte[] key, byte[] iv,byte[] data, byte[] out, int len) {
		if(mIHwSecurityManagerV2 == null) {
			return -1;
		}
		try {
			return mIHwSecurityManagerV2.hsm_crypt(mode, key, iv, data, out, len);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public byte[] calcHash(int type, byte[] data, int mode){
		if(mIHwSecurityManagerV2 == null) {
			return null;
		}
		try {
			return mIHwSecurityManagerV2.hsm_calc_hash(type, data, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Uses the private key in slot index; flag is forwarded untouched.
	 */
	public byte[] decryptByPrivateKey(int index, byte[] data, int flag) {
		if(mIHwSecurityManagerV2 == null) {
			return null;
		}
		try {
			return mIHwSecurityManagerV2.hsm_calc_use_privatekey(index, data, flag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] encryptByPublicKey(int type, byte[] data, int mode) {
		byte[] ret = null;
		if(mIHwSecurityManagerV2 != null) {
			try {
				// type is used as the slot index whose public key is read.
				byte bPublicKey[] = mIHwSecurityManagerV2.hsm_get_publickey(type);
				// A missing or empty key stops here with null, before slot 255 is touched.
				if (bPublicKey == null || bPublicKey.length <= 0) {
					SzztDebug.e(TAG, "key is not exist");
					return null;
				}
				// import the first 64 bytes as an SM2 public key into slot 255
				byte publickey[] = new byte[64];
				System.arraycopy(bPublicKey, 0, publickey, 0, 64);
				// A negative import result aborts with null and skips the encryption.
				if (mIHwSecurityManagerV2.hsm_import_publickey(255, 12, publickey) < 0) {
					publickey = null;
					return publickey;
				}
				// Encrypts with the key just written to slot 255, which replaces whatever an
				// earlier genKey or import stored there.
				ret = mIHwSecurityManagerV2.hsm_calc_use_publickey(255, data, mode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	public byte[] calcUseSecretKey(int indexkey, byte[] indata, int length) {
		if(mIHwSecurityManagerV2 != null) {
			try {
				return mIHwSecurityManagerV2.hsm_calc_use_secretkey(indexkey, indata, length);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
