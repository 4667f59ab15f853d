package by.peltelin.fiscal.hidapi.token;

/**
 * The server's answer to a stored document: the signed request and its signature.
 */
public interface ITokenDocumentTicket {

	/**
	 * Passed to IHidFiscalTokenQueue.remove to drop the matching stored document.
	 */
	byte[] getSign();

	byte[] getRequest();
}
