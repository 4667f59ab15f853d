package by.peltelin.fiscal.hidapi.token;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

/**
 * The signed documents the token keeps until the server's ticket for each is accepted.
 */
public interface IHidFiscalTokenQueue {

	/**
	 * Walks every stored document; the overload below takes a limit on how many to return.
	 */
	Enumeration<ITokenDocument> getDocuments() throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	List<ITokenDocument> getDocuments(int documentsLimit) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;

	/**
	 * Takes the server's ticket for a document, not the document itself.
	 */
	void remove(ITokenDocumentTicket documentTicket) throws IOException, FiscalTokenException,
			DeviceNotConnectedException;
}
