/*
 * Lets a caller run the device's security-module operations in another process through Binder,
 * marshalling each call's ints and byte arrays into a Parcel and carrying the result back. The
 * caller gets an IHwSecurityManagerV2 from Stub.asInterface, which returns the object itself when
 * it lives in the same process or wraps a remote IBinder in Proxy otherwise. Each Proxy method
 * writes the interface token and its arguments, sends a numbered transaction and reads the reply.
 * On the serving side, Stub.onTransact matches that number, reads the arguments back in the same
 * order and calls the implementing subclass. Both sides must agree on the descriptor string, the
 * transaction numbers and the order of every field.
 */
package com.calsadex.sdk.system.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (HwSecurityManagerV2), as its callers in this SDK use it.
 */
public interface IHwSecurityManagerV2 extends IInterface {
    /**
     * Every method declares RemoteException because, through Proxy, each call is a blocking Binder
     * transaction that can fail in transport or return an exception sent back by the service; an
     * in-process implementation reached through asInterface is called directly without parceling.
     */
    int hsm_select(int arg0) throws RemoteException;

    int hsm_genkey(int arg0, int arg1, int arg2) throws RemoteException;

    int hsm_import_privatekey(int arg0, int arg1, byte[] arg2) throws RemoteException;

    int hsm_import_publickey(int arg0, int arg1, byte[] arg2) throws RemoteException;

    int hsm_import_secretkey(int arg0, int arg1, byte[] arg2, int arg3) throws RemoteException;

    byte[] hsm_get_publickey(int arg0) throws RemoteException;

    byte[] sign(int arg0, byte[] arg1) throws RemoteException;

    byte[] sign2psbc(int arg0, byte[] arg1) throws RemoteException;

    boolean verify(int arg0, byte[] arg1, byte[] arg2) throws RemoteException;

    boolean verify2psbc(int arg0, byte[] arg1, byte[] arg2) throws RemoteException;

