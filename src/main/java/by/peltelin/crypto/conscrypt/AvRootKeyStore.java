/*
 * A read-only KeyStore of trusted root certificates, rebuilt on each engineLoad. On Windows the
 * JNI library is loaded and the native loadMSCertificates is called. Elsewhere every certificate
 * file under ~/.avpki/Root/certs becomes a one-element chain whose alias is the file name. Queries
 * scan the entry list for the first matching alias. The store holds no keys, and every modifying
 * method throws except engineStore, which does nothing.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.Hex;
import by.peltelin.crypto.conscrypt.util.NativeLibraryLoader;
import by.peltelin.crypto.conscrypt.x509.X509CertDirEntry;
import by.peltelin.crypto.conscrypt.x509.X509CertEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AvRootKeyStore extends KeyStoreSpi {
	/**
	 * Created lazily by generateCertificate.
	 */
	private CertificateFactory cf;

	private List<CertificateChainEntry> entries = new ArrayList<CertificateChainEntry>();

	/**
	 * The factory is created on first use here. generateCertificates parses the whole input before
	 * addAll, so a failure adds nothing and is swallowed.
	 */
	private void generateCertificate(byte[] certData, Collection<Certificate> certificates) {
		try {
			if (cf == null) {
				cf = CertificateFactory.getInstance("X.509");
			}
			certificates.addAll(cf.generateCertificates(new ByteArrayInputStream(certData)));
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * An empty or null chain adds no entry. The alias gets " certhash:" and the hex of the SHA-1
	 * digest of the leaf's encoding, e.g. "root" becomes "root certhash:" plus 40 hex characters.
	 * If hashing fails the alias stays unchanged.
	 */
	private void generateCertificateChain(String alias, Collection<X509Certificate> certificateChain) {
		try {
			if (certificateChain == null || certificateChain.isEmpty()) {
				return;
			}
			StringBuilder aliasWithHash = new StringBuilder(alias);
			X509Certificate certificate = certificateChain.iterator().next();
			try {
				final MessageDigest digest = MessageDigest.getInstance("SHA1");
				byte[] thumb = digest.digest(certificate.getEncoded());
				aliasWithHash.append(" certhash:").append(Hex.encodeHexString(thumb));
			} catch (Throwable e) {
			}

			alias = aliasWithHash.toString();

			X509Certificate[] chain = certificateChain.toArray(new X509Certificate[0]);
			entries.add(new CertificateChainEntry(chain, alias));
		} catch (Throwable e) {
			// ignore
		}
	}

	/**
	 * Resolves under the user.home property, e.g. "Root/certs" becomes <home>/.avpki/Root/certs.
	 * Whether the directory exists is not checked.
	 */
	static File getAvPKIDir(String store) {
		String homeEnv = System.getProperty("user.home");

		File dir = new File(homeEnv, ".avpki");
		return new File(dir, store);
	}

	/**
	 * Only each entry's leaf chain[0] is compared. engineGetCertificateAlias passes only non-null
	 * certificates.
	 */
	private String getCertificateAlias(Certificate cert) {
		for (CertificateChainEntry e : entries) {
			X509Certificate[] chain = e.getChain();
			if (cert.equals(chain[0])) {
				return e.getAlias();
			}
		}
		return null;
	}

	/**
	 * A clone is returned so callers cannot change the stored chain.
	 */
	private X509Certificate[] getChain(String alias) {
		for (CertificateChainEntry e : entries) {
			if (e.getAlias().equals(alias)) {
				return e.getChain().clone();
			}
		}
		return null;
	}

	@Override
	public Enumeration<String> engineAliases() {
		final Iterator<CertificateChainEntry> iter = entries.iterator();
		return new Enumeration<String>() {
			public boolean hasMoreElements() {
				return iter.hasNext();
			}

			public String nextElement() {
				return iter.next().getAlias();
			}
		};
	}

	@Override
	public boolean engineContainsAlias(String alias) {
		return getChain(alias) != null;
	}

	@Override
	public void engineDeleteEntry(String alias) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Certificate engineGetCertificate(String alias) {
		X509Certificate[] chain = getChain(alias);
		return chain != null && chain.length != 0 ? chain[0] : null;
	}

	@Override
	public String engineGetCertificateAlias(Certificate cert) {
		if (cert == null) {
			return null;
		}

		return getCertificateAlias(cert);
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		if (alias == null) {
			return null;
		}

		return getChain(alias);
	}

	@Override
	public Date engineGetCreationDate(String alias) {
		return null;
	}

	@Override
	public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
		// No keys are held, so every alias gives null.
		return null;
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		return getChain(alias) != null;
	}

	@Override
	public boolean engineIsKeyEntry(String alias) {
		return false;
	}

	@Override
	public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
		try {
			// Clearing first keeps repeated loads from duplicating entries. The stream and
			// password are ignored.
			entries.clear();
			NativeLibraryLoader loader = NativeLibraryLoader.getInstance("conscrypt");
			boolean win = loader.isWin();
			if (win) {
				loader.loadLibrary("AvUniversalJNI");
				loadMSCertificates();
			} else {

				X509CertDirEntry certDirEntry = new X509CertDirEntry(getAvPKIDir("Root/certs"), false);
				// The HashSet drops entries that X509CertEntry's equality treats as duplicates,
				// and its iteration order is unspecified.
				Set<X509CertEntry> set = new HashSet<X509CertEntry>(certDirEntry.getEntries());
				for (X509CertEntry x509CertEntry : set) {
					// The alias is the bare file name, without the directory.
					entries.add(new CertificateChainEntry(new X509Certificate[] {
							x509CertEntry.getCertificate()
						},
							x509CertEntry.getFile().getName()));
				}
			}
		} catch (KeyStoreException e) {
			// A KeyStoreException from loading is rethrown unchecked as ProviderException, keeping
			// the cause.
			throw new ProviderException(e.getMessage(), e);
		}
	}

	private native void loadMSCertificates() throws KeyStoreException;

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int engineSize() {
		return entries.size();
	}

	/**
	 * Unlike the setters, storing returns without error and writes nothing.
	 */
	@Override
	public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
		// отказ
	}

	@Override
	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Pairs a chain with its alias. A null alias is replaced by the decimal identity hash of the
	 * chain array, so every entry has a non-null alias for the equals calls in the lookups.
	 */
	private static class CertificateChainEntry {
		private String alias;

		private X509Certificate[] chain;

		public CertificateChainEntry(X509Certificate[] chain, String alias) {
			this.chain = chain;
			if (alias == null) {
				this.alias = String.valueOf(chain.hashCode());
			} else {
				this.alias = alias;
			}
		}

		public final String getAlias() {
			return alias;
		}

		public final X509Certificate[] getChain() {
			return chain;
		}
	}
}
