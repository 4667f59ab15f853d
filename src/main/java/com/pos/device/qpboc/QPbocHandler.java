package com.pos.device.qpboc;

/**
 * This class implements {@link IQPbocHandler} interface, and is obtained
 * by using {@link #getInstance()}.
 * 
 * @see QPbocCallback
 */
public class QPbocHandler implements IQPbocHandler {
	/**
	 * Private constructor, so getInstance is the only entry point. It throws RuntimeException, so
	 * no object is created here.
	 */
	private QPbocHandler() {
		throw new RuntimeException();
	}

	/** Get QPbocHandler object. */
	static public QPbocHandler getInstance() {
		// Throws RuntimeException, so no handler is returned and none of the kernel calls below
		// can be reached.
		throw new RuntimeException();
	}

	/**
	 * Starts a transaction. If necessary,
	 * {@link #setBrokenDetectFunc(QPbocCallback, int)} must be called before
	 * calling this function.
	 * 
	 * @param transType
	 *            0x00: CONSUME, 0x01: ECQ LOAD, 0x02: ECQ UNLOAD 0x03: LOAD LOG
	 *            0x04 : CANCEL LOAD 0x05: INIT APP
	 * @param transPropertyIndex
	 *            the index of transport property(9f66)
	 * @param cashAmount
	 *            the cash amount, it is used to compare with CVM Limit
	 * @return status code
	 */
	@Override
	public int preTramsaction(final int transType, final byte transPropertyIndex,
			final int cashAmount) {
		throw new RuntimeException();
	}

	/**
	 * Starts a transaction. If necessary,
	 * {@link #setBrokenDetectFunc(QPbocCallback, int)} must be called before
	 * calling this function.
	 * 
	 * @param transType
	 *            0x00: CONSUME, 0x01: ECQ LOAD, 0x02: ECQ UNLOAD 0x03: LOAD LOG
	 *            0x04 : CANCEL LOAD 0x05: INIT APP
	 * @param transPropertyIndex
	 *            the index of transport property(9f66)
	 * @param cashAmount
	 *            the cash amount, it is used to compare with CVM Limit
	 * @param needCurrentRecord
	 *            0x01 need current record ,0x00 do not need current record
	 * @return status code
	 */
	@Override
	public int preTramsactionEx(final int transType, final byte transPropertyIndex,
			final int cashAmount, final int needCurrentRecord) {
		throw new RuntimeException();
	}

	/**
	 * Completes the transaction process.
	 * 
	 * @return status code
	 */
	@Override
	public int complete() {
		// Throws RuntimeException, so no status code is ever returned.
		throw new RuntimeException();
	}

	/**
	 * Reads the data of the given tag.
	 * 
	 * @param tag
	 *            tag is the tag of requested data
	 * @return status code
	 */
	@Override
	public int readData(final int tag) {
		// Throws RuntimeException for any tag value.
		throw new RuntimeException();
	}

	/**
	 * Carries some parameters to kernel.
	 * 
	 * @param param
	 *            : QPbocParameters see the class of {@link QPbocParameters}
	 * @return status code
	 */
	@Override
	public int setParameter(final QPbocParameters param) {
		// Throws RuntimeException before param is read, so a null param fails the same way as a
		// filled one.
		throw new RuntimeException();
	}

	/**
	 * Gets the parameters from kernel.
	 * 
	 * @param param
	 *            : QPbocParameters see the class of {@link QPbocParameters}
	 * @return status code
	 */
	@Override
	public int getParameter(final QPbocParameters param) {
		// Throws RuntimeException; param is left untouched.
		throw new RuntimeException();
	}

	/**
	 * getBrokenSource() returns the source device of broken (card reader or
	 * Pboc chip card).
	 * 
	 * @return status code
	 */
	@Override
	public int getBrokenSource() {
		throw new RuntimeException();
	}

	/**
	 * Sets the callback used for broken detection.
	 * 
	 * @param brokenCB
	 *            the callback
	 * @param brokenFunc
	 *            the broken detection function
	 */
	@Override
	public void setBrokenDetectFunc(QPbocCallback brokenCB, int brokenFunc) {
		// Throws RuntimeException, so no callback is registered, which the transaction methods
		// above expect first.
		throw new RuntimeException();
	}

