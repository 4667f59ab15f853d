/*
 * Carries raw secret key material with key-generation parameters and a persistence flag, which
 * defaults to false. The value is cloned when it is set and when it is read, so no caller ever
 * holds the stored array.
 */
package by.peltelin.crypto.conscrypt.util;

public class SecretKeyGenericSpec implements KeyValueSpec {

    private byte[] value;

	private boolean tokenPersistent;

    private KeyGenParameterSpec parameterSpec;


    public SecretKeyGenericSpec(final byte[] value, KeyGenParameterSpec parameterSpec) {
		this.setValue(value);
        this.parameterSpec = parameterSpec;
	}

    public KeyGenParameterSpec getParameterSpec() {
        return parameterSpec;
    }

	public void setParameterSpec(KeyGenParameterSpec parameterSpec) {
		this.parameterSpec = parameterSpec;
	}

	@Override
	public byte[] getValue() {
		return value != null ? value.clone() : null;
	}

	public boolean isTokenPersistent() {
		return tokenPersistent;
	}

	public void setTokenPersistent(final boolean tokenPersistent) {
		this.tokenPersistent = tokenPersistent;
	}

	/**
	 * Null is stored as null, and getValue then returns null instead of an empty array.
	 */
	public void setValue(final byte[] value) {
		if (value == null) {
			this.value = null;
		} else {
			this.value = value.clone();
		}
	}
}
