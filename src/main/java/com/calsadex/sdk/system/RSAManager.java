package com.calsadex.sdk.system;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.system.aidl.IRSAManager;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSAManager SDK provides all RSA interfaces<br>
 *
 */
public class RSAManager {
	/**
	 * Prefix for every log line this class writes.
	 */
	private static String TAG = HwSecurityManagerV2.class.getSimpleName()
			+ "-SDK:";
	/**
	 * RSA key type
	 */
	public static final int RSA = 11;
	/**
	 * Remote service handle; when it is null, every method returns null or -1 without calling
	 * anything.
	 */
	private IRSAManager mIRSAManager;
	
	/**
	 * The context argument is not kept.
	 */
	public RSAManager(IRSAManager service, Context context) {
		mIRSAManager = service;
	}
	
	/**
	 * decrypt the encrypted data with RSA private key inside machine
	 * @param keyNo Index of rsa key inside machine
	 * @param data Data to be decrypted
	 * @return decrypted data
	 */
	public byte[] decryptByPrivateKey(int keyNo, byte[] data) {
		// Private-key decryption and encryption both map to the same service call, so the service
		// alone decides the direction from the key.
		if (mIRSAManager != null) {
			try {
				return mIRSAManager.hsm_calc_use_privatekey(keyNo, data, 0);
			} catch (RemoteException e) {
				// A remote failure is only printed, and the caller gets null, the same as when the
				// service is missing.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * decrypt the encrypted data with RSA public key, public key will be exported from inside machine
	 * @param keyNo Index of rsa key inside machine
	 * @param data Data to be decrypted
	 * @return decrypted data
	 */
	public byte[] decryptByPublicKey(int keyNo, byte[] data) {
		if (mIRSAManager != null) {
			try {
				// The public key is read out of slot keyNo and re-imported into slot 255 before
				// the calculation, so slot 255 is overwritten on every call.
				byte[] key = mIRSAManager.hsm_get_publickey(keyNo);
				if (key == null || key.length <= 0) {
					SzztDebug.e(TAG, "key is not exist");
					return null;
				}
				// The value 11 matches the RSA constant above; a negative result aborts before any
				// data is processed.
				int result = mIRSAManager.hsm_import_publickey(255, 11, key);
				if (result < 0) {
					return null;
				}

				// The calculation runs on slot 255, the copy just imported, not on keyNo.
				return mIRSAManager.hsm_calc_use_publickey(255, data, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * encrypt the originary data with RSA private key inside machine
	 * @param keyNo Index of rsa key inside machine
	 * @param data Data to be encrypted
	 * @return encrypted data
	 */
	public byte[] encryptByPrivateKey(int keyNo, byte[] data) {
		if (mIRSAManager != null) {
			try {
				return mIRSAManager.hsm_calc_use_privatekey(keyNo, data, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * encrypt the originary data with RSA public key, public key will be exported from inside machine
	 * @param keyNo Index of rsa key inside machine
	 * @param data Data to be encrypted
	 * @return encrypted data
	 */
	public byte[] encryptByPublicKey(int keyNo, byte[] data) {
		if (mIRSAManager != null) {
			try {
				byte[] pk = mIRSAManager.hsm_get_publickey(keyNo);
				if (pk == null || pk.length <= 0) {
					SzztDebug.e(TAG, "key is not exist");
					return null;
				}
				// Same read, re-import into slot 255, then calculate sequence as
				// decryptByPublicKey.
				int result = mIRSAManager.hsm_import_publickey(255, 11, pk);
				if (result < 0) {
					return null;
				}
				return mIRSAManager.hsm_calc_use_publickey(255, data, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * generate RSA key inside machine
	 * @param keyNo Index of RSA key inside machine
	 * @param keylength Length of RSA key
	 * @return result of the service, -1 if the service is unavailable
	 */
	public int genKey(int keyNo, int keylength) {
		if (mIRSAManager != null) {
			try {
				// The key type passed is the RSA constant's value.
				return mIRSAManager.hsm_genkey(keyNo, 11, keylength);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * export public key from inside RSA key
	 * @param keyNo Index of RSA key inside machine
	 * @return RSA public key
	 */
	public RSAPublicKey getPublicKey(int keyNo) {
		RSAPublicKey publicKey = null;
		if (mIRSAManager != null) {
			try {
				// The blob holds a 4-byte little-endian modulus length, then the modulus, with the
				// exponent in its last 4 bytes.
				byte[] public_key = mIRSAManager.hsm_get_publickey(keyNo);
				if (public_key != null) {
					// little-endian modulus length in the first four bytes
					int Length = ((public_key[0] & 0xff) + (public_key[1] & 0xff) * 256
							+ (public_key[2] & 0xff) * 256 * 256 + (public_key[3] & 0xff) * 256
							* 256 * 256);
					byte[] bKey = new byte[Length];

					if (Length <= public_key.length && Length > 0) {
						System.arraycopy(public_key, 4, bKey, 0, Length);
						// Signum 1 forces a positive modulus even when its top byte is 0x80 or
						// above.
						BigInteger modulus = new BigInteger(1, bKey);
						byte[] aKey = new byte[4];
						System.arraycopy(public_key, public_key.length - 4,
								aKey, 0, 4);
						// The exponent is read as signed, so 65537 from 00 01 00 01 parses as
						// 65537.
						BigInteger publicExponent = new BigInteger(aKey);
						RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(
								modulus, publicExponent);
						KeyFactory keyFactory = KeyFactory
								.getInstance("RSA");
						publicKey = (RSAPublicKey) keyFactory
								.generatePublic(rsaPublicKeySpec);
					} else {
						SzztDebug
								.e(TAG, "parse public key data error");
					}
				} else {
					SzztDebug.e(TAG, "get public key data error");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
		}
		return publicKey;
	}

	/**
	 * import RSA public key, and public key will be save in keyNo of inside machine
	 * @param keyNo Index of RSA key after being imported
	 * @param pubKey RSA public key
	 * @return result of the service, -1 if the service is unavailable
	 */
	public int importPublicKey(int keyNo, RSAPublicKey pubKey) {
		int ret = -1;
		// toByteArray adds a leading zero when the top bit is set. For example, a 2048-bit modulus
		// gives 257 bytes, which this strips to 256.
		byte[] mod = pubKey.getModulus().toByteArray();
		if (mod[0] == 0) {
			byte[] tmp = new byte[mod.length - 1];
			System.arraycopy(mod, 1, tmp, 0, tmp.length);
			mod = tmp;
		}

		byte[] exp = pubKey.getPublicExponent().toByteArray();
		// Fixed 264-byte layout: 4-byte little-endian length, modulus from offset 4, exponent
		// right-aligned at the end. A 256-byte modulus gives length bytes 00 01 00 00.
		byte[] pk = new byte[33 * 8];
		int mlen = mod.length;
		pk[0] = (byte) (mlen & 0xff);
		pk[1] = (byte) ((mlen >> 8) & 0xff);
		pk[2] = (byte) ((mlen >> 16) & 0xff);
		pk[3] = (byte) ((mlen >> 24) & 0xff);

		System.arraycopy(mod, 0, pk, 4, mod.length);
		System.arraycopy(exp, 0, pk, pk.length - exp.length, exp.length);

		if (mIRSAManager != null) {
			try {
				ret = mIRSAManager.hsm_import_publickey(keyNo, 11, pk);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

}
