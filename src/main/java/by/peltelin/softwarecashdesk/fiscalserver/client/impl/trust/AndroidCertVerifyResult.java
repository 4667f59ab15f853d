/*
 * Holds a verification outcome: the status, whether the chain ends at a known root, and the chain
 * itself, which getCertificateChainEncoded turns into bytes.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The outcome of {@link CertVerifier#verifyCertificate}: a status (0 when the chain is trusted)
 * and the verified chain.
 */
public class AndroidCertVerifyResult {
    private final int status;
    private final boolean isIssuedByKnownRoot;
    private final List<X509Certificate> certificateChain;

    public AndroidCertVerifyResult(int status, boolean isIssuedByKnownRoot, List<X509Certificate> certificateChain) {
        this.status = status;
        this.isIssuedByKnownRoot = isIssuedByKnownRoot;
        // The list is copied, so later edits to the caller's list never reach this result. A null
        // list throws NullPointerException.
        this.certificateChain = new ArrayList<X509Certificate>(certificateChain);
    }

    public AndroidCertVerifyResult(int status) {
        this.status = status;
        this.isIssuedByKnownRoot = false;
        // The status-only form has an empty chain and known root false, so the encoded chain is a
        // zero-length array.
        this.certificateChain = Collections.emptyList();
    }

    public int getStatus() {
        return status;
    }

    public boolean isIssuedByKnownRoot() {
        return isIssuedByKnownRoot;
    }

    public byte[][] getCertificateChainEncoded() throws CertificateEncodingException {
        byte[][] encoded = new byte[certificateChain.size()][];
        for (int i = 0; i < encoded.length; i++) {
            // Keeps chain order as DER bytes; one certificate that can't be encoded aborts the
            // whole call.
            encoded[i] = certificateChain.get(i).getEncoded();
        }
        return encoded;
    }
}
