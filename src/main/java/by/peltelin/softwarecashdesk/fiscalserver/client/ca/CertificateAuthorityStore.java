/*
 * Checks certificate bytes against the store, throwing CertificateVerificationException when the
 * check fails.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.ca;

public interface CertificateAuthorityStore {

    void verifyCertificate(byte[] cert) throws IllegalArgumentException, IllegalStateException,
            CertificateVerificationException;
}
