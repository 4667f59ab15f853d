/*
 * Presents a CashDoc received from the service as a FiscalDocument: the id is taken from its
 * docId, and the content is the Base64-decoded document body.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.fiscal.cheque.rest.request.CashDoc;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.peltelin.softwarecashdesk.util.Base64;

public final class TokenDocumentFacade implements FiscalDocument {
    private final CashDoc cashDoc;

    public TokenDocumentFacade(CashDoc cashDoc) {
        this.cashDoc = cashDoc;
    }

    public CashDoc getCashDoc() {
        return cashDoc;
    }

    @Override
    public byte[] getContent() {
        return Base64.decodeBase64(cashDoc.getDocument().getBody());
    }

    @Override
    public String getId() {
        return cashDoc.getDocId().getUniqueId();
    }
}
