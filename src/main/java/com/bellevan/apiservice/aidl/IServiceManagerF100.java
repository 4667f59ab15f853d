/*
 * Defines a Binder IPC contract through which a client gets a version string and binder handles
 * for several device services, and registers or unregisters a binder along with an optional
 * Bundle. A caller turns a raw IBinder into this interface with Stub.asInterface. That returns the
 * Stub itself when it lives in the same process, and otherwise a Proxy that packs each call into a
 * Parcel tagged with a numeric transaction code. On the service side, Stub.onTransact reads that
 * code, checks the interface token, calls the matching abstract method and writes the result back.
 * Proxy uses a process-wide default implementation, set once through Stub.setDefaultImpl, when the
 * remote side does not handle a transaction.
 */
package com.bellevan.apiservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceManagerF100 extends IInterface {
    /**
     * Sent as transaction code 2. The codes follow the order used in onTransact and Proxy, not the
     * order of these declarations, so both sides must agree when methods are added or reordered.
     */
    IBinder getDevice() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    IBinder getProduceTest() throws RemoteException;

    IBinder getPsamReader() throws RemoteException;

    IBinder getSystemInsider() throws RemoteException;

    /**
     * Sent as transaction code 1, and the result comes back as a plain string.
     */
    String getVersion() throws RemoteException;

    /**
     * Sent as transaction code 7. The Bundle may be null, which is sent as a zero presence flag
     * instead of bundle data.
     */
    void register(Bundle bundle, IBinder iBinder) throws RemoteException;

    /**
     * Sent as transaction code 8 and packed like the Bundle in register, with no binder after it.
     */
    void unregister(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IServiceManagerF100 {
        /**
         * Every enforceInterface, writeInterfaceToken and queryLocalInterface call in this file
         * uses this same literal, so a change here must be repeated in all of them or calls will
         * be rejected.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.IServiceManagerF100";

        public Stub() {
            // Registering this object under the descriptor makes queryLocalInterface return it, so
            // asInterface gives same-process callers the Stub directly instead of a Proxy.
            attachInterface(this, "com.bellevan.apiservice.aidl.IServiceManagerF100");
        }

        public static IServiceManagerF100 asInterface(IBinder iBinder) {
            // A null binder yields null rather than a Proxy that wraps null.
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
            // When the binder belongs to another process, or its local interface is some other
            // type, calls go through a Proxy that packs them into parcels.
            if (iin == null || !(iin instanceof IServiceManagerF100)) {
                return new Proxy(iBinder);
            }
            return (IServiceManagerF100) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This code only asks for the interface descriptor, so the reply is just that string,
            // with no exception header and no method call.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Throws a SecurityException when the token the caller wrote with
                        // writeInterfaceToken does not match this descriptor.
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        String version = getVersion();
                        // The no-exception header is written before the result because Proxy calls
                        // readException before it reads the value.
                        reply.writeNoException();
                        reply.writeString(version);
                        return true;
                    case 2:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        IBinder device = getDevice();
                        reply.writeNoException();
                        reply.writeStrongBinder(device);
                        return true;
                    case 3:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        IBinder printer = getPrinter();
                        reply.writeNoException();
                        reply.writeStrongBinder(printer);
                        return true;
                    case 4:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        IBinder psamReader = getPsamReader();
                        reply.writeNoException();
                        reply.writeStrongBinder(psamReader);
                        return true;
                    case 5:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        IBinder systemInsider = getSystemInsider();
                        reply.writeNoException();
                        reply.writeStrongBinder(systemInsider);
                        return true;
                    case 6:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        IBinder produceTest = getProduceTest();
                        reply.writeNoException();
                        reply.writeStrongBinder(produceTest);
                        return true;
                    case 7:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        // Reads in the order Proxy.register writes: a presence flag, then the
                        // Bundle only when that flag is non-zero, then the binder. For example, a
                        // null Bundle arrives as flag 0 and register receives null.
                        register(data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null, data.readStrongBinder());
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.bellevan.apiservice.aidl.IServiceManagerF100");
                        unregister(data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 8 go to Binder, which returns false for codes it does
                        // not know.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.bellevan.apiservice.aidl.IServiceManagerF100");
                return true;
            }
        }

        /**
         * Client-side implementation that holds the remote binder and turns each method into a
         * transaction with flags 0, so each call waits for the reply.
         */
        private static class Proxy implements IServiceManagerF100 {
            /**
             * Shared by all Proxy instances. It is set only through Stub.setDefaultImpl and read
             * through Stub.getDefaultImpl.
             */
            public static IServiceManagerF100 sDefaultImpl;
            private IBinder mRemote;

            public String getInterfaceDescriptor() {
                return "com.bellevan.apiservice.aidl.IServiceManagerF100";
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the remote binder, not this Proxy.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public IBinder getDevice() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // The reply is parsed when transact succeeds or when no default implementation
                    // exists. Only a failed transact with a default set falls back to the local
                    // object. readException rethrows any exception the service reported before the
                    // binder is read.
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getDevice();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getPrinter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // Follows the same fallback rule as getDevice, using code 3.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getPrinter();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getProduceTest() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // Follows the same fallback rule as getDevice, using code 6.
                    if (this.mRemote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getProduceTest();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getPsamReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // Follows the same fallback rule as getDevice, using code 4.
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getPsamReader();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getSystemInsider() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // Follows the same fallback rule as getDevice, using code 5.
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getSystemInsider();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns null when the service wrote a null string.
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getVersion();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void register(Bundle bundle, IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // The int flag lets the receiver tell a null Bundle from a present one, and
                    // onTransact reads it before deciding whether to unparcel a Bundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The binder follows the Bundle bytes, which matches the read order in
                    // onTransact.
                    data.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The default implementation receives the original arguments, not the
                        // parcel.
                        Stub.getDefaultImpl().register(bundle, iBinder);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregister(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.IServiceManagerF100");
                    // Uses the same presence-flag encoding as register, and nothing is written
                    // after the Bundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregister(bundle);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Succeeds only for the first non-null implementation. Later calls return false and leave
         * the existing one in place, so it cannot be replaced or cleared here.
         */
        public static boolean setDefaultImpl(IServiceManagerF100 impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IServiceManagerF100 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method returns null or does nothing, which gives an implementation that can be
     * installed with setDefaultImpl.
     */
    class Default implements IServiceManagerF100 {
        public IBinder asBinder() {
            return null;
        }

        public IBinder getDevice() throws RemoteException {
            return null;
        }

        public IBinder getPrinter() throws RemoteException {
            return null;
        }

        public IBinder getProduceTest() throws RemoteException {
            return null;
        }

        public IBinder getPsamReader() throws RemoteException {
            return null;
        }

        public IBinder getSystemInsider() throws RemoteException {
            return null;
        }

        public String getVersion() throws RemoteException {
            return null;
        }

        public void register(Bundle bundle, IBinder iBinder) throws RemoteException {
        }

        public void unregister(Bundle bundle) throws RemoteException {
        }
    }
}
