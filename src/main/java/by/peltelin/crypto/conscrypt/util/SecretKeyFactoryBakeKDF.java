package by.peltelin.crypto.conscrypt.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

public class SecretKeyFactoryBakeKDF extends SecretKeyFactorySpi {


	/**
	 * Derives a SecretKey with BAKE_KDF from the provided key specification
	 * (key material and key type).
	 *
	 * @param keySpec
	 *            The specification (key material) of the secret key.
	 */
	@Override
	protected SecretKey engineGenerateSecret(final KeySpec keySpec) throws InvalidKeySpecException {
		if (!(keySpec instanceof SecretKeyBakeKDFSpec)) {
			throw new InvalidKeySpecException("Support only SecretKeyGenericSpec");
		}
		SecretKeyBakeKDFSpec genericSpec = (SecretKeyBakeKDFSpec) keySpec;

        try {
            // Only the low 8 bits of the type reach the digest, so types 1 and 257 derive the same
            // key.
            byte[] type = new byte [] { (byte)genericSpec.getType() };
            // Each call takes a fresh MessageDigest instance, so concurrent calls share no digest
            // state.
            MessageDigest digest = MessageDigest.getInstance("BAKE_KDF");

            // key material, empty label, then the key type byte
            digest.update(genericSpec.getValue());
            // Feeding zero bytes leaves the digest state unchanged, so the output depends only on
            // the value and the type byte.
            digest.update("".getBytes());
            digest.update(type);
            byte[] resDigest = digest.digest();

            // The derived key is whatever length BAKE_KDF outputs, not the length of the input
            // material.
            return new SecretKeyGeneric(resDigest);

		} catch (NoSuchAlgorithmException e) {
			// When the BAKE_KDF digest is not available, the stack trace is printed and the caller
			// gets null instead of an exception.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Not supported.
	 *
	 * @param key
	 *            The opaque key, whose specification is requested.
	 * @param keySpec
	 *            The class of the specification.
	 */
	@Override
	protected KeySpec engineGetKeySpec(final SecretKey key, @SuppressWarnings("rawtypes") final Class keySpec) throws InvalidKeySpecException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 *
	 * @param key
	 *            The opaque key to translate.
	 */
	@Override
	protected SecretKey engineTranslateKey(final SecretKey key) throws InvalidKeyException {
		throw new UnsupportedOperationException();
	}

}
