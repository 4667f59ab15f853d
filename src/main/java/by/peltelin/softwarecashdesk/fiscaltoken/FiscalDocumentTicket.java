/*
 * The server's verdict on a document: accepted, or an error code and message.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface FiscalDocumentTicket {

	boolean isAccepted();

	int getErrorCode();

	String getErrorMessage();
}
