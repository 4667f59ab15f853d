/*
 * Turns one store row into an X.509 attribute certificate. The base class decodes the row's Blob,
 * and the constructor then parses those bytes as DER.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;

class StoreX509AttrCertEntry extends StoreEntry {
    
    private X509AttributeCertificate cert;

    public StoreX509AttrCertEntry(Row row) throws IOException, CertificateException {
        super(row);
        // Runs after the base constructor has set blob.
        load();
    }
    
    private void load() throws CertificateException, IOException{
        byte[] blob = getBlob();
        cert = loadAttributeCertificate(blob);
    }

    public static X509AttributeCertificate loadAttributeCertificate(byte[] bytes) throws IOException, CertificateException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        X509AttributeCertificate attrCert = null;
        try {
            attrCert = X509AttributeCertificate.fromX509DerInputStream(bais);
        } catch (OpenSSLX509CertificateFactory.ParsingException e) {
            e.printStackTrace();
        }
        return attrCert;
    }
    
    /**
     * Returns the certificate parsed at construction, or null when parsing failed.
     */
    public X509AttributeCertificate getCertificate() throws CertificateException, IOException{
        return cert;
    }

}
