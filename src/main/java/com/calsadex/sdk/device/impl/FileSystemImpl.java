/*
 * Forwards descriptor-based file operations (open, read, write, close) to a remote file-system
 * binder found by device type. A RemoteException is printed and becomes -1, or null for
 * writeLocal. A caller opens a path to get a descriptor, uses that descriptor for reads and
 * writes, and then closes it.
 */
package com.calsadex.sdk.device.impl;

import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.FileSystem;
import com.calsadex.sdk.device.aidl.IFileSystemWrapper;

public class FileSystemImpl extends FileSystem {
    private IFileSystemWrapper fileSystem;


    /**
     * The binder is looked up by the file system's device type.
     */
    public FileSystemImpl(DeviceManagerImpl holder) {
        Log.e("mType", TYPE_FILESYSTEM + "");
        fileSystem = IFileSystemWrapper.Stub
                .asInterface(holder.getDeviceBinderByType(TYPE_FILESYSTEM));
    }

    /**
     * Returns -1 when the remote call fails. Otherwise it returns the service's own result.
     */
    @Override
    public int close(int fd) {
        int ret = -1;
        try {
            ret = fileSystem.file_close(fd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int open(byte[] path, int flags) {
        int ret = -1;
        try {
            ret = fileSystem.file_open(path, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int reader(int fd, byte[] buffer, int length) {
        int ret = -1;
        try {
            ret = fileSystem.file_reader(fd, buffer, length);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int write(int fd, byte[] buffer,int length) {
        int ret = -1;
        try {
            ret = fileSystem.file_write(fd, buffer,length);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the string the service gives back for the file name, or null if the remote call
     * throws.
     */
    @Override
    public String writeLocal(String fileName) {
        String s = null;
        try {
            s=fileSystem.file_write_local(fileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return s;    
    }

}
