/*
 * Declares two operations, one that starts sending documents and one that stops it.
 */
package by.synoza.pks.mobile.fiscalhttp;

public interface SendDocumentRepository {

    void runSendDocument();

    void stopSending();

}
