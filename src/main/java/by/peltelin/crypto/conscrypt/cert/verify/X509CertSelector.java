/*
 * Extends the JDK certificate selector with an optional attribute certificate and with readable
 * dumps of the selection criteria. The two match methods answer only for certificates backed by
 * OpenSSLX509Certificate. They pass both native contexts to NativeCrypto to test whether the
 * candidate is the attribute certificate's subject or its issuer. The instance toString and the
 * static toString(CertSelector) print the same criteria, one line each only when that criterion is
 * set. Both use keyUsageToString for the key usage flags.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.security.cert.CertSelector;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class X509CertSelector extends java.security.cert.X509CertSelector {

	/**
	 * Stays null until setAttributeCertificate is called; while it is null, both match methods
	 * return false.
	 */
	private X509AttributeCertificate attributeCertificate;

	/**
	 * Reads the array in X.509 KeyUsage bit order, from index 0 (digital signature) to index 8
	 * (decipher only), adding one indented line per true entry. A shorter array stops at its first
	 * missing index. For example, {true, false, true} lists DigitalSignature and Key_Encipherment,
	 * and then the lookup of index 3 throws and ends the listing. Entries past index 8 are
	 * ignored.
	 */
	private static String
	keyUsageToString(boolean[] arg) {

		String keyUsageStr = "KeyUsage [\n";
		try {
			if (arg[0]) {
				keyUsageStr += "  DigitalSignature\n";
			}
			if (arg[1]) {
				keyUsageStr += "  Non_repudiation\n";
			}
			if (arg[2]) {
				keyUsageStr += "  Key_Encipherment\n";
			}
			if (arg[3]) {
				keyUsageStr += "  Data_Encipherment\n";
			}
			if (arg[4]) {
				keyUsageStr += "  Key_Agreement\n";
			}
			if (arg[5]) {
				keyUsageStr += "  Key_CertSign\n";
			}
			if (arg[6]) {
				keyUsageStr += "  Crl_Sign\n";
			}
			if (arg[7]) {
				keyUsageStr += "  Encipher_Only\n";
			}
			if (arg[8]) {
				keyUsageStr += "  Decipher_Only\n";
			}
		} catch (ArrayIndexOutOfBoundsException exception) {
			// shorter key usage arrays simply end the listing
		}
		keyUsageStr += "]\n";

		return keyUsageStr;
	}

	public X509AttributeCertificate getAttributeCertificate() {
		return this.attributeCertificate;
	}

	public boolean matchAttributeCertificate(X509Certificate other) {
		// Only OpenSSL-backed certificates carry a native context to hand over. Any other
		// X509Certificate, and null, is rejected before the attribute certificate is looked at.
		if (!(other instanceof OpenSSLX509Certificate)) {
			return false;
		}
		X509AttributeCertificate attrCert = this.attributeCertificate;
		if (attrCert == null) {
			return false;
		}
		return NativeCrypto.X509AT_isSubjectCertificate(attrCert.getContext(), ((OpenSSLX509Certificate) other).getContext());
	}

	public boolean matchAttributeCertificateIssuer(X509Certificate issuer) {
		if (!(issuer instanceof OpenSSLX509Certificate)) {
			return false;
		}
		X509AttributeCertificate attrCert = this.attributeCertificate;
		if (attrCert == null) {
			return false;
		}
		return NativeCrypto.X509AT_isIssuerCertificate(attrCert.getContext(), ((OpenSSLX509Certificate) issuer).getContext());
	}

	public void setAttributeCertificate(X509AttributeCertificate attrCert) {
		this.attributeCertificate = attrCert;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("X509CertSelector: [\n");

		if (getCertificate() != null) {
			sb.append("  Certificate: " + getCertificate().toString() + "\n");
		}

		if (this.attributeCertificate != null) {
			sb.append("  Attribute Certificate: " + this.attributeCertificate.toString() + "\n");
		}

		if (getSerialNumber() != null) {
			sb.append("  Serial Number: " + getSerialNumber().toString() + "\n");
		}

		// Printed unconditionally because this boolean has no unset state.
		sb.append("  matchAllSubjectAltNames flag: " + getMatchAllSubjectAltNames() + "\n");

		if (getSubjectAlternativeNames() != null) {
			sb.append("  SubjectAlternativeNames:\n");

			// Each entry is a two-element list holding the numeric name type and then the name,
			// read as index 0 and index 1.
			for (Iterator it = getSubjectAlternativeNames().iterator(); it.hasNext(); ) {
				List san = (List) it.next();
				sb.append("    type " + san.get(0) + ", name " + san.get(1) + "\n");
			}
		}

		if (getCertificateValid() != null) {
			sb.append("  Certificate Valid: " + getCertificateValid().toString() + "\n");
		}

		if (getPrivateKeyValid() != null) {
			sb.append("  Private Key Valid: " + getPrivateKeyValid().toString() + "\n");
		}

		if (getSubjectPublicKeyAlgID() != null) {
			sb.append("  Subject Public Key AlgID: " + getSubjectPublicKeyAlgID().toString() + "\n");
		}

		if (getSubjectPublicKey() != null) {
			sb.append("  Subject Public Key: " + getSubjectPublicKey().toString() + "\n");
		}

		if (getKeyUsage() != null) {
			// The formatted key usage already ends with a newline, so this entry is followed by a
			// blank line.
			sb.append("  Key Usage: " + keyUsageToString(getKeyUsage()) + "\n");
		}

		if (getExtendedKeyUsage() != null) {
			sb.append("  Extended Key Usage: " + getExtendedKeyUsage().toString() + "\n");
		}

		if (getPolicy() != null) {
			sb.append("  Policy: " + getPolicy().toString() + "\n");
		}

		if (getPathToNames() != null) {
			sb.append("  Path to names:\n");

			for (Iterator it = getPathToNames().iterator(); it.hasNext(); ) {
				sb.append("    " + it.next() + "\n");
			}
		}

		sb.append("]");
		return sb.toString();
	}

	public static String toString(CertSelector obj) {
		// Selectors from this library's own packages, this class included, print themselves and
		// are delegated to. Null, and any selector that is not a JDK X509CertSelector, goes to
		// String.valueOf, which gives "null" or the object's own text. Only a plain JDK selector,
		// or a subclass from another package, reaches the formatting below.
		if (obj != null && obj.getClass().getPackage().getName().startsWith("by.peltelin")) {
			return obj.toString();
		} else if (!(obj instanceof java.security.cert.X509CertSelector)) {
			return String.valueOf(obj);
		}
		// Uses the same layout as the instance toString, minus the attribute certificate line,
		// which the JDK type lacks.
		java.security.cert.X509CertSelector x509Obj = (java.security.cert.X509CertSelector) obj;
		StringBuffer sb = new StringBuffer();

		sb.append("X509CertSelector: [\n");

		if (x509Obj.getCertificate() != null) {
			sb.append("  Certificate: " + x509Obj.getCertificate().toString() + "\n");
		}

		if (x509Obj.getSerialNumber() != null) {
			sb.append("  Serial Number: " + x509Obj.getSerialNumber().toString() + "\n");
		}

		sb.append("  matchAllSubjectAltNames flag: " + x509Obj.getMatchAllSubjectAltNames() + "\n");

		if (x509Obj.getSubjectAlternativeNames() != null) {
			sb.append("  SubjectAlternativeNames:\n");

			for (Iterator it = x509Obj.getSubjectAlternativeNames().iterator(); it.hasNext(); ) {
				List san = (List) it.next();
				sb.append("    type " + san.get(0) + ", name " + san.get(1) + "\n");
			}
		}

		if (x509Obj.getCertificateValid() != null) {
			sb.append("  Certificate Valid: " + x509Obj.getCertificateValid().toString() + "\n");
		}

		if (x509Obj.getPrivateKeyValid() != null) {
			sb.append("  Private Key Valid: " + x509Obj.getPrivateKeyValid().toString() + "\n");
		}

		if (x509Obj.getSubjectPublicKeyAlgID() != null) {
			sb.append("  Subject Public Key AlgID: " + x509Obj.getSubjectPublicKeyAlgID().toString() + "\n");
		}

		if (x509Obj.getSubjectPublicKey() != null) {
			sb.append("  Subject Public Key: " + x509Obj.getSubjectPublicKey().toString() + "\n");
		}

		if (x509Obj.getKeyUsage() != null) {
			sb.append("  Key Usage: " + keyUsageToString(x509Obj.getKeyUsage()) + "\n");
		}

		if (x509Obj.getExtendedKeyUsage() != null) {
			sb.append("  Extended Key Usage: " + x509Obj.getExtendedKeyUsage().toString() + "\n");
		}

		if (x509Obj.getPolicy() != null) {
			sb.append("  Policy: " + x509Obj.getPolicy().toString() + "\n");
		}

		if (x509Obj.getPathToNames() != null) {
			sb.append("  Path to names:\n");

			for (Iterator it = x509Obj.getPathToNames().iterator(); it.hasNext(); ) {
				sb.append("    " + it.next() + "\n");
			}
		}

		sb.append("]");
		return sb.toString();
	}
}
