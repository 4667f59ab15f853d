package by.peltelin.crypto.conscrypt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

/**
 * A DSTU 4145 public key held by the native layer.
 */
public class OpenSSLDSTUPublicKey implements PublicKey, OpenSSLKeyHolder {

	private transient OpenSSLKey key;

	/**
	 * Doesn't check for a null param, caller must do that.
	 */
	public OpenSSLDSTUPublicKey(OpenSSLKey key) {
		this.key = key;
	}

	@Override public boolean equals(Object o) {
		if (!(o instanceof OpenSSLDSTUPublicKey))
			return false;

		OpenSSLDSTUPublicKey other = (OpenSSLDSTUPublicKey) o;
		if (key.equals(other.getOpenSSLKey())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the ASN.1 DER encoded form of this key.
	 */
	public byte[] getEncoded() {
		byte[] encoded = NativeCrypto.i2d_PUBKEY(key.getNativeRef());
		key.getNativeRef().dummyTouch();
		return encoded;
	}

	public OpenSSLKey getOpenSSLKey() {
		return key;
	}

	@Override public int hashCode() {
		return Arrays.hashCode(getEncoded());
	}

	@Override public void destroyObject() {
		//nothing to do
	}

	@Override public String getAlgorithm() {
		return "DSTU4145";
	}

	@Override public String getFormat() {
		return "X.509";
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		key = new OpenSSLKey(NativeCrypto.d2i_PUBKEY((byte[]) stream.readObject()));
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
		stream.writeObject(getEncoded());
	}

}
