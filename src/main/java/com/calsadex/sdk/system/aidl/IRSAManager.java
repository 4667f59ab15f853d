/*
 * Same Binder pattern as IHwSecurityManagerV2 but for a set of five key operations: asInterface
 * hands back either the local implementation or a Proxy, Proxy parcels each call and sends a
 * numbered transaction, and Stub.onTransact unpacks it and calls the subclass. The method names
 * and argument layouts match those in IHwSecurityManagerV2, but the descriptor and the numbering
 * are separate, so each binder must be used with its own interface.
 */
package com.calsadex.sdk.system.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (RSAManager), as its callers in this SDK use it.
 */
public interface IRSAManager extends IInterface {
    /**
     * Declared order sets the transaction numbers below, so adding or moving a method here changes
     * which code each call travels under.
     */
    byte[] hsm_calc_use_privatekey(int arg0, byte[] arg1, int arg2) throws RemoteException;

    byte[] hsm_get_publickey(int arg0) throws RemoteException;

    int hsm_import_publickey(int arg0, int arg1, byte[] arg2) throws RemoteException;

    byte[] hsm_calc_use_publickey(int arg0, byte[] arg1, int arg2) throws RemoteException;

    int hsm_genkey(int arg0, int arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements IRSAManager {
        /**
         * Differs from IHwSecurityManagerV2's descriptor, so a Parcel built by that interface's
         * Proxy fails enforceInterface here even for methods with the same name.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.IRSAManager";

        /**
         * Numbering is local to this interface: hsm_calc_use_privatekey is FIRST_CALL_TRANSACTION
         * + 0, that is 1, here but 13 in IHwSecurityManagerV2, and hsm_genkey is 5 here but 2
         * there.
         */
        static final int TRANSACTION_hsm_calc_use_privatekey = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_hsm_get_publickey = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_hsm_import_publickey = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_hsm_calc_use_publickey = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_hsm_genkey = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, an in-process implementation found under DESCRIPTOR is returned
         * directly, and any other binder is wrapped in a new Proxy on each call.
         */
        public static IRSAManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRSAManager))) {
                return ((IRSAManager) iin);
            }
            return new IRSAManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Answers the interface-name query with DESCRIPTOR, then for each known code checks the
         * token, reads the arguments in Proxy's write order, calls the subclass and writes the
         * no-exception marker before the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_hsm_calc_use_privatekey: {
                    // Rejects a Parcel whose leading token is not this interface's descriptor
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = this.hsm_calc_use_privatekey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A null array from the implementation is written as null and reaches the
                    // caller as null.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_hsm_get_publickey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _result = this.hsm_get_publickey(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_hsm_import_publickey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.hsm_import_publickey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_hsm_calc_use_publickey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = this.hsm_calc_use_publickey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_hsm_genkey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.hsm_genkey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes outside the five above, other than Binder's own system codes, make this return
            // false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client used when the binder is in another process; each method obtains two pooled
         * Parcels, makes a blocking transaction on mRemote and recycles both in finally whether or
         * not the call throws.
         */
        private static class Proxy implements IRSAManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Reports the local constant without a round trip to the service.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public byte[] hsm_calc_use_privatekey(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    // Flags 0 makes the call two-way, so this blocks until the service replies.
                    mRemote.transact(Stub.TRANSACTION_hsm_calc_use_privatekey, _data, _reply, 0);
                    // Rethrows an exception the service sent back and otherwise moves past the
                    // marker to the result.
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] hsm_get_publickey(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_hsm_get_publickey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int hsm_import_publickey(int arg0, int arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // The array follows both ints, matching the stub's read order for this code.
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_import_publickey, _data, _reply, 0);
                    _reply.readException();
                    // The int result is taken before the finally block recycles _reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] hsm_calc_use_publickey(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_calc_use_publickey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int hsm_genkey(int arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_genkey, _data, _reply, 0);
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
