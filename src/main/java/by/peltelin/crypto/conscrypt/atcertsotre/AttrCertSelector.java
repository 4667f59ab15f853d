package by.peltelin.crypto.conscrypt.atcertsotre;

import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

/**
 * Picks attribute certificates out of a store.
 */
public interface AttrCertSelector {
    boolean match(X509AttributeCertificate cert);
}
