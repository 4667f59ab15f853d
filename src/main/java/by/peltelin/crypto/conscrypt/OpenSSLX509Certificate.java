package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.util.CertUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/**
 * An X.509 certificate held as a native X509*. The native handle is what the store, PKCS#7 and
 * verify calls take; the getters read a Java copy parsed from the handle's DER encoding.
 */
public class OpenSSLX509Certificate extends X509Certificate implements OpenSSLContext {
    private long context;
    private X509Certificate innerCert;

    public OpenSSLX509Certificate(long ctx) {
        this(ctx, true);
    }

    protected OpenSSLX509Certificate(long ctx, boolean autoForFinalize) {
        if (ctx == 0) {
            throw new NullPointerException("ctx == 0");
        }
        this.context = ctx;
        if (autoForFinalize) {
            new MyResourceFinalizer(this);
        }
    }

    public static OpenSSLX509Certificate fromX509Der(byte[] encoded) throws CertificateEncodingException {
        long ctx = NativeCrypto.d2i_X509(encoded);
        if (ctx == 0) {
            throw new CertificateEncodingException("Can not parse certificate");
        }
        return new OpenSSLX509Certificate(ctx);
    }

    public static OpenSSLX509Certificate fromX509DerInputStream(InputStream is)
            throws OpenSSLX509CertificateFactory.ParsingException {
        try {
            return fromX509Der(readAll(is));
        } catch (IOException | CertificateEncodingException e) {
            throw new OpenSSLX509CertificateFactory.ParsingException(e);
        }
    }

    static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLX509Certificate cert) {
            super(cert);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            NativeCrypto.X509_free(nativePtr);
        }
    }

    @Override public long getContext() {
        return context;
    }

    /**
     * Keeps this object reachable until the native call before it has returned.
     */
    public void dummyTouch() {
        context = NativeCrypto.DUMMY_touch(context);
    }

    private X509Certificate getInnerCert() {
        if (innerCert == null) {
            try {
                innerCert = CertUtils.loadCertificate(new ByteArrayInputStream(NativeCrypto.i2d_X509(context)));
            } catch (CertificateException e) {
                throw new RuntimeException("Unable to load certificate", e);
            }
        }
        return innerCert;
    }

    @Override public byte[] getEncoded() throws CertificateEncodingException {
        return getInnerCert().getEncoded();
    }

    @Override public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        getInnerCert().checkValidity();
    }

    @Override public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        getInnerCert().checkValidity(date);
    }

    @Override public int getVersion() {
        return getInnerCert().getVersion();
    }

    @Override public BigInteger getSerialNumber() {
        return getInnerCert().getSerialNumber();
    }

    @Override public Principal getIssuerDN() {
        return getInnerCert().getIssuerDN();
    }

    @Override public Principal getSubjectDN() {
        return getInnerCert().getSubjectDN();
    }

    @Override public Date getNotBefore() {
        return getInnerCert().getNotBefore();
    }

    @Override public Date getNotAfter() {
        return getInnerCert().getNotAfter();
    }

    @Override public byte[] getTBSCertificate() throws CertificateEncodingException {
        return getInnerCert().getTBSCertificate();
    }

    @Override public byte[] getSignature() {
        return getInnerCert().getSignature();
    }

    @Override public String getSigAlgName() {
        return getInnerCert().getSigAlgName();
    }

    @Override public String getSigAlgOID() {
        return getInnerCert().getSigAlgOID();
    }

    @Override public byte[] getSigAlgParams() {
        return getInnerCert().getSigAlgParams();
    }

    @Override public boolean[] getIssuerUniqueID() {
        return getInnerCert().getIssuerUniqueID();
    }

    @Override public boolean[] getSubjectUniqueID() {
        return getInnerCert().getSubjectUniqueID();
    }

    @Override public boolean[] getKeyUsage() {
        return getInnerCert().getKeyUsage();
    }

    @Override public int getBasicConstraints() {
        return getInnerCert().getBasicConstraints();
    }

    @Override public boolean hasUnsupportedCriticalExtension() {
        return getInnerCert().hasUnsupportedCriticalExtension();
    }

    @Override public Set<String> getCriticalExtensionOIDs() {
        return getInnerCert().getCriticalExtensionOIDs();
    }

    @Override public Set<String> getNonCriticalExtensionOIDs() {
        return getInnerCert().getNonCriticalExtensionOIDs();
    }

    @Override public byte[] getExtensionValue(String oid) {
        return getInnerCert().getExtensionValue(oid);
    }

    @Override public PublicKey getPublicKey() {
        return getInnerCert().getPublicKey();
    }

    @Override public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        getInnerCert().verify(key);
    }

    @Override public void verify(PublicKey key, String sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        getInnerCert().verify(key, sigProvider);
    }

    @Override public String toString() {
        return getInnerCert().toString();
    }
}
