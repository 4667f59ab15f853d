/*
 * Keeps the CRLs found directly in one directory, refreshed from a daemon thread. Construction
 * loads once, then a LoadRunner polls the directory's timestamp every refreshTime milliseconds and
 * rebuilds the list when it changes. load and updateCRL each build a new list and swap the
 * reference under lock, with loadLock serializing these writers; readers hold lock only to fetch
 * the reference.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CRLSelector;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class X509CRLDirEntry extends FileEntry {

	/**
	 * Null until a load succeeds; a published list is replaced, never changed, so readers iterate
	 * it unlocked.
	 */
	private List<X509CRLEntry> entries;
	
	LoadRunner runner;
	
	private Lock lock;
	private Lock loadLock;
	
	private Thread loadThread = null;
	
	long refreshTime;
	
	public X509CRLDirEntry(String dirPath,long refreshTime) throws CertificateException, IOException, CRLException {
		super(dirPath, true);
		this.refreshTime = refreshTime;
		initLoadThread();
	}

	/**
	 * serverMode is passed as shouldExist: when false, a missing directory gives an empty list
	 * instead of an error.
	 */
	public X509CRLDirEntry(File dir, boolean serverMode,long refreshTime) throws CertificateException, CRLException, IOException {
		super(dir, serverMode);
		this.refreshTime = refreshTime;
		initLoadThread();
	}
	
	public X509CRLDirEntry(File dir,long refreshTime) throws CertificateException, CRLException, IOException {
		super(dir, true);
		this.refreshTime = refreshTime;
		initLoadThread();
	}	
	
	private synchronized List<X509CRLEntry> getEntries() throws CertificateException, IOException, CRLException {
		try {
			lock.lock();
			return entries == null ? Collections.<X509CRLEntry>emptyList() : entries;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * The locks must exist before load runs. First-load failures are only printed, so construction
	 * succeeds and entries may stay null, read as empty.
	 */
	private void initLoadThread() {
		lock = new ReentrantLock();
		loadLock = new ReentrantLock();
		try {
			load(true);
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (CRLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		runner = new LoadRunner(refreshTime);
		loadThread = new Thread(runner);
		loadThread.setDaemon(true);
		loadThread.setName("CRLLoaderRunnerThread");
		loadThread.start();
	}

	class LoadRunner implements Runnable {

		long msPause;

		LoadRunner(long msPause) {
			this.msPause = msPause;
		}

		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				if (isModified()) {
					try {
						load(false);
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (CRLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(msPause);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// sleep clears the interrupt flag; restore it so the loop ends
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * serverMode becomes each entry's reload flag: the initial load passes true, the polling
	 * thread false. One unparsable file makes X509CRLEntry throw, aborting the load and keeping
	 * the previous list.
	 */
	private void load(boolean serverMode) throws CertificateException, IOException, CRLException {
		if (!isDirectoryExists()) {
			if (isShouldExist()) {
				throw new IOException("File " + file + " does not exist" + " or is not a directory.");
			} else {
				try {
					lock.lock();
					entries = Collections.emptyList();
				} finally {
					lock.unlock();
				}
				return;
			}
		}
		List<X509CRLEntry> entriesList = new LinkedList<X509CRLEntry>();
		try {
			loadLock.lock();
			File[] fileList = file.listFiles();
			for (File fileName : fileList) {
				entriesList.add(new X509CRLEntry(fileName, serverMode));
			}
			try {
				lock.lock();
				entries = entriesList;
			} finally {
				lock.unlock();
			}
		} finally {
			loadLock.unlock();
		}
	}

	/**
	 * Compares issuer DN strings and returns the first match, or null.
	 */
	public X509CRLEntry findEntry(X509CRL crl) throws CertificateException, CRLException, IOException {
	    	List<X509CRLEntry> entries = getEntries();
		for (X509CRLEntry entry : entries) {
			if (entry.getCRL().getIssuerDN().toString().equals(crl.getIssuerDN().toString())) {
				return entry;
			}
		}
		return null;
	}

	
	/**
	 * Entries whose file has vanished give a null CRL and are skipped.
	 */
	public List<X509CRL> getCRLs() throws CertificateException, IOException, CRLException {
		List<X509CRL> list = new LinkedList<X509CRL>();
	    	List<X509CRLEntry> entries = getEntries();		
		for (X509CRLEntry entry : entries) {
			X509CRL cert = entry.getCRL();
			if (cert != null)
				list.add(cert);
		}
		return list;
	}

	public List<X509CRL> getCRLs(CRLSelector selector) throws CertificateException, CRLException, IOException {
		if (selector == null) {
			return getCRLs();
		}
		List<X509CRL> list = new LinkedList<X509CRL>();
		List<X509CRLEntry> entries = getEntries();		
		for (X509CRLEntry entry : entries) {
			X509CRL cert = entry.getCRL();
			if (cert != null && selector.match(cert)) {
				list.add(cert);
			}
		}
		return list;
	}

	/**
	 * Without this interrupt the daemon thread keeps polling until the JVM exits.
	 */
	public void stopThread() {
		if (loadThread != null && runner != null) {
			loadThread.interrupt();
		}
	}

	/**
	 * Writes the CRL to fileName inside this directory, overwriting any existing file. An unlisted
	 * file gets a new entry built from the given CRL without reparsing; a listed entry keeps its
	 * cached CRL until its own timestamp check in getCRL. The list is copied first so readers of
	 * the old list are unaffected.
	 */
	public void updateCRL(X509CRL crl, String fileName) throws CRLException, IOException, CertificateException {
		File file = new File(this.file, fileName);
		try {
			loadLock.lock();
			List<X509CRLEntry> entries = new LinkedList<X509CRLEntry>(getEntries());
			X509CRLEntry crlEntry = null;
			for (X509CRLEntry entry : entries) {
				if (entry.getFile().equals(file)) {
					crlEntry = entry;
					break;
				}
			}
			X509CRLEntry.saveCRL(file, crl);
			if (crlEntry == null) {
				crlEntry = new X509CRLEntry(file, false, crl);
				entries.add(crlEntry);
			}

			try {
				lock.lock();
				this.entries = entries;
			} finally {
				lock.unlock();
			}
		} finally {
			loadLock.unlock();
		}
	}
}
