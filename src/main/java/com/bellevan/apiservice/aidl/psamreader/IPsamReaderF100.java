/*
 * Declares a Binder IPC contract for a slot-addressed PSAM reader with the same six calls and
 * parcel layouts as IPsamReader, under its own DESCRIPTOR. The nested Stub receives transactions
 * in the service, checks the interface token, runs the matching method and writes the result and
 * out-values back; the nested Proxy does the reverse for a client holding a remote binder. Because
 * the token differs, a binder of either interface rejects parcels meant for the other in
 * enforceInterface. Reply fields must be read in the order they are written, and a shared static
 * fallback in Proxy is used only when the remote does not handle a code.
 */
package com.bellevan.apiservice.aidl.psamreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.data.ApduResponse;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntValue;

/**
 * Same six calls as IPsamReader, but the two types share no supertype beyond IInterface, so code
 * handling both must treat them separately.
 */
public interface IPsamReaderF100 extends IInterface {
    /**
     * 打开指定卡槽
     */
    int openCard(int cardNum, BytesValue rst) throws RemoteException;

    /**
     * 关闭指定卡槽
     */
    int close(int cardNum) throws RemoteException;

    /**
     * 卡复位
     */
    int reset(int cardNum, BytesValue rst) throws RemoteException;

    /**
     * 获取卡片状态
     */
    int getCardStatus(int cardNum, IntValue status) throws RemoteException;

    /**
     * 发送APDU指令
     */
    void sendApdu(int cardNum, byte[] sendBuf, int sendLen, ApduResponse rsp) throws RemoteException;

    /**
     * 发送APDU指令(通用命令)
     */
    int sendApduCustomer(int cardNum, byte[] sendBuf, int sendLen, byte[] recvBuf, int[] recvLen) throws RemoteException;

