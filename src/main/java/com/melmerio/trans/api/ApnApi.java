/*
 * Exposes static wrappers that pass APN operations (open, query, add, update, delete, select, set
 * default) to the APN handler from SdkApi.getInstance(). Records move between this package's
 * ApnInfo and the SDK's ApnInfo by copying fields one at a time in each direction. A
 * RemoteException from the handler is printed and replaced by a fallback result: 1 for int
 * methods, false for boolean ones and null for the lookups. Several public names are thin aliases
 * that delegate to a matching _Api method.
 */
package com.melmerio.trans.api;

import android.content.Context;
import android.os.RemoteException;

import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.trans.api.struct.ApnInfo;

import java.util.ArrayList;
import java.util.List;

public class ApnApi {

	private static final String TAG = "ApnApi";

	/**
	 * The Context argument is ignored; both overloads route to ApnOpen_Api.
	 */
	public static int ApnOpen(Context parent) {
		return ApnOpen_Api();
	}

	public static int ApnOpen() {
		return ApnOpen_Api();
	}

	/**
	 * Does nothing and always reports 0, the same value ApnOpen_Api gives on success.
	 */
	@Deprecated
	public static int ApnClose() {
		return 0;
	}

	/**
	 * Success here means only that the remote call returned without a RemoteException. It returns
	 * 0 in that case, or 1 after the exception is printed.
	 */
	public static int ApnOpen_Api() {
		try {
			SdkApi.getInstance().getApnHandler().ApnOpen();
			return 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 1;
	}

	public static int updateGprsAPN(String fieldName, ApnInfo bus) {
		return updateGprsAPN_Api(fieldName, bus);
	}

	/**
	 * Fetches the preferred APN from the handler and copies each field, including apnId and port,
	 * into a new local ApnInfo. It returns null both when the remote call fails and when the
	 * handler returns no record.
	 */
	public static ApnInfo getPreferApn_Api() {
		com.melmerio.appsdk.api.struct.ApnInfo tmpInfo;
		try {
			tmpInfo = SdkApi.getInstance().getApnHandler().getPreferApn_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
		ApnInfo info = new ApnInfo();
		if (tmpInfo == null) {
			return null;
		}
		info.apnId = tmpInfo.apnId;
		info.name = tmpInfo.name;
		info.apn = tmpInfo.apn;
		info.mcc = tmpInfo.mcc;
		info.mnc = tmpInfo.mnc;
		info.proxy = tmpInfo.proxy;
		info.port = tmpInfo.port;
		info.MMSProxy = tmpInfo.MMSProxy;
		info.MMSPort = tmpInfo.MMSPort;
		info.userName = tmpInfo.userName;
		info.server = tmpInfo.server;
		info.password = tmpInfo.password;
		info.MMSC = tmpInfo.MMSC;
		info.authType = tmpInfo.authType;
		info.protocol = tmpInfo.protocol;
		info.roamingProtocol = tmpInfo.roamingProtocol;
		info.type = tmpInfo.type;
		info.bearer = tmpInfo.bearer;
		info.MVNOType = tmpInfo.MVNOType;
		info.MVNOMatchData = tmpInfo.MVNOMatchData;
		return info;
	}

	/**
	 * Always returns null.
	 */
	@Deprecated
	public static String getSIMInfo() {
		return null;
	}

	/**
	 * Builds an SDK ApnInfo from the caller's descriptive fields without apnId and sends it with
	 * fieldName to the handler. The handler's int result is returned unchanged, or 1 after a
	 * RemoteException. apninfo must not be null, because its fields are read before any remote
	 * call.
	 */
	public static int updateGprsAPN_Api(String fieldName, ApnInfo apninfo) {
		com.melmerio.appsdk.api.struct.ApnInfo info = new com.melmerio.appsdk.api.struct.ApnInfo();
		info.name = apninfo.name;
		info.apn = apninfo.apn;
		info.mcc = apninfo.mcc;
		info.mnc = apninfo.mnc;
		info.proxy = apninfo.proxy;
		info.MMSProxy = apninfo.MMSProxy;
		info.MMSPort = apninfo.MMSPort;
		info.userName = apninfo.userName;
		info.server = apninfo.server;
		info.password = apninfo.password;
		info.MMSC = apninfo.MMSC;
		info.authType = apninfo.authType;
		info.protocol = apninfo.protocol;
		info.roamingProtocol = apninfo.roamingProtocol;
		info.type = apninfo.type;
		info.bearer = apninfo.bearer;
		info.MVNOType = apninfo.MVNOType;
		info.MVNOMatchData = apninfo.MVNOMatchData;
		int res;
		try {
			res = SdkApi.getInstance().getApnHandler().updateGprsAPN(fieldName, info);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 1;
		}
		return res;
	}

	public static int setDefaultApn(int apnId) {
		return setDefaultApn_Api(apnId);
	}

	/**
	 * Returns the handler's int result for the given id, or 1 if the remote call throws.
	 */
	public static int setDefaultApn_Api(int apnId) {
		int res;
		try {
			res = SdkApi.getInstance().getApnHandler().setDefaultApn(apnId);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 1;
		}
		return res;
	}

	public static boolean DeleteApn(int apnId) {
		return DeleteApn_Api(apnId);
	}

	public static List<ApnInfo> getAllApnList() {
		return getAllApnList_Api();
	}

	/**
	 * Unlike its neighbours this is an instance method, so callers need an ApnApi object to reach
	 * it.
	 */
	public boolean getGprsAPNId(String appName, String apn) {
		return getGprsAPNId_Api(appName, apn);
	}

	/**
	 * Copies every field except apnId into a new SDK ApnInfo and returns the handler's int result,
	 * or 1 after a RemoteException.
	 */
	public static int AddApn_Api(ApnInfo apnInfo) {
		com.melmerio.appsdk.api.struct.ApnInfo tmpApnInfo = new com.melmerio.appsdk.api.struct.ApnInfo();
		tmpApnInfo.name = apnInfo.name;
		tmpApnInfo.apn = apnInfo.apn;
		tmpApnInfo.mcc = apnInfo.mcc;
		tmpApnInfo.mnc = apnInfo.mnc;
		tmpApnInfo.proxy = apnInfo.proxy;
		tmpApnInfo.port = apnInfo.port;
		tmpApnInfo.MMSProxy = apnInfo.MMSProxy;
		tmpApnInfo.MMSPort = apnInfo.MMSPort;
		tmpApnInfo.userName = apnInfo.userName;
		tmpApnInfo.server = apnInfo.server;
		tmpApnInfo.password = apnInfo.password;
		tmpApnInfo.MMSC = apnInfo.MMSC;
		tmpApnInfo.authType = apnInfo.authType;
		tmpApnInfo.protocol = apnInfo.protocol;
		tmpApnInfo.roamingProtocol = apnInfo.roamingProtocol;
		tmpApnInfo.type = apnInfo.type;
		tmpApnInfo.bearer = apnInfo.bearer;
		tmpApnInfo.MVNOType = apnInfo.MVNOType;
		tmpApnInfo.MVNOMatchData = apnInfo.MVNOMatchData;
		try {
			return SdkApi.getInstance().getApnHandler().AddApn_Api(tmpApnInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Returns the handler's boolean for the id, or false when the remote call throws.
	 */
	public static boolean DeleteApn_Api(int apnId) {
		try {
			return SdkApi.getInstance().getApnHandler().DeleteApn_Api(apnId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the handler's answer for appName and apn unchanged, or false after a
	 * RemoteException.
	 */
	public boolean getGprsAPNId_Api(String appName, String apn) {
		try {
			return SdkApi.getInstance().getApnHandler().getGprsAPNId(appName, apn);
		} catch (RemoteException tmpE) {
			tmpE.printStackTrace();
		}
		return false;
	}

	public static int DeleteApn(String appName, String apn) {
		return DeleteApn_Api(appName, apn);

	}

	/**
	 * This overload is keyed by two strings instead of an id and returns an int status rather than
	 * a boolean. It returns 1 after a RemoteException.
	 */
	public static int DeleteApn_Api(String applName, String apn) {
		try {
			return SdkApi.getInstance().getApnHandler().DeleteApn(applName, apn);
		} catch (RemoteException tmpE) {
			tmpE.printStackTrace();
		}
		return 1;
	}

	/**
	 * Forwards the apn string to the handler and returns its int result, or 1 if the call throws.
	 */
	public static int SelectedApn_Api(String apn) {
		try {
			return SdkApi.getInstance().getApnHandler().SelectedApn_Api(apn);
		} catch (RemoteException tmpE) {
			tmpE.printStackTrace();
		}
		return 1;
	}

	/**
	 * Converts each SDK record into a local ApnInfo in list order, so a handler list of 3 records
	 * yields a 3-element ArrayList. A null or empty handler result returns null rather than an
	 * empty list, and so does a RemoteException, so callers must check for null.
	 */
	public static List<ApnInfo> getAllApnList_Api() {
		List<com.melmerio.appsdk.api.struct.ApnInfo> apnInfos;
		List<ApnInfo> apnList;
		try {
			apnInfos = SdkApi.getInstance().getApnHandler().getAllApnList();
			if ((apnInfos == null) || (apnInfos.size() <= 0)) {
				return null;
			}
			apnList = new ArrayList<>();
			for (int i = 0; i < apnInfos.size(); i++) {
				ApnInfo apn = new ApnInfo();
				apn.apnId = apnInfos.get(i).apnId;
				apn.name = apnInfos.get(i).name;
				apn.apn = apnInfos.get(i).apn;
				apn.mcc = apnInfos.get(i).mcc;
				apn.mnc = apnInfos.get(i).mnc;
				apn.proxy = apnInfos.get(i).proxy;
				apn.port = apnInfos.get(i).port;
				apn.MMSProxy = apnInfos.get(i).MMSProxy;
				apn.MMSPort = apnInfos.get(i).MMSPort;
				apn.userName = apnInfos.get(i).userName;
				apn.server = apnInfos.get(i).server;
				apn.password = apnInfos.get(i).password;
				apn.MMSC = apnInfos.get(i).MMSC;
				apn.authType = apnInfos.get(i).authType;
				apn.protocol = apnInfos.get(i).protocol;
				apn.roamingProtocol = apnInfos.get(i).roamingProtocol;
				apn.type = apnInfos.get(i).type;
				apn.bearer = apnInfos.get(i).bearer;
				apn.MVNOType = apnInfos.get(i).MVNOType;
				apn.MVNOMatchData = apnInfos.get(i).MVNOMatchData;
				apnList.add(apn);
			}
		} catch (RemoteException tmpE) {
			tmpE.printStackTrace();
			return null;
		}
		return apnList;
	}
}
