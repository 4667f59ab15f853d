/*
 * Presents a native OpenSSL X509_CRL handle as a java.security.cert.X509CRL. The handle comes from
 * parsing DER or from a caller. It is used for PEM output through a native BIO. Every standard
 * X509CRL query is forwarded to a Java CRL object, which is either the one passed in or one loaded
 * lazily by re-encoding the handle with i2d_X509_CRL and parsing it with CertUtils.loadCRL. When
 * finalization is requested, a finalizer object frees the handle with X509_CRL_free.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.util.CertUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

public class OpenSSLCRLHolder extends X509CRL implements OpenSSLContext {
    private final long context;
    /**
     * Lazily filled cache. When built from an X509CRL it holds that same object, so no re-parse
     * happens.
     */
    private X509CRL innerCrl;

    public OpenSSLCRLHolder(byte[] bytes) {
        this(NativeCrypto.d2i_X509_CRL(bytes), true);
    }

    public OpenSSLCRLHolder(X509CRL crl) throws CRLException {
        // The DER is parsed into a native handle first. The given CRL is then kept as the
        // Java-side view.
        this(crl.getEncoded());
        this.innerCrl = crl;
    }

    /**
     * ctx must be non-zero. If autoForFinalize is false, no finalizer is registered, so this
     * holder never frees the handle.
     */
    public OpenSSLCRLHolder(long ctx, boolean autoForFinalize) {
        if (ctx == 0) {
            throw new NullPointerException("ctx == 0");
        }
        this.context = ctx;
        if (autoForFinalize) {
            new MyResourceFinalizer(this);
        }
    }

    public byte[] getPemEncoded() throws IOException {
        return getPemEncoded(this);
    }

    /**
     * Other X509CRL implementations are first converted into a holder by re-encoding them. A parse
     * failure arrives as IllegalArgumentException and is rethrown as IOException.
     */
    public static byte[] getPemEncoded(X509CRL crl) throws IOException {
        try {
            return getPemEncoded(getCRLHolder(crl));
        } catch (IllegalArgumentException e) {
            throw new IOException("Can not convert CRl to byte array", e);
        }
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLCRLHolder holder) {
            super(holder);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLCRLHolder.free(nativePtr);
        }
    }

    private static void free(long ptr) throws Throwable {
        NativeCrypto.X509_CRL_free(ptr);
    }

    /**
     * Returns the argument itself when it is already a holder. Otherwise it builds a new holder
     * that owns a freshly parsed native copy.
     */
    public static OpenSSLCRLHolder getCRLHolder(X509CRL crl) {
        if (crl instanceof OpenSSLCRLHolder) {
            return (OpenSSLCRLHolder) crl;
        }
        try {
            return new OpenSSLCRLHolder(crl);
        } catch (CRLException e) {
            throw new IllegalArgumentException("Can not parse passed CRL", e);
        }
    }

    /**
     * On first use, the native CRL is turned back into DER and loaded through CertUtils. A
     * CRLException here becomes an unchecked RuntimeException, so every forwarding method below
     * can throw it.
     */
    private X509CRL getInnerCrl() {
        if (innerCrl == null) {
            try {
                ByteArrayInputStream srcStream = new ByteArrayInputStream(NativeCrypto.i2d_X509_CRL(context));
                innerCrl = CertUtils.loadCRL(srcStream);
            } catch (CRLException e) {
                throw new RuntimeException("Unable to load crl", e);
            }
        }
        return innerCrl;
    }

    public static byte[] getPemEncoded(OpenSSLCRLHolder crlHolder) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Stays 0 if create_BIO_OutputStream throws, so the finally block then frees nothing.
        long bio = 0;
        try {
            bio = NativeCrypto.create_BIO_OutputStream(os);
            // A return value other than 1 means the PEM write failed. The partly filled stream is
            // then dropped.
            if (NativeCrypto.PEM_write_bio_X509_CRL(bio, crlHolder.getContext()) != 1) {
                throw new IOException("Can not convert CRl to byte array");
            }

            return os.toByteArray();
        } finally {
            if (bio != 0) {
                NativeCrypto.BIO_free_all(bio);
            }
        }
    }


    /**
     * This and all the following X509CRL overrides just forward to getInnerCrl(), and the first of
     * them triggers the lazy load.
     */
    @Override public byte[] getExtensionValue(String oid) {
        return getInnerCrl().getExtensionValue(oid);
    }

    @Override public byte[] getSignature() {
        return getInnerCrl().getSignature();
    }

    @Override public boolean hasUnsupportedCriticalExtension() {
        return getInnerCrl().hasUnsupportedCriticalExtension();
    }

    @Override public String toString() {
        return getInnerCrl().toString();
    }

    @Override public String getSigAlgName() {
        return getInnerCrl().getSigAlgName();
    }

    @Override public int getVersion() {
        return getInnerCrl().getVersion();
    }

    @Override public Date getThisUpdate() {
        return getInnerCrl().getThisUpdate();
    }

    @Override public byte[] getTBSCertList() throws CRLException {
        return getInnerCrl().getTBSCertList();
    }

    @Override public Principal getIssuerDN() {
        return getInnerCrl().getIssuerDN();
    }

    @Override public Set<String> getNonCriticalExtensionOIDs() {
        return getInnerCrl().getNonCriticalExtensionOIDs();
    }

    @Override public Date getNextUpdate() {
        return getInnerCrl().getNextUpdate();
    }

    @Override public byte[] getSigAlgParams() {
        return getInnerCrl().getSigAlgParams();
    }

    @Override public byte[] getEncoded() throws CRLException {
        return getInnerCrl().getEncoded();
    }

    @Override public Set<? extends X509CRLEntry> getRevokedCertificates() {
        return getInnerCrl().getRevokedCertificates();
    }

    @Override public Set<String> getCriticalExtensionOIDs() {
        return getInnerCrl().getCriticalExtensionOIDs();
    }

    /**
     * The hash comes from the Java CRL, while equals below also requires the same class and equal
     * encodings.
     */
    @Override public int hashCode() {
        return getInnerCrl().hashCode();
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // X509CRL.equals compares encoded forms and returns false for null, so the getClass call
        // below never sees null.
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        OpenSSLCRLHolder that = (OpenSSLCRLHolder) o;
        try {
            // A failure to load either inner CRL counts as not equal rather than being thrown.
            return getInnerCrl().equals(that.getInnerCrl());
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override public boolean isRevoked(Certificate certificate) {
        return getInnerCrl().isRevoked(certificate);
    }

    @Override public String getSigAlgOID() {
        return getInnerCrl().getSigAlgOID();
    }

    @Override public X509CRLEntry getRevokedCertificate(BigInteger bigInteger) {
        return getInnerCrl().getRevokedCertificate(bigInteger);
    }

    @Override public void verify(PublicKey publicKey)
            throws CRLException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        getInnerCrl().verify(publicKey);
    }

    @Override public void verify(PublicKey publicKey, String sigProvider)
            throws CRLException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        getInnerCrl().verify(publicKey, sigProvider);
    }

    @Override public long getContext() {
        return context;
    }
}
