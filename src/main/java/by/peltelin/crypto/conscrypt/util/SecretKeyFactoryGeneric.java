package by.peltelin.crypto.conscrypt.util;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * Wraps raw key bytes as a SecretKeyGeneric without deriving anything from them.
 */
public class SecretKeyFactoryGeneric extends SecretKeyFactorySpi {

	/**
	 * Generates a SecretKey object from the provided key specification (key
	 * material).
	 *
	 * @param keySpec
	 *            The specification (key material) of the secret key.
	 */
	@Override
	protected SecretKey engineGenerateSecret(final KeySpec keySpec) throws InvalidKeySpecException {
		// Any other spec type is rejected, including SecretKeyBakeKDFSpec, which has its own
		// factory.
		if (!(keySpec instanceof SecretKeyGenericSpec)) {
			throw new InvalidKeySpecException("Support only SecretKeyGenericSpec");
		}
		SecretKeyGenericSpec genericSpec = (SecretKeyGenericSpec) keySpec;
		// getValue returns a copy, so later changes to the spec do not alter the key; a null value
		// is passed through as is.
		return new SecretKeyGeneric(genericSpec.getValue());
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
