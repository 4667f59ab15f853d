/*
 * Wraps a remote key-management service for a payment terminal, with one locally computed ECDH key
 * exchange. Nearly every public method follows the same path: reject bad arguments locally, fetch
 * the service-manager binder through ServiceManager using the stored Context, get the IKeyManager
 * (or IDevice) interface, forward the call, and copy the result from the service's holder
 * (BytesValue, IntArrayValue, RsaKeyPair) into the caller's holder only when the service returns
 * 0. Failures come back as int codes rather than exceptions. The only shared state is the
 * singleton and the Context it was built with. Several loaders pack a 4-bit group and an 8-bit
 * slot into one key index before calling the service.
 */
package com.bellevan.library.smartpos.keymanager;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.crypto.RsaKeyPair;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntArrayValue;
import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.keymanager.IKeyManager;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntArrayTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.BytesUtils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

// Return codes: 0 success, 21 not supported on this model, -536674301 bad parameter,
// -536674302 general failure, -536674303 service not available.
public class KeyManager {
    /**
     * Created lazily inside getInstance under the class lock and never replaced by this class, so
     * the Context from the first successful getInstance call is the one every later call uses.
     */
    private static KeyManager instance = null;
    /**
     * Handed to ServiceManager on every operation to look up the service binder; it is set once in
     * the private constructor.
     */
    Context context = null;

    private KeyManager(Context context) {
        this.context = context;
    }

    /**
     * Creates a fresh EC key pair on secp521r1 (NIST P-521) through the default JCA provider. An
     * unsupported curve or algorithm surfaces as GeneralSecurityException, which
     * exchangeKeyWithECDH turns into the general-failure code.
     */
    private static KeyPair generateKeyPair() throws GeneralSecurityException {

        KeyPairGenerator keyGen = null;
        ECGenParameterSpec ecGenSpec;

        ecGenSpec = new ECGenParameterSpec("secp521r1");
        keyGen = KeyPairGenerator.getInstance("EC");
        keyGen.initialize(ecGenSpec);

        return keyGen.generateKeyPair();
    }

    /**
     * Returns null rather than an instance whenever ServiceManager.checkServiceManager fails. That
     * check runs on every call, even after the singleton exists, so callers must null-check each
     * result. The whole body holds the class lock, so two threads cannot create two instances.
     */
    public static KeyManager getInstance(Context context) {
        synchronized (KeyManager.class) {
            if (!ServiceManager.checkServiceManager(context)) {
                return null;
            }
            if (instance == null) {
                instance = new KeyManager(context);
            }
            return instance;
        }
    }

    /**
     * Signs data with ECDSA over a SHA-512 digest and returns the standard DER-encoded signature,
     * which verify below accepts with the matching public key.
     */
    private static byte[] sign(PrivateKey priv, byte[] data) throws GeneralSecurityException {

        Signature ecdsa = Signature.getInstance("SHA512withECDSA");
        ecdsa.initSign(priv);

        ecdsa.update(data);

        //Sign the plain text
        return ecdsa.sign();
    }

    /**
     * Counterpart of sign: returns false for a signature that does not match, and throws
     * GeneralSecurityException for a malformed signature or an unusable key.
     */
    private static boolean verify(PublicKey pub, byte[] origByte, byte[] signature) throws GeneralSecurityException {

        Signature ecdsa = Signature.getInstance("SHA512withECDSA");
        ecdsa.initVerify(pub);

        ecdsa.update(origByte);

        return ecdsa.verify(signature);
    }

