/*
 * Checks a DER-encoded certificate against the app's trust rules and reports every failure as a
 * CertificateVerificationException. The AvAndroidProvider crypto provider is registered first,
 * then an AvTrustManager with revocation checking on examines the certificate as a one-element
 * client chain under the "BIGN" auth type. Validity failures keep the code carried by
 * CertValidityException, and any other failure becomes OTHER_ERROR with a short message.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.softwarecashdesk.fiscalserver.client.ca.CertificateAuthorityStore;
import by.peltelin.softwarecashdesk.fiscalserver.client.ca.CertificateVerificationException;
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust.AvTrustManager;
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust.CertValidityException;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class DefaultCertificateAuthorityStore implements CertificateAuthorityStore {

	private final Context context;

	public DefaultCertificateAuthorityStore(Context ctx) {
		this.context = ctx;
	}

	private X509TrustManager createTrustManager(boolean checkRevocation) throws KeyStoreException, IOException,
			NoSuchAlgorithmException, CertificateException {
		return new AvTrustManager(context, null, checkRevocation);
	}

	private void doVerifyCertificate(byte[] cert) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
		X509TrustManager trustManager = createTrustManager(true);

		// The chain holds only this certificate, with no intermediates; a parse failure surfaces
		// as CertificateException and maps to OTHER_ERROR.
		X509Certificate[] chain = {OpenSSLX509Certificate.fromX509Der(cert)};

		trustManager.checkClientTrusted(chain,"BIGN");
	}


	private void insertProvider() {
		// Регистрация криптопровайдера, если он ещё не установлен
		if (Security.getProvider("AvAndroidProvider") == null ) {
			// Position 1 puts this provider ahead of all others in lookup order, so algorithm
			// requests resolve to it first.
			Security.insertProviderAt(new AvProvider(), 1);
		}
	}

	@Override
	public void verifyCertificate(byte[] cert) throws IllegalArgumentException, IllegalStateException, CertificateVerificationException {
		// The null check runs before provider registration, so a null argument has no side
		// effects.
		if (cert == null) {
			throw new IllegalArgumentException("certificate is null");
		}
		insertProvider();
		try {
			doVerifyCertificate(cert);
		} catch (CertValidityException e) {
			throw new CertificateVerificationException(e.getCode(),e);
		} catch (CertificateVerificationException e) {
			// An exception that is already classified is rethrown unchanged, so it is not wrapped
			// a second time.
			throw e;
		} catch (CertificateException e) {
			throw new CertificateVerificationException(CertificateVerificationException.OTHER_ERROR, e);
		} catch (NoSuchAlgorithmException e) {
			throw new CertificateVerificationException(CertificateVerificationException.OTHER_ERROR, "Неподдерживаемый алгоритм", e);
		} catch (KeyStoreException e) {
			throw new CertificateVerificationException(CertificateVerificationException.OTHER_ERROR, "Ошибка хранилища сертификатов", e);
		} catch (IOException e) {
			throw new CertificateVerificationException(CertificateVerificationException.OTHER_ERROR, "Ошибка ввода/вывода", e);
		}
	}
}
