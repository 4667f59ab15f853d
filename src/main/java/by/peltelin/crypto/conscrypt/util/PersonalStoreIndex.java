/*
 * Keeps the personal certificate store index at .avpki/MY/indexfile under the user's home
 * directory, as a list of raw lines that load appends from a UTF-8 file and save writes back one
 * per line. StoreEntry turns one such line into an ordered map of escaped key=value pairs,
 * requires prov and label, and links an optional cert_name to a file in .avpki/MY/certs;
 * toEncodedString gives the line form again. Certificate file names come from generateCertName,
 * the hex SHA-1 of the certificate's DER encoding. load and save synchronize on the index object,
 * but getEntries hands out the live list.
 */
package by.peltelin.crypto.conscrypt.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalStoreIndex {
	
	private static final String INDEX_ENCODING = "UTF-8";
	private List<String> entries = new ArrayList<String>();

	/**
	 * File name for a certificate: hex SHA-1 of its DER encoding.
	 */
	public static String generateCertName(X509Certificate cert)
	throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, java.security.cert.CertificateEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(cert.getEncoded());
		byte[] hash = md.digest();
		return Hex.encodeHexString(hash);
	}

	/**
	 * Resolves user.home/.avpki/postfix; a postfix such as "MY/certs" becomes nested directories.
	 */
	static File getAvPKIDir(String postfix) {
		String userHome = System.getProperty("user.home");
		return new File(new File(userHome, ".avpki"), postfix);
	}

	public static File getIndexFile() {
		File avPKIDir = getAvPKIDir("MY");
		return new File(avPKIDir, "indexfile");
	}

	public List<String> getEntries() {
		return entries;
	}

	/**
	 * Appends non-empty lines to the current list without clearing it, so loading twice repeats
	 * entries; a missing file leaves the list unchanged.
	 */
	public synchronized void load(File inputFile) throws IOException {
		if (!inputFile.exists()) {
			return;
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), INDEX_ENCODING));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.length() > 0) {
					entries.add(line);
				}
			}
		} finally {
			br.close();
		}
	}

	/**
	 * Creates the parent directories and the file when absent and fails with IOException if either
	 * cannot be created, then overwrites the file with each entry followed by "\n".
	 */
	public synchronized void save(File outputFile) throws IOException {
		File avPKIDir = outputFile.getAbsoluteFile().getParentFile();
        if (!avPKIDir.exists()) {
        	if (!avPKIDir.mkdirs()) {
                throw new IOException("Could not create personal store directory: " + avPKIDir.getAbsolutePath());
            }
        }

        if (!outputFile.exists()) {
            if (!outputFile.createNewFile()) {
                throw new IOException(
                        "Could not create personal store index file: " + outputFile.getAbsolutePath());
            }
        }

        // Reached also when the path already existed as a directory, since exists() was true and
        // creation was skipped.
        if (!outputFile.isFile()) {
            throw new IOException("Personal store index file could not be a directory");
        }

        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(outputFile), INDEX_ENCODING);
        try {
	        for (String entry : entries) {
	        	osw.write(entry + "\n");
	        }
		} finally {
			osw.close();
		}
	}

	/**
	 * One parsed index line: its key=value pairs in insertion order plus the certificate file
	 * resolved from cert_name.
	 */
	public static class StoreEntry {

		private static final char EQ_DELIMITER = '=';
		private static final char COMMA_DELIMITER = ',';
		private static final char ESCAPE_SYMBOL = '\\';

		/** String key, unescaped string value */
		private HashMap<String, String> entries = new LinkedHashMap<String, String>();

		/**
		 * Set only from a non-blank cert_name in parse or from setCertName; otherwise null, which
		 * isCertExists reports as false.
		 */
		private File certFile;

		private Object escape(String s) {
			// Backslashes are doubled first so the backslashes added for ',' and '=' are not
			// doubled again; e.g. a\b,c becomes a\\b\,c.
			s = s.replaceAll("\\\\", "\\\\\\\\");
			s = s.replaceAll(",", "\\\\,");
			s = s.replaceAll("=", "\\\\=");
			return s;
		}

		/**
		 * Parses a line of comma separated key=value pairs; ',', '=' and '\' may be escaped with '\'.
		 */
		public static StoreEntry parse(String line, int lineNumber) throws PersonalStoreIndexParsingException {
			// Characters accumulate in value until '=' moves them into key or ',' stores the pair;
			// e.g. prov=A,label=x\,y yields prov→A and label→x,y.
			StoreEntry storeEntry = new StoreEntry();
			String key = "";
			String value = "";
			int index = 0;
			while (index < line.length()) {
				char ch = line.charAt(index++);
				if (ch == ESCAPE_SYMBOL) {
					// A lone backslash at the end of the line has nothing to escape.
					if (index == line.length()) {
						throw new PersonalStoreIndexParsingException("Unexpected end of index line " + lineNumber);
					}
					ch = line.charAt(index++);
					if (ch == ESCAPE_SYMBOL || ch == COMMA_DELIMITER || ch == EQ_DELIMITER) {
						// Escaped characters go into value, so they can also end up in a key once
						// '=' is reached.
						value += ch;
					} else {
						throw new PersonalStoreIndexParsingException("Unexpected escaped character '" + ch + "' at line " + lineNumber + ", position " + index + ". Characters that may be escaped: ,=\\");
					}
				} else if (ch == EQ_DELIMITER) {
					// A second unescaped '=' inside one pair is rejected once a non-empty key is
					// held.
					if (key.length() != 0) {
						throw new PersonalStoreIndexParsingException("Unexpected entry key delimiter at line " + lineNumber + ", position " + index);
					}
					key = value;
					value = "";
				} else if (ch == COMMA_DELIMITER) {
					putEntry(storeEntry, key, value, lineNumber, index);
					key = "";
					value = "";
				} else {
					value += ch;
				}
			}
			// The last pair has no closing comma, so it is stored here; this also makes an empty
			// line or a trailing comma fail with an empty key.
			putEntry(storeEntry, key, value, lineNumber, index);
			storeEntry.validate();

			String certName = storeEntry.getCertName();
			// A blank or absent cert_name leaves certFile null.
			if (certName != null && certName.trim().length() > 0) {
				File avPKIDir = getAvPKIDir("MY/certs");
				File persistedCertificateFile = new File(avPKIDir, certName);
				storeEntry.setCertFile(persistedCertificateFile);
			}

			return storeEntry;
		}

		private static void putEntry(StoreEntry storeEntry, String key, String value, int lineNumber, int index) throws PersonalStoreIndexParsingException {
			// A pair without '=' arrives here with an empty key and is rejected.
			if (key.length() == 0) {
				throw new PersonalStoreIndexParsingException("Unexpected empty entry key at line " + lineNumber + ", position " + index);
			}
			// A repeated key replaces the earlier value but keeps its original position in the
			// map.
			storeEntry.entries.put(key, value);
		}

		private void setCertFile(File certFile) {
			this.certFile = certFile;
		}

		private void validate() throws PersonalStoreIndexParsingException {
			String providerType = getProviderType();
			// prov and label must be present and not just whitespace; every other key is optional.
			if (providerType == null || providerType.trim().length() == 0) {
				throw new PersonalStoreIndexParsingException("'prov' entry does not exist or empty");
			}
			String label = getLabel();
			if (label == null || label.trim().length() == 0) {
				throw new PersonalStoreIndexParsingException("'label' entry does not exist or empty");
			}
		}

		public File getCertFile() {
			return certFile;
		}

		public String getCertName() {
			return entries.get("cert_name");
		}

		public String getDeviceSerial() {
			return entries.get("device_serial");
		}

		public HashMap<String, String> getEntries() {
			return entries;
		}

		public String getLabel() {
			return entries.get("label");
		}

		public String getProviderType() {
			return entries.get("prov");
		}

		/**
		 * True only when the resolved path exists and is a regular file, not a directory.
		 */
		public boolean isCertExists() {
			return certFile != null && certFile.exists() && certFile.isFile();
		}

		public void setCertName(String certName) {
			File avPKIDir = getAvPKIDir("MY/certs");
			File persistedCertificateFile = new File(avPKIDir, certName);
			setCertFile(persistedCertificateFile);

			entries.put("cert_name", certName);
		}

		public void setDeviceSerial(String deviceSerial) {
			entries.put("device_serial", deviceSerial);
		}

		public void setLabel(String label) {
			entries.put("label", label);
		}

		public void setProviderType(String providerType) {
			entries.put("prov", providerType);
		}

		/**
		 * Writes pairs in insertion order as escaped key=value joined by ','; e.g. label x,y
		 * becomes label=x\,y.
		 */
		public String toEncodedString() {
			StringBuilder sb = new StringBuilder();
			for (String key : entries.keySet()) {
				sb.append(escape(key));
				sb.append(EQ_DELIMITER);
				sb.append(escape(entries.get(key)));
				sb.append(COMMA_DELIMITER);
			}
			// Drops the trailing comma; an empty map yields an empty string.
			if (entries.size() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		}

		@Override
		public String toString() {
			return  "StoreEntry [entries=" + entries + "]";
		}
	}

}
