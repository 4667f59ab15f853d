/*
 * Defines the barcode calls of a Binder service and the two halves that carry them across
 * processes. Stub, which a service subclasses, unpacks each numbered transaction and runs the
 * matching method. Proxy, which a client gets from asInterface, packs the arguments into a Parcel
 * and sends them. Both sides must agree on the transaction codes and on the order of values in
 * each Parcel. Results come back as int return codes, except that barcode_scan_by_type hands over
 * an IBarcodeListener for the service to call later.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (Barcode), as its callers in this SDK use it.
 */
public interface IBarcode extends IInterface {
    int barcode_cancle() throws RemoteException;

    int barcode_close() throws RemoteException;

    int barcode_get_status() throws RemoteException;

    int barcode_open() throws RemoteException;

    int barcode_scan(byte[] arg0, int arg1) throws RemoteException;

    void barcode_scan_by_type(Bundle arg0, int arg1, IBarcodeListener arg2) throws RemoteException;

    void barcode_cancle_by_type() throws RemoteException;

    abstract class Stub extends Binder implements IBarcode {
        /**
         * Sent as the interface token on every call and checked by enforceInterface on receipt. It
         * is also the key queryLocalInterface uses, so changing it breaks both the local lookup
         * and remote calls to an unchanged service.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IBarcode";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, 0 to 6. Proxy and Stub
         * share these constants, so reordering or inserting one changes the codes seen by any peer
         * built from the older list.
         */
        static final int TRANSACTION_barcode_cancle = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_barcode_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_barcode_get_status = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_barcode_open = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_barcode_scan = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_barcode_scan_by_type = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_barcode_cancle_by_type = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Registers this object under DESCRIPTOR, so asInterface on its own binder in the same
         * process returns it directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when the binder lives in this
         * process and implements IBarcode. Otherwise it returns a new Proxy that marshals each
         * call, so in-process calls skip Parcel copying entirely.
         */
        public static IBarcode asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBarcode))) {
                return ((IBarcode) iin);
            }
            return new IBarcode.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, and answering with
            // DESCRIPTOR lets a caller check which interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_barcode_cancle: {
                    // enforceInterface reads the token the Proxy wrote first and throws if it
                    // isn't DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.barcode_cancle();
                    // writeNoException goes before the result because Proxy calls readException
                    // first and only then reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_barcode_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.barcode_close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_barcode_get_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.barcode_get_status();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_barcode_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.barcode_open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_barcode_scan: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray makes a fresh array on this side. Only the int result is
                    // written back, so whatever barcode_scan puts into this array does not reach a
                    // remote caller's array.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.barcode_scan(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_barcode_scan_by_type: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a Bundle follows: 0 gives null, and anything else
                    // reads the Bundle, matching the 1 or 0 the Proxy writes.
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _arg1 = data.readInt();
                    // The listener arrives as a binder, and asInterface turns it into a callable
                    // object, or null when the caller passed none.
                    IBarcodeListener _arg2 = IBarcodeListener.Stub.asInterface(data.readStrongBinder());
                    this.barcode_scan_by_type(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_barcode_cancle_by_type: {
                    data.enforceInterface(DESCRIPTOR);
                    this.barcode_cancle_by_type();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, bound to one remote binder. Every method obtains two Parcels, writes the
         * token and arguments, and calls transact with flags 0, so it waits for the reply. It then
         * rethrows any exception the service recorded and reads the result. Both Parcels are
         * recycled in finally, even when transact throws.
         */
        private static class Proxy implements IBarcode {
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
            public int barcode_cancle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_barcode_cancle, _data, _reply, 0);
                    // readException throws here if the service side wrote an exception instead of
                    // the no-exception marker.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int barcode_close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_barcode_close, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int barcode_get_status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_barcode_get_status, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int barcode_open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_barcode_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int barcode_scan(byte[] arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments go in the order the Stub reads them: the array, then the int.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_barcode_scan, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void barcode_scan_by_type(Bundle arg0, int arg1, IBarcodeListener arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(arg1);
                    // A null listener is sent as a null binder; otherwise its binder is sent so
                    // the service can call it back.
                    _data.writeStrongBinder(((((arg2 != null)) ? (arg2.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_barcode_scan_by_type, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void barcode_cancle_by_type() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_barcode_cancle_by_type, _data, _reply, 0);
                    // Nothing is read after readException, since the Stub writes no result for
                    // this call.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
