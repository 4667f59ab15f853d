/*
 * Supplies random bytes from a java.security.SecureRandom through the Rng interface.
 */
package by.peltelin.fiscaltoken.crypto;

import java.security.SecureRandom;

public class SecRng implements Rng {

    private SecureRandom random;

    public SecRng() {
        random = new SecureRandom();
    }

    @Override
    public void copyTo(byte[] arr, int offset, int len) {
        byte[] result = new byte[len];
        random.nextBytes(result);

        System.arraycopy(result, 0, arr, offset, len);
    }

    @Override
    public void reset(byte[] seed) {
        // SecureRandom.setSeed adds to the existing seed rather than replacing it.
        random.setSeed(seed);
    }
}