    /**
     * Validates before contacting the service: a null output holder, an empty input array or a
     * zero inDataLen each give the bad-parameter code. A null inDataByteArray throws
     * NullPointerException out of the method, because only RemoteException is caught. outputData
     * is written only when the service returns 0, so after any failure it keeps its previous
     * contents.
     */
    public int DukptAES_DecryptByIndex(int key , int keyIndex , int mode , int IV, int CBCmode , byte[] keyByteArray ,int flag, byte[] inDataByteArray ,int inDataLen ,int paddingType, BytesTypeValue outputData){

        // The model check runs before any argument check, so on that model even null arguments
        // give 21. Every public method below starts the same way.
        if(Build.MODEL.equals("F100")) return 21;

        // Starts as the general-failure code, so a RemoteException caught below returns that code
        // rather than an unset value.
        int ret = -536674302;
        if(outputData == null) {
            return -536674301;
        }

        if (inDataByteArray.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }
        BytesValue outData = new BytesValue();

        try {
            // The binder is looked up anew on every call and never cached in this class; a null
            // result maps to the service-not-available code.
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            // Standard AIDL asInterface returns null for a null binder, so a missing key-manager
            // binder also ends as service not available.
            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.DukptAES_DecryptByIndex(1 ,  keyIndex , mode ,  IV,  CBCmode ,  keyByteArray ,  flag,  inDataByteArray,  inDataLen ,  paddingType, outData);
            if (ret == 0) {
                outputData.setData(outData.getData());
            }
        } catch (RemoteException e){
            // A binder failure is only logged; ret keeps the general-failure code because the
            // assignment from the service call never completed.
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Mirrors DukptAES_DecryptByIndex with the same argument checks in the same order and the same
     * result codes; the ciphertext reaches outputData only on a 0 return.
     */
    public int DukptAES_EncryptByIndex(int keyType , int keyIndex , int mode , int IV, int CBCmode , byte[] keyByteArray ,int flag, byte[] inData ,int inDataLen ,int paddingType, BytesTypeValue outputData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(outputData == null) {
            return -536674301;
        }

        if (inData.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }
        BytesValue outData = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.DukptAES_EncryptByIndex(1,keyIndex,mode,IV,CBCmode,keyByteArray,flag,inData,inDataLen,paddingType,outData);
            if (ret == 0) {
                outputData.setData(outData.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Reads the current KSN for keyType from the service into ksnOut. Only the holder is checked
     * locally, and it is filled only on success with whatever bytes the service returns.
     */
    public int DukptAES_exportKsn(int keyType, BytesTypeValue ksnOut){

        int ret = -536674302;

        if(Build.MODEL.equals("F100")) return 21;

        if(ksnOut == null){
            return -536674301;
        }

        BytesValue ksn = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.DukptAES_exportKsn(keyType,ksn);
            if (ret == 0) {
                ksnOut.setData(ksn.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same validation pattern as the DUKPT cipher calls: a null outMac, empty inData or zero
     * inDataLen give bad-parameter before the service is touched. iv and KeyByteLen are forwarded
     * without local checks.
     */
    public int DukptAES_macByIndex(int keyType, int keyIndex , int algModel , int padding , byte[] iv ,int KeyByteLen , byte[] inData , int inDataLen, int macMode , BytesTypeValue outMac){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(outMac == null) {
            return -536674301;
        }

        if (inData.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }

        BytesValue mac = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.DukptAES_macByIndex(1, keyIndex, algModel, padding, iv,KeyByteLen, inData, inDataLen, macMode, mac);
            if (ret == 0) {
                outMac.setData(mac.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unlike most methods, this one catches Exception, so runtime failures from the lookups or the
     * binder call also end with the general-failure code instead of propagating.
     */
    public int deleteAllKey(){
        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.deleteAllKey();
        } catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * keyType and keyIndex go to the service unchanged. keyIndex is neither range-checked nor
     * packed here, unlike the group/slot pairs taken by the newer loadSymKey.
     */
    public int deleteKeyByIndex(int keyType, int keyIndex){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.deleteKeyByIndex(keyType, keyIndex);
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Performs the device side of an ECDH exchange and installs the result as a key. Order: decode
     * the server's X.509 EC public key, verify the server's signature over that key plus its
     * 8-byte token, generate a device P-521 pair, publish the device public key and a fresh 8-byte
     * token, compute the shared secret, hash it with a counter and both tokens into an AES key,
     * report the serial number, then load the key via loadSymKey. Cryptographic errors map to
     * general failure; other runtime exceptions propagate.
     */
    public int exchangeKeyWithECDH(byte[] serverPublicKeyBytes, byte[] ramdomBytes, byte[] signature, int algoType,
                                   int algoSubType, BytesTypeValue publicKeyOut, BytesTypeValue ramdomOut, BytesTypeValue snOut) {

        KeyPair keyPairDevice = null;

        SecretKey keyPairAgreement = null;


        try {

            if(Build.MODEL.equals("F100")) return 21;

            // CLIENT SIDE (ECDH + VERIFY) ********************************************************

            //获取公钥
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(serverPublicKeyBytes);

            // serverPublicKeyBytes must be a DER SubjectPublicKeyInfo for an EC key. Malformed
            // bytes throw InvalidKeySpecException, a GeneralSecurityException, and so return
            // general failure; a null array fails in the spec constructor above with an uncaught
            // NullPointerException.
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

            // The signed message is the server key re-encoded by the provider, followed by 8 token
            // bytes. For a P-521 key, whose encoding is 158 bytes, that gives 166 bytes. The
            // signature is checked over getEncoded(), not over the caller's original array.
            byte[] plainTextBytes = new byte[publicKey.getEncoded().length + 8];

            System.arraycopy(publicKey.getEncoded(), 0, plainTextBytes, 0, publicKey.getEncoded().length);
            // ramdomBytes must hold at least 8 bytes. A shorter or null array throws an unchecked
            // exception that leaves the method, since the catch below only takes
            // GeneralSecurityException.
            System.arraycopy(ramdomBytes, 0, plainTextBytes, publicKey.getEncoded().length, 8);


            //验签
            Log.i("FTSDK", " ===> Step: Verify the signature");
            // The server's signature is checked with ECDSA over SHA-256 under the server's own
            // key. A false result returns general failure before any device key is generated or
            // any output holder is written.
            Signature ecdsaVerify = Signature.getInstance("SHA256withECDSA");
            ecdsaVerify.initVerify(publicKey);
            ecdsaVerify.update(plainTextBytes);
            boolean result = ecdsaVerify.verify(signature);
            Log.d("FTSDK", " ==> Verify Result:" + result);
            if (!result) {
                return -536674302;
            }


            Log.i("FTSDK", " ===> Step: Generate Device EC P-521 keypair");
            // A new device key pair is made for every exchange; its private key stays inside this
            // method and is used once, for the agreement below.
            keyPairDevice = generateKeyPair();
            PrivateKey priKey = keyPairDevice.getPrivate();
            PublicKey pubKey = keyPairDevice.getPublic();

            // publicKeyOut, ramdomOut and snOut must be non-null, and each is written as soon as
            // its value is ready. If a later step fails, they still hold this attempt's values
            // while the return code reports failure.
            publicKeyOut.setData(pubKey.getEncoded());

            Log.d("FTSDK", " ==> PublicKey:" + BytesUtils.bytesToString(pubKey.getEncoded()));

            Log.i("FTSDK", " ===> Step: Generate 8-byte Host Random Token");

            // Eight bytes from SecureRandom form the device token, which goes both to the caller
            // and into the key-derivation input.
            SecureRandom random = new SecureRandom();
            byte[] clientSideRandomBytes = new byte[8];
            random.nextBytes(clientSideRandomBytes);

            ramdomOut.setData(clientSideRandomBytes);

            Log.d("FTSDK", " ==> Random Token:" + BytesUtils.bytesToString(clientSideRandomBytes));

            Log.i("FTSDK", " ===> Step: SDK Calculate shared secret Z ");

            // Get the Agreement instance
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            // doPhase with lastPhase true completes the two-party agreement in one step.
            // generateSecret returns the shared secret as a SecretKey, whose raw bytes are then
            // read through getEncoded().
            keyAgreement.init(priKey);
            keyAgreement.doPhase(publicKey, true);
            keyPairAgreement = keyAgreement.generateSecret("AES");

            Log.i("FTSDK", " ===> Step: SDK Create keying input and derive an AES-256 key");
            // Layout is the secret, then the fixed 4-byte counter 00 00 00 01, then the server
            // token, then the device token. The extra 4 + 8 + 8 must match the copies below or
            // arraycopy overruns. For example, a 66-byte secret gives an 86-byte buffer, with the
            // counter at offset 66, the server token at 70 and the device token at 78.
            byte[] derInput = new byte[keyPairAgreement.getEncoded().length + 4 + 8 + 8];

            //derInput[] = z || 00 00 00 01 || Token Producer || Token Device
            int os = 0;
            System.arraycopy(keyPairAgreement.getEncoded(), 0, derInput, os, keyPairAgreement.getEncoded().length);
            os += keyPairAgreement.getEncoded().length;
            System.arraycopy(BytesUtils.hexStringToBytes("00000001"), 0, derInput, os, 4);
            os += 4;
            System.arraycopy(ramdomBytes, 0, derInput, os, 8);
            os += 8;
            // The last copy needs no offset increment because nothing follows it.
            System.arraycopy(clientSideRandomBytes, 0, derInput, os, 8);

            // One SHA-256 pass over the buffer yields exactly 32 bytes, which become the key
            // material handed to loadSymKey. A single counter block suffices because 32 bytes is
            // the largest length the switch below asks for.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(derInput);
            byte[] aesEncryptionKey = messageDigest.digest();

            Log.v("FTSDK", " ===> SDK Send:PublicKey + Token + SN");

            // The service is reached only after all local cryptography has succeeded. A missing
            // service therefore loads no key, but publicKeyOut and ramdomOut are already filled.
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IDevice device = null;
            try {
                // A RemoteException while fetching the device binder is only logged and leaves
                // device null, which the next check turns into service not available.
                device = IDevice.Stub.asInterface(serviceManager.getDevice());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (device == null) {
                return -536674303;
            }

            try {
                // The serial string is encoded with the platform default charset, UTF-8 on
                // Android. A RemoteException here is only logged, leaving snOut unset while the
                // method still goes on to load the key.
                byte[] sn = device.getSerialNumber().getBytes();
                snOut.setData(sn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            BytesTypeValue value = new BytesTypeValue();

            // Maps algoSubType to the length handed to loadSymKey: 2 and 4 give 16, 3 and 5 give
            // 24, anything else gives 32. The digest array is always 32 bytes, so, for example,
            // algoSubType 3 passes the full 32-byte array with byEncKeyLen 24.
            int length = 32;

            switch (algoSubType) {
                case 2:
                    length = 16;
                    break;
                case 3:
                    length = 24;
                    break;
                case 4:
                    length = 16;
                    break;
                case 5:
                    length = 24;
                    break;
                default:
                    length = 32;
                    break;
            }

            //Now Load KBPK
            int ret = loadSymKey(9, algoType, algoSubType, 0, 0, aesEncryptionKey, length, value);
            // The call resolves to the loadSymKey overload taking a group and slot. Key system 9
            // is used, and group 0, slot 0 pack to index (0 << 8) | 0 = 0. Any nonzero code from
            // it, including 21, bad-parameter or a service code, is returned unchanged.
            if (ret != 0) {
                Log.e("FTSDK", String.format(" ==> loadSymKey(KBPK) fail errCode =0x%x\n", ret));
                return ret;
            }


            Log.e("FTSDK", " ==> loadSymKey(KBPK)  Success \n");

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return -536674302;
        }

        return 0;

    }

    /**
     * Fills Ksn with the service's KSN for groupIdx only on success. groupIdx is forwarded as is,
     * without the 0–15 check the loaders apply.
     */
    public int exportDukptKsn(int keySystem  , int groupIdx , BytesTypeValue Ksn){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(Ksn == null) {
            return -536674301;
        }

        BytesValue bytesValue = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.exportDukptKsn(1, groupIdx, bytesValue);
            if (ret == 0) {
                Ksn.setData(bytesValue.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Asks the service to generate an RSA pair at nGroupIdx and copies back only the bit length,
     * modulus and public exponent. The bit-length check runs after the service lookups, so with no
     * service the result is service-not-available even for 3072; with the service present, only
     * 1024 and 2048 pass.
     */
    public int genRsaKeyPair(int flag , int nGroupIdx , int nKeyBitLen , RsaKeyPairType pRsaKeyPair){

        if(Build.MODEL.equals("F100")) return 21;
        final int RSA_KEY_LEN_1024 = 1024;
        final int RSA_KEY_LEN_2048 = 2048;

        int ret = -536674302;
        if(pRsaKeyPair == null) {
            return -536674301;
        }

        RsaKeyPair outPair = new RsaKeyPair();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            if(nKeyBitLen != RSA_KEY_LEN_1024 && nKeyBitLen != RSA_KEY_LEN_2048){
                return -536674301;
            }
            ret = iKeyManager.genRsaKeyPair(11, nGroupIdx, nKeyBitLen, outPair);
            if (ret == 0) {
                pRsaKeyPair.setmBits(outPair.getmBits());
                pRsaKeyPair.setmModulus(outPair.getmModulus());
                pRsaKeyPair.setmPubExp(outPair.getmPubExp());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Fills groupIdx with the int array the service reports for keyType. The holder is replaced
     * only on success, and whatever array the service returns, empty or not, is passed through
     * unchanged.
     */
    public int getInstalledKey(int keyType ,IntArrayTypeValue groupIdx ){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(groupIdx == null) {
            return -536674301;
        }

        IntArrayValue idx = new IntArrayValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.getInstalledKey(keyType, idx);
            if (ret == 0) {
                groupIdx.setmData(idx.getmData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the check-value bytes for the key at groupIdx through KCV. Nothing is copied unless
     * the service returns 0, and groupIdx is forwarded without packing or range checks.
     */
    public int getKeyKCV(int keyType , int groupIdx , BytesTypeValue KCV){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(KCV == null) {
            return -536674301;
        }

        BytesValue ByteKCV = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.getKeyKCV(keyType, groupIdx, ByteKCV);
            if (ret == 0) {
                KCV.setData(ByteKCV.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns whatever int the service gives, with no output holder. Catching Exception turns any
     * runtime failure in the lookups or the call into general failure.
     */
    public int getKeyStatus(int keySystem ,int groupIdx){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.getKeyStatus(keySystem,groupIdx);
        } catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Advances the KSN for groupIdx in the service. No KSN is kept in this class, so a caller
     * needing the new value reads it again with one of the export methods.
     */
    public int increaseKSN(int keySystem ,int groupIdx){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.increaseKSN(1,groupIdx);
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Packs group and slot into one index, rewrites the IV tail, and loads an AES DUKPT key,
     * returning the service's bytes in KVC. Checks run in this order: null KVC, empty KSN, empty
     * IV, slot 0–255, group 0–15, the service lookups, and only then the exact 12-byte IV length.
     * A wrong IV length is therefore reported only when the service is reachable.
     */
    public int loadDukptAES(int flag, int keyType, int byKeyBitsLen, int groupIdx, int nIdx, byte[] KSN, byte[] IV, BytesTypeValue KVC){

        final int NEW_DUKPT = 0x0001;

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(KVC == null) {
            return -536674301;
        }

        if (KSN.length == 0){
            return -536674301;
        }

        if (IV.length == 0){
            return -536674301;
        }

        if(nIdx > 255 || nIdx < 0){return -536674301;}
        if(groupIdx > 15 || groupIdx < 0){return -536674301;}

        // Group goes in bits 8–11 and slot in bits 0–7: group 2, slot 10 gives (2 << 8) | 10 = 522
        // = 0x020A. The range checks above keep the result within 0..0x0FFF and stop the two
        // fields overlapping.
        int wKeyIdx = groupIdx << 8 | nIdx;

        BytesValue key = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            // Overwrites the caller's array in place: the last four bytes always become 00 00 00
            // 01, so only bytes 0–7 come from the caller, and a reused IV array comes back
            // changed.
            if (IV.length != 12){
                return -536674301;
            }else {
                IV[8] = 0x00;
                IV[9] = 0x00;
                IV[10] = 0x00;
                IV[11] = 0x01;
            }

            ret = iKeyManager.loadDukptAES(NEW_DUKPT, keyType, byKeyBitsLen, wKeyIdx, KSN,IV, key);
            if (ret == 0) {
                KVC.setData(key.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same checks, index packing and IV rewrite as loadDukptAES, but the caller supplies the
     * expected check value in kcvIn and kcvLen, and only a code comes back. kcvIn and kcvLen are
     * forwarded without local checks.
     */
    public int loadDukptAES_WithKCV(int flag , int keyType , int byKeyBitsLen , int groupIdx , int nIdx , byte[] KSN , byte[] IV ,byte[] kcvIn , int kcvLen){

        final int NEW_DUKPT = 0x0001;

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if (KSN.length == 0){
            return -536674301;
        }

        if (IV.length == 0){
            return -536674301;
        }
        if(nIdx > 255 || nIdx < 0){return -536674301;}
        if(groupIdx > 15 || groupIdx < 0){return -536674301;}

        int wKeyIdx = groupIdx << 8 | nIdx;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            if (IV.length != 12){
                return -536674301;
            }else {
                IV[8] = 0x00;
                IV[9] = 0x00;
                IV[10] = 0x00;
                IV[11] = 0x01;
            }

            ret = iKeyManager.loadDukptAES_WithKCV(NEW_DUKPT, keyType, byKeyBitsLen, wKeyIdx, KSN,IV, kcvIn, kcvLen);

        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Older form that takes groupIdx directly with no slot; groupIdx is neither range-checked nor
     * packed. The IV is rewritten before the call and must hold at least 10 bytes. A shorter
     * non-empty IV throws ArrayIndexOutOfBoundsException out of the method, since only
     * RemoteException is caught.
     */
    @Deprecated
    public int loadDukptIpek(int flag , int keyType , int groupIdx , int keyLen , byte[] KSN , byte[] IV , BytesTypeValue KCV){

        final int NEW_DUKPT = 0x0001;

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(KCV == null) {
            return -536674301;
        }

        if (KSN.length == 0){
            return -536674301;
        }

        if (IV.length == 0){
            return -536674301;
        }

        BytesValue key = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            // Keeps only the top three bits of IV[7] and sets bytes 8 and 9 to 00 01, so IV[7] =
            // 0x3F becomes 0x20. The caller's array is changed in place.
            IV[7] &= 0b11100000;
            IV[8] = 0x00;
            IV[9] = 0x01;
            ret = iKeyManager.loadDukptIpek(NEW_DUKPT, keyType, groupIdx, keyLen, KSN,IV, key);
            if (ret == 0) {
                KCV.setData(key.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same IV rewrite as the deprecated form, but with a packed group/slot index. Slot must be
     * 0–255 and group 0–15, both checked before the service lookups. The IV still needs at least
     * 10 bytes, and a shorter one throws from the rewrite.
     */
    public int loadDukptIpek(int flag, int keyType, int byKeyBitsLen, int groupIdx, int nIdx, byte[] KSN, byte[] IV, BytesTypeValue KCV){

        final int NEW_DUKPT = 0x0001;

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(KCV == null) {
            return -536674301;
        }

        if (KSN.length == 0){
            return -536674301;
        }

        if (IV.length == 0){
            return -536674301;
        }
        if(nIdx > 255 || nIdx < 0){return -536674301;}
        if(groupIdx > 15 || groupIdx < 0){return -536674301;}

        int wKeyIdx = groupIdx << 8 | nIdx;

        BytesValue key = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            IV[7] &= 0b11100000;
            IV[8] = 0x00;
            IV[9] = 0x01;
            ret = iKeyManager.loadDukptIpek(NEW_DUKPT, keyType, byKeyBitsLen, wKeyIdx, KSN, IV, key);
            if (ret == 0) {
                KCV.setData(key.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Forwards the modulus, public exponent and private component arrays for storage at groupIdx.
     * None of the arrays is checked locally; the service alone judges them.
     */
    public int loadRsaKeyPair(int keySystem, int groupIdx , int nBits , byte[] pPubModulus , int dwExponent , byte[] pPriExponent , byte[] pPrime1 , byte[] pPrime2 , byte[] pPrexponent1 , byte[] pPrexponent2){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            // Rejects nBits only when dividing by 8 leaves exactly 1: 1025 is refused, while 1024
            // and 2048 pass. This check runs only after both service lookups succeed.
            if (nBits % 8 == 1){
                return -536674301;
            }

            ret = iKeyManager.loadRsaKeyPair(11, groupIdx, nBits, pPubModulus, dwExponent, pPriExponent, pPrime1, pPrime2, pPrexponent1, pPrexponent2);
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Public-key-only counterpart of loadRsaKeyPair, with the same nBits rule applied after the
     * lookups; pPubModulus and dwExponent are forwarded unchecked.
     */
    public int loadRsaPubKey(int keySystem, int groupIdx , int nBits , byte[] pPubModulus , int dwExponent){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            if (nBits % 8 == 1){
                return -536674301;
            }

            ret = iKeyManager.loadRsaPubKey(11, groupIdx, nBits, pPubModulus, dwExponent);
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * keyIdx is forwarded as given, without the group/slot packing or range checks of the newer
     * overload. This overload differs from the byte[]-KCV one only in its last parameter type, so
     * passing a literal null there will not compile as ambiguous.
     */
    @Deprecated
    public int loadSymKey(int keySystem, int keyIdx , int algoType , int mkskIdx , byte[] byEncKey , int byEncKeyLen , BytesTypeValue byEncKekValue){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(byEncKekValue == null) {
            return -536674301;
        }

        if (byEncKey.length == 0){
            return -536674301;
        }

        if (byEncKeyLen == 0){
            return -536674301;
        }
        BytesValue outValue = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKey(keySystem, keyIdx, algoType, mkskIdx, byEncKey, byEncKeyLen, outValue);

            if (ret == 0) {
                byEncKekValue.setData(outValue.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Main symmetric loader, also used by exchangeKeyWithECDH. It rejects a null holder, a slot
     * outside 0–255, a group outside 0–15, an empty key array or a zero length. It then packs
     * group and slot (group 1, slot 3 gives 0x0103 = 259) and returns the service's output bytes
     * through byEncKekValue only on success.
     */
    public int loadSymKey(int keySystem, int algoType, int algoSubType, int groupIdx, int nIdx, byte[] byEncKey, int byEncKeyLen, BytesTypeValue byEncKekValue){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;
        if(byEncKekValue == null) {
            return -536674301;
        }

        if(nIdx > 255 || nIdx < 0){return -536674301;}
        if(groupIdx > 15 || groupIdx < 0){return -536674301;}

        if (byEncKey.length == 0){
            return -536674301;
        }

        if (byEncKeyLen == 0){
            return -536674301;
        }

        int index = groupIdx << 8 | nIdx;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            BytesValue outValue = new BytesValue();

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKey(keySystem, algoType, algoSubType, index, byEncKey, byEncKeyLen, outValue);

            if (ret == 0) {
                byEncKekValue.setData(outValue.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Older form passing groupIdx straight through, with flag forwarded to the service. KCV and
     * kcvLen go unchecked, and there is no output holder, only the code.
     */
    @Deprecated
    public int loadSymKeyWithKCV(int flag, int keyType , int groupIdx , int keyLen , byte[] KEY , int keyInLen , byte[] KCV , int kcvLen){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;

        if (KEY.length == 0){
            return -536674301;
        }

        if (keyInLen == 0){
            return -536674301;
        }

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKeyWithKCV(flag, keyType, groupIdx, keyLen, KEY, keyInLen, KCV, kcvLen);

        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Packs group and slot like loadSymKey after the same range checks, and returns only a code. A
     * null KEY throws NullPointerException, because the length test runs first, outside the try.
     */
    public int loadSymKeyWithKCV(int flag, int keyType, int byKeyBitsLen, int groupIdx, int nIdx, byte[] KEY, int keyInLen, byte[] KCV, int kcvLen){

        if(Build.MODEL.equals("F100")) return 21;
        int ret = -536674302;

        if (KEY.length == 0){
            return -536674301;
        }

        if (keyInLen == 0){
            return -536674301;
        }

        if(nIdx > 255 || nIdx < 0){return -536674301;}
        if(groupIdx > 15 || groupIdx < 0){return -536674301;}

        int index = groupIdx << 8 | nIdx;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKeyWithKCV(flag, keyType, byKeyBitsLen, index, KEY, keyInLen, KCV, kcvLen);

        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Passes a key-block template and its length to the service and returns the service's
     * reference bytes through kbpkReference on success. A null holder, an empty template or a zero
     * length is rejected first.
     */
    @Deprecated
    public int loadTr31Key(byte[] template, int templateLen, BytesTypeValue kbpkReference){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(kbpkReference == null) {
            return -536674301;
        }

        if (template.length == 0){
            return -536674301;
        }

        if (templateLen == 0){
            return -536674301;
        }

        BytesValue value = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.loadTr31Key(template, templateLen, value);
            if (ret == 0) {
                kbpkReference.setData(value.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Like loadTr31Key, but keySystem, algoType and index are forwarded unchanged with no packing.
     * Because Exception is caught rather than only RemoteException, any runtime failure inside the
     * try is logged and the current ret is returned.
     */
    public int loadTr31KeyByIndex(int keySystem, int algoType, int index, byte[] template, int templateLen, BytesTypeValue kbpkReference){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if (template.length == 0){
            return -536674301;
        }

        if (templateLen == 0){
            return -536674301;
        }

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            BytesValue value;
            value = new BytesValue();

            ret = iKeyManager.loadTr31KeyByIndex(keySystem, algoType, index, template, templateLen, value);
            if (ret == 0) {
                kbpkReference.setData(value.getData());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Generic MAC call: every mode argument and iv is forwarded unchanged. Only the output holder
     * and the input array and length are checked locally.
     */
    public int macByIndex(int keyType,int keyIndex,int algModel,byte[] iv,int cbcMode,byte[] inData,int inDataLen,int padding,int macMode,BytesTypeValue outMac){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(outMac == null) {
            return -536674301;
        }

        if (inData.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }

        BytesValue mac = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.macByIndex(keyType, keyIndex, algModel, iv, cbcMode, inData, inDataLen, padding, macMode, mac);
            if (ret == 0) {
                outMac.setData(mac.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Reads back the RSA key at groupIdx. Only the bit length, modulus and public exponent are
     * copied into the caller's object, and only on a 0 return.
     */
    public int readRsaKey(int keySystem, int groupIdx, RsaKeyPairType RsaKeyPair){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(RsaKeyPair == null) {
            return -536674301;
        }

        // The parameter shares its name with the AIDL class. In type positions such as this line,
        // the name still means the class; in expressions below, it means the parameter.
        RsaKeyPair OutRSAPair = new RsaKeyPair();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.readRsaKey(11, groupIdx, OutRSAPair);
            if (ret == 0) {
                RsaKeyPair.setmBits(OutRSAPair.getmBits());
                RsaKeyPair.setmModulus(OutRSAPair.getmModulus());
                RsaKeyPair.setmPubExp(OutRSAPair.getmPubExp());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A null output holder, empty input or zero nInLen is rejected. The service's output is copied
     * into byOutData only on success.
     */
    public int rsaDecryptByIndex(int keySystem, int nGroupIdx, byte[] byInBuf, int nInLen, int paddingType, BytesTypeValue byOutData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(byOutData == null) {
            return -536674301;
        }

        if (byInBuf.length == 0){
            return -536674301;
        }

        if (nInLen == 0){
            return -536674301;
        }

        BytesValue value = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.rsaDecryptByIndex(11, nGroupIdx, byInBuf, nInLen, paddingType, value);
            if (ret == 0) {
                byOutData.setData(value.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same checks and result handling as rsaDecryptByIndex, calling the service's encrypt
     * operation instead.
     */
    public int rsaEncryptByIndex(int keySystem, int nGroupIdx, byte[] byInBuf, int nInLen, int paddingType, BytesTypeValue byOutData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(byOutData == null) {
            return -536674301;
        }

        if (byInBuf.length == 0){
            return -536674301;
        }

        if (nInLen == 0){
            return -536674301;
        }

        BytesValue value = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.rsaEncryptByIndex(11, nGroupIdx, byInBuf, nInLen, paddingType, value);
            if (ret == 0) {
                byOutData.setData(value.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Calls the service's rsaDecryptByIndex without the empty-input and zero-length checks that
     * this class's rsaDecryptByIndex makes. Input of any length, including none, reaches the
     * service.
     */
    public int rsaPrivateKeyOperationByIndex(int keySystem, int nGroupIdx, byte[] byInBuf, int nInLen, int paddingType, BytesTypeValue byOutData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(byOutData == null) {
            return -536674301;
        }

        BytesValue value = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.rsaDecryptByIndex(11, nGroupIdx, byInBuf, nInLen, paddingType, value);
            if (ret == 0) {
                byOutData.setData(value.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Calls the service's rsaEncryptByIndex with the same reduced checks as
     * rsaPrivateKeyOperationByIndex; only a null output holder is refused locally.
     */
    public int rsaPublicKeyOperationByIndex(int keySystem, int nGroupIdx, byte[] byInBuf, int nInLen, int paddingType, BytesTypeValue byOutData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        if(byOutData == null) {
            return -536674301;
        }

        BytesValue value = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.rsaEncryptByIndex(11, nGroupIdx, byInBuf, nInLen, paddingType, value);
            if (ret == 0) {
                byOutData.setData(value.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Passes groupName to the service unchanged, null or empty included; there is no output
     * holder.
     */
    public int setKeyGroupName(String groupName){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.setKeyGroupName(groupName);

        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * General symmetric decrypt: keyType, keyIndex, the mode arguments and initVector are
     * forwarded unchanged. Only the holder and the input array and length are checked locally.
     */
    public int symDecryptByIndex(int keyType, int keyIndex, int algoMode, int blockModel, byte[] initVector, int CBCMode, byte[] inData, int inDataLen, int paddingType, BytesTypeValue outData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(outData == null) {
            return -536674301;
        }

        if (inData.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }

        BytesValue out = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.symDecryptByIndex(keyType, keyIndex, algoMode, blockModel, initVector,CBCMode, inData, inDataLen, paddingType, out);
            if (ret == 0) {
                outData.setData(out.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Counterpart of symDecryptByIndex with identical checks; the ciphertext lands in outEncData
     * only on a 0 return.
     */
    public int symEncryptByIndex(int keyType, int keyIndex, int algoMode, int blockModel,byte[] initVector, int CBCMode, byte[] inData, int inDataLen, int paddingType, BytesTypeValue outEncData){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(outEncData == null) {
            return -536674301;
        }

        if (inData.length == 0){
            return -536674301;
        }

        if(inDataLen == 0){
            return -536674301;
        }

        BytesValue out = new BytesValue();

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.symEncryptByIndex(keyType, keyIndex, algoMode, blockModel, initVector,CBCMode, inData, inDataLen, paddingType, out);
            if (ret == 0) {
                outEncData.setData(out.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Writes the first three bytes of the service output into the caller's KCV array rather than
     * into a holder. KCV must be at least 3 bytes long, and a shorter array returns 7, a code
     * outside the listed set, before any other check. mKekSlot is forwarded as the index without
     * packing.
     */
    @Deprecated
    public int loadSymKey(int keySystem, int algoType, int algoSubType, int mKekSlot, byte[] Enckey, int KeyLen, byte[] KCV){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        BytesValue out = new BytesValue();
        if(KCV.length < 3) {
            return 7;
        }

        if (Enckey.length == 0){
            return -536674301;
        }

        if (KeyLen == 0){
            return -536674301;
        }

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKey(keySystem, algoType, algoSubType, mKekSlot, Enckey, KeyLen, out);

            if (ret == 0) {
                // Copies exactly 3 bytes to the start of KCV; any further bytes of KCV and of the
                // service output are left untouched.
                System.arraycopy(out.getData(), 0, KCV, 0, 3);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Forwards algoType, mkIndex, ksn and Enckey to the service's loadDukptIpek, with fixed values
     * 1 and 0 in the first and fourth positions. The IV rewrite of the other loadDukptIpek
     * overloads is not applied here.
     */
    @Deprecated
    public int loadDukptIpek(int flag, int algoType, int mkIndex, byte[] ksn, byte[] Enckey, BytesTypeValue KCV){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        if(KCV == null) {
            return -536674301;
        }

        if (ksn.length == 0){
            return -536674301;

        }

        if (Enckey.length == 0){
            return -536674301;
        }

        BytesValue key = new BytesValue();


        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }

            ret = iKeyManager.loadDukptIpek(1, algoType, mkIndex, 0, ksn, Enckey, key);
            if (ret == 0) {
                KCV.setData(key.getData());
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same as the byte[]-KCV form above, but with a group (mkskIdx, 0–15) and slot (kId, 0–255)
     * packed into one index: mkskIdx 4, kId 1 gives (4 << 8) | 1 = 0x0401 = 1025. The KCV length
     * check still comes first and returns 7.
     */
    public int loadSymKey(int keySystem, int algoType, int algoSubType, int mkskIdx, int kId, byte[] Enckey, int KeyLen, byte[] KCV){

        if(Build.MODEL.equals("F100")) return 21;

        int ret = -536674302;
        BytesValue out = new BytesValue();
        if(KCV.length < 3) {
            return 7;
        }

        if (Enckey.length == 0){
            return -536674301;
        }

        if (KeyLen == 0){
            return -536674301;
        }

        if(kId>255||kId<0){
            return -536674301;
        }

        if(mkskIdx>15||mkskIdx<0){
            return -536674301;
        }

        int index = mkskIdx << 8;
        index = index | kId;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }

            IKeyManager iKeyManager = IKeyManager.Stub.asInterface(serviceManager.getKeyManager());
            if(iKeyManager == null){
                return -536674303;
            }
            ret = iKeyManager.loadSymKey(keySystem, algoType, algoSubType, index, Enckey, KeyLen, out);

            if (ret == 0) {
                System.arraycopy(out.getData(), 0, KCV, 0, 3);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