    /**
     * Base class a service-side reader extends; onTransact maps each incoming code onto one of the
     * six abstract methods.
     */
    abstract class Stub extends Binder implements IPsamReaderF100 {
        /**
         * Token checked on every request and used by attachInterface; it differs from
         * IPsamReader's, which keeps the two interfaces apart on the wire.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.psamreader.IPsamReaderF100";

        /**
         * Numbering follows declaration order from FIRST_CALL_TRANSACTION (openCard +0 through
         * sendApduCustomer +5); client and service must be built from the same order or calls land
         * on the wrong method.
         */
        static final int TRANSACTION_openCard = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getCardStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendApdu = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_sendApduCustomer = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Makes queryLocalInterface return this object for DESCRIPTOR, so in-process callers
            // skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local Stub itself when the binder lives in this process, and
         * otherwise a new Proxy wrapping the binder.
         */
        public static IPsamReaderF100 asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPsamReaderF100))) {
                return ((IPsamReaderF100) iin);
            }
            return new IPsamReaderF100.Stub.Proxy(obj);
        }

        public static IPsamReaderF100 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-shot setter for the shared fallback: succeeds only while none is installed and impl
         * is non-null, otherwise returns false and changes nothing.
         */
        public static boolean setDefaultImpl(IPsamReaderF100 impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered with DESCRIPTOR before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case (TRANSACTION_openCard): {
                    // Throws SecurityException if the request was written for a different
                    // interface token.
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    // Out-only parameter: a new BytesValue is filled by openCard and serialized
                    // into the reply.
                    BytesValue _ar1 = new BytesValue();
                    final int _result = this.openCard(_ar0, _ar1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Result first, then marker 1, then the object; Proxy.openCard checks the
                    // marker before reading the object.
                    reply.writeInt(1);
                    _ar1.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_close): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    final int _result = this.close(_ar0);
                    // No out-parameter, so only the result int follows the exception header.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case (TRANSACTION_reset): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    BytesValue _argOut = new BytesValue();
                    final int _result = this.reset(_ar0, _argOut);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Same layout as openCard: result, marker 1, then the BytesValue filled by
                    // reset.
                    reply.writeInt(1);
                    _argOut.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_getCardStatus): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    // The status value is filled into this fresh IntValue and sent after the
                    // result and marker.
                    IntValue _argOut = new IntValue();
                    final int _result = this.getCardStatus(_ar0, _argOut);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _argOut.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_sendApdu): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    // A length of -1 in the request yields null here; sendLen is read separately
                    // and passed on as sent.
                    final byte[] _ar1 = data.createByteArray();
                    final int _ar2 = data.readInt();
                    ApduResponse _argOut = new ApduResponse();
                    this.sendApdu(_ar0, _ar1, _ar2, _argOut);
                    reply.writeNoException();
                    // Void method: the reply holds just the marker and the ApduResponse, with no
                    // result int.
                    reply.writeInt(1);
                    _argOut.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_sendApduCustomer): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    final byte[] _ar1 = data.createByteArray();
                    final int _ar2 = data.readInt();
                    // Only the requested sizes arrive, -1 for null; the implementation fills these
                    // new zeroed arrays. For example, lengths 512 and 1 produce new byte[512] and
                    // new int[1].
                    final int _ar3_length = data.readInt();
                    final byte[] _ar3;
                    if (_ar3_length < 0) {
                        _ar3 = null;
                    } else {
                        _ar3 = new byte[_ar3_length];
                    }
                    final int _ar4_length = data.readInt();
                    final int[] _ar4;
                    if (_ar4_length < 0) {
                        _ar4 = null;
                    } else {
                        _ar4 = new int[_ar4_length];
                    }
                    final int _result = this.sendApduCustomer(_ar0, _ar1, _ar2, _ar3, _ar4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The full arrays go back after the result, -1 for any null array.
                    reply.writeByteArray(_ar3);
                    reply.writeIntArray(_ar4);
                    return true;
                }
                default: {
                    // Unhandled codes fall through to Binder.onTransact, which returns false for
                    // them and lets the client use its fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        /**
         * Client side used when asInterface got a remote binder; each call builds a request
         * parcel, blocks on transact and unpacks the reply into the caller's objects.
         */
        private static class Proxy implements IPsamReaderF100 {
            /**
             * Fallback shared by every Proxy in the process, installed through
             * Stub.setDefaultImpl.
             */
            public static IPsamReaderF100 sDefaultImpl;

            /**
             * Remote binder for every transact; asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int openCard(int cardNum, BytesValue rst) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    // Blocks until the service replies, since flags 0 requests a two-way call.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_openCard, _data, _reply, 0);
                    // A false return means the remote did not handle this code; if a fallback is
                    // installed the call goes there with the same arguments.
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        return IPsamReaderF100.Stub.getDefaultImpl().openCard(cardNum, rst);
                    }

                    // Rethrows the service's exception, if any; this header precedes every other
                    // reply field.
                    _reply.readException();
                    _result = _reply.readInt();
                    // rst is overwritten in place only when the service wrote a BytesValue after
                    // marker 1.
                    if (0 != _reply.readInt()) {
                        rst.readFromParcel(_reply);
                    }
                } finally {
                    // Recycled in finally so the pooled parcels are released even when an
                    // exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int close(int cardNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        return IPsamReaderF100.Stub.getDefaultImpl().close(cardNum);
                    }

                    _reply.readException();
                    // Reads the status int only, matching close's reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int reset(int cardNum, BytesValue rst) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        return IPsamReaderF100.Stub.getDefaultImpl().reset(cardNum, rst);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // The caller's rst receives the reset data when the marker is 1.
                    if (0 != _reply.readInt()) {
                        rst.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getCardStatus(int cardNum, IntValue status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getCardStatus, _data, _reply, 0);
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        return IPsamReaderF100.Stub.getDefaultImpl().getCardStatus(cardNum, status);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the service's status into the caller's IntValue; the returned int is
                    // the result code of the call.
                    if (0 != _reply.readInt()) {
                        status.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void sendApdu(int cardNum, byte[] sendBuf, int sendLen, ApduResponse rsp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    // The whole sendBuf is serialized with its own length, independent of sendLen;
                    // null is sent as -1.
                    _data.writeByteArray(sendBuf);
                    _data.writeInt(sendLen);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        IPsamReaderF100.Stub.getDefaultImpl().sendApdu(cardNum, sendBuf, sendLen, rsp);
                        return;
                    }

                    _reply.readException();
                    // With no result int in this reply, the marker is the first value after the
                    // exception header.
                    if (0 != _reply.readInt()) {
                        rsp.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendApduCustomer(int cardNum, byte[] sendBuf, int sendLen, byte[] recvBuf, int[] recvLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(this.getInterfaceDescriptor());
                    _data.writeInt(cardNum);
                    _data.writeByteArray(sendBuf);
                    _data.writeInt(sendLen);
                    // Sends only sizes for recvBuf and recvLen, with -1 standing for null, so the
                    // service can allocate buffers of the same size.
                    if (recvBuf == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recvBuf.length);
                    }
                    if (recvLen == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recvLen.length);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendApduCustomer, _data, _reply, 0);
                    if (!_status && IPsamReaderF100.Stub.getDefaultImpl() != null) {
                        return IPsamReaderF100.Stub.getDefaultImpl().sendApduCustomer(cardNum, sendBuf, sendLen, recvBuf, recvLen);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into recvBuf, throwing if the returned length
                    // differs from recvBuf.length.
                    _reply.readByteArray(recvBuf);
                    // recvLen receives the service's int array the same way and must match its
                    // returned length.
                    _reply.readIntArray(recvLen);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * No-op implementation: int methods return 0, out-parameters stay as the caller passed them
     * and asBinder returns null; suitable for Stub.setDefaultImpl so that calls the remote does
     * not handle return 0.
     */
    class Default implements IPsamReaderF100 {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int openCard(int cardNum, BytesValue rst) throws RemoteException {
            return 0;
        }

        @Override
        public int close(int cardNum) throws RemoteException {
            return 0;
        }

        @Override
        public int reset(int cardNum, BytesValue rst) throws RemoteException {
            return 0;
        }

        @Override
        public int getCardStatus(int cardNum, IntValue status) throws RemoteException {
            return 0;
        }

        @Override
        public void sendApdu(int cardNum, byte[] sendBuf, int sendLen, ApduResponse rsp) throws RemoteException {
        }

        @Override
        public int sendApduCustomer(int cardNum, byte[] sendBuf, int sendLen, byte[] recvBuf, int[] recvLen) throws RemoteException {
            return 0;
        }
    }
}
