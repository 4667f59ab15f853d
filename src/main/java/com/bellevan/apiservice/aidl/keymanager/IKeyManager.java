/*
 * Defines a Binder remote interface for a key store service. The service installs, deletes and
 * queries symmetric, RSA and DUKPT keys, and encrypts, decrypts and computes MACs with keys chosen
 * by group and index. A client gets an IKeyManager from Stub.asInterface, which returns the
 * service object itself when it lives in the caller's process and otherwise wraps the IBinder in a
 * Stub.Proxy. Each Proxy method writes the interface token and its inputs into a Parcel in a fixed
 * order, sends it under a numeric transaction code, then reads an int result and, for methods with
 * an out object, a presence flag followed by that object's fields. Stub.onTransact reads the same
 * fields in the same order, calls the service's implementation and writes the reply in the layout
 * the Proxy expects. Stub.Proxy.sDefaultImpl is set at most once through setDefaultImpl, is shared
 * by every Proxy and answers calls the remote side does not handle; Default is an implementation
 * that does nothing.
 */
package com.bellevan.apiservice.aidl.keymanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.crypto.RsaKeyPair;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntArrayValue;

import java.util.Map;

/**
 * Every method returns a status int except retrieveTr31KeyInfo, which returns a Map. Any other
 * result comes back through a BytesValue, IntArrayValue or RsaKeyPair argument that the caller
 * creates and passes in. Across processes those out objects are never written into the request;
 * the Proxy fills them from the reply. The declaration order here does not match the transaction
 * numbering in Stub, and only the TRANSACTION_ constants decide which code a method travels under.
 */
public interface IKeyManager extends IInterface
{
    /**
     * <p>Description: Delete all keys.</p>
     * @return error code
     */
    int deleteAllKey() throws RemoteException;

    /**
     * <p>Description: Delete the key of the given type at the given index.</p>
     * @param keyType key type
     * @param keyIndex key index
     * @return error code
     */
    int deleteKeyByIndex(int keyType, int keyIndex) throws RemoteException;

    /**
     * <p>Description: Delete the key of the given type and name in the given group.</p>
     * @param keyType key type
     * @param keyName key name
     * @param keyGroup key group
     * @return error code
     */
    int deleteKey(int keyType, byte[] keyName, int keyGroup) throws RemoteException;

    /**
     * <p>Description: Check whether the key of the given type and index exists.</p>
     * @param keyType key type
     * @param keyIndex key index
     * @return key status or error code
     */
    int getKeyStatus(int keyType, int keyIndex) throws RemoteException;

    /**
     *<p>Description: Generate an RSA key pair at the given group and index.</p>
     * @param keyGroup key group
     * @param keyIndex key index
     * @param keyBits RSA key length in bits
     * @param keyOut receives the generated key pair
     * @return error code
     */
    int genRsaKeyPair(int keyGroup,
                      int keyIndex,
                      int keyBits,
                      RsaKeyPair keyOut) throws RemoteException;

    /**
     *<p>Description: Read the RSA key pair at the given group and index.</p>
     * @param keyGroup key group
     * @param keyIndex key index
     * @param keyOut receives the key pair
     * @return error code
     */
    int readRsaKey(int keyGroup, int keyIndex, RsaKeyPair keyOut) throws RemoteException;

    /**
     *<p>Description: Get the KCV of the key of the given type and index.</p>
     * @param keyType key type
     * @param keyIndex key index
     * @param kcv receives the KCV
     * @return error code
     */
    int getKeyKCV(int keyType, int keyIndex, BytesValue kcv) throws RemoteException;

    /**
     * <p>Description: Install an RSA key pair.</p>
     * @param keyGroup key group
     * @param keyIndex key index
     * @param keyBits RSA key length in bits
     * @return error code
     */
    int loadRsaKeyPair(int keyGroup,
                       int keyIndex,
                       int keyBits,
                       byte[] modulus,
                       int publicExponent,
                       byte[] privateExponent,
                       byte[] prime1,
                       byte[] prime2,
                       byte[] exponent1,
                       byte[] exponent2) throws RemoteException;

    /**
     *<p>Description: Get the installed keys of the given type.</p>
     * @param keyType key type
     * @param keys receives the installed keys
     * @return error code
     */
    int getInstalledKey(int keyType, IntArrayValue keys) throws RemoteException;

    /**
     *<p>Description: Export the current AES DUKPT KSN of the given group.</p>
     * @param keyGroup key group
     * @return error code
     */
    int DukptAES_exportKsn(int keyGroup, BytesValue kcv) throws RemoteException;

    /**
     *<p>Description: Install an AES DUKPT key checked against the given KCV.</p>
     * @return error code
     */
    int loadDukptAES_WithKCV(int keyGroup,
                             int keyIndex,
                             int decKeyIndex,
                             int keyTypeMode,
                             byte[] encryptKey,
                             byte[] initialKSN,
                             byte[] keyCheck,
                             int keyCheckLen) throws RemoteException;

    /**
     *<p>Description: Install an AES DUKPT key.</p>
     * @return error code
     */
    int loadDukptAES(int keyGroup,
                     int keyIndex,
                     int decKeyIndex,
                     int keyTypeMode,
                     byte[] encryptKey,
                     byte[] initialKSN,
                     BytesValue kcv) throws RemoteException;

    /**
     *<p>Description: Install a DUKPT IPEK.</p>
     * @return error code
     */
    int loadDukptIpek(int keyGroup,
                      int keyIndex,
                      int decKeyIndex,
                      int keyTypeMode,
                      byte[] encryptKey,
                      byte[] initialKSN,
                      BytesValue kcv) throws RemoteException;

    /**
     *<p>Description: Increase the KSN.</p>
     * @param keyGroup key group
     * @param keyIndex key index
     * @return error code
     */
    int increaseKSN(int keyGroup, int keyIndex) throws RemoteException;

    /**
     *<p>Description: Export the current DUKPT KSN.</p>
     * @param keyGroup key group
     * @param keyIndex key index
     * @param initialKSN receives the KSN
     * @return error code
     */
    int exportDukptKsn(int keyGroup, int keyIndex, BytesValue initialKSN) throws RemoteException;

    /**
     *<p>Description: Encrypt data with the symmetric key at the given group and index.</p>
     * @return error code
     */
    int symEncryptByIndex(int keyGroup,
                          int keyIndex,
                          int algorithm,
                          int cryptMode,
                          byte[] inputData,
                          int dataLen,
                          byte[] sourceIV,
                          int ivLen,
                          int padding,
                          BytesValue outputData) throws RemoteException;

    /**
     *<p>Description: Decrypt data with the symmetric key at the given group and index.</p>
     * @return  error code
     */
    int symDecryptByIndex(int keyGroup,
                          int keyIndex,
                          int algorithm,
                          int cryptMode,
                          byte[] inputData,
                          int dataLen,
                          byte[] sourceIV,
                          int ivLen,
                          int padding,
                          BytesValue outputData) throws RemoteException;

    /**
     *<p>Description: Calculate a MAC with the key at the given group and index.</p>
     * @return error code
     */
    int macByIndex(int keyGroup,
                   int keyIndex,
                   int cryptMode,
                   byte[] srcData,
                   int dataLen,
                   byte[] srcIV,
                   int IVLen,
                   int algorithm,
                   int removeVar,
                   BytesValue destVar) throws RemoteException;

    /**
     *<p>Description: Set the key group name.</p>
     * @param groupname group name
     * @return error code
     */
    int setKeyGroupName(String groupname) throws RemoteException;

    /**
     *<p>Description: Load a symmetric key checked against the given KCV.</p>
     * @return error code
     */
    int loadSymKeyWithKCV(int keyGroup,
                          int keyIndex,
                          int keyType,
                          int keyUsage,
                          byte[] key,
                          int keyLen,
                          byte[] kcv,
                          int kcvLen) throws RemoteException;

    /**
     *<p>Description: Load a symmetric key.</P>
     * @return error code
     */
    int loadSymKey(int key_group,
                   int key_index,
                   int keyType,
                   int keyUsage,
                   byte[] key,
                   int keyLen,
                   BytesValue kcv) throws RemoteException;

    /**
     *<p>Description: Load a key from a TR-31 key block.</p>
     * @return error code
     */
    int loadTr31Key(byte[] tr31KeyBlock, int algorithm, BytesValue outData) throws RemoteException;

    /**
     *<p>Description: Load a TR-31 key into the given group and index.</p>
     * @return error code
     */
    int loadTr31KeyByIndex(int keyGroup,
                           int keyIndex,
                           int keyType,
                           byte[] encKey,
                           int keyLen,
                           BytesValue outData) throws RemoteException;

    /**
     *<p>Description: Retrieve the saved TR-31 key information.</p>
     * @return key information
     */
    Map retrieveTr31KeyInfo() throws RemoteException;

    /**
     *<p>Description: Save TR-31 key information.</p>
     * @return error code
     */
    int saveTr31KeyInfo(int groupIndex, String keyInfo) throws RemoteException;

    /**
    *<p>Description: Encrypt data with the RSA key at the given group and index.</p>
    * @return error code
    */
     int rsaEncryptByIndex(int keyGroup,
                           int keyIndex,
                           byte[] inData,
                           int srcLen,
                           int outLen,
                           BytesValue outData) throws RemoteException;

    /**
     *<P>Description: Decrypt data with the RSA key at the given group and index.</P>
     * @return error code
     */
    int rsaDecryptByIndex(int keyGroup,
                          int keyIndex,
                          byte[] inData,
                          int srcLen,
                          int outLen,
                          BytesValue outData) throws RemoteException;

