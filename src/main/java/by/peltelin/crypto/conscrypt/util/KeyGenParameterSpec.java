package by.peltelin.crypto.conscrypt.util;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameters a key spec carries for the generation of its key.
 */
public class KeyGenParameterSpec implements AlgorithmParameterSpec {
}
