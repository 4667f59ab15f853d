package com.calsadex.sdk.device.pinpad;

import android.os.Bundle;

import com.calsadex.sdk.device.Device;

/**
 * The pinpad class is the core part of the whole Pinpad function. By calling methods in
 * this class, you can perform encryption, decryption and pin input operations
 * 
 */
public abstract class PinPad extends Device {
	
	/** The return values of pin input callback */

	public static interface OnInputResultListener {
        /**
         * The interface is used to return the result of Pin input
         * 
         * @param retCode
         *            return code: >= 0 on success, < 0 on error
         * @param respBuf
         *            return buffer, the PIN block or data info when retCode >= 0
         */

        void onInputResult(int retCode, byte[] respBuf);
    }
	
	/**
	 * The misspelt name is part of the public interface, so renaming it would break every
	 * implementer.
	 */
	public static interface OnSendKeyListerner {
		
		/**
		 * The interface is used to return the result of send key
		 * 
		 * @param retCode result code of sending the key
		 */
		void onSendKey(int retCode);

	}
	
	/**
	 * Pinpad Type -- builtin
	 */
	public static final int PINPAD_BUILTIN = 0;
	
	/**
	 * Pinpad Type -- pluggable
	 */
	public static final int PINPAD_PLUGGABLE = 1;
	
	/**
	 * The key types for pin encryption
	 */
	public static class KeyType {
		/**
		 * Selects the key class for updateKey, isKeyExist and deleteKey; PTK is 4.
		 */
		public static final int PIN = 0;	// KEY_TYPE_PIN
		public static final int MAC = 1;	// KEY_TYPE_MAC
		public static final int TD = 2;		// KEY_TYPE_TRACK_DATA
		public static final int MAIN = 3;	// KEY_TYPE_MAIN_KEY
		public static final int PTK = 4;
	};

	
	/**
	 * These key-type values 0 to 4 overlap KeyType.PIN to PTK, so keep each set with the calls
	 * that document it.
	 */
	public static final int KEY_TYPE_DUKPT = 0;
	public static final int KEY_TYPE_TDUKPT = 1;
	public static final int KEY_TYPE_MASTER = 2;
	public static final int KEY_TYPE_PUBLIC = 3;
	
	/** 固定用户密钥 */
	public static final int KEY_TYPE_FIX = 4;
	
	/** Encryption Algorithm for pin encryption */
	public static class ALGORITHM {
		/**
		 * The high bit picks the key use (0x10 data, 0x40 MAC, 0x80 KEK, 0x20 CBC) and bit 0 picks
		 * decrypt, e.g. ECB_DECRYPT_MAC = 0x41.
		 */
		public static final int ECB_ENCTYPT = (0x10 | 0x00); 
		public static final int ECB_DECRYPT = (0x10 | 0x01);
		public static final int ECB_ENCRYPT_MAC = (0x40 | 0x00);
		public static final int ECB_DECRYPT_MAC = (0x40 | 0x01);
		public static final int ECB_ENCRYPT_KEK = (0x80 | 0x00);
		public static final int ECB_DECRYPT_KEK = (0x80 | 0x01);
		public static final int CBC_ENCRYPT = (0x20 | 0x00);
		public static final int CBC_DECRYPT = (0x20 | 0x01);
	};
	
	/**
	 * Value 4 is skipped; MAC_TYPE_CUP is 5.
	 */
	public static final int MAC_TYPE_X99 = 1;
	public static final int MAC_TYPE_X919 = 2;
	public static final int MAC_TYPE_CBC = 3;
	
	/** MAC计算方式：银联 */
	public static final int MAC_TYPE_CUP = 5;
	
	/** Work Key identifier */
	public static class Mode {
		/**
		 * The base algorithm sits in the low bits; 0x2000 marks DUKPT and 0x4000 marks fixed keys,
		 * e.g. MODE_FIXED_SM4 = 0x4002.
		 */
		public static final int MODE_3DES = 1;
		public static final int MODE_SM4 = 2;
		public static final int MODE_AES = 3;
		public static final int MODE_DUKPT_DES = (0x2000 | MODE_3DES);
		public static final int MODE_DUKPT_SM4 = (0x2000 | MODE_SM4);
		public static final int MODE_FIXED_DES = (0x4000 | MODE_3DES);
		public static final int MODE_FIXED_SM4 = (0x4000 | MODE_SM4);
	};
	
