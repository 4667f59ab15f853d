/*
 * Implements IEMVHandler, and the private constructor leaves getInstance as the only way for
 * outside code to get an instance, typed as the interface. The methods cover parameter setup,
 * tag-keyed data elements, AID and key tables, the transaction steps, logs and the pboc-prefixed
 * queries. Every body throws RuntimeException when called.
 */
package com.pos.device.emv;

import com.pos.device.SDKException;

public class EMVHandler implements IEMVHandler {

	private EMVHandler() {
		throw new RuntimeException();
	}
	
	public static IEMVHandler getInstance() {
		throw new RuntimeException();
	}
	
	/**
	 * Status comes back two ways: setters such as this one return an int, while getters such as
	 * getCoreInitParameter declare SDKException, so callers have to check both.
	 */
	public int setCoreInitParameter(CoreParam coreParam) {
		throw new RuntimeException();
	}

	public CoreParam getCoreInitParameter() throws SDKException {
		throw new RuntimeException();
	}

	public void initDataElement() {
		throw new RuntimeException();
	}

	public int deleteDataElement(byte[] tag) {
		throw new RuntimeException();
	}

	public int setDataElement(byte[] tag, byte[] value) {
		throw new RuntimeException();
	}

	/**
	 * getDataElement and getDataElementEx both take a tag, return bytes and declare SDKException;
	 * checkDataElement, with the same key, returns an int instead.
	 */
	public byte[] getDataElement(byte[] tag) throws SDKException {
		throw new RuntimeException();
	}
	
	public byte[] getDataElementEx(byte[] tag) throws SDKException {
		throw new RuntimeException();
	}

	public int checkDataElement(byte[] tag) {
		throw new RuntimeException();
	}

	/**
	 * Log access pairs an int count, from getLogElementCount or getLogElementCountEC, with an
	 * indexed getter that declares SDKException.
	 */
	public LogElement getLogElement(int index) throws SDKException {
		throw new RuntimeException();
	}

	public int getLogElementCount() {
		throw new RuntimeException();
	}
	
	public LogElement getLogElementEC(int index) throws SDKException {
		throw new RuntimeException();
	}
	
	public int getLogElementCountEC() {
		throw new RuntimeException();
	}

	/**
	 * AIDs are stored as TerminalAidInfo records, and getAidInfoNum gives the count for
	 * getAidInfo(index). Removal goes either by AID bytes, with an int result, or all at once,
	 * with no result.
	 */
	public int addAidInfo(TerminalAidInfo AidData) {
		throw new RuntimeException();
	}
	
	public TerminalAidInfo getAidInfo(int index) throws SDKException {
		throw new RuntimeException();
	}
	
	public int getAidInfoNum() {
		throw new RuntimeException();
	}
	
	public void deleteAllTerminalAids() {
		throw new RuntimeException();
	}
	
	public int deleteAidInfo(byte[] aid) {
		throw new RuntimeException();
	}
	
	/**
	 * The transaction-step methods declare SDKException; terminalActionAnalysis and
	 * onlineTransaction return booleans and the others return int codes.
	 */
	public boolean terminalActionAnalysis() throws SDKException {
		throw new RuntimeException();
	}

	public int cardholderVerify() throws SDKException {
		throw new RuntimeException();
	}
	
	public boolean onlineTransaction() throws SDKException {
		throw new RuntimeException();
	}

	public CandidateListApp[] getCandidateList() throws SDKException {
		throw new RuntimeException();
	}
	
	public int checkAidInTerminal(byte[] aid) {
		throw new RuntimeException();
	}
	
	public CandidateApp[] getAllCandidateApps() throws SDKException {
		throw new RuntimeException();
	}

	public int selectApp(int index) {
		throw new RuntimeException();
	}
	
	/**
	 * This overload's flag is named check here and selectNext in IEMVHandler; parameter names play
	 * no part in overriding.
	 */
	public int selectApp(int index, boolean check) {
		throw new RuntimeException();
	}

	public int applicationSelectNoGPO() throws SDKException {
		throw new RuntimeException();
	}
	

