/*
 * A read-only KeyStore of personal certificates that sit beside private keys. engineLoad rebuilds
 * the entry list. On Windows it loads the JNI library and calls the native loadMSCertificates. On
 * other platforms it reads the personal store index, finds the PKCS#11 slot whose serial matches
 * each entry and fetches that token's certificate. Every query scans the list for the first entry
 * with the given alias. Private keys are never returned, and all modifying methods throw except
 * engineStore.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.AbstractTokenKeyStore.ProvType;
import by.peltelin.crypto.conscrypt.util.NativeLibraryLoader;
import by.peltelin.crypto.conscrypt.util.PKCS11SlotHelper;
import by.peltelin.crypto.conscrypt.util.PKCS11SlotInfo;
import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex;
import by.peltelin.crypto.conscrypt.util.PersonalStoreIndex.StoreEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class AvPersonalKeyStore extends KeyStoreSpi {
    /**
     * Created on the first engineLoad, so generateCertificate needs a load first.
     */
    private CertificateFactory cf;

    /**
     * Filled in load order, and each alias query returns the first match.
     */
    private List<KeyEntry> entries = new ArrayList<KeyEntry>();

    /**
     * Refreshed on every load from the native loader.
     */
    private boolean win;

    /**
     * generateCertificates parses all certificates in the data before addAll runs, so any failure
     * is swallowed and adds nothing.
     */
    private void generateCertificate(byte[] certData, Collection<Certificate> certificates) {
        try {
            certificates.addAll(cf.generateCertificates(new ByteArrayInputStream(certData)));
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * The provider type comes from its integer form. Any exception, including one from the
     * conversion, drops the entry silently.
     */
    private void generateCertificateChainAndKey(String alias, Collection<X509Certificate> certificateChain, int provType) {
        try {
            X509Certificate[] chain = certificateChain.toArray(new X509Certificate[0]);
            entries.add(new KeyEntry(chain, alias, ProvType.valueOf(provType)));
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Only the leaf chain[0] of each entry is compared, and entries without a chain are skipped,
     * so the first entry whose leaf equals cert wins.
     */
    private String getCertificateAlias(Certificate cert) {
        for (KeyEntry e : entries) {
            X509Certificate[] chain = e.getChain();
            if (chain == null) {
                continue;
            }

            if (cert != null && cert.equals(chain[0])) {
                return e.getAlias();
            }
        }
        return null;
    }

    /**
     * A clone is returned so callers cannot change the stored chain. A null alias matches nothing
     * and gives null.
     */
    private X509Certificate[] getChain(String alias) {
        for (KeyEntry e : entries) {
            if (e.getAlias().equals(alias)) {
                X509Certificate[] certs = e.getChain();
                if (certs != null) {
                    return certs.clone();
                }
            }
        }
        return null;
    }

    private KeyEntry getEntry(String alias) {
        for (KeyEntry e : entries) {
            if (e.getAlias().equals(alias)) {
                return e;
            }
        }
        return null;
    }

    /**
     * An unknown alias yields UNKNOWN, so engineIsKeyEntry reports false for it.
     */
    private ProvType getProvType(String alias) {
        for (KeyEntry e : entries) {
            if (e.getAlias().equals(alias)) {
                return e.getProvType();
            }
        }
        return ProvType.UNKNOWN;
    }

    @Override
    public Enumeration<String> engineAliases() {
        // Walks the live list in load order.
        final Iterator<KeyEntry> iter = entries.iterator();
        return new Enumeration<String>() {
            @Override
            public boolean hasMoreElements() {
                return iter.hasNext();
            }

            @Override
            public String nextElement() {
                return iter.next().getAlias();
            }
        };
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        // An alias counts as present only when its entry holds a chain.
        return getChain(alias) != null;
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        X509Certificate[] chain = getChain(alias);
        // The leaf is taken as the first element, and an empty chain gives null.
        return chain != null && chain.length != 0 ? chain[0] : null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        if (cert == null) {
            return null;
        }

        return getCertificateAlias(cert);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        if (alias == null) {
            return null;
        }

        return getChain(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        // Creation dates are not tracked.
        return null;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return getChain(alias) != null;
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        // An entry is a key entry exactly when its provider type is known. Entries built on the
        // index path already passed that check at load.
        if (alias == null) {
            return false;
        }
        if (!getProvType(alias).isKnown()) {
            return false;
        }
        return true;
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        // Clearing first keeps repeated loads from duplicating entries. The stream and password
        // are ignored.
        entries.clear();
        if (cf == null) {
            cf = CertificateFactory.getInstance("X.509");
        }

        try {
            NativeLibraryLoader loader = NativeLibraryLoader.getInstance("conscrypt");
            win = loader.isWin();
            // Windows takes the native path, which must load the JNI library before the native
            // method is called.
            if (win) {
                loader.loadLibrary("AvUniversalJNI");
                loadMSCertificates();
            } else {
                PersonalStoreIndex psi = new PersonalStoreIndex();
                psi.load(PersonalStoreIndex.getIndexFile());
                List<String> keyEntries = psi.getEntries();
                for (String keyEntry : keyEntries) {
                    try {
                        StoreEntry storeEntry = StoreEntry.parse(keyEntry, 0);

                        ProvType provType = ProvType.valueOfName(storeEntry.getProviderType());
                        // Index entries whose provider type is not recognised are skipped before
                        // any token access.
                        if (!provType.isKnown()) {
                            continue;
                        }

                        SmartCardKeyStore tokenKeyStore = AbstractTokenKeyStore.getInstance(provType);

                        PKCS11SlotInfo[] slots = PKCS11SlotHelper.getSlotList(storeEntry.getProviderType());
                        // No slot list for the provider skips the entry.
                        if (slots == null) {
                            continue;
                        }
                        int slotId = -1;
                        // The loop does not break, so with several matching serials the last slot
                        // wins. Serials are trimmed and compared case-insensitively, and -1 means
                        // no match.
                        for (int i = 0; i < slots.length; i++) {
                            if (slots[i].getSerialNumber().trim().equalsIgnoreCase(storeEntry.getDeviceSerial())) {
                                slotId = slots[i].getSlotID();
                            }
                        }

                        if (slotId == -1) {
                            continue;
                        }

                        // альяс
                        String alias = "prov=" + storeEntry.getProviderType()
                                + ",label=" + storeEntry.getLabel()
                                + ",dev_serial=" + storeEntry.getDeviceSerial()
                                + ",slot_id=" + slotId;

                        // пробуем получить сертификат
                        X509Certificate cert = (X509Certificate) tokenKeyStore.engineGetCertificate(alias);
                        if (cert == null) {
                            continue;
                        }

                        // добавим
                        KeyEntry entry = new KeyEntry(cert, alias, provType);
                        entries.add(entry);
                    } catch (IOException e) {
                        // An I/O failure on one entry is printed and the loop moves on to the
                        // next.
                        e.printStackTrace();
                    }
                }
            }
        } catch (KeyStoreException e) {
            // A KeyStoreException from loading is rethrown unchecked as ProviderException, keeping
            // the cause.
            throw new ProviderException(e.getMessage(), e);
        }
    }

    private native void loadMSCertificates() throws KeyStoreException;

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int engineSize() {
        return entries.size();
    }

    /**
     * Unlike the setters, storing returns without error and writes nothing to the stream.
     */
    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        // отказ
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }
}
