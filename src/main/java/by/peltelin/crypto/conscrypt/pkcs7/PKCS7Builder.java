/*
 * Fluent builder that gathers content, certificates, CRLs and signer builders, then assembles a
 * PKCS7 through its full constructor. Each with- and for- call mutates this builder and returns it
 * for chaining. build fills in defaults, builds every signer and adds each signer's issuer
 * certificate to the certificate set before the native structure is created.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.x509.AlgorithmId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PKCS7Builder {
    /**
     * Sets, so adding the same certificate, CRL or signer builder twice keeps one entry. Output
     * order follows set iteration, not insertion.
     */
    private Set<X509Certificate> certificates;
    private Set<X509CRL> crls;
    private Set<SignerInfoBuilder> signerInfoBuilders;
    private ContentInfo contentInfo;
    private PKCS7ContentType type;
    private boolean isDetached;

    private PKCS7Builder() {
        certificates = new HashSet<>();
        crls = new HashSet<>();
        signerInfoBuilders = new HashSet<>();
    }

    public static PKCS7Builder newBuilder() {
        return new PKCS7Builder();
    }

    /**
     * With no content set, it falls back to empty detached content. With no signer added, the type
     * defaults to plain data. Since certificates is a set, an issuer certificate already supplied
     * by the caller is not duplicated.
     */
    public PKCS7 build() throws GeneralSecurityException, BuilderException, IOException {
        if (contentInfo == null) {
            forDetachedData((InputStream) null);
        }
        if (type == null) {
            type = PKCS7ContentType.PKCS7_DATA;
        }
        List<SignerInfo> signerInfos = new ArrayList<>();
        for (SignerInfoBuilder sib: signerInfoBuilders) {
            SignerInfo signerInfo = sib.build();
            signerInfos.add(signerInfo);
            certificates.add(signerInfo.getIssuerCert());
        }
        return new PKCS7(type, contentInfo, isDetached,
                certificates.toArray(new X509Certificate[0]),
                crls.toArray(new X509CRL[0]),
                signerInfos.toArray(new SignerInfo[0]));
    }

    public PKCS7Builder forAttachedData(byte[] data) throws IOException {
        return forData(new ByteArrayInputStream(data), false);
    }

    /**
     * Later content calls replace earlier ones, including the detached flag.
     */
    public PKCS7Builder forContent(ContentInfo contentInfo, boolean isDetachedData) {
        this.contentInfo = contentInfo;
        isDetached = isDetachedData;
        return this;
    }

    public PKCS7Builder forData(byte[] data, boolean isDetached) throws IOException {
        return forData(new ByteArrayInputStream(data), isDetached);
    }

    public PKCS7Builder forDetachedData(byte[] data) throws IOException {
        return forData(new ByteArrayInputStream(data), true);
    }

    public PKCS7Builder forDetachedData(InputStream datain) throws IOException {
        return forData(datain, true);
    }

    /**
     * Switches the type to signed data even when the given builder is null, in which case nothing
     * is added.
     */
    public PKCS7Builder signedBy(SignerInfoBuilder signerBuilder) {
        type = PKCS7ContentType.PKCS7_SIGNED_DATA;
        if (signerBuilder != null) {
            signerInfoBuilders.add(signerBuilder);
        }
        return this;
    }

    public PKCS7Builder withCertificates(X509Certificate... certificateArray) {
        if (certificateArray != null) {
            for (X509Certificate cert : certificateArray) {
                certificates.add(cert);
            }
        }
        return this;
    }

    public PKCS7Builder withRevocationLists(X509CRL... crlList) {
        if (crlList != null) {
            for (X509CRL crl : crlList) {
                crls.add(crl);
            }
        }
        return this;
    }

    /**
     * Reads the stream to its end in 4096-byte chunks without closing it. The bytes are always
     * tagged as plain PKCS#7 data.
     */
    public PKCS7Builder forData(InputStream datain, boolean isDetached) throws IOException {
        // A missing stream stands for empty content
        byte[] buff = new byte[0];
        if (datain != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = datain.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            buff = out.toByteArray();
        }
        return forContent(new ContentInfo(PKCS7ContentType.PKCS7_DATA, buff), isDetached);
    }

    /**
     * Each element is cast to X509Certificate, so any other certificate type throws
     * ClassCastException. The CRL and Collection overloads below cast the same way.
     */
    public PKCS7Builder withCertificates(Certificate... certificateArray) {
        if (certificateArray != null) {
            for (Certificate cert : certificateArray) {
                certificates.add((X509Certificate)cert);
            }
        }
        return this;
    }

    public PKCS7Builder withRevocationLists(CRL... crlList) {
        if (crlList != null) {
            for (CRL crl : crlList) {
                crls.add((X509CRL)crl);
            }
        }
        return this;
    }

    public PKCS7Builder withCertificates(Collection<? extends Certificate> certificateColl) {
        if (certificateColl != null) {
            for (Certificate cert: certificateColl) {
                certificates.add((X509Certificate)cert);
            }
        }
        return this;
    }

    public PKCS7Builder withRevocationLists(Collection<? extends CRL> crlColl) {
        if (crlColl != null) {
            for (CRL crl: crlColl) {
                crls.add((X509CRL)crl);
            }
        }
        return this;
    }

    public PKCS7Builder hashedWith(Collection<AlgorithmId> digests) {
        return this;
    }

    public PKCS7Builder hashedWith(AlgorithmId... digests) {
        return this;
    }

    public PKCS7Builder hashedWith(String... digests) {
        return this;
    }
}
