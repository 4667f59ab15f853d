/*
 * Carries crypto operations across a binder connection: symmetric encryption and decryption, RSA
 * encryption and decryption, HMAC, MAC, two digest calls and random generation, each returning an
 * int and filling a BytesValue. asInterface returns the service object directly within one process
 * and otherwise wraps the binder in a Proxy, which writes the arguments into a Parcel under a code
 * from 1 to 9. Stub.onTransact reads them back in the same order, calls the implementation and
 * replies with an exception header, the result, a flag and the output. Because of this, both sides
 * must change together.
 */
package com.bellevan.apiservice.aidl.crypto;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.data.BytesValue;

/**
 * <b><font size = "4">加解密运算接口</font></b>
 */
public interface ICrypto extends IInterface {
    /**
     * 对称密钥加密算法
     *
     * @param algorithm 算法参数
     * @param operMode 操作模式
     * @param keyValue 密钥内容
     * @param keyLen 密钥长度
     * @param iVctor 初始向量
     * @param vectLen 初始向量长度
     * @param dataIn 待操作数据
     * @param offset 待操作数据偏移
     * @param bodyLen 待操作数据长度
     */
    int symEncrypt(int algorithm, int operMode, byte[] keyValue, int keyLen, byte[] iVctor, int vectLen, byte[] dataIn,int offset, int bodyLen, BytesValue dataOut) throws RemoteException;

    /**
     * 对称密钥解密算法
     *
     * @param algorithm 算法参数
     * @param operMode 操作模式
     * @param keyValue 密钥内容
     * @param keyLen 密钥长度
     * @param iVctor 初始向量
     * @param vectLen 初始向量长度
     * @param dataIn 待操作数据
     * @param offset 待操作数据偏移
     * @param bodyLen 待操作数据长度
     */
    int symDecrypt(int algorithm, int operMode, byte[] keyValue, int keyLen, byte[] iVctor, int vectLen, byte[] dataIn, int offset, int bodyLen, BytesValue dataOut) throws RemoteException;

