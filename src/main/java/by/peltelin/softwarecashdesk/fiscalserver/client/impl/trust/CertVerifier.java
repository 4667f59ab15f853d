package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;

import by.peltelin.crypto.conscrypt.OpenSSLX509Certificate;
import by.peltelin.crypto.conscrypt.cert.verify.CertVerify;
import by.peltelin.crypto.conscrypt.cert.verify.CertVerifyResult;
import by.peltelin.crypto.conscrypt.cert.verify.VerifyParams;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Verifies server certificates against the Android system CA store and the locally stored CRLs.
 */
public class CertVerifier {
    // OID for "Any Extended Key Usage".
    private static final String OID_ANY_EKU = "2.5.29.37.0";

    // Netscape Server Gated Cryptography OID.
    private static final String OID_SERVER_GATED_NETSCAPE = "2.16.840.1.113730.4.1";

    // Microsoft Server Gated Cryptography OID.
    private static final String OID_SERVER_GATED_MICROSOFT = "1.3.6.1.4.1.311.10.3.3";

    // Common OID used for server authentication.
    private static final String OID_TLS_SERVER_AUTH = "1.3.6.1.5.5.7.3.1";

    /**
     * Static, so one loaded CA store is shared by every CertVerifier instance; each instance still
     * keeps its own trust manager and anchor list.
     */
    private static KeyStore sSystemKeyStore = null;

    /**
     * Static, so the storage-change receiver is registered once per process. Each event reloads
     * only the instance that registered it.
     */
    private static TrustStorageListener sTrustStorageListener = null;

    private static final boolean VERIFY_CERT_CHECK_TIME = true;

