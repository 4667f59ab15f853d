/*
 * Turns encoded key specs into Bign key objects by passing them to OpenSSLKey along with the fixed
 * type value 966. Private keys are accepted only as PKCS8EncodedKeySpec and public keys only as
 * X509EncodedKeySpec. A null spec or any other spec type raises InvalidKeySpecException before
 * OpenSSLKey is reached.
 */
package by.peltelin.crypto.conscrypt;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class OpenSSLBignKeyFactory extends KeyFactorySpi {

    @Override protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // The null check comes first so that building the message below never calls getClass on
        // null.
        if (keySpec == null) {
            throw new InvalidKeySpecException("keySpec == null");
        }
        if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
            throw new InvalidKeySpecException("Must use PKCS8EncodedKeySpec. Was "
                    + keySpec.getClass().getName());
        }
        PKCS8EncodedKeySpec pkcs8KeySpec = (PKCS8EncodedKeySpec)keySpec;

        // Parsing the DER bytes, and reporting malformed input, are left to
        // OpenSSLKey.getPrivateKey.
        return OpenSSLKey.getPrivateKey(pkcs8KeySpec, 966);
    }

    @Override protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec == null) {
            throw new InvalidKeySpecException("keySpec == null");
        }
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            throw new InvalidKeySpecException("Must use X509EncodedKeySpec. Was "
                    + keySpec.getClass().getName());
        }
        X509EncodedKeySpec x509KeySpec = (X509EncodedKeySpec)keySpec;

        // The public path mirrors the private one, with parsing done by OpenSSLKey.getPublicKey.
        return OpenSSLKey.getPublicKey(x509KeySpec, 966);
    }

    @Override protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec)
            throws InvalidKeySpecException {
        // TODO: Implement
        throw new UnsupportedOperationException();
    }

    @Override protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        // TODO: Implement
        throw new UnsupportedOperationException();
    }
}
