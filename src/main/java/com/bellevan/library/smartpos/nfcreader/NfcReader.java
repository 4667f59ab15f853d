package com.bellevan.library.smartpos.nfcreader;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.nfcreader.INfcReader;
import com.bellevan.apiservice.aidl.nfcreader.OnNfcReaderListener;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * NFC reader device interface class
 */
public class NfcReader {

	Context context;
	private static NfcReader instance;

	/**
	 * This returns null while the service check fails. Once created, the single instance keeps the
	 * first Context it was given, and the Context passed on later calls is ignored.
	 */
	public static NfcReader getInstance(Context context) {
		// Locking the class ensures concurrent first calls create only one instance.
		synchronized (NfcReader.class) {
			if (!ServiceManager.checkServiceManager(context)) {
				return null;
			}
			if (instance == null) {
				instance = new NfcReader(context);
			}
			return instance;
		}
	}

	private NfcReader(Context context) {
		this.context = context;
	}

	/**
	 * Cancels the activation of nfc
	 */
	public void cancel() {
		// On this model every operation returns at once. Here cancel does nothing, isExist returns
		// false and most other methods return 21.
		if (Build.MODEL.equals("F100")) {
			return;
		}

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			// If the service manager or the reader is unavailable, cancel returns silently with no
			// status.
			if (serviceManager == null) {
				return;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return;
			}
			nfcReader.cancel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if NFC device is ready
	 *
	 * @return 0 - ready, otherwise fail.
	 */
	public int checkNFCCardreader() {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		// This only confirms that the reader interface can be obtained from the service. It
		// returns 0 without talking to a card. A RemoteException leaves the initial -536674302.
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = 0;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Power off card
	 *
	 * @return return 0 for success, otherwise fail.
	 */
	public int close() {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				// The same service close() call backs mifarePowerOff.
				result = nfcReader.close();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static final int MDES_CMD_STATUS_SUCCESS = 0;
	private static final int MDES_CMD_AUTH_ISO = 0x1A;
	private static final int MDES_CMD_GET_VERSION = 0x60;
	private static final int MDES_CMD_GET_AIDS = 0x6A;
	private static final int MDES_CMD_GET_KEY_SET = 0x45;
	private static final int MDES_CMD_GET_FIDS = 0x6F;
	private static final int MDES_CMD_SEL_APP = 0x5A;
	private static final int MDES_CMD_GET_KEY_VERSION = 0x64;
	private static final int MDES_CMD_CHANG_KEY_SET = 0x54;
	private static final int MDES_CMD_AUTH_LEGACY = 0x0A;
	private static final int MDES_CMD_CLEAR_RECORD = 0xEB;
	private static final int MDES_CMD_GET_FILE_SET = 0xF5;
	private static final int MDES_CMD_READ_DATA = 0xBD;
	private static final int MDES_CMD_WRITE_DATA = 0x3D;
	private static final int MDES_CMD_READ_RECORD = 0xBB;
	private static final int MDES_CMD_WRITE_RECORD = 0x3B;
	private static final int MDES_CMD_GET_VALUE = 0x6C;
	private static final int MDES_CMD_Limited_DF_FILE_OP_FLAG_CREDIT = 0x1C;
	private static final int MDES_CMD_DF_FILE_OP_FLAG_DEBIT = 0xDC;
	private static final int MDES_CMD_DF_FILE_OP_FLAG_CREDIT = 0x0C;
	private static final int MDES_CMD_DELETE_APP = 0xDA;
	private static final int MDES_CMD_DELETE_FILE = 0xDF;
	private static final int MDES_CMD_CommitTransaction = 0xC7;
	private static final int MDES_CMD_AbortTransaction = 0xA7;
	private static final int MDES_CMD_PROCESS = 0xAF;
	private static final int MDES_CMD_AUTH_AES = 0xAA;

	private static final int MDES_TRANS_TIMEOUT = 0x1000;
	private static final int MDES_COMMIT_TRANS = 0xC7;
	private static final int MDES_ABORT_TRANS = 0xA7;

	/**
	 * Authencticate to a specify block, then the block can be access
	 *
	 * @param keyType       The type of key.<br/>
	 *                      <table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                      <tr><td>0</td><td>type A key</td></tr>
	 *                      <tr><td>1</td><td>type B key</td></tr></table>
	 * @param key           password
	 * @param blockNum      The block to be authenticated
	 * @param authModleFlag The flag of the mode to be authenticated.<br/>
	 *                      <table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                      <tr><td>FL_MA_Auth_A = 0x0100</td><td>KeyA verification tag</td></tr>
	 *                      <tr><td>FL_MA_Auth_B = 0x0200</td><td>KeyB verification tag</td></tr>
	 *                      <tr><td>FL_MA_Auth_AB = 0x0400</td><td>Both key authentication</td></tr></table>
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireAuthenticate(int keyType, byte[] key, int blockNum, int authModleFlag) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}

			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = nfcReader.desfireAuthenticate(keyType, key, blockNum, authModleFlag);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Commit or abort a transaction
	 *
	 * @param cmd         The command.<br/>
	 *                    If true, commit transaction command.<br/>
	 *                    If false, abort transaction command.
	 * @param cancelResp  The response data after the command is executed.
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireComfirmCancel(boolean cmd, DesFireResponse cancelResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[256];
		int[] retLen = new int[1];

		if (cmd) {
			sCmdBuff[0] = (byte) 0xC7;
		} else {
			sCmdBuff[0] = (byte) 0xA7;
		}

		// The first response byte is the card status. It is stored in cancelResp only when the
		// transmit call returns 0.
		result = desFireTransmit(sCmdBuff, 1, sRetBuff, retLen, 0, 1);
		if (result != 0) {
			return result;
		}

		cancelResp.setCardState(sRetBuff[0]);
		return 0;
	}

	/**
	 * Get DESFire card information
	 *
	 * @param type        Information type.<br/>
	 *                    <table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                    <tr><td>0</td><td>Get version</td></tr>
	 *                    <tr><td>1</td><td>Get application IDs</td></tr>
	 *                    <tr><td>2</td><td>Get key version</td></tr>
	 *                    <tr><td>3</td><td>Get key settings</td></tr>
	 *                    <tr><td>4</td><td>Get file IDs</td></tr>
	 *                    <tr><td>5</td><td>Get file settings</td></tr></table>
	 *                    Any other type sends an empty command.
	 * @param param       Parameter byte for types 2 and 5; ignored otherwise.
	 * @param infoResp    The response data of get information command.
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireGetInfo(int type, int param, DesFireResponse infoResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		int[] retLen = new int[1];
		byte[] sCmdBuff = new byte[128];
		byte[] sRetBuff = new byte[1024];
		int addLen = 1;

		if (type == 0) {
			sCmdBuff[0] = (byte) 0x60;
		} else if (type == 1) {
			sCmdBuff[0] = (byte) 0x6A;
		} else if (type == 2) {
			sCmdBuff[0] = (byte) 0x64;
			sCmdBuff[1] = (byte) (param & 0xFF);
			addLen = 2;
		} else if (type == 3) {
			sCmdBuff[0] = (byte) 0x45;
		} else if (type == 4) {
			sCmdBuff[0] = (byte) 0x6F;
		} else if (type == 5) {
			sCmdBuff[0] = (byte) 0xF5;
			sCmdBuff[1] = (byte) (param & 0xFF);
			addLen = 2;
		} else {
			// An unknown type sends a command of length 0.
			addLen = 0;
		}

		result = desFireTransmit(sCmdBuff, addLen, sRetBuff, retLen, 0, 1);
		if (result != 0) {
			return result;
		}

		// Byte 0 of the response is stored as the card state, and the full response including that
		// byte is stored as the response data.
		infoResp.setCardState((int) sRetBuff[0]);
		byte[] respData = new byte[retLen[0]];
		System.arraycopy(sRetBuff, 0, respData, 0, retLen[0]);
		infoResp.setRespData(respData);
		return 0;
	}

	/**
	 * Read data
	 *
	 * @param type        The type of file.<br/>
	 *                    <table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                    <tr><td>0</td><td>data file</td></tr>
	 *                    <tr><td>1</td><td>record file</td></tr></table>
	 * @param fid         file id(byte)
	 * @param offset	  File access offset, ranging from 0 to 0xFFFFFF.
	 * @param length	  File access length, ranging from 0 to 0xFFFFFF.
	 * @param readResp    The response data of ReadData command
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireReadFile(int type, int fid, int offset, int length, DesFireResponse readResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		int[] retLen = new int[1];
		byte[] sCmdBuff = new byte[128];
		byte[] sRetBuff = new byte[256];
		int addLen = 0;

		// If the type is neither 0 nor 1, no command byte is written and fid becomes the first
		// byte sent.
		if (type == 0)        //read data
		{
			sCmdBuff[addLen++] = (byte) 0xBD;
		} else if (type == 1)        //read record
		{
			sCmdBuff[addLen++] = (byte) 0xBB;
		}

		sCmdBuff[addLen++] = (byte) (fid);
		// Offset and length are each sent as three bytes, low byte first. For example, offset
		// 0x012345 becomes 45 23 01, and any bits above 24 are dropped.
		sCmdBuff[addLen++] = (byte) (offset & 0xFF);
		sCmdBuff[addLen++] = (byte) ((offset >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((offset >> 16) & 0xFF);
		sCmdBuff[addLen++] = (byte) (length & 0xFF);
		sCmdBuff[addLen++] = (byte) ((length >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((length >> 16) & 0xFF);

		result = desFireTransmit(sCmdBuff, addLen, sRetBuff, retLen, 16, 1);
		if (result != 0) {
			return result;
		}

		readResp.setCardState((int) sRetBuff[0]);

		byte[] respData = new byte[retLen[0]];
		System.arraycopy(sRetBuff, 0, respData, 0, retLen[0]);
		readResp.setRespData(respData);
		return 0;
	}

	/**
	 * Select DESFire application
	 *
	 * @param appID       application ID.
	 * @param idLen       ID The length of
	 * @param selAppResp  Select the response data for the application request
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireSelApp(byte[] appID, int idLen, DesFireResponse selAppResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		int[] retLen = new int[1];
		byte[] sCmdBuff = new byte[128];
		byte[] sRetBuff = new byte[1024];

		sCmdBuff[0] = (byte) 0x5A;            //select app
		// idLen bytes of appID follow the command byte, so the total length sent is idLen + 1.
		System.arraycopy(appID, 0, sCmdBuff, 1, idLen);

		result = desFireTransmit(sCmdBuff, idLen + 1, sRetBuff, retLen, 0, 1);
		if (result != 0) {
			return result;
		}

		selAppResp.setCardState((int) sRetBuff[0]);
		return 0;
	}

	/**
	 * Sending and receiving APDUs
	 *
	 * @param cmdBuff          Command data buffer.
	 * @param cmdBuffLen       Command data buffer length.
	 * @param recvBuff         Response data buffer.
	 * @param recvBuffLen      Response to the data buffer length.
	 * @param timeout          timeout
	 * @param config           transceive configuration
	 *                         <table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                         <tr><td>1</td><td>Execute the command</td></tr>
	 *                         <tr><td>0x800</td><td>Execute an auxiliary command</td></tr>
	 *                         <tr><td>0x1000</td><td>Execute a special command</td></tr></table>
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireTransmit(byte[] cmdBuff, int cmdBuffLen, byte[] recvBuff, int[] recvBuffLen, int timeout, int config) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = nfcReader.desfireTransmit(cmdBuff, cmdBuffLen, recvBuff, recvBuffLen, timeout, config);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Operation value block
	 *
	 * @param type			The operation type<br/>
	 *						<table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *						<tr><td>0</td><td>credit</td></tr>
	 *						<tr><td>1</td><td>debit</td></tr>
	 *						<tr><td>2</td><td>limited credit</td></tr></table>
	 * @param fid 			file id(byte)
	 * @param opData		operating data
	 * @param opLen			Operation data length
	 * @param opResp		response data
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireValueFileOp(int type, int fid, byte[] opData, int opLen, DesFireResponse opResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		int[] retLen = new int[1];
		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[256];
		int addLen = 0;

		// If the type is not 0, 1 or 2, no command byte is written and fid becomes the first byte
		// sent.
		if (type == 0)        //DF_FILE_OP_FLAG_CREDIT
		{
			sCmdBuff[addLen++] = (byte) 0x0C;
		} else if (type == 1) //DF_FILE_OP_FLAG_DEBIT
		{
			sCmdBuff[addLen++] = (byte) 0xDC;
		} else if (type == 2) //Limit DF_FILE_OP_FLAG_CREDIT
		{
			sCmdBuff[addLen++] = (byte) 0x1C;
		}

		sCmdBuff[addLen++] = (byte) ((fid) & 0xFF);
		// All of opData is copied, but only opLen of its bytes are sent after the fid.
		System.arraycopy(opData, 0, sCmdBuff, addLen, opData.length);
		result = desFireTransmit(sCmdBuff, addLen + opLen, sRetBuff, retLen, 0, 1);
		if (result != 0) {
			return result;
		}

		opResp.setCardState(sRetBuff[0]);
		return 0;
	}

	/**
	 * 写文件操作
	 * @param type			The operation type as follow :<br/>
	 * 						<table><tr><td align=center>number</td><td align=center>note</td></tr>
	 *                      <tr><td>0</td><td>data file</td></tr>
	 *                      <tr><td>1</td><td>record file</td></tr></table>
	 * @param fid 			file id(byte)
	 * @param offset	  	File access offset, ranging from 0 to 0xFFFFFF.
	 * @param len	  		File access length, ranging from 0 to 0xFFFFFF.
	 * @param writeData		write data
	 * @param writeResp		Response data
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireWriteFile(int type, int fid, int offset, int len, byte[] writeData, DesFireResponse writeResp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		int[] retLen = new int[1];
		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[256];
		int addLen = 0;

		// If the type is neither 0 nor 1, no command byte is written and fid becomes the first
		// byte sent.
		if (type == 0)        //write data
		{
			sCmdBuff[addLen++] = (byte) 0x3D;
		} else if (type == 1)    //write record
		{
			sCmdBuff[addLen++] = (byte) 0x3B;
		}
		sCmdBuff[addLen++] = (byte) (fid);
		// Offset and length use the same three-byte, low-byte-first layout as desFireReadFile,
		// followed by all of writeData.
		sCmdBuff[addLen++] = (byte) (offset & 0xFF);
		sCmdBuff[addLen++] = (byte) ((offset >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((offset >> 16) & 0xFF);
		sCmdBuff[addLen++] = (byte) (len & 0xFF);
		sCmdBuff[addLen++] = (byte) ((len >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((len >> 16) & 0xFF);
		System.arraycopy(writeData, 0, sCmdBuff, addLen, writeData.length);

		result = desFireTransmit(sCmdBuff, addLen + writeData.length, sRetBuff, retLen, 0, 1);
		if (result != 0) {
			return result;
		}
		writeResp.setCardState(sRetBuff[0]);
		return 0;
	}

	/**
	 * Data transmission
	 *
	 * @param timeout     Timeout time, unit ms
	 * @param apduCommand Send command data buffer
	 * @param commandLen  Send a command data buffer length
	 * @param recvBuffer  Response data
	 * @param recvLen     Response data length
	 * @return 0 for success, otherwise fail.
	 */
	public int felicaSendApdu(int timeout, byte[] apduCommand, int commandLen, byte[] recvBuffer, int[] recvLen) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		// A negative timeout or a null output buffer or length holder returns 1 before the service
		// is contacted.
		if (timeout < 0 || recvLen == null || recvBuffer == null) {
			return 1;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}

			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			result = nfcReader.felicaSendApduCustomer(timeout, apduCommand, commandLen, recvBuffer, recvLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Check if NFC device is ready
	 */
	public boolean isExist() {
		if (Build.MODEL.equals("F100")) {
			return false;
		}

		boolean bReturn = false;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return false;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return false;
			}
			// The device counts as present only when select() returns exactly 0. A RemoteException
			// also yields false.
			if (nfcReader.select() == 0) {
				bReturn = true;
			} else {
				bReturn = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bReturn;
	}

	/**
	 * Authencticate an Mifrare card to a specify block, then the block can be access
	 *
	 * @param blockNo   The block to be authenticated
	 * @param mifareKey authentication key
	 * @param offset    authentication data
	 * @return 0 for success, otherwise fail.
	 */
	public int mifareAuthentication(int blockNo, MifareKey mifareKey, byte[] offset) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		// A null key, or a key value that is not exactly 6 bytes long, returns 1.
		if (mifareKey == null || mifareKey.getAbValue().length != 6) {
			return 1;
		}

		if (mifareKey.getAbValue().length != 6) {
			return 1;
		}

		byte[] sCmdBuff = new byte[512];

		int addLen = 0;
		// The command is laid out as the key type byte, the 6 key bytes, the block number, the
		// length of offset, then the offset bytes. With a 4-byte offset this totals 1 + 6 + 1 + 1
		// + 4 = 13 bytes.
		if (mifareKey.geteType() == MifareKey.MifareKeyType.MifareKey_A) {
			sCmdBuff[addLen++] = (byte) 0x60;
		} else {
			sCmdBuff[addLen++] = (byte) 0x61;
		}

		System.arraycopy(mifareKey.getAbValue(), 0, sCmdBuff, addLen, mifareKey.getAbValue().length);
		addLen += mifareKey.getAbValue().length;
		sCmdBuff[addLen++] = (byte) (blockNo);
		sCmdBuff[addLen++] = (byte) (offset.length);
		System.arraycopy(offset, 0, sCmdBuff, addLen, offset.length);
		addLen += offset.length;

		byte[] sRetBuff = new byte[1024];
		int[] retLen = new int[1];
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}

			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			result = nfcReader.mifareCard(0, sCmdBuff, addLen, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Read operation of Mifrare card
	 *
	 * @param blockNo The block to be authenticated
	 * @param blockRd block data
	 * @param blockRdLen block data length
	 * @return 0 for success, otherwise fail.
	 */
	public int mifareBlockRead(int blockNo, byte[] blockRd, int[] blockRdLen) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int addLen = 0;
		byte[] sCmdBuff = new byte[512];
		sCmdBuff[addLen++] = (byte) (blockNo);

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.mifareCard(1, sCmdBuff, addLen, blockRd, blockRdLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Write operation of Mifrare card
	 *
	 * @param blockNo The block to be authenticated
	 * @param blockWr block data
	 * @return 0 for success, otherwise fail.
	 */
	public int mifareBlockWrite(int blockNo, byte[] blockWr) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		int addLen = 0;
		sCmdBuff[addLen++] = (byte) (blockNo);
		System.arraycopy(blockWr, 0, sCmdBuff, addLen, blockWr.length);
		addLen += blockWr.length;

		byte[] sRetBuff = new byte[1024];
		int[] retLen = new int[1];
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.mifareCard(2, sCmdBuff, addLen, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Decrement operation of Mifrare card
	 *
	 * @param blockNo The block to be authenticated
	 * @param value   decrement value
	 * @return 0 for success, otherwise fail.
	 */
	public int mifareDecrement(int blockNo, int value) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int addLen = 0;
		byte[] sCmdBuff = new byte[512];

		sCmdBuff[addLen++] = (byte) (blockNo);
		// The value is written high byte first after the block number. For example, 0x01020304 is
		// sent as 01 02 03 04. mifareIncrement uses the same layout.
		sCmdBuff[addLen++] = (byte) ((value >> 24) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((value >> 16) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((value >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) (value & 0xFF);

		byte[] sRetBuff = new byte[1024];
		int[] retLen = new int[1];
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.mifareCard(5, sCmdBuff, addLen, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Increment operation of Mifrare card
	 *
	 * @param blockNo The block to be authenticated
	 * @param value   increment value
	 * @return 0 for success, otherwise fail.
	 */
	public int mifareIncrement(int blockNo, int value) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int addLen = 0;
		byte[] sCmdBuff = new byte[512];

		sCmdBuff[addLen++] = (byte) (blockNo);
		sCmdBuff[addLen++] = (byte) ((value >> 24) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((value >> 16) & 0xFF);
		sCmdBuff[addLen++] = (byte) ((value >> 8) & 0xFF);
		sCmdBuff[addLen++] = (byte) (value & 0xFF);

		byte[] sRetBuff = new byte[1024];
		int[] retLen = new int[1];

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.mifareCard(4, sCmdBuff, addLen, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Power off card
	 *
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifarePowerOff() {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = nfcReader.close();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Power on card
	 *
	 * @return Return 0 for success, otherwise fail.
	 */
	public int mifarePowerOn() {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = nfcReader.powerOn();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE Restore command.
	 * If the Mifare card does not support this operation, the return value is not 0
	 *
	 * @param inBlockNo  value block number
	 * @param outBlockNo backup block number
	 * @return Return 0 for success, otherwise fail.
	 */
	public int mifareRestore(int inBlockNo, int outBlockNo) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			// Operation 6 is issued on the value block first. Operation 7 is issued on the backup
			// block only if operation 6 returned 0.
			sCmdBuff[0] = (byte) (inBlockNo);
			result = nfcReader.mifareCard(6, sCmdBuff, 1, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			sCmdBuff[0] = (byte) (outBlockNo);
			result = nfcReader.mifareCard(7, sCmdBuff, 1, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE Transfer command.
	 * If the Mifare card does not support this operation, the return value is not 0.
	 *
	 * @param blockNo Value block number
	 * @return Return 0 for success, otherwise fail.
	 */
	public int mifareTransfer(int blockNo) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[1024];
		int[] retLen = new int[1];
		sCmdBuff[0] = (byte) blockNo;

		int result = -536674302;

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			// This uses the same operation code 7 as the second step of mifareRestore.
			result = nfcReader.mifareCard(7, sCmdBuff, 1, sRetBuff, retLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ul-c
	 *
	 * @param psw
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_c_Authenticate(byte[] psw) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];

		if (psw == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			// The whole psw array is sent, so its length alone sets the command length.
			System.arraycopy(psw, 0, sCmdBuff, addLen, psw.length);
			addLen += psw.length;
			result = nfcReader.mifareCard(17, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 CheckTearing Event
	 *
	 * @param csl
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_CheckTearingEvent(BytesTypeValue csl) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];

		if (csl == null) {
			return -536674301;
		}

		int result = -536674302;

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			// No command bytes are sent for this operation. Only the returned bytes are copied
			// into csl.
			result = nfcReader.mifareCard(15, sCmdBuff, 0, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}
			byte[] cslHex = new byte[retLen[0]];
			System.arraycopy(sRetBuff, 0, cslHex, 0, retLen[0]);
			csl.setData(cslHex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 FastRead
	 *
	 * @param addr
	 * @param addrEnd
	 * @param pagedata
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_FastRead(int addr, int addrEnd, BytesTypeValue pagedata) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];

		int[] retLen = new int[1];
		if (pagedata == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			// Both addresses are truncated to a single byte each.
			sCmdBuff[addLen++] = (byte) addr;
			sCmdBuff[addLen++] = (byte) addrEnd;
			result = nfcReader.mifareCard(9, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			byte[] pageByte = new byte[retLen[0]];
			System.arraycopy(sRetBuff, 0, pageByte, 0, retLen[0]);
			pagedata.setData(pageByte);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 GetVersion
	 *
	 * @param pagedata
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_GetVersion(BytesTypeValue pagedata) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];

		int[] retLen = new int[1];
		if (pagedata == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.mifareCard(8, sCmdBuff, 0, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			// Exactly 8 response bytes are required. Any other length returns 18 and leaves
			// pagedata unchanged.
			if (retLen[0] != 8) {
				return 18;
			}

			byte[] pageByte = new byte[retLen[0]];
			System.arraycopy(sRetBuff, 0, pageByte, 0, retLen[0]);
			pagedata.setData(pageByte);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 IncrementValue
	 *
	 * @param cnt
	 * @param addvalue
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_IncrementValue(int cnt, int addvalue) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		// Only counters 0, 1 and 2 are accepted. Anything else returns -536674301 before the
		// service is contacted.
		if (cnt < 0 || cnt > 2) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			// The command is the counter number, then the low three bytes of addvalue low byte
			// first, then a zero byte. For example, 0x123456 is sent as 56 34 12 00, and bits
			// above 24 are dropped.
			sCmdBuff[addLen++] = (byte) cnt;
			sCmdBuff[addLen++] = (byte) (addvalue & 0xFF);
			addvalue >>= 8;
			sCmdBuff[addLen++] = (byte) (addvalue & 0xFF);
			addvalue >>= 8;
			sCmdBuff[addLen++] = (byte) (addvalue & 0xFF);
			sCmdBuff[addLen++] = 0x00;

			result = nfcReader.mifareCard(12, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 PwdAuth
	 *
	 * @param psw
	 * @param pack
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_PwdAuth(byte[] psw, BytesTypeValue pack) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		if (pack == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			System.arraycopy(psw, 0, sCmdBuff, addLen, psw.length);
			addLen += psw.length;

			result = nfcReader.mifareCard(13, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 ReadCnt
	 *
	 * @param cnt
	 * @param cntValue
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_ReadCnt(int cnt, IntTypeValue cntValue) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];

		int[] retLen = new int[1];
		if (cntValue == null || cnt < 0 || cnt > 2) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			sCmdBuff[addLen++] = (byte) cnt;
			result = nfcReader.mifareCard(11, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			// Exactly 3 response bytes are required. Any other length returns 18 and leaves
			// cntValue untouched.
			if (retLen[0] != 3) {
				return 18;
			}

			// 24-bit little-endian counter value
			cntValue.setData((sRetBuff[0] & 0xFF) + (sRetBuff[1] & 0xFF) * 0x100 + (sRetBuff[2] & 0xFF) * 0x10000);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 ReadSign
	 *
	 * @param signature
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_ReadSign(BytesTypeValue signature) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		if (signature == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			result = nfcReader.mifareCard(14, sCmdBuff, 0, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			byte[] signatureHex = new byte[retLen[0]];
			System.arraycopy(sRetBuff, 0, signatureHex, 0, retLen[0]);
			signature.setData(signatureHex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * MIFARE UL EV1 VCSL
	 *
	 * @param csl
	 * @param csl2
	 * @param key
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_Vcsl(byte[] csl, byte[] csl2, BytesTypeValue key) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		if (key == null) {
			return -536674301;
		}

		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			int addLen = 0;
			// csl and csl2 are sent back to back with no separator, so the length sent is the sum
			// of their lengths.
			System.arraycopy(csl, 0, sCmdBuff, addLen, csl.length);
			addLen += csl.length;
			System.arraycopy(csl2, 0, sCmdBuff, addLen, csl2.length);
			addLen += csl2.length;
			result = nfcReader.mifareCard(16, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}

			byte[] keyHex = new byte[retLen[0]];
			System.arraycopy(sRetBuff, 0, keyHex, 0, retLen[0]);
			key.setData(keyHex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ul-c blockdata
	 *
	 * @param waddr
	 * @param data
	 * @param len
	 * @return return 0 for success, otherwise fail.
	 */
	public int mifare_ul_ev1_c_BlockData(int waddr, byte[] data, int len) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		byte[] sCmdBuff = new byte[512];
		byte[] sRetBuff = new byte[512];
		int[] retLen = new int[1];
		int result = -536674302;
		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			int addLen = 0;
			sCmdBuff[addLen++] = (byte) waddr;
			// Exactly len bytes from data are sent after the address byte.
			System.arraycopy(data, 0, sCmdBuff, addLen, len);
			addLen += len;

			result = nfcReader.mifareCard(10, sCmdBuff, addLen, sRetBuff, retLen);
			if (result != 0) {
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * NFC typeA 14443-3
	 *
	 * @param resp
	 * @return return 0 for success, otherwise fail.
	 */
	public int nfcType1TagReadAll(BytesTypeValue resp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			byte[] sRetBuff = new byte[256];
			int[] retLen = new int[1];

			byte[] sWDataBuff = new byte[256];
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			// Operation 2 is used here. The other Type 1 tag methods use 0 for the ID, 1 for a
			// single byte and 3 for a write.
			result = nfcReader.nfcType1TagCard(2, sWDataBuff, 0, sRetBuff, retLen);
			// resp is filled only when the service returns 0. On failure resp keeps its previous
			// contents.
			if (result == 0) {
				byte[] rspData = new byte[retLen[0]];
				System.arraycopy(sRetBuff, 0, rspData, 0, retLen[0]);
				resp.setData(rspData);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * NFC typeA 14443-3
	 *
	 * @param addr
	 * @param resp
	 * @return return 0 for success, otherwise fail.
	 */
	public int nfcType1TagReadByte(int addr, BytesTypeValue resp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			byte[] sRetBuff = new byte[256];
			int[] retLen = new int[1];

			byte[] sWDataBuff = new byte[256];
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			sWDataBuff[0] = (byte) (addr);
			result = nfcReader.nfcType1TagCard(1, sWDataBuff, 1, sRetBuff, retLen);
			if (result == 0) {
				byte[] rspData = new byte[retLen[0]];
				System.arraycopy(sRetBuff, 0, rspData, 0, retLen[0]);
				resp.setData(rspData);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * NFC typeA 14443-3
	 *
	 * @param resp
	 * @return return 0 for success, otherwise fail.
	 */
	public int nfcType1TagReadId(BytesTypeValue resp) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			byte[] sRetBuff = new byte[256];
			int[] retLen = new int[1];

			byte[] sWDataBuff = new byte[256];
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			result = nfcReader.nfcType1TagCard(0, sWDataBuff, 0, sRetBuff, retLen);
			if (result == 0) {
				byte[] rspData = new byte[retLen[0]];
				System.arraycopy(sRetBuff, 0, rspData, 0, retLen[0]);
				resp.setData(rspData);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * NFC typeA 14443-3
	 *
	 * @param addr
	 * @param writeData
	 * @return return 0 for success, otherwise fail.
	 */
	public int nfcType1TagWrite(int addr, byte[] writeData) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		try {
			byte[] sRetBuff = new byte[256];
			int[] retLen = new int[1];
			byte[] sWDataBuff = new byte[256];
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}
			sWDataBuff[0] = (byte) (addr);
			// The address byte comes first, so the length sent is 1 + writeData.length.
			System.arraycopy(writeData, 0, sWDataBuff, 1, writeData.length);
			result = nfcReader.nfcType1TagCard(3, sWDataBuff, 1 + writeData.length, sRetBuff, retLen);
			if (result == 0) {
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Power on card
	 *
	 * @param cardMode in which slot the card is equal to card mode.
	 *                 0 -> contact card;  1 -> NFC card;  2 -> small card socket;
	 *                 3 -> sam1;  4 -> sam2;  5 -> sam3;  6 -> sam4;  7 -> sam5
	 * @param callback For response callback
	 */
	public void openCard(int cardMode, OnNfcReaderCallback callback) {
		if (Build.MODEL.equals("F100")) {
			return;
		}

		if (callback == null) {
			return;
		}

		// A negative card mode is reported through onError with 1. The callback is not invoked
		// when the service manager itself is missing.
		if (cardMode < 0) {
			callback.onError(1);
			return;
		}

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				callback.onError(-536674303);
				return;
			}

			// The service listener only forwards onCardATR and onError to the caller's callback,
			// on whatever thread the service uses to call back.
			nfcReader.openCard(cardMode, new OnNfcReaderListener.Stub() {

				/**
				 * On card openCard success callback
				 *
				 * @param data
				 * @throws RemoteException
				 */
				@Override
				public void onCardATR(byte[] data) throws RemoteException {
					callback.onCardATR(data);
				}

				/**
				 * On card openCard error callback
				 *
				 * @param errorCode
				 * @throws RemoteException
				 */
				@Override
				public void onError(int errorCode) throws RemoteException {
					callback.onError(errorCode);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
			// A RemoteException while opening is reported to the callback as -536674302.
			callback.onError(-536674302);
		}
	}

	/**
	 * Polls for an ISO14443 card on a background thread
	 *
	 * @param timeout  Timeout units in seconds.
	 * @param callback For response callback
	 */
	public void openCardEx(final int timeout, final OnNfcPollingCallback callback) {
		if (callback == null) {
			return;
		}

		// Unlike most methods, this one reports the model check through the callback with 21,
		// because it has no return value.
		if (Build.MODEL.equals("F100")) {
			callback.onError(21);
			return;
		}

		// Polling runs on a new thread, so every callback method is invoked off the caller's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (timeout < 0) {
						callback.onError(1);
						return;
					}

					IServiceManager serviceManager = ServiceManager.getServiceManager(context);
					if (serviceManager == null) {
						return;
					}

					INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
					if (nfcReader == null) {
						callback.onError(-536674303);
						return;
					}

					byte[] sCmdBuff = new byte[1024];
					int[] retLen = new int[1];
					retLen[0] = 1024;
					// The timeout here is in seconds and is converted to milliseconds, so 2
					// becomes 2000. openCardExSyn passes its timeout through unconverted.
					int result = nfcReader.ISO14443_Polling(timeout * 1000, sCmdBuff, retLen);
					// A non-zero result, or a response of 16 bytes or fewer, goes to onError
					// carrying the service result unchanged.
					if (result != 0 || retLen[0] <= 16) {
						callback.onError(result);
						return;
					}

					// Response is a sequence of tag, length, value entries with tags 1..8
					ISO14443_PollingInfo pollingInfo = new ISO14443_PollingInfo();
					// The polling response is parsed as eight tag, length, value entries whose
					// tags must be 1 to 8 in order. A tag out of sequence reports error 4. For
					// example, the entry 01 02 44 00 stores ATQA = 44 00 and moves the index
					// forward by 2 + 2 = 4.
					for (int i = 0, sRetIdx = 0; i < 8; i++) {
						if (sCmdBuff[sRetIdx] != i + 1) {
							callback.onError(4);
							return;
						}

						// The length byte is masked so that lengths from 128 to 255 stay positive
						// instead of becoming negative Java bytes.
						int sdLen = sCmdBuff[sRetIdx + 1] & 0xFF;
						if (sdLen != 0) {
							byte[] sdBuff = new byte[sdLen];
							System.arraycopy(sCmdBuff, sRetIdx + 2, sdBuff, 0, sdLen);
							switch (sCmdBuff[sRetIdx]) {
								case 1:        //ATQA
									pollingInfo.setATQA(sdBuff);
									break;

								case 2:        //SAK
									pollingInfo.setSAK(sdBuff);
									break;

								case 3:        //UID
									pollingInfo.setUID(sdBuff);
									break;

								case 4:        //ATS
									pollingInfo.setATS(sdBuff);
									break;

								case 5:        //ATQB
									pollingInfo.setATQB(sdBuff);
									break;

								case 6:        //PUPI
									pollingInfo.setPUPI(sdBuff);
									break;

								case 7:        //ATQB-> ATTRIBResp
									pollingInfo.setATTRIBResp(sdBuff);
									break;

								case 8:        //CardMode
									pollingInfo.setType(sdBuff[0]);
									break;

								default:    //Error return
									callback.onError(4);
									return;
							}

							sRetIdx += sdLen;
						}
						sRetIdx += 2;
						// After each entry the index must still point inside the received length,
						// unless the eighth entry has just been read. Otherwise the response is
						// treated as truncated and reports 18.
						if (sRetIdx > retLen[0] - 1 && i + 1 != 8) {
							callback.onError(18);
							return;
						}
					}
					callback.onSuccess(pollingInfo);
				} catch (RemoteException e) {
					e.printStackTrace();
					callback.onError(-536674302);
				}
			}
		}).start();
	}

	/**
	 * Polls for an ISO14443 card and fills in the polling information
	 * Eg one point five seconds, timeout passed in on one thousand five hundred
	 *
	 * @param timeout     Polling timeout
	 * @param pollingInfo Polling information to fill in
	 * @return 0 for success, otherwise fail.
	 */
	public int openCardExSyn(final int timeout, ISO14443_PollingInfo pollingInfo) {
		int result = -536674302;
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		// A null pollingInfo or a negative timeout returns 1.
		if (pollingInfo == null || timeout < 0) {
			return 1;
		}

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}

			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			byte[] sCmdBuff = new byte[1024];
			int[] retLen = new int[1];
			retLen[0] = 1024;
			// The timeout is passed to the service as given, so 1.5 seconds is passed as 1500.
			result = nfcReader.ISO14443_Polling(timeout, sCmdBuff, retLen);
			if (result != 0 || retLen[0] <= 16) {
				return result;
			}

			// This is the same tag, length, value walk as in openCardEx. It fills pollingInfo in
			// place and returns 4 for an unexpected tag and 18 for a truncated response.
			for (int i = 0, sRetIdx = 0; i < 8; i++) {
				if (sCmdBuff[sRetIdx] != i + 1) {
					return 4;
				}

				int sdLen = sCmdBuff[sRetIdx + 1] & 0xFF;
				if (sdLen != 0) {
					byte[] sdBuff = new byte[sdLen];
					System.arraycopy(sCmdBuff, sRetIdx + 2, sdBuff, 0, sdLen);
					switch (sCmdBuff[sRetIdx]) {
						case 1:        //ATQA
							pollingInfo.setATQA(sdBuff);
							break;

						case 2:        //SAK
							pollingInfo.setSAK(sdBuff);
							break;

						case 3:        //UID
							pollingInfo.setUID(sdBuff);
							break;

						case 4:        //ATS
							pollingInfo.setATS(sdBuff);
							break;

						case 5:        //ATQB
							pollingInfo.setATQB(sdBuff);
							break;

						case 6:        //PUPI
							pollingInfo.setPUPI(sdBuff);
							break;

						case 7:        //ATQB-> ATTRIBResp
							pollingInfo.setATTRIBResp(sdBuff);
							break;

						case 8:        //CardMode
							pollingInfo.setType(sdBuff[0]);
							break;

						default:    //Error return
							return 4;
					}

					sRetIdx += sdLen;
				}
				sRetIdx += 2;
				if (sRetIdx > retLen[0] - 1 && i + 1 != 8) {
					return 18;
				}
			}
			return 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			return -536674302;
		}
	}

	/**
	 * Power on card
     *
	 * @param cardMode        in which slot the card is equal to card mode.<br/>
	 *                        0 -> FeliCa.
	 * @param cardSlot		  Seat number.
	 *                        0 -> NFC card;  1 -> small card socket;   2 -> sam1;   3 -> sam2;
	 *                        4 -> sam3;  5 -> sam4;  6 -> sam5.
	 * @param numBlocks 	  Number of blocks.
	 * @param callback        response data
	 */
	public void openFelica(int cardMode, int cardSlot, int numBlocks, OnNfcReaderCallback callback) {
		if (callback == null) {
			return;
		}
		if (Build.MODEL.equals("F100")) {
			callback.onError(21);
			return;
		}

		// Only cardMode is checked here. cardSlot and numBlocks are passed to the service
		// unchecked.
		if (cardMode < 0) {
			callback.onError(1);
			return;
		}

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			// A missing service manager returns without invoking the callback. A missing reader
			// reports -536674303 instead.
			if (serviceManager == null) {
				return;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				callback.onError(-536674303);
				return;
			}

			nfcReader.openFelica(cardMode, cardSlot, numBlocks, new OnNfcReaderListener.Stub() {

				/**
				 * On card openCard success callback
				 * @param data
				 * @throws RemoteException
				 */
				@Override
				public void onCardATR(byte[] data) throws RemoteException {
					callback.onCardATR(data);
				}

				/**
				 * On card openCard error callback
				 *
				 * @param errorCode
				 * @throws RemoteException
				 */
				@Override
				public void onError(int errorCode) throws RemoteException {
					callback.onError(errorCode);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
			callback.onError(-536674302);
		}
	}

	/**
	 * Sending commands to unmarked layer customizable protocols t cpu card
	 *
	 * @param commandData 		command
	 * @param commandLen  		Command length.
	 * @param responseData		Response to the data buffer
	 * @param responseLen 		Response to the data buffer length
	 * @return 0 for success, otherwise fail.
	 */
	public int sendApduCustomer(byte[] commandData, int commandLen, byte[] responseData, int[] responseLen) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		// A null output buffer or length holder returns 1 before the service is contacted.
		if (responseLen == null || responseData == null) {
			return 1;
		}

		try {
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}

			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			}

			result = nfcReader.sendApduCustomer(commandData, commandLen, responseData, responseLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param cmdBuff          命令数据BUFF
	 * @param cmdBuffLen       命令数据BUFF长度
	 * @param recvBuffLen      返回数据
	 * @param timeout          超时时间
	 * @param config           收发配置
	 * @return 0 for success, otherwise fail.
	 */
	public int desFireTransmit(byte[] cmdBuff, int cmdBuffLen, BytesTypeValue recvBuffLen, int timeout, int config) {
		if (Build.MODEL.equals("F100")) {
			return 21;
		}

		int result = -536674302;
		// A null output holder returns 1 before the service is contacted.
		if (recvBuffLen == null) {
			return 1;
		}

		try {
			// The response is received into a 256-byte buffer, and only the returned length is
			// copied into recvBuffLen.
			byte[] sRetBuff = new byte[256];
			int[] retLen = new int[1];
			IServiceManager serviceManager = ServiceManager.getServiceManager(context);
			if (serviceManager == null) {
				return -536674303;
			}
			INfcReader nfcReader = INfcReader.Stub.asInterface(serviceManager.getNfcReader());
			if (nfcReader == null) {
				return -536674303;
			} else {
				result = nfcReader.desfireTransmit(cmdBuff, cmdBuffLen, sRetBuff, retLen, timeout, config);
				if (result == 0) {
					byte[] rspData = new byte[retLen[0]];
					System.arraycopy(sRetBuff, 0, rspData, 0, retLen[0]);
					recvBuffLen.setData(rspData);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
}
