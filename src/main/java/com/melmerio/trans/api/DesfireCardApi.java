/*
 * Exposes card operations as static methods. Each one fetches the Desfire handler from the SdkApi
 * singleton and forwards its arguments unchanged, so every call crosses to a remote service. A
 * RemoteException from that crossing is printed and becomes -1 for int results, or null for Bundle
 * and list results. Otherwise the handler's result is returned as is. This class keeps no state,
 * so any order between calls is left to the caller and the remote side.
 */
package com.melmerio.trans.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.trans.api.struct.DFNameInfo;

import java.util.ArrayList;
import java.util.List;

/****************************************DesFire卡*************************************************************************/
public class DesfireCardApi {

    /*中止交易*/
   public static int DesfireAbortTransaction_Api(){
       int ret;
       try{
           // The handler is looked up on every call rather than held in a field, so each method
           // uses whatever handler the singleton returns at that moment.
           ret = SdkApi.getInstance().getDesfireHandler().DesfireAbortTransaction_Api();
       }
       catch (RemoteException ex){
           ex.printStackTrace();
           // This -1 looks the same as a -1 returned by the handler itself, so the value alone
           // does not separate a lost service from a card-side status.
           ret = -1;
       }
       return ret;
   }

    /*AES认证*/
    public static int DesfireAuthAes_Api(int KeyNo,byte[] Key){
        int ret;
        try{
            // KeyNo and Key reach the handler unchecked; no key-length check is made on this side.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireAuthAes_Api(KeyNo,Key);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*ISO认证*/
    public static int DesfireAuthIso_Api(int ComMode,byte[] Key){
        int ret;
        try{
            // ComMode and Key are passed through in the order given, with no validation here.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireAuthIso_Api(ComMode,Key);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

   /*认证接口*/
    public static int DesfireAuth_Api(int type,byte[] key){
        int ret;
        try{
            // type is forwarded without a range check, so only the handler judges an unknown
            // value.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireAuth_Api(type,key);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

   /*检卡接口*/
    public static int DesfireCardCheck_Api(int delay,byte[] PowerUCard,byte[] UuidInfo){
        int ret;
        try{
            // The two arrays are the caller's own objects handed to the remote call. Whether their
            // contents change afterwards depends on the handler's interface, not on this wrapper.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireCardCheck_Api(delay,PowerUCard,UuidInfo);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

   /*关闭卡接口*/
   public static int DesfireCardClose_Api(){
       int ret;
       try{
           // Takes no arguments and returns the handler's status, or -1 when the service can't be
           // reached.
           ret = SdkApi.getInstance().getDesfireHandler().DesfireCardClose_Api();
       }
       catch (RemoteException ex){
           ex.printStackTrace();
           ret = -1;
       }
       return ret;
   }

   /*开启卡接口*/
   public static int DesfireCardOpen_Api(){
       int ret;
       try{
           // Mirrors the close call: no arguments, and the handler's status or -1 comes back.
           ret = SdkApi.getInstance().getDesfireHandler().DesfireCardOpen_Api();
       }
       catch (RemoteException ex){
           ex.printStackTrace();
           ret = -1;
       }
       return ret;
   }

    /*应用密钥改变*/
    public static int DesfireChangeAppKey_Api(int KeyNo,int KeyType,int KeyVer,byte[] OldKey,byte[] NewKey,int ComMode){
        int ret;
        try{
            // The old and new key arrays are both forwarded, with ComMode last. Swapping OldKey
            // and NewKey still compiles but changes what the handler receives.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireChangeAppKey_Api(KeyNo,KeyType,KeyVer,OldKey,NewKey,ComMode);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*更改文件属性*/
    public static int DesfireChangeFileSettings_Api(int FileNo,int CommMode,int ReadPerm,int WritePerm,int ReadWritePerm,int ChangePerm,int FreeAccPerm){
        int ret;
        try{
            // The seven ints go over in declaration order: FileNo, CommMode, four permission
            // values, then FreeAccPerm. Reordering them at a call site compiles silently.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireChangeFileSettings_Api(FileNo,CommMode,ReadPerm,WritePerm,ReadWritePerm,ChangePerm,FreeAccPerm);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

   /*更改密钥设置*/
   public static int DesfireChangeKeySetting_Api(int AccRights){
       int ret;
       try{
           // AccRights is a single int, and nothing here masks or bounds it.
           ret = SdkApi.getInstance().getDesfireHandler().DesfireChangeKeySetting_Api(AccRights);
       }
       catch (RemoteException ex){
           ex.printStackTrace();
           ret = -1;
       }
       return ret;
   }

    /*PICC主密钥改变*/
   public static int DesfireChangePiccMkey_Api(int KeyType,byte[] key,int KeyVer){
       int ret;
       try{
           // The argument order differs from DesfireChangeAppKey_Api: type first, then key, then
           // version.
           ret = SdkApi.getInstance().getDesfireHandler().DesfireChangePiccMkey_Api(KeyType,key,KeyVer);
       }
       catch (RemoteException ex){
           ex.printStackTrace();
           ret = -1;
       }
       return ret;
   }

	/*记录型文件清空*/
	public static int DesfireClearRecordFile_Api(int FileNo){
	    int ret;
	    try{
	        // FileNo is forwarded as is; any check that the file is a record file happens on the
	        // remote side.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireClearRecordFile_Api(FileNo);
	    }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

   /*提交交易*/
	public static int DesfireCommitTransaction_Api(){
	    int ret;
	    try{
	        // Takes no arguments; the returned status comes straight from the handler.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCommitTransaction_Api();
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

    /*创建应用*/
	public static int DesfireCreateApp_Api(Bundle appBundle){
	    int ret;
	    try{
	        // The Bundle object itself is handed over. This method reads none of its keys, so a
	        // missing or misnamed entry is found only by the handler.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateApp_Api(appBundle);
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

    /*创建备份文件*/
	public static int DesfireCreateBackupFile_Api(int FileNo,Bundle backBundle){
	    int ret;
	    try{
	        // Like every create-file call below, this pairs a file number with a settings Bundle
	        // that is forwarded without inspection.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateBackupFile_Api(FileNo,backBundle);
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

    /*创建循环记录型文件*/
    public static int DesfireCreateCyclicrecordFile_Api(int FileNo,Bundle cycBundle){
        int ret;
        try{
            ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateCyclicrecordFile_Api(FileNo,cycBundle);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

	/*创建记录型文件*/
	public static int DesfireCreateRecordFile_Api(int FileNo,Bundle recBundle){
	    int ret;
	    try{
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateRecordFile_Api(FileNo,recBundle);
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

    /*创建标准文件*/
	public static int DesfireCreateStdFile_Api(int FileNo,Bundle stdBundle){
	    int ret;
	    try{
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateStdFile_Api(FileNo,stdBundle);
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

	/*创建值型文件*/
	public static int DesfireCreateValueFile_Api(int FileNo,Bundle valBundle){
	    int ret;
	    try{
	        // Follows the same file-number-plus-Bundle pattern as the other create calls; the
	        // Bundle's contents are checked only remotely.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireCreateValueFile_Api(FileNo,valBundle);
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

	/*值型文件加值*/
    public static int DesfireCreditValueFile_Api(int FileNo,int AddValue,int CommMode){
        int ret;
        try{
            // AddValue is a plain signed int with no sign check here, so a negative amount reaches
            // the handler unchanged.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireCreditValueFile_Api(FileNo,AddValue,CommMode);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*值型文件减值*/
    public static int DesfireDebitValueFile_Api(int FileNo,int DecValue,int CommMode){
        int ret;
        try{
            // DecValue also goes over without a sign or range check.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireDebitValueFile_Api(FileNo,DecValue,CommMode);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

	/*删除应用*/
    public static int DesfireDeleteApp_Api(byte[] AID){
        int ret;
        try{
            // The AID array is forwarded as given; its length is not checked on this side.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireDeleteApp_Api(AID);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*删除文件*/
    public static int DesfireDeleteFile_Api(int FileNo){
        int ret;
        try{
            ret = SdkApi.getInstance().getDesfireHandler().DesfireDeleteFile_Api(FileNo);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*格式化PICC*/
	public static int DesfireFormatPicc_Api(){
	    int ret;
	    try{
	        // Takes no arguments; the status comes from the handler, or is -1 if the call can't be
	        // made.
	        ret = SdkApi.getInstance().getDesfireHandler().DesfireFormatPicc_Api();
        }
        catch (RemoteException ex){
	        ex.printStackTrace();
	        ret = -1;
        }
        return ret;
	}

	/*获取应用ID列表*/
	public static int DesfireGetAppIds_Api(byte[] AIDs) {
        int ret;
        try{
            // AIDs is the caller's buffer, passed by reference to the remote call.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetAppIds_Api(AIDs);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /*获取文件名列表*/
	public static List<DFNameInfo> DesfireGetDFNameInfoList_Api(){
	    List<DFNameInfo> nameList = null;
	    try{
	        List<com.melmerio.appsdk.api.struct.DFNameInfo> infoList = SdkApi.getInstance().getDesfireHandler().DesfireGetDFNameInfoList_Api();
	        // A null or empty handler list leaves nameList null. Callers therefore get null both
	        // for no entries and for a failed call, never an empty list.
	        if(infoList!=null && infoList.size() >0){
                nameList = new ArrayList<>();
	            // Each appsdk DFNameInfo becomes this package's DFNameInfo by assigning its five
	            // fields. The values are assigned directly, with no copy made in this loop.
	            for(int i=0;i<infoList.size();i++){
                    DFNameInfo tempInfo = new DFNameInfo();
                    tempInfo.AID = infoList.get(i).AID;
                    tempInfo.DFName = infoList.get(i).DFName;
                    tempInfo.FID = infoList.get(i).FID;
                    tempInfo.LenOfDFName = infoList.get(i).LenOfDFName;
                    tempInfo.RFU = infoList.get(i).RFU;
                    nameList.add(tempInfo);
                }
            }
        }catch (RemoteException ex){
            // A list result has no -1, so a failure simply leaves nameList null.
            ex.printStackTrace();
        }
        return nameList;
    }

    /*获取文件ID列表*/
	public static int DesfireGetFileIds_Api(byte[] FileNo){
	    int ret;
	    try{
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetFileIds_Api(FileNo);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            // Returning from inside the catch has the same effect as setting ret to -1 in the
            // earlier methods.
            return -1;
        }
        return ret;
    }

    /*获取文件属性*/
	public static Bundle DesfireGetFileSetting_Api(int FileNo){
		Bundle bundle = null;
		try{
            bundle = SdkApi.getInstance().getDesfireHandler().DesfireGetFileSetting_Api(FileNo);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            // null marks a failed call. A null from the handler itself also comes back as null, so
            // the two cases look alike.
            return null;
        }
        return bundle;
    }

    /*获取空闲空间大小*/
	public static int DesfireGetFreeMemory_Api(){
	    int ret;
	    try{
            // Any non-negative size from the handler passes through unchanged; only a failed call
            // is turned into -1 here.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetFreeMemory_Api();
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*获取ISO文件ID*/
	public static int DesfireGetIsoFIDs_Api(byte[] FileIds){
	    int ret;
	    try{
            // FileIds goes over as the caller's array reference, like the other buffer arguments.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetIsoFIDs_Api(FileIds);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*获取应用密钥属性*/
	public static int DesfireGetKeySetting_Api(byte[] Settins){
	    int ret;
	    try{
            // The Settins array is handed over unchanged, and its size is up to the caller.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetKeySetting_Api(Settins);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

	/*获取密钥版本*/
    public static int DesfireGetKeyVersion_Api(int FileNo,byte[] KeyVer){
        int ret;
        try{
            // Although named FileNo, this int is forwarded as the first argument of the
            // key-version call exactly as given.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetKeyVersion_Api(FileNo,KeyVer);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*获取UID*/
    public static int DesfireGetUid_Api(byte[] Uid){
        int ret;
        try{
            // Uid is the caller's array, forwarded by reference with no length check.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetUid_Api(Uid);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*获取值型文件的值*/
    public static int DesfireGetValue_Api(int FileNo,int CommMode,int[] Value){
        int ret;
        try{
            // Value is a caller-owned int array rather than a plain int, and it is passed on as
            // is.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireGetValue_Api(FileNo,CommMode,Value);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*获取版本信息*/
    public static Bundle DesfireGetVersion_Api(){
        Bundle bundle = null;
        try{
            // Returns the handler's Bundle as given, or null when the call fails.
            bundle = SdkApi.getInstance().getDesfireHandler().DesfireGetVersion_Api();
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return null;
        }
        return bundle;
    }

    /*有限值加值*/
    public static int DesfireLimitedCreditValue_Api(int FileNo,int ToValue,int CommMode){
        int ret;
        try{
            // ToValue and CommMode are forwarded without checks.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireLimitedCreditValue_Api(FileNo,ToValue,CommMode);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*读取数据*/
    public static int DesfireReadData_Api(char FileNo,int Offset,int CommMode,int Length,byte[] FileData){
        int ret;
        try{
            // FileNo is a char here rather than an int, as in the other file calls, so callers
            // pass an unsigned 16-bit value.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireReadData_Api(FileNo,Offset,CommMode,Length,FileData);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*读取记录*/
    public static int DesfireReadRecord_Api(int FileNo,int Offset,int CommMode,int Length,int MaxLength,byte[] Record){
        int ret;
        try{
            // Length and MaxLength are both forwarded. Nothing here ties either one to
            // Record.length.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireReadRecord_Api(FileNo,Offset,CommMode,Length,MaxLength,Record);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*选择应用*/
    public static int DesfireSelectApp_Api(byte[] AID){
        int ret;
        try{
            ret = SdkApi.getInstance().getDesfireHandler().DesfireSelectApp_Api(AID);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*循环型文件写入*/
    public static int DesfireWriteCrecord_Api(int FileNo,int Offset,int CommMode,int Length,byte[] Data){
        int ret;
        try{
            // Length travels separately from Data, and this wrapper never compares the two.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireWriteCrecord_Api(FileNo,Offset,CommMode,Length,Data);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

    /*写入数据*/
    public static int DesfireWriteData_Api(int FileNo,int Offset,int CommMode,int Length,byte[] Data){
        int ret;
        try{
            // As with the cyclic write, Length and Data.length are not compared here, so any
            // mismatch is left to the handler.
            ret = SdkApi.getInstance().getDesfireHandler().DesfireWriteData_Api(FileNo,Offset,CommMode,Length,Data);
        }
        catch (RemoteException ex){
            ex.printStackTrace();
            return -1;
        }
        return ret;
    }

}
