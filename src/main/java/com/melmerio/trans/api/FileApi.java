/*
 * Maps drive-style paths ("S:", "C:", relative names) onto device directories and runs
 * status-coded file operations on them: ranged and whole-file reads and writes, size, rename,
 * delete, a native CRC call and INI access. For INI work, load parses a GBK text file into the
 * shared static iniFile map of section to key/value pairs. The caller then reads or edits that
 * map, and write serializes it back, replaces the file and clears iniFile and iniPath. The INI
 * helpers are each synchronized, but a public INI method runs load, edit and write as separate
 * locked calls. A fixed share file supports offset reads and writes of at most 200 KB, and most
 * _Api methods return 0 on success and small nonzero codes instead of throwing.
 */
package com.melmerio.trans.api;

import android.os.Environment;

import com.melmerio.trans.api.constants.GlobalConstants;
import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;
import com.melmerio.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers share the path roots and the INI state below.
 */
public class FileApi
{
	/**
	 * Used only to encode the path handed to the native CRC call, and changed through
	 * setFileNameEncoding.
	 */
	private static String FileNameEncoding = "UTF-8";
	/**
	 * Root for "C:" paths, taken from GlobalConstants.CurAppDir when the class loads.
	 */
	private static String gCurPath = getInnerSDCardPath(); // 系统目录 
	/**
	 * Root for "S:" paths; it stays null when no mount line matched, and ChangDir then returns
	 * null for every "S:" path.
	 */
	private static String gSdPath; // sd 卡目录 
	/**
	 * Parsed INI contents shared by all INI calls; it is null between a write and the next load.
	 */
	private static Map<String, Map<String, Object>> iniFile;
	private static String iniPath;

	static {
		// sd 卡目录取最后一个挂载的外置卡
		Iterator<String> iterator = getExtSDCardPath().iterator();
		// Only the last matching mount is kept, so with two external cards the one listed later by
		// mount wins.
		while (iterator.hasNext()) {
			gSdPath = iterator.next();
		}
		iniFile = null;
		iniPath = null;
	}

	public FileApi() {
	}

	// 修改目录为设备的目录
	private static String ChangDir(String filename)
	{
		Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().getPath();

		if (filename == null)
			return null;
		filename = filename.trim();
		filename = filename.replace('\\', '/');
		// Example: "s:\data\a.txt" becomes "s:/data/a.txt"; char 1 is ':' and char 0 is 's', so
		// the result is gSdPath + "/data/a.txt".
		if (filename.charAt(1) == ':') {
			switch (filename.charAt(0)) {
			case 's':
			case 'S':
				if (gSdPath == null)
				{
					return null;
				}
				// A separator is added only when the rest does not already start with '/', so
				// "S:x" gives gSdPath + "/x".
				filename = gSdPath
						+ (filename.charAt(2) == '/' ? "" : "/")
						+ filename.substring(2, filename.length());

				break;
			case 'u':
			case 'U':
				// "U:" and any other letter map to null, which every caller reports as a bad path.
				filename = null;
				break;
			case 'c':
			case 'C':
				filename = gCurPath
						+ (filename.charAt(2) == '/' ? "" : File.separator)
						+ filename.substring(2, filename.length());
				break;
			default:
				filename = null;
			}
		} 
		else {
			// Absolute paths pass through unchanged; other names go under getAppDataPath, so
			// "cfg.ini" becomes CurAppDir + "/cfg.ini".
			if (filename.charAt(0)== '/') {
				return filename;
			}
			else
				filename = getAppDataPath() + File.separator + filename;
		}
		return filename;
	}

	// 修改ini文件
	public static int ChangePrivateProfileSectionName_Api(String lpszAppName,
			String lpszNewName, String lpszFileName) {
		// Status 1 covers both an unmapped path and a failed load; the result of write is returned
		// as is.
		lpszFileName = ChangDir(lpszFileName);
		if (lpszFileName == null)
			return 1;
		if (!load(lpszFileName))
			return 1;
		// If the section is absent the map is left as loaded but is still written back.
		changeSection(lpszAppName, lpszNewName);
		return write(lpszFileName);
	}

	/**
	 * Makes sure the file exists by creating the parent directories and then an empty file; a path
	 * without '/' is left alone, and errors are only logged.
	 */
	public static void CreateAppFolder(String pathfile) {
		try {
			pathfile.trim();
			if (fileIsExists(pathfile)) {
				return;
			}
			int ret = pathfile.lastIndexOf("/");
			if (ret == -1)
				return;
			String strPath = pathfile.substring(0, ret);
			String strFile = pathfile.substring(ret + 1, pathfile.length());
			File file = new File(strPath);
			file.mkdirs();
			file = new File(pathfile);
			file.createNewFile();
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
		}
	}

