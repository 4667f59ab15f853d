/*
 * Serves X.509 attribute certificates from an XML store file as a certificate store back end. The
 * constructor accepts only AvCertStoreParameters and keeps them. Each lookup builds a new
 * AvStoreX509AttrCertList from the configured path, which parses the file at once, and then asks
 * it for the certificates matching the selector. Parse and read failures are wrapped as
 * CertStoreException.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertSelector;
import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertStoreSpi;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Collections;

public class AvCertAttrCertStore extends AttrCertStoreSpi {

    private AvCertStoreParameters params;

    public AvCertAttrCertStore(CertStoreParameters params) throws InvalidAlgorithmParameterException {
        super(params);
        // The check comes after super(params), so the base class receives the parameters even when
        // this constructor then rejects them.
        if(!(params instanceof AvCertStoreParameters))
            throw new InvalidAlgorithmParameterException("Parameter must be a by.peltelin.store.avstore.AvCertAttrCertStore instance.");
        this.params = (AvCertStoreParameters)params;
    }

    @Override
    public Collection<? extends X509AttributeCertificate> engineGetAttributeCertificates(AttrCertSelector selector) throws CertStoreException {
        try{
            String storePath = params.getStorePath();
            // A missing file at the default location means no store exists yet, so the result is
            // empty. A missing file at an explicitly given path is not caught here and fails in
            // load with an IOException, reported as CertStoreException.
            if(params.isDefaultAppData() && !AvStoreX509AttrCertList.isFileExists(new File(storePath))){
                return Collections.emptyList();
            }
            AvStoreX509AttrCertList certList = new AvStoreX509AttrCertList(storePath);
            return certList.getCertificates(selector);
        } catch (CertificateException e) {
            throw new CertStoreException(e);
        } catch (IOException e) {
            throw new CertStoreException(e);
        }
    }

}