	/**
	 * Only 0 and 1 are defined; they select single or triple DES.
	 */
	public static final int DES_TYPE_DES = 0;
	public static final int DES_TYPE_DES3 = 1;
	
	/**
	 * Pin Block format
	 */
	public static final int PIN_TYPE_IBM3624 = 1;
	/**
	 * Numbering starts at 1; the pin-block calls accept only 2 to 6, not IBM3624.
	 */
	public static final int PIN_TYPE_ANSI98 = 2;
	public static final int PIN_TYPE_ISO9564_0 = 3;
	public static final int PIN_TYPE_ISO9564_1 = 4;
	public static final int PIN_TYPE_ISO9564_2 = 5;
	public static final int PIN_TYPE_ISO9564_3 = 6;

	/**
	 * Pin Input Style keys, used in the Bundle passed to setPinViewStyle
	 */
	public static class PinStyle {
		// 主屏幕背景颜色
		public static final String BACKGROUND_COLOR = "backGroundColor";

		// 系统按键文字颜色
		public static final String BTN_TEXT_COLOR = "btnTextColor";

		// 数字键正常颜色
		public static final String BTN_NUM_NOR_COLOR = "btnNumNormalColor";

		// 数字键按压颜色
		public static final String BTN_NUM_PRE_COLOR = "btnNumPreColor";

		// 确定键正常颜色
		public static final String BTN_OK_NOR_COLOR = "btnOKNormalColor";

		// 确定键按压颜色
		public static final String BTN_OK_PRE_COLOR = "btnOKPreColor";

		// 取消键正常颜色
		public static final String BTN_CANCEL_NOR_COLOR = "btnCancelNormalColor";

		// 取消键按压颜色
		public static final String BTN_CANCEL_PRE_COLOR = "btnCancelPreColor";

		// 删除键正常颜色
		public static final String BTN_DELETE_NOR_COLOR = "btnDeleteNormalColor";

		// 删除键按压颜色
		public static final String BTN_DELETE_PRE_COLOR = "btnDeletePreColor";

		// 功能键文字大小
		public static final String BTN_FUN_TEXT_SIZE = "btnFunTextSize";

		// 数字键文字大小
		public static final String BTN_NUM_TEXT_SIZE = "btnNumTextSize";
		

		// 输入控件信息栏中 第一个文字的颜色
		public static final String INFO_FIRST_TEXT_COLOR = "infoFirstTextColor";

		// 输入控件信息栏中 第一个文字的大小
		public static final String INFO_FIRST_TEXT_SIZE = "infoFirstTextSize";

		// 输入控件信息栏中 第二个文字的颜色
		public static final String INFO_SENCOND_TEXT_COLOR = "infoSecondTextColor";

		// 输入控件信息栏中 第二个文字的大小
		public static final String INFO_SENCOND_TEXT_SIZE = "infoSecondTextSize";
		
		/**
		 * The mode of delete
		 */
		public static final String DELETE_MODE = "deleteMode";
		
		/**
		 * The type of the custom input view
		 */
		public static final String CUSTOM_VIEW_TYPE="customViewType";
	}
	
	/**
	 * Sets the device type id to 5, the value that marks this device as a pinpad.
	 */
	public PinPad() {
		// device type id of the pinpad device
		this.deviceType = 5;
	}
	
	/**
	 * The interface is used to get serial number information from device
	 * 
	 * @return the serial number data
	 */
	public abstract byte[] getSerialNo();
	
	/**
	 * The listener receives the result code of each send-key event while the pad is open.
	 */
	public abstract int open(OnSendKeyListerner listerner);