	/*
	 * 删除文件
	 */
	public static int DelFile_Api(String pathfile) {
		// Codes: 1 null argument, 2 unmapped path, 3 no such file, 10 any exception.
		if (pathfile == null)
			return 1;
		try {
			pathfile = FileApi.ChangDir(pathfile);
			if (pathfile == null)
				return 2;
			if (!fileIsExists(pathfile)) {
				return 3;
			}
			File file = new File(pathfile);
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			file.delete();
			out.getFD().sync();
			out.close();
			return 0;
		} catch (Exception e) {
			return 10;
		}
	}

	/**
	 * Uses the raw path without ChangDir. In a directory it recurses only into children whose
	 * names contain "Debug", rebuilding each child path from Log.LOG_PATH. An empty directory is
	 * deleted itself, and 1 is returned only when an exception escapes.
	 */
	public static int DeleteDebug_Api(String pathfile) {
		try {
			File root = new File(pathfile);
			if (root.isFile()) {
				root.delete();
			} else if (root.isDirectory()) {
				File[] files = root.listFiles();
				if (files != null && files.length != 0) {
					for (int i = 0; i < files.length; i++) {
						String filePath = files[i].getName();
						if (filePath.contains("Debug")) {
							DeleteDebug_Api(Log.LOG_PATH + "/" + filePath);
						}
					}
				} else {
					root.delete();
				}
			}
			return 0;
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 1;
		}
	}

	public static int FileCRC32(String sPathFile, int uiSeed, byte[] pOutCrc) {
		// A NUL is appended so the native side receives a terminated string; the path is not
		// mapped through ChangDir.
		return JFun.FileCRC32_jni(
				CommonConvert.StringToBytes(sPathFile + "\0",
						FileNameEncoding), uiSeed, pOutCrc);
	}

	/**
	 * 描述：获取指定文件的大小
	 * 
	 * @param szName
	 *            String 文件路径
	 * @return int 文件的大小，如果文件不存在，返加0
	 */
	public static int GetFileSize_Api(String szName) {
		// Returns 0 for a null, unmapped or missing path and on errors, the same value an empty
		// file gives.
		if (szName == null)
			return 0;
		int ret = 0;
		try {
			szName = ChangDir(szName);
			if (szName == null)
				return 0;
			if (!fileIsExists(szName)) {
				return 0;
			}
			File file = new File(szName);
			ret = (int) file.length();
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
		}
		return ret;
	}

