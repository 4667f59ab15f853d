/*
 * A stored token document, given by its id and raw content bytes.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public interface FiscalDocument {

	String getId();

	byte[] getContent();
}
