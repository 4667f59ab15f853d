package by.peltelin.crypto.conscrypt.util;

import java.security.spec.KeySpec;

/**
 * Key material given as raw bytes.
 */
public interface KeyValueSpec extends KeySpec {
    byte[] getValue();
}
