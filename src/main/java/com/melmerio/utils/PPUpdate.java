/*
 * Updates a connected pinpad's files from a zip update package, which is either the given path (an
 * asset name when a Context is set) or the first .zip found in the pinpad_update folder on
 * external storage. PPAutoUpdate drives the flow: it reads the pinpad's machine name through
 * PinpadApi and matches it against the DIRnn dirname entries of the package's root update.ini. It
 * then reads that directory's update.ini to collect boot, vos and app versions and L1/L2/L3 file
 * names, and compares them with the versions the pinpad reports to build a list of file names.
 * Each listed file is streamed to the pinpad with FileExApi, then a 0x2F command naming the files
 * is sent over RS232. Every ini lookup reopens and rescans the zip from the start, and progress,
 * tips and error codes are reported through IUpdatePinPadListener.
 */
package com.melmerio.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.melmerio.trans.api.ExComm;
import com.melmerio.trans.api.FileExApi;
import com.melmerio.trans.api.PinpadApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.trans.api.jni.C;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PPUpdate
{
	private String onError_id_1 = "There is no pinpad connect pos";
	private String onError_id_2 = "No updateable application files";
	private String onError_id_3 = "Cur pinpad version is same or lower than the current version";
	private String onError_id_4 = "Cur pinpad version is same or lower than the current version";
	private String onTips_Tips_1 = "Begin update pinpad files , pls tips KEEP POWER ON DO NOT POWER OFF";

	/**
	 * 升级过程中的监听器
	 */
	public interface IUpdatePinPadListener
	{
		/**
		 * 错误提示
		 * @param nErrorCode 错误码
		 */
		int onError(int nErrorCode);
		
		/**
		 * 升级进度提示
		 * @param sFileName 文件名
		 * @param iTotaol 文件总大小
		 * @param iRemain 已写入大小
		 */
		
		int onProgress(String sFileName , int iTotaol , int iRemain);
		
		/**
		 * Called after the update command has been sent, and also when onIsUpdate declines the
		 * update.
		 */
		int onFinishUpdate();
		
		/**
		 * 开始升级提示
		 * @param nTipsCode 提示代码，当前只有1为开始升级提示
		 */
		int onTips(int nTipsCode);
		
		/**
		 * PPAutoUpdate passes 0; returning false ends the run with onFinishUpdate and result 0,
		 * without writing any file.
		 */
		boolean onIsUpdate(int Version);

	}
	
	/**
	 * PPAutoUpdate calls into this listener on every path it returns from, so it must be non-null
	 * before an update is started.
	 */
	IUpdatePinPadListener listener = null;
	/**
	 * When non-null, the package path is opened as an asset name; PPAutoUpdate(null) uses a local
	 * null instead so that the path is opened from the file system.
	 */
	Context context;
	
	public PPUpdate(Context context ,IUpdatePinPadListener listener)
	{
		this.listener = listener;
		this.context = context;
	}
	
	/*
	 * 获取当前下的pinpad机器种类（取pinpad应用版本号的前5个字节）
	 * @param machine_name 定长5 pinpad 类别
	 * @return int 返回0 成功 其他失败
	 */
	private int GetCurPinPadMachineName(byte[] machine_name)
	{
		// Returns 0 when the version query succeeds, even if no PINPAD_APPVER record is present;
		// machine_name is then left as the caller passed it.
		int iRet = 1;
		int j = 0;
		int iUpdateList = 0;
		byte[] key = null;
		int value_len = 0;
		byte[] value = null;
		byte[] buf = new byte[2048];
		byte[] len = new byte[4];
		
		// buf receives packed records and len the record count, which drives the loop below.
		iRet = PinpadApi.PPGetVersion_Api(buf, len);
		iUpdateList = C.lArry2int(len);
		if (0 == iRet)
		{
			// Each record is a 20-byte key, one length byte, then that many value bytes; for
			// example a key followed by length 15 places the next record at offset 20 + 1 + 15 =
			// 36.
			int offset = 0;
			for (j = 0; j < iUpdateList; j++)
			{
				// The key buffer is 64 bytes, so the zeros after the 20 copied bytes end the key
				// for strcmp.
				key = new byte[64];
				System.arraycopy(buf, offset, key, 0, 20);
				offset += 20;
				
				value_len = buf[offset];
				offset += 1;
				
				value = new byte[value_len];
				System.arraycopy(buf, offset, value, 0, value_len);
				offset += value_len;
				
				if (0 == ByteUtils.strcmp(key, "PINPAD_APPVER"))
				{
					// This exact app version is mapped to the machine name V10PA; any other
					// version supplies its own first five bytes.
					if (0 == ByteUtils.strcmp("V1000A015092500".getBytes(), value))
					{
						ByteUtils.memcpy(machine_name, "V10PA", 5);
					}
					else
					{
						System.arraycopy(value, 0, machine_name, 0, 5);
					}
					return iRet;
				}
			}
		}
		return iRet;
	}
	
	
	/**
	 * 获取当前下的pinpad 版本信息（应用、vos、boot）
	 * @return 0 失败，大于0 成功
	 */
	private int GetPPVersion(PinPadVersion ppver)
	{
		//返回值，==0，失败，大于0说明成功了
		int result = 0;
		// Fills ppver with the app, vos and boot version strings reported by the pinpad and
		// returns a positive value when any of them was found.
		int j = 0;
		int iUpdateList = 0;
		int iRet = 1;
		byte[] key = null;
		int value_len = 0;
	    byte[] value = null;
		byte[] buf = new byte[2048];
		byte[] len = new byte[4];
		
		iRet = PinpadApi.PPGetVersion_Api(buf, len);
		iUpdateList = C.lArry2int(len);
		if (0 == iRet)
		{
			int offset = 0;
			for (j = 0; j < iUpdateList; j++)
			{
				key = new byte[64];
				System.arraycopy(buf, offset, key, 0, 20);
				offset += 20;
				
				value_len = buf[offset];
				offset += 1;
				
				value = new byte[value_len];
				System.arraycopy(buf, offset, value, 0, value_len);
				offset += value_len;
				
				if (0 == ByteUtils.strcmp(key, "PINPAD_APPVER"))
				{
					// The app record sets result to 1 and the others increment it, so result is
					// positive as soon as any of the three keys matched.
					ByteUtils.strcpy(ppver.appVersion, value);
					result = 1;
				}
				else if (0 == ByteUtils.strcmp(key, "VOSVERSION"))
				{
					ByteUtils.strcpy(ppver.vosVersion, value);
					result++;
				}
				else if (0 == ByteUtils.strcmp(key, "BOOTVERSION"))
				{
					ByteUtils.strcpy(ppver.bootVersion, value);
					result++;
				}
			}
		}

		// Result is forced to 0 only when all three version strings are still empty.
		if ((ByteUtils.strlen(ppver.appVersion) == 0)
				&& (ByteUtils.strlen(ppver.vosVersion) == 0))
		{
			if (ByteUtils.strlen(ppver.bootVersion) == 0)
			{
				result = 0;
			}
		}
		
		return result;
	}
	
	/**
	 * Zero-filled 64-byte buffers that hold the pinpad's version strings, each ended by the zeros
	 * left after the copied bytes.
	 */
	protected class PinPadVersion
	{
		protected byte[] appVersion = new byte[64];
		protected byte[] vosVersion = new byte[64];
		protected byte[] bootVersion = new byte[64];
		protected int status = 0;

		public PinPadVersion() {}
	}
	
	
	
	/**
	 * 从zip包中读取指定ini文件中某一节某一键的值
	 * 例：GetIniContentFromSection(context, filePath, "update.ini", "DIRNUM", "dirnum");
	 * @return 找不到时返回null
	 */ 
	private String GetIniContentFromSection(Context context ,String zip_path, String updateIni_path , String section_str , String cNameStr)
	{
		// Returns null when the zip cannot be opened, the entry is absent, the section or key is
		// absent, or an IOException occurs.
		String szbuf = null;

		// A new stream is opened on every call, so each lookup scans the zip from its first entry.
		InputStream zip_File = GetInputStreamFromAssetZipOrSdcardZip(context ,zip_path);

		if (zip_File==null)
		{
			return null;
		}

		ZipInputStream zis = new ZipInputStream(zip_File);
		ZipEntry ze;
		try
		{
			while ((ze = zis.getNextEntry()) != null)
			{
				// The entry name must match exactly, for example update.ini at the root or
				// V10PA/update.ini inside a machine directory.
				if (ze.getName().equals(updateIni_path))
				{
					int read_size = 0;
					byte[] ini_buffer = new byte[2*1024];
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The whole entry is buffered in memory; read returns -1 at the end of the
					// current entry, not of the zip.
					while ((read_size=zis.read(ini_buffer, 0, ini_buffer.length))>-1)
					{
						baos.write(ini_buffer, 0 , read_size);
					}
					//读取完成
					IniReader ini_reader = new IniReader(baos.toByteArray());
					szbuf = ini_reader.getValue(section_str,cNameStr);
					zip_File.close();
					return szbuf;
				}
			}
			zip_File.close();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return szbuf;
	}

	/**
	 * 根据传入的路径得到相应的zip文件，
	 * 如果context为空则从SD卡读取，如果不为空则为程序assets目录下的文件
	 * @param context 
	 * @param file_path 
	 * @return
	 */
	private InputStream GetInputStreamFromAssetZipOrSdcardZip(Context context ,String file_path)
	{
		// A non-null context selects the app's assets, otherwise file_path is a file-system path;
		// either failure prints the stack trace and returns null.
		if (context!=null)
		{
			try
			{
				InputStream input_Stream = context.getResources().getAssets().open(file_path);
				return input_Stream;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				return new BufferedInputStream(new FileInputStream(file_path));
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

		}
		return null;
	}
	
	private int GetMachineTypeAndMatch(Context context ,String path , byte[] MachineType)
	{
		// Returns 0 when the pinpad's machine name matches a DIRnn dirname in the root update.ini,
		// 1 when the pinpad version query failed, and 2 for a missing or zero dirnum or no match.
		int iRet = 1;
		byte[] tmp_buf = null;
		int dir_num = 0;
		int i = 0;
		String value = null;

		iRet = GetCurPinPadMachineName(MachineType);

		if (0 != iRet)
		{
			return 1;
		}

		value = GetIniContentFromSection(context ,path,"update.ini" ,"DIRNUM" ,"dirnum");
		
		

		if (value == null)
		{
			return 2;
		} 
		else if (Integer.parseInt(value) == 0)
		{
			return 2;
		} 
		else
		{
			dir_num = Integer.parseInt(value);
		}

		for (i = 0; i < dir_num; i++)
		{
			value = null;
			// Section names are numbered from 1 with two digits, so i = 0 reads section DIR01.
			value = GetIniContentFromSection(context ,path ,"update.ini" ,"DIR"+String.format("%02d", i + 1),"dirname");
			if (value == null)
			{
				return 2;
			}
			
			tmp_buf = value.getBytes();
			
			// Only as many bytes as the dirname has are compared, so a dirname shorter than five
			// bytes matches as a prefix of the machine name.
			if (0 == ByteUtils.memcmp(tmp_buf, MachineType,tmp_buf.length))
			{
				break;
			}
		}

		// The loop ran through every directory without a break, so no directory matched.
		if (i == dir_num)
		{
			return 2;
		}

		if (value == null)
		{
			return 2;
		}

		return iRet;
	}

	//升级包中该机型目录下update.ini所列文件的版本和文件名
	class IniFromZipSecondInfo
	{
		/**
		 * Zero-filled 64-byte buffers hold version and file name strings ended by the leftover
		 * zeros; Ret counts the FILEnn sections that were accepted.
		 */
		private byte[] AppVer = new byte[64];
		private byte[] VosVer = new byte[64];
		private byte[] BootVer = new byte[64];
		private byte[] AppName = new byte[64];
		private byte[] VosName = new byte[64];
		private byte[] BootName = new byte[64];
		private byte[] L1Name = new byte[64];
		private byte[] L2Name = new byte[64];
		private byte[] AcqName = new byte[64];
		private int Ret = 0;

		public IniFromZipSecondInfo() {}
	}

	/**
	 * Reads the machine directory's update.ini: filenum gives the number of FILEnn sections, and
	 * each section's type, version and filename are read with three separate scans of the zip.
	 * Boot, vos and app sections need both a version and a filename, while L1, L2 and L3 sections
	 * need only a filename. A later section of the same type is copied into the same buffer.
	 */
	@SuppressWarnings("unused")
	private IniFromZipSecondInfo GetPinPadVersionAndCompareIniInfo(Context context ,String path,String machine_type)
	{
		String section = null;
		String section_str_type = "type"; //type类型，分为：boot、vos、app、L1、L2、L3
		String section_str_version = "version"; //文件版本名
		String section_str_filename = "filename"; //文件名称
		IniFromZipSecondInfo update_ini_from_zip = new IniFromZipSecondInfo();
		String update_ini_path = machine_type + "/" + "update.ini";

		String value = null;

		// Without filenum every buffer stays empty, so GetUpdateList builds an empty list and
		// PPAutoUpdate reports error 2.
		value = GetIniContentFromSection(context ,path , update_ini_path,"FILENUM","filenum");
		if(null == value){
			update_ini_from_zip.Ret = 0;
			return update_ini_from_zip;
		}
		int files = Integer.parseInt(value);
		int i = 0;
		
		for (i = 0; i < files; i++)
		{
			// i = 0 reads section FILE01, i = 9 reads FILE10.
			section = "FILE"+String.format("%02d", i+1);
			
			String type;
			value = null;
			type = GetIniContentFromSection(context ,path, update_ini_path, section, section_str_type);
						
			if (null == type){
				// A section with no type is handled as an app file.
				type = "app";
			}

			String version;
			value = null;
			version = GetIniContentFromSection(context ,path, update_ini_path, section, section_str_version);
			
			String filename;
			value = null;
			filename = GetIniContentFromSection(context, path, update_ini_path, section, section_str_filename);
			
			if (type.equals("boot")&& version != null && filename != null)
			{
				// A version or filename longer than 64 bytes makes arraycopy throw.
				System.arraycopy(version.getBytes(), 0, update_ini_from_zip.BootVer, 0, version.getBytes().length);
				System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.BootName, 0, filename.getBytes().length);
						
				update_ini_from_zip.Ret++;
				Log.i("IniFromZipSecondInfo","boot ver = ("+version+").lenght="+ByteUtils.strlen(update_ini_from_zip.BootVer));
				continue;
			}
			else
				{
				if (type.equals("vos")&& version != null && filename != null)
				{
					System.arraycopy(version.getBytes(), 0, update_ini_from_zip.VosVer, 0, version.getBytes().length);
					System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.VosName, 0, filename.getBytes().length);
								
					update_ini_from_zip.Ret++;
					Log.i("IniFromZipSecondInfo","vos ver = ("+version+").lenght="+ByteUtils.strlen(update_ini_from_zip.VosVer));
					continue;
				}
				else
				{
					if (type.equals("app")&& version != null && filename != null)
					{
						System.arraycopy(version.getBytes(), 0, update_ini_from_zip.AppVer, 0, version.getBytes().length);
						System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.AppName, 0, filename.getBytes().length);
								
						update_ini_from_zip.Ret++;
						Log.i("IniFromZipSecondInfo","app ver = ("+version+").lenght="+ByteUtils.strlen(update_ini_from_zip.AppVer));
						continue;
					}
					else 
					{
						if (type.equals("L1") && filename != null)
						{
							System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.L1Name, 0, filename.getBytes().length);
									
							update_ini_from_zip.Ret++;
							Log.i("IniFromZipSecondInfo","L1 name = ("+filename+").lenght="+ByteUtils.strlen(update_ini_from_zip.L1Name));
							continue;
						}
						else if (type.equals("L2") && filename != null)
						{
							System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.L2Name, 0, filename.getBytes().length);
									
							update_ini_from_zip.Ret++;
							Log.i("IniFromZipSecondInfo","L2 name = ("+filename+").lenght="+ByteUtils.strlen(update_ini_from_zip.L2Name));
							continue;
						}
						else if (type.equals("L3") && filename != null)
						{
							// Files of type L3 are stored as AcqName.
							System.arraycopy(filename.getBytes(), 0, update_ini_from_zip.AcqName, 0, filename.getBytes().length);
									
							update_ini_from_zip.Ret++;
							Log.i("IniFromZipSecondInfo","acq name = ("+filename+").lenght="+ByteUtils.strlen(update_ini_from_zip.AcqName));
						}
					}
				}
			}
		}
		
		return update_ini_from_zip;
	}
	
	

	/**
	 * Up to 20 zero-padded 64-byte names; Count is both the number of names and the next free
	 * slot, and GetUpdateList fills at most 6 of them.
	 */
	class UpdateList
	{
		private byte[][] NameList = new byte[20][64];
		private int Count = 0;

		public UpdateList() {}
	}

	//ini_update_info 是升级包中的配置信息，get_pp_ver_struct是pinpad当前的版本信息，update 是需要升级的文件列表
	private UpdateList GetUpdateList(Context context ,String path,String machine_type)
	{
		// Builds the list of files to send in the fixed order boot, L1, L2, L3, app, vos, which is
		// also the order used for writing and in the update command.
		UpdateList update = new UpdateList();
		IniFromZipSecondInfo ini_update_info = GetPinPadVersionAndCompareIniInfo(context, path, machine_type);
		// Queries the pinpad's versions again, independently of the machine-name query.
		PinPadVersion get_pp_ver_struct = getPinPadVersion();
		
		byte[] tmp_ini  = null;
		byte[] tmp_pinpad  = null;
		int version_len = 0;
		
		// The blocks below only log the package and pinpad versions; the decisions follow them.
		if (ByteUtils.strlen(ini_update_info.BootVer) != 0)
		{
			version_len = ByteUtils.strlen(ini_update_info.BootVer);
			tmp_ini = new byte[version_len];
			System.arraycopy(ini_update_info.BootVer, 0, tmp_ini, 0, version_len);
			Log.i("GetUpdateList","ini boot="+new String(tmp_ini)+"\r\n");
		}
		if (ByteUtils.strlen(get_pp_ver_struct.bootVersion) != 0)
		{
			version_len = ByteUtils.strlen(get_pp_ver_struct.bootVersion);
			tmp_pinpad = new byte[version_len];
			System.arraycopy(get_pp_ver_struct.bootVersion, 0, tmp_pinpad, 0, version_len);
			Log.i("GetUpdateList","pinpad boot="+new String(tmp_pinpad)+"\r\n");
		}
		if (ByteUtils.strlen(ini_update_info.VosVer) != 0)
		{
			version_len = ByteUtils.strlen(ini_update_info.VosVer);
			tmp_ini = new byte[version_len];
			System.arraycopy(ini_update_info.VosVer, 0, tmp_ini, 0, version_len);
			Log.i("GetUpdateList","ini vos="+new String(tmp_ini)+"\r\n");
		}
		if (ByteUtils.strlen(get_pp_ver_struct.vosVersion) != 0)
		{
			version_len = ByteUtils.strlen(get_pp_ver_struct.vosVersion);
			tmp_pinpad = new byte[version_len];
			System.arraycopy(get_pp_ver_struct.vosVersion, 0, tmp_pinpad, 0, version_len);
			Log.i("GetUpdateList","pinpad vos="+new String(tmp_pinpad)+"\r\n");
		}
		if (ByteUtils.strlen(ini_update_info.AppVer) != 0)
		{
			version_len = ByteUtils.strlen(ini_update_info.AppVer);
			tmp_ini = new byte[version_len];
			System.arraycopy(ini_update_info.AppVer, 0, tmp_ini, 0, version_len);
			Log.i("GetUpdateList","ini app="+new String(tmp_ini)+"\r\n");
		}
		if (ByteUtils.strlen(get_pp_ver_struct.appVersion) != 0)
		{
			version_len = ByteUtils.strlen(get_pp_ver_struct.appVersion);
			tmp_pinpad = new byte[version_len];
			System.arraycopy(get_pp_ver_struct.appVersion, 0, tmp_pinpad, 0, version_len);
			Log.i("GetUpdateList","pinpad app="+new String(tmp_pinpad)+"\r\n");
		}
		
		// Boot, app and vos files are added only when strcmp reports the package version greater
		// than the pinpad's; an equal version is skipped.
		if (ByteUtils.strcmp(ini_update_info.BootVer, get_pp_ver_struct.bootVersion) > 0)
		{
			new String(ini_update_info.BootVer);
			new String(get_pp_ver_struct.bootVersion);
			System.arraycopy(ini_update_info.BootName, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.BootName));
			update.Count++;
		}
		
		// L1, L2 and L3 files have no version check and are added whenever their section named a
		// file.
		if (ByteUtils.strlen(ini_update_info.L1Name) > 0)
		{
			System.arraycopy(ini_update_info.L1Name, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.L1Name));
			update.Count++;
		}
		if (ByteUtils.strlen(ini_update_info.L2Name) > 0)
		{
			System.arraycopy(ini_update_info.L2Name, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.L2Name));
			update.Count++;
		}
		if (ByteUtils.strlen(ini_update_info.AcqName) > 0)
		{
			System.arraycopy(ini_update_info.AcqName, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.AcqName));
			update.Count++;
		}
		if (ByteUtils.strcmp(ini_update_info.AppVer, get_pp_ver_struct.appVersion) > 0)
		{
			System.arraycopy(ini_update_info.AppName, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.AppName));
			update.Count++;
		}
		if (ByteUtils.strcmp(ini_update_info.VosVer, get_pp_ver_struct.vosVersion) > 0)
		{
			System.arraycopy(ini_update_info.VosName, 0, update.NameList[update.Count], 0, ByteUtils.strlen(ini_update_info.VosName));
			update.Count++;
		}
		
		return update;
	}

	//发送升级命令给pinpad
	private int UpdatePinPadEx(UpdateList update)
	{
		// Returns 0 after the command is sent, or 0xff when the RS232 write fails.
		int iReturn = 1;
		listener.onTips(1);
		int i = 0 ,j=1;
		int tmplen = 1;
		byte buf[] = null;
		for (i = 0; i < update.Count; i++)
		{
			tmplen += 1;
			tmplen += ByteUtils.strlen(update.NameList[i]);
		}
		// The buffer holds a count byte plus a length byte and the bytes of each name, plus 7 more
		// bytes; with names of 5 and 5 bytes the payload is 13 bytes and the buffer 20.
		tmplen += 1 + 2 + 2 + 2;
		buf = new byte[tmplen];
		// The count and each name length are stored in one byte each.
		buf[0] = (byte) update.Count;
		
		for (i = 0; i < update.Count; i++)
		{
			buf[j++] = (byte) ByteUtils.strlen(update.NameList[i]);
			System.arraycopy(update.NameList[i], 0, buf, j, ByteUtils.strlen(update.NameList[i]));
			j += ByteUtils.strlen(update.NameList[i]);
		}

		// The frame is built in buf from the j payload bytes, and the returned length is what is
		// written.
		int iLen = ExComm.MakeRs232SendPack((byte)0x2F, buf, j);
		
		if (0 != ExComm.Rs232Write(buf, iLen))
		{
			return 0xff;
		}

		// Waits 500 ms after sending before reporting completion.
		SystemApi.Delay_Api(500);
		listener.onFinishUpdate();
		return 0;
	}

	//把需要升级的文件写入pinpad
	private int WriteTheFileToBeUpdatedToThePinpadByWriteFileEx(Context context, String path, UpdateList update, String machine_type)
	{
		// Returns 0 when every write succeeded, 2 when the zip cannot be opened or read, and 4
		// when a chunk cannot be written after a retry.
		int i = 0;
		int read_length = 0;
		int read_count = 0;
		int each_read_size = 2*1024;
		int file_size = 0;
		// Starts at 2 so that, when none of the listed names is found in the zip, the method
		// reports 2.
		int local_ret = 2;
		byte[] file_buffer = null;
		
		for (i = 0; i < update.Count; i++)
		{
			// The zip is reopened for each file because a ZipInputStream only reads forward.
			InputStream zip_File = GetInputStreamFromAssetZipOrSdcardZip(context ,path);
			read_length = 0;
			read_count = 0;

			if (zip_File==null)
				return 2;

			ZipInputStream zis;
			try
			{
				zis = new ZipInputStream(zip_File);
				ZipEntry ze;

				int tmp_len = ByteUtils.strlen(update.NameList[i]);
				byte[] tmp_buf = new byte[tmp_len];
				System.arraycopy(update.NameList[i], 0, tmp_buf, 0, tmp_len);

				byte[] tmp_machine = machine_type.getBytes();
				String file_path = new String();
				// Entries are looked up inside the machine directory, for example V10PA/app.bin.
				file_path = String.format("%s/%s", new String(tmp_machine),new String(tmp_buf));
				
				while ((ze = zis.getNextEntry()) != null)
				{
					if (ze.getName().equals(file_path))
					{
						file_size = (int) ze.getSize();
						String file_name = new String(tmp_buf);
						// Any existing file of that name on the pinpad is deleted before the
						// chunks are written from offset 0.
						FileExApi.DelFileEx_Api(file_name);
						read_count = 0;
						// A size of -1 (entry with a data descriptor) is read until the entry ends.
						while (file_size < 0 || read_count < file_size)
						{
							each_read_size = 2*1024;
							// The last chunk is shortened to what remains; a 5000-byte entry is
							// sent as 2048, 2048 and 904 bytes.
							if (file_size >= 0 && (read_count + each_read_size) > file_size)
								each_read_size = file_size - read_count;
							file_buffer = new byte[each_read_size];

							read_length = zis.read(file_buffer, 0, each_read_size);
							if (read_length == -1)
								break;

							// read_count is the write offset, and only read_length bytes are
							// written because read can return fewer than requested.
							local_ret = FileExApi.WriteFileEx_Api(file_name,file_buffer, read_count, read_length);

							//写入失败时重试一次
							if (local_ret !=0)
								local_ret = FileExApi.WriteFileEx_Api(file_name,file_buffer, read_count, read_length);

							read_count += read_length;

							// A failure on the retry stops this file; the value 4 is checked after
							// the zip is closed to stop the remaining files.
							if (local_ret != 0)
							{
								local_ret = 4;
								break;
							}
							// The total may be -1 for an entry stored without its size.
							listener.onProgress(new String(tmp_buf), file_size, read_count);
						}
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				return 2;
			}

			try
			{
				zip_File.close();
			} catch (IOException e)
			{
				e.printStackTrace();
				return 2;
			}

			if (local_ret == 4)
				return local_ret;
		}

		return local_ret;
	}
	
	/**
	 * Searches the pinpad_update folder on external storage for the package.
	 */
	public int PPAutoUpdate()
	{
		return PPAutoUpdate(null);
	}

	/**
	 * 更新Pinpad 程序，下载文件方式
	 * @param updatePath 升级包路径；为null时从SD卡的pinpad_update目录中取zip升级包
	 * @return 0 成功，其他为错误码
	 */
	public int PPAutoUpdate(String updatePath)
	{
		// Returns the first error code met, which is also passed to onError: 1 or 2 from machine
		// matching, 2 for no package or nothing to update, 2 or 4 from writing, 0xff from sending,
		// and 4 for an unsupported downloadtype.
		int fastXml = 0;
		Context context = this.context;
		String path = updatePath;
		int iRet = 1;
		byte[] machine_type = new byte[5];
		
		if (path == null)
			fastXml = 1;
		
		if (fastXml == 1)
		{
			// With no context, every later stream is opened from the file-system path.
			context = null;

			String file_dir_path = Environment.getExternalStorageDirectory().getPath();
			String file_path = file_dir_path + "/pinpad_update";
			File dir = new File(file_path);
			
			File zipFiles[] = dir.listFiles();
			
			if (zipFiles != null)
			{
				for (int i = 0; i < zipFiles.length; i++)
				{
					String tempName = zipFiles[i].getName();
					// The first name containing .zip anywhere is taken, in the order listFiles
					// returns, which File does not define.
					if (tempName.lastIndexOf(".zip") == -1)
					{
						continue;
					}
					else
					{
						path = zipFiles[i].getAbsolutePath();
						break;
					}
				}
			}
		}
		
		// Reached when the folder is missing or empty or holds no zip.
		if (path == null)
		{
			listener.onError(2);
			return 2;
		}

		// 获取pinpad机器种类，并与升级包update.ini中的目录匹配
		iRet = GetMachineTypeAndMatch(context, path ,machine_type);

		if (0 != iRet)
		{	
			listener.onError(iRet);
			return iRet;
		}
		
		//动态列表，存放升级包中可更新的程序
		UpdateList update = GetUpdateList(context, path, new String(machine_type));

		if (update.Count == 0)
		{
			listener.onError(2);
			return 2;
		}
		
		// The listener can stop the update here, after the list is built and before anything is
		// written to the pinpad.
		if (!listener.onIsUpdate(0))
		{
			listener.onFinishUpdate();
			return 0;
		}
		
		String file_type = null;
		String update_ini_path;

		update_ini_path = new String(machine_type) + "/" + "update.ini";
		// The downloadtype key in the FILENUM section selects the transfer: absent or 0 writes the
		// files and sends the update command, and any other value gives error 4 without writing.
		file_type = GetIniContentFromSection(context, path, update_ini_path,"FILENUM","downloadtype");
		
		if (file_type == null|| file_type.equals("0")){
			iRet = WriteTheFileToBeUpdatedToThePinpadByWriteFileEx(context, path ,update ,new String(machine_type));
			
			if (iRet != 0)
			{
				listener.onError(iRet);
				return iRet;
			}
			
			iRet = UpdatePinPadEx(update);
			if (iRet != 0)
			{
				listener.onError(iRet);
				return iRet;
			}
		}
		
		if (file_type != null && !file_type.equals("0"))
		{
			listener.onError(4);
			return 4;
		}
			
		// Here iRet is the 0 returned by UpdatePinPadEx.
		return iRet;
	}
	
	protected PinPadVersion getPinPadVersion(){
		int result = 0;
		// A fresh zero-filled PinPadVersion is filled from the pinpad; GetUpdateList compares its
		// strings with the package versions.
		PinPadVersion ppversion = new PinPadVersion();
		result = GetPPVersion(ppversion);
		if(result != 0){
			ppversion.status = 0;
		}else{
			if (0 == ByteUtils.strcmp("V1000A015092500".getBytes(), ppversion.appVersion)){
				ByteUtils.memcpy(ppversion.appVersion, "V10PA", 5);
			}
			ppversion.status = result;
		}
		return ppversion;
	}
	
	/**
	 * Parses INI text: a [name] line starts a section, and key=value lines after it are stored in
	 * that section's Properties. Lines before the first section and lines of any other form are
	 * ignored.
	 */
	class IniReader
	{
	  private HashMap sections = new HashMap();
	  private transient String currentSection;
	  private transient Properties current;
	  protected IniReader(byte[] buffer)
	  {
		  InputStream is = new ByteArrayInputStream(buffer);
		  // Bytes are decoded with the platform's default charset.
		  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		  try {
			read(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }
	  private void parseLine(String line) {
	    line = line.trim();
	    if (line.matches("\\[.*\\]")) {
	      currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
	      current = new Properties();
	      // A repeated section name replaces the earlier section with a new, empty one.
	      sections.put(currentSection, current);
	    } else if (line.matches(".*=.*")) {
	      if (current != null) {
	        // The line is split at its first '=' without trimming either side, so dirnum = 3
	        // stores the key "dirnum " and a lookup of dirnum finds nothing.
	        int i = line.indexOf('=');
	        String name  = line.substring(0, i);
	        String value = line.substring(i + 1);
	        current.setProperty(name, value);
	      }
	    }
	  }
	  private void read(BufferedReader reader) throws IOException {
	    String line;
	    while ((line = reader.readLine()) != null) {
	      parseLine(line);
	    }
	  }
	  /**
	   * Returns null when either the section or the key is absent.
	   */
	  protected String getValue(String section, String key) {
	    Properties p = (Properties) sections.get(section);
	    if (p == null) {
	      return null;
	    }
	    return p.getProperty(key);
	  }
	  

	  public boolean containsKey(String section, String key) 
	  {		 
	   Properties p = (Properties) sections.get(section);
	   return p != null && p.containsKey(key);
	  }
	}
}
