/*
 * Adapts a CashDoc request to the FiscalDocument interface, exposing its unique document id and
 * its Base64-encoded body as raw bytes.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.cheque.rest.request.CashDoc;
import by.peltelin.fiscal.cheque.util.Base64;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;

public final class TokenDocument implements FiscalDocument {
	private final CashDoc cashDoc;
	
	public TokenDocument(CashDoc cashDoc) {
		this.cashDoc = cashDoc;
	}

	public CashDoc getCashDoc() {
		return cashDoc;
	}

	public byte[] getContent() {
		// Decodes the body on each call rather than caching the result.
		return Base64.decodeBase64(cashDoc.getDocument().getBody());
	}

	public String getId() {
		return cashDoc.getDocId().getUniqueId();
	}
}
