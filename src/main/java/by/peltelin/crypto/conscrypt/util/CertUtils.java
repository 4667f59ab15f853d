package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.AvProvider;

import java.io.InputStream;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * Parses certificates and CRLs with the platform's X.509 factory (never the native provider's,
 * which itself reads through these).
 */
public final class CertUtils {
    private CertUtils() {
    }

    public static CertificateFactory platformFactory() throws CertificateException {
        for (Provider provider : Security.getProviders("CertificateFactory.X.509")) {
            if (!AvProvider.PROVIDER_NAME.equals(provider.getName())) {
                return CertificateFactory.getInstance("X.509", provider);
            }
        }
        throw new CertificateException("No X.509 certificate factory");
    }

    public static X509Certificate loadCertificate(InputStream in) throws CertificateException {
        return (X509Certificate) platformFactory().generateCertificate(in);
    }

    public static X509CRL loadCRL(InputStream in) throws CRLException {
        try {
            return (X509CRL) platformFactory().generateCRL(in);
        } catch (CertificateException e) {
            throw new CRLException(e);
        }
    }
}
