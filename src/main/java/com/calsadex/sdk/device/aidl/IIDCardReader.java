/*
 * Declares a five-call binder interface whose calls take only ints and byte arrays and each return
 * one int status. A caller gets an implementation from Stub.asInterface: the in-process object
 * itself, or a Proxy around a binder from another process. Each Proxy method writes the interface
 * token and its arguments into a Parcel, makes a blocking transact, rethrows any remote exception
 * and reads back one int. On the receiving side, onTransact switches on the code, reads the
 * arguments in the same order, calls the matching method and writes its int back. Code numbering
 * and argument order are shared with the other process and must stay in step.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (IDCardReader), as its callers in this SDK use it.
 */
public interface IIDCardReader extends IInterface {
    int cancle() throws RemoteException;

    int close() throws RemoteException;

    int getCardInfo(byte[] arg0) throws RemoteException;

    int open(byte[] arg0, int arg1) throws RemoteException;

    int waitForCard(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IIDCardReader {
        /**
         * Proxy sends this as the token and every onTransact case checks it. A mismatch makes
         * enforceInterface throw SecurityException.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IIDCardReader";

        /**
         * Codes follow declaration order, from cancle at FIRST_CALL_TRANSACTION up to waitForCard
         * at FIRST_CALL_TRANSACTION + 4. Inserting or reordering a method shifts every later code,
         * and the other process would then dispatch calls to the wrong methods.
         */
        static final int TRANSACTION_cancle = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getCardInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_waitForCard = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface hand back this object directly
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IIDCardReader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IIDCardReader))) {
                return ((IIDCardReader) iin);
            }
            // A remote binder has no local interface, so its calls are routed through Proxy.
            return new IIDCardReader.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query needs no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancle: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cancle();
                    reply.writeNoException();
                    // The status comes after the no-exception header, matching the Proxy order of
                    // readException followed by readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The bytes are read into a new array on this side, and the reply carries only
                    // the int result.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.getCardInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // open reads its array before its int, mirroring the order in which Proxy.open
                    // writes them.
                    int _arg1 = data.readInt();
                    int _result = this.open(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_waitForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.waitForCard(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled here go to Binder, which handles its own built-in codes and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IIDCardReader {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Every Proxy method follows the same sequence: obtain two parcels, write the token
             * and arguments, transact synchronously, rethrow a remote exception, read the int, and
             * recycle both parcels in finally.
             */
            @Override
            public int cancle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make the call two-way, so this thread blocks until the service
                    // replies.
                    mRemote.transact(Stub.TRANSACTION_cancle, _data, _reply, 0);
                    // The reply begins with the exception header, so readException must run before
                    // readInt or the status would be read from the wrong position.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels even if transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside try. If transact or readException throws, the
                // exception propagates and this return is never reached.
                return _result;
            }

            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCardInfo(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray records the length and then the bytes; a null array is
                    // written as length -1, which createByteArray on the receiving side turns back
                    // into null.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getCardInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(byte[] arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array goes first and the int second; the receiving case reads them in
                    // this same order.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int waitForCard(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single int argument is passed through unchanged; only the returned int
                    // comes back.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_waitForCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
