package by.peltelin.crypto.conscrypt;

import java.security.PrivateKey;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public class OpenSSLDstuPrivateKey implements PrivateKey, Destroyable, OpenSSLKeyHolder {

	private transient OpenSSLKey key;

	public OpenSSLDstuPrivateKey(OpenSSLKey key) {
		this.key = key;
	}

	@Override public void destroy() throws DestroyFailedException {
		if (key != null) {
			key.destroy();
		}
	}

	@Override public void destroyObject() {
		if (key != null) {
			key.destroy();
		}
	}

	@Override public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (getClass() != o.getClass()) {
			return false;
		}

		OpenSSLDstuPrivateKey other = (OpenSSLDstuPrivateKey) o;
		if (key == null) {
			if (other.key != null) {
				return false;
			}
		} else if (!key.equals(other.key)) {
			return false;
		}
		return true;
	}

	public byte[] getEncoded() {
		if (key.isEngineBased()) {
			throw new UnsupportedOperationException();
		}

		byte[] encoded = NativeCrypto.i2d_PKCS8_PRIV_KEY_INFO(key.getNativeRef());
		key.getNativeRef().dummyTouch();
		return encoded;
	}

	public String getFormat() {
		if (key.isEngineBased()) {
			return null;
		}
		return "PKCS#8";
	}

	@Override public OpenSSLKey getOpenSSLKey() {
		return key;
	}

	@Override public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override public boolean isDestroyed() {
		return false;
	}

	@Override public String getAlgorithm() {
		return "DSTU4145";
	}
}