	public static int GetPrivateProfileSection_Api(String lpszAppName,
			byte[] retbuff, String lpszFileName) {
		lpszFileName = ChangDir(lpszFileName);
		if (lpszFileName == null)
			return 1;
		if (!load(lpszFileName))
			return 1;
		Map<String, Object> map = FileApi.getKeySet(lpszAppName);
		if (map == null)
			return 2;
		StringBuilder strVal = new StringBuilder("");
		// One key=value line per entry, each ending in "\n", in HashMap order rather than file
		// order.
		for (String iKey:map.keySet())
		{
			strVal.append(iKey);
			strVal.append("=");
			strVal.append(map.get(iKey));
			strVal.append("\n");
		}
		// The buffer is zeroed and at most length-1 bytes are copied, so the text always ends in a
		// zero byte; a 10-byte buffer holding 14 bytes of text receives 9.
		ByteUtils.memset(retbuff, 0, retbuff.length);
		try 
		{
			byte[] buff=strVal.toString().getBytes("GBK");
			ByteUtils.memcpy(retbuff, buff, ((buff.length<=retbuff.length-1)?buff.length:(retbuff.length-1)));
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
		return 0;
	}

	/*
	 * 获取ini文件
	 */
	public static int GetPrivateProfileString_Api(String szSection,
			String szItem, String szDefValue, byte[] pszBuff, String szFileName) {
		String strVal = "";
		szFileName = ChangDir(szFileName);
		if (szFileName == null)
			return 1;
		if (!FileApi.load(szFileName))
			return 1;
		// A missing section or key gives null; the default is used then, or 2 is returned when
		// there is none.
		strVal = (String) FileApi.getValue(szSection, szItem);
		if(strVal==null)
		{
			if(szDefValue==null)
				return 2;
			else
				strVal = szDefValue;
		}	
		ByteUtils.memset(pszBuff, 0, pszBuff.length);
		try 
		{
			byte[] buff=strVal.getBytes("GBK");
			ByteUtils.memcpy(pszBuff, buff, ((buff.length<=pszBuff.length-1)?buff.length:(pszBuff.length-1)));
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	/**
	 * 描述：重命名文件
	 * 
	 * @param lpszOldFileName
	 *            String 原文件路径
	 * @param lpszNewFileName
	 *            String 重命名后的新文件路径
	 * @return int 0：执行成功 1：参数非法 2：路径格式错误 3：文件不存在 4：操作失败 10：未定义错误
	 */
	public static int ReNameFile_Api(String lpszOldFileName,
			String lpszNewFileName) {
		if (lpszOldFileName == null || lpszNewFileName == null)
			return 1;
		try {
			lpszOldFileName = ChangDir(lpszOldFileName);
			lpszNewFileName = ChangDir(lpszNewFileName);
			if (lpszOldFileName == null || lpszNewFileName == null)
				return 2;
			// Also 3 when the target already exists, so a rename never replaces a file.
			if (!fileIsExists(lpszOldFileName)
					|| fileIsExists(lpszNewFileName))
				return 3;
			Boolean isSuccess = new File(lpszOldFileName).renameTo(new File(
					lpszNewFileName));
			if (!isSuccess)
				return 4;
			return 0;
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 10;
		}
	}

	/**
	 * Codes: 3 missing file, 2 offset at or past the end, 1 for a negative offset, an oversize
	 * request or an exception.
	 */
	public static int ReadAppShare_Api(int uiOffSet, byte[] pOut, int iLen) {
		// The path starts with '/', so ChangDir returns it unchanged.
		String desPathfile = ChangDir("/mnt/sdcard/share/" + "appShare.bin");
		if (desPathfile == null)
			return 1;
		if (!fileIsExists(desPathfile)) {
			return 3;
		}
		if (uiOffSet < 0) {
			return 1;
		}
		// 1024 * 200
		if (iLen > 200 * 1024) {
			return 1;
		}
		try {
			File file = new File(desPathfile);
			RandomAccessFile in = new RandomAccessFile(file, "r");
			if (uiOffSet >= in.length()) {
				return 2;
			}
			// Clamps to the file end: 100-byte file, offset 90, iLen 20 gives 110 >= 100, so iLen
			// becomes 10.
			if (uiOffSet + iLen >= in.length()) {
				iLen = (int) in.length() - uiOffSet;
			}
			in.seek(uiOffSet);
			in.read(pOut, 0, iLen);
			in.close();
		}
		catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 1;
		}
		return 0;
	}

	public static int SaveWholeFile_Api(String pszPathFile, byte[] pData,
			int nDataLen) {
		// Deleting first keeps old bytes past nDataLen from remaining after the offset-0 write; a
		// missing file only makes the delete return 3, which is ignored.
		DelFile_Api(pszPathFile);
		return WriteFile_Api(pszPathFile, pData, 0, nDataLen);
	}

	public static int WriteAppShare_Api(int uiOffSet, byte[] pIn, int iLen) {
		String desPathfile = ChangDir("/mnt/sdcard/share/" + "appShare.bin");
		if (desPathfile == null)
			return 1;
		// A zero or negative length counts as success and creates no file.
		if (iLen <= 0) {
			return 0;
		}
		// 1024 * 200
		if (iLen > 200 * 1024) {
			return 1;
		}
		CreateAppFolder(desPathfile);

		try {
			File file = new File(desPathfile);
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// The offset may equal the current length, which appends, but may not go past it;
			// status 2 otherwise.
			if (uiOffSet >= 0 && uiOffSet <= out.length()) {
				out.seek(uiOffSet);
				out.write(pIn, 0, iLen);
				out.getFD().sync();
				out.close();
			} else {
				// 写入的数据偏移量太长
				out.close();
				return 2;
			}
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 1;
		}
		return 0;
	}

	// uiOffSet : 从什么地方开始写
	// iLen : 写入文件长度
	// @return
	// [0]-成功<br>
	// [1]-输入参数或者文件名称出错<br>
	// [2]-写入文件出错 输入的写入位置比源文件的开始还要长
	public static int WriteFile_Api(String pszFileName, byte[] pIn,
			int uiOffSet, int iLen) {
		if (pszFileName == null)
			return 1;
		pszFileName = ChangDir(pszFileName);
		if (pszFileName == null)
			return 1;
		// A zero or negative length counts as success, before any folder or file is created.
		if (iLen <= 0) {
			return 0;
		}

		CreateAppFolder(pszFileName);

		try {
			File file = new File(pszFileName);
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Writes at an offset no greater than the file length, so data can overwrite or append
			// but never leaves a gap; 2 otherwise.
			if (uiOffSet >= 0 && uiOffSet <= out.length()) {
				out.seek(uiOffSet);
				out.write(pIn, 0, iLen);
				out.getFD().sync();
				out.close();
			} else {
				// 写入的数据偏移量太长
				out.close();
				return 2;
			}
		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 1;
		}
		return 0;
	}

	/*
	 * 写ini文件
	 */
	public static int WritePrivateProfileString_Api(String szSection,
			String szItem, String szVal, String szFileName) {
		szFileName = ChangDir(szFileName);
		if (szFileName == null)
			return 1;
		if (!load(szFileName))
			return 1;
		// A null item removes the whole section and a null value removes the key (see setValue).
		setValue(szSection, szItem, szVal);
		return write(szFileName);
	}

	/**
	 * The requested length comes from iLen through C.lArry2int, and after reading, the count read
	 * is stored back into iLen with C.int2lArry.
	 */
	public static int ReadFile_Api(String pszFileName, byte[] pOut,
			int uiOffSet, byte[] iLen) {
		if (pszFileName == null)
			return 1;
		try {
			pszFileName = FileApi.ChangDir(pszFileName);
			if (pszFileName == null)
				return 1;
			if (!FileApi.fileIsExists(pszFileName)) {
				return 3;
			}
			if (uiOffSet < 0) {
				return 1;
			}
			
			File file = new File(pszFileName);
			RandomAccessFile in = new RandomAccessFile(file, "r");
			if (uiOffSet >= in.length()) {
				return 2;
			}
			int len = C.lArry2int(iLen);
			int readlen = len;
			if (uiOffSet + len >= in.length()) {
				readlen = (int) in.length() - uiOffSet;
			}
			in.seek(uiOffSet);
			// read can return fewer than readlen bytes; that actual count is what goes back into
			// iLen.
			len = in.read(pOut, 0, readlen);

			in.close();
			C.int2lArry(iLen, len);
		}
		catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return 1;
		}
		return 0;
	}

	/**
	 * Any exception while checking is treated as the file not existing.
	 */
	private static boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {

				return false;

			}

		} catch (Exception e) {
			android.util.Log.e("123456", e.toString());
			return false;
		}