	/**
	 * The method will be used to get the flag which indicates if the broken
	 * processing needs to save the failed log.
	 * 
	 * @return status code
	 */
	@Override
	public int needSaveFailedLog() {
		throw new RuntimeException();
	}

	/**
	 * The method will be used to check if transaction required to
	 * input PIN/SIGNATURE.
	 * 
	 * @return neededSignatureType: 0x01 offline pin, 0x02: online pin, 0x04:
	 *         signature
	 */
	@Override
	public int neededSignature(final int[] neededSignatureType) {
		// Throws RuntimeException; the neededSignatureType array is never written.
		throw new RuntimeException();
	}

	/**
	 * Whether do Floor Limit Checking for PayPass/PayWave.
	 * 
	 * @param flag
	 *            the Floor Limit Checking flag
	 */
	@Override
	public void setTerminalFloorLimitEnable(int flag) {
		throw new RuntimeException();
	}

	/**
	 * Get Floor Limit Checking flag.
	 * 
	 * @return the Floor Limit Checking flag
	 */
	@Override
	public int getTerminalFloorLimitEnable() {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get Uicc Mute Record Count
	 * 
	 * @return count:the number of record
	 */
	@Override
	public int uiccGetMuteRecordCount() {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Read the iccPublicParam.ini and return the record according
	 * to the index.
	 * 
	 * @param index
	 *            :the index of record needs to be read
	 * @param type
	 *            :the store buffer of record needs to be read
	 * @param valuelen
	 *            :the length of record needs to be read
	 */
	@Override
	public int uiccGetMuteRecord(int index, byte[] type, int[] valuelen) {
		// Throws RuntimeException; neither type nor valuelen is filled, for any index.
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Clean the mute record in the iccPublicParam.ini
	 */
	@Override
	public void uiccCleanMuteRecord() {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Insert the value to the iccPublicParam.ini
	 * 
	 * @param value
	 *            :the value of record needs to be inserted
	 */
	@Override
	public int uiccLoadMuteRecord(byte[] value) {
		// Throws RuntimeException; value is not inserted, even if empty or null.
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Set the max record count of the iccPublicParam.ini
	 * 
	 * @param value
	 *            :the max value of record needs to be set 将iccPublicParam.ini中最大条数设置
	 */
	@Override
	public int uiccMuteLogMaxSet(int value) {
		// Throws RuntimeException for any count, zero or negative included.
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Set the timeout of the iccPublicParam.ini
	 * 
	 * @param value
	 *            :the timeout value of record needs to be set
	 */
	@Override
	public int uiccMuteLogTimeoutSet(int value) {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Set the uiccEnableGet9F51 of the iccPublicParam.ini
	 * 
	 * @param value
	 *            :the value of uiccEnableGet9F51 needs to be set
	 */
	@Override
	public void uiccEnableGet9F51(int value) {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get the error code of the DE55
	 */
	@Override
	public int uiccGetErrorCode() {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get the FDDA status of the kernel
	 */
	@Override
	public byte uiccGetFddaStatus() {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get the Select AID of the kernel
	 * 
	 * @param nKernelID
	 *            :choose the kernel
	 * @param cmdData
	 *            :the buffer send data
	 * @param nlenCmdData
	 *            :the length of the buffer send data
	 */
	@Override
	public int uiccSelect(int nKernelID, int cmdData, int nlenCmdData) {
		// Throws RuntimeException for every kernel ID and length.
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get the GPO Status of the kernel
	 * 
	 * @param nKernelID
	 *            :choose the kernel
	 * @param SFI
	 *            :the value of sfi
	 */
	@Override
	public int uiccGPORead(int nKernelID, int SFI) {
		throw new RuntimeException();
	}

	/**
	 * QPbocHandler Get the transaction status of kernel
	 * 
	 * @param nKernelID
	 *            :choose the kernel
	 * @param tag
	 *            :the tag of requested data
	 */
	@Override
	public int uiccReadData(int nKernelID, final int tag) {
		throw new RuntimeException();
	}

	/**
	 * @param appType
	 *            :application type
	 * @return status code
	 */
	@Override
	public int getAppTpye(AppType appType) {
		// Throws RuntimeException; appType is not filled.
		throw new RuntimeException();
	}

	/**
	 * @param kernelID
	 *            :the selected kernel
	 * @return status code
	 */
	@Override
	public int selectNoGpo(int kernelID) {
		// Throws RuntimeException for any kernelID.
		throw new RuntimeException();
	}

}
