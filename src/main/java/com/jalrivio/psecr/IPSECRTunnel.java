/*
 * Defines a Binder interface for sending a byte message on a numbered channel and for registering
 * a listener that gets data back. Stub is the receiving side: onTransact unpacks each transaction
 * code's arguments from the Parcel and calls the matching method on the subclass, while
 * asInterface gives callers either the local object or a Proxy around a remote binder. Proxy
 * writes the interface token and arguments in the same order Stub reads them, so the two must
 * change together. A static default implementation takes a call when transact returns false, and
 * Default is a no-op implementation.
 */
package com.jalrivio.psecr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ECR-POS exchange protocol
 */
public interface IPSECRTunnel extends IInterface {
    void onSend(byte[] data, int channel) throws RemoteException;

    void setTransportCallback(ITransportListener callback) throws RemoteException;

    abstract class Stub extends Binder implements com.jalrivio.psecr.IPSECRTunnel {
        /**
         * Token written first into every request parcel and checked by enforceInterface on
         * arrival; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.jalrivio.psecr.IPSECRTunnel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; a binder in the same process that already implements
         * this interface is returned directly without parceling, and any other is wrapped in a
         * Proxy that marshals each call.
         */
        public static com.jalrivio.psecr.IPSECRTunnel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface attr = binder.queryLocalInterface(DESCRIPTOR);
            if ((attr != null) && (attr instanceof com.jalrivio.psecr.IPSECRTunnel)) {
                return (com.jalrivio.psecr.IPSECRTunnel) attr;
            }
            return new com.jalrivio.psecr.IPSECRTunnel.Stub.Proxy(binder);
        }

        public static com.jalrivio.psecr.IPSECRTunnel getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Can be set only once, with a non-null value; later calls return false and keep the first
         * one.
         */
        public static boolean setDefaultImpl(com.jalrivio.psecr.IPSECRTunnel impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR, with no interface token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onSend(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // The received binder becomes a listener again through asInterface, so a null
                    // binder arrives as a null callback.
                    setTransportCallback(ITransportListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements com.jalrivio.psecr.IPSECRTunnel {
            public static com.jalrivio.psecr.IPSECRTunnel sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSend(byte[] message, int channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(message);
                    data.writeInt(channel);
                    // Flag 0 makes this a two-way call that waits for the reply, and readException
                    // rethrows any exception the remote side wrote. A false return while a default
                    // impl is set sends the call to that impl instead.
                    boolean _status = this.mRemote.transact(1, data, reply, 0);
                    if ((_status || (Stub.getDefaultImpl() == null))) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSend(message, channel);
                        return;
                    }
                } finally {
                    // Both parcels came from Parcel.obtain and go back to the pool on every path,
                    // the delegated one included.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTransportCallback(ITransportListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the receiving Stub reads
                    // back as null.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(2, data, reply, 0);
                    if ((_status || (Stub.getDefaultImpl() == null))) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setTransportCallback(callback);
                        return;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation: calls do nothing and asBinder returns null.
     */
    class Default implements com.jalrivio.psecr.IPSECRTunnel {

        @Override
        public void onSend(byte[] message, int channel) throws RemoteException {

        }

        @Override
        public void setTransportCallback(ITransportListener callback) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
