/*
 * Parses a DER-encoded X.509 certificate once, when the object is created, into fixed token
 * attributes: organization and device id from subject name attributes, UNP and serial number from
 * two private extensions, and the validity dates. createFrom calls the private constructor, which
 * runs init and turns any CertificateException into an IOException. After that, the getters only
 * return the stored values.
 */
package by.peltelin.fiscal.hidapi.token;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x509.TBSCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Информация о токене и его сертификате, хранимая в устройстве
 */
public class HidFiscalTokenInfo implements IHidFiscalTokenInfo {
	
	/**
	 * Private extension OIDs read through getExtensionValue; the value under OID_DEVICEID is
	 * stored in serialNumber, not in deviceid.
	 */
	private static final String OID_DEVICEID = "1.3.6.1.4.1.12656.106.201.4";
	private static final String OID_UNP = "1.3.6.1.4.1.12656.106.201.8";

	/**
	 * Организация (владелец Токена)
	 */
	private static final ASN1ObjectIdentifier ORGANIZATION_OID = new ASN1ObjectIdentifier("2.5.4.10").intern();
	
	/**
	 * Наименование Токена
	 */
	private static final ASN1ObjectIdentifier COMMON_NAME_OID = new ASN1ObjectIdentifier("2.5.4.3").intern();
	
	/**
	 * Holds the caller's array by reference, and getCertificate returns that same array.
	 */
	private byte[] certificateBlob;
	private String deviceid;
	private Date notAfter;
	private Date notBefore;
	private String organizationName;
	private String serialNumber;
	private String unp;

	/**
	 * @param certificateBlob - сертификат в формате DER
	 */
	private HidFiscalTokenInfo(final byte[] certificateBlob) throws IOException {
		try {
			init(certificateBlob);
		} catch (final CertificateException e) {
			// Parse failures and a wrong top-level structure both reach callers as IOException,
			// with the cause kept.
			throw new IOException("Can't read token info attributes", e);
		}
	}

	/**
	 * @param certificateBlob - сертификат в формате DER
	 */
	public static HidFiscalTokenInfo createFrom(final byte[] certificateBlob) throws IOException {
		return new HidFiscalTokenInfo(certificateBlob);
	}

	/**
	 * X509Certificate.getExtensionValue returns the extnValue still wrapped in a DER OCTET STRING,
	 * so the value is decoded twice: first the outer octet string, then its contents. The result
	 * is null when the extension is absent or the inner object is not an ASN.1 string type.
	 */
	private String getExtensionValue(final X509Certificate x509Certificate, final String oid) throws IOException {
		final byte[] extensionValue = x509Certificate.getExtensionValue(oid);
		if (extensionValue != null) {
			final ASN1Primitive outer = toDERObject(extensionValue);
			if (outer instanceof DEROctetString) {
				final ASN1Primitive octets = toDERObject((((DEROctetString) outer).getOctets()));
				if (octets instanceof ASN1String) {
					return ((ASN1String) octets).getString();
				}
			}
		}
		return null;
	}

	/**
	 * Takes the first value of the first RDN carrying this OID and returns "" when there is none,
	 * so these fields are never null, unlike the extension-based ones.
	 */
	private String getValue(final TBSCertificate cert, final ASN1ObjectIdentifier oid) {
		final RDN[] rdnArr = cert.getSubject().getRDNs(oid);
		String result = null;
		if (rdnArr != null && rdnArr.length > 0) {
			result = rdnArr[0].getFirst().getValue().toString();
		}
		return result != null ? result : "";
	}

	/**
	 * The factory parses the DER, and the re-encoded certificate must be a three-element sequence
	 * (to-be-signed part, algorithm, signature). Element 0 gives the subject RDNs, which
	 * X509Certificate does not expose by OID.
	 */
	private void init(final byte[] certificateBlob) throws CertificateException, IOException {
		final X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(certificateBlob));
		final ASN1Sequence seq = ASN1Sequence.getInstance(x509Certificate.getEncoded());
		if (seq.size() != 3) {
			throw new CertificateException("Invalid certificate content");
		}
		final TBSCertificate cert = TBSCertificate.getInstance(seq.getObjectAt(0));
		this.organizationName = getValue(cert, ORGANIZATION_OID);
		this.deviceid = getValue(cert, COMMON_NAME_OID);
		this.unp = getExtensionValue(x509Certificate, OID_UNP);
		this.serialNumber = getExtensionValue(x509Certificate, OID_DEVICEID);
		this.notBefore = x509Certificate.getNotBefore();
		this.notAfter = x509Certificate.getNotAfter();
		this.certificateBlob = certificateBlob;
	}

	/**
	 * Reads only the first ASN.1 object from data and ignores any trailing bytes; the stream is
	 * closed even when decoding throws.
	 */
	private ASN1Primitive toDERObject(final byte[] data) throws IOException {
		final ASN1InputStream inputStream = new ASN1InputStream(new ByteArrayInputStream(data));
		try {
			return inputStream.readObject();
		} finally {
			inputStream.close();
		}
	}

	@Override
	public byte[] getCertificate() {
		return certificateBlob;
	}

	@Override
	public String getDeviceId() {
		return deviceid;
	}

	@Override
	public Date getNotAfter() {
		return notAfter;
	}

	@Override
	public Date getNotBefore() {
		return notBefore;
	}

	@Override
	public String getOrganizationName() {
		return organizationName;
	}

	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String getUnp() {
		return unp;
	}
}
