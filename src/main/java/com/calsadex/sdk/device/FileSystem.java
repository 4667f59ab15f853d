package com.calsadex.sdk.device;

/**
 * 
 * clasename: FileSystem
 * 
 */
public abstract class FileSystem extends Device{
	
	/**
	 * These values are Linux open(2) flag values: read-only 0 is the lack of both write flags, so
	 * F_RDONLY|F_CREAT is 0x40.
	 */
	public static int F_RDONLY=0x0;
	public static int F_WRONLY=0x1;
	public static int F_RDWR=0x2;
	/**
	 * Combine with a bitwise OR, e.g. F_WRONLY|F_CREAT|F_APPEND is 0x441.
	 */
	public static int F_CREAT=0x40;
	public static int F_APPEND=0x400;

	public FileSystem() {
		// This sets the type for every subclass, so DEVICE_NAME[12] "FileSystem" is what toString
		// prints.
		this.deviceType = Device.TYPE_FILESYSTEM;
	}
	/**
	 * This api is use for open the file.
	 * <p>mode is a combination of F_RDONLY, F_WRONLY, F_RDWR, F_CREAT and F_APPEND
	 * @param pathname the path of the file, encoded into bytes
	 * @param mode the open mode
	 * @return file descriptor, or an error code on failure
	 */
	public abstract int open(byte[] pathname,int mode);
	
	/**
	 * This api is use for close the file.
	 * @param fd opened fd
	 * @return 0 on success, or an error code
	 */
	public abstract int close(int fd);
	
	/**
	 * reader is used for reading data from an open file
	 * @param fd opened fd
	 * @param buffer the read data will be written in the buffer
	 * @param count the max data size to read
	 * @return the read data size, or an error code
	 */
	public abstract int reader(int fd,byte[] buffer,int count);
	
	/**
	 * write is used for writing data to an open file
	 * @param fd opened fd
	 * @param buffer the data needs to be writen
	 * @param count the bytes needs to be writen to fd
	 * @return the written data size, or an error code
	 */
	
	public abstract int write(int fd,byte[] buffer,int count);

	/**
	 * writeLocal
	 * @param path the path
	 * @return the resulting path
	 */
	public abstract String writeLocal(String path);
	
}