    /**
     * Hides the API-level difference. The returned list is the verified chain when the platform
     * supplies one, and empty otherwise.
     */
    private interface X509TrustManagerImplementation {
        List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host)
                throws CertificateException;
    }

    /**
     * Used from API 17 on, where X509TrustManagerExtensions can check the host and return the
     * verified chain.
     */
    private static final class X509TrustManagerJellyBean implements X509TrustManagerImplementation {
        private final X509TrustManagerExtensions mTrustManagerExtensions;

        @SuppressLint("NewApi")
        public X509TrustManagerJellyBean(X509TrustManager x509TrustManager) {
            mTrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        }

        @Override
        @SuppressLint("NewApi")
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host)
                throws CertificateException {
            return mTrustManagerExtensions.checkServerTrusted(chain, authType, host);
        }
    }

    private static final class X509TrustManagerIceCreamSandwich implements X509TrustManagerImplementation {
        private final X509TrustManager mTrustManager;

        public X509TrustManagerIceCreamSandwich(X509TrustManager trustManager) {
            mTrustManager = trustManager;
        }

        /**
         * Before API 17 the host argument is ignored and no chain is returned.
         */
        @Override
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host)
                throws CertificateException {
            mTrustManager.checkServerTrusted(chain, authType);
            return Collections.emptyList();
        }
    }

    /**
     * Reloads the trust manager when the system trust storage changes.
     */
    private final class TrustStorageListener extends BroadcastReceiver {
        /**
         * On API 26 and later, the keychain and trust store change actions always trigger a
         * reload. A key access change triggers one only when the key became inaccessible; a
         * missing extra counts as inaccessible.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean storageChanged = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if ("android.security.action.KEYCHAIN_CHANGED".equals(intent.getAction())
                        || "android.security.action.TRUST_STORE_CHANGED".equals(intent.getAction())) {
                    storageChanged = true;
                } else if ("android.security.action.KEY_ACCESS_CHANGED".equals(intent.getAction())
                        && !intent.getBooleanExtra("android.security.extra.KEY_ACCESSIBLE", false)) {
                    storageChanged = true;
                }
            } else if ("android.security.STORAGE_CHANGED".equals(intent.getAction())) { //$NON-NLS-1$
                storageChanged = true;
            }
            if (storageChanged) {
                // Reload failures are dropped. The previous anchor list stays in use, and the next
                // ensureInitialized call retries if the trust manager is still null.
                try {
                    reloadDefaultTrustManager();
                } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
                }
            }
        }
    }

    /**
     * The TrustManager used to verify certificates with the "AndroidCAStore".
     */
    private X509TrustManagerImplementation sDefaultTrustManager = null;

    /**
     * All of the certificates trusted by the "AndroidCAStore".
     */
    private List<X509Certificate> trustedCertificates;

    private Context applicationContext = null;

    private final boolean needCrl;

    public CertVerifier(Context applicationContext, boolean needCrl) {
        this.applicationContext = applicationContext;
        this.needCrl = needCrl;
    }

    /**
     * Verifies the certificate chain against the trusted anchors and the stored CRLs.
     *
     * @param serverCertChain the certificate to verify followed by intermediate certificates.
     * @param authString      the authentication type; not used by the check.
     * @param host            the server address: an IPv4 address or a host name checked against the certificate.
     * @param isCheckCrl      whether CRLs are required for the check.
     * @return the verified certification path followed by its trust anchor, or an empty list if no path was returned.
     * @throws CertValidityException if the certificate is not valid.
     * @throws CertificateException  if the verification cannot be performed.
     */
    private List<X509Certificate> avcCheckServerTrusted(
            X509Certificate[] serverCertChain, String authString, String host, boolean isCheckCrl) throws CertificateException {
        // Index 0 is the certificate under test, so an empty chain cannot be checked.
        if (serverCertChain == null || serverCertChain.length == 0)
            throw new IllegalArgumentException("null or zero-length parameter");

        List<X509Certificate> retList = new ArrayList<>();

        serverCertChain[0].getSubjectX500Principal().toString();

        X509Certificate cert = serverCertChain[0];

        // Drops index 0 and collapses duplicates, so the target never shows up as its own
        // intermediate.
        List<X509Certificate> listOfIntermediateCerts = prepareCertificates(serverCertChain);

        // get crl storage
        List<X509CRL> listOfCrls = new ArrayList<X509CRL>(new CrlStorage(applicationContext).getAll());

        // A missing CRL store is treated as an empty one. Whether that passes depends on the flags
        // chosen by prepareFlags.
        if(listOfCrls == null) {
            listOfCrls = new ArrayList<>();
        }


        // This list is always empty here, so only the intermediates from the chain reach
        // CertVerify.
        List<OpenSSLX509Certificate> listOfBackupCerts = new ArrayList<>();

        VerifyParams verifyParams = new VerifyParams();
        prepareFlags(verifyParams, isCheckCrl);

        // Validity is checked against the current clock at the moment of the call, not at some
        // fixed date.
        Date dateNow = new Date();
        verifyParams.setDate(dateNow);

        // The server address is checked only when it is given
        if (host != null) {
            // For an IPv4 address, the scheme and path are stripped before it is stored as the IP.
            // A host name is passed exactly as given, with no stripping.
            if (isIP(host)) {
                String ip = extractIP(host);
                verifyParams.setIP(ip);
            } else {
                verifyParams.setHostname(host);
            }
        }

        try {
            X509Certificate[] interCerts = prepareInterCertificates(listOfIntermediateCerts, listOfBackupCerts);
            X509CRL[] crlList = listOfCrls.toArray(new X509CRL[]{});
            // Needs ensureInitialized to have run first; otherwise trustedCertificates is null and
            // this line throws NullPointerException.
            X509Certificate[] trustAnchorsList = trustedCertificates.toArray(new X509Certificate[]{});

            CertVerify cv = new CertVerify(interCerts, crlList, trustAnchorsList, verifyParams);
            CertVerifyResult verifyRes = cv.verify(cert, null);

            // A failure carries the CertVerify code, and verifyCertificate maps it with
            // convertErrorCode.
            if (!verifyRes.isCertValid()) {
                throw new CertValidityException(verifyRes.getResultCode(), verifyRes.getResultMsg());
            }

            if (verifyRes != null && verifyRes.getCertPath() != null) {
                for (Certificate certificate: verifyRes.getCertPath().getCertificates()) {
                    retList.add((X509Certificate) certificate);
                }
                // The trust anchor is appended after the path, so the last element is always the
                // root certificate.
                retList.add(verifyRes.getTrustAnchor().getTrustedCert());
            }
            return retList;
        } catch (InvalidAlgorithmParameterException e) {
            throw new CertificateException(e);
        }
    }

    private X509Certificate createCertificateFromBytes(byte[] derBytes) throws CertificateException, KeyStoreException,
            NoSuchAlgorithmException {
        ensureInitialized();
        return OpenSSLX509Certificate.fromX509Der(derBytes);
    }

    /**
     * Creates an X509TrustManager implementation based on a KeyStore.
     *
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     */
    private static X509TrustManagerImplementation createTrustManager(KeyStore keyStore) throws KeyStoreException,
            NoSuchAlgorithmException {
        // Only the first X509TrustManager the factory returns is used. If there is none, the
        // result is null, and verifyCertificate then reports -2.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        TrustManager[] trustManagers = factory.getTrustManagers();
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        return new CertVerifier.X509TrustManagerJellyBean((X509TrustManager) manager);
                    else
                        return new CertVerifier.X509TrustManagerIceCreamSandwich((X509TrustManager) manager);
                } catch (IllegalArgumentException e) {
                    String className = (manager == null) ? "null" : manager.getClass().getName();
                }
            }
        }

        return null;
    }

    /**
     * Loads the CA store and anchors only while the store or trust manager is missing, so repeat
     * calls are cheap. The receiver is registered only once and only when a context is available.
     */
    private synchronized void ensureInitialized() throws CertificateException, KeyStoreException, NoSuchAlgorithmException {
        // Ensure that we have loaded the keystore.
        if (sSystemKeyStore == null || sDefaultTrustManager == null) {
            // Load the system keystore.
            try {
                // If getInstance or load fails, the error is dropped and the keystore may stay
                // null or empty. createTrustManager then receives that keystore.
                sSystemKeyStore = KeyStore.getInstance("AndroidCAStore"); //$NON-NLS-1$
                try {
                    sSystemKeyStore.load(null);
                    trustedCertificates = initTrustedAnchors(sSystemKeyStore);
                    // Cleared so the trust manager below is rebuilt from the freshly loaded store.
                    sDefaultTrustManager = null;
                } catch (IOException e) {
                }
            } catch (KeyStoreException e) {
            }
        }

        if (sDefaultTrustManager == null) {
            sDefaultTrustManager = createTrustManager(sSystemKeyStore);
        }

        if (sTrustStorageListener == null && applicationContext != null) {
            sTrustStorageListener = new TrustStorageListener();
            IntentFilter filter = new IntentFilter();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                filter.addAction("android.security.action.KEYCHAIN_CHANGED");
                filter.addAction("android.security.action.KEY_ACCESS_CHANGED");
                filter.addAction("android.security.action.TRUST_STORE_CHANGED");
            } else {
                filter.addAction("android.security.STORAGE_CHANGED"); //$NON-NLS-1$
            }

            // Registered on the application context so the receiver does not keep an Activity
            // alive.
            applicationContext.getApplicationContext().registerReceiver(sTrustStorageListener, filter);
        }
    }

    /**
     * Strips off the url scheme and the resource string.
     */
    private String extractIP(String address) {
        int i = address.indexOf("://");
        if (i > 0) {
            address = address.substring(i + 3);
        }

        i = address.indexOf("/");
        if (i > 0) {
            address = address.substring(0, i);
        }

        return address;
    }

    /**
     * Load the trusted CA certificates from the given Java KeyStore.
     */
    private List<X509Certificate> initTrustedAnchors(KeyStore keyStore) throws KeyStoreException {

        List<X509Certificate> trustAnchors = new ArrayList<X509Certificate>();

        for (Enumeration<String> en = keyStore.aliases(); en.hasMoreElements();) {
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(en.nextElement());
            if (cert != null) {
                trustAnchors.add(cert);
            }
        }

        return trustAnchors;
    }

    /**
     * Applies the same stripping as extractIP, then requires an exact dotted-quad IPv4 address
     * with each octet from 0 to 255. IPv6 addresses are treated as host names.
     */
    private boolean isIP(String address) {
        int index = address.indexOf("://");
        if (index > 0) {
            address = address.substring(index + 3);
        }

        index = address.indexOf("/");
        if (index > 0) {
            address = address.substring(0, index);
        }

        final Pattern p = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
        return p.matcher(address).find();
    }

    /**
     * Excludes the first element of the input, which is the certificate to verify.
     *
     * @param serverCertChain certificates
     * @return Returns list of certificates without first one.
     */
    private List<X509Certificate> prepareCertificates(X509Certificate[] serverCertChain) {
        ArrayList<X509Certificate> certs = new ArrayList();
        for (int i = 1; i < serverCertChain.length; i++) {
            CertUtils.addCertUniquely(certs, serverCertChain[i]);
        }

        return certs;
    }

    /**
     * These two raw flag sets for CertVerify differ only in the bits that control CRL checking.
     */
    private void prepareFlags(VerifyParams verifyParams, boolean isCheckCrl) {
        long flags;
        if (isCheckCrl) {
            flags = 20494L;
        } else {
            flags = 16386L;
        }

        verifyParams.setFlags(flags);
    }

    private X509Certificate[] prepareInterCertificates(List<X509Certificate> listOfIntermediateCerts, List<OpenSSLX509Certificate> listOfBackupCerts) {
        List<X509Certificate> certs = new ArrayList<>();
        certs.addAll(listOfIntermediateCerts);
        certs.addAll(listOfBackupCerts);

        return certs.toArray(new X509Certificate[]{});
    }

    /**
     * Re-initializes the trust manager. It is used by the TrustStorageListener when it notices the list of trusted CAs
     * has changed.
     */
    private synchronized void reloadDefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        // Only the trust manager is cleared. If the keystore is still loaded, ensureInitialized
        // skips reloading it, so the anchor list is left unchanged.
        sDefaultTrustManager = null;
        ensureInitialized();
    }

    /**
     * Checks that the extended key usages of the certificate allow server authentication.
     *
     * @param x509Cert  the certificate to extract the key usage flags from.
     */
    private boolean verifyKeyUsage(X509Certificate x509Cert) throws CertificateException {
        List<String> keyUsage;
        try {
            keyUsage = x509Cert.getExtendedKeyUsage();
            if (keyUsage == null) {
                // If there are no EKUs in the certificate, then there are no EKU-based restrictions on its use.
                return true;
            }
        } catch (NullPointerException npe) {
            return false;
        }

        for (String oid : keyUsage) {
            if (oid.equals(OID_TLS_SERVER_AUTH) || oid.equals(OID_ANY_EKU) ||
                    oid.equals(OID_SERVER_GATED_NETSCAPE) ||
                    oid.equals(OID_SERVER_GATED_MICROSOFT)) {
                return true;
            }
        }
        // If we reach here, this cert contains EKUs but doesn't contain a known EKU for
        // server authentication, so reject it.
        return false;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Verifies the given certificate against the Android system CA certificate store.
     *
     * @param certChain DER-encoded certificates; the first one is verified, the others are intermediates.
     * @param host      The host name of the server.
     * @return AndroidCertVerifyResult the result from certificate verification.
     * @throws IllegalArgumentException          if {@code certChain} is null/empty or its first element is null.
     */
    public synchronized AndroidCertVerifyResult verifyCertificate(
            byte[][] certChain, String host) throws KeyStoreException, NoSuchAlgorithmException {
        // Arrays.deepToString puts the rejected input into the exception message.
        if (certChain == null || certChain.length == 0 || certChain[0] == null)
            throw new IllegalArgumentException(
                    "Expected non-null and non-empty certificate "
                            + "chain passed as |certChain|. |certChain|=" + Arrays.deepToString(certChain));

        try {
            ensureInitialized();
        } catch (CertificateException e) {
        }

        // Convert the certificate chain bytes to X509Certificates. The first one in the chain is
        // treated as the target certificate, and all others are intermediates.
        List<X509Certificate> serverCertChain = new ArrayList();

        try {
            // Only a target that fails to parse gives -5. Intermediates that fail to parse are
            // skipped below, and the check may then fail later with -2.
            X509Certificate targetCert = createCertificateFromBytes(certChain[0]);
            if (targetCert == null) {
                return new AndroidCertVerifyResult(-5);
            }
            serverCertChain.add(targetCert);
        } catch (CertificateException e) {
            return new AndroidCertVerifyResult(-5);
        }

        for (int i = 1; i < certChain.length; i++) {
            try {
                serverCertChain.add(createCertificateFromBytes(certChain[i]));
            } catch (CertificateException e0) {
            }
        }

        X509Certificate[] serverCertificates = serverCertChain.toArray(new X509Certificate[]{});

        try {
            // Date validity is checked here before chain building, so an expired target returns -3
            // or -4 regardless of trust.
            serverCertificates[0].checkValidity();
        } catch (CertificateExpiredException e) {

            return new AndroidCertVerifyResult(-3);
        } catch (CertificateNotYetValidException e) {

            return new AndroidCertVerifyResult(-4);
        }

        // Without a trust manager the store never loaded, so it is reported as a chain-building
        // failure (-2).
        if (sDefaultTrustManager == null) {
            return new AndroidCertVerifyResult(-2);
        }

        // Only a placeholder; avcCheckServerTrusted does not use the auth type.
        String authType = "AUTH";

        List<X509Certificate> verifiedChain;

        try {
            verifiedChain = avcCheckServerTrusted(serverCertificates, authType, host, needCrl);
        } catch (CertValidityException e) {
            return new AndroidCertVerifyResult(convertErrorCode(e.getCode()));
        } catch (CertificateException e) {
            return new AndroidCertVerifyResult(-2);
        }

        return new AndroidCertVerifyResult(
                0, true, verifiedChain);
    }

    // Maps a CertVerify result code to a verification status.
    private int convertErrorCode(int errCode) {
        // Translates CertVerify codes into the negative statuses used by
        // convertVerifyStatusToString. Any unlisted code becomes -2.
        switch (errCode) {
            case CertVerifyResult.AVCVR_CERT_VALID: {
                return 0;
            }
            case CertVerifyResult.AVCVR_REVOCATION_UNAVAILABLE: {
                return -7;
            }
            case CertVerifyResult.AVCVR_CERT_REVOKED: {
                return -9;
            }
            case CertVerifyResult.AVCVR_CERT_NOT_YET_VALID: {
                return -4;
            }
            case CertVerifyResult.AVCVR_CERT_EXPIRED: {
                return -3;
            }
            case CertVerifyResult.AVCVR_CRL_NOT_YET_VALID:
            case 12: {
                return -8;
            }
            default: {
                return -2;
            }
        }
    }

    /**
     * Status 0 maps to an empty message. Any code not listed here gets the generic unknown-error
     * text.
     */
    static String convertVerifyStatusToString(int verifyStatus) {

        switch (verifyStatus) {
            case -2: {
                return "Невозможно построить удостоверяющую сертификат цепочку";
            }
            case -1: {
                return "Фатальная ошибка проверки сертификата";
            }
            case -3: {
                return "Срок действия сертификата уже истёк";
            }
            case -4: {
                return "Срок действия сертификата ещё не наступил";
            }
            case -5: {
                return "Невозможно разобрать сертификат";
            }
            case -9: {
                return "Сертификат отозван";
            }
            case -7: {
                return "Отсутствует информация об отзыве сертификата";
            }
            case -8: {
                return "Срок действия СОС недействителен";
            }
            case -6: {
                return "Неверные атрибуты сертификата";
            }
            case 0: {
                return "";
            }
            default: {
                return "Неизвестная ошибка";
            }
        }
    }
}