	/**
	 * calculate offline Pin
	 * @param keyIndex  Work Key index
	 * @param pinType  pin type:<br>
	 *                 online pin type:Refer to <font color = red> PIN_TYPE_IBM3624/PIN_TYPE_ANSI98<br>
	 *                 offline pin type:PIN_TYPE_ISO9564_0/PIN_TYPE_ISO9564_1/PIN_TYPE_ISO9564_2/PIN_TYPE_ISO9564_3</font>
	 * @param bPlain
	 *             <ul>
	 *             <li> True:input plain text password</li>
	 *			<li> False:input cipher text password	</li>
	 *			</ul>
	 * @param listener:callback function
	 */
	public abstract int calculateOfflinePin(int keyIndex, int pinType,
			boolean bPlain, OnInputResultListener listener);
	

	/**
	 * calculate offline Pin
	 * @param cardNo
	 *            the card number (PAN)
	 * @param passwd
	 *            The current password for plain text pin check
	 * @param mode
	 *            <ul>
	 *            <li>=0 : input plain text pin</li>
	 *            <li>=1 : input ciphertext pin</li>
	 *            </ul>
	 * @param listener
	 *            CallBack interface
	 */
	public abstract int calculateOfflinePin(String cardNo, String passwd, int mode,
			boolean flag, OnInputResultListener listener);
	
	/**
	 * Same result contract as the other calculations: retCode >= 0 means success.
	 */
	public abstract int checkPlainOfflinePin(int mode, boolean flag, OnInputResultListener listener);
	
/**
 * Describes 计算Pinblock
 * 
 * @param keyIndex
 *          the key index
 * @param cardNo
 *          the card number (PAN)
 * @param pinType <br>
 *              support pinType <b>ANSI98=2,ISO9564_0=3,ISO9564_1=4,ISO9564_2=5,ISO9564_3=6</b>
 * @param maxLen
 *          the maximum pin length
 * @param minLen
 *          the minimum pin length
 * @param timeout
 *	 		the time value,unit:s
 * @param listener
 *			CallBack interface
 */
	public abstract void calculatePinBlock(int keyIndex, byte[] cardNo, int pinType, int maxLen, int minLen, int timeout, OnInputResultListener listener);
	
	/**
	 * Overload without pin length limits; the result arrives through the listener, not as a return
	 * value.
	 */
	public abstract void calculatePinBlock(int keyIndex, byte[] cardNo, int pinType, int timeout, OnInputResultListener listener);

	/**
	 * 开始密码输入
  	 * @param keyIndex
  	 *			the key index
  	 * @param cardNo
     * 			the card number (PAN)
	 * @param maxPwLen
     *			input max passwd len
     * @param minPwLen
     *			input min passwd len
     * @param pinType
     *			pinType. support pinType <br>
     *			ANSI98=2<br> ISO9564_0=3<br> ISO9564_1=4<br> ISO9564_2=5<br> ISO9564_3=6
     * @param inputListener
     *			CallBack interface
	 */
	public abstract int calculateSpecialPinBlock(int keyIndex, byte[] cardNo, int maxPwLen, int minPwLen, 
			int pinType, OnInputResultListener inputListener);
	
	/**
	 * The mode takes Mode values such as MODE_3DES or MODE_SM4, and it must match the mode used
	 * when the key was loaded.
	 */
	public abstract byte[] getKCV(int keyIndex, int keyType, int mode);
	
	/**
	 *  encrypt data
	 * @param keyIndex
	 * @param algMode
	 * @param iv
	 * @param rawData
	 * @param encryDataBuf
	 * @param dataLen
	 */

	public abstract int encryptData(int keyIndex, int algMode, 
			byte[] iv, byte[] rawData, byte[] encryDataBuf, int dataLen);
	
	/**
	 * The boolean picks between two algorithms, so callers cannot pass the ALGORITHM bit values
	 * here.
	 */
	public abstract int encryptData(int keyIndex, boolean type, 
			byte[] iv, byte[] rawData, byte[] encryDataBuf, int dataLen);
	
	/**
	 * Takes no length argument, so the whole rawData array is treated as input.
	 */
	public abstract int encryptData(int keyIndex, byte[] rawData,
			byte[] encryDataBuf);
	
