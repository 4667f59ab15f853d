/*
 * Generates Bign key pairs inside a PKCS#11 token through NativeCrypto.PKEY_Gen_Pair, using a
 * library type, label, password and optional slot taken from an OpenSSLAvAlgorithmParameter. The
 * AlgorithmParameterSpec overload of initialize must run first. It fills the fields and sets
 * initialized, and generateKeyPair then builds one attribute string from them.
 */
package by.peltelin.crypto.conscrypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class OpenSSLBignKeyPairGenerator extends KeyPairGeneratorSpi {

	boolean initialized;

	String label;
	String libType;
	String pwd;
	String algType;
	/**
	 * Either empty or ",slot_id=N", and it is appended right after the label.
	 */
	String slotId;

	@Override
	public KeyPair generateKeyPair() {
		if (!initialized)
			throw new IllegalStateException("Key pair generator not initialized with OpenSSLAvAlgorithmParameter");
		// With libType "x", label "k" and slot 0, the first argument becomes "pkcs11_attrs:prov=x,
		// label=k,slot_id=0".
		long key_ctx = NativeCrypto.PKEY_Gen_Pair("pkcs11_attrs:prov=" + libType + ", label=" + label +
				this.slotId, algType, pwd, "");


		// Both key objects wrap the same native key handle.
		OpenSSLKey okey = new OpenSSLKey(key_ctx);
		return new KeyPair(new OpenSSLBignPublicKey(okey), new OpenSSLBignPrivateKey(okey));
	}

	@Override
	public void initialize(int keysize, SecureRandom random) {
		// The key size form is not supported. It clears initialized, so generateKeyPair throws
		// until the spec overload is called again.
		initialized = false;
	}

	@Override
	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {

		if (!(params instanceof OpenSSLAvAlgorithmParameter))
			throw new InvalidAlgorithmParameterException("Only OpenSSLAvAlgorithmParametr supported");

		OpenSSLAvAlgorithmParameter avParams = (OpenSSLAvAlgorithmParameter) params;

		libType = avParams.getLibraryType();
		algType = "stb-bign";
		label = avParams.getLabel();

		// When the password is null or empty, a fixed default is used instead.
		if (avParams.getPassword() != null && avParams.getPassword().length() > 0) {
			pwd = "pkcs11_password:" + avParams.getPassword();
		} else {
			if (avParams.getLibraryType().equalsIgnoreCase("bign_mt")) {
				pwd = "pkcs11_password:12345678";
			} else {
				pwd = "pkcs11_password:12345678";
			}
		}

		initialized = true;
		// A negative slot id leaves the slot out of the attribute string.
		if (avParams.getSlotId() >= 0) slotId = ",slot_id=" + avParams.getSlotId(); else slotId = "";
	}	
}
