package by.peltelin.crypto.conscrypt;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * A native copy of a certificate of any provider, so that it can be handed to native calls.
 */
public class OpenSSLX509CertificateHolder extends OpenSSLX509Certificate {

    public OpenSSLX509CertificateHolder(X509Certificate cert) throws CertificateEncodingException {
        this(parse(cert.getEncoded()), true);
    }

    public OpenSSLX509CertificateHolder(long ctx, boolean autoForFinalize) {
        super(ctx, autoForFinalize);
    }

    private static long parse(byte[] encoded) throws CertificateEncodingException {
        long ctx = NativeCrypto.d2i_X509(encoded);
        if (ctx == 0) {
            throw new CertificateEncodingException("Can not parse certificate");
        }
        return ctx;
    }

    public static OpenSSLX509CertificateHolder getCertificateHolder(X509Certificate cert)
            throws CertificateEncodingException {
        if (cert instanceof OpenSSLX509CertificateHolder) {
            return (OpenSSLX509CertificateHolder) cert;
        }
        return new OpenSSLX509CertificateHolder(cert);
    }
}
