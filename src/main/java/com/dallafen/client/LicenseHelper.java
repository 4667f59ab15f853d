/*
 * Keeps a license blob in sync between a file on external storage and a KeyMaster key slot at
 * 0x000FF000. The slot holds a framed record: byte 2, a two-byte big-endian length, the payload,
 * then byte 3. syncLicenseStrore and updateLicenseToCAStrore copy the file into the slot, and
 * updateLicensFromCAStrore copies a valid slot payload back to the file through writeFile. Every
 * KeyMaster access is bracketed by init and release.
 */
package com.dallafen.client;

import android.content.Context;
import android.device.KeyMaster;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LicenseHelper
{
	private static final String TAG = "UPOSLicenseHelper";
	/**
	 * Both paths are built once, when the class loads.
	 */
	static String licenseFilePath = String.format("%s/decodeEngine/lic.data", Environment.getExternalStorageDirectory());
	static String licenseDirPath = String.format("%s/decodeEngine/", Environment.getExternalStorageDirectory());

	public static boolean checkFileExists()
	{
		File f = new File(licenseFilePath);
		boolean ret = f.exists();
		Log.d(TAG, "checkFileExists=" + ret);
		return ret;
	}

	public static boolean isNetworkAvailable(Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns true whenever there is active network info at all, without checking whether it
		// is connected.
		return (info != null);
	}

	/**
	 * Writes the file into the slot unless the slot already holds a well-framed copy with the same
	 * text; exceptions are logged and swallowed.
	 */
	public static void syncLicenseStrore()
	{
		byte[] licData = null;
		byte[] licByOSData = null;
		int readlenth = 0;
		int Licbitlenth = 0;
		try
		{
			licData = new byte[4096];
			FileInputStream mFileIO = new FileInputStream(licenseFilePath);
			// A single read of at most 4096 bytes; an empty file makes read return -1, so nothing
			// is written.
			readlenth = mFileIO.read(licData, 0, 4096);
			mFileIO.close();
			Log.d(TAG, "License length=" + readlenth);
			if (readlenth > 0)
			{
				licByOSData = new byte[4096];
				KeyMaster.init();
				KeyMaster.readKey(0x000FF000, licByOSData);
				KeyMaster.release();
				// Length is big-endian in bytes 1 and 2; for example 0x01 and 0x2C give 256 + 44 =
				// 300.
				Licbitlenth = ((licByOSData[1] & 0xFF) * 0x100) + (licByOSData[2] & 0xFF);
				Log.d(TAG, "Licens bitlength=" + Licbitlenth);

				// rewrite unless the stored license is valid and identical to the file
				boolean reWrite = true;
				// Only lengths from 1 to 4095 are checked as a frame; zero or larger values leave
				// reWrite true.
				if ((Licbitlenth < 0x1000) && (Licbitlenth > 0))
				{
					byte STX = licByOSData[0];
					byte ETX = licByOSData[Licbitlenth + 3];
					if ((STX == 2) && (ETX == 3))
					{
						byte[] keyby = new byte[Licbitlenth];
						System.arraycopy(licByOSData, 3, keyby, 0, Licbitlenth);
						// Both sides are decoded with the default charset before comparing, so the
						// match is textual.
						String val = new String(licData, 0, readlenth);
						String valBios = new String(keyby, 0, Licbitlenth);
						if (!val.equals(valBios))
						{
							Log.d(TAG, "Licens up");
						}
						else
						{
							reWrite = false;
						}
					}
					Log.d(TAG, "Licens STX=" + STX + " ETX = " + ETX);
				}
				if (reWrite)
				{
					// For a 300-byte file, data is 304 bytes: 0x02, 0x01, 0x2C, the payload, then
					// 0x03, and len ends at 304.
					byte[] data = new byte[readlenth + 4];
					int len = 0;
					data[0] = 0x2;
					len += 1;
					data[len++] = (byte) (readlenth >> 8);
					data[len++] = (byte) (readlenth & 0xFF);
					int index = 0;
					System.arraycopy(licData, index, data, len, readlenth);
					len += readlenth;
					data[len++] = 0x3;
					KeyMaster.init();
					KeyMaster.writeKey(0x000FF000, data, len);
					KeyMaster.release();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * Returns false when the frame markers or length are invalid, or when writeFile fails; there
	 * is no catch, so KeyMaster exceptions reach the caller.
	 */
	public static boolean updateLicensFromCAStrore()
	{
		boolean ret = false;
		byte[] licByOSData = new byte[4096];
		KeyMaster.init();
		KeyMaster.readKey(0x000FF000, licByOSData);
		KeyMaster.release();
		int Licbitlenth = ((licByOSData[1] & 0xFF) * 0x100) + (licByOSData[2] & 0xFF);
		Log.d(TAG, "Licens bitlength=" + Licbitlenth);

		if ((Licbitlenth < 0x1000) && (Licbitlenth > 0))
		{
			byte STX = licByOSData[0];
			byte ETX = licByOSData[Licbitlenth + 3];
			if ((STX == 2) && (ETX == 3))
			{
				byte[] keyby = new byte[Licbitlenth];
				System.arraycopy(licByOSData, 3, keyby, 0, Licbitlenth);
				ret = writeFile(keyby);
			}
			else
			Log.d(TAG, "Licens STX=" + STX + " ETX = " + ETX);
		}
		return ret;
	}

	/**
	 * Unlike syncLicenseStrore, this writes whenever the file is non-empty, and returns true only
	 * when writeKey returns 0.
	 */
	public static boolean updateLicenseToCAStrore()
	{
		boolean ret = false;
		boolean written = false;
		byte[] licData = null;
		byte[] licByOSData = null;
		int readlenth = 0;
		int Licbitlenth = 0;
		try
		{
			licData = new byte[4096];
			FileInputStream mFileIO = new FileInputStream(licenseFilePath);
			readlenth = mFileIO.read(licData, 0, 4096);
			Log.d(TAG, "License length=" + readlenth);
			if (readlenth > 0)
			{
				byte[] data = new byte[readlenth + 4];
				int len = 0;
				data[0] = 0x2;
				len += 1;
				data[len++] = (byte) (readlenth >> 8);
				data[len++] = (byte) (readlenth & 0xFF);
				int index = 0;
				System.arraycopy(licData, index, data, len, readlenth);
				len += readlenth;
				data[len++] = 0x3;
				KeyMaster.init();
				written = (KeyMaster.writeKey(0x000FF000, data, len) == 0);
				KeyMaster.release();
			}
			// The stream is closed only when no exception came first.
			mFileIO.close();
			ret = written;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, e.getLocalizedMessage());
		}
		return ret;
	}

	/**
	 * Creates the directory and file if needed and overwrites the contents; returns false if any
	 * step throws.
	 */
	private static boolean writeFile(byte[] data)
	{
		boolean result = true;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try
		{
			File dir = new File(licenseDirPath);
			dir.mkdirs();

			File file = new File(licenseFilePath);
			file.createNewFile();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
			bos.flush();
		}
		catch (Exception e)
		{
			result = false;
			e.printStackTrace();
		}
		finally
		{
			if (bos != null)
			{
				try
				{
					bos.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		return result;
	}
}
