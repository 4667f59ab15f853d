/*
 * Carries the outcome of one certificate verification: an integer result code and, optionally, the
 * checked date, the built certification path, a trust anchor and the collected errors. The longer
 * constructors chain through the shorter ones and then add the path or anchor. Package code can
 * also attach these later through the setters. Callers read the outcome through isCertValid,
 * getResultMsg and getIssuerCert, which looks in the stored path first and in the trust anchor
 * second.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

import by.peltelin.crypto.conscrypt.NativeCrypto;

import java.security.cert.CertPath;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertVerifyResult {
	public static final int AVCVR_CERT_STATUS_UNKNOW = 0;
	public static final int AVCVR_CERT_VALID = 0;
	public static final int AVCVR_CERT_PATH_NOT_BUILT = 2;
	public static final int AVCVR_REVOCATION_UNAVAILABLE = 3;
	public static final int AVCVR_CA_CERT_REVOKED = 7;
	public static final int AVCVR_CERT_PATH_INVALID = 6;
	public static final int AVCVR_CERT_REVOKED = 23;
	public static final int AVCVR_CERT_NOT_YET_VALID = 9;
	public static final int AVCVR_CERT_EXPIRED = 10;
	public static final int AVCVR_CRL_NOT_YET_VALID = 11;

	private static final int AVCVR_BASE = 0;
	private static final String AVCVR_CERT_PATH_NOT_BUILT_STR = "Невозможно построить удостоверяющую сертификат цепочку";
	private static final String AVCVR_CERT_PATH_INVALID_STR = "Удостоверяющая сертификат цепочка не действительна";
	private static final String AVCVR_CERT_REVOKED_STR = "Сертификат отозван";
	private static final String AVCVR_CA_CERT_REVOKED_STR = "Удостоверяющая сертификат цепочка не действительна, поскольку отозван один из сертификатов УЦ";
	private static final String AVCVR_REVOCATION_UNAVAILABLE_STR = "Отсутствует информация об отзыве сертификата";
	private static final String AVCVR_CERT_NOT_YET_VALID_STR = "Срок действия сертификата ещё не наступил";
	private static final String AVCVR_CERT_EXPIRED_STR = "Срок действия сертификата уже истёк";
	private static final String AVCVR_CERT_VALID_STR = "Сертификат действителен";
	private static final String AVCVR_CRL_NOT_YET_VALID_STR = "Срок действия CRL ещё не наступил";
	private static final String AVCVR_CRL_EXPIRED_STR = "Срок действия CRL истёк";
	private static final String AVCVR_UNKNOWN_CODE_STR = "Код неизвестен";

	private int resultCode;
	private CertPath certPath = null;
	private Date date;
	private TrustAnchor trustAnchor;

	/**
	 * Holds the Throwables gathered for this result. Each constructor that takes an error adds it
	 * exactly as given.
	 */
	private List errors = new ArrayList();

	public CertVerifyResult(int resultCode, Date date) {
		this.resultCode = resultCode;
		this.date = date;
	}

	/**
	 * Maps a yes/no outcome onto the code scale: true gives AVCVR_CERT_VALID (0) and false gives
	 * AVCVR_CERT_REVOKED (23). Date, path and anchor stay null.
	 */
	public CertVerifyResult(boolean valid) {
		this.resultCode = valid ? AVCVR_CERT_VALID : AVCVR_CERT_REVOKED;
	}

	public CertVerifyResult(boolean valid, Throwable error) {
		this.resultCode = valid ? AVCVR_CERT_VALID : AVCVR_CERT_REVOKED;
		this.errors.add(error);
	}

	public CertVerifyResult(int resultCode, Date date, Throwable error) {
		this.resultCode = resultCode;
		this.date = date;
		this.errors.add(error);
	}

	public CertVerifyResult(int resultCode, CertPath certPath, Date date) {
		this(resultCode, date);
		this.certPath = certPath;
	}

	public CertVerifyResult(int resultCode, CertPath certPath, Date date, Throwable error) {
		this(resultCode, date, error);
		this.certPath = certPath;
	}

	public CertVerifyResult(int resultCode, CertPath certPath, TrustAnchor trustAnchor, Date date) {
		this(resultCode, certPath, date);
		this.trustAnchor = trustAnchor;
	}

	public CertVerifyResult(int resultCode, CertPath certPath, TrustAnchor trustAnchor, Date date, Throwable error) {
		this(resultCode, certPath, date, error);
		this.trustAnchor = trustAnchor;
	}

	/**
	 * Holds for two or more certificates, so that index 1 exists for getIssuerCert(List).
	 */
	private boolean containsIssuerCertificate(List list) {
		return list.size() >= 2;
	}

	public CertPath getCertPath() {
		return certPath;
	}

	public Date getDate() {
		return this.date;
	}

	/**
	 * Returns the internal list itself, so an error added by one caller is seen by every later
	 * reader of this result.
	 */
	public List getErrors() {
		return errors;
	}

	private X509Certificate getIssuerCert(List list) {
		return (X509Certificate) list.get(1);
	}

	/**
	 * Возвращает сертификат издателя: второй сертификат цепочки
	 * либо сертификат стороны доверия.
	 *
	 * @return Сертификат издателя или null
	 */
	public X509Certificate getIssuerCert() {
		CertPath path_ = this.certPath;
		if (path_ == null) {
			return null;
		}
		// Example: a path [end entity, intermediate CA] yields the intermediate at index 1. A path
		// with only one certificate, or an empty one, falls through to the anchor's certificate.
		// With no anchor, or an anchor built from a name and key only, the result is null.
		List list = path_.getCertificates();
		if (list == null) {
			return null;
		}
		if (containsIssuerCertificate(list)) {
			return getIssuerCert(list);
		}
		TrustAnchor anchor = this.trustAnchor;
		if (anchor != null && anchor.getTrustedCert() != null) {
			return anchor.getTrustedCert();
		}
		return null;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		// Only codes with a case here get a fixed message. Codes such as AVCVR_CERT_PATH_INVALID
		// (6) or AVCVR_CA_CERT_REVOKED (7) reach the default branch, which appends the number and
		// the native verification error text.
		switch (getResultCode()) {
			case AVCVR_CERT_VALID:
				return "Сертификат действителен";
			case AVCVR_CERT_NOT_YET_VALID:
				return "Срок действия сертификата ещё не наступил";
			case AVCVR_CERT_EXPIRED:
				return "Срок действия сертификата уже истёк";
			case AVCVR_CRL_NOT_YET_VALID:
				return "Срок действия CRL ещё не наступил";
			case AVCVR_CERT_PATH_NOT_BUILT:
				return "Невозможно построить удостоверяющую сертификат цепочку";
			case AVCVR_CERT_REVOKED:
				return "Сертификат отозван";
			case AVCVR_REVOCATION_UNAVAILABLE:
				return "Отсутствует информация об отзыве сертификата";
			default:
				return "Код неизвестен: " + getResultCode()
						+ NativeCrypto.X509_verify_cert_error_string(getResultCode());
		}
	}

	public TrustAnchor getTrustAnchor() {
		return trustAnchor;
	}

	public boolean isCertValid() {
		return (getResultCode() == AVCVR_CERT_VALID);
	}

	/**
	 * Package-private, so verification code in this package can attach the built path after the
	 * result object already exists.
	 */
	void setCertPath(CertPath certPath) {
		this.certPath = certPath;
	}

	void setTrustAnchor(TrustAnchor trustAnchor) {
		this.trustAnchor = trustAnchor;
	}
}
