/*
 * Pairs the document with the fiscal state returned for it. Both fields are final and set once in
 * the constructor.
 */
package by.synoza.pks.client.ui.client.operaitons;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

public class OperationResult {

    public final ChequeDocument document;
    public final State fiscalState;

    public OperationResult(ChequeDocument document, State fiscalState) {
        this.document = document;
        this.fiscalState = fiscalState;
    }
}
