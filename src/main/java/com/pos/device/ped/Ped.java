package com.pos.device.ped;

import com.pos.device.SDKException;
import com.pos.device.icc.SlotType;
import com.secure.api.PadView;

/**
 * This class includes the API of the PED module.
 *
 */
public final class Ped {
    /**
     * the triple des alg.
     */
    public static final int TDEA_NONE = 2;
    /**
     * the triple des alg.
     */
    public static final int TDEA_ENCRYPT = 1;
    /**
     * the triple des alg.
     */
    public static final int TDEA_DECRYPT = 0;
    /**
     * the triple des mode.
     */
    public static final int TDEA_MODE_OFB = 256*3;
    /**
     * the triple des mode.
     */
    public static final int TDEA_MODE_CFB = 256*2;
    /**
     * the triple des mode.
     */
    public static final int TDEA_MODE_CBC = 256;
    /**
     * the triple des mode.
     */
    public static final int TDEA_MODE_ECB = 0;

    /**
     * the sm4 alg.
     */
    public static final int SM4_NONE = 16 + 2;
    /**
     * the sm4 alg.
     */
    public static final int SM4_ENCRYPT = 16 + 1;
    /**
     * the sm4 alg.
     */
    public static final int SM4_DECRYPT = 16;
    /**
     * the sm4 mode.
     */
    public static final int SM4_MODE_OFB = 0x1300;
    /**
     * the sm4 mode.
     */
    public static final int SM4_MODE_CFB = 0x1200;
    /**
     * the sm4 mode.
     */
    public static final int SM4_MODE_CBC = 0x1100;
    /**
     * the sm4 mode.
     */
    public static final int SM4_MODE_ECB = 0x1000;

    /**
     * the aes alg.
     */
    public static final int AES_NONE = 32 + 2;
    /**
     * the aes alg.
     */
    public static final int AES_ENCRYPT = 32 + 1;
    /**
     * the aes alg.
     */
    public static final int AES_DECRYPT = 32;
    /**
     * the aes mode.
     */
    public static final int AES_MODE_OFB = 0x2300;
    /**
     * the aes mode.
     */
    public static final int AES_MODE_CFB = 0x2200;
    /**
     * the aes mode.
     */
    public static final int AES_MODE_CBC = 0x2100;
    /**
     * the aes mode.
     */
    public static final int AES_MODE_ECB = 0x2000;

    /**
     * the kvc alg for sm4
     */
    public static final int KEY_VERIFY_SM4_KVC = 0x11000000;
    /**
     * the kvc alg
     */
    public static final int KEY_VERIFY_CMAC    = 0x2000000;
    /**
     * the kvc alg
     */
    public static final int KEY_VERIFY_KVC     = 0x1000000;
    /**
     * the kvc alg
     */
    public static final int KEY_VERIFY_NONE    = 0x0000000;
    /**
     * the kvc mask
     */
    public static final int KEY_VERIFY_MASK    = 0xFF000000;

    /**
     * the type of the interval.
     */
    public static final int TYPE_PIN_INTERVAL = 0x01;
    /**
     * the type of the interval.
     */
    public static final int TYPE_UPDATE_INTERVAL = 0x02;
    /**
     * the type of the interval.
     */
    public static final int TYPE_ACCOUNT_INTERVAL = 0x03;

    /**
     * The private constructor always throws, so getInstance is the only way to obtain a Ped.
     */
    private Ped() { throw new RuntimeException(); }

    /**
     * Get instance of this class.
     *
     * @return The instance object
     */
    public static Ped getInstance() { throw new RuntimeException(); }

    /**
     * start to enter pin.
     */
    public void enterInputPin() { throw new RuntimeException(); }
    /**
     * cancel to enter pin.
     */
    public void cancelInputPin() { throw new RuntimeException(); }

    /**
     * Get the status of the pin module.
     *
     * @return the status of the pin module
     */
    public long getStatus() throws SDKException { throw new RuntimeException(); }

    /**
     * clear all keys of the user area.
     */
    public void clearUserKeys() throws SDKException { throw new RuntimeException(); }
    /**
     * format the ped.
     */
    public void format() throws SDKException { throw new RuntimeException(); }
    /**
     * Get the sensitive timer of the given type.
     */
    public int getSensitiveTimer(int type) { throw new RuntimeException(); }

