/*
 * Marshals 24 calls to a device service across Binder: app install, removal, backup and restore,
 * time settings, wallpaper, key events, power actions, device information and further service
 * binders. Callers get an ISystemManager from Stub.asInterface. Across processes, Proxy writes the
 * interface token and the arguments into a Parcel, sends them under a fixed transaction code and
 * reads the reply. On the service side, Stub.onTransact reads the same fields in the same order
 * and dispatches to the concrete implementation. The two sides share only the descriptor, the code
 * table and the field order, so any change on one side must be mirrored on the other.
 */
package com.calsadex.sdk.system.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder service interface of the SZZT device service (SystemManager), as its callers in this SDK use it.
 */
public interface ISystemManager extends IInterface {
    void setDeviceInfo(int arg0, String arg1) throws RemoteException;

    /**
     * The listener crosses as a binder so the service can call back into the caller's process; a
     * null listener is sent as a null binder.
     */
    void appDataBackup(List<String> arg0, String arg1, IBackupListener arg2) throws RemoteException;

    /**
     * Like appDataBackup, this passes a callback binder, here an IRestoreListener whose
     * onRestoreNotify receives an int.
     */
    void appDataRestore(String arg0, IRestoreListener arg1) throws RemoteException;

    /**
     * The list crosses as typed Parcelable elements rebuilt by AppStatus.CREATOR, and a null list
     * stays null.
     */
    List<AppStatus> getAppStatus(String arg0) throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    /**
     * The result crosses as a binder and is rewrapped by IHwSecurityManager.Stub.asInterface on
     * the caller side, so a null result arrives as null.
     */
    IHwSecurityManager getHwScurityManager() throws RemoteException;

    IHwSecurityManagerV2 getHwScurityManagerV2() throws RemoteException;

    /**
     * Unlike the other manager getters, this returns a raw binder, leaving the caller to wrap it
     * in the interface it expects.
     */
    IBinder getNetManager() throws RemoteException;

    IRSAManager getIRSAManager() throws RemoteException;

    /**
     * A null array from the service arrives as null, not as an empty array.
     */
    byte[] getUnionPayEncryptedSN(String arg0) throws RemoteException;

    int install(String arg0) throws RemoteException;

    boolean isSupportUinonPaySN() throws RemoteException;

    void reboot() throws RemoteException;

    int update(String arg0) throws RemoteException;

    void sendKeyEvent(int arg0) throws RemoteException;

    int setAppStartComplete(List<String> arg0, boolean arg1) throws RemoteException;

    int setAutoTime(boolean arg0) throws RemoteException;

    int setAutoTimeZone(boolean arg0) throws RemoteException;

    /**
     * The Bitmap crosses by value behind a presence flag, so null is allowed.
     */
    int setSystemWallpaper(Bitmap arg0) throws RemoteException;

    int setTime(long arg0) throws RemoteException;

    void shutdown() throws RemoteException;

    void sleep(long arg0) throws RemoteException;

    int uninstall(String arg0) throws RemoteException;

    void updateOta(String arg0) throws RemoteException;

    /**
     * Service-side base class: an implementation extends Stub and supplies the 24 methods, and
     * onTransact unpacks each incoming call and invokes them on a binder thread.
     */
    abstract class Stub extends Binder implements ISystemManager {
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.ISystemManager";

        /**
         * Codes start at FIRST_CALL_TRANSACTION (1) and follow declaration order, so setDeviceInfo
         * is 1 and updateOta is 24. Inserting a method in the middle renumbers every later code
         * and breaks peers built against the old table.
         */
        static final int TRANSACTION_setDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_appDataBackup = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_appDataRestore = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAppStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getHwScurityManager = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getHwScurityManagerV2 = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getNetManager = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getIRSAManager = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getUnionPayEncryptedSN = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_install = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_isSupportUinonPaySN = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_reboot = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_update = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_sendKeyEvent = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setAppStartComplete = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setAutoTime = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setAutoTimeZone = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setSystemWallpaper = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setTime = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_shutdown = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_sleep = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_uninstall = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_updateOta = (IBinder.FIRST_CALL_TRANSACTION + 23);

