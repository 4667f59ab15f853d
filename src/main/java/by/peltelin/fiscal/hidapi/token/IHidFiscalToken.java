package by.peltelin.fiscal.hidapi.token;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.param.BinaryAmount;
import by.peltelin.fiscal.hidapi.token.param.BinaryCurrencyRate;
import by.peltelin.fiscal.hidapi.token.param.CancellationParam;
import by.peltelin.fiscal.hidapi.token.param.DeviceAttributes;
import by.peltelin.fiscal.hidapi.token.param.OpenShiftParam;
import by.peltelin.fiscal.hidapi.token.param.TimeSyncData;

import java.io.IOException;
import java.util.List;

/**
 * Commands of the fiscal token.
 */
public interface IHidFiscalToken extends IHidFiscalTokenQueue {

	void acceptTimeSync(TimeSyncData timeSyncData) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	void addChequeBody(byte[] body) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	void addChequeHeader(byte[] header) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] addChequeTotals(byte[] totals) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	void authorize(int role, String pinCode) throws IOException, FiscalTokenException,
			DeviceNotConnectedException, IncorrectPinException, IllegalMesssageException;

	void changePin(String pinCode) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	void close() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	ITokenDocument closeShift(byte[] request) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	ITokenDocument closeShiftEx(byte[] request) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	byte[] fic() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	TimeSyncData generateTimeSync() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	DeviceAttributes getAttributes() throws IOException, DeviceNotConnectedException, FiscalTokenException;

	List<BinaryAmount> getBalance() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] getCashIn(byte[] currency) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] getCertificate() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	int getDocumentsCount() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] getLastChequeId() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	long getNextChequeNumber() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	List<BinaryAmount> getOutcomeBalance() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	BinaryCurrencyRate getRate(byte[] currency) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	long getSignCounter() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	IHidFiscalTokenInfo getTokenInfo() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	boolean isShiftOpened() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	void openShift(OpenShiftParam bodyUnit) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	void registerSaleCancellation(CancellationParam cancellationParam) throws IOException,
			FiscalTokenException, DeviceNotConnectedException;

	void registerSaleCorrection(byte[] correctionParam) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	void setLabel(byte[] label) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	SignResult sign(byte[] data) throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] xReport() throws IOException, FiscalTokenException, DeviceNotConnectedException;

	byte[] xReportEx() throws IOException, FiscalTokenException, DeviceNotConnectedException;
}