    /**
     *<P>Description: Load an RSA public key.</P>
     * @return  error code
     */
    int loadRsaPubKey(int keyGroup,
                      int keyIndex,
                      int keyLen,
                      byte[] keyOut,
                      int expLen) throws RemoteException;

     /**
     *<p>Description: Encrypt data with the AES DUKPT key.</p>
     * @return error code
     */
    int DukptAES_EncryptByIndex(int keyGroup,
                                int dukptType,
                                int macAlgo,
                                int algoMode,
                                int cryptMode,
                                byte[] inputData,
                                int dataLen,
                                byte[] sourceIV,
                                int ivLen,
                                int padding,
                                BytesValue outputData) throws RemoteException;

    /**
     *<p>Description: Decrypt data with the AES DUKPT key.</p>
     * @return error code
     */
    int DukptAES_DecryptByIndex(int keyGroup,
                                int dukptType,
                                int macAlgo,
                                int algoMode,
                                int cryptMode,
                                byte[] inputData,
                                int dataLen,
                                byte[] sourceIV,
                                int ivLen,
                                int padding,
                                BytesValue outputData) throws RemoteException;

    /**
     *<p>Description: Calculate a MAC with the AES DUKPT key.</p>
     * @return error code
     */
    int DukptAES_macByIndex(int keyGroup,
                            int dukptType,
                            int macAlgo,
                            int algoMode,
                            byte[] inputData,
                            int dataLen,
                            byte[] sourceIV,
                            int ivLen,
                            int removeVar,
                            BytesValue outputData) throws RemoteException;

    /**
     * Service side of the interface. A service extends Stub, implements the abstract methods and
     * hands the Stub out as its IBinder. Binder then delivers each incoming request to onTransact,
     * which decodes it and calls the matching method on this same object. The nested Proxy is the
     * client side of the same wire format, so any change to a method's arguments has to be made in
     * both the onTransact case and the Proxy method.
     */
    abstract class Stub extends Binder implements IKeyManager
    {
        /**
         * Interface token. The Proxy writes it at the front of every request, onTransact checks it
         * with enforceInterface, and asInterface passes it to queryLocalInterface to find an
         * in-process implementation. Both sides compare the exact string, so a change on one side
         * only makes every call fail the check.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.keymanager.IKeyManager";
        /**
         * Transaction codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so loadSymKey
         * travels as code 1 and retrieveTr31KeyInfo, at offset 30, as code 31. Only these numbers
         * cross the process boundary to pick a method, so the peer process must hold the same
         * table. Two constants with the same value would stop the switch in onTransact from
         * compiling, because its case labels must be distinct.
         */
        static final int TRANSACTION_loadSymKey = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_loadTr31Key = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_loadRsaPubKey = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_loadDukptIpek = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_exportDukptKsn = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_increaseKSN = IBinder.FIRST_CALL_TRANSACTION + 5;
        /**
         * Offsets 6 and 7 pair key pair generation with reading a stored pair; both decode into an
         * RsaKeyPair created by the service side.
         */
        static final int TRANSACTION_genRsaKeyPair = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_readRsaKey = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getKeyKCV = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_loadRsaKeyPair = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getInstalledKey = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_rsaEncryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_rsaDecryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_symEncryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_symDecryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 14;
        /**
         * Offset 15, sent as code 16, carries the MAC call; it is listed apart from the AES DUKPT
         * MAC call at offset 28.
         */
        static final int TRANSACTION_macByIndex = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setKeyGroupName = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_loadSymKeyWithKCV = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_deleteKeyByIndex = IBinder.FIRST_CALL_TRANSACTION + 18;
        /**
         * Offset 19, code 20, deletes every key. It is the only request besides
         * retrieveTr31KeyInfo that carries nothing after the token.
         */
        static final int TRANSACTION_deleteAllKey = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_deleteKey = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getKeyStatus = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_loadTr31KeyByIndex = IBinder.FIRST_CALL_TRANSACTION + 22;
        /**
         * Offsets 23 to 28 cover the AES DUKPT calls: loading with a returned check value, loading
         * with a caller-supplied check, exporting the KSN, and encrypting, decrypting and MAC.
         */
        static final int TRANSACTION_loadDukptAES = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_loadDukptAES_WithKCV = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_DukptAES_exportKsn = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_DukptAES_EncryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_DukptAES_DecryptByIndex = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_DukptAES_macByIndex = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_saveTr31KeyInfo = IBinder.FIRST_CALL_TRANSACTION + 29;
        /**
         * The last code is 31, far below IBinder.LAST_CALL_TRANSACTION. A new method would take
         * offset 31 and needs both a matching case in onTransact and a Proxy method that sends
         * that code.
         */
        static final int TRANSACTION_retrieveTr31KeyInfo = IBinder.FIRST_CALL_TRANSACTION + 30;

        /**
         * attachInterface records this object under DESCRIPTOR, so a later
         * queryLocalInterface(DESCRIPTOR) on this same Binder returns it. That is what lets
         * asInterface hand back the object itself inside the service's own process instead of
         * building a Proxy.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts an IBinder, such as one received when binding to the service or read from a
         * Parcel, into an IKeyManager that callers use without knowing whether the service is
         * local or remote.
         */
        public static IKeyManager asInterface(IBinder obj)
        {
            // A null binder gives a null result, so callers must check it before making any call.
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds an object only when the binder is a local Binder that
                // attached this same descriptor. For a binder from another process it returns
                // null, and calls then go through a new Proxy that parcels each one. Every call
                // with a remote binder builds a fresh Proxy, but all of them share the one default
                // fallback.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // In the local case each call runs directly on the service object in the caller's
                // thread, with no Parcel in between. Out arguments such as BytesValue are then
                // filled by the implementation itself rather than read back from a reply.
                return (iin != null && iin instanceof IKeyManager) ? (IKeyManager) iin : new Stub.Proxy(obj);
            }
        }

