/*
 * Defines a Binder IPC contract for a PSAM card reader addressed by slot number, with calls to
 * open, close and reset a slot, read its status and exchange APDU commands. Stub is the service
 * side: it decodes each incoming transaction code into a call on the concrete implementation and
 * writes the return value and any out-parameter into the reply. Proxy is the client side: it
 * writes the same arguments in the same order, blocks on transact, and reads the reply back into
 * the caller's objects. Both sides must agree on DESCRIPTOR, the transaction numbers and the field
 * order in every parcel. Default and the shared default-implementation slot give Proxy a fallback
 * when the remote does not handle a call.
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
 * PSAM卡模块
 */
public interface IPsamReader extends IInterface {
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
     * Service-side base class; a concrete reader extends it and supplies the six methods, and
     * onTransact turns each incoming parcel into one of those calls.
     */
    abstract class Stub extends Binder implements IPsamReader {
        /**
         * Interface token that Proxy writes at the start of every request and enforceInterface
         * checks; it is also the key attachInterface registers, so asInterface can find a local
         * instance. Changing it on one side only makes every call fail that check.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.psamreader.IPsamReader";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method in declaration order,
         * so openCard is +0 and sendApduCustomer is +5; Proxy and onTransact pick methods by these
         * numbers, so inserting or reordering methods changes what an older peer ends up calling.
         */
        static final int TRANSACTION_openCard = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getCardStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendApdu = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_sendApduCustomer = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // returns it directly when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into an IPsamReader: null stays null, a binder that is a local Stub is
         * returned as itself so calls are plain method calls, and any other binder is wrapped in a
         * new Proxy that marshals each call.
         */
        public static IPsamReader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPsamReader))) {
                return ((IPsamReader) iin);
            }
            return new IPsamReader.Stub.Proxy(obj);
        }

        public static IPsamReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback shared by every Proxy. It can be set only once: it returns false
         * and keeps the existing value if one is already set or if impl is null.
         */
        public static boolean setDefaultImpl(IPsamReader impl) {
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
            // The framework's descriptor query is answered before the switch with the bare
            // DESCRIPTOR string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case (TRANSACTION_openCard): {
                    // Throws SecurityException unless the parcel starts with this interface's
                    // token, so a parcel meant for another interface never reaches openCard.
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    // The caller's BytesValue is never sent; the service fills a fresh one and it
                    // travels back in the reply.
                    BytesValue _ar1 = new BytesValue();
                    final int _result = this.openCard(_ar0, _ar1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Reply layout is result int, then a marker 1 saying an out-object follows,
                    // then the object written with the return-value flag; Proxy.openCard reads in
                    // exactly this order, so any added field must go in the same place on both
                    // sides.
                    reply.writeInt(1);
                    _ar1.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_close): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    final int _result = this.close(_ar0);
                    // close has no out-parameter, so its reply is only the status int with no
                    // marker.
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
                    // Same reply layout as openCard: result, marker 1, then the BytesValue filled
                    // by reset.
                    reply.writeInt(1);
                    _argOut.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_getCardStatus): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    // The status travels back in a fresh IntValue, written after the result and
                    // the marker.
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
                    // createByteArray reads a length and returns null for -1, so a null sendBuf
                    // from the client arrives here as null; sendLen arrives as its own int and is
                    // passed through unchanged.
                    final byte[] _ar1 = data.createByteArray();
                    final int _ar2 = data.readInt();
                    ApduResponse _argOut = new ApduResponse();
                    this.sendApdu(_ar0, _ar1, _ar2, _argOut);
                    reply.writeNoException();
                    // sendApdu returns void, so the reply carries no result int, only the marker 1
                    // and the ApduResponse.
                    reply.writeInt(1);
                    _argOut.writeToParcel(reply, 1);
                    return true;
                }
                case (TRANSACTION_sendApduCustomer): {
                    data.enforceInterface(DESCRIPTOR);
                    final int _ar0 = data.readInt();
                    final byte[] _ar1 = data.createByteArray();
                    final int _ar2 = data.readInt();
                    // recvBuf and recvLen are out-arrays: only their lengths cross the binder, -1
                    // meaning null, and zeroed arrays of those sizes are handed to the
                    // implementation. A client passing byte[256] and int[1] gets new byte[256] and
                    // new int[1] here.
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
                    // Both arrays are written back whole after the result; writeByteArray and
                    // writeIntArray write -1 for a null array.
                    reply.writeByteArray(_ar3);
                    reply.writeIntArray(_ar4);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which returns false for them, so the
                    // client's transact returns false and Proxy can fall back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        /**
         * Client-side marshaller for a binder in another process; each method obtains two pooled
         * parcels, writes the token and arguments, makes a blocking call with flags 0, and reads
         * the reply in the order onTransact wrote it.
         */
        private static class Proxy implements IPsamReader {
            /**
             * Process-wide fallback shared by all Proxy instances; set through
             * Stub.setDefaultImpl.
             */
            public static IPsamReader sDefaultImpl;

            /**
             * Binder of the remote Stub; every transact goes through it and asBinder returns it.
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
                    // Flags 0 makes this a two-way call that blocks until the service's onTransact
                    // has written the reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_openCard, _data, _reply, 0);
                    // transact returns false when the remote did not handle the code; then the
                    // call goes to the installed default implementation, with the caller's rst
                    // handed over directly.
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        return IPsamReader.Stub.getDefaultImpl().openCard(cardNum, rst);
                    }

                    // Rethrows any exception the service recorded in place of writeNoException; it
                    // must be read before the result because it comes first in the reply.
                    _reply.readException();
                    _result = _reply.readInt();
                    // The marker is 1 when the service wrote a BytesValue; only then is the
                    // caller's rst overwritten in place.
                    if (0 != _reply.readInt()) {
                        rst.readFromParcel(_reply);
                    }
                } finally {
                    // Parcels return to the pool even when readException throws; neither may be
                    // touched after this.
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
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        return IPsamReader.Stub.getDefaultImpl().close(cardNum);
                    }

                    _reply.readException();
                    // Reads only the status int, matching the shorter reply written for close.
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
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        return IPsamReader.Stub.getDefaultImpl().reset(cardNum, rst);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // Overwrites the caller's rst with the reset data, as openCard does.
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
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        return IPsamReader.Stub.getDefaultImpl().getCardStatus(cardNum, status);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // The service's status value is copied into the caller's IntValue; the return
                    // value is the call's own result code.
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
                    // writeByteArray sends the length and the whole array, not just sendLen bytes;
                    // a null sendBuf is sent as length -1.
                    _data.writeByteArray(sendBuf);
                    _data.writeInt(sendLen);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        IPsamReader.Stub.getDefaultImpl().sendApdu(cardNum, sendBuf, sendLen, rsp);
                        return;
                    }

                    _reply.readException();
                    // No result int precedes the marker here, so the first int after the exception
                    // header decides whether rsp is filled.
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
                    // Only sizes are sent for the out-arrays, -1 for null, so the service can
                    // allocate matching buffers; their contents never leave this process.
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
                    if (!_status && IPsamReader.Stub.getDefaultImpl() != null) {
                        return IPsamReader.Stub.getDefaultImpl().sendApduCustomer(cardNum, sendBuf, sendLen, recvBuf, recvLen);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // readByteArray copies the returned bytes into the caller's recvBuf and throws
                    // if the returned length differs from recvBuf.length; since the size was sent
                    // above, a byte[256] comes back as 256 bytes.
                    _reply.readByteArray(recvBuf);
                    // The service's int array is copied into recvLen the same way, so its length
                    // must match what was sent.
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
     * Fallback whose methods do nothing: each int method returns 0, out-parameters are left as
     * passed, and asBinder returns null since no binder backs it. It can be passed to
     * Stub.setDefaultImpl so that calls the remote does not handle return 0.
     */
    class Default implements IPsamReader {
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
