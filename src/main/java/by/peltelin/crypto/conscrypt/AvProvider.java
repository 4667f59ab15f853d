package by.peltelin.crypto.conscrypt;

import java.security.Provider;

/**
 * The JCA provider of the native bridge, registered as "AvAndroidProvider". It offers the X.509
 * certificate factory of this package; the TLS context and the belt digest of the native library
 * have no implementation in this source, so they are not offered.
 */
public final class AvProvider extends Provider {
    public static final String PROVIDER_NAME = "AvAndroidProvider";

    private static OpenSSLEngine pkcs11Engine;

    public AvProvider() {
        super(PROVIDER_NAME, 1.0, "Native OpenSSL bridge provider");
        put("CertificateFactory.X509", OpenSSLX509CertificateFactory.class.getName());
        put("Alg.Alias.CertificateFactory.X.509", "X509");
    }

    /**
     * The native PKCS#11 engine through which token keys and certificates are read, made on first use.
     */
    public static synchronized OpenSSLEngine getPKCS11Engine() {
        if (pkcs11Engine == null) {
            pkcs11Engine = OpenSSLEngine.getInstance("pkcs11");
        }
        return pkcs11Engine;
    }
}
