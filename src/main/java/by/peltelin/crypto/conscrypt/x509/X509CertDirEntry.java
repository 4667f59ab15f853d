package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertSelector;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Read certificates from directory and storing it to memory.
 */
public class X509CertDirEntry extends FileEntry {

    /** list with certificate entries. */
    private List<X509CertEntry> certs;

    /**
     * @param pathName path to directory
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public X509CertDirEntry(String pathName) throws CertificateException, IOException {
        super(pathName, true);
        load();
    }

    /**
     * @param file path to directory as File object
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public X509CertDirEntry(File file) throws CertificateException, IOException {
        this(file, true);
    }

    /**
     * Class constructor.
     * 
     * @param file path to directory as File object
     * @param shouldExist if true then directory must exist
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public X509CertDirEntry(File file, boolean shouldExist) throws CertificateException, IOException {
        super(file, shouldExist);
        load();
    }

    /**
     * read files from directory. If shouldExist is true then throw IOException when file not found or not a directory,
     * load direct descendants of directory
     * 
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    private void load() throws CertificateException, IOException {
        // With shouldExist false a missing directory yields an empty list instead of an error.
        if (!isDirectoryExists()) {
            if (isShouldExist()) {
                throw new IOException("File " + file + " does not exist" + " or is not a directory.");
            } else {
                certs = Collections.emptyList();
                return;
            }
        }

        // Only direct children are read; every child is treated as a certificate file, so a
        // subdirectory or non-certificate file makes loading fail.
        File[] fileList = file.listFiles();
        List<X509CertEntry> certsList = new LinkedList<X509CertEntry>();
        for (File fileName : fileList) {
            certsList.add(new X509CertEntry(fileName));
        }
        // The list is replaced as a whole, so a failed rescan keeps the previous certificates.
        this.certs = certsList;
    }

    /**
     * @return loaded certificates.
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public List<X509Certificate> getCertificates() throws CertificateException, IOException {
        List<X509Certificate> list = new LinkedList<X509Certificate>();
        // Goes through getEntries so a changed directory is rescanned before reading.
        List<X509CertEntry> certs = getEntries();
        for (X509CertEntry entry : certs) {
            X509Certificate cert = entry.getCertificate();
            if (cert != null) {
                list.add(cert);
            }
        }
        return list;
    }

    /**
     * Synchronized so concurrent callers cannot rescan the directory at the same time.
     */
    public synchronized List<X509CertEntry> getEntries() throws CertificateException, IOException {
	// Only the directory's own timestamp is checked; edits to existing files are picked up per
	// entry by getCertificate.
	if (isModified()) {
	    load();
	}
	return certs;
    }

    /**
     * load all certificates that match with {@code selector}.
     * @param selector rules for certificate matching
     * @return loaded certificates.
     * @throws CertificateException if error occur in certificate
     * @throws IOException if error occurs on I/O
     */
    public List<X509Certificate> getCertificates(CertSelector selector) throws CertificateException, IOException {
        // A null selector means no filtering.
        if (selector == null) {
            return getCertificates();
        }
        List<X509Certificate> list = new LinkedList<X509Certificate>();
        List<X509CertEntry> certs = getEntries();
        for (X509CertEntry entry : certs) {
            X509Certificate cert = entry.getCertificate();
            // Certificates whose files disappeared are null and are skipped.
            if (cert != null && selector.match(cert)) {
                list.add(cert);
            }
        }
        return list;
    }
}