    /**
     * Inject a great amount of keys at one time.
     * @param keysys
     *        The key storage system of ped. includes user area and the system area. You must set the variable as: KEYSYS_USER, KEYSYS_SYS, KEYSYS_PROD
     * @param keytype
     *        The key type of the ped. You must set the variable as: KEYTYPE_DUKPT, KEYTYPE_MS
     * @param groupindex
     *        The index of the key in the key storage system, whose bounds are :
     *        0 <= groupindex < getDukptKeyNum() when keytype is KEYTYPE_DUKPT
     *        0 <= groupindex < getMasterKeyNum() when keytype is KEYTYPE_MS
     * @param data the data of the key.
     * @return the status of the API.
     */
    public int injectKey(KeySystem keysys, KeyType keytype, int groupindex, byte[] data) { throw new RuntimeException(); }
    /**
     * Write a key or multi keys of a group.
     * @param keysys the key system of the keys to be stored
     * @param keytype the type of the keys
     * @param keyindex the index of the key to be stored in the storage area
     * @param alg the encrypt algorithm of the keys
     * @param keycount the number of the keys
     * @param keys the package of the keys
     * @return the status of the API.
     */
    public int writeKey(KeySystem keysys, KeyType keytype, int keyindex, int alg, int keycount, byte[] keys) { throw new RuntimeException(); }
    /**
     * Key verification.
     * @param keysys
     *        The key storage system of ped. includes user area and the system area. You must set the variable as: KEYSYS_USER, KEYSYS_SYS, KEYSYS_PROD
     * @param keytype
     *        The key type of the ped. You must set the variable as: KEYTYPE_DUKPT, KEYTYPE_MS
     * @param groupindex
     *        The index of the key in the key storage system, whose bounds are :
     *        0 <= groupindex < getDukptKeyNum() when keytype is KEYTYPE_DUKPT
     *        0 <= groupindex < getMasterKeyNum() when keytype is KEYTYPE_MS
     * @param kvcalg the verification algorithm. You can set :KEY_VERIFY_NONE, KEY_VERIFY_SM4_KVC, KEY_VERIFY_KVC, KEY_VERIFY_CMAC for the variable
     * @return the status of the API.
     */
    public int checkKey(KeySystem keysys, KeyType keytype, int groupindex, int kvcalg) { throw new RuntimeException(); }
    /**
     * Get kcv of a key.
     * @param keysys
     *        The key storage system of ped. includes user area and the system area. You must set the variable as: KEYSYS_USER, KEYSYS_SYS, KEYSYS_PROD
     * @param keytype
     *        The key type of the ped. You must set the variable as: KEYTYPE_DUKPT, KEYTYPE_MS
     * @param groupindex
     *        The index of the key in the key storage system, whose bounds are :
     *        0 <= groupindex < getDukptKeyNum() when keytype is KEYTYPE_DUKPT
     *        0 <= groupindex < getMasterKeyNum() when keytype is KEYTYPE_MS
     * @return the buffer of the kcv
     */
    public byte[] getWorkKeyKCV(KeySystem keysys, KeyType keytype, int groupindex) { throw new RuntimeException(); }
    /**
     * Delete a key.
     * @param keysys
     *        The key storage system of ped. includes user area and the system area. You must set the variable as: KEYSYS_USER, KEYSYS_SYS, KEYSYS_PROD
     * @param keytype
     *        The key type of the ped. You must set the variable as: KEYTYPE_DUKPT, KEYTYPE_MS
     * @param groupindex
     *        The index of the key in the key storage system, whose bounds are :
     *        0 <= groupindex < getDukptKeyNum() when keytype is KEYTYPE_DUKPT
     *        0 <= groupindex < getMasterKeyNum() when keytype is KEYTYPE_MS
     */
    public void deleteKey(KeySystem keysys, KeyType keytype, int groupindex) throws SDKException { throw new RuntimeException(); }
    /**
     * des dencrypt
     * @param keysys
     *        The key storage system of ped. includes user area and the system area. You must set the variable as: KEYSYS_USER, KEYSYS_SYS, KEYSYS_PROD
     * @param keytype
     *        The key type of the ped. You must set the variable as: KEYTYPE_DUKPT, KEYTYPE_MS
     * @param groupindex
     *        The index of the key in the key storage system, whose bounds are :
     *        0 <= groupindex < getDupktKeyNum() when keytype is KEYTYPE_DUKPT
     *        0 <= groupindex < getMasterKeyNum() for the KEYTYPE_MS mode
     * @param alg the algorithm of the encryption
     * @param data the data to be encrypted
     * @return the buffer of the result
     */
    public byte[] desDencryptUnified(KeySystem keysys, KeyType keytype, int groupindex, int alg,byte[] data, byte[] iv) { throw new RuntimeException(); }
    /**
     * Takes MACMode as an enum where other key calls take int constants, so the two styles cannot
     * be mixed.
     */
    public byte[] getMac(KeySystem keysys, int groupindex, MACMode macmode, byte[] data) { throw new RuntimeException(); }
    /**
     * The mode is a plain int, and no constant in this class is named for it.
     */
    public byte[] encryptAccount(KeySystem keysys, int groupindex, int mode, byte[] pan) { throw new RuntimeException(); }
    /**
     * This is the only setter in this block that declares SDKException, so callers must handle it
     * here and not for the other view and listener setters.
     */
    public void setPinEntryTimeout(int seconds) throws SDKException { throw new RuntimeException(); }
    public void setPinEntryChangeListener(PinEntryChangeListener listener) { throw new RuntimeException(); }
    public void setPinInputRegion(int x, int y, int width, int height) { throw new RuntimeException(); }
    public boolean setPinInputViewRandom(boolean isRandomDigit) { throw new RuntimeException(); }
    /**
     * setPinPadView and setDisplayAmount are the only synchronized methods in Ped, so calls to
     * these two are serialized on the instance while all other methods are not.
     */
    public synchronized void setPinPadView(PadView view) { throw new RuntimeException(); }
    public synchronized void setDisplayAmount(String amount) { throw new RuntimeException(); }
    public byte[] getRandom(int len) { throw new RuntimeException(); }
    /**
     * The result arrives through the callback, not a return value. keysys and callback are final
     * so an inner class can capture them.
     */
    public void getOfflinePin(final KeySystem keysys, int groupindex, String xdata, IccOfflinePinApdu IccApdu, final PinBlockCallback callback) { throw new RuntimeException(); }
    /**
     * The PIN block is delivered through the callback, as in getOfflinePin. pinfomat selects the
     * block layout and pan is passed as a String.
     */
    public void getPinBlock(final KeySystem keysys, int groupindex, PinBlockFormat pinfomat, String pan, String ydata,final PinBlockCallback callback) { throw new RuntimeException(); }
    /**
     * PedConfig has a protected constructor, so this is the usual way to read the key slot counts
     * that bound groupindex in the key methods above.
     */
    public PedConfig getConfig() { throw new RuntimeException(); }
    /**
     * generate a dupkt ksn
     * @param groupindex dupkt key index
     * @return status
     */
    public int createDukptKey(int groupindex, byte[] ksn, byte[] key) { throw new RuntimeException(); }
    /**
     * get the current ksn of a dupkt key
     * @param groupindex dupkt key index
     * @return the buffer of the ksn
     */
    public byte[] getDupktKsn(int groupindex) { throw new RuntimeException(); }
    /**
     * encrypt a request.
     * @param groupindex the index of the key.
     * @param cmd the command of the communication
     * @return the encrypted cmd
     */
    public byte[] dupktEncryptRequest(int groupindex, byte[] cmd) { throw new RuntimeException(); }
    /**
     * decrypt the data of response
     * @param groupindex the index of the key.
     * @param cmd the command of the communication
     * @return the decrypted cmd
     */
    public byte[] dukptDecryptResponse(int groupindex, byte[] cmd) { throw new RuntimeException(); }

