/*
 * A keyed store of parsed CRLs. put saves one under a key, and get looks one up and can throw the
 * factory's ParsingException. getAll and getCount cover every stored list.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import by.peltelin.crypto.conscrypt.OpenSSLX509CRL;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;

import java.io.IOException;
import java.security.cert.CRLException;
import java.util.ArrayList;

/**
 * Stored CRLs, each under a lookup key.
 */
public interface CrlStorageFacility {
    OpenSSLX509CRL get(String key) throws OpenSSLX509CertificateFactory.ParsingException;

    ArrayList<OpenSSLX509CRL> getAll();

    int getCount();

    void put(String key, OpenSSLX509CRL crl) throws CRLException, IOException;
}
