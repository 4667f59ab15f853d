/*
 * Gives the cash desk its whole view of one fiscal token. It covers PIN or PUK login, opening a
 * shift, building and registering cheques, reading counters and reports, and closing the shift.
 * Every method except getDeviceInfo declares IOException, UnpluggedTokenException and
 * TokenException, and the two code logins add TokenAuthorizationException. For documents, a
 * document from getFiscalDocuments goes to FiscalClient.submitDocument, and its ticket comes back
 * through acceptTicket. For time, generateTimeSyncRequest feeds FiscalClient.synchronizeTime, and
 * acceptTimeSyncTicket takes the result.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

import by.peltelin.softwarecashdesk.event.DeviceEvent;
import by.peltelin.softwarecashdesk.event.SignedEvent;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Deposit;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.MoneyBack;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Rollback;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Withdraw;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync;
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * The software cash desk over a fiscal token.
 */
public interface FiscalSoftwareToken {

	/**
	 * Takes the ticket that FiscalClient.submitDocument returns for one of this token's documents.
	 */
	boolean acceptTicket(FiscalDocumentTicket ticket) throws IOException, UnpluggedTokenException, TokenException;

	/**
	 * Takes the ticket that FiscalClient.synchronizeTime returns for a request from
	 * generateTimeSyncRequest.
	 */
	boolean acceptTimeSyncTicket(TimeSyncTicket ticket) throws IOException, TokenException, UnpluggedTokenException;

	void changePinCode(String code) throws TokenException, IOException, UnpluggedTokenException;

	void close() throws IOException, TokenException, UnpluggedTokenException;

	/**
	 * The ZReport extends XReport, so it carries the same counters that getXReport gives during
	 * the shift.
	 */
	ZReport closeShift(Date dateTime) throws IOException, UnpluggedTokenException, TokenException;

	/**
	 * Each create method takes the same Cheque.Header and returns its own cheque type. Deposit and
	 * Withdraw take a single-sum Totals, and Rollback takes a parent number plus Sale.Totals.
	 */
	Deposit createDeposit(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException;

	MoneyBack createMoneyBack(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException;

	Rollback createRollback(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException;

	Sale createSale(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException;

	Withdraw createWithdraw(Cheque.Header header) throws IOException, UnpluggedTokenException, TokenException;

	TimeSync generateTimeSyncRequest() throws IOException, TokenException, UnpluggedTokenException;

	Amount getCashIn(String currency) throws IOException, UnpluggedTokenException, TokenException;

	TokenCurrencyRate getCurrencyRate(String currency) throws IOException, UnpluggedTokenException, TokenException;

	/**
	 * The only method here that declares no checked exception.
	 */
	TokenDeviceInfo getDeviceInfo();

	int getDocumentsCount() throws IOException, TokenException, UnpluggedTokenException;

	Enumeration<FiscalDocument> getFiscalDocuments() throws IOException, UnpluggedTokenException, TokenException;

	List<FiscalDocument> getFiscalDocuments(int count) throws IOException, UnpluggedTokenException, TokenException;

	List<Amount> getIncomeBalance() throws IOException, UnpluggedTokenException, TokenException;

	long getNextChequeNumber() throws IOException, UnpluggedTokenException, TokenException;

	long getSignCounter() throws TokenException, UnpluggedTokenException, IOException;

	TokenRegistrationInfo getTokenRegistrationInfo() throws IOException, UnpluggedTokenException, TokenException;

	XReport getXReport() throws IOException, UnpluggedTokenException, TokenException;

	boolean isShiftOpened() throws IOException, TokenException, UnpluggedTokenException;

	void logOut() throws IOException, TokenException, UnpluggedTokenException;

	/**
	 * unp and cashRegisterId are longs, matching XReport. TokenRegistrationInfo.getUnp, however,
	 * returns a String.
	 */
	void openShift(long unp, long cashRegisterId, Date openShiftDate, List<TokenCurrencyRate> rates)
			throws IOException, UnpluggedTokenException, TokenException;

	/**
	 * TokenDeviceInfo reports the PIN and PUK code lengths.
	 */
	void pinCodeAuth(String pinCode)
			throws IOException, UnpluggedTokenException, TokenException, TokenAuthorizationException;

	void pukCodeAuth(String pukCode)
			throws IOException, TokenException, UnpluggedTokenException, TokenAuthorizationException;

	/**
	 * Takes any cheque the create methods built and returns a String rather than a typed result.
	 */
	String registerCheque(Cheque cheque) throws IOException, UnpluggedTokenException, TokenException;

	void registerSalesCancellation(Amount price, int quantity, BigDecimal sum)
			throws IOException, TokenException, UnpluggedTokenException;

	void registerSalesCorrection(BigDecimal sum) throws IOException, TokenException, UnpluggedTokenException;

	void setLabel(String label) throws IOException, UnpluggedTokenException, TokenException;

	byte[] sign(byte[] input) throws TokenException, UnpluggedTokenException, IOException;

	/**
	 * Returns a SignedEvent, while FiscalClient.sendEvent takes a plain DeviceEvent.
	 */
	SignedEvent signEvent(DeviceEvent event) throws IOException, UnpluggedTokenException, TokenException;
}
