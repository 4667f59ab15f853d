package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import android.content.Context;
import android.text.TextUtils;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/**
 * Keeps state between the steps of a certificate check.
 * <br/>
 * Steps: <ul>
 *     <li/>set untrusted certificates
 *     <li/>verify certificate
 * </ul>
 * <br/>
 * {@link CertVerifier}
 */
public class CertVerifyContext {

    /**
     * Holds a single verifier for the lifetime of this context, so its cached trust state is
     * reused from one verifyCert call to the next.
     */
    private CertVerifier verifier;
    /**
     * Message of the last operation result.
     */
    private String message = null;
    /**
     * Result code of the last operation. Zero if OK
     */
    private int code = NO_ERROR;

    /**
     * Stores certificate chain in DER format composed by operation "pushCertificate".
     * Empty array means unsetted or no elements.
     */
    private ArrayList<CertData> certChain;

    public CertVerifyContext(Context context, boolean needCrl) {
        verifier = new CertVerifier(context, needCrl);
    }

    private static final int NO_ERROR = 0;
    private static final int CERT_CHAIN_INDEX_ERROR = -134;
    private static final int PKCS7_PARSE_ERROR = -131;
    private static final int OTHER_ERROR = -111;

//region ============================== accessors =======================================

    /**
     * Resets the result of the previous operation. Has to be called at the beginning of each public operation.
     */
    private void clearError(String methodIdx) {
        this.code = NO_ERROR;
        this.message = null;
    }

    private CertVerifier getVerifier() {
        return verifier;
    }

    /**
     * Replaces the pushed certificates with the verified chain. A null result leaves the list
     * empty.
     */
    private void saveVerifiedChain(byte[][] certificateChainEncoded) {
        tryToInitCertChain();
        certChain.clear();
        if (certificateChainEncoded != null) {
            for (byte[] chainElem : certificateChainEncoded)
                certChain.add(new CertData(chainElem));
        }
    }

    private void tryToInitCertChain() {
        if (certChain == null) certChain = new ArrayList<>();
    }
//endregion

//region ============================== public api =======================================

    public int getCertChainCount() {
        clearError("getCertChainCount");

        tryToInitCertChain();

        return certChain.size();
    }

    public byte[] getCertChainElem(int certIndex) {
        clearError("getCertChainElem");

        tryToInitCertChain();

        // Any negative index, or one at or past the size, sets -134 and returns null instead of
        // throwing.
        if (certChain.size() > certIndex && certIndex >= 0) {
            return certChain.get(certIndex).data;
        } else {
            setError(CERT_CHAIN_INDEX_ERROR, "Не инициализирован");
            return null;
        }
    }

    public int getOperationResultCode() {
        return code;
    }

    public String getOperationResultMessage() {
        return message;
    }

    /**
     * @return TRUE on success, FALSE otherwise. Use {@link #getOperationResultMessage()} {@link #getOperationResultCode()} methods to investigate the error.
     */
    public boolean pushCertificate(byte[] certificateDatum) {
        clearError("pushCertificate");

        tryToInitCertChain();
        // ArrayList.add always returns true, and null data is accepted and stored as is.
        boolean result = certChain.add(new CertData(certificateDatum));
        if (!result) setError(OTHER_ERROR, "Неизвестная ошибка");

        return result;
    }

    void setError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The intermediates must be pushed before this call. Afterwards the list holds the verified
     * chain, or stays empty when verification fails.
     */
    public boolean verifyCert(byte[] fsCert, String url) {
        try {
            boolean result = false;
            clearError("verifyCert");

            AndroidCertVerifyResult verifyResult;
            tryToInitCertChain();

            try {
                // fsCert goes first as the target, followed by the pushed intermediates in push
                // order. Example: two pushes give a three-element array.
                byte[][] preparedListOfCerts = new byte[1 + certChain.size()][];
                preparedListOfCerts[0] = fsCert;
                int index = 1;
                for (int i = 0; i < certChain.size(); i++, index++) {
                    preparedListOfCerts[index] = certChain.get(i).data;
                }
                verifyResult = getVerifier().verifyCertificate(preparedListOfCerts, url);
            } finally {
                // Cleared even if the call throws, so pushed intermediates never leak into the
                // next verification.
                certChain.clear();
            }

            if (verifyResult != null) {
                code = verifyResult.getStatus();
                message = CertVerifier.convertVerifyStatusToString(verifyResult.getStatus());
                saveVerifiedChain(verifyResult.getCertificateChainEncoded());
                // Success means status 0 only. The code and message keep the status number from
                // CertVerifier.
                result = verifyResult.getStatus() == 0;
            }
            return result;
        } catch (NoSuchAlgorithmException | CertificateEncodingException | KeyStoreException e) {
            setError(PKCS7_PARSE_ERROR, e);
            return false;
        }
    }

    void setError(int errCode, Exception e) {
        this.code = errCode;
        this.message = e.getClass().getCanonicalName();
        // getCanonicalName is null for anonymous classes, which gives a message of "null error".
        if (!TextUtils.isEmpty(this.message)) {
            this.message = this.message + ": " + e.getMessage();
        } else {
            this.message = this.message + " error";
        }
    }
//endregion

    //region ==================================== classes ==========================================
    private static class CertData {
        /**
         * Presents certificate in DER encoding
         */
        byte[] data;

        public CertData(byte[] data) {
            this.data = data;
        }
    }
    //endregion
}
