package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.x509.AlgorithmId;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * What a signer of a PKCS#7 is made of; {@link #build()} makes the native signer info.
 */
public class SignerInfoBuilder {
    private final X509Certificate cert;
    private final PrivateKey privateKey;
    private final AlgorithmId digestAlgorithmId;
    private final List<PKCS9Attribute> signedAttributes;
    private final List<PKCS9Attribute> unsignedAttributes;
    private final byte[] hash;

    public SignerInfoBuilder(X509Certificate cert, PrivateKey privateKey, AlgorithmId digestAlgorithmId,
                             List<PKCS9Attribute> signedAttributes, List<PKCS9Attribute> unsignedAttributes,
                             byte[] hash) {
        this.cert = cert;
        this.privateKey = privateKey;
        this.digestAlgorithmId = digestAlgorithmId;
        this.signedAttributes = signedAttributes;
        this.unsignedAttributes = unsignedAttributes;
        this.hash = hash;
    }

    public SignerInfo build() throws CertificateEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        return new SignerInfo(cert, privateKey, digestAlgorithmId, signedAttributes, unsignedAttributes, hash);
    }
}
