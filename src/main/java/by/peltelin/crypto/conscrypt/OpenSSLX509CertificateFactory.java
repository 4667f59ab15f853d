/*
 * Certificates and CRLs are read whole and reduced to DER by derOf: raw input passes through,
 * while PEM input has the base64 body of its first block decoded. The DER then goes to the native
 * parsers, and their ParsingException or any IOException is rethrown as the JCA exception each
 * method declares. engineGenerateCertificates instead scans one buffer that may hold any mix of
 * back-to-back DER certificates and PEM blocks, and uses derEnd to size each DER one.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.CertUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The "X509" certificate factory of {@link AvProvider}: certificates and CRLs (DER, or PEM
 * armoured) are parsed natively; certification paths are built by the platform's factory.
 */
public class OpenSSLX509CertificateFactory extends CertificateFactorySpi {

    /**
     * Checked wrapper for parse failures; every factory method catches it beside IOException and
     * rewraps it as CertificateException or CRLException.
     */
    public static class ParsingException extends Exception {
        public ParsingException(Exception cause) {
            super(cause);
        }
    }

    /**
     * Returns the input unchanged when it holds no BEGIN marker, and otherwise the decoded body of
     * the first PEM block.
     */
    private static InputStream derOf(InputStream in) throws IOException {
        byte[] data = OpenSSLX509Certificate.readAll(in);
        // ISO-8859-1 maps each byte to exactly one char, so an index found in text is also a byte
        // offset into data.
        String text = new String(data, "ISO-8859-1");
        int begin = text.indexOf("-----BEGIN");
        if (begin < 0) {
            return new ByteArrayInputStream(data);
        }
        // The body starts after the newline that ends the BEGIN line; with no such newline indexOf
        // gives -1, bodyStart becomes 0 and the check below rejects the input.
        int bodyStart = text.indexOf('\n', begin) + 1;
        int bodyEnd = text.indexOf("-----END", bodyStart);
        if (bodyStart <= 0 || bodyEnd < 0) {
            throw new IOException("Malformed PEM data");
        }
        // The MIME decoder skips the line breaks inside the body; anything after the first END
        // marker is never decoded.
        return new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(text.substring(bodyStart, bodyEnd)));
    }

    /**
     * Returns the offset just past the DER element at pos, taken from its length octets. Short
     * form: 30 0A gives len 10, header 2, end pos+12. Long form: 30 82 01 0A gives n 2, len 0x010A
     * = 266, header 4, end pos+270.
     */
    private static int derEnd(byte[] data, int pos) throws IOException {
        if (pos + 1 >= data.length) {
            throw new IOException("Truncated DER data");
        }
        int len = data[pos + 1] & 0xff;
        int header = 2;
        if (len > 0x7f) {
            int n = len & 0x7f;
            if (n == 0 || n > 4 || pos + 2 + n > data.length) {
                throw new IOException("Unsupported DER length");
            }
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (data[pos + 2 + i] & 0xff);
            }
            header += n;
        }
        int end = pos + header + len;
        // Four length octets can make len negative or push end past Integer.MAX_VALUE so it wraps;
        // both cases, and an element that runs past data, count as truncated.
        if (len < 0 || end < pos || end > data.length) {
            throw new IOException("Truncated DER data");
        }
        return end;
    }

    @Override
    public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
        try {
            return OpenSSLX509Certificate.fromX509DerInputStream(derOf(in));
        } catch (IOException | ParsingException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public Collection<? extends Certificate> engineGenerateCertificates(InputStream in) throws CertificateException {
        try {
            byte[] data = OpenSSLX509Certificate.readAll(in);
            String text = new String(data, "ISO-8859-1");
            List<Certificate> result = new ArrayList<>();
            int pos = 0;
            while (pos < data.length) {
                // A 0x30 byte, the DER SEQUENCE tag, is parsed in place as a DER certificate, and
                // the stream slice covers exactly pos up to end.
                if (data[pos] == 0x30) {
                    int end = derEnd(data, pos);
                    result.add(OpenSSLX509Certificate.fromX509DerInputStream(new ByteArrayInputStream(data, pos, end - pos)));
                    pos = end;
                    continue;
                }
                int begin = text.indexOf("-----BEGIN", pos);
                if (begin < 0) {
                    // Once no further BEGIN exists only whitespace may remain, and anything else
                    // fails the whole call.
                    if (!text.substring(pos).trim().isEmpty()) {
                        throw new IOException("Malformed certificate data");
                    }
                    break;
                }
                int end = text.indexOf("-----END", begin);
                if (end < 0) {
                    throw new IOException("Malformed PEM data");
                }
                int next = text.indexOf('\n', end);
                // The slice runs from BEGIN through the newline after END, or to the end of data,
                // so derOf sees exactly one PEM block and pos moves on to the next one.
                int stop = next < 0 ? data.length : next + 1;
                result.add(OpenSSLX509Certificate.fromX509DerInputStream(derOf(new ByteArrayInputStream(data, begin, stop - begin))));
                pos = stop;
            }
            return result;
        } catch (IOException | ParsingException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public CRL engineGenerateCRL(InputStream in) throws CRLException {
        try {
            return OpenSSLX509CRL.fromX509DerInputStream(derOf(in));
        } catch (IOException | ParsingException e) {
            throw new CRLException(e);
        }
    }

    @Override
    public Collection<? extends CRL> engineGenerateCRLs(InputStream in) throws CRLException {
        // Reads one CRL, so the list always holds exactly one element, or the call throws.
        return Collections.singletonList(engineGenerateCRL(in));
    }

    @Override
    public CertPath engineGenerateCertPath(List<? extends Certificate> certificates) throws CertificateException {
        return CertUtils.platformFactory().generateCertPath(certificates);
    }
}