    /**
     * Only the int result crosses back to the caller; onTransact reads the four arrays with
     * createByteArray and never writes them into the reply, so changes the service makes to them
     * are not seen by a remote caller.
     */
    int hsm_crypt(int arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException;

    byte[] hsm_calc_hash(int arg0, byte[] arg1, int arg2) throws RemoteException;

    byte[] hsm_calc_use_privatekey(int arg0, byte[] arg1, int arg2) throws RemoteException;

    byte[] hsm_calc_use_publickey(int arg0, byte[] arg1, int arg2) throws RemoteException;

    byte[] hsm_calc_use_secretkey(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * Base class for the serving side: a subclass supplies the fifteen operations, and this class
     * turns incoming transactions into calls on them, while asInterface gives callers either that
     * object or a Proxy.
     */
    abstract class Stub extends Binder implements IHwSecurityManagerV2 {
        /**
         * Identifies this interface on the wire; Proxy writes it as the interface token and
         * onTransact checks it, so a transaction built for another interface name is rejected
         * before any argument is read.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.IHwSecurityManagerV2";

        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so hsm_select is 1, sign is 7
         * and hsm_calc_use_secretkey is 15; a peer that numbers the methods differently would have
         * its calls dispatched to the wrong method.
         */
        static final int TRANSACTION_hsm_select = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_hsm_genkey = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_hsm_import_privatekey = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_hsm_import_publickey = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_hsm_import_secretkey = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_hsm_get_publickey = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sign = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sign2psbc = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_verify = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_verify2psbc = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_hsm_crypt = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_hsm_calc_hash = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_hsm_calc_use_privatekey = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_hsm_calc_use_publickey = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_hsm_calc_use_secretkey = (IBinder.FIRST_CALL_TRANSACTION + 14);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the Proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is returned as is,
         * so calls stay in-process with no Parcel copying. Anything else, including a binder owned
         * by another process, is wrapped in a new Proxy each time this is called.
         */
        public static IHwSecurityManagerV2 asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local object registered under the same
            // descriptor string that does not implement this interface; such a binder is treated
            // as remote and proxied.
            if (((iin != null) && (iin instanceof IHwSecurityManagerV2))) {
                return ((IHwSecurityManagerV2) iin);
            }
            return new IHwSecurityManagerV2.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface-name query is answered before the switch and without enforceInterface,
            // because the caller sends no token for it; the reply holds only the descriptor
            // string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_hsm_select: {
                    // Fails with a SecurityException when the token at the start of the Parcel is
                    // not DESCRIPTOR, which also stops the argument reads from running on data
                    // laid out for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.hsm_select(_arg0);
                    // The marker must come before the result because Proxy calls readException
                    // before reading the value; if the subclass throws, this line is never reached
                    // and no result is written.
                    reply.writeNoException();
                    reply.writeInt(_result);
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
                case TRANSACTION_hsm_import_privatekey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // A null array written by Proxy comes back as null here, so the implementation
                    // must accept null as well as an empty array.
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.hsm_import_privatekey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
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
                case TRANSACTION_hsm_import_secretkey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    // The trailing int is read after the array because Proxy writes it after the
                    // array; swapping the two reads would take the array's length field as this
                    // int and misread everything after it.
                    int _arg3 = data.readInt();
                    int _result = this.hsm_import_secretkey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_hsm_get_publickey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _result = this.hsm_get_publickey(_arg0);
                    reply.writeNoException();
                    // A null result is written as a null array and Proxy returns it to the caller
                    // as null, not as an empty array.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_sign: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _result = this.sign(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_sign2psbc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _result = this.sign2psbc(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.verify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // Parcels carry no boolean, so true travels as 1 and false as 0; Proxy treats
                    // any nonzero int as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_verify2psbc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.verify2psbc(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_hsm_crypt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    // Four arrays sit between two ints in the Parcel, and the order arg1 to arg4
                    // must match Proxy exactly, since each array is read by position and not by
                    // name.
                    int _result = this.hsm_crypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_hsm_calc_hash: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = this.hsm_calc_hash(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_hsm_calc_use_privatekey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = this.hsm_calc_use_privatekey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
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
                case TRANSACTION_hsm_calc_use_secretkey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = this.hsm_calc_use_secretkey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder, which handles its own system codes and reports
            // any other code as not handled by returning false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used for a binder in another process: each method is a synchronous
         * transaction on mRemote, and nothing is cached between calls.
         */
        private static class Proxy implements IHwSecurityManagerV2 {
            /**
             * Set once in the constructor and used for every transaction; asBinder hands it back
             * so callers can compare or link to the remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the local constant without asking the remote side, so it reports what this
             * Proxy sends, not what the remote object actually implements.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int hsm_select(int arg0) throws RemoteException {
                // Both Parcels come from the platform pool and must be recycled exactly once; the
                // finally block below does that on success and when transact or readException
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // Must be the first thing written, as onTransact's enforceInterface reads the
                    // token before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flags 0 makes this a two-way call: the thread blocks until the service has
                    // run the method and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_hsm_select, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply; on success it skips
                    // the no-exception marker so the next read gets the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // The result has already been copied into a local, so recycling here cannot
                    // affect the value returned below.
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

            @Override
            public int hsm_import_privatekey(int arg0, int arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // A null arg2 is sent as a null array rather than causing an exception on this
                    // side, and the stub receives it as null.
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_import_privatekey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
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
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_import_publickey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int hsm_import_secretkey(int arg0, int arg1, byte[] arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeByteArray(arg2);
                    // arg3 goes after the array to match the read order in onTransact's
                    // hsm_import_secretkey case.
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_hsm_import_secretkey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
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
                    // createByteArray allocates a new array from the reply, so the caller owns the
                    // returned bytes; a null sent by the service comes back as null.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] sign(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_sign, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] sign2psbc(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_sign2psbc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean verify(int arg0, byte[] arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true; for example, a stub that wrote 1 gives 0 !=
                    // 1, which is true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean verify2psbc(int arg0, byte[] arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_verify2psbc, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int hsm_crypt(int arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeByteArray(arg2);
                    _data.writeByteArray(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeInt(arg5);
                    // All four arrays are sent in and none is read back from _reply, so arrays
                    // passed here are not filled in by this call; only the int status returns.
                    mRemote.transact(Stub.TRANSACTION_hsm_crypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] hsm_calc_hash(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_calc_hash, _data, _reply, 0);
                    _reply.readException();
                    // The arg2 int is only sent to the service; the length of the returned array
                    // is whatever the service wrote.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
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
                    mRemote.transact(Stub.TRANSACTION_hsm_calc_use_privatekey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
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
            public byte[] hsm_calc_use_secretkey(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_hsm_calc_use_secretkey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