        /**
         * Returns the fallback shared by every Proxy, or null when none has been set. Each Proxy
         * method asks for it only after a transact call returns false.
         */
        public static IKeyManager getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback once. The first non-null impl is stored and the method returns
         * true; a null impl, or any call after one is set, returns false and leaves the current
         * fallback in place. For example, setDefaultImpl(new Default()) on a fresh class returns
         * true, and a second setDefaultImpl(other) then returns false.
         */
        public static boolean setDefaultImpl(IKeyManager impl)
        {
            if (Stub.Proxy.sDefaultImpl == null && impl != null){
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * A Stub is itself the Binder, so it returns this. Proxy instead returns the remote
         * IBinder it wraps.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Binder calls this for each incoming request, on one of the process's binder threads for
         * calls from other processes. It switches on the transaction code, checks the interface
         * token and reads the arguments in exactly the order the matching Proxy method wrote them.
         * It then calls the implementation and writes a zero exception header, the int result and,
         * where the method has an out object, the value 1 followed by that object. Returning true
         * tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                // Answers the framework's descriptor query. Unlike every other case, it reads no
                // token and writes no exception header, so the reply holds only the string.
                case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

                // Request layout: token, four ints (group, index, key type, key usage), the key
                // array, then keyLen. keyLen travels as its own int beside the array, and this
                // layer passes both through unchanged.
                case TRANSACTION_loadSymKey:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it is not DESCRIPTOR, so a request built for another
                    // interface never reaches the implementation. It must run before any argument
                    // is read because the token sits at the front of the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadSymKeySec_arg0 = data.readInt();
                    int _LoadSymKeySec_arg1 = data.readInt();
                    int _LoadSymKeySec_arg2 = data.readInt();
                    int _LoadSymKeySec_arg3 = data.readInt();
                    // createByteArray reads a length prefix and then that many bytes. A null array
                    // written by the Proxy has length -1 and arrives here as null, so the
                    // implementation can receive a null key.
                    byte[] _LoadSymKeySec_arg4 = data.createByteArray();
                    int _LoadSymKeySec_arg5 = data.readInt();
                    // The out object is created fresh here because the Proxy never sends the
                    // caller's BytesValue; whatever the caller put in it is not seen by the
                    // service.
                    BytesValue _LoadSymKeySec_arg6 = new BytesValue();
                    int _LoadSymKeySec_result = this.loadSymKey(_LoadSymKeySec_arg0, _LoadSymKeySec_arg1, _LoadSymKeySec_arg2, _LoadSymKeySec_arg3, _LoadSymKeySec_arg4, _LoadSymKeySec_arg5, _LoadSymKeySec_arg6);
                    // writeNoException writes the zero header that Proxy.readException consumes.
                    // It must come before the result, because the Proxy reads the header first.
                    reply.writeNoException();
                    reply.writeInt(_LoadSymKeySec_result);
                    // Presence flag that the Proxy tests with readInt() != 0. It is written
                    // whatever the result says, so on this path the Proxy always reads the out
                    // object back.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as returned from a call; its
                    // fields follow the flag in the order BytesValue.readFromParcel on the client
                    // expects.
                    _LoadSymKeySec_arg6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Request layout: token, key block array, algorithm int. The reply carries the
                // result, flag 1 and a BytesValue created here for the service's output.
                case TRANSACTION_loadTr31Key:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _LoadTr31Key_arg0 = data.createByteArray();
                    int _LoadTr31Key_arg1 = data.readInt();
                    BytesValue _LoadTr31Key_arg2 = new BytesValue();
                    int _LoadTr31Key_result = this.loadTr31Key(_LoadTr31Key_arg0, _LoadTr31Key_arg1, _LoadTr31Key_arg2);
                    reply.writeNoException();
                    reply.writeInt(_LoadTr31Key_result);
                    reply.writeInt(1);
                    _LoadTr31Key_arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Request layout: token, group, index, keyLen, an array named keyOut that travels
                // from caller to service, then expLen. There is no out object, so the reply ends
                // after the result int.
                case TRANSACTION_loadRsaPubKey:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadRsaPubKey_arg0 = data.readInt();
                    int _LoadRsaPubKey_arg1 = data.readInt();
                    int _LoadRsaPubKey_arg2 = data.readInt();
                    byte[] _LoadRsaPubKey_arg3 = data.createByteArray();
                    int _LoadRsaPubKey_arg4 = data.readInt();
                    int _LoadRsaPubKey_result = this.loadRsaPubKey(_LoadRsaPubKey_arg0, _LoadRsaPubKey_arg1, _LoadRsaPubKey_arg2, _LoadRsaPubKey_arg3, _LoadRsaPubKey_arg4);
                    reply.writeNoException();
                    reply.writeInt(_LoadRsaPubKey_result);
                    return true;
                // Two arrays are read in a row, encryption key then initial KSN. Swapping these
                // reads would hand the KSN to the key argument with no error at this layer, since
                // both are plain byte arrays.
                case TRANSACTION_loadDukptIpek:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadDukptIpek_arg0 = data.readInt();
                    int _LoadDukptIpek_arg1 = data.readInt();
                    int _LoadDukptIpek_arg2 = data.readInt();
                    int _LoadDukptIpek_arg3 = data.readInt();
                    byte[] _LoadDukptIpek_arg4 = data.createByteArray();
                    byte[] _LoadDukptIpek_arg5 = data.createByteArray();
                    BytesValue _LoadDukptIpek_arg6 = new BytesValue();
                    int _LoadDukptIpek_result = this.loadDukptIpek(_LoadDukptIpek_arg0, _LoadDukptIpek_arg1, _LoadDukptIpek_arg2, _LoadDukptIpek_arg3, _LoadDukptIpek_arg4, _LoadDukptIpek_arg5, _LoadDukptIpek_arg6);
                    reply.writeNoException();
                    reply.writeInt(_LoadDukptIpek_result);
                    reply.writeInt(1);
                    _LoadDukptIpek_arg6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Only group and index are sent. The KSN comes back in the BytesValue created
                // here, written after the result and flag.
                case TRANSACTION_exportDukptKsn:
                    data.enforceInterface(DESCRIPTOR);
                    int _exportDukptKsn_arg0 = data.readInt();
                    int _exportDukptKsn_arg1 = data.readInt();
                    BytesValue _exportDukptKsn_arg2 = new BytesValue();
                    int _exportDukptKsn_result = this.exportDukptKsn(_exportDukptKsn_arg0, _exportDukptKsn_arg1, _exportDukptKsn_arg2);
                    reply.writeNoException();
                    reply.writeInt(_exportDukptKsn_result);
                    reply.writeInt(1);
                    _exportDukptKsn_arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Two ints in and one int out; this call returns no out object, so nothing follows
                // the result.
                case TRANSACTION_increaseKSN:
                    data.enforceInterface(DESCRIPTOR);
                    int _increaseKSN_arg0 = data.readInt();
                    int _increaseKSN_arg1 = data.readInt();
                    int _increaseKSN_result = this.increaseKSN(_increaseKSN_arg0, _increaseKSN_arg1);
                    reply.writeNoException();
                    reply.writeInt(_increaseKSN_result);
                    return true;
                // Reads group, index and keyBits, then hands the service a new RsaKeyPair to fill.
                // keyBits is passed through as given; this layer applies no range check to it.
                case TRANSACTION_genRsaKeyPair:
                    data.enforceInterface(DESCRIPTOR);
                    int _GenRsaKeyPair_arg0 = data.readInt();
                    int _GenRsaKeyPair_arg1 = data.readInt();
                    int _GenRsaKeyPair_arg2 = data.readInt();
                    RsaKeyPair _GenRsaKeyPair_arg3 = new RsaKeyPair();
                    int _GenRsaKeyPair_result = this.genRsaKeyPair(_GenRsaKeyPair_arg0, _GenRsaKeyPair_arg1, _GenRsaKeyPair_arg2, _GenRsaKeyPair_arg3);
                    reply.writeNoException();
                    reply.writeInt(_GenRsaKeyPair_result);
                    reply.writeInt(1);
                    _GenRsaKeyPair_arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Same reply shape as key pair generation: result, flag 1, then the RsaKeyPair
                // filled by the implementation for the given group and index.
                case TRANSACTION_readRsaKey:
                    data.enforceInterface(DESCRIPTOR);
                    int _ReadRsaKey_arg0 = data.readInt();
                    int _ReadRsaKey_arg1 = data.readInt();
                    RsaKeyPair _ReadRsaKey_arg2 = new RsaKeyPair();
                    int _ReadRsaKey_result = this.readRsaKey(_ReadRsaKey_arg0, _ReadRsaKey_arg1, _ReadRsaKey_arg2);
                    reply.writeNoException();
                    reply.writeInt(_ReadRsaKey_result);
                    reply.writeInt(1);
                    _ReadRsaKey_arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Arguments are key type then index, the same pair used by getKeyStatus and
                // deleteKeyByIndex, rather than group then index as in the load and crypt calls.
                case TRANSACTION_getKeyKCV:
                    data.enforceInterface(DESCRIPTOR);
                    int _GetKeyKCV_arg0 = data.readInt();
                    int _GetKeyKCV_arg1 = data.readInt();
                    BytesValue _GetKeyKCV_arg2 = new BytesValue();
                    int _GetKeyKCV_result = this.getKeyKCV(_GetKeyKCV_arg0, _GetKeyKCV_arg1, _GetKeyKCV_arg2);
                    reply.writeNoException();
                    reply.writeInt(_GetKeyKCV_result);
                    reply.writeInt(1);
                    _GetKeyKCV_arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // The largest request: three ints, the modulus array, the public exponent as an
                // int, then five arrays in the order private exponent, prime1, prime2, exponent1,
                // exponent2. Parcel reads are sequential, so moving one read shifts every later
                // field. For example, reading publicExponent after privateExponent would take the
                // int from the private exponent's length prefix.
                case TRANSACTION_loadRsaKeyPair:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadRsaKeyPair_arg0 = data.readInt();
                    int _LoadRsaKeyPair_arg1 = data.readInt();
                    int _LoadRsaKeyPair_arg2 = data.readInt();
                    byte[] _LoadRsaKeyPair_arg3 = data.createByteArray();
                    int _LoadRsaKeyPair_arg4 = data.readInt();
                    byte[] _LoadRsaKeyPair_arg5 = data.createByteArray();
                    byte[] _LoadRsaKeyPair_arg6 = data.createByteArray();
                    byte[] _LoadRsaKeyPair_arg7 = data.createByteArray();
                    byte[] _LoadRsaKeyPair_arg8 = data.createByteArray();
                    byte[] _LoadRsaKeyPair_arg9 = data.createByteArray();
                    int _LoadRsaKeyPair_result = this.loadRsaKeyPair(_LoadRsaKeyPair_arg0, _LoadRsaKeyPair_arg1, _LoadRsaKeyPair_arg2, _LoadRsaKeyPair_arg3, _LoadRsaKeyPair_arg4, _LoadRsaKeyPair_arg5, _LoadRsaKeyPair_arg6, _LoadRsaKeyPair_arg7, _LoadRsaKeyPair_arg8, _LoadRsaKeyPair_arg9);
                    reply.writeNoException();
                    reply.writeInt(_LoadRsaKeyPair_result);
                    return true;
                // The out object is an IntArrayValue rather than a BytesValue. The implementation
                // fills it for the given key type, and it returns after the flag.
                case TRANSACTION_getInstalledKey:
                    data.enforceInterface(DESCRIPTOR);
                    int _getInstalledKey_arg0 = data.readInt();
                    IntArrayValue _getInstalledKey_arg1 = new IntArrayValue();
                    int _getInstalledKey_result = this.getInstalledKey(_getInstalledKey_arg0, _getInstalledKey_arg1);
                    reply.writeNoException();
                    reply.writeInt(_getInstalledKey_result);
                    reply.writeInt(1);
                    _getInstalledKey_arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Request layout: group, index, input array, srcLen, outLen. outLen is only a
                // number sent to the service; the output bytes come back through the BytesValue
                // created here.
                case TRANSACTION_rsaEncryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _RsaEncByIndex_arg0 = data.readInt();
                    int _RsaEncByIndex_arg1 = data.readInt();
                    byte[] _RsaEncByIndex_arg2 = data.createByteArray();
                    int _RsaEncByIndex_arg3 = data.readInt();
                    int _RsaEncByIndex_arg4 = data.readInt();
                    BytesValue _RsaEncByIndex_arg5 = new BytesValue();
                    int _RsaEncByIndex_result = this.rsaEncryptByIndex(_RsaEncByIndex_arg0, _RsaEncByIndex_arg1, _RsaEncByIndex_arg2, _RsaEncByIndex_arg3, _RsaEncByIndex_arg4, _RsaEncByIndex_arg5);
                    reply.writeNoException();
                    reply.writeInt(_RsaEncByIndex_result);
                    reply.writeInt(1);
                    _RsaEncByIndex_arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Same layout and reply as the RSA encrypt case; only the code and the called
                // method differ.
                case TRANSACTION_rsaDecryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _RsaDecByIndex_arg0 = data.readInt();
                    int _RsaDecByIndex_arg1 = data.readInt();
                    byte[] _RsaDecByIndex_arg2 = data.createByteArray();
                    int _RsaDecByIndex_arg3 = data.readInt();
                    int _RsaDecByIndex_arg4 = data.readInt();
                    BytesValue _RsaDecByIndex_arg5 = new BytesValue();
                    int _RsaDecByIndex_result = this.rsaDecryptByIndex(_RsaDecByIndex_arg0, _RsaDecByIndex_arg1, _RsaDecByIndex_arg2, _RsaDecByIndex_arg3, _RsaDecByIndex_arg4, _RsaDecByIndex_arg5);
                    reply.writeNoException();
                    reply.writeInt(_RsaDecByIndex_result);
                    reply.writeInt(1);
                    _RsaDecByIndex_arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Nine inputs in Proxy order: group, index, algorithm, crypt mode, input array,
                // its length, IV array, IV length and padding. The tenth argument, the output, is
                // created here.
                case TRANSACTION_symEncryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _SymEncByIndex_arg0 = data.readInt();
                    int _SymEncByIndex_arg1 = data.readInt();
                    int _SymEncByIndex_arg2 = data.readInt();
                    int _SymEncByIndex_arg3 = data.readInt();
                    byte[] _SymEncByIndex_arg4 = data.createByteArray();
                    int _SymEncByIndex_arg5 = data.readInt();
                    byte[] _SymEncByIndex_arg6 = data.createByteArray();
                    int _SymEncByIndex_arg7 = data.readInt();
                    int _SymEncByIndex_arg8 = data.readInt();
                    BytesValue _SymEncByIndex_arg9 = new BytesValue();
                    int _SymEncByIndex_result = this.symEncryptByIndex(_SymEncByIndex_arg0, _SymEncByIndex_arg1, _SymEncByIndex_arg2, _SymEncByIndex_arg3, _SymEncByIndex_arg4, _SymEncByIndex_arg5, _SymEncByIndex_arg6, _SymEncByIndex_arg7, _SymEncByIndex_arg8, _SymEncByIndex_arg9);
                    reply.writeNoException();
                    reply.writeInt(_SymEncByIndex_result);
                    reply.writeInt(1);
                    _SymEncByIndex_arg9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Same layout as the symmetric encrypt case. The two cases must change together
                // when the argument list changes, because both Proxy methods write identical
                // sequences.
                case TRANSACTION_symDecryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _SymDeCByIndex_arg0 = data.readInt();
                    int _SymDeCByIndex_arg1 = data.readInt();
                    int _SymDeCByIndex_arg2 = data.readInt();
                    int _SymDeCByIndex_arg3 = data.readInt();
                    byte[] _SymDeCByIndex_arg4 = data.createByteArray();
                    int _SymDeCByIndex_arg5 = data.readInt();
                    byte[] _SymDeCByIndex_arg6 = data.createByteArray();
                    int _SymDeCByIndex_arg7 = data.readInt();
                    int _SymDeCByIndex_arg8 = data.readInt();
                    BytesValue _SymDeCByIndex_arg9 = new BytesValue();
                    int _SymDeCByIndex_result = this.symDecryptByIndex(_SymDeCByIndex_arg0, _SymDeCByIndex_arg1, _SymDeCByIndex_arg2, _SymDeCByIndex_arg3, _SymDeCByIndex_arg4, _SymDeCByIndex_arg5, _SymDeCByIndex_arg6, _SymDeCByIndex_arg7, _SymDeCByIndex_arg8, _SymDeCByIndex_arg9);
                    reply.writeNoException();
                    reply.writeInt(_SymDeCByIndex_result);
                    reply.writeInt(1);
                    _SymDeCByIndex_arg9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // The order differs from the symmetric crypt calls: crypt mode comes third, with
                // no algorithm before the data; algorithm follows the IV length, and removeVar
                // follows it. Proxy.macByIndex writes this same order.
                case TRANSACTION_macByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _MacByIndex_arg0 = data.readInt();
                    int _MacByIndex_arg1 = data.readInt();
                    int _MacByIndex_arg2 = data.readInt();
                    byte[] _MacByIndex_arg3 = data.createByteArray();
                    int _MacByIndex_arg4 = data.readInt();
                    byte[] _MacByIndex_arg5 = data.createByteArray();
                    int _MacByIndex_arg6 = data.readInt();
                    int _MacByIndex_arg7 = data.readInt();
                    int _MacByIndex_arg8 = data.readInt();
                    BytesValue _MacByIndex_arg9 = new BytesValue();
                    int _MacByIndex_result = this.macByIndex(_MacByIndex_arg0, _MacByIndex_arg1, _MacByIndex_arg2, _MacByIndex_arg3, _MacByIndex_arg4, _MacByIndex_arg5, _MacByIndex_arg6, _MacByIndex_arg7, _MacByIndex_arg8, _MacByIndex_arg9);
                    reply.writeNoException();
                    reply.writeInt(_MacByIndex_result);
                    reply.writeInt(1);
                    _MacByIndex_arg9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // readString returns null when the Proxy wrote a null name, so the implementation
                // can receive null here.
                case TRANSACTION_setKeyGroupName:
                    data.enforceInterface(DESCRIPTOR);
                    String _SetKeyGroupName_arg0 = data.readString();
                    int _SetKeyGroupName_result = this.setKeyGroupName(_SetKeyGroupName_arg0);
                    reply.writeNoException();
                    reply.writeInt(_SetKeyGroupName_result);
                    return true;
                // Unlike loadSymKey, the check value arrives from the caller as an array plus its
                // length, and there is no out object, so the reply ends after the result.
                case TRANSACTION_loadSymKeyWithKCV:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadSymKey1_arg0 = data.readInt();
                    int _LoadSymKey1_arg1 = data.readInt();
                    int _LoadSymKey1_arg2 = data.readInt();
                    int _LoadSymKey1_arg3 = data.readInt();
                    byte[] _LoadSymKey1_arg4 = data.createByteArray();
                    int _LoadSymKey1_arg5 = data.readInt();
                    byte[] _LoadSymKey1_arg6 = data.createByteArray();
                    int _LoadSymKey1_arg7 = data.readInt();
                    int _LoadSymKey1_result = this.loadSymKeyWithKCV(_LoadSymKey1_arg0, _LoadSymKey1_arg1, _LoadSymKey1_arg2, _LoadSymKey1_arg3, _LoadSymKey1_arg4, _LoadSymKey1_arg5, _LoadSymKey1_arg6, _LoadSymKey1_arg7);
                    reply.writeNoException();
                    reply.writeInt(_LoadSymKey1_result);
                    return true;
                // Key type then index; nothing but the result goes back.
                case TRANSACTION_deleteKeyByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _deleteKeyByIndex_arg0 = data.readInt();
                    int _deleteKeyByIndex_arg1 = data.readInt();
                    int _deleteKeyByIndex_result = this.deleteKeyByIndex(_deleteKeyByIndex_arg0, _deleteKeyByIndex_arg1);
                    reply.writeNoException();
                    reply.writeInt(_deleteKeyByIndex_result);
                    return true;
                // Carries no arguments, but the token is still checked before every key is
                // deleted.
                case TRANSACTION_deleteAllKey:
                    data.enforceInterface(DESCRIPTOR);
                    int _deleteAllKey_result = this.deleteAllKey();
                    reply.writeNoException();
                    reply.writeInt(_deleteAllKey_result);
                    return true;
                // The key name travels as a byte array between the two ints, and a null name
                // arrives as null.
                case TRANSACTION_deleteKey:
                    data.enforceInterface(DESCRIPTOR);
                    int _deleteKey_arg0 = data.readInt();
                    byte[] _deleteKey_arg1 = data.createByteArray();
                    int _deleteKey_arg2 = data.readInt();
                    int _deleteKey_result = this.deleteKey(_deleteKey_arg0, _deleteKey_arg1, _deleteKey_arg2);
                    reply.writeNoException();
                    reply.writeInt(_deleteKey_result);
                    return true;
                // The implementation's int goes back unchanged; this layer does not split a status
                // from an error code.
                case TRANSACTION_getKeyStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int _GetKeyStatus_arg0 = data.readInt();
                    int _GetKeyStatus_arg1 = data.readInt();
                    int _GetKeyStatus_result = this.getKeyStatus(_GetKeyStatus_arg0, _GetKeyStatus_arg1);
                    reply.writeNoException();
                    reply.writeInt(_GetKeyStatus_result);
                    return true;
                // Request layout: group, index, key type, encrypted key array, keyLen. The output
                // BytesValue is created here and returned after the result.
                case TRANSACTION_loadTr31KeyByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadTr31KeyByIndex_arg0 = data.readInt();
                    int _LoadTr31KeyByIndex_arg1 = data.readInt();
                    int _LoadTr31KeyByIndex_arg2 = data.readInt();
                    byte[] _LoadTr31KeyByIndex_arg3 = data.createByteArray();
                    int _LoadTr31KeyByIndex_arg4 = data.readInt();
                    BytesValue _LoadTr31KeyByIndex_arg5 = new BytesValue();
                    int _LoadTr31KeyByIndex_result = this.loadTr31KeyByIndex(_LoadTr31KeyByIndex_arg0, _LoadTr31KeyByIndex_arg1, _LoadTr31KeyByIndex_arg2, _LoadTr31KeyByIndex_arg3, _LoadTr31KeyByIndex_arg4, _LoadTr31KeyByIndex_arg5);
                    reply.writeNoException();
                    reply.writeInt(_LoadTr31KeyByIndex_result);
                    reply.writeInt(1);
                    _LoadTr31KeyByIndex_arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Same layout as the DUKPT IPEK case: four ints, key array and KSN array. The
                // check value returns in a fresh BytesValue, so the two cases stay interchangeable
                // on the wire apart from their codes.
                case TRANSACTION_loadDukptAES:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadSymKeyWithMode_arg0 = data.readInt();
                    int _LoadSymKeyWithMode_arg1 = data.readInt();
                    int _LoadSymKeyWithMode_arg2 = data.readInt();
                    int _LoadSymKeyWithMode_arg3 = data.readInt();
                    byte[] _LoadSymKeyWithMode_arg4 = data.createByteArray();
                    byte[] _LoadSymKeyWithMode_arg5 = data.createByteArray();
                    BytesValue _LoadSymKeyWithMode_arg6 = new BytesValue();
                    int _LoadSymKeyWithMode_result = this.loadDukptAES(_LoadSymKeyWithMode_arg0, _LoadSymKeyWithMode_arg1, _LoadSymKeyWithMode_arg2, _LoadSymKeyWithMode_arg3, _LoadSymKeyWithMode_arg4, _LoadSymKeyWithMode_arg5, _LoadSymKeyWithMode_arg6);
                    reply.writeNoException();
                    reply.writeInt(_LoadSymKeyWithMode_result);
                    reply.writeInt(1);
                    _LoadSymKeyWithMode_arg6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Three arrays in a row, key, initial KSN and key check, followed by the check
                // length. No out object is returned.
                case TRANSACTION_loadDukptAES_WithKCV:
                    data.enforceInterface(DESCRIPTOR);
                    int _LoadSymKeyWithMode1_arg0 = data.readInt();
                    int _LoadSymKeyWithMode1_arg1 = data.readInt();
                    int _LoadSymKeyWithMode1_arg2 = data.readInt();
                    int _LoadSymKeyWithMode1_arg3 = data.readInt();
                    byte[] _LoadSymKeyWithMode1_arg4 = data.createByteArray();
                    byte[] _LoadSymKeyWithMode1_arg5 = data.createByteArray();
                    byte[] _LoadSymKeyWithMode1_arg6 = data.createByteArray();
                    int _LoadSymKeyWithMode1_arg7 = data.readInt();
                    int _LoadSymKeyWithMode1_result = this.loadDukptAES_WithKCV(_LoadSymKeyWithMode1_arg0, _LoadSymKeyWithMode1_arg1, _LoadSymKeyWithMode1_arg2, _LoadSymKeyWithMode1_arg3, _LoadSymKeyWithMode1_arg4, _LoadSymKeyWithMode1_arg5, _LoadSymKeyWithMode1_arg6, _LoadSymKeyWithMode1_arg7);
                    reply.writeNoException();
                    reply.writeInt(_LoadSymKeyWithMode1_result);
                    return true;
                // Only the group is sent. The second argument, named kcv in the interface, is the
                // out object returned after the result.
                case TRANSACTION_DukptAES_exportKsn:
                    data.enforceInterface(DESCRIPTOR);
                    int _DukptAES_exportKsn_arg0 = data.readInt();
                    BytesValue _DukptAES_exportKsn_arg1 = new BytesValue();
                    int _DukptAES_exportKsn_result = this.DukptAES_exportKsn(_DukptAES_exportKsn_arg0, _DukptAES_exportKsn_arg1);
                    reply.writeNoException();
                    reply.writeInt(_DukptAES_exportKsn_result);
                    reply.writeInt(1);
                    _DukptAES_exportKsn_arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Eleven arguments: five ints (group, DUKPT type, MAC algorithm, algorithm mode,
                // crypt mode), the input array and its length, the IV array and its length,
                // padding, and the output created here. There is no key index among them, unlike
                // the symmetric calls.
                case TRANSACTION_DukptAES_EncryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _DukptAES_Encryp_arg0 = data.readInt();
                    int _DukptAES_Encryp_arg1 = data.readInt();
                    int _DukptAES_Encryp_arg2 = data.readInt();
                    int _DukptAES_Encryp_arg3 = data.readInt();
                    int _DukptAES_Encryp_arg4 = data.readInt();
                    byte[] _DukptAES_Encryp_arg5 = data.createByteArray();
                    int _DukptAES_Encryp_arg6 = data.readInt();
                    byte[] _DukptAES_Encryp_arg7 = data.createByteArray();
                    int _DukptAES_Encryp_arg8 = data.readInt();
                    int _DukptAES_Encryp_arg9 = data.readInt();
                    BytesValue _DukptAES_Encryp_arg10 = new BytesValue();
                    int _DukptAES_Encryp_result = this.DukptAES_EncryptByIndex(_DukptAES_Encryp_arg0, _DukptAES_Encryp_arg1, _DukptAES_Encryp_arg2, _DukptAES_Encryp_arg3, _DukptAES_Encryp_arg4, _DukptAES_Encryp_arg5, _DukptAES_Encryp_arg6, _DukptAES_Encryp_arg7, _DukptAES_Encryp_arg8, _DukptAES_Encryp_arg9, _DukptAES_Encryp_arg10);
                    reply.writeNoException();
                    reply.writeInt(_DukptAES_Encryp_result);
                    reply.writeInt(1);
                    _DukptAES_Encryp_arg10.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Same eleven-argument layout as the DUKPT encrypt case, read in the same order.
                case TRANSACTION_DukptAES_DecryptByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _DukptAES_DeCryp_arg0 = data.readInt();
                    int _DukptAES_DeCryp_arg1 = data.readInt();
                    int _DukptAES_DeCryp_arg2 = data.readInt();
                    int _DukptAES_DeCryp_arg3 = data.readInt();
                    int _DukptAES_DeCryp_arg4 = data.readInt();
                    byte[] _DukptAES_DeCryp_arg5 = data.createByteArray();
                    int _DukptAES_DeCryp_arg6 = data.readInt();
                    byte[] _DukptAES_DeCryp_arg7 = data.createByteArray();
                    int _DukptAES_DeCryp_arg8 = data.readInt();
                    int _DukptAES_DeCryp_arg9 = data.readInt();
                    BytesValue _DukptAES_DeCryp_arg10 = new BytesValue();
                    int _DukptAES_DeCryp_result = this.DukptAES_DecryptByIndex(_DukptAES_DeCryp_arg0, _DukptAES_DeCryp_arg1, _DukptAES_DeCryp_arg2, _DukptAES_DeCryp_arg3, _DukptAES_DeCryp_arg4, _DukptAES_DeCryp_arg5, _DukptAES_DeCryp_arg6, _DukptAES_DeCryp_arg7, _DukptAES_DeCryp_arg8, _DukptAES_DeCryp_arg9, _DukptAES_DeCryp_arg10);
                    reply.writeNoException();
                    reply.writeInt(_DukptAES_DeCryp_result);
                    reply.writeInt(1);
                    _DukptAES_DeCryp_arg10.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // Four ints with no crypt mode, then the input and IV arrays with their lengths,
                // and removeVar where the crypt calls have padding.
                case TRANSACTION_DukptAES_macByIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _DukptAES_MacByIndex_arg0 = data.readInt();
                    int _DukptAES_MacByIndex_arg1 = data.readInt();
                    int _DukptAES_MacByIndex_arg2 = data.readInt();
                    int _DukptAES_MacByIndex_arg3 = data.readInt();
                    byte[] _DukptAES_MacByIndex_arg4 = data.createByteArray();
                    int _DukptAES_MacByIndex_arg5 = data.readInt();
                    byte[] _DukptAES_MacByIndex_arg6 = data.createByteArray();
                    int _DukptAES_MacByIndex_arg7 = data.readInt();
                    int _DukptAES_MacByIndex_arg8 = data.readInt();
                    BytesValue _DukptAES_MacByIndex_arg9 = new BytesValue();
                    int _DukptAES_MacByIndex_result = this.DukptAES_macByIndex(_DukptAES_MacByIndex_arg0, _DukptAES_MacByIndex_arg1, _DukptAES_MacByIndex_arg2, _DukptAES_MacByIndex_arg3, _DukptAES_MacByIndex_arg4, _DukptAES_MacByIndex_arg5, _DukptAES_MacByIndex_arg6, _DukptAES_MacByIndex_arg7, _DukptAES_MacByIndex_arg8, _DukptAES_MacByIndex_arg9);
                    reply.writeNoException();
                    reply.writeInt(_DukptAES_MacByIndex_result);
                    reply.writeInt(1);
                    _DukptAES_MacByIndex_arg9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                // An int then a string, the order Proxy.saveTr31KeyInfo writes them; a null string
                // arrives as null.
                case TRANSACTION_saveTr31KeyInfo:
                    data.enforceInterface(DESCRIPTOR);
                    int _SetTr31KeyInfo_arg0 = data.readInt();
                    String _SetTr31KeyInfo_arg1 = data.readString();
                    int _SetTr31KeyInfo_result = this.saveTr31KeyInfo(_SetTr31KeyInfo_arg0, _SetTr31KeyInfo_arg1);
                    reply.writeNoException();
                    reply.writeInt(_SetTr31KeyInfo_result);
                    return true;
                // No arguments beyond the token, and the reply has no result int or presence flag.
                case TRANSACTION_retrieveTr31KeyInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // writeMap writes the entry count, then each key and value with writeValue.
                    // Every key and value in the returned map must be a type Parcel can write,
                    // such as String or Integer, or writeValue throws while the reply is being
                    // built. A null map is written with count -1, and the Proxy gets null back.
                    Map mHashMap = this.retrieveTr31KeyInfo();
                    reply.writeNoException();
                    reply.writeMap(mHashMap);
                    return true;
                default:
                    // Binder.onTransact returns false for codes it does not know. The Proxy that
                    // sent such a code sees false from transact and turns to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side used when the service lives in another process. Each method marshals one
         * call into a Parcel, sends it through mRemote and decodes the reply. Its only instance
         * state is the wrapped binder, and each call obtains its own pair of Parcels, so calls do
         * not share buffers.
         */
        private static class Proxy implements IKeyManager
        {
            /**
             * The service's remote binder, set once by the constructor. Every method sends through
             * it, and asBinder returns it.
             */
            private IBinder mRemote;
            /**
             * Fallback shared by all Proxy instances. It is static, so it outlives any single
             * Proxy. Stub.setDefaultImpl sets it, and each Proxy method reads it through
             * Stub.getDefaultImpl when transact returns false.
             */
            public static IKeyManager sDefaultImpl;

            /**
             * Proxy is private to Stub, and asInterface is the only place that creates one,
             * passing a binder for which queryLocalInterface found no local object.
             */
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Returns the token string this Proxy writes at the start of every request, the same
             * one the Stub checks.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            /**
             * Shows the pattern every method below follows. It obtains request and reply Parcels,
             * writes the token and then the inputs in the order onTransact reads them, and calls
             * transact with flags 0 so it waits for the reply. For a handled call the reply holds
             * header 0, result r, flag 1 and the BytesValue fields, so this method returns r and
             * kcv holds the service's value.
             */
            @Override
            public int loadSymKey(int key_group,
                                  int key_index,
                                  int keyType,
                                  int keyUsage,
                                  byte[] key,
                                  int keyLen,
                                  BytesValue kcv) throws RemoteException
            {
                // Parcels come from a pool through obtain and must be returned with recycle. The
                // finally block does that on every exit, including the early return to the default
                // implementation and an exception rethrown by readException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must be written first, because enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key_group);
                    _data.writeInt(key_index);
                    _data.writeInt(keyType);
                    _data.writeInt(keyUsage);
                    _data.writeByteArray(key);
                    // kcv is not written: it is purely an output, and only the reply fills it.
                    _data.writeInt(keyLen);

                    // transact returns false when the remote onTransact did not handle the code.
                    // The call then goes whole to the default implementation if one is set, with
                    // the caller's kcv passed along so that implementation fills it directly.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadSymKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadSymKey(key_group, key_index, keyType, keyUsage, key, keyLen, kcv);
                    }

                    // readException consumes the header written by writeNoException. When the
                    // service side wrote an exception instead, it is rethrown here in the caller,
                    // before any result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                    // onTransact always writes 1 for this call, so kcv is filled whenever the call
                    // returns normally. kcv must therefore be a non-null object supplied by the
                    // caller.
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    // Runs after the result is read or an exception is thrown; neither Parcel may
                    // be used after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the key block and the algorithm. outData must be non-null and is filled from
             * the reply after the result.
             */
            @Override
            public int loadTr31Key(byte[] tr31KeyBlock, int algorithm, BytesValue outData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(tr31KeyBlock);
                    _data.writeInt(algorithm);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadTr31Key, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadTr31Key(tr31KeyBlock, algorithm, outData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends five inputs, including the keyOut array as input data. The reply is read only
             * up to the result int, matching the stub, which writes nothing more.
             */
            @Override
            public int loadRsaPubKey(int keyGroup,
                                     int keyIndex,
                                     int keyLen,
                                     byte[] keyOut, int expLen) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyLen);
                    _data.writeByteArray(keyOut);
                    _data.writeInt(expLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadRsaPubKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadRsaPubKey(keyGroup, keyIndex, keyLen, keyOut, expLen);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the two arrays in key-then-KSN order to match onTransact, and kcv receives
             * the value returned after the result.
             */
            @Override
            public int loadDukptIpek(int keyGroup,
                                     int keyIndex,
                                     int decKeyIndex,
                                     int keyTypeMode,
                                     byte[] encryptKey,
                                     byte[] initialKSN,
                                     BytesValue kcv) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(decKeyIndex);
                    _data.writeInt(keyTypeMode);
                    _data.writeByteArray(encryptKey);
                    _data.writeByteArray(initialKSN);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadDukptIpek, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The fallback receives the same arguments, kcv included, so a default
                        // implementation fills kcv itself instead of through a Parcel.
                        return Stub.getDefaultImpl().loadDukptIpek(keyGroup,
                                                                   keyIndex,
                                                                   decKeyIndex,
                                                                   keyTypeMode,
                                                                   encryptKey,
                                                                   initialKSN,
                                                                   kcv);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * initialKSN is purely an output: its current contents are not sent, and it is filled
             * from the reply through its readFromParcel.
             */
            @Override
            public int exportDukptKsn(int keyGroup, int keyIndex, BytesValue initialKSN) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_exportDukptKsn, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().exportDukptKsn(keyGroup, keyIndex, initialKSN);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        initialKSN.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns only the status int; no KSN comes back from this call.
             */
            @Override
            public int increaseKSN(int keyGroup, int keyIndex) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_increaseKSN, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().increaseKSN(keyGroup, keyIndex);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * keyOut must be non-null. It is filled through RsaKeyPair.readFromParcel after the
             * result whenever the flag read is non-zero, whatever the result code says.
             */
            @Override
            public int genRsaKeyPair(int keyGroup,
                                     int keyIndex,
                                     int keyBits,
                                     RsaKeyPair keyOut) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyBits);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_genRsaKeyPair, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().genRsaKeyPair(keyGroup, keyIndex, keyBits, keyOut);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        keyOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same reply handling as genRsaKeyPair, but only group and index are sent; keyOut
             * receives the stored pair.
             */
            @Override
            public int readRsaKey(int keyGroup,
                                  int keyIndex,
                                  RsaKeyPair keyOut) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_readRsaKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readRsaKey(keyGroup, keyIndex, keyOut);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        keyOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends key type and index. kcv, which must be non-null, is filled after the result.
             */
            @Override
            public int getKeyKCV(int keyType, int keyIndex, BytesValue kcv) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyType);
                    _data.writeInt(keyIndex);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_getKeyKCV, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeyKCV(keyType, keyIndex, kcv);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes ten inputs in the order onTransact reads them. publicExponent goes as an int
             * between the modulus and private exponent arrays, not as an array.
             */
            @Override
            public int loadRsaKeyPair(int keyGroup,
                                      int keyIndex,
                                      int keyBits,
                                      byte[] modulus,
                                      int publicExponent,
                                      byte[] privateExponent,
                                      byte[] prime1,
                                      byte[] prime2, byte[] exponent1, byte[] exponent2) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyBits);

                    // Each array is written with its length first, and a null array is written as
                    // length -1, which the stub reads back as null.
                    _data.writeByteArray(modulus);
                    _data.writeInt(publicExponent);
                    _data.writeByteArray(privateExponent);
                    _data.writeByteArray(prime1);
                    _data.writeByteArray(prime2);
                    _data.writeByteArray(exponent1);
                    _data.writeByteArray(exponent2);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadRsaKeyPair, _data, _reply, 0);
                    // Only the status comes back; unlike genRsaKeyPair, this call returns no
                    // RsaKeyPair.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadRsaKeyPair(keyGroup,
                                                                    keyIndex,
                                                                    keyBits,
                                                                    modulus,
                                                                    publicExponent,
                                                                    privateExponent,
                                                                    prime1,
                                                                    prime2,
                                                                    exponent1,
                                                                    exponent2);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The parameters here are named key_type and arr. arr must be non-null; the installed
             * entries come back in it through IntArrayValue.readFromParcel.
             */
            @Override
            public int getInstalledKey(int key_type, IntArrayValue arr) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key_type);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_getInstalledKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledKey(key_type, arr);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        arr.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends group, index, the input array, srcLen and outLen. outData, which must be
             * non-null, receives the output after the result.
             */
            @Override
            public int rsaEncryptByIndex(int keyGroup,
                                         int keyIndex,
                                         byte[] inData,
                                         int srcLen,
                                         int outLen,
                                         BytesValue outData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(inData);
                    _data.writeInt(srcLen);
                    _data.writeInt(outLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_rsaEncryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().rsaEncryptByIndex(keyGroup, keyIndex, inData, srcLen, outLen, outData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire layout as rsaEncryptByIndex under its own code; outData receives the
             * decrypted bytes from the reply.
             */
            @Override
            public int rsaDecryptByIndex(int keyGroup,
                                         int keyIndex,
                                         byte[] inData,
                                         int srcLen,
                                         int outLen,
                                         BytesValue outData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(inData);
                    _data.writeInt(srcLen);
                    _data.writeInt(outLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_rsaDecryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().rsaDecryptByIndex(keyGroup, keyIndex, inData, srcLen, outLen, outData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes nine inputs. dataLen and ivLen are sent as given next to their arrays;
             * neither side of this layer compares them with the array lengths.
             */
            @Override
            public int symEncryptByIndex(int keyGroup,
                                         int keyIndex,
                                         int algorithm,
                                         int cryptMode,
                                         byte[] inputData,
                                         int dataLen,
                                         byte[] sourceIV,
                                         int ivLen,
                                         int padding, BytesValue outputData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(algorithm);
                    _data.writeInt(cryptMode);
                    _data.writeByteArray(inputData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(sourceIV);
                    _data.writeInt(ivLen);
                    _data.writeInt(padding);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_symEncryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().symEncryptByIndex(keyGroup,
                                                                       keyIndex,
                                                                       algorithm,
                                                                       cryptMode,
                                                                       inputData,
                                                                       dataLen,
                                                                       sourceIV,
                                                                       ivLen,
                                                                       padding,
                                                                       outputData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same write order as symEncryptByIndex; outputData, which must be non-null, is filled
             * from the reply after the result.
             */
            @Override
            public int symDecryptByIndex(int keyGroup,
                                         int keyIndex,
                                         int algorithm,
                                         int cryptMode,
                                         byte[] inputData,
                                         int dataLen,
                                         byte[] sourceIV,
                                         int ivLen,
                                         int padding, BytesValue outputData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(algorithm);
                    _data.writeInt(cryptMode);
                    _data.writeByteArray(inputData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(sourceIV);
                    _data.writeInt(ivLen);
                    _data.writeInt(padding);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_symDecryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().symDecryptByIndex(keyGroup,
                                                                       keyIndex,
                                                                       algorithm,
                                                                       cryptMode,
                                                                       inputData,
                                                                       dataLen,
                                                                       sourceIV,
                                                                       ivLen,
                                                                       padding,
                                                                       outputData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The write order, with cryptMode before srcData and algorithm after IVLen, follows
             * this method's parameter list, which differs from symEncryptByIndex; onTransact reads
             * the same order. destVar receives the MAC.
             */
            @Override
            public int macByIndex(int keyGroup,
                                  int keyIndex,
                                  int cryptMode,
                                  byte[] srcData,
                                  int dataLen,
                                  byte[] srcIV,
                                  int IVLen,
                                  int algorithm,
                                  int removeVar, BytesValue destVar) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(cryptMode);
                    _data.writeByteArray(srcData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(srcIV);
                    _data.writeInt(IVLen);
                    _data.writeInt(algorithm);
                    _data.writeInt(removeVar);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_macByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().macByIndex(keyGroup, keyIndex, cryptMode, srcData, dataLen, srcIV, IVLen, algorithm, removeVar, destVar);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        destVar.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A null group name is written as a null string and reaches the service as null.
             */
            @Override
            public int setKeyGroupName(String groupname) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // IKeyManager.Stub.DESCRIPTOR names the same constant the other methods reach
                    // as DESCRIPTOR, so the token is identical.
                    _data.writeInterfaceToken(IKeyManager.Stub.DESCRIPTOR);
                    _data.writeString(groupname);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_setKeyGroupName, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setKeyGroupName(groupname);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The check value is sent as an array plus kcvLen, and nothing but the status comes
             * back, unlike loadSymKey, which returns a value in a BytesValue.
             */
            @Override
            public int loadSymKeyWithKCV(int keyGroup,
                                         int keyIndex,
                                         int keyType,
                                         int keyUsage,
                                         byte[] key,
                                         int keyLen,
                                         byte[] kcv, int kcvLen) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyType);
                    _data.writeInt(keyUsage);
                    _data.writeByteArray(key);
                    _data.writeInt(keyLen);
                    _data.writeByteArray(kcv);
                    _data.writeInt(kcvLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadSymKeyWithKCV, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadSymKeyWithKCV(keyGroup,
                                                                       keyIndex,
                                                                       keyType,
                                                                       keyUsage,
                                                                       key,
                                                                       keyLen,
                                                                       kcv,
                                                                       kcvLen);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends key type then index, the order the stub reads them.
             */
            @Override
            public int deleteKeyByIndex(int keyType, int keyIndex) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyType);
                    _data.writeInt(keyIndex);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_deleteKeyByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteKeyByIndex(keyType, keyIndex);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The request holds only the token, and the reply only the header and result.
             */
            @Override
            public int deleteAllKey() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_deleteAllKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteAllKey();
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the key name array between key type and group; a null name is sent as length
             * -1.
             */
            @Override
            public int deleteKey(int keyType, byte[] keyName, int keyGroup) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyType);
                    _data.writeByteArray(keyName);
                    _data.writeInt(keyGroup);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_deleteKey, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteKey(keyType, keyName, keyGroup);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the service's int as is, whether it is a status or an error code.
             */
            @Override
            public int getKeyStatus(int keyType, int keyIndex) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyType);
                    _data.writeInt(keyIndex);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getKeyStatus, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeyStatus(keyType, keyIndex);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * outData must be non-null and is filled from the reply after the result.
             */
            @Override
            public int loadTr31KeyByIndex(int keyGroup,
                                          int keyIndex,
                                          int keyType,
                                          byte[] encKey,
                                          int keyLen,
                                          BytesValue outData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyType);
                    _data.writeByteArray(encKey);
                    _data.writeInt(keyLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadTr31KeyByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadTr31KeyByIndex(keyGroup, keyIndex, keyType, encKey, keyLen, outData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire layout as loadDukptIpek under its own code; kcv receives the returned
             * value.
             */
            @Override
            public int loadDukptAES(int keyGroup,
                                    int keyIndex,
                                    int decKeyIndex,
                                    int keyTypeMode,
                                    byte[] encryptKey,
                                    byte[] initialKSN, BytesValue kcv) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(decKeyIndex);
                    _data.writeInt(keyTypeMode);
                    _data.writeByteArray(encryptKey);
                    _data.writeByteArray(initialKSN);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadDukptAES, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadDukptAES(keyGroup, keyIndex, decKeyIndex, keyTypeMode, encryptKey, initialKSN, kcv);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes three arrays followed by keyCheckLen, and reads back only the result.
             */
            @Override
            public int loadDukptAES_WithKCV(int keyGroup,
                                            int keyIndex,
                                            int decKeyIndex,
                                            int keyTypeMode,
                                            byte[] encryptKey,
                                            byte[] initialKSN,
                                            byte[] keyCheck,
                                            int keyCheckLen) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(keyIndex);
                    _data.writeInt(decKeyIndex);
                    _data.writeInt(keyTypeMode);
                    _data.writeByteArray(encryptKey);
                    _data.writeByteArray(initialKSN);
                    _data.writeByteArray(keyCheck);
                    _data.writeInt(keyCheckLen);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadDukptAES_WithKCV, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadDukptAES_WithKCV(keyGroup, keyIndex, decKeyIndex, keyTypeMode, encryptKey, initialKSN, keyCheck, keyCheckLen);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Only the group is sent. kcv is the out object, must be non-null and is filled after
             * the result.
             */
            @Override
            public int DukptAES_exportKsn(int keyGroup, BytesValue kcv) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_DukptAES_exportKsn, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().DukptAES_exportKsn(keyGroup, kcv);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes five ints, the input array and dataLen, the IV array and ivLen, and padding.
             * outputData, which must be non-null, is filled from the reply.
             */
            @Override
            public int DukptAES_EncryptByIndex(int keyGroup,
                                               int dukptType,
                                               int macAlgo,
                                               int algoMode,
                                               int cryptMode,
                                               byte[] inputData,
                                               int dataLen,
                                               byte[] sourceIV,
                                               int ivLen,
                                               int padding,
                                               BytesValue outputData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(dukptType);
                    _data.writeInt(macAlgo);
                    _data.writeInt(algoMode);
                    _data.writeInt(cryptMode);
                    _data.writeByteArray(inputData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(sourceIV);
                    _data.writeInt(ivLen);
                    _data.writeInt(padding);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_DukptAES_EncryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().DukptAES_EncryptByIndex(keyGroup,
                                                                             dukptType,
                                                                             macAlgo,
                                                                             algoMode,
                                                                             cryptMode,
                                                                             inputData,
                                                                             dataLen,
                                                                             sourceIV,
                                                                             ivLen,
                                                                             padding,
                                                                             outputData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same write order as DukptAES_EncryptByIndex; outputData receives the decrypted
             * bytes.
             */
            @Override
            public int DukptAES_DecryptByIndex(int keyGroup,
                                               int dukptType,
                                               int macAlgo,
                                               int algoMode,
                                               int cryptMode,
                                               byte[] inputData,
                                               int dataLen,
                                               byte[] sourceIV,
                                               int ivLen,
                                               int padding,
                                               BytesValue outputData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(dukptType);
                    _data.writeInt(macAlgo);
                    _data.writeInt(algoMode);
                    _data.writeInt(cryptMode);
                    _data.writeByteArray(inputData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(sourceIV);
                    _data.writeInt(ivLen);
                    _data.writeInt(padding);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_DukptAES_DecryptByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().DukptAES_DecryptByIndex(keyGroup,
                                                                             dukptType,
                                                                             macAlgo,
                                                                             algoMode,
                                                                             cryptMode,
                                                                             inputData,
                                                                             dataLen,
                                                                             sourceIV,
                                                                             ivLen,
                                                                             padding,
                                                                             outputData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes four ints, then the input and IV with their lengths, then removeVar; there is
             * no crypt mode. outputData receives the MAC.
             */
            @Override
            public int DukptAES_macByIndex(int keyGroup,
                                           int dukptType,
                                           int macAlgo,
                                           int algoMode,
                                           byte[] inputData,
                                           int dataLen,
                                           byte[] sourceIV,
                                           int ivLen,
                                           int removeVar,
                                           BytesValue outputData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyGroup);
                    _data.writeInt(dukptType);
                    _data.writeInt(macAlgo);
                    _data.writeInt(algoMode);
                    _data.writeByteArray(inputData);
                    _data.writeInt(dataLen);
                    _data.writeByteArray(sourceIV);
                    _data.writeInt(ivLen);
                    _data.writeInt(removeVar);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_DukptAES_macByIndex, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().DukptAES_macByIndex(keyGroup,
                                                                         dukptType,
                                                                         macAlgo,
                                                                         algoMode,
                                                                         inputData,
                                                                         dataLen,
                                                                         sourceIV,
                                                                         ivLen,
                                                                         removeVar,
                                                                         outputData);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the group index then the string; a null keyInfo is sent as a null string.
             */
            @Override
            public int saveTr31KeyInfo(int groupIndex, String keyInfo) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeString(keyInfo);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_saveTr31KeyInfo, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().saveTr31KeyInfo(groupIndex, keyInfo);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Unlike the other methods, the result is a Map rather than an int, and no presence
             * flag precedes it.
             */
            @Override
            public Map retrieveTr31KeyInfo() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_retrieveTr31KeyInfo, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().retrieveTr31KeyInfo();
                    }

                    _reply.readException();
                    // readHashMap rebuilds the map with the class loader of this Proxy class,
                    // which must be able to load any non-platform value types the service put in
                    // the map. A map written as null gives null.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * An implementation that ignores every argument, returns 0 (or null from asBinder and
     * retrieveTr31KeyInfo) and never touches out objects. Passed to Stub.setDefaultImpl, it
     * becomes what Proxy methods return when the remote side does not handle a code. Callers then
     * get 0 with their BytesValue, IntArrayValue or RsaKeyPair left exactly as they passed it in.
     */
    class Default implements IKeyManager
    {
        @Override
        public int DukptAES_DecryptByIndex(int keyGroup, int dukptType, int macAlgo, int algoMode, int cryptMode,
                                           byte[] inputData, int dataLen, byte[] sourceIV, int ivLen, int padding,
                                           BytesValue outputData) throws RemoteException
        {
            // outputData is left untouched, so a caller reaching this through the fallback sees 0
            // and its own prior buffer contents.
            return 0;
        }

        @Override
        public int DukptAES_EncryptByIndex(int keyGroup, int dukptType, int macAlgo, int algoMode, int cryptMode,
                                           byte[] inputData, int dataLen, byte[] sourceIV, int ivLen, int padding,
                                           BytesValue outputData) throws RemoteException
        {
            // Returns 0 without encrypting, and outputData keeps whatever the caller put in it.
            return 0;
        }

        @Override
        public int DukptAES_exportKsn(int keyGroup, BytesValue kcv) throws RemoteException
        {
            // Returns 0, and kcv is not filled.
            return 0;
        }

        @Override
        public int DukptAES_macByIndex(int keyGroup, int dukptType, int macAlgo, int algoMode, byte[] inputData,
                                       int dataLen, byte[] sourceIV, int ivLen, int removeVar,
                                       BytesValue outputData) throws RemoteException
        {
            // Returns 0, and outputData receives no MAC.
            return 0;
        }

        @Override
        public IBinder asBinder()
        {
            // Returns null because no Binder stands behind this object. Code that calls asBinder
            // on a Default must handle null, which differs from Stub and Proxy, which both return
            // a real binder.
            return null;
        }

        @Override
        public int deleteAllKey() throws RemoteException
        {
            // Returns 0 and deletes nothing.
            return 0;
        }

        @Override
        public int deleteKey(int keyType, byte[] keyName, int keyGroup) throws RemoteException
        {
            return 0;
        }

        @Override
        public int deleteKeyByIndex(int keyType, int keyIndex) throws RemoteException
        {
            return 0;
        }

        @Override
        public int exportDukptKsn(int keyGroup, int keyIndex, BytesValue initialKSN) throws RemoteException
        {
            // Returns 0, and initialKSN is not filled.
            return 0;
        }

        @Override
        public int genRsaKeyPair(int keyGroup, int keyIndex, int keyBits, RsaKeyPair keyOut) throws RemoteException
        {
            // Returns 0, and keyOut keeps the caller's contents; no key pair is generated.
            return 0;
        }

        @Override
        public int getInstalledKey(int keyType, IntArrayValue keys) throws RemoteException
        {
            // Returns 0, and keys is not filled, so a caller sees its IntArrayValue unchanged.
            return 0;
        }

        @Override
        public int getKeyKCV(int keyType, int keyIndex, BytesValue kcv) throws RemoteException
        {
            // Returns 0, and kcv is not filled.
            return 0;
        }

        @Override
        public int getKeyStatus(int keyType, int keyIndex) throws RemoteException
        {
            // Returns 0 for any type and index.
            return 0;
        }

        @Override
        public int increaseKSN(int keyGroup, int keyIndex) throws RemoteException
        {
            return 0;
        }

        @Override
        public int loadDukptAES(int keyGroup, int keyIndex, int decKeyIndex, int keyTypeMode, byte[] encryptKey,
                                byte[] initialKSN, BytesValue kcv) throws RemoteException
        {
            // Returns 0 and loads nothing; kcv is not filled.
            return 0;
        }

        @Override
        public int loadDukptAES_WithKCV(int keyGroup, int keyIndex, int decKeyIndex, int keyTypeMode,
                                        byte[] encryptKey, byte[] initialKSN, byte[] keyCheck,
                                        int keyCheckLen) throws RemoteException
        {
            return 0;
        }

        @Override
        public int loadDukptIpek(int keyGroup, int keyIndex, int decKeyIndex, int keyTypeMode, byte[] encryptKey,
                                 byte[] initialKSN, BytesValue kcv) throws RemoteException
        {
            return 0;
        }

        @Override
        public int loadRsaKeyPair(int keyGroup, int keyIndex, int keyBits, byte[] modulus, int publicExponent,
                                  byte[] privateExponent, byte[] prime1, byte[] prime2, byte[] exponent1,
                                  byte[] exponent2) throws RemoteException
        {
            // Returns 0, and none of the key material is used.
            return 0;
        }

        @Override
        public int loadRsaPubKey(int keyGroup, int keyIndex, int keyLen, byte[] keyOut, int expLen) throws RemoteException
        {
            return 0;
        }

        @Override
        public int loadSymKey(int key_group, int key_index, int keyType, int keyUsage, byte[] key, int keyLen,
                              BytesValue kcv) throws RemoteException
        {
            // Returns 0, and kcv keeps the caller's contents.
            return 0;
        }

        @Override
        public int loadSymKeyWithKCV(int keyGroup, int keyIndex, int keyType, int keyUsage, byte[] key, int keyLen,
                                     byte[] kcv, int kcvLen) throws RemoteException
        {
            return 0;
        }

        @Override
        public int loadTr31Key(byte[] tr31KeyBlock, int algorithm, BytesValue outData) throws RemoteException
        {
            // Returns 0, and outData is not filled from the key block.
            return 0;
        }

        @Override
        public int loadTr31KeyByIndex(int keyGroup, int keyIndex, int keyType, byte[] encKey, int keyLen,
                                      BytesValue outData) throws RemoteException
        {
            return 0;
        }

        @Override
        public int macByIndex(int keyGroup, int keyIndex, int cryptMode, byte[] srcData, int dataLen, byte[] srcIV,
                              int IVLen, int algorithm, int removeVar, BytesValue destVar) throws RemoteException
        {
            // Returns 0, and destVar receives no MAC.
            return 0;
        }

        @Override
        public int readRsaKey(int keyGroup, int keyIndex, RsaKeyPair keyOut) throws RemoteException
        {
            // Returns 0, and keyOut is not filled.
            return 0;
        }

        @Override
        public Map retrieveTr31KeyInfo() throws RemoteException
        {
            // Returns null rather than an empty map, so a caller reaching this through the
            // fallback must handle null.
            return null;
        }

        @Override
        public int rsaDecryptByIndex(int keyGroup, int keyIndex, byte[] inData, int srcLen, int outLen,
                                     BytesValue outData) throws RemoteException
        {
            // Returns 0, and outData is not filled.
            return 0;
        }

        @Override
        public int rsaEncryptByIndex(int keyGroup, int keyIndex, byte[] inData, int srcLen, int outLen,
                                     BytesValue outData) throws RemoteException
        {
            return 0;
        }

        @Override
        public int saveTr31KeyInfo(int groupIndex, String keyInfo) throws RemoteException
        {
            // Returns 0 and stores nothing.
            return 0;
        }

        @Override
        public int setKeyGroupName(String groupname) throws RemoteException
        {
            return 0;
        }

        @Override
        public int symDecryptByIndex(int keyGroup, int keyIndex, int algorithm, int cryptMode, byte[] inputData,
                                     int dataLen, byte[] sourceIV, int ivLen, int padding,
                                     BytesValue outputData) throws RemoteException
        {
            // Returns 0, and outputData keeps the caller's contents.
            return 0;
        }

        @Override
        public int symEncryptByIndex(int keyGroup, int keyIndex, int algorithm, int cryptMode, byte[] inputData,
                                     int dataLen, byte[] sourceIV, int ivLen, int padding,
                                     BytesValue outputData) throws RemoteException
        {
            // Returns 0 without encrypting; outputData keeps the caller's contents.
            return 0;
        }
    }
}
