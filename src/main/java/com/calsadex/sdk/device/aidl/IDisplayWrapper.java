/*
 * Display contract for seven operations that each return an int. Stub dispatches incoming calls by
 * code to an implementation and writes its int back. Proxy marshals the arguments, blocks on the
 * reply and returns that int unchanged. This code gives the int no meaning; the implementation
 * decides it. Three of the calls, open, showText and showImage, carry a byte array followed by
 * ints, and showText also carries a flag sent as an int.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (DisplayWrapper), as its callers in this SDK use it.
 */
public interface IDisplayWrapper extends IInterface {
    int beep() throws RemoteException;

    int close() throws RemoteException;

    int showText(byte[] arg0, int arg1, int arg2, boolean arg3, int arg4) throws RemoteException;

    int open(byte[] arg0, int arg1) throws RemoteException;

    int reset() throws RemoteException;

    int setBackgroundColor(int arg0) throws RemoteException;

    int showImage(byte[] arg0, int arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements IDisplayWrapper {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IDisplayWrapper";

        /**
         * Codes run from 1 to 7 in declaration order, so showText is 1 + 2 = 3 and showImage is 7;
         * reordering the declarations shifts every later code.
         */
        static final int TRANSACTION_beep = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_showText = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setBackgroundColor = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_showImage = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that implements the interface is used directly;
         * anything else gets a Proxy.
         */
        public static IDisplayWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDisplayWrapper))) {
                return ((IDisplayWrapper) iin);
            }
            return new IDisplayWrapper.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_beep: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int result follows the no-exception header; Proxy reads the two in that
                    // same order.
                    int _result = this.beep();
                    reply.writeNoException();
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
                case TRANSACTION_showText: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads a length and then that many bytes. A length of -1,
                    // which is what writeByteArray writes for null, gives null, so the
                    // implementation has to accept a null array.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    // The flag travels as an int, and any nonzero value reads as true; Proxy only
                    // ever writes 1 or 0.
                    boolean _arg3 = (0 != data.readInt());
                    // Reads must mirror the Proxy's writes: array, int, int, flag, int. The parcel
                    // holds no field names, and both middle values are plain ints, so swapping two
                    // of them would silently hand each value to the wrong parameter.
                    int _arg4 = data.readInt();
                    int _result = this.showText(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    // open takes the array first and then the int, the same order its Proxy writes
                    // them.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.open(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.reset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBackgroundColor: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is passed to the implementation unchanged; any range check belongs
                    // to the implementation.
                    int _arg0 = data.readInt();
                    int _result = this.setBackgroundColor(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_showImage: {
                    data.enforceInterface(DESCRIPTOR);
                    // showImage takes its array and then two ints, read in the order the Proxy
                    // wrote them.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.showImage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unhandled codes go to Binder.onTransact, which returns false for codes it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDisplayWrapper {
            /**
             * The remote binder is the only state; each call builds fresh parcels around it.
             */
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

            @Override
            public int beep() throws RemoteException {
                // Pooled parcels are always returned in the finally block, whatever transact does.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The call is synchronous, so it should not be made on a thread that must stay
                    // responsive.
                    mRemote.transact(Stub.TRANSACTION_beep, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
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
            public int showText(byte[] arg0, int arg1, int arg2, boolean arg3, int arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length and then the bytes, padded to a 4-byte
                    // boundary. A 3-byte array takes 4 bytes for the length plus 4 for the data;
                    // an empty array arrives as empty, and null arrives as null.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    // The boolean is encoded as 1 or 0 to match the Stub's nonzero test.
                    _data.writeInt(((arg3) ? (1) : (0)));
                    _data.writeInt(arg4);
                    mRemote.transact(Stub.TRANSACTION_showText, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException, so a reported exception is thrown
                    // before any value is returned.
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
                    // The array goes first, then the int, the order the Stub's open case reads
                    // them in.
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
            public int reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setBackgroundColor(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written as is; the Stub passes it straight to the implementation.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setBackgroundColor, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int showImage(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // showImage writes the array and then two ints, the same order its Stub case
                    // reads them in.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_showImage, _data, _reply, 0);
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