    /**
     * calculate the MAC_REQUEST or MAC_RESPONSE for the cmd
     * @param groupindex the index of the key.
     * @param mode mac request or mac response?
     * @param cmd the command of the communication
     * @return the mac of the cmd
     */
    public byte[] dukptCalcMacResponse(int groupindex, MACMode mode, byte[] cmd) { throw new RuntimeException(); }

    /**
     * verify the MAC_REQUEST or MAC_RESPONSE for the cmd and mac
     * @param groupindex the index of the key.
     * @param mode mac request or mac response?
     * @param cmd the command of the communication
     * @param mac the mac to be verified
     * @return true is success else is false
     */
    public boolean dukptVerifyMacResponse(int groupindex, MACMode mode, byte[] cmd, byte[] mac) {throw new RuntimeException(); }

    /**
     * renew dukpt key
     * @param groupindex the index of the key.
     */
    public int renewDupktKey(int groupindex, byte[] newipek) { throw new RuntimeException(); }

    /**
     * tid encrypt sn
     */
    public byte[] tidSNEncrypt(byte[] devid) { throw new RuntimeException(); }

    /**
     * get select smart card slot by user define
     *
     */
    public int getIccSlot(SlotType type) { throw new RuntimeException(); }

    /**
      * A defined interface for notify the status of the pin-entry.
     */
    public static interface PinEntryChangeListener {
        /**
         * The notify type for the status of the pin-entry.
         */
        public void onChange(int type);
    }
}
