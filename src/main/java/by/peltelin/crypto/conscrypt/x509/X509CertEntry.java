package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Loading certificate from file and storing it to memory.
 */
public class X509CertEntry extends FileEntry {

    /** loaded certificate. */
    private X509Certificate cert;

    /**
     * @param file file for loading
     * @throws IOException if error occurs on I/O
     * @throws CertificateException if error occur in certificate
     */
    public X509CertEntry(File file) throws IOException, CertificateException {
        super(file, true);
        load();
    }

    /**
     * load certificate from file.
     * 
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occur on reading file
     */
    private void load() throws CertificateException, IOException {
        // A file that disappeared gives a null certificate instead of an error.
        if (!isFileExists()) {
            cert = null;
        } else {
            cert = loadCertificate(file);
        }
    }

    /**
     * load certificate from file {@code file}.
     * 
     * @param file path to certificate
     * @return public certificate
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public static X509Certificate loadCertificate(File file) throws CertificateException, IOException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads the first certificate only; a file holding several yields just one.
            return (X509Certificate) cf.generateCertificate(fis);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * @return public certificate, if file modified load it.
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public X509Certificate getCertificate() throws CertificateException, IOException {
        // Rereads the file whenever its modification time changes, so callers see the current
        // content.
        if (isModified()) {
            load();
        }
        return cert;
    }
}
