/*
 * Keeps certificate revocation lists as files in an "avcrl" directory under the app's private
 * files directory, one file per caller key. Each key is hashed with SHA-1 into lowercase hex and
 * given a ".c0" suffix, so put and get with the same key reach the same file, and a later put
 * overwrites it. Every read opens the file, copies it fully into memory, closes it, then parses
 * the bytes as a DER CRL. Missing or unreadable files give null, and getAll also drops files that
 * fail to parse.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import android.content.Context;

import by.peltelin.crypto.conscrypt.OpenSSLX509CRL;
import by.peltelin.crypto.conscrypt.OpenSSLX509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.util.ArrayList;

public class CrlStorage implements CrlStorageFacility {

	private final Context context;

	private final File crlDir;

	public CrlStorage(Context context) {
		this.context = context;
		this.crlDir = new File(this.context.getFilesDir(), "avcrl");
		this.crlDir.mkdirs();
	}

	private static String calcSHA1(String str) {
		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-1");

			byte[] keyBytes = str.getBytes("UTF-8");
			md.update(keyBytes, 0, keyBytes.length);
			str = convertToHex(md.digest());

		} catch (final NoSuchAlgorithmException e) {
			// If SHA-1 or UTF-8 is unavailable, every key yields this same name, so all keys would
			// then share "_unknown.c0".
			return "_unknown";
		} catch (UnsupportedEncodingException e) {
			return "_unknown";	
		}
		return str;
	}

	// Lowercase hex, two characters per byte
	private static String convertToHex(byte[] data) {
		final StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			// The unsigned shift and mask take the high nibble first, so byte 0xA3 appends 'a'
			// then '3'; the do-while runs exactly twice because two_halfs is 0 and then 1.
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	private File[] getCrlFiles() {
		return crlDir.listFiles(new FileFilter() {
			
			@Override
			public boolean accept(File pathname) {
				return pathname.getName().endsWith(".c0");
			}
		
		});
	}

	/**
	 * The parameter is a file name inside the storage directory, not a raw key: get hashes its key
	 * first, while getAll passes listed names directly.
	 */
	private OpenSSLX509CRL getOpenSSLX509CRL(String key) throws OpenSSLX509CertificateFactory.ParsingException {
		try {
			final File f = new File(crlDir, key);
			if (!f.exists()) {
				return null;
			}
			final FileInputStream is = new FileInputStream(f);
			return getOpenSSLX509CRL(is);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Parse failures become null here, so one corrupt file does not stop getAll.
	 */
	private OpenSSLX509CRL loadCrl(String filename) {
		try {
			return getOpenSSLX509CRL(filename);
		} catch (OpenSSLX509CertificateFactory.ParsingException e) {
			return null;
		}
	}

	private byte[] loadStreamBytes(ByteArrayOutputStream baos, InputStream inStream) throws IOException {
		try {
			
			boolean eof;
			do {
				byte[] buffer = new byte[8192];
				int rlen = inStream.read(buffer);
				if (rlen > 0) {
					baos.write(buffer, 0, rlen);
				}
				// The loop ends on -1 at end of stream and also on a read of zero bytes.
				eof = rlen <= 0;
			} while (!eof);
			
		} finally {
			// The stream is closed here even on failure, and this is what closes the
			// FileInputStream opened by the file-based reader.
			inStream.close();
		}
		return baos.toByteArray();
	}

	private String prepareFilename(String key) {
		return calcSHA1(key) + ".c0";
	}

	private void saveCrl(OpenSSLX509CRL crl, String filename) throws CRLException, IOException {
		final File f = new File(crlDir, filename);
		// Encoding happens before the file is opened, so a CRLException leaves any existing file
		// for that key untouched.
		final byte[] data = crl.getEncoded();
		final FileOutputStream os = new FileOutputStream(f);
		try {
			os.write(data);
		} finally {
			os.close();
		}
	}

	@Override
	public OpenSSLX509CRL get(String key) throws OpenSSLX509CertificateFactory.ParsingException {
		String filename = prepareFilename(key);
		return getOpenSSLX509CRL(filename);
	}

	@Override
	public ArrayList<OpenSSLX509CRL> getAll() {
		File[] files = getCrlFiles();

		ArrayList<OpenSSLX509CRL> result = new ArrayList<OpenSSLX509CRL>();
		if (files != null) {
			for (final File file : files) {
				final OpenSSLX509CRL crl = loadCrl(file.getName());
				if (crl != null) {
					result.add(crl);
				}
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		File[] files = getCrlFiles();
		// Matching files are counted without being parsed, so this can exceed the size of getAll
		// when some files are corrupt.
		return files != null ? files.length : 0;
	}

	@Override
	public void put(String key, OpenSSLX509CRL crl) throws CRLException, IOException {
		String filename = prepareFilename(key);
		saveCrl(crl, filename);
	}

	private OpenSSLX509CRL getOpenSSLX509CRL(InputStream inStream) throws IOException, OpenSSLX509CertificateFactory.ParsingException {
			
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final byte[] data = loadStreamBytes(baos, inStream);
		return OpenSSLX509CRL.fromX509DerInputStream(new ByteArrayInputStream(data));
	}

}
