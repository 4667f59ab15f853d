/*
 * Java view of a native PKCS#7 structure held in an OpenSSLPKCS7Context. The stream constructor
 * decodes DER input natively, then copies the type, content, signer infos, certificates, attribute
 * certificates and CRLs into Java fields. The other constructors start from an empty native
 * structure and call setters that both store each value in a field and push it into the native
 * structure, which getEncoded serialises. Verification is delegated to each SignerInfo, which
 * receives this object.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLBIOInputStream;
import by.peltelin.crypto.conscrypt.OpenSSLCRLHolder;
import by.peltelin.crypto.conscrypt.OpenSSLPKCS7Context;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateHolder;
import by.peltelin.crypto.conscrypt.util.ASN1FormatException;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PKCS7 {
    private ContentInfo contentInfo;
    private PKCS7ContentType type;
    private boolean isDetached;
    private SignerInfo[] signerInfos;
    private Set<OpenSSLX509CertificateHolder> certificates;
    private Set<X509AttributeCertificate> atCertificates;
    private Set<OpenSSLCRLHolder> crls;
    private OpenSSLPKCS7Context pkcs7Ctx;
    /**
     * Maps each caller-supplied SignerInfo to the native copy that setSignerInfos added to this
     * structure, so prehashed digests can later be attached to the right copy.
     */
    private HashMap<SignerInfo, Long> currentSignerInfo;

    public PKCS7(byte[] bytes) throws ASN1FormatException, PKCS7Exception, IOException {
        this(new ByteArrayInputStream(bytes));
    }

    /**
     * Decodes the whole input with the native decoder, then parses in a fixed order with the type
     * first. Each parse step reads from the same native context. The BIO wrapper is released and
     * closed whether or not parsing succeeds.
     */
    public PKCS7(InputStream in) throws ASN1FormatException, PKCS7Exception, IOException {
        OpenSSLBIOInputStream bIn = null;
        try {
            bIn = new OpenSSLBIOInputStream(in, true);
            this.pkcs7Ctx = new OpenSSLPKCS7Context(NativeCrypto.d2i_PKCS7_bio_bel(bIn.getBioContext()));
            parsetype();
            parseContentInfo();
            parseSignerInfos();
            parseCertificates();
            parseAttributeCertificates();
            parseCrls();

            pkcs7Ctx.dummyTouch();
        } finally {
            bIn.release();
            bIn.close();
        }
    }

    private void initCtx() {
        pkcs7Ctx = new OpenSSLPKCS7Context();
    }

    public PKCS7() {
        pkcs7Ctx = new OpenSSLPKCS7Context(NativeCrypto.PKCS7_new());
    }

    /**
     * Full builder path. setSignerInfos must run before setSignerInfoDigests, because the latter
     * looks up the native copies recorded in currentSignerInfo. Any signer whose prehashed digest
     * has no entry there makes this constructor throw PKCS7Exception.
     */
    public PKCS7(PKCS7ContentType dataType, ContentInfo content,
            boolean isDetached, X509Certificate[] certificates, X509CRL[] crls,
            SignerInfo[] signerInfos) throws PKCS7Exception {

        initCtx();
        setType(dataType);
        setSignerInfos(signerInfos);
        setCertificates(certificates);
        setCrls(crls);
        setContentInfo(content);
        setDetached(isDetached);
        // Add prehashed digests to the signer infos
        setSignerInfoDigests(signerInfos);
    }

    /**
     * Signed-data variant without CRLs, detached flag or prehashed digest handling.
     */
    public PKCS7(ContentInfo contentInfo, X509Certificate[] certificates,
            SignerInfo[] signerInfos) throws PKCS7Exception {
        initCtx();
        setType(PKCS7ContentType.PKCS7_SIGNED_DATA);
        setSignerInfos(signerInfos);
        setContentInfo(contentInfo);
        setCertificates(certificates);
    }

    /**
     * Signed-data structure carrying only certificates and CRLs, with no content and no signers,
     * as used for certificate bundles.
     */
    public PKCS7(X509Certificate[] certificates, X509CRL[] crls)
            throws PKCS7Exception {
        initCtx();
        setType(PKCS7ContentType.PKCS7_SIGNED_DATA);
        setCertificates(certificates);
        setCrls(crls);
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public PKCS7ContentType getType() {
        return type;
    }

    public boolean isDetached() {
        return isDetached;
    }

    public SignerInfo[] getSignerInfos() {
        return signerInfos;
    }

    /**
     * Returns an empty array rather than null when nothing was parsed or set. The certificate and
     * CRL getters below follow the same rule.
     */
    public X509AttributeCertificate[] getAttributeCertificates() {
        if (atCertificates != null && atCertificates.size() > 0) {
            return atCertificates
                    .toArray(new X509AttributeCertificate[0]);
        } else {
            return new X509AttributeCertificate[0];
        }
    }

    public X509Certificate[] getCertificates() {
        if (certificates != null && certificates.size() > 0) {
            return certificates
                    .toArray(new X509Certificate[0]);
        } else {
            return new X509Certificate[0];
        }
    }

    public X509CRL[] getCrls() {
        if (crls != null && crls.size() > 0) {
            return crls
                    .toArray(new X509CRL[0]);
        } else {
            return new X509CRL[0];
        }
    }

    /**
     * Leaves atCertificates null when the native structure has no attribute-certificate stack.
     * Otherwise it wraps each stack entry by pointer.
     */
    private void parseAttributeCertificates() {
        long atCertPtrRef = NativeCrypto
                .PKCS7_get_attribute_certificates(pkcs7Ctx);
        if (atCertPtrRef == 0)
            return;

        atCertificates = new HashSet<>();
        int num = NativeCrypto.sk_X509AT_num(atCertPtrRef);
        for (int i = 0; i < num; i++) {
            long ptr = NativeCrypto.sk_X509AT_value(atCertPtrRef, i);
            atCertificates.add(new X509AttributeCertificate(ptr, false));
        }
    }

    private void parseCertificates() {
        long certPtrRef = NativeCrypto.PKCS7_get_certificates(pkcs7Ctx);
        if (certPtrRef == 0)
            return;

        certificates = new HashSet<>();
        int num = NativeCrypto.sk_X509_num(certPtrRef);
        for (int i = 0; i < num; i++) {
            long ptr = NativeCrypto.sk_X509_value(certPtrRef, i);
            certificates.add(new OpenSSLX509CertificateHolder(ptr, false));
        }
    }

    /**
     * isDetached is true only when the native call returns exactly 1. The content type is filled
     * in only when a native content pointer exists, and an unrecognised NID aborts parsing.
     */
    private void parseContentInfo() throws PKCS7Exception {
        long isDetachedLong = NativeCrypto.PKCS7_get_detached(pkcs7Ctx);
        this.isDetached = (isDetachedLong == 1) ? true : false;

        long contentPtr = NativeCrypto.PKCS7_get_content(pkcs7Ctx);

        contentInfo = new ContentInfo();
        if (contentPtr != 0) {
            OpenSSLPKCS7Context contentInfoCtx = new OpenSSLPKCS7Context(contentPtr, false);
            PKCS7ContentType contentType = PKCS7ContentType
                    .getByNid(NativeCrypto.PKCS7_get_type_nid(contentInfoCtx));
            if (contentType == null) {
                throw new PKCS7Exception("Unknow PKCS7 type: "
                        + NativeCrypto.PKCS7_get_type_nid(contentInfoCtx));
            }
            contentInfo.setContentType(contentType);
        }

        // For attached content, the native data is read up to 100 times and reading stops at the
        // first non-empty result. If all 100 reads come back null or empty, the last result stays
        // as the content.
        if (!isDetached) {
            int i = 0;
            byte[] bytes = null;
            while (i < 100) {
                bytes = NativeCrypto.PKCS7_get_data(pkcs7Ctx);
                contentInfo.setContent(bytes);
                if (bytes != null && bytes.length > 0) {
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    private void parseCrls() {
        long crlPtrRef = NativeCrypto.PKCS7_get_crls(pkcs7Ctx);
        if (crlPtrRef == 0)
            return;

        crls = new HashSet<>();
        int num = NativeCrypto.sk_X509_CRL_num(crlPtrRef);
        for (int i = 0; i < num; i++) {
            long ptr = NativeCrypto.sk_X509_CRL_value(crlPtrRef, i);
            crls.add(new OpenSSLCRLHolder(ptr, false));
        }
    }

    /**
     * Array length comes from the native signer stack count. Each entry is wrapped by its native
     * pointer in stack order.
     */
    private void parseSignerInfos() {
        long signersPtrRef = NativeCrypto.PKCS7_get_signer_info(pkcs7Ctx);

        int num = NativeCrypto.sk_PKCS7_SIGNER_INFO_num(signersPtrRef);
        signerInfos = new SignerInfo[num];
        for (int i = 0; i < num; i++) {
            long ptr = NativeCrypto.sk_PKCS7_SIGNER_INFO_value(signersPtrRef, i);
            signerInfos[i] = new SignerInfo(ptr);
        }
    }

    /**
     * getByNid may yield null for an unrecognised NID, leaving type null.
     */
    private void parsetype() {
        type = PKCS7ContentType.getByNid(NativeCrypto
                .PKCS7_get_type_nid(pkcs7Ctx));
    }

    /**
     * Only signers that carry a prehashed digest are touched. The digest is added as an attribute
     * on the native copy, which is then signed natively.
     */
    private void setSignerInfoDigests(SignerInfo[] signerInfos) throws PKCS7Exception {
        for (SignerInfo si: signerInfos) {
            if (si.getDigest() != null) {
                if (currentSignerInfo.get(si) == null) {
                    throw new PKCS7Exception("Error set prehashed digest");
                }
                long siPtr = currentSignerInfo.get(si);
                NativeCrypto.PKCS7_add1_attrib_digest(siPtr, si.getDigest());
                NativeCrypto.PKCS7_SIGNER_INFO_sign(siPtr);
            }
        }
    }

    /**
     * Sets each signer's issuer certificate to the certificate this structure holds for it, which
     * may be null if none matches. It then resets the native version to its default.
     */
    public void convertFromCMS() throws CertificateEncodingException {
        for (SignerInfo info : getSignerInfos()) {
            X509Certificate issuerCert = getCertificate(info);
            info.setIssuerCert(issuerCert);
        }
        NativeCrypto.PKCS7_set_default_version(pkcs7Ctx);
        pkcs7Ctx.dummyTouch();
    }

    public byte[] getEncoded() {
        // Write result into byte array
        byte[] ret = NativeCrypto.i2d_PKCS7_ctx(pkcs7Ctx);
        pkcs7Ctx.dummyTouch();
        return ret;
    }

    public OpenSSLPKCS7Context getPKCS7Context() {
        return pkcs7Ctx;
    }

    /**
     * Each attribute certificate is re-decoded from its encoding into a new native object and then
     * added to the structure. Any failure is rethrown as IllegalArgumentException. Replaces the
     * Java-side set but only appends on the native side.
     */
    public void setAttributeCertificates(X509AttributeCertificate... atCertificates) {
        this.atCertificates = new HashSet<>();
        for (X509AttributeCertificate atCertificate: atCertificates) {
            try {
                X509AttributeCertificate at = new X509AttributeCertificate(
                        NativeCrypto.d2i_X509AT(atCertificate.getEncoded()),
                        false);
                this.atCertificates.add(at);
                NativeCrypto.PKCS7_add_attribute_certificate(pkcs7Ctx, at.getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException("Can not parse certificate", e);
            }
        }
        pkcs7Ctx.dummyTouch();
    }

    /**
     * Same pattern as attribute certificates: a native copy is made from the DER encoding, kept in
     * the set and added to the native structure. An encoding failure becomes
     * IllegalArgumentException.
     */
    public void setCertificates(X509Certificate... certificates) {
        this.certificates = new HashSet<>();
        for (X509Certificate certificate: certificates) {
            try {
                OpenSSLX509CertificateHolder cert = new OpenSSLX509CertificateHolder(
                        NativeCrypto.d2i_X509(certificate.getEncoded()),
                        false);
                this.certificates.add(cert);
                NativeCrypto.PKCS7_add_certificate(pkcs7Ctx, cert.getContext());
                cert.dummyTouch();

            } catch (CertificateEncodingException e) {
                throw new IllegalArgumentException("Can not parse certificate", e);
            }
        }
        pkcs7Ctx.dummyTouch();
    }

    /**
     * Set content to PKCS7 and move it to OpenSSL.
     *
     * @param contentInfo
     *            content to be set in PKCS7
     * @throws PKCS7Exception
     */
    public void setContentInfo(ContentInfo contentInfo) throws PKCS7Exception {
        this.contentInfo = contentInfo;
        NativeCrypto.PKCS7_content_new(pkcs7Ctx, contentInfo.getContentType().getOid().getNid());
        long bio = 0;
        try {
            bio = NativeCrypto.PKCS7_dataInit(pkcs7Ctx, 0);
            NativeCrypto.BIO_write(bio, contentInfo.getContent(), 0,
                    contentInfo.getContent().length);
            NativeCrypto.PKCS7_dataFinal(pkcs7Ctx, bio);
            pkcs7Ctx.dummyTouch();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (bio != 0) {
                NativeCrypto.BIO_free_all(bio);
            }
        }
    }

    /**
     * CRLs are re-decoded from their DER encoding and appended to the native structure. A
     * CRLException surfaces as IllegalArgumentException.
     */
    public void setCrls(X509CRL... crls) {
        this.crls = new HashSet<>();
        for (X509CRL crl: crls) {
            try {
                OpenSSLCRLHolder openssl_crl = new OpenSSLCRLHolder(
                        NativeCrypto.d2i_X509_CRL(crl.getEncoded()), true);
                this.crls.add(openssl_crl);
                NativeCrypto.PKCS7_add_crl(pkcs7Ctx, openssl_crl.getContext());
            } catch (CRLException e) {
                throw new IllegalArgumentException("Can not parse CRL", e);
            }
        }
        pkcs7Ctx.dummyTouch();
    }

    public void setDetached(boolean isDetached) {
        this.isDetached = isDetached;
        NativeCrypto.PKCS7_set_detached(pkcs7Ctx, isDetached ? 1L : 0L);
        pkcs7Ctx.dummyTouch();
    }

    /**
     * Adds a native duplicate of each signer rather than the signer's own context, recording the
     * duplicate's pointer against the Java object. The map is created only once, so repeated calls
     * accumulate entries.
     */
    public void setSignerInfos(SignerInfo[] signerInfos) {
        this.signerInfos = signerInfos;
        if (currentSignerInfo == null) {
            currentSignerInfo = new HashMap<SignerInfo, Long>();
        }
        for (SignerInfo si: signerInfos) {
            long siPtr = NativeCrypto.PKCS7_SIGNER_INFO_dup(si.getContext());
            NativeCrypto.PKCS7_add_signer(pkcs7Ctx, siPtr);
            currentSignerInfo.put(si, siPtr);
        }
        pkcs7Ctx.dummyTouch();
    }

    public void setType(PKCS7ContentType dataType) {
        this.type = dataType;
        NativeCrypto.PKCS7_set_type(pkcs7Ctx, dataType.getOid().getNid());
        pkcs7Ctx.dummyTouch();
    }

    /**
     * Asks the native layer for the certificate matching the signer. It returns null when there is
     * no match or when re-encoding fails, in which case the stack trace is printed.
     */
    public X509Certificate getCertificate(SignerInfo signer) {
        long siRef = NativeCrypto.PKCS7_cert_from_signer_info(pkcs7Ctx, signer.getContext());
        signer.dummyTouch();
        pkcs7Ctx.dummyTouch();

        if (siRef != 0) {
            OpenSSLX509CertificateHolder certHolder =
                    new OpenSSLX509CertificateHolder(siRef, false);
            try {
                return OpenSSLX509Certificate.fromX509Der(certHolder.getEncoded());
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public SignerInfo verify(SignerInfo signer, byte[] contentData) throws PKCS7Exception, SignatureException {
       return signer.verify(this, contentData);
    }

    public SignerInfo verifyDetached(SignerInfo signer) throws PKCS7Exception {
       return signer.verifyWithoutHashComparing(this);
    }

    /**
     * Keeps only signers whose verify returned a non-null result. It returns null, not an empty
     * array, when none did.
     */
    public SignerInfo[] verify(byte[] contentData) throws PKCS7Exception, SignatureException {
        List<SignerInfo> signers = new ArrayList<>();
        for (SignerInfo si: signerInfos) {
            SignerInfo validSignerInfo = verify(si, contentData);
            if (validSignerInfo != null) {
                signers.add(validSignerInfo);
            }
        }
        return (signers.size() == 0) ? null : signers.toArray(new SignerInfo[0]);
    }

    /**
     * Passes null content, leaving the signers to work from whatever the structure itself holds.
     */
    public SignerInfo[] verify() throws PKCS7Exception, SignatureException {
        return verify(null);
    }
}
