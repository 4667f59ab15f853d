/*
 * Adapts a DocumentRepository to the SendDocumentRepository interface: starting a send delegates
 * straight to submitDocument, and stopping does nothing.
 */
package by.synoza.pks.avestcashbox.fiscalhttp;

import android.annotation.SuppressLint;
import android.content.Context;

import by.synoza.pks.mobile.cashbox.DocumentRepository;
import by.synoza.pks.mobile.fiscalhttp.SendDocumentRepository;

import io.reactivex.disposables.Disposable;

public class SendFiscalAdapter implements SendDocumentRepository {

    private DocumentRepository repository;

    private Disposable disposable;

    @SuppressLint("CheckResult")
    public SendFiscalAdapter(DocumentRepository repository, Context context) {
        this.repository = repository;
    }

    @Override
    @SuppressLint("CheckResult")
    public void runSendDocument() {
        // No state is kept here, so each call triggers its own submitDocument.
        repository.submitDocument();
    }

    @Override
    public void stopSending(){

    }
}
