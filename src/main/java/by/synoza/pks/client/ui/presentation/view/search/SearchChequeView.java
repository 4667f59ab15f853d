/*
 * Contract for the cheque search screen: show a found cheque document, or show a toast for a
 * cashbox error state or for an unfound document number.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface SearchChequeView extends MvpView {

    void setDocument(final String documentId, final ChequeDocument document);

    void showErrorCashboxToast(final State state);

    void showErrorFindDocumentToast(final String documentNumber);

}
