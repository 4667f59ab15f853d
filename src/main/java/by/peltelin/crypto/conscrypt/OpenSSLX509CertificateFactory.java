package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.CertUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The "X509" certificate factory of {@link AvProvider}: certificates and CRLs (DER, or PEM
 * armoured) are parsed natively; certification paths are built by the platform's factory.
 */
public class OpenSSLX509CertificateFactory extends CertificateFactorySpi {

    public static class ParsingException extends Exception {
        public ParsingException(Exception cause) {
            super(cause);
        }
    }

    private static InputStream derOf(InputStream in) throws IOException {
        byte[] data = OpenSSLX509Certificate.readAll(in);
        String text = new String(data, "ISO-8859-1");
        int begin = text.indexOf("-----BEGIN");
        if (begin < 0) {
            return new ByteArrayInputStream(data);
        }
        int bodyStart = text.indexOf('\n', begin) + 1;
        int bodyEnd = text.indexOf("-----END", bodyStart);
        if (bodyStart <= 0 || bodyEnd < 0) {
            throw new IOException("Malformed PEM data");
        }
        return new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(text.substring(bodyStart, bodyEnd)));
    }

    @Override
    public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
        try {
            return OpenSSLX509Certificate.fromX509DerInputStream(derOf(in));
        } catch (IOException | ParsingException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public Collection<? extends Certificate> engineGenerateCertificates(InputStream in) throws CertificateException {
        return Collections.singletonList(engineGenerateCertificate(in));
    }

    @Override
    public CRL engineGenerateCRL(InputStream in) throws CRLException {
        try {
            return OpenSSLX509CRL.fromX509DerInputStream(derOf(in));
        } catch (IOException | ParsingException e) {
            throw new CRLException(e);
        }
    }

    @Override
    public Collection<? extends CRL> engineGenerateCRLs(InputStream in) throws CRLException {
        return Collections.singletonList(engineGenerateCRL(in));
    }

    @Override
    public CertPath engineGenerateCertPath(List<? extends Certificate> certificates) throws CertificateException {
        return CertUtils.platformFactory().generateCertPath(certificates);
    }
}
