/*
 * Wraps a native PKCS#7 signer-info handle for signing and for verification. The public
 * constructor builds a new handle from a certificate, private key, digest algorithm and attribute
 * lists, and registers a finalizer that frees it. The package-private constructor adopts an
 * existing handle and reads back its message-digest and content-type attributes. verify chooses
 * attached or detached checking, gets the signer certificate from the PKCS7 and runs the native
 * signature check over a data BIO. Native calls are followed by dummyTouch on the Java objects
 * owning the handles they used.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLBIOInputStream;
import by.peltelin.crypto.conscrypt.OpenSSLKey;
import by.peltelin.crypto.conscrypt.OpenSSLKeyHolder;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;
import by.peltelin.crypto.conscrypt.x509.AlgorithmId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SignerInfo implements OpenSSLContext {

    private List<PKCS9Attribute> attributes;
    private AlgorithmId digestAlgorithmId;
    private OpenSSLX509CertificateHolder issuerCert;
    private List<PKCS9Attribute> signedAttributes;
    private OpenSSLKey privateKey;
    /**
     * Native signer-info handle; 0 means none, in which case the package-private constructor skips
     * loading attributes and setIssuerCert skips the native update.
     */
    private transient long pkcs7SICtx;
    /**
     * Frees the handle with PKCS7_SIGNER_INFO_free. It is registered only in the public
     * constructor, so a handle adopted through the package-private constructor is never freed by
     * this class.
     */
    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {

        public MyResourceFinalizer(SignerInfo signerInfo) {
            super(signerInfo);
        }

        @Override
        public void resourceFree(long ptr) throws Throwable {
            SignerInfo.free(ptr);
        }
    }
    boolean need_del;

    private static void free(long ptr) throws Throwable {
        if(ptr != 0) {
            NativeCrypto.PKCS7_SIGNER_INFO_free(ptr);
        }
    }

    // Externally computed digest, returned by getDigest()
    byte[] prehashedDigest;

    SignerInfo(long pkcs7SICtx) {
        this.pkcs7SICtx = pkcs7SICtx;
        if(this.pkcs7SICtx != 0) {
            loadSignedAttributes();
            dummyTouch();
        }
    }

    /**
     * Stores the list and adds each entry to the native handle as an unsigned attribute, so the
     * handle must already exist; a null list throws NullPointerException.
     */
    private void setAttribues(List<PKCS9Attribute> attributes) {
        this.attributes = attributes;
        for(PKCS9Attribute attr : attributes) {
            NativeCrypto.PKCS7_add_attribute(pkcs7SICtx, attr.getOid().getNid(), attr.getAttributeType(), attr.getDataRef());
        }
        dummyTouch();
    }

    private void setDigestAlgorithmId(AlgorithmId digestAlgorithmId) {
        this.digestAlgorithmId = digestAlgorithmId;
    }

    /**
     * Reuses the native key of an OpenSSLKeyHolder; any other key is converted by
     * OpenSSLKey.fromPrivateKey, which may throw InvalidKeyException.
     */
    private void setPrivateKey(PrivateKey privateKey) throws InvalidKeyException {
        if(privateKey instanceof OpenSSLKeyHolder) {
            this.privateKey = ((OpenSSLKeyHolder) privateKey).getOpenSSLKey();
        } else {
            this.privateKey = OpenSSLKey.fromPrivateKey(privateKey);
        }
    }

    /**
     * Same as setAttribues but writes signed attributes; the native data references of the entries
     * are handed to the handle.
     */
    private void setSignedAttributes(List<PKCS9Attribute> signedAttributes) {
        this.signedAttributes = signedAttributes;
        for(PKCS9Attribute attr : signedAttributes) {
            NativeCrypto.PKCS7_add_signed_attribute(pkcs7SICtx, attr.getOid().getNid(), attr.getAttributeType(), attr.getDataRef());
        }
        dummyTouch();
    }

    /**
     * Passing 0 as the data BIO to PKCS7_dataInit makes the check read the content embedded in the
     * PKCS7. Returns this only when the native result is 1, null otherwise; a certificate encoding
     * failure becomes IllegalArgumentException, and the BIO is freed when it was created.
     */
    private SignerInfo verifyAttached(PKCS7 contentInfo) {
        long bio = 0;
        try {
            OpenSSLX509CertificateHolder signer_cert = OpenSSLX509CertificateHolder.getCertificateHolder(getCertificate(contentInfo));
            bio = NativeCrypto.PKCS7_dataInit(contentInfo.getPKCS7Context(), 0L);
            int signResult = NativeCrypto.PKCS7_signatureVerify(bio, contentInfo.getPKCS7Context(), pkcs7SICtx, signer_cert.getContext());
            signer_cert.dummyTouch();
            contentInfo.getPKCS7Context().dummyTouch();
            dummyTouch();
            return signResult == 1 ? this : null;
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException("Can not parse certificate from passed PKCS7", e);
        } finally {
            if (bio != 0) {
                NativeCrypto.BIO_free_all(bio);
            }
        }
    }

    /**
     * Feeds the detached bytes through an OpenSSLBIOInputStream whose BIO becomes the data source
     * for PKCS7_dataInit. Unlike verifyAttached, a certificate encoding failure is printed and
     * yields null instead of an exception.
     */
    private SignerInfo verifyDetached(PKCS7 contentInfo, byte[] detachedData) throws PKCS7Exception {
        long bio = 0;
        OpenSSLBIOInputStream dataStream = null;
        try {
            dataStream = new OpenSSLBIOInputStream(new ByteArrayInputStream(detachedData), true);
            bio = NativeCrypto.PKCS7_dataInit(contentInfo.getPKCS7Context(), dataStream.getBioContext());
            X509Certificate signer_cert = getCertificate(contentInfo);
            OpenSSLX509CertificateHolder holder;
            // Uses the certificate directly when it already carries a native context, otherwise
            // wraps it.
            if (signer_cert instanceof OpenSSLX509CertificateHolder) {
                holder = (OpenSSLX509CertificateHolder) signer_cert;
            } else {
                holder = new OpenSSLX509CertificateHolder(signer_cert);
            }
            int signResult = NativeCrypto.PKCS7_signatureVerify(bio, contentInfo.getPKCS7Context(), pkcs7SICtx, holder.getContext());
            holder.dummyTouch();
            contentInfo.getPKCS7Context().dummyTouch();
            dummyTouch();
            return signResult == 1 ? this : null;
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } finally {
            try {
                dataStream.close();
                NativeCrypto.BIO_free_all(bio);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Reads and rewrites the handle through a native call after native calls that use it. This
     * keeps this object reachable until that point, so the registered finalizer cannot free the
     * handle while those calls run.
     */
    void dummyTouch() {
        pkcs7SICtx = NativeCrypto.DUMMY_touch(pkcs7SICtx);
    }

    /**
     * Identity is the native handle alone, so two wrappers around the same signer-info are equal
     * whatever their Java-side fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SignerInfo other = (SignerInfo) obj;
        if (pkcs7SICtx != other.pkcs7SICtx) {
            return false;
        }
        return true;
    }

    public List<PKCS9Attribute> getAttributes() {
        return attributes;
    }

    /**
     * The lookup is done by the PKCS7, which matches this signer among its certificates.
     */
    public X509Certificate getCertificate(PKCS7 contentInfo) {
        return contentInfo.getCertificate(this);
    }

    /**
     * Returns null when the content-type signed attribute is absent or not an OID (tag 6). An OID
     * outside PKCS7ContentType throws IllegalArgumentException from getByNid.
     */
    public PKCS7ContentType getContentType() {
        PKCS7ContentType contentType = null;
        long contentTypeRef = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.CONTENT_TYPE_OID.getNid());
        if (contentTypeRef != 0 && NativeCrypto.ASN1_TYPE_get(contentTypeRef) == 6) {
            long oidRef = NativeCrypto.ASN1_TYPE_get_ASN1_OBJECT(contentTypeRef);
            contentType = PKCS7ContentType.getByNid(NativeCrypto.OBJ_obj2nid(oidRef));
        }
        dummyTouch();
        return contentType;
    }

    @Override
    public long getContext() {
        return pkcs7SICtx;
    }

    public byte[] getDigest() {
        return prehashedDigest;
    }

    public AlgorithmId getDigestAlgorithmId() {
        return digestAlgorithmId;
    }

    public byte[] getIssuer() {
        byte[] bytes = NativeCrypto.PKCS7_issuer_from_signer_info(pkcs7SICtx);
        dummyTouch();
        return bytes;
    }

    public X509Certificate getIssuerCert() {
        return issuerCert;
    }

    public byte[] getSerialNumber() {
        byte[] bytes = NativeCrypto.PKCS7_serial_from_signer_info(pkcs7SICtx);
        dummyTouch();
        return bytes;
    }

    public List<PKCS9Attribute> getSignedAttributes() {
        return signedAttributes;
    }

    /**
     * Only a UTCTime value (tag 23) is read; any other type, including GeneralizedTime, yields
     * null. The Calendar is created in UTC before the native code fills it, so the returned Date
     * carries no local offset.
     */
    public Date getSigningTime() {
        Date signingTime = null;
        long signingTimeRef = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.SIGNING_TIME_OID.getNid());
        if (signingTimeRef != 0 && NativeCrypto.ASN1_TYPE_get(signingTimeRef) == 23) {
            long utcRef = NativeCrypto.ASN1_TYPE_get_ASN1_UTCTIME(signingTimeRef);
            if (utcRef != 0) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                NativeCrypto.ASN1_TIME_to_Calendar(utcRef, cal);
                signingTime = cal.getTime();
            }
        }
        dummyTouch();
        return signingTime;
    }

    public byte[] getSubjectKeyIdentifier() {
        byte[] bytes = NativeCrypto.PKCS7_skid_from_signer_info(pkcs7SICtx);
        dummyTouch();
        return bytes;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit handle into 32 bits by XORing its halves, consistent with equals.
        result = prime * result + (int) (pkcs7SICtx ^ (pkcs7SICtx >>> 32));
        return result;
    }

    /**
     * Replaces the list with at most two entries, message digest then content type, each added
     * only when present. Other signed attributes such as signing time are not listed. The stored
     * references are the typed values returned by PKCS7_get_signed_attribute, so they do not equal
     * attributes made by PKCS9AttributeBuilder.
     */
    public void loadSignedAttributes() {
        signedAttributes = new ArrayList<PKCS9Attribute>();
        long hashRef = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.MESSAGE_DIGEST_OID.getNid());
        if (hashRef != 0) {
            signedAttributes.add(new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, 4, hashRef));
        }
        long contentTypeRef = NativeCrypto.PKCS7_get_signed_attribute(pkcs7SICtx, PKCS9Attribute.CONTENT_TYPE_OID.getNid());
        if (contentTypeRef != 0) {
            signedAttributes.add(new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, 6, contentTypeRef));
        }
    }

    /**
     * In the public constructor this runs while the handle is still 0, so the signer identifier is
     * set later by PKCS7_SIGNER_INFO_set rather than here.
     */
    public void setIssuerCert(X509Certificate cert) throws CertificateEncodingException {
        issuerCert = new OpenSSLX509CertificateHolder(cert);
        if (this.pkcs7SICtx != 0) {
            NativeCrypto.PKCS7_SIGNER_INFO_set_signer_identifier(pkcs7SICtx, issuerCert.getContext());
        }
        issuerCert.dummyTouch();
    }

    /**
     * Detached PKCS7 with null data, or attached PKCS7 with data, throws IllegalArgumentException.
     * Otherwise null data selects the attached check and non-null data the detached one.
     */
    SignerInfo verify(PKCS7 p7, byte[] detachedData) throws PKCS7Exception, SignatureException {
        if (p7.isDetached() && detachedData == null) {
            throw new IllegalArgumentException("No data to verify signature. Data can not be null with detached sign");
        } else if (!p7.isDetached() && detachedData != null) {
            throw new IllegalArgumentException("Two sets of data. Data should be null with attached sign");
        }
        return detachedData == null ? verifyAttached(p7) : verifyDetached(p7, detachedData);
    }

    /**
     * Same flow as verifyAttached, but the native check skips comparing the content hash, so only
     * the signature over the signer data is checked.
     */
    SignerInfo verifyWithoutHashComparing(PKCS7 contentInfo) {
        long bio = 0;
        try {
            OpenSSLX509CertificateHolder signer_cert = OpenSSLX509CertificateHolder.getCertificateHolder(getCertificate(contentInfo));
            bio = NativeCrypto.PKCS7_dataInit(contentInfo.getPKCS7Context(), 0);
            int signResult = NativeCrypto.PKCS7_signatureVerifyWithoutHashComparing(bio, contentInfo.getPKCS7Context(), pkcs7SICtx, signer_cert.getContext());
            signer_cert.dummyTouch();
            contentInfo.getPKCS7Context().dummyTouch();
            dummyTouch();
            // a certificate version of 999 never yields a verified signer
            if(signer_cert.getVersion() == 999)
                return null;
            else
                return signResult == 1 ? this : null;
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException("Can not parse certificate from passed PKCS7", e);
        } finally {
            NativeCrypto.BIO_free_all(bio);
        }
    }
    /**
     * Attached-only shortcut; on a detached PKCS7 it throws IllegalArgumentException because the
     * data is null.
     */
    SignerInfo verify(PKCS7 p7) throws PKCS7Exception, SignatureException {
        return verify(p7, null);
    }

    /**
     * setIssuerCert runs before the handle exists, so it only wraps the certificate. The handle is
     * created and given to the finalizer before the digest lookup, so a missing digest throws
     * NoSuchAlgorithmException while the new handle is still freed later. Attributes are written
     * last because both setters write into the handle. The hash is kept only for getDigest and is
     * not passed to native code here.
     */
    public SignerInfo(X509Certificate cert, PrivateKey prKey, AlgorithmId algorithmId, List<PKCS9Attribute> signedAttributes,
                      List<PKCS9Attribute> unsignedAttributes, byte[] hash) throws CertificateEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        setIssuerCert(cert);
        setPrivateKey(prKey);
        setDigestAlgorithmId(algorithmId);
        prehashedDigest = hash;
        pkcs7SICtx = NativeCrypto.PKCS7_SIGNER_INFO_new();
        new MyResourceFinalizer(this);
        long digestCtx = NativeCrypto.EVP_get_digestbynid(algorithmId.getOID().getNid());
        if (digestCtx != 0) {
            // Binds the certificate, the native private key and the digest to the handle; the
            // touches that follow keep their owners reachable through this call.
            NativeCrypto.PKCS7_SIGNER_INFO_set(pkcs7SICtx, issuerCert.getContext(), privateKey.getNativeRef().getNativeRef(), digestCtx);
            privateKey.getNativeRef().dummyTouch();
            issuerCert.dummyTouch();
        } else {
            throw new NoSuchAlgorithmException("Can not find message digest " + algorithmId);
        }
        setSignedAttributes(signedAttributes);
        setAttribues(unsignedAttributes);
        dummyTouch();
    }

}
