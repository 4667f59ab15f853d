/*
 * Builds the server-side helpers: the client, the certificate store, a digest by algorithm name
 * and the revocation service. The digest is this package's own MessageDigest, not java.security's.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client;

import by.peltelin.softwarecashdesk.fiscalserver.client.ca.CertificateAuthorityStore;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService;

public interface FiscalClientFactory {

    CertificateAuthorityStore createCertificateAuthorityStore() throws IllegalStateException;

    FiscalClient createClient();

    MessageDigest createMessageDigest(String algorithm) throws IllegalStateException;

    RevocationService createRevocationService();
}
