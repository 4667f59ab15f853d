package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Delegates chain checking to CertVerifyContext. The KeyStore argument is ignored, and err is
 * never set here, so the check at the top of checkTrusted never fires.
 */
public class AvTrustManager implements X509TrustManager {
    private Exception err = null;
    private final Context context;
    private final boolean crlMandatory;
    
    /**
     * Certificate chain built by the verification context during the last successful check.
     */
    private X509Certificate[] certChain;

    public AvTrustManager(Context context, KeyStore store, boolean crlMandatory) {
    	this.context = context;
    	this.crlMandatory = crlMandatory;
    }

    private void checkTrusted(X509Certificate[] chain, String authType, String ocspResponse) throws CertificateException {
    	// Cleared first, so a failed check never leaves the chain from an earlier success behind.
    	certChain = null;
        // Empty input is treated as a caller error, IllegalArgumentException, rather than a
        // certificate rejection.
        if ((chain == null) || (chain.length == 0) || (authType == null) || (authType.length() == 0)) {
            throw new IllegalArgumentException("null or zero-length parameter");
        }

        if (err != null) {
            throw new CertificateException(err);
        }

        boolean isValid = false;

        try {
            CertVerifyContext ctx = new CertVerifyContext(context, crlMandatory);

            // The first certificate of the chain is the leaf and is verified below;
            // the remaining certificates are pushed into the context for path building.
            for (int i = 1; i < chain.length; i++) {
                ctx.pushCertificate(chain[i].getEncoded());
            }

            isValid = ctx.verifyCert(chain[0].getEncoded(), ocspResponse);
            String resultMsg = ctx.getOperationResultMessage();
            int resultCode = ctx.getOperationResultCode();
            if (isValid) {
                List<X509Certificate> list = new ArrayList<X509Certificate>();
                // The stored chain is the one the context built, which may differ from the chain
                // the peer sent.
                int size = ctx.getCertChainCount();
                for (int i = 0; i < size; ++i) {
                    byte[] encoded = ctx.getCertChainElem(i);
                    java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(encoded);
                    CertificateFactory fact = CertificateFactory.getInstance("X509", "AvAndroidProvider");
                    X509Certificate elem = (X509Certificate) fact.generateCertificate(bis);
                    list.add(elem);
                }

                // Overwrites the shared field. Concurrent checks on one instance can see each
                // other's chains.
                this.certChain = list.toArray(new X509Certificate[0]);
            } else {
                throw new CertValidityException(resultCode, resultMsg);
            }
        } catch (CertValidityException e) {
            throw e;
        } catch (Exception e) {
            throw new CertificateException(e.getMessage(), e);
        }
    }

    /**
     * Maps verification result codes 0 to -9 to Russian messages. Any other code gets the "unknown
     * error" text.
     */
    private static String convertCodeToMessage(int resultCode) {
        switch (resultCode) {
        case 0:
            return "Сертификат действителен";
        case -1:
            return "Ошибка проверки сертификата";
        case -2:
            return "Невозможно построить удостоверяющую сертификат цепочку";
        case -3:
            return "Срок действия сертификата уже истёк";
        case -4:
            return "Срок действия сертификата ещё не наступил";
        case -5:
            return "Невозможно разобрать сертификат";
        case -6:
            return "Неверные атрибуты сертификата";
        case -7:
            return "Отсутствует информация об отзыве сертификата";
        case -8:
            return "Срок действия СОС недействителен";
        case -9:
            return "Сертификат отозван";
        default:
            return "Неизвестная ошибка";
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain, authType, null);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkTrusted(chain, authType, null);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, so no issuer hints are sent to the peer.
        return new X509Certificate[0];
    }

    /**
     * Returns the certificate chain built by the verification context during the last successful check.
     */
    public X509Certificate[] getCertChain() {
        return this.certChain;
    }

    /**
     * Validates the certificate chain.
     *
     * @param chain an array of X509Certificates. chain[0] contains the certificate to be validated, 
     * 			    chain[1] contains the signer of chain[0], chain[2] contains the signer of chain[1], etc.
     * @param authType - the key exchange algorithm used.
     * @param ocsp - OCSP response passed to the verification context, may be null.
     * 
     * @return the given chain as a list, in the same order.
     */
	public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String ocsp)
			throws CertificateException {
		// The returned list is a view of the caller's array, not the chain built during the check.
		checkTrusted(chain, authType, ocsp);
        return Arrays.asList(chain);
	}
}
