package by.peltelin.crypto.conscrypt;

import java.io.IOException;
import java.io.InputStream;

/**
 * A CRL parsed by the native layer.
 */
public class OpenSSLX509CRL extends OpenSSLCRLHolder {

    private OpenSSLX509CRL(long ctx) {
        super(ctx, true);
    }

    public static OpenSSLX509CRL fromX509DerInputStream(InputStream is)
            throws OpenSSLX509CertificateFactory.ParsingException {
        try {
            long ctx = NativeCrypto.d2i_X509_CRL(OpenSSLX509Certificate.readAll(is));
            if (ctx == 0) {
                throw new OpenSSLX509CertificateFactory.ParsingException(new IOException("Can not parse CRL"));
            }
            return new OpenSSLX509CRL(ctx);
        } catch (IOException e) {
            throw new OpenSSLX509CertificateFactory.ParsingException(e);
        }
    }

    /**
     * Keeps this object reachable until the native call before it has returned.
     */
    public void dummyTouch() {
        NativeCrypto.DUMMY_touch(getContext());
    }
}