    /**
     * RSA加密
     * @param publicExponent 加密参数
     * @param modulus key_bits/8字节长度的模
     * @param keyBits 密钥位数
     * @param dataIn 待加密数据
     * @param bodyLen 待加密数据长度
     * @param maxOutLen 加密结果的长度
     * @param dataOut 加密的结果
     */
    int rsaEncrypt(int publicExponent, byte[] modulus, int keyBits, byte[] dataIn, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException;

    /**
     * RSA解密
     * @param privateExponent 解密参数
     * @param modulus key_bits/8字节长度的模
     * @param prime1 key_bits/16字节长度
     * @param prime2 key_bits/16字节长度
     * @param exponent1 key_bits/16字节长度
     * @param exponent2 key_bits/16字节长度
     * @param dataIn 待解密数据
     * @param bodyLen 待解密数据长度
     * @param maxOutLen 解密结果的长度
     * @param dataOut 解密的结果
     */
    int rsaDecrypt(int privateExponent, byte[] modulus, byte[] prime1, byte[] prime2, byte[] exponent1, byte[] exponent2, byte[] dataIn, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException;

    /**
     * HMAC计算
     * @param algorithm 计算参数,即HASH算法
     * @param keyValue 密钥内容
     * @param keyLength 密钥长度
     * @param dataIn 源数据
     * @param bodyLen 源数据长度
     * @param dataOut 计算结果
     *
     */
    int hmac(int algorithm, byte[] keyValue, int keyLength, byte[] dataIn, int bodyLen, BytesValue dataOut) throws RemoteException;

    /**
     * 生成指定长度的随机数
     * @param Len 待生成的随机数的长度
     * @param randData 生成的结果
     */
    int genRand(int Len, BytesValue randData) throws RemoteException;

    /**
     * MAC计算
     * @param algorithm MAC算法参数
     * @param key 密钥检
     * @param keyLen 密钥长度
     * @param dataIn 数据
     * @param bodyLen 数据长度
     * @param iVector 填充向量
     * @param vectorLen 向量长度
     * @param macSize mac计算的结果,结果的数组的大小,根据不同的算法,结果大小也不同
     * @param dataOut mac计算的结果
     */
    int mac(int algorithm, byte[] key, int keyLen, byte[] dataIn, int bodyLen, byte[] iVector,
            int vectorLen, int macSize, BytesValue dataOut) throws RemoteException;

    /**
     * 摘要计算
     * @param algorithm 摘要算法
     * @param dataIn 数据
     * @param offset 数据偏移
     * @param length 数据长度
     * @param out digest摘要计算结果
     */
    int hash(int algorithm, byte[] dataIn, int offset, int length, BytesValue out) throws RemoteException;

    /**
     * 摘要计算
     * @param algorithm 摘要算法
     * @param dataIn 数据
     * @param length 数据长度
     * @param out digest摘要计算结果
     */
    int hashData(int algorithm, byte[] dataIn, int length, BytesValue out) throws RemoteException;


    /**
     * Base class for the service side: an implementation extends Stub and supplies the nine
     * operations, while Stub turns incoming transactions into calls on them. Its nested Proxy is
     * the client side, and the static fallback slot managed here is shared by every Proxy in the
     * process.
     */
    public static abstract class Stub extends Binder implements ICrypto {
        /**
         * Interface token that every Proxy call writes first and that every onTransact case except
         * the descriptor query checks. Both sides must use the identical string, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.crypto.ICrypto";

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
         * object itself, which is what lets asInterface skip the Proxy for same-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder belongs to this process and was attached
         * under DESCRIPTOR, the implementation is returned directly and calls become plain method
         * calls with no parceling. Any other binder is wrapped in a new Proxy, one per call to
         * asInterface.
         */
        public static ICrypto asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof ICrypto) ?
                        (ICrypto) iin : new ICrypto.Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is itself the binder, so the object handed to clients through the binder layer
         * is this instance.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code: codes 1 to 9 map to symEncrypt, symDecrypt,
         * rsaEncrypt, rsaDecrypt, hmac, genRand, mac, hash and hashData in that order, matching
         * the codes each Proxy method passes to transact. Returning true tells the binder layer
         * the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Reads and checks the token the Proxy wrote first; a caller that sent a
                    // different descriptor is rejected with a SecurityException before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in exactly the order Proxy.symEncrypt writes them:
                    // algorithm, mode, key bytes, key length, IV bytes, IV length, input bytes,
                    // offset, body length. Reading them in any other order would shift every later
                    // value.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    byte[] _arg6 = data.createByteArray();
                    int _arg7 = data.readInt();
                    int _arg8 = data.readInt();
                    // The caller's output object is never sent, so the service starts from a fresh
                    // empty BytesValue and the implementation fills it. Its content reaches the
                    // caller only through the reply written below.
                    BytesValue _arg9 = new BytesValue();
                    int _result = this.symEncrypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    // Reply layout shared by every case: an empty exception header, the int
                    // result, a presence flag, then the BytesValue fields. The Proxy reads these
                    // four parts in this order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The flag is always 1 here, so the Proxy always goes on to read the
                    // BytesValue payload; a 0 would tell it the output was absent.
                    int arg9_size = 1;
                    reply.writeInt(arg9_size);
                    // The BytesValue writes its own fields; its readFromParcel on the client must
                    // read back exactly what this writes.
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Locals declared under case 1 stay in scope in later cases of the same
                    // switch, so they are reassigned rather than redeclared. Each case assigns a
                    // slot before reading it, and from here on the slot names no longer match
                    // parameter positions.
                    _arg0 = data.readInt();
                    _arg1 = data.readInt();
                    _arg2 = data.createByteArray();
                    _arg3 = data.readInt();
                    _arg4 = data.createByteArray();
                    _arg5 = data.readInt();
                    _arg6 = data.createByteArray();
                    _arg7 = data.readInt();
                    _arg8 = data.readInt();
                    _arg9 = new BytesValue();
                    _result = this.symDecrypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    // For rsaEncrypt the reused slots hold the modulus in _arg2, key bits in
                    // _arg7, the input in _arg10, its length in _arg11 and the maximum output
                    // length in _arg8, mirroring the write order in Proxy.rsaEncrypt.
                    _arg0 = data.readInt();
                    _arg2 = data.createByteArray();
                    _arg7 = data.readInt();
                    byte[] _arg10 = data.createByteArray();
                    int _arg11 = data.readInt();
                    _arg8 = data.readInt();
                    _arg9 = new BytesValue();
                    int _result1 = this.rsaEncrypt(_arg0, _arg2, _arg7, _arg10, _arg11, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    reply.writeInt(1);
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    _arg2 = data.createByteArray();
                    // The four further arrays are prime1, prime2, exponent1 and exponent2,
                    // followed by the input in _arg16; the order must match Proxy.rsaDecrypt
                    // exactly.
                    byte[] _arg12 = data.createByteArray();
                    byte[] _arg13 = data.createByteArray();
                    byte[] _arg14 = data.createByteArray();
                    byte[] _arg15 = data.createByteArray();
                    byte[] _arg16 = data.createByteArray();
                    _arg7 = data.readInt();
                    _arg8 = data.readInt();
                    _arg9 = new BytesValue();
                    _result = this.rsaDecrypt(_arg0, _arg2, _arg12, _arg13, _arg14, _arg15, _arg16, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    // For hmac, _arg2 holds the key, _arg7 the key length, _arg6 the input and
                    // _arg8 its length.
                    _arg2 = data.createByteArray();
                    _arg7 = data.readInt();
                    _arg6 = data.createByteArray();
                    _arg8 = data.readInt();
                    _arg9 = new BytesValue();
                    _result = this.hmac(_arg0, _arg2, _arg7, _arg6, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    _arg9 = new BytesValue();
                    // genRand takes only the requested length; the random bytes come back through
                    // the fresh BytesValue like every other output.
                    _result = this.genRand(_arg0, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg9.writeToParcel(reply, 1);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    _arg2 = data.createByteArray();
                    _arg7 = data.readInt();
                    _arg6 = data.createByteArray();
                    _arg8 = data.readInt();
                    // After the same first five values as hmac, mac reads the IV bytes, the IV
                    // length and macSize into new locals, since _arg6 already holds the input.
                    byte[] arg6 = data.createByteArray();
                    int arg7 = data.readInt();
                    int arg8 = data.readInt();
                    BytesValue arg9 = new BytesValue();
                    _result = this.mac(_arg0, _arg2, _arg7, _arg6, _arg8, arg6, arg7, arg8, arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    arg9.writeToParcel(reply, 1);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    _arg6 = data.createByteArray();
                    // hash reads an offset into _arg3 before the length, whereas hashData at code
                    // 9 reads no offset at all; the two codes are otherwise laid out the same.
                    _arg3 = data.readInt();
                    arg8 = data.readInt();
                    arg9 = new BytesValue();
                    _result = this.hash(_arg0, _arg6, _arg3, arg8, arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    arg9.writeToParcel(reply, 1);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    _arg6 = data.createByteArray();
                    arg8 = data.readInt();
                    arg9 = new BytesValue();
                    _result = this.hashData(_arg0, _arg6, arg8, arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    arg9.writeToParcel(reply, 1);
                    return true;
                // This code is answered without checking the interface token: only the descriptor
                // string is written, letting a caller ask which interface the binder implements.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this class does not define are left to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Installs a process-wide fallback that every Proxy uses when transact returns false. Only
         * the first non-null implementation is accepted: a null argument, or any call after one
         * has been set, leaves the slot unchanged and returns false, so setDefaultImpl cannot
         * replace an installed fallback.
         */
        public static boolean setDefaultImpl(ICrypto impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the installed fallback, or null if setDefaultImpl has not yet succeeded.
         */
        public static ICrypto getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements ICrypto {
            /**
             * Binder of the remote service; every transaction goes through it, and asBinder hands
             * it back so the proxy can be passed on.
             */
            private IBinder mRemote;
            /**
             * Static, so one fallback serves every Proxy; it is written only through
             * setDefaultImpl.
             */
            public static ICrypto sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Example of the wire format: symEncrypt(a, m, key, 16, iv, 8, in, 0, 32, out) sends
             * the token, a, m, the key array, 16, the IV array, 8, the input array, 0 and 32, and
             * the service reads them back in that order under code 1. On return, out has been
             * filled from the reply and the method returns the service's int result.
             */
            public int symEncrypt(int algorithm, int operMode, byte[] key, int keyLen, byte[] iv, int vectLen, byte[] in, int offset, int bodyLen, BytesValue dataOut) throws RemoteException {
                // Both parcels come from the shared pool and are returned to it in the finally
                // block on every path, including the fallback return and a thrown exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeInt(operMode);
                    _data.writeByteArray(key);
                    _data.writeInt(keyLen);
                    _data.writeByteArray(iv);
                    _data.writeInt(vectLen);
                    _data.writeByteArray(in);
                    _data.writeInt(offset);
                    _data.writeInt(bodyLen);
                    // transact is synchronous with flags 0, so the reply is complete when it
                    // returns. When it returns false and a default implementation is installed,
                    // the call is handed to that implementation with the original arguments, and
                    // dataOut is filled by it instead of by the reply.
                    if(!this.mRemote.transact(1, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().symEncrypt(algorithm, operMode, key, keyLen, iv, vectLen, in, offset, bodyLen, dataOut);
                    }
                    // Rethrows any exception the service recorded in the exception header before
                    // the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                    // The presence flag decides whether the BytesValue payload follows; the shown
                    // Stub always writes 1, so dataOut must be non-null when the reply comes from
                    // it.
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    // Parcels must not be used after recycle, so the result is copied into _result
                    // before this block runs.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same wire format and fallback as symEncrypt, sent under code 2; only the operation
             * the service performs differs.
             */
            public int symDecrypt(int algorithm, int operMode, byte[] key, int keyLen, byte[] iv, int vectLen, byte[] in, int offset, int bodyLen, BytesValue dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeInt(operMode);
                    _data.writeByteArray(key);
                    _data.writeInt(keyLen);
                    _data.writeByteArray(iv);
                    _data.writeInt(vectLen);
                    _data.writeByteArray(in);
                    _data.writeInt(offset);
                    _data.writeInt(bodyLen);
                    if(!this.mRemote.transact(2, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().symDecrypt(algorithm, operMode, key, keyLen, iv, vectLen, in, offset, bodyLen, dataOut);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 3 as exponent, modulus bytes, key bits, input bytes, input length
             * and maximum output length; the encrypted bytes come back in dataOut.
             */
            public int rsaEncrypt(int publicExponent, byte[] modulus, int keyBits, byte[] in, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(publicExponent);
                    _data.writeByteArray(modulus);
                    _data.writeInt(keyBits);
                    _data.writeByteArray(in);
                    _data.writeInt(bodyLen);
                    _data.writeInt(maxOutLen);
                    if(!this.mRemote.transact(3, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().rsaEncrypt(publicExponent, modulus, keyBits, in, bodyLen, maxOutLen, dataOut);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 4 with six byte arrays in the order modulus, prime1, prime2,
             * exponent1, exponent2, input, then the two lengths. Changing this order requires the
             * same change in onTransact case 4.
             */
            public int rsaDecrypt(int privateExponent, byte[] modulus, byte[] prime1, byte[] prime2, byte[] exponent1, byte[] exponent2, byte[] in, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(privateExponent);
                    _data.writeByteArray(modulus);
                    _data.writeByteArray(prime1);
                    _data.writeByteArray(prime2);
                    _data.writeByteArray(exponent1);
                    _data.writeByteArray(exponent2);
                    _data.writeByteArray(in);
                    _data.writeInt(bodyLen);
                    _data.writeInt(maxOutLen);
                    if(!this.mRemote.transact(4, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().rsaDecrypt(privateExponent, modulus, prime1, prime2, exponent1, exponent2, in, bodyLen, maxOutLen, dataOut);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 5; the key travels as a byte array plus a separate keyLength int,
             * and the service receives both as written.
             */
            public int hmac(int algorithm, byte[] keyValue, int keyLength, byte[] in, int bodyLen, BytesValue dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeByteArray(keyValue);
                    _data.writeInt(keyLength);
                    _data.writeByteArray(in);
                    _data.writeInt(bodyLen);
                    if(!this.mRemote.transact(5, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().hmac(algorithm, keyValue, keyLength, in, bodyLen, dataOut);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 6 with only the length; randData is filled from the reply, or by the
             * default implementation when transact returns false.
             */
            public int genRand(int len, BytesValue randData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(len);
                    if(!this.mRemote.transact(6, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().genRand(len, randData);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        randData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 7; iVector and vectorLen are written after the data and its length
             * and before macSize, the order onTransact case 7 reads them in.
             */
            public int mac(int algorithm, byte[] key, int keyLen, byte[] in, int bodyLen, byte[] iVector, int vectorLen, int macSize, BytesValue dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeByteArray(key);
                    _data.writeInt(keyLen);
                    _data.writeByteArray(in);
                    _data.writeInt(bodyLen);
                    _data.writeByteArray(iVector);
                    _data.writeInt(vectorLen);
                    _data.writeInt(macSize);
                    if(!this.mRemote.transact(7, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().mac(algorithm, key, keyLen, in, bodyLen, iVector, vectorLen, macSize, dataOut);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 8. The whole array is written regardless of offset and length, which
             * travel as separate ints for the service to apply.
             */
            public int hash(int algorithm, byte[] in, int offset, int length, BytesValue out) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeByteArray(in);
                    _data.writeInt(offset);
                    _data.writeInt(length);
                    if(!this.mRemote.transact(8, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().hash(algorithm, in, offset, length, out);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        out.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sent under code 9 without an offset; otherwise laid out like hash.
             */
            public int hashData(int algorithm, byte[] in, int length, BytesValue out) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(algorithm);
                    _data.writeByteArray(in);
                    _data.writeInt(length);
                    if(!this.mRemote.transact(9, _data, _reply, 0) && ICrypto.Stub.getDefaultImpl()!=null){
                        return ICrypto.Stub.getDefaultImpl().hashData(algorithm, in, length, out);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        out.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * No-op implementation: every operation returns 0 and leaves its output BytesValue untouched,
     * and asBinder returns null. It implements ICrypto, so it can be passed to Stub.setDefaultImpl
     * as the fallback.
     */
    class Default implements ICrypto {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int genRand(int len, BytesValue randData) throws RemoteException {
            return 0;
        }

        @Override
        public int hash(int algorithm, byte[] in, int offset, int length, BytesValue out) throws RemoteException {
            return 0;
        }

        @Override
        public int hashData(int algorithm, byte[] in, int length, BytesValue out) throws RemoteException {
            return 0;
        }

        @Override
        public int hmac(int algorithm, byte[] keyValue, int keyLength, byte[] in, int bodyLen, BytesValue dataOut) throws RemoteException {
            return 0;
        }

        @Override
        public int mac(int algorithm, byte[] key, int keyLen, byte[] in, int bodyLen, byte[] iVector, int vectorLen, int macSize, BytesValue dataOut) throws RemoteException {
            return 0;
        }

        @Override
        public int rsaDecrypt(int privateExponent, byte[] modulus, byte[] prime1, byte[] prime2, byte[] exponent1, byte[] exponent2, byte[] in, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException {
            return 0;
        }

        @Override
        public int rsaEncrypt(int publicExponent, byte[] modulus, int keyBits, byte[] in, int bodyLen, int maxOutLen, BytesValue dataOut) throws RemoteException {
            return 0;
        }

        @Override
        public int symDecrypt(int algorithm, int operMode, byte[] key, int keyLen, byte[] iv, int vectLen, byte[] in, int offset, int bodyLen, BytesValue dataOut) throws RemoteException {
            return 0;
        }

        @Override
        public int symEncrypt(int algorithm, int operMode, byte[] key, int keyLen, byte[] iv, int vectLen, byte[] in, int offset, int bodyLen, BytesValue dataOut) throws RemoteException {
            return 0;
        }
    }
}