		return true;
	}

	/**
	 * Returns null for an absent section; load must have filled iniFile first.
	 */
	private synchronized static Map<String, Object> getKeySet(String section) {
		return iniFile.get(section);
	}

	private synchronized static Object getValue(String section, String key) {
		Map<String, Object> tempInfo = iniFile.get(section);

		if (tempInfo != null) {
			return tempInfo.get(key);
		}
		return null;

	}

	public static void setFileNameEncoding(String fileNameEncoding) {
		FileNameEncoding = fileNameEncoding;
	}
	
	public static String getFileNameEncoding() {
		return FileNameEncoding;
	}	

	/**
	 * Renaming onto an existing section name replaces that section's entries.
	 */
	private synchronized static void changeSection(String lpszAppName,
			String lpszNewName) 
	{
		Map<String, Object> tempInfo = iniFile.get(lpszAppName);
		if(tempInfo==null)
			return;
		iniFile.remove(lpszAppName);
		iniFile.put(lpszNewName, tempInfo);
	}

	private synchronized static boolean load(String iniFilePath) {
		try {
			// A fresh map is started when nothing was loaded or the path differs; otherwise lines
			// are parsed into the existing map. Since write clears iniPath, each public INI call
			// starts fresh.
			if ((iniPath == null) || (iniFilePath != iniPath)) {
				iniPath = iniFilePath;
				iniFile = new HashMap<String, Map<String, Object>>();
			}
			if (iniFile == null) {
				iniFile = new HashMap<String, Map<String, Object>>();
			}
			InputStream instream = new FileInputStream(iniFilePath);
			InputStreamReader ir = new InputStreamReader(instream, "GBK");
			BufferedReader bufferedReader = new BufferedReader(ir);
			// 读取文本内容
			String blank;
			blank = bufferedReader.readLine();
			Map<String, Object> iniInfo = null;
			String section = null;
			while (blank != null) {
				blank = blank.trim();
				// "[net]" gives section "net"; a header without ']' throws in substring, and load
				// then fails because the file exists.
				if (blank.startsWith("[")) {
					// A repeated header starts a new map, dropping keys read earlier for that
					// section.
					iniInfo = new HashMap<String, Object>();
					section = blank.substring(1, blank.indexOf("]"));
					if (section != null) {
						iniFile.put(section, iniInfo);
					}
				} else if (section != null && blank.indexOf("=") >= 0) {
					iniInfo = iniFile.get(section);
					String key = blank.substring(0, blank.indexOf("="));
					if (key != null) {
						key = key.trim();
						String value = blank.substring(blank.indexOf("=") + 1);
						if (value != null)
							value = value.trim();
						iniInfo.put(key, value);
					}
				}
				blank = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A missing file reads as empty (a write creates it); any other read or parse error
			// fails, so callers neither use nor write back a partial file.
			return !fileIsExists(iniFilePath);
		}
		return true;
	}

	/**
	 * A null section does nothing; a null key removes the section, and a null value removes only
	 * that key.
	 */
	private synchronized static void setValue(String section, String key,
			Object value) {
		if (section == null)
			return;
		Map<String, Object> iniInfo = iniFile.get(section);
		if (key == null) {
			if (iniInfo == null) {
				return;
			} else {
				iniFile.remove(section);
				return;
			}
		}

		if (value == null) {
			if (iniInfo != null) {
				iniInfo.remove(key);
			}
		} else {
			if (iniInfo == null) {
				iniInfo = new HashMap<String, Object>();
				iniFile.put(section, iniInfo);
			}
			iniInfo.put(key, value);
		}
	}

	/**
	 * Writes each section as "[name]" followed by its key=value lines, all ending in CRLF, in
	 * HashMap order, then replaces the file through SaveWholeFile_Api. Status 5 means the text
	 * could not be built or encoded.
	 */
	private synchronized static int write(String iniFilePath) {
		int ret = 5;
		try {
			StringBuilder strVal = new StringBuilder("");
			Map<String, Object> tempInfo;
			String iniKey = null;
			String itemKey = null;
			for (Iterator<String> iterator=iniFile.keySet().iterator();iterator.hasNext();)
			{
				iniKey=(String)iterator.next();
				strVal.append("[");
				strVal.append(iniKey);
				strVal.append("]");
				strVal.append("\r\n");
				tempInfo=iniFile.get(iniKey);
				for (Iterator<String> iterator2=tempInfo.keySet().iterator();iterator2.hasNext();)
				{
					itemKey=(String)iterator2.next();
					strVal.append(itemKey);
					strVal.append("=");
					strVal.append(tempInfo.get(itemKey));
					strVal.append("\r\n");
				}
			}
			byte[] buff=strVal.toString().getBytes("GBK");
			ret = FileApi.SaveWholeFile_Api(iniFilePath, buff, buff.length);
		} catch (Exception e) {
			e.printStackTrace();
			ret = 5;
		}
		// Clearing the state even after a failure makes the next INI call parse the file from disk
		// again.
		iniFile = null;
		iniPath = null;
		return ret;
	}

	/**
	 * Reads the raw path without ChangDir, decodes lines as GBK and returns null on any error.
	 */
	public static List ReadFileLine(String str) {
		List list = new ArrayList<>();
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader ir = new InputStreamReader(fis, "GBK");
			BufferedReader br = new BufferedReader(ir);
			String line = null;
			while ((line = br.readLine()) != null) {
				list.add(line);
			}

			br.close();

		} catch (Exception e) {
			// 保存出错日志
			Log.writeLog(e);
			return null;
		}

		return list;

	}

	public static String getAppPath()
	{
		return GlobalConstants.CurAppDir;
	}
	
	private static String getInnerSDCardPath() {
		return GlobalConstants.CurAppDir;
	   }    
	
	public static String getPublicPath() {
		return GlobalConstants.CurAppDir;		
	   }  
	
	public static String getAppDataPath() {
        return GlobalConstants.CurAppDir;
	   }  
	
	/**
	 * Runs the mount command and keeps field 1 of each space-split line containing "extSdCard"
	 * when it names a directory. An exception returns whatever was collected so far.
	 */
	private static List<String> getExtSDCardPath() {
		List<String> lResult = new ArrayList<String>();
		try {
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("extSdCard")) {
					String [] arr = line.split(" ");
					String path = arr[1];
					File file = new File(path);
					if (file.isDirectory()) {
						lResult.add(path);
					}
				}
			}
			isr.close();
		} catch (Exception e) {
		}
		return lResult;
	}
	
	/**
	 * The same path is written out literally in ReadAppShare_Api and WriteAppShare_Api.
	 */
	public static final String appShareFileName = "/mnt/sdcard/share/appShare.bin";
}
