/*
 * Caches one CRL read from a file and, when asked, reparses it after the file's timestamp changes.
 * An entry is built either by parsing its file or from a CRL already in hand, as the directory
 * cache does after writing one.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public class X509CRLEntry extends FileEntry {
	private X509CRL crl;

	private boolean reloadModifiedCRL;

	public X509CRLEntry(File fileName, boolean reloadModifiedCRL) throws IOException, CertificateException, CRLException {
		super(fileName, true);
		load(null);
		this.reloadModifiedCRL = reloadModifiedCRL;
	}

	X509CRLEntry(File fileName, boolean reloadModifiedCRL, X509CRL crl) throws IOException, CertificateException, CRLException {
		super(fileName, true);
		load(crl);
		this.reloadModifiedCRL = reloadModifiedCRL;
	}

	/**
	 * A missing file yields a null CRL even when one is supplied.
	 */
	private void load(X509CRL crl) throws CertificateException, CRLException, IOException {
		if (!isFileExists()) {
			this.crl = null;
		} else {
			if (crl != null) {
				this.crl = crl;
			} else {
				this.crl = loadCRL(file);
			}
		}
	}

	/**
	 * Uses the platform X.509 CertificateFactory, which accepts DER or Base64 PEM input; the
	 * stream is closed even when parsing fails.
	 */
	public static X509CRL loadCRL(File file) throws CertificateException, CRLException, IOException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			return (X509CRL) cf.generateCRL(fis);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}

	/**
	 * Writes the DER encoding, replacing any earlier contents of the file.
	 */
	public static void saveCRL(File fileName, X509CRL crl) throws IOException, CRLException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			fos.write(crl.getEncoded());
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * With reloading off, the CRL loaded first is returned even after the file changes.
	 */
	public X509CRL getCRL() throws CertificateException, IOException, CRLException {
		if (reloadModifiedCRL) {
			if (isModified()) {
				load(null);
			}
		}
		return crl;
	}

}