        public Stub() {
            // Registering this object lets queryLocalInterface find it, so same-process callers
            // get it directly from asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the registered local object when the service runs in
         * this process; otherwise it returns a new Proxy. In-process calls therefore skip
         * parceling entirely.
         */
        public static ISystemManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISystemManager))) {
                return ((ISystemManager) iin);
            }
            return new ISystemManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework uses this code to ask a binder for its interface name, and it is
            // answered before the switch without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_setDeviceInfo: {
                    // enforceInterface reads the token the Proxy wrote first and throws if it
                    // differs from DESCRIPTOR, so a caller built for another interface is rejected
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.setDeviceInfo(_arg0, _arg1);
                    // The no-exception header goes into the reply ahead of any result, and the
                    // Proxy's readException consumes it before reading further.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_appDataBackup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors the Proxy's writeStringList; a list sent as null arrives here as
                    // null.
                    java.util.List<String> _arg0 = data.createStringArrayList();
                    String _arg1 = data.readString();
                    // A null binder yields a null listener; otherwise the implementation gets a
                    // listener whose calls reach the object the caller passed.
                    IBackupListener _arg2 = IBackupListener.Stub.asInterface(data.readStrongBinder());
                    this.appDataBackup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_appDataRestore: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IRestoreListener _arg1 = IRestoreListener.Stub.asInterface(data.readStrongBinder());
                    this.appDataRestore(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    List<AppStatus> _result = this.getAppStatus(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes a count and then each AppStatus; a null list is
                    // written as -1, which the Proxy's createTypedArrayList turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getHwScurityManager: {
                    data.enforceInterface(DESCRIPTOR);
                    IHwSecurityManager _result = this.getHwScurityManager();
                    reply.writeNoException();
                    // Only the binder behind the returned interface crosses the boundary, and a
                    // null result is sent as a null binder.
                    reply.writeStrongBinder(((_result != null) ? _result.asBinder() : null));
                    return true;
                }
                case TRANSACTION_getHwScurityManagerV2: {
                    data.enforceInterface(DESCRIPTOR);
                    IHwSecurityManagerV2 _result = this.getHwScurityManagerV2();
                    reply.writeNoException();
                    reply.writeStrongBinder(((_result != null) ? _result.asBinder() : null));
                    return true;
                }
                case TRANSACTION_getNetManager: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _result = this.getNetManager();
                    reply.writeNoException();
                    // Passed through unwrapped because the declared result is already a plain
                    // IBinder.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_getIRSAManager: {
                    data.enforceInterface(DESCRIPTOR);
                    IRSAManager _result = this.getIRSAManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(((_result != null) ? _result.asBinder() : null));
                    return true;
                }
                case TRANSACTION_getUnionPayEncryptedSN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    byte[] _result = this.getUnionPayEncryptedSN(_arg0);
                    reply.writeNoException();
                    // A null array is written with length -1 and comes back as null from the
                    // Proxy's createByteArray.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_install: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.install(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isSupportUinonPaySN: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSupportUinonPaySN();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, and the Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reboot();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.update(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.sendKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAppStartComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<String> _arg0 = data.createStringArrayList();
                    // Any nonzero int decodes as true, which matches the Proxy's 1 or 0 encoding.
                    boolean _arg1 = (0 != data.readInt());
                    int _result = this.setAppStartComplete(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAutoTime: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _result = this.setAutoTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAutoTimeZone: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _result = this.setAutoTimeZone(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSystemWallpaper: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means the caller sent no bitmap; otherwise the bitmap's parcel
                    // form follows and Bitmap.CREATOR rebuilds it.
                    Bitmap _arg0 = (0 != data.readInt()) ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _result = this.setSystemWallpaper(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.setTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_shutdown: {
                    data.enforceInterface(DESCRIPTOR);
                    this.shutdown();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sleep: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.sleep(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uninstall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.uninstall(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateOta: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.updateOta(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the table fall through to Binder's default handling, which deals with
            // the framework's own codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side view of a service in another process: each method builds a request Parcel,
         * makes a blocking call through mRemote and unpacks the reply.
         */
        private static class Proxy implements ISystemManager {
            /**
             * The service's binder, kept for the Proxy's lifetime and returned by asBinder, so
             * callers can re-wrap it or register for its death.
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
             * Not declared by the interface; it reports the token this Proxy writes at the start
             * of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setDeviceInfo(int arg0, String arg1) throws RemoteException {
                // Both Parcels come from a shared pool and go back in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface on the service side
                    // reads it before anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeString(arg1);
                    // Flags 0 make the call two-way, so this thread blocks until the service has
                    // run setDeviceInfo and replied.
                    mRemote.transact(Stub.TRANSACTION_setDeviceInfo, _data, _reply, 0);
                    // Rethrows an exception the service side recorded in the reply header; for a
                    // void call this is the only sign of failure.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void appDataBackup(List<String> arg0, String arg1, IBackupListener arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order (list, then string, then listener binder) must match the
                    // reads in onTransact's appDataBackup case.
                    _data.writeStringList(arg0);
                    _data.writeString(arg1);
                    // The listener's binder is what crosses, so the service can call it later; a
                    // null listener becomes a null binder.
                    _data.writeStrongBinder(((((arg2 != null)) ? (arg2.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_appDataBackup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void appDataRestore(String arg0, IRestoreListener arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Same binder handling as appDataBackup: the service receives either null or a
                    // listener reaching this caller's object.
                    _data.writeStrongBinder(((((arg1 != null)) ? (arg1.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_appDataRestore, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<AppStatus> getAppStatus(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<AppStatus> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_getAppStatus, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, because the status header comes first; each
                    // element is rebuilt with AppStatus.CREATOR into a new list.
                    _result = _reply.createTypedArrayList(AppStatus.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only on the path where no exception escapes, so reaching
                // this return means the reply was read.
                return _result;
            }

            @Override
            public String getDeviceInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    // A string the service sent as null is read back as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IHwSecurityManager getHwScurityManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IHwSecurityManager _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHwScurityManager, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder is wrapped with the manager's own asInterface, giving
                    // either the local object or a further Proxy, depending on where it lives.
                    _result = IHwSecurityManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IHwSecurityManagerV2 getHwScurityManagerV2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IHwSecurityManagerV2 _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHwScurityManagerV2, _data, _reply, 0);
                    _reply.readException();
                    // Same wrapping as the first security manager, but with the V2 interface and
                    // its own transaction code.
                    _result = IHwSecurityManagerV2.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getNetManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetManager, _data, _reply, 0);
                    _reply.readException();
                    // Returned unwrapped, so callers must apply the asInterface of whatever
                    // interface they expect.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IRSAManager getIRSAManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IRSAManager _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIRSAManager, _data, _reply, 0);
                    _reply.readException();
                    // Wrapped through IRSAManager.Stub.asInterface, so a null binder from the
                    // service yields null.
                    _result = IRSAManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getUnionPayEncryptedSN(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_getUnionPayEncryptedSN, _data, _reply, 0);
                    _reply.readException();
                    // Allocates a fresh array sized from the length the service wrote, or returns
                    // null for the -1 marker.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int install(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_install, _data, _reply, 0);
                    _reply.readException();
                    // The int result follows the status header and is returned unchanged; its
                    // meaning is set by the service implementation.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportUinonPaySN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportUinonPaySN, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is read as true, matching how the service side writes 1 or
                    // 0.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Even with no arguments or result the call is two-way, so the caller waits
                    // for the service's reply before going on.
                    mRemote.transact(Stub.TRANSACTION_reboot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int update(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                    // Read after the status header, exactly as in install; only the transaction
                    // code differs.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendKeyEvent(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is forwarded as is, with no check on its range on this side.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_sendKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setAppStartComplete(List<String> arg0, boolean arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(arg0);
                    // The flag is written as 1 or 0 after the list, matching the order of reads in
                    // onTransact's setAppStartComplete case.
                    _data.writeInt(((arg1) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setAppStartComplete, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setAutoTime(boolean arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0; the service side decodes any nonzero value as true.
                    _data.writeInt(((arg0) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setAutoTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setAutoTimeZone(boolean arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((arg0) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setAutoTimeZone, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setSystemWallpaper(Bitmap arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A presence flag lets null cross: 0 alone for null, otherwise 1 followed by
                    // the bitmap's parcel form, as onTransact's setSystemWallpaper case expects.
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        // Flag 0 is the plain write mode rather than the return-value mode, since
                        // the bitmap is an argument.
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setSystemWallpaper, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setTime(long arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a full 64-bit long, matching readLong on the service side, so no
                    // value is truncated in transit.
                    _data.writeLong(arg0);
                    mRemote.transact(Stub.TRANSACTION_setTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void shutdown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // As with reboot, the caller blocks until the service replies, and any
                    // exception in the reply header is rethrown below.
                    mRemote.transact(Stub.TRANSACTION_shutdown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sleep(long arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The long is forwarded without any unit conversion; how it is interpreted is
                    // up to the service implementation.
                    _data.writeLong(arg0);
                    mRemote.transact(Stub.TRANSACTION_sleep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int uninstall(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Uses the same request layout as install and update: the token, then one
                    // string.
                    mRemote.transact(Stub.TRANSACTION_uninstall, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void updateOta(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_updateOta, _data, _reply, 0);
                    // As with the other void calls, success shows only as readException returning
                    // normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
