/*
 * Wraps block-cipher and certificate calls. DES and triple-DES run in-process through javax.crypto
 * on whole 8-byte blocks and write into a buffer the caller supplies. The certificate calls encode
 * their text arguments as GBK, end them with a zero byte and forward them to JFun's native
 * methods. The cipher methods return nothing, so a destination left unchanged is the only sign
 * that the input was rejected or the cipher failed. The certificate wrappers return 1 when GBK
 * encoding is unavailable.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.ByteUtils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	
	/* DES3算法，ui32Mode：0解密，1加密 */
	public static void Des3Calc_Api(byte[] pui8SrcData, byte[] pui8DstData, byte[] pui8Key,int ui32Mode){
		// Any exception here is caught below and dropped, including one from a null argument or a
		// missing provider, so the call ends with the destination left as it was.
		try{
			int uilen = pui8SrcData.length;
			
			// ECB without padding takes only whole 8-byte blocks. A 16-byte input is two blocks
			// and passes; 15 or 0 bytes return at once.
			if(uilen == 0 || (uilen%0x08 != 0))
				return ;

			// With NoPadding the output is exactly as long as the input, so a destination of at
			// least uilen bytes has room for the arraycopy below.
			if(pui8DstData.length < uilen)
				return ;

			if(pui8Key.length == 0x10)
			{
				/* 双倍长密钥扩展为三倍长：K1K2K1 */
				byte[] pui8TmpKey = new byte[24];
				// For a 16-byte key K1|K2, the first copy fills bytes 0-15 and the second repeats
				// bytes 0-7 at 16-23. This gives K1|K2|K1, the 24-byte form DESede uses.
				System.arraycopy(pui8Key, 0, pui8TmpKey, 0, 0x10);
				System.arraycopy(pui8Key, 0, pui8TmpKey, 0x10, 0x08);
				pui8Key = pui8TmpKey;
			}
			else if(pui8Key.length != 0x18)
			{
				return ;
			}
			// Mode values other than 0 and 1 return before any cipher is created.
			int uimode = Cipher.ENCRYPT_MODE;
			if(ui32Mode == 0) 	uimode = Cipher.DECRYPT_MODE;
			else if(ui32Mode == 1) uimode = Cipher.ENCRYPT_MODE;
			else return;
			
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(uimode, new SecretKeySpec(pui8Key, "DESede"));
			byte[] ciphertext = cipher.doFinal(pui8SrcData);
			System.arraycopy(ciphertext, 0, pui8DstData, 0, ciphertext.length);
		}catch(Exception e) {}
	}

	/* DES算法，ui32Mode：0解密，1加密 */
	public static void DesCalc_Api(byte[] pui8SrcData, byte[] pui8DstData, byte[] pui8Key,int ui32Mode){
		// Runs the same block and destination checks as the triple-DES method but needs an exactly
		// 8-byte key, and it prints any caught exception instead of dropping it.
		try{
			int uilen = pui8SrcData.length;
			
			if(uilen == 0 || (uilen%0x08 != 0))
				return ;

			if(pui8DstData.length < uilen)
				return ;

			if(pui8Key.length != 8)
			{
				return ;
			}
			int uimode = Cipher.ENCRYPT_MODE;
			if(ui32Mode == 0) 	uimode = Cipher.DECRYPT_MODE;
			else if(ui32Mode == 1) uimode = Cipher.ENCRYPT_MODE;
			else return;
			
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(uimode, new SecretKeySpec(pui8Key, "DES"));
			byte[] ciphertext = cipher.doFinal(pui8SrcData);
			System.arraycopy(ciphertext, 0, pui8DstData, 0, ciphertext.length);
		}catch(Exception e) {e.printStackTrace();}
	}

	/* 生成CSR证书 *
	 * 出[out] byte[] pucPublicKey:公钥 *
	 * 出[out] byte[] pucSpareTag:保留字段 *
	 */
	public static int SslGenCSR_Api(String pucSubject, int ucAlgorithm, long ulLength, int ucUseNode, byte[] pucPublicKey,
			byte[] pucSpareTag){
		int len;
		try {
			// The GBK bytes go into a buffer one byte longer that is zero-filled first, so a zero
			// byte follows the text.
			byte[] tmp = pucSubject.getBytes("GBK");
			len = tmp.length;
			byte[] pucSubject_tmp = new byte[len+1];
			ByteUtils.memset(pucSubject_tmp, 0, pucSubject_tmp.length);
			ByteUtils.memcpy(pucSubject_tmp, tmp);
			// The native call's own result is not kept. The method returns 0 once that call comes
			// back, and 1 only when GBK is unavailable.
			JFun.SslGenCSR_jni(pucSubject_tmp, ucAlgorithm, ulLength, ucUseNode, pucPublicKey, pucSpareTag);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}

	/* 解析PKCS7容器 *
	 * 入[in] byte[] psPKCS7:PKCS7容器 *
	 * 入[in] int ucUseNode:使用节点 *
	 */
	public static int SslParsePKCS7_Api(byte[] psPKCS7, int ucUseNode){
		// Forwards the container bytes and node and returns the native status unchanged.
		return JFun.SslParsePKCS7_Api(psPKCS7, ucUseNode);
	}

	/* 保存证书 */
	public static int SslSaveCertS_Api(String szSubject){
		byte[] tmp;
		int len;
		try {
			// Uses the same zero-terminated GBK conversion as SslGenCSR_Api, but this method
			// returns the native status.
			tmp = szSubject.getBytes("GBK");
			len = tmp.length;
			byte[] szSubject_tmp = new byte[len+1];
			ByteUtils.memset(szSubject_tmp, 0, szSubject_tmp.length);
			ByteUtils.memcpy(szSubject_tmp, tmp);
			return JFun.SslSaveCertS_Api(szSubject_tmp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/* 签发PKCS7证书 */
    public static int SslSignPKCS7_Api(String szCASubject, byte[] pucSubject, int ucCASignFlag, byte[] pucInfo, byte[] ppsPKCS7){
    	byte[] tmp;
		int len;
		try {
			// Only the CA subject is text and gets the GBK conversion; pucSubject, pucInfo and
			// ppsPKCS7 go to the native call as given.
			tmp = szCASubject.getBytes("GBK");
			len = tmp.length;
			byte[] szCASubject_tmp = new byte[len+1];
			ByteUtils.memset(szCASubject_tmp, 0, szCASubject_tmp.length);
			ByteUtils.memcpy(szCASubject_tmp, tmp);
			return JFun.SslSignPKCS7_Api(szCASubject_tmp, pucSubject, ucCASignFlag, pucInfo, ppsPKCS7);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
    }
}
