/*
 * Wraps the SDK service's magnetic card handler and turns each RemoteException into a fixed
 * fallback. The fallback is 1 for open, LRC setting, close and swipe checks; 0 for the trade code
 * and read; null for track data; and nothing for reset. Otherwise each method returns the
 * handler's result unchanged, so a fallback value can equal a real reply.
 */
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.appsdk.client.SdkApi;

public class MagCardApi 
{
	public static final   int FIRST_TRACK     =  0x01;	
	public static final   int SECOND_TRACK    =  0x02;	
	public static final   int THIRD_TRACK     =  0x03;	
	public static int MagOpen_Api()
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagOpen_Api();
		} catch (RemoteException e) {
			ret = 1;
			e.printStackTrace();
		}
		return ret;
	}
	public static int MagSetCheckLrc_Api(boolean Checklrc)
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagSetCheckLrc_Api(Checklrc);
		} catch (RemoteException e) {
			ret = 1;
			e.printStackTrace();
		}
		return ret;
	}
	public static int MagClose_Api()
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagClose_Api();
		} catch (RemoteException e) {
			ret = 1;
			e.printStackTrace();
		}
		return ret;
	}
	public static void MagReset_Api()
	{
		try {
			SdkApi.getInstance().getMagHandler().MagReset_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ;
	}
	public static int MagSwiped_Api()
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagSwiped_Api();
		} catch (RemoteException e) {
			ret = 1;
			e.printStackTrace();
		}
		return ret;
	}
	public static int MagGetTradCode_Api(int track)
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagGetTradCode_Api(track);
		} catch (RemoteException e) {
			// Unlike most int calls here, a failure gives 0, not 1.
			ret = 0;
			e.printStackTrace();
		}
		return ret;
	}
	public static byte[] getTrackData_Api(int trackNo)
	{ 
		byte []ret = null;
		try {
			ret = SdkApi.getInstance().getMagHandler().getTrackData_Api(trackNo);
		} catch (RemoteException e) {
			// ret stays null on failure, so callers must check for null before reading bytes.
			e.printStackTrace();
		}
		return ret;
	}
	public static int   MagRead_Api(byte[] arg0 ,byte[] arg1)
	{
		int ret = 0;
		try {
			ret = SdkApi.getInstance().getMagHandler().MagRead_Api(arg0,arg1);
		} catch (RemoteException e) {
			ret = 0;
			e.printStackTrace();
		}
		return ret;
	}
}
