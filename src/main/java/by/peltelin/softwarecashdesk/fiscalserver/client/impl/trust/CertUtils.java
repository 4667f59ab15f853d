/*
 * Compares X.509 certificates by serial number and subject key identifier, so a list can be kept
 * free of duplicates.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import by.peltelin.crypto.conscrypt.util.Hex;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

final class CertUtils {
    public static final String SUBJECT_KEY_ID = "2.5.29.14";
    private static final int OCTET_STRING_TAG = 4;
    /**
     * Scans the whole list. It returns false and leaves the list unchanged if a matching
     * certificate is already there, and otherwise adds the certificate and returns true.
     */
    public static boolean addCertUniquely(List<X509Certificate> list, X509Certificate cert) {
        for (X509Certificate elem : list) {
            if (isTheSameCert(elem, cert)) {
                return false;
            }
        }

        list.add(cert);
        return true;
    }

    public static byte[] extractSubject(X509Certificate cert) {
        return cert.getSubjectX500Principal().getEncoded();
    }

    /**
     * If neither certificate has the key-id extension, both parse to empty arrays, so equal serial
     * numbers alone make them match.
     */
    static boolean isTheSameCert(X509Certificate cert1, X509Certificate cert2) {
        if (cert1.getSerialNumber().equals(cert2.getSerialNumber())) {
            String skid1Hex = Hex.encodeHexString(parseSubjectKeyId(cert1.getExtensionValue(SUBJECT_KEY_ID)));
            String skid2Hex = Hex.encodeHexString(parseSubjectKeyId(cert2.getExtensionValue(SUBJECT_KEY_ID)));
            if (skid1Hex.equalsIgnoreCase(skid2Hex)) {
                return true;
            }
        }
        return false;
    }

    public static byte[] parseSubjectKeyId(byte[] extData) {
        if (extData == null) {
            return new byte[0];
        }
        // The outer length byte must equal the inner length byte plus the two inner header bytes.
        if ((extData[1] != (extData[3] + 2))) {
            return new byte[0];
        }

        // For a 20-byte id the value begins 04 16 04 14. Since 0x16 is 22, which is 0x14 plus 2,
        // the check passes, and the result is 22 bytes: the inner tag, the length and the id.
        return Arrays.copyOfRange(extData, 2, extData.length);
    }
}
