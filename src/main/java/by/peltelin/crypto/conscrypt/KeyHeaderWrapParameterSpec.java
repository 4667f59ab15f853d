package by.peltelin.crypto.conscrypt;

import java.security.spec.AlgorithmParameterSpec;

/**
 * The key header that bign key wrapping binds to the wrapped key.
 */
public class KeyHeaderWrapParameterSpec implements AlgorithmParameterSpec {
    private final byte[] keyHeader;

    public KeyHeaderWrapParameterSpec(byte[] keyHeader) {
        this.keyHeader = keyHeader.clone();
    }

    public byte[] getKeyHeader() {
        return keyHeader.clone();
    }
}
