/*
 * Defines a Binder IPC contract for reading five device strings: bootloader, hardware, POS server
 * and secure firmware versions, plus a serial number. A client gets an IDeviceF100 from
 * Stub.asInterface. For a binder in another process it receives a Proxy, which writes the
 * interface token, sends a numbered transaction and reads back an exception header and a string.
 * On the service side, Stub.onTransact checks the token, routes the code to the matching abstract
 * getter and writes the result. A static fallback registered through setDefaultImpl answers a
 * proxy call only when transact returns false.
 */
package com.bellevan.apiservice.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceF100 extends IInterface {
    String getBootloaderVersion() throws RemoteException;

    String getHardwareVersion() throws RemoteException;

    String getPosServerVersion() throws RemoteException;

    String getSecureFirmwareVersion() throws RemoteException;

    String getSerialNumber() throws RemoteException;

    /**
     * Service-side base class: a subclass implements the five getters, and onTransact turns
     * incoming parcels into calls on them.
     */
    public static abstract class Stub extends Binder implements IDeviceF100 {
        /**
         * Written as the first item of every request by Proxy and checked by enforceInterface in
         * onTransact, so both sides must use the exact same string.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.device.IDeviceF100";

        private static class Proxy implements IDeviceF100 {
            /**
             * Static, so one fallback is shared by every Proxy in the process; it is assigned only
             * through Stub.setDefaultImpl.
             */
            public static IDeviceF100 sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getBootloaderVersion() throws RemoteException {
                // Both parcels come from the Parcel pool and go back in the finally block,
                // including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 1 must match the bootloader branch in onTransact. Only if the binder
                    // returns false and a fallback is registered is the call answered locally;
                    // with no fallback, the reply is read as usual.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBootloaderVersion();
                    }
                    // Reads the header written by writeNoException, or rethrows an exception that
                    // the service wrote in its place, before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getHardwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 2 selects the hardware-version branch in onTransact.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getHardwareVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public String getPosServerVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Codes don't follow method order: this getter uses 5, and a mismatch with
                    // onTransact would return another field's value.
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPosServerVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSecureFirmwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 4 selects the secure-firmware branch.
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSecureFirmwareVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSerialNumber() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 3 selects the serial-number branch.
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSerialNumber();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
            // to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null. A same-process binder that implements this interface is returned
         * as is, with no marshalling. Otherwise a new Proxy is wrapped around it.
         */
        public static IDeviceF100 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceF100)) ? new Proxy(iBinder) : (IDeviceF100) queryLocalInterface;
        }

        public static IDeviceF100 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The first non-null implementation wins; later calls, or a null argument, leave the
         * fallback unchanged and return false.
         */
        public static boolean setDefaultImpl(IDeviceF100 impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * Nested checks map each code to one getter; for example, code 3 passes the tests for 1
         * and 2 and ends in the getSerialNumber branch.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                // 1598968902 is the binder interface-descriptor query transaction
                                if (code != 1598968902) {
                                    // Codes outside 1–5 and the descriptor query are passed to
                                    // Binder's default handling.
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            // Rejects a request whose leading token isn't DESCRIPTOR before any
                            // getter runs.
                            data.enforceInterface(DESCRIPTOR);
                            String posServerVersion = getPosServerVersion();
                            // Header goes before the value because Proxy reads it first with
                            // readException, then readString.
                            reply.writeNoException();
                            reply.writeString(posServerVersion);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        String secureFirmwareVersion = getSecureFirmwareVersion();
                        reply.writeNoException();
                        reply.writeString(secureFirmwareVersion);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    String serialNumber = getSerialNumber();
                    reply.writeNoException();
                    reply.writeString(serialNumber);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                String hardwareVersion = getHardwareVersion();
                reply.writeNoException();
                reply.writeString(hardwareVersion);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            String bootloaderVersion = getBootloaderVersion();
            reply.writeNoException();
            reply.writeString(bootloaderVersion);
            return true;
        }

        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * No-op implementation: every getter returns null and asBinder returns null, suitable as the
     * fallback for setDefaultImpl.
     */
    public static class Default implements IDeviceF100 {
        public IBinder asBinder() {
            return null;
        }

        public String getBootloaderVersion() throws RemoteException {
            return null;
        }

        public String getHardwareVersion() throws RemoteException {
            return null;
        }

        public String getPosServerVersion() throws RemoteException {
            return null;
        }

        public String getSecureFirmwareVersion() throws RemoteException {
            return null;
        }

        public String getSerialNumber() throws RemoteException {
            return null;
        }
    }
}
