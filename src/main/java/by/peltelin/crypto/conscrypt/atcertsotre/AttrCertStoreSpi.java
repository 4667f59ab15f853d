package by.peltelin.crypto.conscrypt.atcertsotre;

import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.util.Collection;

/**
 * A store of attribute certificates, in the manner of CertStoreSpi.
 */
public abstract class AttrCertStoreSpi {

    public AttrCertStoreSpi(CertStoreParameters params) throws InvalidAlgorithmParameterException {
    }

    public abstract Collection<? extends X509AttributeCertificate> engineGetAttributeCertificates(
            AttrCertSelector selector) throws CertStoreException;
}