	public int getCurrentAppIndex() throws SDKException {
		throw new RuntimeException();
	}
	
	public void processRestriction() {
		throw new RuntimeException();
	}
	
	public int readAppData() throws SDKException {
		throw new RuntimeException();
	}
	
	public int offlineDataAuthentication() throws SDKException {
		throw new RuntimeException();
	}

	public void setCAPKCallback(IEMVCallback.CAPKListener callback) {
		throw new RuntimeException();
	}
	
	public void setEMVInitCallback(IEMVCallback.EMVInitListener callback) {
		throw new RuntimeException();
	}
	
	public void setAIDManagerCallback(IEMVCallback.AIDManagerListener callback) {
		throw new RuntimeException();
	}

	/**
	 * Keys can be reached by position, through getCAPubliKeyByNo with getCAPublicKeyNum, or by RID
	 * and index, through getCAPublicKey.
	 */
	public CAPublicKey getCAPubliKeyByNo(int index) throws SDKException {
		throw new RuntimeException();
	}
	
	public int terminalRiskManage() throws SDKException {
		throw new RuntimeException();
	}
	
	public byte[] getScriptResult(){
		throw new RuntimeException();
	}

	public int readLogRecord(int record_num) {
		throw new RuntimeException();
	}
	
	public int addCAPublicKey(CAPublicKey CAPKData) {
		throw new RuntimeException();
	}
	
	public CAPublicKey getCAPublicKey(byte[] RID, int index)
			throws SDKException {
		throw new RuntimeException();
	}
	
	public int getCAPublicKeyNum() {
		throw new RuntimeException();
	}
	
	public int deleteCAPublicKey(byte[] rid, int keyNo) {
		throw new RuntimeException();
	}
	
	public void deleteAllCAPublicKeys() {
		throw new RuntimeException();
	}
	
	/**
	 * This override declares no SDKException although the interface method does, which Java
	 * allows.
	 */
	public int getLastIccardSW() {
		throw new RuntimeException();
	}

	public byte[] getLogItem(byte[] checkElementData) throws SDKException {
		throw new RuntimeException();
	}
	
	public byte[] getLogItemEC(byte[] checkElementData) throws SDKException {
		throw new RuntimeException();
	}
	
	public int readLogRecordEC(int record_num) {
		throw new RuntimeException();
	}
	
	public byte[] readLogECAll() throws SDKException {
		throw new RuntimeException();
	}
	
	public boolean isOnlineFlag() {
		throw new RuntimeException();
	}

	public boolean isForceAccept() {
		throw new RuntimeException();
	}

	public void setApduExchangeCallback(IEMVCallback.ApduExchangeListener callback) {
		throw new RuntimeException();
	}
	
	public boolean isSignature() {
		throw new RuntimeException();
	}
	
	public void setKernelType(int type) {
		throw new RuntimeException();
	}

	
	public int getKernelType() {
		throw new RuntimeException();
	}


	public int setMckConfigure(TerminalMckConfigure mckConfigure) {
		throw new RuntimeException();
	}
	
	public TerminalMckConfigure getMckConfigure() throws SDKException{
		throw new RuntimeException();
	}
	
	/**
	 * The pboc methods split into on/off switches, a TTL setter and getter pair, and readers that
	 * return byte arrays or, in the case of pbocCheckEC, a boolean; none of them declares
	 * SDKException.
	 */
	public void pbocECenable(boolean isEnable){
		throw new RuntimeException();
	}
	
	public void pbocSMenable(boolean isenabled){
		throw new RuntimeException();
	}
	
	public void pbocSetECTTL(int ttl){
		throw new RuntimeException();
	}
	
	public int pbocGetECTTL(){
		throw new RuntimeException();
	}
	
	public byte[] pbocReadECBalance(){
		throw new RuntimeException();
	}
	
	public byte[] pbocReadECSingleLimit(){
		throw new RuntimeException();
	}
	
	public boolean pbocCheckEC(){
		throw new RuntimeException();
	}
	
	public byte[] pbocReadECBalance9F5D(){
		throw new RuntimeException();
	}
}
