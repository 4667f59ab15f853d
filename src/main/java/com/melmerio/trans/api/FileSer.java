/*
 * Answers directory-listing and log-collection requests for this package. initFileLogBroard stores
 * the context, the package name and an extra allowed root, registers a receiver for ACTION, and
 * runs firstRun once; each later broadcast naming this package runs it again. firstRun reads a
 * JSON request from PATH_LOG/<pkg>.req.bin, deletes it, and sends type "F" to sendFileList and
 * type "L" to zipAndSendLog. Both reply by broadcasting ACTION_DOWN with type, id, body and
 * package extras, and resolvePath confines every path to the app's data folder or the folder given
 * at init.
 */
package com.melmerio.trans.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.melmerio.trans.api.jni.C;
import com.melmerio.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileSer {

	private static final String ACTION="com.melmerio.ota.app.log";
	private static final String ACTION_DOWN = "com.melmerio.ota.app.done";
	
	private static final String PATH_LOG="/storage/sdcard0/log";
	
	private static final String CMD_TYPE="type";
	private static final String CMD_ID="id";
	private static final String CMD_BODY="body";
	private static final String CMD_PKG="pkg";
	
	private static Context mContext;
	private static String mParamPath="";
	private static String mPkg="";
	
	private static final boolean SUPPORT=true;
	
	static void onPkgBroadcast()
	{
		firstRun();
	}
	
	static String resolvePath(String path)
	{
		// Needs mContext, so initFileLogBroard must run first; the parent of the files folder is
		// the app's data folder.
		String pkg=mContext.getApplicationContext().getFilesDir().getParent();
		if(path==null||path.length()==0)
			path=pkg;
		else
		{
			if(path.startsWith("/"))
			{
				//notjoin
			}
			else
			{
				path=pkg+File.separator+path;
			}
		}
		// A request may name only the app's own folder (the default and the base of relative
		// paths) or the folder given at init; any other path gives null.
		return inRoot(path,pkg)||inRoot(path,mParamPath)?path:null;
	}
	
	private static boolean inRoot(String path,String rootPath)
	{
		if(rootPath==null||rootPath.length()==0)
			return false;
		try
		{
			String root=new File(rootPath).getCanonicalPath();
			String target=new File(path).getCanonicalPath();
			// Canonical paths resolve ".." and links, and requiring root plus a separator stops
			// "/data/app2" from matching the root "/data/app".
			return target.equals(root)||target.startsWith(root+File.separator);
		}catch(IOException e)
		{
			return false;
		}
	}
	
	static void sendFileList(String path,String id)
	{
		path=resolvePath(path);
		if(path==null)
			return ;
		File root=new File(path);
		if(!root.exists())
			return ;
		if(root.isFile())
			return ;
		File[] list=root.listFiles();
		if(list==null)
			return;
		JSONArray jsList=new JSONArray();
		try{
		for(int i=0;i<list.length;i++)
		{
			JSONObject json=new JSONObject();
			File file=list[i];
			// Each entry holds its absolute path, its modification time in milliseconds and its
			// length as strings, and fileFlag "1" for a file or "0" for a folder.
			json.put("fileName", file.getAbsolutePath());
			json.put("fileTimes", file.lastModified()+"");
			json.put("length", file.length()+"");
			if(file.isFile())
				json.put("fileFlag", "1");
			else
				json.put("fileFlag", "0");
			jsList.put(json);
		}
		// A reply goes out only after every entry is built; a JSON failure sends nothing.
		snedDownIntent("F", id, jsList.toString());
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void exitFileLog()
	{
		mContext.unregisterReceiver(mBroard);
	}
	static void zipAndSendLog(final String source,final String id)
	{
		// Resolving, zipping and replying all happen on a new thread, so the caller returns at
		// once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path=resolvePath(source);
				if(path==null)
					return ;
				ArrayList<File> srcFiles = new ArrayList<File>();  
				File file=new File(path);
		        if (!file.exists())
		        {  
		            Log.e("FileSer", "source = " + source +" ,文件不存在");
		            return ;
		        }
		        srcFiles.add(file);
				Date date=new Date();
				SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
				String fileDate=format.format(date);
				// The name is built from PATH_LOG, the device serial, a yyyyMMddHHmmss timestamp
				// and the package, as <sn>_<time>_<pkg>.zip.
				String dest=PATH_LOG+File.separator+ SystemApi.ReadPosSn()+"_"
						+fileDate+"_"+mPkg+".zip";
		        File pathFile = new File(dest);
		        if (pathFile.exists() && !pathFile.mkdirs())
		        {
		        	Log.e("FileSer", "dest = " + dest +" ,mkdir failed");
		        	return ;
		        }
		        try
		        {
		        	ZipUtils.zipFiles(srcFiles, pathFile, "for ota log");
		        	ZipUtils.getEntriesNames(pathFile);
		        	snedDownIntent("L", id, dest);
		        }catch (final IOException e)
		        {
		        	e.printStackTrace();
		        	// On failure the partial zip is removed and no reply is sent.
		        	FileApi.DelFile_Api(dest);
		        }
			}
		}).start();
	}
	
	private static void firstRun()
	{
		try
		{
			File root=new File(PATH_LOG);
			if(!root.exists())
				root.mkdirs();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		String path=PATH_LOG+File.separator+mPkg+".req.bin";
		if(!SUPPORT)
			return ;
		
		int len = FileApi.GetFileSize_Api(path);
		if(len==0)
			return ;
		byte[] data=new byte[len];
		byte[] blen=new byte[4];
		// The expected length is stored in blen first; ReadFile_Api stores the bytes actually read
		// back into it, and a mismatch drops the request.
		C.int2lArry(blen,len);
		int iRet=FileApi.ReadFile_Api(path,data, 0,blen);
		// The request is deleted before its result is checked, so a bad request is not handled
		// again on the next broadcast.
		FileApi.DelFile_Api(path);//直接删除，不重发
		if(iRet!=0)
			return ;
		int currentLen = C.lArry2int(blen);
		if(currentLen!=len)
			return ;
		// Decoded with the platform default charset.
		String strData = new String(data);
		JSONObject json=null;
		String type="";
		String id="";
		String body="";
		try
		{
			json=new JSONObject(strData);
		}catch(JSONException e)
		{
			e.printStackTrace();
			return ;
		}
		try
		{
			// A missing type or id stays "", and a missing body becomes null, which resolvePath
			// treats as the app's data folder.
			type = json.getString("type");
		}catch(JSONException e)
		{
		}
		try
		{
			id = json.getString("id");
		}catch(JSONException e)
		{
		}
		
		try
		{
			body=json.getString("body");
		}catch(JSONException e)
		{
			body=null;
		}
		
		if(type.contentEquals("F"))
		{//取目录文件
			sendFileList(body, id);
		}else if(type.contentEquals("L"))
		{//取日志文件
			zipAndSendLog(body, id);
		}else
			return ;
	}
	
	public static void initFileLogBroard(Context context,String path)
	{
		mContext=context.getApplicationContext();
		mPkg=mContext.getPackageName();
		mParamPath=path;
		mContext.registerReceiver(mBroard, new IntentFilter(ACTION));
		firstRun();
	}
	
	private static BroadcastReceiver mBroard=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Broadcasts without a "pkg" extra naming this package are ignored.
			String pkg = intent.getStringExtra("pkg");
			if(pkg==null)
				return ;
			if(!pkg.contentEquals(mPkg))
				return ;
			onPkgBroadcast();
		}
	};
	
	private static void snedDownIntent(String type,String id,String body)
	{
		Intent intent=new Intent();
		intent.putExtra(CMD_TYPE, type);
		intent.putExtra(CMD_ID, id);
		intent.putExtra(CMD_BODY, body);
		intent.putExtra(CMD_PKG, mPkg);
		intent.setAction(ACTION_DOWN);
		// Nothing is sent while mContext is null.
		if(mContext!=null)
			mContext.sendBroadcast(intent);
	}
}
