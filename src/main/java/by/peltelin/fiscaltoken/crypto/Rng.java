/*
 * A random byte source that can be reseeded and fills an array slice.
 */
package by.peltelin.fiscaltoken.crypto;

public interface Rng {

    void copyTo(byte[] arr, int offset, int len);

    void reset(byte[] seed);
}
