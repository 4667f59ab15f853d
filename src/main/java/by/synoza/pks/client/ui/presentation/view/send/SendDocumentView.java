/*
 * Declares the calls a send-document screen accepts: a document count, plus progress and
 * send-button visibility.
 */
package by.synoza.pks.client.ui.presentation.view.send;

import moxy.MvpView;

public interface SendDocumentView extends MvpView {

    void showDocumentsCount(int count);

    void showProgress();

    void hideProgress();

    void showSendButton();

    void hideSendButton();
}
