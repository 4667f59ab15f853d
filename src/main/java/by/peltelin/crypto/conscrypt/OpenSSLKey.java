package by.peltelin.crypto.conscrypt;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * A native EVP_PKEY, optionally loaded through an engine (a token key is then named by its alias).
 */
public class OpenSSLKey {
    private final NativeRef.EVP_PKEY ctx;
    private final OpenSSLEngine engine;
    private final String alias;

    public OpenSSLKey(long ctx) {
        this(ctx, null, null);
    }

    public OpenSSLKey(long ctx, OpenSSLEngine engine, String alias) {
        this.ctx = new NativeRef.EVP_PKEY(ctx);
        this.engine = engine;
        this.alias = alias;
    }

    public NativeRef.EVP_PKEY getNativeRef() {
        return ctx;
    }

    public OpenSSLEngine getEngine() {
        return engine;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isEngineBased() {
        return engine != null;
    }

    public void destroy() {
        ctx.destroy();
    }

    public PublicKey getPublicKey() {
        return new OpenSSLBignPublicKey(this);
    }

    public PrivateKey getPrivateKey() {
        return new OpenSSLBignPrivateKey(this);
    }

    /**
     * Parses a SubjectPublicKeyInfo natively; the key must be of the given native key type.
     */
    public static PublicKey getPublicKey(X509EncodedKeySpec keySpec, int type) throws InvalidKeySpecException {
        OpenSSLKey key = new OpenSSLKey(NativeCrypto.d2i_PUBKEY(keySpec.getEncoded()));
        checkType(key, type);
        return key.getPublicKey();
    }

    /**
     * Parses a PKCS#8 PrivateKeyInfo natively; the key must be of the given native key type.
     */
    public static PrivateKey getPrivateKey(PKCS8EncodedKeySpec keySpec, int type) throws InvalidKeySpecException {
        OpenSSLKey key = new OpenSSLKey(NativeCrypto.d2i_PKCS8_PRIV_KEY_INFO(keySpec.getEncoded()));
        checkType(key, type);
        return key.getPrivateKey();
    }

    private static void checkType(OpenSSLKey key, int type) throws InvalidKeySpecException {
        int keyType = NativeCrypto.EVP_PKEY_type(key.getNativeRef());
        key.getNativeRef().dummyTouch();
        if (keyType != type) {
            throw new InvalidKeySpecException("Unexpected key type " + keyType);
        }
    }

    /**
     * Converts a key of another provider through its PKCS#8 encoding.
     */
    public static OpenSSLKey fromPrivateKey(PrivateKey key) throws InvalidKeyException {
        byte[] encoded = key.getEncoded();
        if (!"PKCS#8".equals(key.getFormat()) || encoded == null) {
            throw new InvalidKeyException("Unknown key format " + key.getFormat());
        }
        return new OpenSSLKey(NativeCrypto.d2i_PKCS8_PRIV_KEY_INFO(encoded));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OpenSSLKey)) {
            return false;
        }
        return ctx.equals(((OpenSSLKey) o).ctx);
    }

    @Override
    public int hashCode() {
        return ctx.hashCode();
    }
}