	/**
	 * calculate MAC
	 * @param keyIndex
	 * @param msgSrc
	 * @param srcLen
	 * @param macBlock
	 */
	public abstract int calculateMac(int keyIndex, byte[] msgSrc, int srcLen,
			byte[] macBlock);
	
	/**
	 * macType takes the MAC_TYPE_* values 1, 2, 3 or 5.
	 */
	public abstract int calculateMac(int flag, byte[] initvector, byte[] data,
			int macType, byte[] outData, int dataSize);
	
	/**
	 * Acts on a pin input started by one of the pin-block or offline-pin calls.
	 */
	public abstract int confirmInput();
	
	/**
	 * 取消密码输入
	 */
	public abstract int cancleInput();
	
	/**
	 * 
	 * @param keyType : KeyType
	 */
	public abstract int isKeyExist(int keyIndex, int keyType, int mode);
		
	/**
	 * 删除对应种类，索引的密钥
	 *
	 * @param keyIndex
	 * @param keyType
	 * @param mode
	 */
	public abstract int deleteKey(int keyIndex, int keyType, int mode);
	
	/**
	 * Removes only the master key at this index; deleteKey also takes a keyType.
	 */
	public abstract int deleteMainKey(int keyIndex, int mode);
	
	/**
	 * 格式化整个硬件PINPAD
	 *
	 */
	public abstract int formatKey();
	
	/**
	 * 更新密钥
	 * @param keyType 密钥类型，取值 KeyType.PIN/MAC/TD/MAIN/PTK
	 * @param key 密钥数据
	 * @param kcv 校验值
	 * @param mode key的mode
	 */
	public abstract int updateKey(int keyType, byte[] key, byte[] kcv, int mode);
	
	/**
	 * 下载主密钥
	 * @param type
	 * @param length
	 * @param key
	 * @param kcv
	 * @param deskeyIndex
	 */
	public abstract int updateMasterKey(int type, int length, byte[] key, byte[] kcv, int deskeyIndex);
	
	/**
	 * updatePTK
	 * @note 下载PTK
	 * @param keyType
	 * @param keyIndex  
	 * @param PTKValue 
	 * @param Kcv 
	 * @param mode
	 */
	public abstract int updatePTK(int keyType, int keyIndex, byte[] PTKValue, byte[] Kcv, int mode);
	
	/**
	 * updatePTK
	 * @note 下载PTK
	 * @param keyIndex
	 * @param PTKValue 
	 * @param Kcv 
	 * @param mode
	 */
	public abstract int updatePTK(int keyIndex, byte[] PTKValue, byte[] Kcv, int mode);
	
	/**
	 * update User Key
	 * @param keyIndex
	 * @param keyType
	 * @param mode:<li>MODE_FIXED_DES = 0x4001</li>
	 * <li>MODE_FIXED_SM4 = 0x4002</li>
	 * @param data
	 * @param Kcv 
	 * @param index
	 */
	public abstract int updateUserKey(int keyIndex, int keyType, int mode, byte[] data, byte[] Kcv, int index);
	
	/**
	 * updateUserKey
	 * @param keyIndex
	 * @param keyType
	 * @param mode
	 * @param data
	 */
	public abstract int updateUserKey(int keyIndex, int keyType, int mode, byte[] data);
	
	/**
	 * @param encryKey
	 * @param encryBuf
	 * @param decKey
	 */
	public abstract int updateMasterKey(int encryKey, byte[] encryBuf, byte[] decKey);
	
	/**
	 * The flag meaning and buffer layout are set by the implementation.
	 */
	public abstract int setSpecialMode(int flag, byte[] buffer);
	
	/**
	 * absoluteRow selects whether rows count from an absolute position.
	 */
	public abstract int showText(int flag, byte[] buffer, boolean absoluteRow);
	
	/**
	 * Bundle keys come from PinStyle; keys that are not listed there have no defined meaning.
	 */
	public abstract int setPinViewStyle(Bundle pinStyle);
	
	/**
	 * The pinLimit byte layout is defined by the implementation.
	 */
	public abstract int setPinLimit(byte[] pinLimit);
	
}
