/*
 * A read-only KeyStore that fetches certificates and private keys from the PKCS#11 engine on every
 * request and keeps none of the results. engineLoad seeds the alias set from the personal store
 * index. The engine calls get the alias with ",nocache=true" appended, but the sets record the
 * plain alias. Each successful lookup adds its alias to the shared sets, so engineAliases and
 * engineSize can grow after loading. Every method that would change the store throws
 * UnsupportedOperationException.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Реализация KeyStore без кэширования. Реализуется доступ ко всем контейнерам
 * нужного провайдера.
 */
public class AvKeyStoreNoCache extends KeyStoreSpi {
    static final private String OPERATION_NOT_SUPPORTED = "Operation not supported";
    static final private String READ_ONLY_MSG = "Read only token";
    static final private String UNABLE_TO_READ_PRIVATE_KEY_MSG = "Unable to read private key from smart card";

    /**
     * Aliases whose certificate lookup reached the engine successfully, in first-seen order, kept
     * without duplicates by the contains check before each add.
     */
    private List<String> certEntries = new ArrayList<>();

    /**
     * Aliases whose private key was loaded, in first-seen order, kept without duplicates.
     */
    private List<String> keyEntries = new ArrayList<>();

    /**
     * Union of the index entries read at load and every alias later found by a certificate or key
     * lookup; the set keeps each alias once.
     */
    private Set<String> allEntries = new HashSet<>();

    /**
     * Null passes through unchanged, and anything else gets the suffix, e.g. "k1" becomes
     * "k1,nocache=true".
     */
    private String addNoCacheSuffix(String alias) {
        if (alias == null) {
            return alias;
        }
        return alias + ",nocache=true";
    }

    /**
     * Callers pass the already suffixed alias. InvalidKeyException from the native call is printed
     * and treated like a zero handle, so every failure reaches the caller as
     * UnrecoverableKeyException. A non-zero handle is wrapped together with the engine it came
     * from.
     */
    private OpenSSLKey loadPrivateKey(String alias, char[] password) throws UnrecoverableKeyException {
        OpenSSLEngine engine = AvProvider.getPKCS11Engine();
        long ctx;
        try {
            ctx = NativeCrypto.ENGINE_stb_load_private_key(engine.getContext(), alias, password);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            ctx = 0;
        }
        if (ctx == 0) throw new UnrecoverableKeyException(UNABLE_TO_READ_PRIVATE_KEY_MSG);
        return new OpenSSLKey(ctx, engine, alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        // The order follows the HashSet, so it is not stable between loads.
        return Collections.enumeration(allEntries);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return allEntries.contains(alias);
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new UnsupportedOperationException(READ_ONLY_MSG);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        // Only the engine call uses the suffixed form; certEntries and allEntries below record
        // the alias as given, so later lookups match it.
        long x509_st = NativeCrypto.ENGINE_stb_load_cert_ctrl(AvProvider.getPKCS11Engine().getContext(), addNoCacheSuffix(alias));
        // A zero handle means the engine found no certificate, and the alias is not recorded.
        if (x509_st == 0) {
            return null;
        }
        Certificate x509Certificate = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            byte[] encoded = NativeCrypto.i2d_X509(x509_st);
            // The native X509 is freed right after encoding and before the result is checked, so
            // the empty-result return does not keep it alive.
            NativeCrypto.X509_free(x509_st);
            if (encoded == null || encoded.length == 0) {
                return null;
            }
            x509Certificate = cf.generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            // A parse failure is only printed; execution continues, records the alias and returns
            // null.
            e.printStackTrace();
        }
        // The alias is recorded once the engine returned a certificate, even if parsing it failed.
        if (!certEntries.contains(alias)) {
            certEntries.add(alias);
        }
        if (!allEntries.contains(alias)) {
            allEntries.add(alias);
        }
        return x509Certificate;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        // This returns a one-element array; when no certificate is found, null is returned.
        X509Certificate cert = (X509Certificate) engineGetCertificate(alias);
        return cert == null ? null : new X509Certificate[]{cert};
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED);
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        // Key loading and the updates to both sets run under the instance lock.
        synchronized (this) {
            // The suffix is added here, so loadPrivateKey receives "alias,nocache=true" while the
            // sets keep the plain alias.
            OpenSSLKey pkey = loadPrivateKey(addNoCacheSuffix(alias), password);
            if (pkey != null) {
                if (!keyEntries.contains(alias)) {
                    keyEntries.add(alias);
                }
                if (!allEntries.contains(alias)) {
                    allEntries.add(alias);
                }
                return pkey.getPrivateKey();
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        // Answers true for any known alias, so the same alias also counts as a key entry.
        return engineContainsAlias(alias);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException,
            CertificateException {

        // The result is discarded; the call is made only for its effect on the engine before the
        // index is read.
        AvProvider.getPKCS11Engine().getContext();

        // The stream and password are not used. Repeated loads add to allEntries without clearing
        // it, and the set absorbs duplicates.
        PersonalStoreIndex psi = new PersonalStoreIndex();
        psi.load(PersonalStoreIndex.getIndexFile());
        List<String> entries = psi.getEntries();

        for (String item : entries) {
            allEntries.add(item);
        }
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new UnsupportedOperationException(READ_ONLY_MSG);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new UnsupportedOperationException(READ_ONLY_MSG);
    }

    @Override
    public int engineSize() {
        // Counts the index entries plus any aliases added by later successful lookups.
        return allEntries.size();
    }

    @Override
    public void engineStore(OutputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        // Unlike the other unsupported operations, this one throws without a message.
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        throw new UnsupportedOperationException(READ_ONLY_MSG);
    }
}
