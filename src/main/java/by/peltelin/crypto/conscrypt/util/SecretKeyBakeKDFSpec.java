/*
 * Holds key material, an int key type, optional key-generation parameters and a persistence flag.
 * The value array is cloned by the constructor, the setter and the getter, so callers and this
 * object never share the stored bytes.
 */
package by.peltelin.crypto.conscrypt.util;

public class SecretKeyBakeKDFSpec implements KeyValueSpec {

    private byte[] value;

    private boolean tokenPersistent;

    private KeyGenParameterSpec parameterSpec;

    private int type;

    /**
     * Only value and type are stored here; parameterSpec stays null and tokenPersistent false
     * until their setters are called.
     */
    public SecretKeyBakeKDFSpec(byte[] value, byte[] mac, int type) {
        this.setValue(value);
        this.type = type;
    }



    public KeyGenParameterSpec getParameterSpec() {
        return parameterSpec;
    }

    public int getType() {
        return type;
    }

    @Override
    public byte[] getValue() {
        return value != null ? value.clone() : null;
    }

    public boolean isTokenPersistent() {
        return tokenPersistent;
    }

    public void setParameterSpec(KeyGenParameterSpec parameterSpec) {
        this.parameterSpec = parameterSpec;
    }

    public void setTokenPersistent(boolean tokenPersistent) {
        this.tokenPersistent = tokenPersistent;
    }

    /**
     * A null value is kept as null, and getValue then returns null as well.
     */
    public void setValue(byte[] value) {
        if (value == null) {
            this.value = null;
        } else {
            this.value = value.clone();
        }
    }

}
